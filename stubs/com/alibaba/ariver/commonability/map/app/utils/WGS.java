// Stand-in for WGS from the maker's SDK (com.alibaba.ariver.commonability.map.app.utils): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.utils;

public class WGS {
    public static com.alibaba.ariver.commonability.map.app.utils.WGS.LatLng wgs84ToGcj02(Object a0) {
        return null;
    }

    public static class LatLng {
        public String latitude;
        public String longitude;
        public LatLng() {
        }
        public LatLng(Object a0, Object a1) {
        }
    }
}
