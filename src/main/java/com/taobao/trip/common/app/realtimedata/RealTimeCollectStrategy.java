package com.taobao.trip.common.app.realtimedata;

import java.util.ArrayList;
import java.util.List;

/**
 * Which user actions on a page are collected for its real-time strategies: taps on the blocks
 * with the given spm C parts.
 */
public class RealTimeCollectStrategy {

    private final List<String> mBlocks;

    private RealTimeCollectStrategy(List<String> blocks) {
        mBlocks = blocks;
    }

    public static RealTimeCollectStrategy newBlocksStrategy(ArrayList<String> blockSpms) {
        return new RealTimeCollectStrategy(blockSpms != null ? new ArrayList<>(blockSpms) : new ArrayList<String>());
    }

    public List<String> getBlocks() {
        return mBlocks;
    }

    /** True when taps on the block are collected. */
    public boolean collects(String blockSpm) {
        return blockSpm != null && mBlocks.contains(blockSpm);
    }
}
