// Stand-in for BitmapDescriptor from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
