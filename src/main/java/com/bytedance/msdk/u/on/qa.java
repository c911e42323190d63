/*
 * Picks one loaded ad adapter, builds its view and relays show, click and error callbacks for this
 * ad, showing at most once per instance. d0 walks the order from q(), gives each key a second try
 * through a count-gated lookup, then scans b.o0() in list order; the first adapter for which
 * createAdView returns a non-null view wins. After a win, k_3 is set, so a later d0 returns null
 * with error 40052. g0 sets h to this instance, so callbacks reach b, fx, X, k, n and p, which
 * forward to showListener or interactionListener. Set listeners and the custom view provider
 * before d0, because fx() clears both listeners.
 */
package com.bytedance.msdk.u.on;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.fx_2;
import com.bytedance.msdk.api.u_2;
import com.bytedance.msdk.xx.d;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StackTraceDumpFormatter;

public class qa extends gs implements com.bytedance.msdk.fx.gs.fx {
	/**
	 * Set by g0. k and p forward to it, and fx() clears it.
	 */
	private com.bytedance.msdk.api.on.fx.fx.gs interactionListener;
	/**
	 * Set by h0 and cleared by fx(). Every forward checks it for null, so events raised before h0
	 * or after fx() are dropped.
	 */
	private com.bytedance.msdk.api.on.fx.fx.fx showListener;
	/**
	 * Set by i0. While it is null, createAdView keeps the view returned by vo().
	 */
	private com.bytedance.msdk.api.on.fx.fx.on customViewProvider;
	/**
	 * Only b(View) sets this to true, and nothing shown resets it. Until then G() returns null.
	 */
	private boolean hasShown = false;

	public qa(Context context) {
		super(context);
	}

	/**
	 * Assigns the adapter to c, passes it this instance through h, reports the show, and returns
	 * either vo() or the provider's view. A null result makes d0 try the next adapter, and c then
	 * still holds this adapter.
	 */
	private View createAdView(Context context, com.bytedance.msdk.gs.o adAdapterBase) {
		c = adAdapterBase;
		b.v(c);
		this.c.qa(true);
		this.c.fx(h);

		// Uses the same gate as reportShow: c.i() must hold and the lookup must accept d_3, c.yv()
		// and e.o().
		if (this.c.i() && com.bytedance.msdk.core.o.fx.fx.h().w(d_3, this.c.yv(), e.o())) {
			com.bytedance.msdk.u.xx.on.a(c, d_3, c.yv());
		}
		reportShow(false);
		com.bytedance.msdk.fx.o.o.c(d_3, "show");
		c.mw();
		c.yv();
		c.qo();

		View expressAdView = c.vo();
		// The provider is consulted only when op() and bw() are both false, bb() is 4 and cp() is
		// 2. Otherwise expressAdView keeps the vo() value.
		if (!c.op() && c.bb() == 4 && c.cp() == 2 && !c.bw()) {
			try {
				if (customViewProvider != null) {
					// 固定当前广告，供自定义视图回调使用
					final com.bytedance.msdk.gs.o ad = c;
					// Each method of this object delegates to the captured ad.
					expressAdView = customViewProvider.a(new com.bytedance.msdk.api.on.fx.fx.u() {
						@Override
						@Nullable
						public String eb() {
							return ad.ap();
						}

						@Override
						public boolean k() {
							return ad.nh();
						}

						@Nullable
						@Override
						public String fx() {
							return ad.ix();
						}

						@Nullable
						@Override
						public String gs() {
							return ad.ob();
						}

						@Nullable
						@Override
						public String on() {
							return ad.hi();
						}

						@Override
						public double o() {
							return ad.lk();
						}

						@Override
						public int p() {
							return ad.bg();
						}

						@Nullable
						@Override
						public List<String> qa() {
							return ad.tw();
						}

						@Nullable
						@Override
						public String u() {
							return ad.yc();
						}

						@Override
						public int xx() {
							return ad.ai();
						}

						@Override
						public void fx(@NonNull Activity activity,
									   @NonNull ViewGroup viewGroup,
									   @NonNull List<View> clickViewList, @Nullable List<View> creativeViewList, @Nullable List<View> ignoredClickViewList, com.bytedance.msdk.api.on.fx.eb.k adInteractionListenerHolder) {
							ad.fx(activity, viewGroup,
									clickViewList, creativeViewList, ignoredClickViewList, adInteractionListenerHolder, null);
						}

						@Override
						public com.bytedance.msdk.api.on.fx.eb.gs nh() {
							// Returns null unless sf() holds, so the provider must cope with
							// missing dislike info.
							if (ad.sf()) {
								com.bytedance.msdk.api.on.fx.eb.gs dislikeInfo = new com.bytedance.msdk.api.on.fx.eb.gs();
								dislikeInfo.s(ad.oa());
								dislikeInfo.n(ad.kh());
								dislikeInfo.d(ad.e());
								dislikeInfo.l(ad.yb());
								dislikeInfo.q(ad.nj());
								dislikeInfo.b(ad.hc());
								dislikeInfo.f(ad.ct());
								dislikeInfo.i(ad.bx());
								dislikeInfo.h(ad.t());
								dislikeInfo.e(ad.ny());
								return dislikeInfo;
							}
							return null;
						}

						@Override
						public void fx(TTDislikeDialogAbstract dialogAbstract) {
							if (ad != null) {
								ad.fx((Dialog) dialogAbstract);
							}
						}

						@Override
						public com.bytedance.sdk.openadsdk.m.gs.gs.eb gs(Activity activity) {
							if (ad != null) {
								return ad.fx(activity);
							}
							return null;
						}

						@Override
						public com.bytedance.sdk.openadsdk.m.gs.gs.eb b(TTDislikeDialogAbstract dialogAbstract) {
							if (ad != null) {
								return ad.fx(dialogAbstract);
							}
							return null;
						}

						@Nullable
						@Override
						public com.bytedance.msdk.api.on.gs a(Activity activity, Map<String, Object> map) {
							// Ignores map and returns the same kind of bridge as fx(Activity).
							return fx(activity);
						}

						@Nullable
						@Override
						public com.bytedance.msdk.api.on.gs fx(Activity activity) {
							// simpleBridge may be null. The returned bridge is still non-null, and
							// its methods then do nothing.
							final com.bytedance.sdk.openadsdk.m.gs.gs.eb simpleBridge = ad.fx(activity);
							com.bytedance.msdk.api.on.gs bridge = new com.bytedance.msdk.api.on.gs() {
								@Override
								public void fx() {
									if (simpleBridge != null) {
										simpleBridge.a();
									}
								}

								@Override
								public void a(final com.bytedance.msdk.api.on.eb dialogActionListener) {
									if (simpleBridge != null) {
										// Maps the callbacks: a() goes to gs(), b(int, String,
										// boolean) goes to fx(int, String) with the boolean
										// dropped, and c() goes to fx().
										simpleBridge.b(new com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx(null) {
											@Override
											public void a() {
												if (dialogActionListener != null) {
													dialogActionListener.gs();
												}
											}

											@Override
											public void b(int i, String s, boolean b) {
												if (dialogActionListener != null) {
													dialogActionListener.fx(i, s);
												}
											}

											@Override
											public void c() {
												if (dialogActionListener != null) {
													dialogActionListener.fx();
												}
											}
										});
									}
								}
							};
							return bridge;
						}

						@Override
						public void fx(Activity activity,
									   com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx bridgeDialogListener) {
							if (ad != null) {
								ad.fx(activity, bridgeDialogListener);
							}
						}

						@Override
						public com.bytedance.sdk.openadsdk.m.gs.gs.on vo() {
							if (ad != null) {
								return ad.p();
							}
							return null;
						}
					});
				}
			} catch (Throwable e) {
				// A throwing provider is only logged, and the vo() view is returned instead.
				e.printStackTrace();
			}
		}
		// When nh() holds, a listener is attached that detaches the chosen view from its parent
		// once b fires. context must be an Activity because of the cast.
		if (c.nh() && context != null) {
			View finalExpressAdView = expressAdView;
			c.fx((Activity) context, new com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx(null) {
				@Override
				public void b(int i, String s, boolean b) {
					if (finalExpressAdView != null) {
						View parent = (View) finalExpressAdView.getParent();
						if (parent instanceof ViewGroup) {
							((ViewGroup) parent).removeViewInLayout(finalExpressAdView);
						}
					}
				}
			});
		}

		return expressAdView;
	}

	/**
	 * Reports only when c is non-null, c.i() holds and the lookup accepts d_3, c.yv() and e.o().
	 * createAdView passes false, and the show paths pass true.
	 */
	private void reportShow(boolean isShowListener) {
		if (c != null && c.i() && com.bytedance.msdk.core.o.fx.fx.h().w(d_3, c.yv(), e.o())) {
			com.bytedance.msdk.core.o.fx.fx.h().n(c.yv(), e, b.j(), isShowListener, b.M(), b.i(), g.get());
		}
	}

	/**
	 * Hands the error to com.bytedance.msdk.fx.o.qa.l as a Runnable. showListener is read when
	 * that Runnable runs, not when it is posted.
	 */
	private void postErrorCallback(final fx_2 error) {
		com.bytedance.msdk.fx.o.qa.l(new Runnable() {
			@Override
			public void run() {
				if (showListener != null) {
					showListener.n(error);
				}
			}
		});
	}

	@Override
	public u_2 G() {
		if (this.hasShown) {
			return super.G();
		}
		return null;
	}

	@Override
	public void X() {
		if (showListener != null) {
			showListener.X();
		}
	}

	@Override
	public void b(View view) {
		hasShown = true;
		if (showListener != null) {
			com.bytedance.msdk.core.p.w.c().a(d_3 + "");
			com.bytedance.msdk.core.p.w.c().h(d_3 + "");
			showListener.b(view);
		}
		if (c !=  null) {
			com.bytedance.msdk.fx.o.o.c(d_3, "show_listen");
			c.yv();
			c.mw();
			com.bytedance.msdk.core.p.k.d().g(d_3, c.yv());
			com.bytedance.msdk.core.p.vo.c().f(d_3, c.yv());
		}
		if (c != null) {
			com.bytedance.msdk.core.u.u.d(c.cy(), d_3, c.yv());
		}
		reportShow(true);
		long ctm = System.currentTimeMillis();
		String dumpInfo = null;
		long endCtm = -1;
		// A stack dump is taken only when d.d(c) holds. In that case endCtm holds the dump's cost
		// in milliseconds; otherwise it stays -1.
		if (d.d(c)) {
			dumpInfo = StackTraceDumpFormatter.currentStackDump();
			endCtm = System.currentTimeMillis() - ctm;
		}
		com.bytedance.msdk.o.qa.x(c, e, 0, dumpInfo, endCtm, false);


		com.bytedance.msdk.core.gs.fx.b(e.ak());
		com.bytedance.msdk.core.gs.fx.t(e.ak());
		com.bytedance.msdk.core.nh.on.c(1,
				e.ak(), c.ca(), c.eq());
		com.bytedance.msdk.core.eb.eb.g(d_3, c);
	}

	/**
	 * Synchronized, so two callers on one instance can't both pass the k_3 check. Each failure
	 * path logs through J, posts the error via postErrorCallback and returns null.
	 */
	public synchronized View d0(Context context) {
		com.bytedance.msdk.core.k.gs adSlotSetting = f_3;
		String token = null;
		if (adSlotSetting != null) {
			token = adSlotSetting.i0();
		}
		com.bytedance.msdk.o.qa.h(e, token);
		if (k_3) {
			com.bytedance.msdk.o.qa.J(null,
					e, 0);
			String mes = fx_2.a(
					40052);
			fx_2 showError = new fx_2
					(40052, mes);
			postErrorCallback(showError);
			return null;
		}

		// A nonzero B(d_3) becomes the reported error code. Zero lets the selection go on.
		int errorCode = B(d_3);
		if (errorCode != 0) {
			com.bytedance.msdk.o.qa.J(null, e, errorCode);
			String mes = fx_2.a(errorCode);
			fx_2 showError = new fx_2 (errorCode, mes);
			postErrorCallback(showError);
			return null;
		}
		List<com.bytedance.msdk.gs.o> adaptersList = b.o0();
		List<com.bytedance.msdk.core.k.k> sortedAdapterList = null;

		View selfRenderView = null;

		// If q() throws, sortedAdapterList stays null and only the plain scan of adaptersList
		// runs.
		try {
			sortedAdapterList = q();
		} catch (Throwable th) {
			th.printStackTrace();
		}

		// 按 q() 给出的顺序依次尝试展示
		if (sortedAdapterList != null && sortedAdapterList.size() > 0) {
			// Each sorted entry is looked up in temp by vo.h(). An entry with no match goes
			// straight to the second check.
			HashMap<String, com.bytedance.msdk.gs.o> temp = C(adaptersList);
			for (com.bytedance.msdk.core.k.k vo : sortedAdapterList) {
				if (vo != null) {
					String key = vo.h();
					com.bytedance.msdk.gs.o adapter = temp.get(key);
					if (adapter != null) {
						// An adapter is tried only when gz(d_3) is true and zc() is false. If its
						// view is null, the loop moves on.
						if (adapter.gz(d_3) && !adapter.zc()) {
							selfRenderView = createAdView(context, adapter);
							if (selfRenderView != null) {
								break;
							}
						}
					}
					// Second try for the same key: it runs when zp() holds, the lookup accepts the
					// key and g(...) returns exactly 3. The first item from k(...) then goes
					// through D and is tried. For example, if g returns 2, this is skipped.
					if (vo.zp() && com.bytedance.msdk.core.o.fx.fx.h().w(d_3, key, e.o())) {
						int count = com.bytedance.msdk.core.o.fx.fx.h().g(key, e, false);
						if (count == 3) {
							List<com.bytedance.msdk.core.o.gs.vo>  items = com.bytedance.msdk.core.o.fx.fx.h().k(key,
									e, e.o());
							if (items != null && items.size() > 0) {
								adapter = items.get(0).fx;
								if (adapter != null) {
									if (adapter.gz(d_3) && !adapter.zc()) {
										D(adapter);
										selfRenderView = createAdView(context, adapter);
										if (selfRenderView != null) {
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// 仍未展示时，依次尝试列表中任意可用的广告
		if (selfRenderView == null && adaptersList.size() > 0) {
			for (com.bytedance.msdk.gs.o adapter : adaptersList) {
				if (adapter != null) {
					if (adapter.gz(d_3) && !adapter.zc()) {
						selfRenderView = createAdView(context, adapter);
						if (selfRenderView != null) {
							break;
						}
					}
				}
			}
		}
		if (selfRenderView != null) {
			// With k_3 set, the next d0 takes its early 40052 branch.
			k_3 = true;
			List<com.bytedance.msdk.gs.o> bestAdapterList =
					b.o0();
			com.bytedance.msdk.core.o.fx.fx.h().q(bestAdapterList, d_3,
					e, e.o(), c);

			// The list holds only the chosen adapter c.
			if (c != null) {
				ArrayList<com.bytedance.msdk.gs.o> list = new ArrayList<>();
				list.add(c);
				com.bytedance.msdk.u.o.fx.a().e(e,
						com.bytedance.msdk.u.o.fx.c(e, list, bestAdapterList));
				A(list);
			}

			com.bytedance.msdk.o.qa.F(c, e, false, 0, null);
			if (showListener != null) {
				// When c.mw() is 2, the b(View) show sequence runs here with a null view and no
				// stack dump. hasShown stays false, so G() still returns null.
				if (c != null && c.mw() == 2) {
					com.bytedance.msdk.fx.o.o.d(d_3, c.yv());
					com.bytedance.msdk.core.p.w.c().a(d_3 + "");
					com.bytedance.msdk.core.p.w.c().h(d_3 + "");
					showListener.b(null);
					if (c != null) {
						com.bytedance.msdk.fx.o.o.c(d_3, "show_listen");
						c.yv();
						c.mw();
						com.bytedance.msdk.core.p.k.d().g(d_3, c.yv());
						com.bytedance.msdk.core.p.vo.c().f(d_3, c.yv());
					}
					if (c != null) {
						com.bytedance.msdk.core.u.u.d(c.cy(), d_3, c.yv());
					}
					reportShow(true);
					com.bytedance.msdk.o.qa.x(c, e, 0, null, 0L, false);
					com.bytedance.msdk.core.eb.eb.g(d_3, c);
				}
			}
		} else {
			// No adapter produced a view, so the full adaptersList is logged and 40052 is
			// reported.
			com.bytedance.msdk.o.qa.J(adaptersList, e, 0);
			String mes = fx_2.a(
					40052);
			fx_2 showError = new fx_2
					(40052, mes);
			postErrorCallback(showError);
		}
		return selfRenderView;
	}

	@Override
	public void fx() {
		if (!k_3) {
			com.bytedance.msdk.core.o.fx.fx.h().q(
					b.o0(), d_3,
					e, e.o(), c);
		}
		super.fx();
		showListener = null;
		interactionListener = null;
	}

    /**
     * h is set to this before F(), and createAdView later passes h to the adapter.
     */
    public void g0(com.bytedance.msdk.api.fx.gs info, com.bytedance.msdk.api.on.fx.fx.gs listener) {
        w(info);
        h = this;
		interactionListener = listener;
        F();
    }

	public void h0(com.bytedance.msdk.api.on.fx.fx.fx showListener) {
		this.showListener = showListener;
	}

	public void i0(com.bytedance.msdk.api.on.fx.fx.on customViewProvider) {
		this.customViewProvider = customViewProvider;
	}

	@Override
    public void k(@NonNull fx_2 error) {
		if (interactionListener != null) {
			interactionListener.a(error);
		}
    }

    @Override
    public void n(@NonNull fx_2 error) {
		long ctm = System.currentTimeMillis();
		String dumpInfo = null;
		long endCtm = -1;
		if (d.d(c)) {
			dumpInfo = StackTraceDumpFormatter.currentStackDump();
			endCtm = System.currentTimeMillis() - ctm;
		}
		com.bytedance.msdk.o.qa.y(c, e,
				error, 1, 0, dumpInfo, endCtm);
		postErrorCallback(error);
    }

    @Override
    public void p() {
		if (interactionListener != null) {
			interactionListener.fx();
		}
    }

	@Override
	public void fx(View view) {
		if (showListener != null) {
			showListener.fx(view);
		}

		String dumpInfo = null;
		long ctm = System.currentTimeMillis();
		long endCtm = -1;
		if (d.d(c)) {
			dumpInfo = StackTraceDumpFormatter.currentStackDump();
			endCtm = System.currentTimeMillis() - ctm;
		}
		com.bytedance.msdk.core.gs.fx.n(e.ak());
		com.bytedance.msdk.o.qa.S(c, e, 0, dumpInfo, endCtm, c.xs());
	}
}
