/*
 * Texts and link for sharing to WeChat, and the headlines of the pay success page.
 */
package com.prinotix.buyit.bean;

public class WxShareBean {

    public String title;
    public String content;
    public String shareUrl;
    public String firstHeadline;
    public String secondaryHeadline;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getFirstHeadline() {
        return firstHeadline;
    }

    public String getSecondaryHeadline() {
        return secondaryHeadline;
    }
}
