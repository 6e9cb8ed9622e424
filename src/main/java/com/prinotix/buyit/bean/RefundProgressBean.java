/*
 * Holds one refund progress entry: a date already formatted as text and its description.
 */
package com.prinotix.buyit.bean;

public class RefundProgressBean {
    public String dateStr;
    public String description;

    public String getDateStr() {
        return dateStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
