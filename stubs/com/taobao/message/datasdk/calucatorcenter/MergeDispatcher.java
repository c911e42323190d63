// Stand-in for the messaging SDK (com.taobao.message.datasdk.calucatorcenter): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.calucatorcenter;

public class MergeDispatcher<T, K, V> {
}
