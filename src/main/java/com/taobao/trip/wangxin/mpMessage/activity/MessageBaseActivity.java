/*
 * Abstract base activity that forwards its lifecycle to a PageProxy. onCreate builds a
 * DefaultPageProxy around this activity and calls its onCreate. onStart, onResume, onPause, onStop
 * and onDestroy each call the proxy after the superclass. The proxy holds the activity only
 * through a weak reference and calls back into it for finish, intent extras and data, the two
 * flags, and onReady, which subclasses implement. Identifier and refresh state live in the proxy,
 * so their getters return null or false until onCreate has run.
 */
package com.taobao.trip.wangxin.mpMessage.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.message.chat.page.base.PageProxy;

import java.lang.ref.WeakReference;

public abstract class MessageBaseActivity
		extends BaseMpActivity {
	/**
	 * When InstrumentAPI.support reports the flag handles a method's key, that method hands its
	 * arguments to surgeon$dispatch and skips its own body.
	 */
	private static transient ISurgeon $surgeonFlag;
	/**
	 * Created in onCreate. The later lifecycle methods use it without a null check, so they rely
	 * on onCreate having taken its normal path.
	 */
	private PageProxy mProxy;

	@Override
	public void finish() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "13")) {
			surgeon.surgeon$dispatch("13", new Object[] {this});
		} else {
			// Hides the soft keyboard before closing. Any error from this is swallowed so that
			// super.finish() still runs.
			try {
				View localView = getWindow().getDecorView();
				if (localView != null) {
					((InputMethodManager) getSystemService("input_method"))
							.hideSoftInputFromWindow(localView.getWindowToken(), 0);
				}
			} catch (Throwable localThrowable) {
			}
			super.finish();
		}
	}
	public String getIdentifier() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			return (String) surgeon.surgeon$dispatch("8", new Object[] {this});
		}
		return this.mProxy != null ? this.mProxy.getIdentifier() : null;
	}

	public boolean getNeedRefresh() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			return ((Boolean) surgeon.surgeon$dispatch("10", new Object[] {this})).booleanValue();
		}
		return (this.mProxy != null) && (this.mProxy.getNeedRefresh());
	}

	protected abstract void onReady();

	@Override
	protected void onCreate(Bundle paramBundle) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[] {this, paramBundle});
		} else {
			super.onCreate(paramBundle);
			// Built only after super.onCreate, so the proxy sees an activity that already has its
			// window and intent.
			this.mProxy = new DefaultPageProxy(this);
			this.mProxy.onCreate();
		}
	}

	@Override
	protected void onDestroy() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[] {this});
		} else {
			super.onDestroy();
			this.mProxy.onDestroy();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return ((Boolean) surgeon.surgeon$dispatch("7", new Object[] {this, paramMenuItem}))
					.booleanValue();
		}
		// The one matched item id finishes the activity and returns false; every other item goes
		// to the superclass.
		switch (paramMenuItem.getItemId()) {
		case 16908332:
			finish();
			return false;
		}
		return super.onOptionsItemSelected(paramMenuItem);
	}

	@Override
	protected void onPause() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[] {this});
		} else {
			super.onPause();
			this.mProxy.onPause();
		}
	}

	@Override
	protected void onResume() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[] {this});
		} else {
			super.onResume();
			this.mProxy.onResume();
		}
	}

	@Override
	protected void onStart() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[] {this});
		} else {
			super.onStart();
			this.mProxy.onStart();
		}
	}

	@Override
	protected void onStop() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			surgeon.surgeon$dispatch("5", new Object[] {this});
		} else {
			super.onStop();
			this.mProxy.onStop();
		}
	}

	public void setNeedRefresh(boolean paramBoolean) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			surgeon.surgeon$dispatch("9", new Object[] {this, Boolean.valueOf(paramBoolean)});
		} else if (this.mProxy != null) {
			this.mProxy.setNeedRefresh(paramBoolean);
		}
	}

	public boolean isLoginRequired() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "11")) {
			return ((Boolean) surgeon.surgeon$dispatch("11", new Object[] {this}))
					.booleanValue();
		}
		// Defaults to false; subclasses may override it. The proxy reads this value and
		// isOnCreateOnLoad through its own overrides.
		return false;
	}

	protected boolean isOnCreateOnLoad() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "12")) {
			return ((Boolean) surgeon.surgeon$dispatch("12", new Object[] {this}))
					.booleanValue();
		}
		return false;
	}

	/**
	 * Bridges PageProxy calls to the owning activity. Each method treats a cleared reference as a
	 * no-op, false, or an empty value.
	 */
	public static class DefaultPageProxy
			extends PageProxy {
		private static transient ISurgeon $surgeonFlag;
		/**
		 * Weak, so the proxy held by the activity does not keep that activity reachable on its
		 * own.
		 */
		private WeakReference<MessageBaseActivity> activityRef;

		public DefaultPageProxy(MessageBaseActivity paramMessageBaseActivity) {
			this.activityRef = new WeakReference<>(paramMessageBaseActivity);
		}

		@Override
		public void finish() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "1")) {
				surgeon.surgeon$dispatch("1", new Object[] {this});
			} else if (this.activityRef.get() != null) {
				this.activityRef.get().finish();
			}
		}

		@Override
		@NonNull
		public Bundle getBundle() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "7")) {
				return (Bundle) surgeon.surgeon$dispatch("7", new Object[] {this});
			}
			// Returns the intent's extras, or a new empty Bundle when the activity is gone, the
			// intent is null or there are no extras, so the non-null return holds.
			if ((this.activityRef.get() != null)
					&& (this.activityRef.get().getIntent() != null)
					&& (this.activityRef.get().getIntent().getExtras() != null)) {
				return this.activityRef.get().getIntent().getExtras();
			}
			return new Bundle();
		}

		@Override
		@NonNull
		public Uri getUri() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "6")) {
				return (Uri) surgeon.surgeon$dispatch("6", new Object[] {this});
			}
			if ((this.activityRef.get() != null)
					&& (this.activityRef.get().getIntent() != null)
					&& (this.activityRef.get().getIntent().getData() != null)) {
				return this.activityRef.get().getIntent().getData();
			}
			// An empty Uri built from a blank builder stands in when the intent carries no data.
			return new Uri.Builder().build();
		}

		@Override
		public boolean isFinishing() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "2")) {
				return ((Boolean) surgeon.surgeon$dispatch("2", new Object[] {this}))
						.booleanValue();
			}
			return (this.activityRef.get() != null)
					&& (this.activityRef.get().isFinishing());
		}

		@Override
		public boolean isLoginRequired() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "3")) {
				return ((Boolean) surgeon.surgeon$dispatch("3", new Object[] {this})).booleanValue();
			}
			return (this.activityRef.get() != null)
					&& (this.activityRef.get().isLoginRequired());
		}

		@Override
		public boolean isOnCreateOnLoad() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "4")) {
				return ((Boolean) surgeon.surgeon$dispatch("4", new Object[] {this})).booleanValue();
			}
			return (this.activityRef.get() != null)
					&& (this.activityRef.get().isOnCreateOnLoad());
		}

		@Override
		public void onReady() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "5")) {
				surgeon.surgeon$dispatch("5", new Object[] {this});
			} else if (this.activityRef.get() != null) {
				// Reaches the subclass's abstract onReady, which is how subclasses learn the page
				// is ready.
				this.activityRef.get().onReady();
			}
		}
	}
}
