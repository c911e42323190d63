// Stand-in for the Taobao SDK package com.taobao.opentracing.api (com.taobao.opentracing.api): only the members the app calls; no service behind it.
package com.taobao.opentracing.api;

public interface Span {
}
