/*
 * One product category of a takeout shop; size is the number of its products, which follow
 * each other in the product list.
 */
package com.prinotix.buyit.bean;

public class CategoryBean {

    public long categoryId;
    public String categoryName;
    public int size;

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getSize() {
        return size;
    }
}
