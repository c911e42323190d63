// Stand-in for ICameraVideoReorder from the maker's SDK (com.alibaba.security.common.videorecorder): only the members the app calls.
package com.alibaba.security.common.videorecorder;

public interface ICameraVideoReorder {
    void onH264Data(byte[] datas, int length);
}
