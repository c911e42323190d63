/*
 * Lets a context expose its StageTrace; StageTraceUtils finds a trace only on contexts that
 * implement this.
 */
package com.taobao.android.detail.core.perf;

import com.alibaba.android.spindle.stage.StageTrace;

/**
 * stageTrace: 做分阶段监控的接口。
 */
public interface IStageTrace {

    StageTrace getStageTrace();

}
