// Stand-in for DrivePath from the maker's SDK (com.amap.api.services.route): only the members the app calls.
package com.amap.api.services.route;

public class DrivePath {
}
