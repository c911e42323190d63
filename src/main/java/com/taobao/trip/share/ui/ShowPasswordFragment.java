/*
 * Shows a received share password in a dialog with an image, a cancel button and an open button,
 * and opens the shared link when the user confirms. onCreate reads the arguments and may override
 * the image URL from a cached JSON map. It then records attribution and tracking and requests a
 * link conversion whose callback overwrites the text, link and image and redraws through
 * updateView. onCreateView keeps the inflated root in mRootView so updateView can rerun later from
 * that callback and from onFragmentDataReset, and onClick ends the host activity from either
 * button.
 */
package com.taobao.trip.share.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.datagateway.DataGateway;
import com.zenvelix.commonui.widget.ZenvelixButton;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.share.ZenvelixShareTrackHelper;
import com.taobao.trip.share.netrequest.ShareUrlConvertNet;
import com.taobao.trip.share.ui.shareclipboard.ConfigHelper;
import com.taobao.trip.share.ui.shareclipboard.Utils;
import com.taobao.trip.share.ui.utils.ShareGiftActivityMtopHandler;
import com.taobao.trip.share.ui.widget.RoundImageView;

import mivevan.android.cache.kvcache.KVCache;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.getit.GetIt;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.net.URLEncoder;
import java.util.HashMap;

public class ShowPasswordFragment extends TripBaseFragment implements
		View.OnClickListener {
	/**
	 * Checked at the top of each method, with a separate copy in each anonymous listener; a
	 * supported id forwards the call and its arguments and skips the body.
	 */
	private static transient ISurgeon $surgeonFlag;
	private static final String TAG = "ShowPasswordFragment";
	private Bundle mArgs;
	/**
	 * 分享码内容
	 */
	private String mPasswordText;
	/**
	 * 分享码对应标识key
	 */
	private String mPasswordKey;
	private String mUserId;

	private Button tvCancle;
	private ZenvelixButton tvOk;
	/**
	 * Kept so that updateView can run again after creation; stays null until onCreateView runs.
	 */
	private View mRootView;
	private String mImageUrl;
	private LinearLayout mAboveLayout;
	private LinearLayout mBelowLayout;
	private Context mContext;
	private String mUrl;
	/**
	 * Set in onCreate when the isPopup argument is non-empty; it switches the page name and makes
	 * cancel save a deny code.
	 */
	private boolean mIsPopUp;
	private String mPageName = "Show_Password";
	/**
	 * Used as the key into the cached sharePopImage JSON and passed to back-flow tracking.
	 */
	private String mOriginPassword;
	private String mBizId;

	@Override
	public void onCreate(Bundle paramBundle) {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			$surgeonFlag.surgeon$dispatch("1", new Object[]{this, paramBundle});
			return;
		}
		super.onCreate(paramBundle);
		mArgs = getArguments();
		// getArguments is dereferenced without a check, so the fragment must be created with an
		// arguments bundle.
		mPasswordText = mArgs.getString("passwordText");
		mPasswordKey = mArgs.getString("passwordKey");
		mOriginPassword = mArgs.getString("originPassword");
		mBizId = mArgs.getString("bizId");
		mUserId = mArgs.getString("userId");
		// popToBack does not end this method; the rest of onCreate still runs, including the
		// conversion request.
		if (TextUtils.isEmpty(mPasswordText)) {
			popToBack();
		}
		mImageUrl = mArgs.getString("imageUrl");
		try {
			boolean upgradeEnable = UniApi.getConfig().getBoolean("trip-share", "useCacheImage", true);
			if (upgradeEnable) {
				KVCache kvCache = GetIt.get(KVCache.class);
				String sharePopImage = kvCache.getValueFromKey("sharePopImage");
				if (sharePopImage != null && !sharePopImage.isEmpty()) {
					JSONObject jsonObject = JSON.parseObject(sharePopImage);
					String key = jsonObject.getString(mOriginPassword);
					if (key != null) {
						mImageUrl = key;
					}
				}
			}
		} catch (Exception exception) {

		}
		mUrl = mArgs.getString("url");
		if(!TextUtils.isEmpty(mUrl)){
			mUrl = mUrl.trim();
		}
		mContext = StaticContext.context();
		// Any non-empty value turns on popup mode, so "false" does too.
		if (!TextUtils.isEmpty(mArgs.getString("isPopup"))) {
			mIsPopUp = true;
			mPageName = "Popup_Password";
		}
		// 分享码统一转链能力接入
		convertClickUrl(mUrl);

		// Both receive mUrl as set above; a link that the conversion callback writes later is not
		// reported here.
		DataGateway.getInstance().setAfcIdByShare(mUrl);
		ZenvelixShareTrackHelper.trackShareBackFlow(mBizId, mPasswordKey, mOriginPassword, mUrl);
	}

	/**
	 * Returns an empty bundle when no user is logged in. Otherwise the bundle carries
	 * poplayer-config, the URL-encoded JSON of src and threshold 0.7, where src is the release or
	 * pre-release page with url, shareUserId and userId appended.
	 */
	private Bundle buildPopLayerBundle() {

		if (InstrumentAPI.support($surgeonFlag, "6")) {
			return (Bundle) $surgeonFlag.surgeon$dispatch("6",
					new Object[]{this});
		}
		Bundle bundle = new Bundle();
		EnvConstant environment;
		Login login;
		login = UniApi.getLogin();
		if (login != null && login.isLoggedIn()) {
			UniApi.getEnvironment();
			environment = UniApi.getEnvironment().getEnvConstant();
			String url = "http://h5.wapa.shop.example/trip/dolphin-poplayer/share/index.html?_projVer=0.1.15";
			if(environment == EnvConstant.RELEASE) {
				url = "https://h5.m.shop.example/trip/dolphin-poplayer/share/index.html";
			}
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("url", mUrl);
			builder.appendQueryParameter("shareUserId", mUserId);
			builder.appendQueryParameter("userId", login.getUserId());
			bundle.putBoolean("poplayer-callmethod", true);
			JSONObject extInfo = new JSONObject();
			extInfo.put("src", builder.toString());
			extInfo.put("threshold", 0.7d);

			// The single-argument URLEncoder.encode uses the platform default charset.
			bundle.putString("poplayer-config", URLEncoder.encode(extInfo.toJSONString()));
		}
		return bundle;
	}

	/**
	 * 打开分享有礼的 Activity
	 *
	 * @param passwordUrl
	 */
	private void openShareGiftActivity(String passwordUrl, String ownerId) {
		if (InstrumentAPI.support($surgeonFlag, "7")) {
			$surgeonFlag.surgeon$dispatch("7",
					new Object[]{this, passwordUrl, ownerId});
			return;
		}
		// Both callbacks only defer to FusionCallBack's default handling, so the response is not
		// read in this class.
		ShareGiftActivityMtopHandler.requestShareGift(getContext(), passwordUrl, ownerId,
				new FusionCallBack() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public void onFailed(FusionMessage fusionMessage) {
					if (InstrumentAPI.support($surgeonFlag, "2")) {
						$surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
						return;
					}
					super.onFailed(fusionMessage);
				}

				@Override
				public void onFinish(FusionMessage fusionMessage) {
					if (InstrumentAPI.support($surgeonFlag, "1")) {
						$surgeonFlag.surgeon$dispatch("1", new Object[]{this, fusionMessage});
						return;
					}
					super.onFinish(fusionMessage);
				}
		});
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		if (InstrumentAPI.support($surgeonFlag, "2")) {
			return (View) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, paramLayoutInflater, paramViewGroup,
                    paramBundle});
		}
		// Passing the parent with attachToRoot false gives the root layout params from the
		// container without adding it.
		mRootView = paramLayoutInflater.inflate(R.layout.show_password_alert_new, paramViewGroup, false);
		mAboveLayout = (LinearLayout) mRootView.findViewById(R.id.share_show_password_ll_above_layout);
		mBelowLayout = (LinearLayout) mRootView.findViewById(R.id.share_show_password_ll_layout);
		updateView(mRootView);
		return mRootView;
	}

	/**
	 * Can run several times per view (creation, conversion result, data reset); each run rebinds
	 * the text and listeners, rebuilds the image area and clears the clipboard again.
	 */
	private void updateView(View paramView) {
		if (InstrumentAPI.support($surgeonFlag, "4")) {
			$surgeonFlag.surgeon$dispatch("4", new Object[]{this, paramView});
			return;
		}
		final TextView textView = (TextView) paramView.findViewById(R.id.copy_share_center_tv);
		textView.setText(mPasswordText);

		tvCancle = (Button) paramView.findViewById(R.id.tv_btn_cancle);
		tvCancle.setOnClickListener(this);

		tvOk = (ZenvelixButton) paramView.findViewById(R.id.tv_btn_ok);
		tvOk.setZenvelixStyle(ZenvelixButton.EZenvelixBtnStyle.EZenvelixBtnSolidImportant,
				ZenvelixButton.EZenvelixBtnHeight.EZenvelixBtnHeight88);
		tvOk.setOnClickListener(this);
		setImageView();
		Utils.clearClipboard(mContext);
	}

	private void setImageView() {
		if (InstrumentAPI.support($surgeonFlag, "10")) {
			$surgeonFlag.surgeon$dispatch("10", new Object[]{this});
			return;
		}
		// Clearing first keeps repeated calls from stacking images in the upper area.
		mAboveLayout.removeAllViews();
		if (!TextUtils.isEmpty(mImageUrl)) {
			try {
				String errorImageUrl = UniApi.getConfig().getString("trip-share", "password_background_error_image",
						"https://gw.cdn.example/tfs/TB1c.wHdh6I8KJjy0FgXXXXzVXa-580-327.png");
				// A URL equal to the configured error image is swapped for the configured right
				// image; if reading either setting throws, the current URL is kept.
				if (TextUtils.equals(mImageUrl, errorImageUrl)) {
					mImageUrl = UniApi.getConfig().getString("trip-share", "password_background_right_image",
							"https://gw.cdn.example/imgextra/i2/O1CN01LG0tuQ1PvcV6UKpJp_!!6000000001903-2-tps-900-900.png");
				}
			}catch (Throwable throwable){
				// the configured images are optional
			}
			final RoundImageView imageView = new RoundImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mAboveLayout.setBackgroundDrawable(getContext().getResources().getDrawable(
					R.drawable.bg_clipboard_copy_share_dialog_shape_above));
			mBelowLayout.setBackgroundDrawable(getContext().getResources().getDrawable(
					R.drawable.bg_clipboard_copy_share_dialog_shape));
			// With an image URL, the upper area gets a 300 by 300 dp view with 10 dp rounded top
			// corners, added only when the success listener runs.
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(UIUtils.dip2px(300),
					UIUtils.dip2px(300));
			imageParams.gravity = Gravity.CENTER_HORIZONTAL;
			imageView.setLayoutParams(imageParams);
			imageView.setBorderRadius(UIUtils.dip2px(10));
			imageView.setType(1);
			imageView.setCornerType(RoundImageView.CornerType.TOP);

			PhenixCreator phenixCreator = Phenix.A().F(mImageUrl);
			phenixCreator.S(new IPhenixListener<SuccPhenixEvent>() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
					boolean result = true;
					if (InstrumentAPI.support($surgeonFlag, "1")) {
						return (Boolean) $surgeonFlag.surgeon$dispatch("1",
								new Object[]{this, succPhenixEvent});
					}
					if (succPhenixEvent != null && succPhenixEvent.e() != null && !succPhenixEvent.h()) {
						final Bitmap bitmap = succPhenixEvent.e().getBitmap();
						imageView.setImageBitmap(bitmap);
						// Clearing again before adding keeps a single image even if this listener
						// fires after another updateView run.
						mAboveLayout.removeAllViews();
						mAboveLayout.addView(imageView);
					}
					return result;
				}
			});
			phenixCreator.m(new IPhenixListener<FailPhenixEvent>() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public boolean onHappen(FailPhenixEvent failPhenixEvent) {
					boolean result = true;
					if (InstrumentAPI.support($surgeonFlag, "1")) {
						return (Boolean) $surgeonFlag.surgeon$dispatch("1",
								new Object[]{this, failPhenixEvent});
					}
					imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.share_show_bg_default));
					return result;
				}
			});
			phenixCreator.n();
		} else {
			// Without an image URL, the upper area holds a 300 by 90 dp logo on a transparent
			// background, and the lower area takes the shape for the whole dialog.
			final ImageView imageView = new ImageView(getContext());
			mBelowLayout.setBackgroundDrawable(getContext().getResources().getDrawable(
					R.drawable.share_bg_clipboard_copy_share_dialog_shape_all));
			mAboveLayout.setBackgroundColor(Color.TRANSPARENT);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(UIUtils.dip2px(300),
					UIUtils.dip2px(90));
			imageParams.gravity = Gravity.CENTER_HORIZONTAL;
			imageView.setLayoutParams(imageParams);
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_show_logo));
			mAboveLayout.addView(imageView);
		}
	}

	/**
	 * 分享码转化
	 *
	 * @param url
	 */
	public void convertClickUrl(String url) {
		if (InstrumentAPI.support($surgeonFlag, "13")) {
			$surgeonFlag.surgeon$dispatch("13", new Object[]{this, url});
			return;
		}

		// Only non-empty links containing the s.click.shop.example host are converted, and only
		// while the enableConvertLink switch (default true) is on.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (!url.contains("s.click.shop.example")) {
			return;
		}
		boolean value = UniApi.getConfig().getBoolean("trip-share", "enableConvertLink", true);
		if (!value) {
			return;
		}
		ShareUrlConvertNet.convertUrl(url,new FusionCallBack() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void onFailed(
					FusionMessage fusionMessage) {
				if (InstrumentAPI.support($surgeonFlag, "2")) {
					$surgeonFlag.surgeon$dispatch("2",
							new Object[]{this, fusionMessage});
					return;
				}
				super.onFailed(fusionMessage);
			}

			@Override
			public void onFinish(
					FusionMessage fusionMessage) {
				if (InstrumentAPI.support($surgeonFlag, "1")) {
					$surgeonFlag.surgeon$dispatch("1",
							new Object[]{this, fusionMessage});
					return;
				}
				// Each non-empty field replaces one value on its own: a response with only picUrl
				// keeps the current text and link. url and picUrl each send their own tracking
				// event, so a response with both sends two.
				try {
					if (fusionMessage != null
							&& fusionMessage
							.getResponseData() != null
							&& fusionMessage.getResponseData() instanceof ShareUrlConvertNet.Response
							&& ((ShareUrlConvertNet.Response) fusionMessage
							.getResponseData())
							.getData() != null) {
						ShareUrlConvertNet.ShareUrlConvertData data = ((ShareUrlConvertNet.Response) fusionMessage
								.getResponseData())
								.getData();
						if (data != null) {
							if (data.title != null && !TextUtils.isEmpty(data.title)) {
								mPasswordText = data.title;
							}
							if (data.url != null && !TextUtils.isEmpty(data.url)) {
								mUrl = data.url;
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("success", "true");
								map.put("url", data.url);
								UniApi.getClickTracker().trackCommitEvent(SHARE_CONVERT_LINK, null, map);
							}
							if (data.picUrl != null
									&& !TextUtils.isEmpty(data.picUrl)) {
								mImageUrl = data.picUrl;
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("success", "true");
								map.put("picUrl", data.picUrl);
								UniApi.getClickTracker().trackCommitEvent(SHARE_CONVERT_LINK, null, map);
							}
							// If the response arrives before onCreateView, mRootView is still null
							// and the exception from updateView is caught below with a warning.
							// The fields are already updated and are drawn once onCreateView calls
							// updateView.
							updateView(mRootView);
						}
					}

				} catch (Exception e) {
					UniApi.getLogger().w("share", "convert url error");
				}
			}
		}
		);

	}

	/**
	 * Event name shared by both tracking calls in the conversion callback.
	 */
	private static final String SHARE_CONVERT_LINK = "SHARE_CONVERT_LINK";

	@Override
	protected String getPageName() {
		if (InstrumentAPI.support($surgeonFlag, "8")) {
			return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
		}
		return mPageName;
	}

	@Override
	protected String getPageSpmCnt() {
		if (InstrumentAPI.support($surgeonFlag, "9")) {
			return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
		}
		// Shares the 181.8953018 prefix with the spm values sent on the cancel and ok clicks.
		return "181.8953018.0.0";
	}

	@Override
	public void onFragmentDataReset(Bundle bundle) {
		if (InstrumentAPI.support($surgeonFlag, "12")) {
			$surgeonFlag.surgeon$dispatch("12", new Object[]{this, bundle});
			return;
		}
		// Only text, image and link are replaced; key, original password, business id and user id
		// keep their first values, and the bundle must not be null. An empty text pops the
		// fragment, but the view is still refreshed.
		mPasswordText = bundle.getString("passwordText");
		if (TextUtils.isEmpty(mPasswordText)) {
			popToBack();
		}
		mImageUrl = bundle.getString("imageUrl");
		mUrl = bundle.getString("url");
		updateView(mRootView);
	}

	@Override
	public void onClick(View paramView) {
		if (InstrumentAPI.support($surgeonFlag, "5")) {
			$surgeonFlag.surgeon$dispatch("5", new Object[]{this, paramView});
			return;
		}
		int i = paramView.getId();
		if (i == R.id.tv_btn_cancle) {
			UniApi.getClickTracker().uploadClickProps(tvCancle, "Cancel", null, "181.8953018.1.cancel");
			getActivity().finish();
			// The deny code for mPasswordKey is saved only in popup mode, after finish has been
			// requested.
			if(mIsPopUp){
				ConfigHelper.saveDenyCode(mPasswordKey);
			}
		} else if (i == R.id.tv_btn_ok) {
			// The host window is hidden before tracking and navigation; the page opened is the
			// current mUrl, which may be the converted link, and the activity finishes afterwards.
			getActivity().setVisible(false);
			UniApi.getClickTracker().uploadClickProps(tvOk, "Ok", null, "181.8953018.1.ok");
			 NavHelper.openPage(getContext(), mUrl, null, NavHelper.Anim.slide);
			getActivity().finish();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		if (InstrumentAPI.support($surgeonFlag, "3")) {
			$surgeonFlag.surgeon$dispatch("3", new Object[]{this, view, bundle});
			return;
		}
		super.onViewCreated(view, bundle);
		// Uses mUrl as it stands at view creation, which may be before or after the conversion
		// replaces it.
		openShareGiftActivity(mUrl, mUserId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (InstrumentAPI.support($surgeonFlag, "11")) {
			return (Boolean) $surgeonFlag.surgeon$dispatch("11",
					new Object[]{this, keyCode, event});
		}
		// Returns true for every key code, back included, reporting each key as handled.
		return true;
	}
}
