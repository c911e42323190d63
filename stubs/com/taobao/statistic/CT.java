// Stand-in for the user-track statistics SDK (com.taobao.statistic): only the members the app calls; no service behind it.
package com.taobao.statistic;

/** The kind of control a tracked event comes from. */
public enum CT {
    Button
}
