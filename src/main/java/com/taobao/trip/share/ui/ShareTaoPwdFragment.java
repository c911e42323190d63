/*
 * Shows a share password in an alert, copies it to the clipboard when the fragment is created, and
 * offers buttons that open a chat app's launcher screen or close the alert. onCreate reads the
 * "passwordText" and "hideQQ" arguments. onCreateView inflates the layout, registers this fragment
 * as the listener for all three buttons and refreshes the install flags. onClick then routes each
 * tap by comparing the clicked view with the stored button references.
 */
package com.taobao.trip.share.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.statistic.CT;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.tracker.api.ClickTracker;
import mivevan.android.uniapi.UniApi;

import java.util.List;

import app.util.CtAppender;

public class ShareTaoPwdFragment extends TripBaseFragment implements
		View.OnClickListener {
	/**
	 * Checked at the top of every method; when InstrumentAPI reports support for the method's id,
	 * the arguments (this first for instance methods) go to the dispatcher and its result replaces
	 * the body.
	 */
	private static transient ISurgeon $surgeonFlag;
	private ZenvelixImageView toWeixinImageView;
	private ZenvelixImageView toQQImageView;
	private TextView taopwdTextView;
	private ZenvelixImageView closeBtn;
	/**
	 * Both flags start false and change only when set in code; onClick shows a toast instead of
	 * launching while the matching flag is false.
	 */
	private boolean isInstallQQ = false;
	private boolean isInstallWX = false;
	private boolean hideQQ = false;

	private String taopwdText;
	private Bundle mBundle;

	/**
	 * Static, so it needs no fragment instance; here it serves only as the query in
	 * qqAndWxInstallInfo, where the SEND action and the text/plain type decide which activities
	 * match.
	 */
	public static Intent getShareIntent() {
		if (InstrumentAPI.support($surgeonFlag, "5")) {
			return (Intent) $surgeonFlag.surgeon$dispatch("5", new Object[0]);
		}
		Intent intent = new Intent("android.intent.action.SEND", null);
		intent.putExtra("android.intent.extra.SUBJECT",
				"subject");
		intent.putExtra(
				"android.intent.extra.TEXT",
				"text");
		intent.setType("text/plain");
		return intent;
	}

	private void qqAndWxInstallInfo() {
		if (InstrumentAPI.support($surgeonFlag, "4")) {
			$surgeonFlag.surgeon$dispatch("4", new Object[]{this});
			return;
		}
		PackageManager packageManager = StaticContext.application().getPackageManager();
		// Flag 0 lists each activity that can receive a plain-text share, so one package can
		// appear several times; setting the flag to true again is harmless.
		List<ResolveInfo> list = packageManager.queryIntentActivities(getShareIntent(), 0);
		for (ResolveInfo resolveInfo : list) {
			String packageNever = resolveInfo.activityInfo.packageName;
			// An entry counts only when its package equals the target package ignoring case and
			// the running app's own package is exactly the hard-coded one; in any other host app
			// the flag stays false.
			if (TextUtils.isEmpty(packageNever) || !packageNever.equalsIgnoreCase("com.tencent.mm") || !"com.taobao.trip".equals(StaticContext.context().getPackageName()))
				continue;
			isInstallWX = true;
		}
	}
	
	@Override
	public void onClick(View view) {
		if (InstrumentAPI.support($surgeonFlag, "3")) {
			$surgeonFlag.surgeon$dispatch("3", new Object[]{this, view});
			return;
		}
		if (view.equals(this.toWeixinImageView)){
			ClickTracker tracker = UniApi.getClickTracker();
			StringBuilder builder = new StringBuilder();
			tracker.trackClickWithArgs(null, null, CtAppender.append(CT.Button, builder, "-", "Password_Wechat"), null);
			if (isInstallWX){
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName cn = new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.LauncherUI");
				intent.setComponent(cn);
				startActivity(intent);
				// This branch pops the alert after startActivity, while the other branch pops
				// before starting; both launch an explicit launcher component with NEW_TASK.
				this.popToBack();
			}else
			{
				toast("亲，您还没有安装微信客户端", 1);
			}
		}else if (view.equals(this.toQQImageView)){
			ClickTracker tracker = UniApi.getClickTracker();
			StringBuilder builder = new StringBuilder();
			tracker.trackClickWithArgs(null, null, CtAppender.append(CT.Button, builder, "-", "Password_QQ"), null);
			if (isInstallQQ){
				this.popToBack();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName cn = new ComponentName("com.tencent.mobileqq",
						"com.tencent.mobileqq.activity.SplashActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}else
			{
				toast("亲，您还没有安装QQ客户端", 1);
			}
		}else if (view.equals(this.closeBtn)){
			this.popToBack();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			$surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
			return;
		}
		super.onCreate(savedInstanceState);
		// With no arguments, the text stays null and hideQQ stays false; an empty text is shown as
		// is but not copied.
		mBundle = getArguments();
		if (mBundle != null) {

			this.taopwdText = mBundle.getString("passwordText");
			if( !TextUtils.isEmpty(this.taopwdText))
				ShareUtils.copyToClipboard(getAttachActivity(), this.taopwdText);
			this.hideQQ = mBundle.getBoolean("hideQQ", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (InstrumentAPI.support($surgeonFlag, "2")) {
			return (View) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, inflater, container,
                    savedInstanceState});
		}
		// Inflating with a null parent drops the root element's layout_ attributes;
		// qqAndWxInstallInfo runs on every view creation, so the flag matches the apps present
		// when the view is rebuilt.
		View rootView = inflater.inflate(R.layout.share_tao_pwd_alert, null);
		taopwdTextView = (TextView) rootView.findViewById(R.id.share_tao_pwd_text);
		toWeixinImageView = (ZenvelixImageView) rootView.findViewById(R.id.to_weixin);
		closeBtn = (ZenvelixImageView)rootView.findViewById(R.id.share_alert_close_btn);
		closeBtn.setOnClickListener(this);
		toWeixinImageView.setOnClickListener(this);
		toQQImageView = (ZenvelixImageView) rootView.findViewById(R.id.to_qq);
		toQQImageView.setOnClickListener(this);
		taopwdTextView.setText(taopwdText);
		qqAndWxInstallInfo();
		if (hideQQ)
			rootView.findViewById(R.id.to_qq_line).setVisibility(View.GONE);
		return rootView;
	}

	@Override
	protected String getPageName() {
		if (InstrumentAPI.support($surgeonFlag, "6")) {
			return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
		}
		return "Page_Share_Index";
	}
}
