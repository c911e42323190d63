// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.service): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.service;

public interface IMessageService {
}
