// Stand-in for VRRenderType from the maker's SDK (com.alibaba.ais.vrsdk.panovr.common): only the members the app calls.
package com.alibaba.ais.vrsdk.panovr.common;

public enum VRRenderType {
    EQUIRECTANGULAR_MONO_PANORAMA, EQUIRECTANGULAR_UP_DOWN_PANORAMA, EQUIRECTANGULAR_UP_DOWN_PANORAMA_180,
    EQUIRECTANGULAR_LEFT_RIGHT_PANORAMA, CUBE_MONO_PANORAMA, CUBE_UP_DOWN_PANORAMA, CUBE_LEFT_RIGHT_PANORAMA
}
