// Stand-in for the messaging SDK's monitor log model (com.taobao.taobao.message.monitor.model): the filter of a drag (pull) of stored logs.
package com.taobao.taobao.message.monitor.model;

public interface IDragParam {
}
