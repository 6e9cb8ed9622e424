// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiIndoorResult, which is not served: the
// answer to an indoor search, which the app never starts, so the stand-in makes none.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
