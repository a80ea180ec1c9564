/*
 * Serializable holder for one recommended album entry, with camelCase fields next to a second
 * group of snake_case fields for album and fee details. The three getters return pic, type and
 * title, and toString prints only the camelCase group.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * 专辑推荐信息
 */
public class RecomAlbumBean implements Serializable {

    private static final long serialVersionUID = -1248844260579623505L;

    //"type":2,
    public int type = 2;
    //"title":"宝宝学说话第一季(第五部)数数",
    public String title;
    //"pic"
    public String pic;
    //"item_id":181,
    public String itemId;
    //"item_name":"宝宝学说话第一季(第五部)数数",
    public String itemName;
    //"item_icon"
    public String itemIcon;
    //"item_desc":"宝宝学说话第一季(第五部)数数\n歌词解析",
    public String itemDesc;
    //"playlist_id":21
    public int playListId;
    public String describe;
    public String album_icon_url;
    public String album_name;
    public String album_description;

    public boolean fee_album;
    public String item_code;
    public int day;
    public String item_name;
    public int item_type;
    public String product_name;
    public int fee;
    public int price;

    public String getPicUrl() {
        return pic;
    }

    public int getRecommendType() {
        return type;
    }

    /**
     * Returns title; album_name is a separate field that this getter does not read.
     */
    public String getAlbumName() {
        return title;
    }

    @Override
    public String toString() {
        return "RecomAlbumBean [type=" + type + ", title=" + title + ", pic=" + pic
                + ", itemId=" + itemId + ", itemName=" + itemName + ", itemIcon=" + itemIcon
                + ", itemDesc=" + itemDesc + ", playListId=" + playListId + "]";
    }
}
