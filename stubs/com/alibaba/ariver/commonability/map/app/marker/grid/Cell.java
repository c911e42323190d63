// Stand-in for Cell from the maker's SDK (com.alibaba.ariver.commonability.map.app.marker.grid): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.marker.grid;

public class Cell {
    public boolean target;
    public Object refer;
    public boolean children;
    public Cell() {
    }
    public Cell(com.alibaba.ariver.commonability.map.app.core.H5MapMarker a0) {
    }
}
