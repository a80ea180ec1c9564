/*
 * Serializable holder for one recommended song item, with its video and icon URLs, fee type and
 * playlist id; the getters mirror those of the other recommendation beans.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * 儿歌推荐信息
 */
public class RecomRhymeBean implements Serializable {

    private static final long serialVersionUID = 3900567094876130870L;

    //"type":3,
    public int type = 3;
    //"title":"宝宝学说话第一季(第五部)数数",
    public String title;
    //"pic"
    public String pic;
    //"item_id":4591,
    public int itemId;
    //"item_name":"数数",
    public String itemName;
    //"item_icon_url"
    public String itemIconUrl;
    //"item_mp4_url"
    public String itemMp4Url;
    //"fee_type":0,
    public int feeType;
    //"playlist_id":21
    public int playListId;

    /**
     * Left out of toString, unlike the other fields.
     */
    public boolean fee_album;

    public String getPicUrl() {
        return pic;
    }

    public int getRecommendType() {
        return type;
    }

    public String getAlbumName() {
        return title;
    }

    @Override
    public String toString() {
        return "RecomRhymeBean [type=" + type + ", title=" + title + ", pic=" + pic + ", itemId="
                + itemId + ", itemName=" + itemName + ", itemIconUrl=" + itemIconUrl
                + ", itemMp4Url=" + itemMp4Url + ", feeType=" + feeType + ", playListId="
                + playListId + "]";
    }
}
