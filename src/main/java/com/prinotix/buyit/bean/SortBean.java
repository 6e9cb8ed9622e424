/*
 * One sort or filter choice of the shop lists: its id, sent back to the server, and its
 * name.
 */
package com.prinotix.buyit.bean;

public class SortBean {

    public int fieldId;
    public String fieldName;

    public int getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }
}
