/*
 * Adapts the base class to a loader interface: g starts a load, r and o read values from b, and qa
 * returns b itself. r and o return 0 or null while b is null.
 */
package com.bytedance.msdk.u.on;

import android.content.Context;

import com.bytedance.msdk.api.gs_2;

import java.util.concurrent.ConcurrentHashMap;

public class u extends gs implements com.bytedance.msdk.core.o.gs.gs {
	public u(Context context) {
		super(context);
	}

	@Override
	public int r() {
		return b == null ? 0 : b.O();
	}

	@Override
	public void g(Context context, com.bytedance.msdk.api.fx.gs adInfo, com.bytedance.msdk.core.o.gs.on.u request) {
		w(adInfo);
		b.H(true);
		// This is wall-clock time. The same value goes to b and to q(...).
		long loadStartTime = System.currentTimeMillis();
		b.o(loadStartTime);
		b.u(request);
		com.bytedance.msdk.core.o.gs.on.h().q(d_3, loadStartTime);
		F();
	}

	@Override
	public ConcurrentHashMap<String, gs_2> o() {
		return b == null ? null : b.b();
	}

	@Override
	public com.bytedance.msdk.u.qa.fx.gs qa() {
		return b;
	}
}
