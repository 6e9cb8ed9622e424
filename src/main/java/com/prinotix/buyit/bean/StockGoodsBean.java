/*
 * One stock entry of a product: the spec option values it stands for, one per spec group
 * in group order.
 */
package com.prinotix.buyit.bean;

import java.util.List;

public class StockGoodsBean {

    public List<GoodsInfoBean> goodsInfo;

    public List<GoodsInfoBean> getGoodsInfo() {
        return goodsInfo;
    }

    public static class GoodsInfoBean {
        /**
         * The option name this stock entry has in its spec group.
         */
        public String tabValue;

        public String getTabValue() {
            return tabValue;
        }
    }
}
