// Stand-in for the Baidu search SDK's BusLineResult: the answer of a bus-line search (the stand-in
// search never finds a line, so it carries no stations).
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.SearchResult;

public class BusLineResult extends SearchResult {
}
