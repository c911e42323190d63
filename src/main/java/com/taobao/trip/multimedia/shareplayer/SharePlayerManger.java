/*
 * Allocates a HashMap and a HashSet in its constructor without keeping either, and holds a static
 * patch hook.
 */
package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;

import java.util.HashMap;
import java.util.HashSet;

public class SharePlayerManger {
    private static transient ISurgeon $surgeonFlag;

    public SharePlayerManger() {
        new HashMap<>();
        new HashSet<>();
    }
}
