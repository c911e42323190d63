/*
 * Performs a ZCache GET request through the anetwork library. The constructor turns a ProxyRequest
 * into an anetwork Request and opens the connection at once; getHeader, getStatusCode and
 * openStream then read from that connection. Remote call failures become error codes on the base
 * class (-3 for the status, -4 for the body), and the method returns 0 or null. StreamWrapper
 * exposes the parcelable response body as a standard InputStream.
 */
package com.taobao.zcache.network;

import android.os.RemoteException;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.taobao.zcache.ZCache;
import com.taobao.zcache.core.ProxyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

class ANetwork extends NetworkAdaptor {
	/**
	 * Each method forwards to the ParcelableInputStream and rethrows RemoteException as
	 * IOException, keeping its message and cause. Readers therefore only see the IOException that
	 * InputStream declares.
	 */
	static class StreamWrapper extends InputStream {
		private final ParcelableInputStream stream;
		
		public StreamWrapper(ParcelableInputStream stream) {
			this.stream = stream;
		}

		@Override
		public int available() throws IOException {
			try {
				return stream.available();
			} catch (RemoteException e) {
				throw new IOException(e.getMessage(), e);
			}
		}

		@Override
		public void close() throws IOException {
			try {
				stream.close();
			} catch (RemoteException e) {
				throw new IOException(e.getMessage(), e);
			}
		}

		@Override
		public int read() throws IOException {
			try {
				return stream.readByte();
			} catch (RemoteException e) {
				throw new IOException(e.getMessage(), e);
			}
		}

		@Override
		public long skip(long n) throws IOException {
			try {
				return stream.skip((int)n);
			} catch (RemoteException e) {
				throw new IOException(e.getMessage(), e);
			}
		}

		@Override
		public int read(byte[] buffer) throws IOException {
			try {
				return stream.read(buffer);
			} catch (RemoteException e) {
				throw new IOException(e.getMessage(), e);
			}
		}

		@Override
		public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
			try {
				return stream.readBytes(buffer, byteOffset, byteCount);
			} catch (RemoteException e) {
				throw new IOException(e.getMessage(), e);
			}
		}
	}

	private final Connection connection;

	public ANetwork(ProxyRequest request) {
		// ZCache.mode is not a compile-time constant, so reading it makes sure ZCache's static
		// initializer has run before the request is built.
		int mode = ZCache.mode;
		Network network = new DegradableNetwork(null);
		Request req = new RequestImpl(request.url);
		req.setBizId("ZCache");
		if(request.timeout > 0) {
			// The request timeout is in seconds, so 5 becomes 5000 ms. Zero or a negative value
			// leaves the library default.
			req.setConnectTimeout(request.timeout * 1000);
		}
		req.setFollowRedirects(true);
		req.setMethod("GET");
		if(request.header != null) {
			for(Map.Entry<String, String> entry : request.header.entrySet()) {
				req.addHeader(entry.getKey(), entry.getValue());
			}
		}
		if(request.traceId != null) {
			try {
				// A failure to attach the trace id is ignored, so the request still goes out.
				req.setExtProperty("f-pTraceId", request.traceId);
			} catch (Exception e) {}
		}
		// The connection is obtained here in the constructor, so the other methods only read
		// results from it.
		connection = network.getConnection(req, null);
	}
	
	@Override
	public String getHeader(String key) {
		try {
			// Only the first value of a header is returned. A missing map, a missing key, an empty
			// list or a remote error each give null.
			Map<String, List<String>> map = connection.getConnHeadFields();
			if(map == null) {
				return null;
			}
			List<String> list = map.get(key);
			if(list == null || list.size() == 0) {
				return null;
			}
			return list.get(0);
		} catch (RemoteException e) {
			return null;
		}
	}

	@Override
	public int getStatusCode() {
		try {
			return connection.getStatusCode();
		} catch (RemoteException e) {
			setError(-3, e);
			return 0;
		}
	}

	@Override
	protected InputStream openStream() {
		try {
			return new StreamWrapper(connection.getInputStream());
		} catch (RemoteException e) {
			setError(-4, e);
			return null;
		}
	}
}
