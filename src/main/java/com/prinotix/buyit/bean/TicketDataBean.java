/*
 * One red envelope: a batch the user can claim (batchId), or a claimed ticket for an order
 * (ticketNo). money is numeric text.
 */
package com.prinotix.buyit.bean;

public class TicketDataBean {

    public long batchId;
    public long ticketNo;
    public String title;
    /**
     * Numeric text such as "5"; it is shown and parsed with new BigDecimal.
     */
    public String money;
    public String validityDate;
    public String useRule;

    public long getBatchId() {
        return batchId;
    }

    public long getTicketNo() {
        return ticketNo;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public String getUseRule() {
        return useRule;
    }
}
