/*
 * One banner entry: image, link, title, and for the home middle banner a type with its
 * configJson.
 */
package com.prinotix.buyit.bean;

public class Advertise {

    public String imgUrl;
    public String jumpUrl;
    public String title;
    /**
     * 1 opens jumpUrl, 2 the red envelope popup, 3 a takeout shop, 4 a takeout keyword search.
     */
    public int type;
    /**
     * JSON text, e.g. {"configValue": ...}: a shop id for type 3, a keyword for type 4.
     */
    public String configJson;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getConfigJson() {
        return configJson;
    }
}
