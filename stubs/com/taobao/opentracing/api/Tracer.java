// Stand-in for the tracing SDK (com.taobao.opentracing.api): the tracer and span-builder types that the app's tracers extend.
package com.taobao.opentracing.api;

public interface Tracer {

    interface SpanBuilder {
    }
}
