/*
 * A parsed URL's query parameters, name to value.
 */
package com.prinotix.buyit.bean;

import java.util.Map;

public class UrlEntity {

    public Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
