/*
 * One message of the message center: title, date and sender (1 a store, otherwise the
 * platform).
 */
package com.prinotix.buyit.bean;

public class MsgBean {

    public String title;
    public String date;
    /**
     * 1 a store; any other value the platform.
     */
    public int senderId;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getSenderId() {
        return senderId;
    }
}
