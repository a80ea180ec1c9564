/*
 * Serializable holder for one search hit: id, name, icon and mp4 URLs, fee type, playlist and
 * online item id, all printed by toString.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * 搜索结果
 *
 */
public class SearchResultBean implements Serializable{

    private static final long serialVersionUID = 3997409156698191273L;

    public int id;

    public String name;

    public String iconUrl;

    public String mp4Url;

    public int feeType;

    public int playList;

    /**
     * A separate id from id above; toString prints both.
     */
    public int online_item_id;

    @Override
    public String toString() {
        return "SearchResultBean [id=" + id + ", name=" + name + ", iconUrl=" + iconUrl
                + ", mp4Url=" + mp4Url + ", feeType=" + feeType + ", playList=" + playList
                + ", online_item_id=" + online_item_id +"]";
    }

}
