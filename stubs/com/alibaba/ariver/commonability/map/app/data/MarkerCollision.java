// Stand-in for MarkerCollision from the maker's SDK (com.alibaba.ariver.commonability.map.app.data): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.data;

public class MarkerCollision {
    public Object collisionDistance;
}
