/*
 * Contract for a LifecycleOwner that also hands out a FliggyEventCenter through
 * getZenvelixEventCenter.
 */
package com.taobao.trip.fliggybuy.ui.AacContract;

import androidx.lifecycle.LifecycleOwner;

import com.taobao.trip.eventcenter.FliggyEventCenter;

/**
 * 定义带有FliggyEventCenter的Aac格式接口
 *
 */
public interface IAacWithEventCenter extends LifecycleOwner {
    public FliggyEventCenter getZenvelixEventCenter();
}
