/*
 * Data holder that pairs a list of SpecBean attributes with a list of StockGoodsBean entries;
 * either list may be null until set.
 */
package com.prinotix.buyit.bean;

import java.util.List;

public class GoodsAttrsBean {

    public List<SpecBean> attributes;
    public List<StockGoodsBean> stockGoods;

    public List<SpecBean> getAttributes() {
        return attributes;
    }

    public List<StockGoodsBean> getStockGoods() {
        return stockGoods;
    }

    public void setAttributes(List<SpecBean> attributes) {
        this.attributes = attributes;
    }

    public void setStockGoods(List<StockGoodsBean> stockGoods) {
        this.stockGoods = stockGoods;
    }

}
