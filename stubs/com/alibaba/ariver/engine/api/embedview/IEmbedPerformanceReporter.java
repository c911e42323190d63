// Stand-in for IEmbedPerformanceReporter from the maker's SDK (com.alibaba.ariver.engine.api.embedview): only the members the app calls.
package com.alibaba.ariver.engine.api.embedview;

public interface IEmbedPerformanceReporter {
}
