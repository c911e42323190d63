package com.zenvelix.android.performancev2.blockcanary;

import android.content.Context;

import java.util.ArrayList;

/**
 * The settings of block monitoring, given at install: how long a main thread message may run
 * before it counts as a block, how often the main thread's stack is sampled meanwhile, how far
 * apart blocks are reported, and who hears of each block. Subclasses override what they change.
 */
public class BlockCanaryContext {
    private static Context applicationContext;
    private static BlockCanaryContext instance;

    /** Told of each block with the stacks sampled while it lasted. */
    public interface BlockListener {
        void onBlockEvent(String threadName, long startTime, long endTime, long startThreadTime,
                          long endThreadTime, ArrayList<StackSampler.StackInfo> stackInfos);
    }

    static void init(Context context, BlockCanaryContext blockCanaryContext) {
        applicationContext = context;
        instance = blockCanaryContext;
    }

    public static BlockCanaryContext get() {
        if (instance == null) {
            throw new IllegalStateException("BlockCanary is not installed");
        }
        return instance;
    }

    public Context provideContext() {
        return applicationContext;
    }

    /** Milliseconds a message may run before it is a block. */
    public long provideBlockThreshold() {
        return 1000;
    }

    /** Milliseconds between two stack samples while a message runs. */
    public long provideDumpInterval() {
        return provideBlockThreshold();
    }

    /** Milliseconds that must pass between two reported blocks. */
    public long provideBlockReportInterval() {
        return 0;
    }

    public BlockListener provideBlockListener() {
        return null;
    }
}
