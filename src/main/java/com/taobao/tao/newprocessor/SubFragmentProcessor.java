/*
 * Navigation processor that lets a lazily created FragmentNavDelegate take the intent and, when it
 * does, stops both the default jump and later processors.
 */
package com.taobao.tao.newprocessor;

import android.content.Context;
import android.content.Intent;

import com.taobao.android.nav.NavContext;
import com.taobao.android.nav.NavProcessor;
import com.taobao.tao.tbmainfragment.FragmentNavDelegate;

public class SubFragmentProcessor
		implements NavProcessor {

	private FragmentNavDelegate navDelegate;

	@Override
	public boolean skip() {
		return false;
	}

	@Override
	public String name() {
		return "SubFragmentProcessor";
	}

	@Override
	public boolean process(
			Intent intent,
			NavContext ctx) {
		// The delegate is built on first use and reused after.
		if (navDelegate == null) {
			navDelegate = new FragmentNavDelegate();
		}
		Context context = ctx.getContext();
		if (context != null && intent != null && navDelegate.handleNav(
				context,
				intent)) {
			ctx.setSkipJump(true, "SubFragmentProcessor");
			ctx.setSkipFollowProcessors(true, "SubFragmentProcessor");
		}
		// Returns true whether or not the delegate handled the intent, including for a null
		// context or intent.
		return true;
	}
}
