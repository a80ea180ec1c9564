/*
 * Serializable holder for one recommendation: title, link, picture and thumbnail, digest, type, a
 * begin and end time, flags for first, closable and download, plus a channel and two ignore
 * fields. The fields are private and reached through getters and setters. The two time getters
 * scale their stored values by 1000, while the setters store what they are given. toString prints
 * the stored values unscaled and leaves out channel and both ignore fields.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

public class SplashRecommendBean implements Serializable{

    private static final long serialVersionUID = 7398386106418355379L;

    private String recommend_title;

    private String recommend_href;

    private String recommend_pic;

    private String recommend_pic_thumb;

    private String recommend_digest;

    private int recommend_type;

    /**
     * Stored as given by setBegin_time; only getBegin_time applies the factor of 1000.
     */
    private long begin_time;

    private long end_time;

    private boolean first;

    /**
     * Has a getter and a setter but is not printed by toString.
     */
    private String channel;

    private boolean closable;

    private boolean download;

    private String ignore_channel;

    private String ignore_version;

    public String getRecommend_title() {
        return recommend_title;
    }

    public String getRecommend_href() {
        return recommend_href;
    }

    public String getRecommend_pic() {
        return recommend_pic;
    }

    public String getRecommend_pic_thumb() {
        return recommend_pic_thumb;
    }

    public String getRecommend_digest() {
        return recommend_digest;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public boolean isFirst() {
        return first;
    }

    /**
     * Multiplies the stored value by 1000, so a stored 1200 returns 1200000; passing this result
     * back into setBegin_time would store the scaled value and scale it again on the next read.
     */
    public long getBegin_time() {
        return begin_time * 1000;
    }

    /**
     * Same factor as getBegin_time: a stored 45 returns 45000, so a caller comparing begin and end
     * gets both in the same scaled unit.
     */
    public long getEnd_time() {
        return end_time * 1000;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isDownload() {
        return download;
    }

    public void setRecommend_title(String recommend_title) {
        this.recommend_title = recommend_title;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
    public void setRecommend_href(String recommend_href) {
        this.recommend_href = recommend_href;
    }

    public void setRecommend_pic(String recommend_pic) {
        this.recommend_pic = recommend_pic;
    }

    public void setRecommend_pic_thumb(String recommend_pic_thumb) {
        this.recommend_pic_thumb = recommend_pic_thumb;
    }

    public void setRecommend_digest(String recommend_digest) {
        this.recommend_digest = recommend_digest;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public String getIgnore_channel() {
        return ignore_channel;
    }

    public void setIgnore_channel(String ignore_channel) {
        this.ignore_channel = ignore_channel;
    }

    public String getIgnore_version() {
        return ignore_version;
    }

    public void setIgnore_version(String ignore_version) {
        this.ignore_version = ignore_version;
    }

    /**
     * Prints begin_time and end_time raw, so the logged numbers are 1000 times smaller than what
     * the getters return.
     */
    @Override
    public String toString() {
        return "SplashRecommendBean [recommend_title=" + recommend_title
                + ", recommend_href=" + recommend_href + ", recommend_pic="
                + recommend_pic + ", recommend_pic_thumb="
                + recommend_pic_thumb + ", recommend_digest="
                + recommend_digest + ", recommend_type=" + recommend_type
                + ", first=" + first + ", begin_time=" + begin_time
                + ", end_time=" + end_time + ", closable=" + closable
                + ", download=" + download + "]";
    }
}
