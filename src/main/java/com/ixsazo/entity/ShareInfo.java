/*
 * A mutable bag of share parameters. Title, content, image address and link can be read back. The
 * title link, site name and site link have only setters, so this class never exposes them again.
 */
package com.ixsazo.entity;

/**
 * 分享参数：标题、标题链接、文本、图片地址、链接、来源名称和来源链接。
 */
public class ShareInfo {

    /**
     * No field is validated, and any of them may still be null when the share is used.
     */
    private String title;
    private String titleUrl;
    private String content;
    private String imgUrl;
    private String url;
    private String site;
    private String siteUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }
}
