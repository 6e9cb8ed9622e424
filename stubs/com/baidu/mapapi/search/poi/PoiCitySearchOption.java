// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiCitySearchOption, which is not
// served: a keyword to look for in a city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
