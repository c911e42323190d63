/*
 * Tracer contract that builds spans from an operation name and a biz name, and converts a
 * SpanContext to and from a string map so that a trace can be carried between components. The
 * nested builder creates one of four span kinds.
 */
package com.taobao.analysis.v3;

import com.taobao.opentracing.api.SpanContext;

import java.util.Map;

public interface FalcoTracer extends com.taobao.opentracing.api.Tracer {

    FalcoSpanBuilder newSpanBuilder(String operationName, String bizName);

    Map<String, String> inject(SpanContext spanContext);

    SpanContext extract(Map<String, String> map);

    interface FalcoSpanBuilder extends com.taobao.opentracing.api.Tracer.SpanBuilder {

        FalcoContainerSpan newContainerSpan();

        FalcoBusinessSpan newBusinessSpan();

        FalcoAbilitySpan newAbilitySpan();

        FalcoNetworkAbilitySpan newNetworkAbilitySpan();

    }

}
