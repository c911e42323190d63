// Stand-in for GridDistance from the maker's SDK (com.alibaba.ariver.commonability.map.app.marker.grid): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.marker.grid;

public class GridDistance {
    public static java.util.List<com.alibaba.ariver.commonability.map.app.marker.grid.Cell> collision(java.util.List<com.alibaba.ariver.commonability.map.app.marker.grid.Cell> a0, int a1) {
        return null;
    }
}
