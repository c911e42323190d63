// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.model): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.model;

public class MessageKeyInfo {
}
