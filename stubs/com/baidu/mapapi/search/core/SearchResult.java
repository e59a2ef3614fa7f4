// Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.SearchResult.
package com.baidu.mapapi.search.core;

/** Base of the search results: error tells whether the search found anything. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
