// Stand-in for IAlipayAuthEventHandler from the maker's SDK (com.alipay.auth.mobile.api): only the members the app calls.
package com.alipay.auth.mobile.api;

public interface IAlipayAuthEventHandler {
}
