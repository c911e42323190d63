// Stand-in for the messaging SDK (com.taobao.message.datasdk.calucatorcenter.inject): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.calucatorcenter.inject;

public interface IDataMergeInject {
}
