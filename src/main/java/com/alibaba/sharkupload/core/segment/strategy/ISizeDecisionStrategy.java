package com.alibaba.sharkupload.core.segment.strategy;

import com.alibaba.sharkupload.core.netstatus.NetworkStatusChangedReceiver;

/**
 * 策略模式
 */
public interface ISizeDecisionStrategy extends NetworkStatusChangedReceiver.NetworkStatusChangedListener {
}
