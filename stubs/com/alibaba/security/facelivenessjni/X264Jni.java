// Stand-in for X264Jni from the maker's SDK (com.alibaba.security.facelivenessjni): only the members the app calls.
package com.alibaba.security.facelivenessjni;

public class X264Jni {
    public X264Jni() {
    }
    public X264Jni(com.alibaba.security.videorecorder.CameraVideoRecorderManager a0) {
    }
    public void initX264Encoder(int a0, int a1, int a2, int a3) {
    }
    public void pushData(byte[] a0, int a1, long a2) {
    }
    public void releaseX264Encoder() {
    }

    public interface OnEventListener {
        void onH264Data(byte[] datas, int length);
    }
}
