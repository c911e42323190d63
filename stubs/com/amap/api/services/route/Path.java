// Stand-in for Path from the maker's map SDK (com.amap.api.services.route): only the members the app calls.
package com.amap.api.services.route;

public class Path {
}
