/*
 * Builds Slide subscription keys for one pod from the fixed prefix "com.alibaba.mtl.mudp.", the
 * pod name and a suffix. One shared instance keeps the pod name passed to the first getInstance
 * call, and both getters build their keys from it.
 */
package com.taobao.update.datasource.slide;

import app.util.StringAppender3;
import app.util.StringBuilderFactory2;
import app.util.StringPairBuilder;

public class PodNameGetter {
    private static PodNameGetter instance;
    private String podName;

    private PodNameGetter(String podName) {
        this.podName = podName;
    }

    /**
     * Only the first call's podName is stored; later calls return that same instance and ignore
     * their argument.
     */
    public static PodNameGetter getInstance(String podName) {
        if (instance == null) {
            instance = new PodNameGetter(podName);
        }
        return instance;
    }

    public String getMudpName(String type) {
        return StringAppender3.appendThreeReturn(StringBuilderFactory2.newBuilder("com.alibaba.mtl.mudp."), this.podName, ".", type);
    }

    /**
     * All four keys share the prefix and pod name and differ only by suffix: ".main", ".dynamic",
     * ".instantpatch" and ".dexpatch", in that order.
     */
    public String[] getPatchNames() {
        return new String[]{StringPairBuilder.appendPair(StringBuilderFactory2.newBuilder("com.alibaba.mtl.mudp."), this.podName, ".main"), StringPairBuilder.appendPair(StringBuilderFactory2.newBuilder("com.alibaba.mtl.mudp."), this.podName, ".dynamic"), StringPairBuilder.appendPair(StringBuilderFactory2.newBuilder("com.alibaba.mtl.mudp."), this.podName, ".instantpatch"), StringPairBuilder.appendPair(StringBuilderFactory2.newBuilder("com.alibaba.mtl.mudp."), this.podName, ".dexpatch")};
    }
}
