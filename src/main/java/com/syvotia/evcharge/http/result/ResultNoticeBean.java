/*
 * Holds one notice: an int type code, a title and its content, each with a getter and setter.
 */
package com.syvotia.evcharge.http.result;

/**
 * Description: 获取公告
 */
public class ResultNoticeBean extends ResultBaseBean {

    // 公告类别
    public int bulletin_type;

    // 公告详情
    public String content;

    //公告标题
    public String title;

    /**
     * Returns the raw int, which is 0 when the field was never set.
     */
    public int getBulletin_type() {
        return bulletin_type;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setBulletin_type(int bulletin_type) {
        this.bulletin_type = bulletin_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
