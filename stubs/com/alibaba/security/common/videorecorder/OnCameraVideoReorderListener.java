// Stand-in for OnCameraVideoReorderListener from the maker's SDK (com.alibaba.security.common.videorecorder): only the members the app calls.
package com.alibaba.security.common.videorecorder;

public interface OnCameraVideoReorderListener {
    void onFinish(String a0);
}
