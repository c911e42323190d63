// Stand-in for MarkerCollision from the maker's SDK (com.alibaba.ariver.commonability.map.app.data): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.data;

/** The page's collision setting: how close (in dp) two markers may come before one is hidden. */
public class MarkerCollision {
    public double collisionDistance;
}
