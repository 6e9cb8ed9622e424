/*
 * Data holder for one area: its name, a list of trading-area names, and an untyped dbTradingArea
 * value.
 */
package com.prinotix.buyit.bean;

import java.util.ArrayList;

public class AreaBean {

    public String areaName;
    /**
     * Typed Object, so it holds whatever value the filler supplies; callers must check its type
     * before casting.
     */
    public Object dbTradingArea;
    public ArrayList<String> tradingAreaName;

    public String getAreaName() {
        return areaName;
    }

    public Object getDbTradingArea() {
        return dbTradingArea;
    }

    public ArrayList<String> getTradingAreaName() {
        return tradingAreaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setDbTradingArea(Object dbTradingArea) {
        this.dbTradingArea = dbTradingArea;
    }

    public void setTradingAreaName(ArrayList<String> tradingAreaName) {
        this.tradingAreaName = tradingAreaName;
    }
}
