// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCodeResult, which is not served:
// the answer to a forward geocode, which the stand-in's GeoCoder never makes (the app asks only reverse).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
