// Stand-in for the messaging SDK (com.taobao.message.datasdk.calucatorcenter.structure): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.calucatorcenter.structure;

public class BaseDataStructure<T, K> {
}
