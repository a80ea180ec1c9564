/*
 * Serializable holder for one recommended link: a title, a target href and a picture URL, with
 * type defaulting to 1.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * 链接推荐信息
 */
public class RecomLinkBean implements Serializable {

    private static final long serialVersionUID = -766850760671550608L;

    //"type":1,
    public int type = 1;
    //"title":"宝宝学说话第一季(第五部)数数",
    public String title;
    //"href"
    public String href;
    //"pic"
    public String pic;

    public String getPicUrl() {
        return pic;
    }

    public int getRecommendType() {
        return type;
    }

    /**
     * Returns the link title under the same getter name that the album and rhyme beans use.
     */
    public String getAlbumName() {
        return title;
    }

    @Override
    public String toString() {
        return "RecomLinkBean [type=" + type + ", title=" + title + ", href=" + href + ", pic="
                + pic + "]";
    }
}
