package com.alibaba.sharkupload.core.segment;

import com.alibaba.sharkupload.core.netstatus.NetworkStatusChangedReceiver;

/**
 * 分片大小决策器。
 *
 */
public interface ISizeDecisionMaker extends NetworkStatusChangedReceiver.NetworkStatusChangedListener {
}
