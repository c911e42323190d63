/*
 * Router filter that holds back navigation to pages needing login while the user is logged out,
 * starts login, and replays the held navigation once login succeeds. A page needs login when the
 * value reads "true" or "1" in any of these: the target activity's meta-data "params" JSON, the
 * needLogin or need_login extra, or the needLogin query of the url extra. The held context and
 * intent live in static fields shared with one static login listener. So only the most recent held
 * navigation is kept and replayed.
 */
package mivevan.android.router.intentfilter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.android.nav.Nav;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.login.Login;
import mivevan.android.login.LoginListener;
import mivevan.android.router.utils.UrlRouterUtils;
import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;

@RouterConfig(sort = 3000)
@AutoService(RouterIntentFilter.class)
public class NeedLogin implements RouterIntentFilter {
	private static transient ISurgeon $surgeonFlag;

	/**
	 * Created and registered with the login service only by the constructor call that finds it
	 * null; later instances reuse it.
	 */
	private static LoginListener loginListener;

	/**
	 * Together with pendingIntent, the one navigation awaiting login; a newer blocked navigation
	 * overwrites the older one.
	 */
	private static Context pendingContext;

	private static Intent pendingIntent;

	public NeedLogin() {
		if (loginListener == null) {
			loginListener = new LoginListener() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public void onLogin() {
					if (InstrumentAPI.support($surgeonFlag, "1")) {
						$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
						return;
					}
					if (pendingIntent != null && pendingContext != null) {
						// The replay marker is added only when the intent already has extras;
						// doFilter strips it again whenever it runs with the user logged out.
						if(pendingIntent.getExtras() != null) {
							pendingIntent.putExtra("_fli_from_login", true);
						}
						// Replays with the held extras and data, then clears the pending pair so
						// the replay happens once.
						Nav.from(pendingContext).withExtras(pendingIntent.getExtras()).toUri(pendingIntent.getData());
						pendingContext = null;
						pendingIntent = null;
					}
				}

				@Override
				public void onError(String userId) {
					if (InstrumentAPI.support($surgeonFlag, "3")) {
						$surgeonFlag.surgeon$dispatch("3", new Object[]{this, userId});
						return;
					}
					// A failed login drops the held navigation instead of replaying it.
					pendingContext = null;
					pendingIntent = null;
				}

				@Override
				public void onLogout() {
					if (InstrumentAPI.support($surgeonFlag, "2")) {
						$surgeonFlag.surgeon$dispatch("2", new Object[]{this});
					}
				}
			};
			UniApi.getLogin().addListener(loginListener);
		}
	}

	@Override
	public boolean doFilter(Context context, Intent intent, RouterChain chain) {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			return (boolean)$surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent, chain});
		}
		try {
			Login login = UniApi.getLogin();
			// With no login service or a logged-in user, the filter only passes the intent on.
			if (login != null && !login.isLoggedIn()) {
				//清掉登录后重新跳转的标记
				if (intent.getExtras()!= null && intent.getExtras().containsKey("_fli_from_login")) {
					intent.removeExtra("_fli_from_login");
				}
				boolean needLogin = false;
				// First source: the target activity's meta-data "params", URL-decoded and then
				// parsed as JSON; for example {"needLogin":"1"} sets needLogin.
				ActivityInfo activityInfo = UrlRouterUtils.resolveActivityInfo(context, intent, PackageManager.GET_META_DATA);
				if (activityInfo != null) {
					Bundle bundle = activityInfo.metaData;
					if (bundle != null) {
						String params = bundle.getString("params");
						if (!TextUtils.isEmpty(params)) {
							try {
								 params = URLDecoder.decode(params);
							} catch (Exception e) {
								 // A decode failure is only logged; parsing then runs on the
								 // undecoded string.
								 UniApi.getLogger().e("Nav.ZenvelixNavigator", params, e);
							}
							JSONObject jsonObject = JSON.parseObject(params);
							if(jsonObject!=null) {
								if (jsonObject.containsKey("needLogin")) {
									String needLoginStr = jsonObject.get("needLogin").toString();
									if (StringUtils.equalsAny(needLoginStr, "true", "1")) {
										needLogin = true;
									}
								}
							}
						}
					}
				}
				
				if (!needLogin && intent.getExtras() != null) {
					// needLogin wins over need_login: with needLogin=false and need_login=true,
					// need_login is never read, and only the url check below can still set the
					// flag.
					if (intent.hasExtra("needLogin")) {
						Object needLoginObject = intent.getExtras().get("needLogin");
						if (needLoginObject != null) {
							if (StringUtils.equalsAny(needLoginObject.toString(), "true", "1")) {
								needLogin = true;
							}
						}
					} else if (intent.hasExtra("need_login")) {
						Object needLoginObject = intent.getExtras().get("need_login");
						if (needLoginObject != null) {
							if (StringUtils.equalsAny(needLoginObject.toString(), "true", "1")) {
								needLogin = true;
							}
						}
					}

					// Last source: the needLogin query parameter of the url extra.
					if (!needLogin && intent.hasExtra("url")) {
						try {
							String url = Uri.parse(intent.getStringExtra("url")).getQueryParameter("needLogin");
							if (url != null && StringUtils.equalsAny(url, "true", "1")) {
								needLogin = true;
							}
						} catch (Exception e) {
							UniApi.getLogger().e("Nav.ZenvelixNavigator", e);
						}
					}
				}

				// The intent is held, login is started, and returning false stops the chain; the
				// onLogin listener replays it later.
				if (needLogin) {
					pendingContext = context;
					pendingIntent = intent;
					login.loginWithBundle(true, null);
					return false;
				}
			}
		} catch (Throwable e) {
			// Any throwable in the checks is logged, and navigation proceeds as if no login were
			// needed.
			UniApi.getLogger().e("Nav.ZenvelixNavigator", "NeedLogin", e);
		}
		return chain.proceed(context, intent);
	}
}
