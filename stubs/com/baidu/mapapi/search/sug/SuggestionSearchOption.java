// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.sug.SuggestionSearchOption, which is not
// served: the typed text and the city it is typed in.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
