/*
 * One spec group of a takeout product (e.g. size, spiciness) with its options; each option
 * has an id, a name and a surcharge.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;
import java.util.List;

public class SpecBean {

    public String name;
    public List<SpecListBean> specList;

    public String getName() {
        return name;
    }

    public List<SpecListBean> getSpecList() {
        return specList;
    }

    public static class SpecListBean {
        /**
         * Unique within the product; the selected ids are joined with "_".
         */
        public int id;
        public String name;
        /**
         * Added to the product's sellPrice when this option is chosen.
         */
        public BigDecimal price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public BigDecimal getPrice() {
            return price;
        }
    }
}
