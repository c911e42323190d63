/*
 * Sends a fragment to a destination given as a string. Destinations starting with "page" go
 * through the fusion protocol parser, those starting with "http" open the web view page, and
 * anything else is dialled as a phone number.
 */
package com.taobao.trip.messagecenter.common.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.trip.common.app.TripBaseFragment;

import mivevan.android.fusion.FusionProtocolManager;
import mivevan.android.uniapi.UniApi;

public class OpenPageHandler {
	private static final String TAG = "OpenPageHandler";

	/**
	 * 打开页面、h5或拨打电话
	 */
	public void openPageOrH5OrTelephone(TripBaseFragment baseFragment, String pageOrH5){
		// Empty strings, the literal text "null" in any case, and a missing fragment are all
		// ignored.
		if (TextUtils.isEmpty(pageOrH5) || "null".equalsIgnoreCase(pageOrH5) || baseFragment == null) {
            return;
        }
		if(pageOrH5.startsWith("page")){
			try {
				baseFragment.openPage(FusionProtocolManager.parseUrl(pageOrH5));
			} catch (Exception e) {
				UniApi.getLogger().d(TAG, "###openPageFromServer error:page = " + pageOrH5);
			}
		}else if(pageOrH5.startsWith("http")){
			Bundle bundle = new Bundle();
			bundle.putString("url", pageOrH5);
			baseFragment.openPage(true, "act_webview", bundle, null);
		}else{
			openPhone(baseFragment, pageOrH5);
		}
	}

	public void openPhone(TripBaseFragment baseFragment, String number){
		try {
			Uri uri = Uri.parse("tel:" + number);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			baseFragment.getActivity().startActivity(intent);
		} catch (Exception e) {
			// If starting the dialer fails, the number is shown in a toast instead.
			baseFragment.toast("电话："+number, Toast.LENGTH_SHORT);
		}
	}

	public static void openLoginPage(){
		UniApi.getLogin().login(true);
	}
}
