// Stand-in for CellTarget from the maker's SDK (com.alibaba.ariver.commonability.map.app.marker.grid): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.marker.grid;

public class CellTarget {
}
