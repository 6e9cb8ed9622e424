/*
 * Describes one delivery option by an int type code, its name and a send time kept as text.
 */
package com.prinotix.buyit.bean;

/** 配送方式 */
public class SendTypeBean {
    public String sendTime;
    public String typeName;
    public int sendType;

    public String getSendTime() {
        return sendTime;
    }

    public int getSendType() {
        return sendType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
