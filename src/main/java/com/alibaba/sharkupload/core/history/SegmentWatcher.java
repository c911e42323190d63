package com.alibaba.sharkupload.core.history;

/**
 * 分段信息观察者
 */
public class SegmentWatcher implements ISegmentRecorder, ISegmentProvider {
}
