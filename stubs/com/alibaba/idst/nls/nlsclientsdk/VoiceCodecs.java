// Stand-in for VoiceCodecs from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk;

public class VoiceCodecs {
    private static final com.alibaba.idst.nls.nlsclientsdk.VoiceCodecs INSTANCE = new com.alibaba.idst.nls.nlsclientsdk.VoiceCodecs();
    public static com.alibaba.idst.nls.nlsclientsdk.VoiceCodecs getInstance() {
        return INSTANCE;
    }
    public int bufferFrame(short[] a0, byte[] a1) {
        return 0;
    }
    public void open(boolean a0) {
    }
}
