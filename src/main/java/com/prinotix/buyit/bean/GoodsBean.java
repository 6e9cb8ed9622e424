/*
 * Data holder for one product entry: category, name, description, label, image URL, price fields,
 * flags and counters, exposed through getters and setters.
 */
package com.prinotix.buyit.bean;

public class GoodsBean {

    public String category;
    /**
     * price and currentPrice are ints; their unit is not defined in this class.
     */
    public int currentPrice;
    public String descp;
    public String imgUrl;
    /**
     * isNew and isSupport are int flags rather than booleans, so callers compare them against
     * numbers.
     */
    public int isNew;
    public int isSupport;
    public String label;
    public String name;
    public int price;
    /**
     * Long id for the product; a primitive field, so it reads 0 until set.
     */
    public long productId;
    public int sale;
    public int supportNum;

    public String getCategory() {
        return category;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public String getDescp() {
        return descp;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public long getProductId() {
        return productId;
    }

    public int getSale() {
        return sale;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }
}
