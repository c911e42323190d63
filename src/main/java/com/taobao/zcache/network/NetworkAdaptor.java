/*
 * Base class for the two request back ends. Subclasses record failures in error and return 0 or
 * null, so callers check error after each step.
 */
package com.taobao.zcache.network;

import java.io.InputStream;

abstract class NetworkAdaptor {
	public com.taobao.zcache.Error error;
	
	/**
	 * A later failure replaces any earlier error. The stored message is the exception's toString.
	 */
	public void setError(int code, Exception exception) {
		error = new com.taobao.zcache.Error(code, exception.toString());
	}
	public abstract String getHeader(String name);
	public abstract int getStatusCode();
	protected abstract InputStream openStream();
	public void disconnect() {}
}
