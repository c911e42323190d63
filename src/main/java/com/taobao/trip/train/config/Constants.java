package com.taobao.trip.train.config;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * Container holding an empty nested TrainUrl class and an empty ErrorMsg interface.
 */
public class Constants {
    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    public static class TrainUrl {
    }

    public interface ErrorMsg {
    }
}
