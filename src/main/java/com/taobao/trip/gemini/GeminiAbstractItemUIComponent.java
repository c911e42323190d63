package com.taobao.trip.gemini;

/**
 * The base of the list item components whose create and bind times
 * PerformanceMonitoringTools reports under the component's class name.
 */
public abstract class GeminiAbstractItemUIComponent {
}
