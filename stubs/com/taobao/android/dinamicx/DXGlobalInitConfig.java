// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

public class DXGlobalInitConfig {

    public static class Builder {
        public void withIdxAutoSizeInterface(IDXAutoSizeInterface p0) {
            
        }
        public void withDxWidgetMap(DXLongSparseArray p0) {
            
        }
        public void withNewImageInterface(IDXWebImageInterface p0) {
            
        }
        public void widthDXConfigInterface(Object p0) {
            
        }
        public void withDxDataParserMap(DXLongSparseArray p0) {
            
        }
    }
}
