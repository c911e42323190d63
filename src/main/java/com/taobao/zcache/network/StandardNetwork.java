/*
 * Performs a ZCache GET request with HttpURLConnection, under the same contract as the anetwork
 * back end. The constructor only configures the connection. getStatusCode and openStream trigger
 * the actual exchange and record -3 or -4 in error on IOException.
 */
package com.taobao.zcache.network;

import com.taobao.zcache.core.ProxyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

class StandardNetwork extends NetworkAdaptor {
	private HttpURLConnection connection;

	public StandardNetwork(ProxyRequest request) {
		try {
			connection = (HttpURLConnection)new URL(request.url).openConnection();
		} catch (Exception e) {
			// When the URL cannot be opened, error is -2 and connection stays null, so callers
			// need to check error before calling the other methods.
			setError(-2, e);
			return;
		}
		if(request.timeout > 0) {
			// Converts seconds to milliseconds, as the anetwork back end does. Only the connect
			// timeout is set.
			connection.setConnectTimeout(request.timeout * 1000);
		}
		connection.setInstanceFollowRedirects(true);
		try {
			connection.setRequestMethod("GET");
		} catch (ProtocolException e) {}
		if(request.header != null) {
			for(Map.Entry<String, String> entry : request.header.entrySet()) {
				// setRequestProperty replaces any earlier value with the same name.
				connection.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}
	
	@Override
	public String getHeader(String key) {
		return connection.getHeaderField(key);
	}

	@Override
	public int getStatusCode() {
		try {
			return connection.getResponseCode();
		} catch (IOException e) {
			setError(-3, e);
			return 0;
		}
	}

	@Override
	protected InputStream openStream() {
		try {
			return connection.getInputStream();
		} catch (IOException e) {
			setError(-4, e);
			return null;
		}
	}
	
	@Override
	public void disconnect() {
		connection.disconnect();
	}
}
