/*
 * Gives an Activity-bound helper for the app's common UI feedback: a single progress dialog,
 * HTML-formatted alert dialogs, and toasts whose rendering path depends on
 * ToastUtils.useSystemToast and the Android version. It also keeps a static app
 * background/foreground flag and announces each change as a local broadcast. Instance methods post
 * their work with activity.runOnUiThread and skip it when the activity is null or finishing, and
 * the alert methods dismiss the progress dialog first. Toasts from the String paths and both alert
 * styles are reported to the UniApi tracker. The progressDialog field is shared by
 * showProgressDialog and dismissProgressDialog, so one helper keeps at most one progress dialog.
 */
package com.taobao.trip.common.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;

import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.appcompat.widget.AlertDialogBuilder;
import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.appcompat.widget.ToastCompat;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class UIHelper {
	/**
	 * Each method of UIHelper itself starts by passing this flag and its own string id to
	 * InstrumentAPI.support. When that returns true, the arguments go to surgeon$dispatch (with
	 * this first for instance methods) and its result replaces the rest of the method body.
	 */
	private static transient ISurgeon $surgeonFlag;
	/**
	 * Every instance method posts its Runnable through this activity's runOnUiThread, and its
	 * finishing state gates showing dialogs and toasts.
	 */
	private Activity activity;
	/**
	 * Current progress dialog, or null. showProgressDialog leaves it alone while it is showing,
	 * and dismissProgressDialog or a failed show sets it back to null.
	 */
	private AlertDialog progressDialog;
	/**
	 * Created lazily on the first getLocalBroadcastManager call and shared by all instances.
	 */
	private static LocalBroadcastManager localBroadcastManager;
	/**
	 * Set by setDialogCancelListener and called after the per-call OnCancelListener when a
	 * progress dialog is cancelled.
	 */
	private onDialogCancelListener cancelListener;
	/**
	 * Static and false at start; broadcastBackground sets it and broadcastForeground clears it.
	 */
	private static boolean applicationOnBackground;

	/**
	 * Single instance created when the class loads and handed out by getScreenReceiver.
	 */
	private static ScreenReceiver screenReceiver = new ScreenReceiver();
	protected static final String TAG = "UIHelper";

	public UIHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Reports a toast as a "toast" event with code "01" and the toast text as the label, with no
	 * extra parameters.
	 */
	private static void sendToastEvent(String toastText, @Nullable Activity activity) {

		if(InstrumentAPI.support($surgeonFlag, "15")) {
			$surgeonFlag.surgeon$dispatch("15",new Object[]{toastText, activity});
			return ;
		}

		UniApi.getTracker().trackEvent("toast", "01", toastText, null);
	}

	// Android 7.1 (API 25) shows toasts through ToastCompat
	private boolean isSdk25() {

		if(InstrumentAPI.support($surgeonFlag, "12")) {
			return ((Boolean)$surgeonFlag.surgeon$dispatch("12",new Object[]{this})).booleanValue();
		}

		// Exact match: only API 25 gives true; 24 and 26 or later give false.
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
	}

	private void showCompatToast(Context context, String msg, int length) {

		if(InstrumentAPI.support($surgeonFlag, "13")) {
			$surgeonFlag.surgeon$dispatch("13",new Object[]{this,context,msg,length});
			return ;
		}

		// The caller picks the context: toast(String,int) passes the application base context and
		// the four-argument toast passes the activity.
		ToastCompat.makeText(context, msg, length).show();
	}
	
	public static void broadcastBackground() {

		if(InstrumentAPI.support($surgeonFlag, "29")) {
			$surgeonFlag.surgeon$dispatch("29",new Object[]{});
			return ;
		}

		// Repeat calls while already in background return here, so receivers get one background
		// broadcast per switch from foreground.
		if(applicationOnBackground) return;
		applicationOnBackground = true;
		Utils.mIsApplicationOnForcekground = false;
		Intent intent = new Intent();
		intent.setAction("com.taobao.trip.background");
		// Receivers' IntentFilters must list CATEGORY_DEFAULT as well, because every category on
		// an intent has to appear in the filter for it to match.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		getLocalBroadcastManager().sendBroadcast(intent);
	}
	
	public static void broadcastForeground() {

		if(InstrumentAPI.support($surgeonFlag, "28")) {
			$surgeonFlag.surgeon$dispatch("28",new Object[]{});
			return ;
		}

		// Unlike broadcastBackground there is no guard, so each call broadcasts even when the app
		// is already in foreground.
		applicationOnBackground = false;
		Utils.mIsApplicationOnForcekground = true;
		Intent intent = new Intent();
		intent.setAction("com.taobao.trip.foreground");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		getLocalBroadcastManager().sendBroadcast(intent);
	}
	
	public static LocalBroadcastManager getLocalBroadcastManager() {

		if(InstrumentAPI.support($surgeonFlag, "4")) {
			return (LocalBroadcastManager)$surgeonFlag.surgeon$dispatch("4",new Object[]{});
		}

		// The first call builds the manager from StaticContext's context; later calls return the
		// same object, and both broadcast methods go through here.
		if(localBroadcastManager == null){
			localBroadcastManager = LocalBroadcastManager.getInstance(StaticContext.getContext());
		}
		return localBroadcastManager;
	}
	
	public static ScreenReceiver getScreenReceiver(){

		if(InstrumentAPI.support($surgeonFlag, "31")) {
			return (ScreenReceiver)$surgeonFlag.surgeon$dispatch("31",new Object[]{});
		}

		return screenReceiver;
	}

	public static boolean isApplicationOnBackground() {

		if(InstrumentAPI.support($surgeonFlag, "30")) {
			return (Boolean)$surgeonFlag.surgeon$dispatch("30",new Object[]{});
		}

		// False until broadcastBackground first runs.
		return applicationOnBackground;
	}

	/**
	 * 监控弹框
	 * 
	 * @param title
	 *            标题
	 * @param msg
	 *            正文
	 * @param leftAction
	 *            左按钮
	 * @param rightAction
	 *            右按钮
	 */
	public static void trackDialog(@Nullable Activity activity, String title, String msg,
								   String leftAction, String rightAction) {

		if(InstrumentAPI.support($surgeonFlag, "16")) {
			$surgeonFlag.surgeon$dispatch("16",new Object[]{activity, title, msg, leftAction, rightAction});
			return ;
		}

		// The message becomes the event label, and title plus the two button texts go in as
		// parameters. The alert methods pass negative as leftAction and positive as rightAction,
		// so buttons "Cancel" and "OK" give leftAction=Cancel, rightAction=OK.
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("title",title);
		params.put("leftAction",leftAction);
		params.put("rightAction",rightAction);

		UniApi.getTracker().trackEvent("dialog", "01", msg, params);
	}

	public void alert(String title, String msg, String positive,
					  DialogInterface.OnClickListener positiveListener, String negative,
					  DialogInterface.OnClickListener negativeListener) {

		if(InstrumentAPI.support($surgeonFlag, "5")) {
			$surgeonFlag.surgeon$dispatch("5",new Object[]{this,  title,  msg,  positive,  positiveListener,  negative,  negativeListener});
			return ;
		}

		// Non-cancelable shortcut that chains to the 7-argument overload and then to the
		// 8-argument one.
		alert(title, msg, positive, positiveListener, negative, negativeListener, false);
	}

	public void alert(String title, String msg, String positive,
					  DialogInterface.OnClickListener positiveListener, String negative,
					  DialogInterface.OnClickListener negativeListener, Boolean isCancelable) {

		if(InstrumentAPI.support($surgeonFlag, "8")) {
			$surgeonFlag.surgeon$dispatch("8",new Object[]{this,  title,  msg,  positive,  positiveListener,  negative,  negativeListener,  isCancelable});
			return ;
		}

		// Passes null as otherMsg to the full alert overload.
		alert(title, msg, null, positive, positiveListener, negative, negativeListener, isCancelable);
	}

	public void alertCustomDialog(String title, String msg, String positive,
								  View.OnClickListener positiveListener, String negative, View.OnClickListener negativeListener) {

		if(InstrumentAPI.support($surgeonFlag, "6")) {
			$surgeonFlag.surgeon$dispatch("6",new Object[]{this,  title,  msg,  positive,  positiveListener,  negative,  negativeListener});
			return ;
		}

		// Chain for the custom layout: false for isCancelable, then null otherMsg, then a null
		// spannable string, so the checkbox row stays hidden.
		alertCustomDialog(title, msg, positive, positiveListener, negative, negativeListener,
				false);
	}

	public void alertCustomDialog(String title, String msg, String positive,
								  View.OnClickListener positiveListener, String negative, View.OnClickListener negativeListener,
								  Boolean isCancelable) {

		if(InstrumentAPI.support($surgeonFlag, "7")) {
			$surgeonFlag.surgeon$dispatch("7",new Object[]{this,  title,  msg,  positive,  positiveListener,  negative,  negativeListener,  isCancelable});
			return ;
		}

		alertCustomDialog(title, msg, null, positive, positiveListener, negative, negativeListener,
				isCancelable);
	}

	public void dismissProgressDialog() {
		if(InstrumentAPI.support($surgeonFlag, "26")) {
			$surgeonFlag.surgeon$dispatch("26",new Object[]{this});
			return ;
		}

		// The dismissal is posted, so a call from a worker thread returns before the dialog is
		// gone. The alert methods call this and then post their own Runnable, so on the UI thread
		// the dismissal still runs first.
		activity.runOnUiThread(new Runnable() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void run() {

				if(InstrumentAPI.support($surgeonFlag, "1")) {
					$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
					return ;
				}

				// Skipped when no dialog is showing or the activity is finishing, and then the
				// field keeps its value.
				if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						Log.w("StackTrace", e);
					} finally {
						// Cleared in finally so that even a throwing dismiss lets the next
						// showProgressDialog build a fresh dialog.
						progressDialog = null;
					}
				}
			}
		});
	}

	public void fixAPI26Oritention() {

		if(InstrumentAPI.support($surgeonFlag, "1")) {
			$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
			return ;
		}

		// Acts only on API 26 (VERSION_CODES.O) and only when the activity's theme reads as
		// translucent or floating. It then resets the activity's requested orientation through
		// fixOrientation.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			if (isTranslucentOrFloating() && activity != null) {
				fixOrientation();
			}
		}
	}

	private boolean isTranslucentOrFloating(){

		if(InstrumentAPI.support($surgeonFlag, "3")) {
			return (Boolean)$surgeonFlag.surgeon$dispatch("3",new Object[]{this});
		}

		// Reads the hidden com.android.internal.R.styleable.Window array by reflection and
		// resolves it against the activity's theme. It then asks the hidden static
		// ActivityInfo.isTranslucentOrFloating to judge the TypedArray. Any failure is logged and
		// false is returned, which makes fixAPI26Oritention skip the change.
		boolean isTranslucentOrFloating = false;
		try {
			Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
			Field windowStyleableField = styleableClass.getField("Window");
			int[] windowStyleable = (int[])windowStyleableField.get(null);
			final TypedArray ta = activity.obtainStyledAttributes(windowStyleable);
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			// The receiver is null because the target method is static.
			isTranslucentOrFloating = (Boolean)m.invoke(null, ta);
			m.setAccessible(false);
		} catch (Exception e) {
			UniApi.getLogger().e(TAG, "isTranslucentOrFloating exception "+e);
		}
		return isTranslucentOrFloating;
	}
	
	private void fixOrientation(){

		if(InstrumentAPI.support($surgeonFlag, "2")) {
			$surgeonFlag.surgeon$dispatch("2",new Object[]{this});
			return ;
		}

		// Reaches Activity's private mActivityInfo and sets its screenOrientation to
		// SCREEN_ORIENTATION_UNSPECIFIED. A missing field or refused access is only logged, and
		// the orientation is left as it was.
		try {
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo o = (ActivityInfo)field.get(activity);
			o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			field.setAccessible(false);
		} catch (Exception e) {
			UniApi.getLogger().e(TAG, "fixOrientation exception "+e);
		}
	}
	
	/**
	 * Cancel notice for progress dialogs; unlike DialogInterface.OnCancelListener it gets no
	 * dialog argument.
	 */
	public interface onDialogCancelListener {
		public void onDialogCancel();
	}
	
	public void setDialogCancelListener(onDialogCancelListener listener) {
		if(InstrumentAPI.support($surgeonFlag, "27")) {
			$surgeonFlag.surgeon$dispatch("27",new Object[]{this,listener});
			return ;
		}

		// Only one listener is kept: a later call replaces the earlier one, and null turns the
		// notice off.
		this.cancelListener = listener;
	}

	public void showProgressDialog(boolean isCancel, String msg) {

		if(InstrumentAPI.support($surgeonFlag, "23")) {
			$surgeonFlag.surgeon$dispatch("23",new Object[]{this,isCancel,msg});
			return ;
		}

		// The argument order is (isCancel, msg), the reverse of the main overload. It always shows
		// the progress image and passes no per-call cancel listener.
		showProgressDialog(msg,isCancel,null,true);
	}

	public void showProgressDialog(String msg) {
		if(InstrumentAPI.support($surgeonFlag, "24")) {
			$surgeonFlag.surgeon$dispatch("24",new Object[]{this,msg});
			return ;
		}

		// Cancelable with the progress image visible and no per-call cancel listener.
		showProgressDialog(msg, true, null, true);
	}

	public void showProgressDialog(String msg, boolean isCancelable,
								   final DialogInterface.OnCancelListener cancelListener, boolean showBroadcastPg) {

		if(InstrumentAPI.support($surgeonFlag, "25")) {
			$surgeonFlag.surgeon$dispatch("25",new Object[]{this,msg,isCancelable,cancelListener,showBroadcastPg});
			return ;
		}

		activity.runOnUiThread(new Runnable() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void run() {

				if(InstrumentAPI.support($surgeonFlag, "1")) {
					$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
					return ;
				}

				// A dialog that is already showing wins: a second call neither replaces it nor
				// updates its message, so new text needs a dismiss first.
				if (progressDialog != null && progressDialog.isShowing()) return;
				if (activity == null || activity.isFinishing())
					return ;
				// setMessage and setProgressVisiable only store values.
				// APGenericProgressDialog.onCreate copies them into its views when show() first
				// creates the dialog, so both must come before show().
				progressDialog = new APGenericProgressDialog(activity);
				progressDialog.setMessage(msg);
				((APGenericProgressDialog)progressDialog).setProgressVisiable(showBroadcastPg);
				progressDialog.setCancelable(isCancelable);
				progressDialog.setOnCancelListener(cancelListener);
				// Touching outside never cancels, even with isCancelable true; only the back key
				// or cancel() reaches the listener below.
				progressDialog.setCanceledOnTouchOutside(false);
				// A Dialog keeps only one cancel listener, so this one replaces the cancelListener
				// argument set above. Cancelling then reports to that argument and to the listener
				// given to setDialogCancelListener.
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							private static transient ISurgeon $surgeonFlag;
							
							@Override
							public void onCancel(DialogInterface arg0) {

								if(InstrumentAPI.support($surgeonFlag, "1")) {
									$surgeonFlag.surgeon$dispatch("1",new Object[]{this,arg0});
									return ;
								}

								// The per-call listener runs first, then the helper-wide one from
								// setDialogCancelListener, and either may be null.
								if (cancelListener != null) {
									cancelListener.onCancel(arg0);
								}
								if (UIHelper.this.cancelListener != null) {
									UIHelper.this.cancelListener.onDialogCancel();
								}
							}
						});
				try {
					progressDialog.show();
				} catch (Exception e) {
					Log.w("StackTrace", e);
					// A failed show leaves the field null, so dismissProgressDialog later finds
					// nothing to dismiss.
					progressDialog = null;
				}
			}
		});
	}

	public void toast(final String msg, final int length) {

		if(InstrumentAPI.support($surgeonFlag, "14")) {
			$surgeonFlag.surgeon$dispatch("14",new Object[]{this,msg,length});
			return ;
		}

		activity.runOnUiThread(new Runnable() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void run() {

				if(InstrumentAPI.support($surgeonFlag, "1")) {
					$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
					return ;
				}

				// When ToastUtils.useSystemToast is true, the toast uses the application base
				// context and the API level picks the path. Below API 24 a ZenvelixToast with
				// custom_toast_layout is centered on screen; API 25 goes through showCompatToast
				// and later versions through ZenvelixToast.makeText. A Throwable on any of these
				// falls back to ToastUtils.makeToast on the activity, and when useSystemToast is
				// false that call is used directly. For example, API 23 with system toasts takes
				// the custom-layout branch.
				try {
					if (activity != null && !activity.isFinishing()) {
						if(ToastUtils.useSystemToast(activity)){
							try {
								Context context = activity.getApplication().getBaseContext();
								if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
									UniApi.getLogger().d("ToastLog", "custom 0: os version = "+Build.VERSION.SDK_INT);
									ZenvelixToast toast = new ZenvelixToast(context);
									View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
									TextView textView = (TextView) view.findViewById(android.R.id.message);
									// Null or empty msg leaves the message view in its layout
									// default; only non-empty text is set and made visible.
									if (!TextUtils.isEmpty(msg)) {
										textView.setVisibility(View.VISIBLE);
										textView.setText(msg);
									}
									toast.setView(view);
									toast.setDuration(length);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									UniApi.getLogger().d("ToastLog", "custom 1: os version = "+Build.VERSION.SDK_INT);
									// This return still runs the outer finally, so the tracking
									// event is sent on this path too.
									return;
								}
								UniApi.getLogger().d("ToastLog", "os version = "+Build.VERSION.SDK_INT);
								// API 25 goes through ToastCompat. All other versions from 24 on
								// use ZenvelixToast.
								if (isSdk25()) {
									showCompatToast(context, msg, length);
								} else {
									ZenvelixToast.makeText(context, msg, length).show();
								}
							} catch (Throwable e) {
								UniApi.getLogger().d("ToastLog", "custom error: os version = "+Build.VERSION.SDK_INT);
								Log.w("StackTrace", e);
								UniApi.getLogger().e("ToastLog", "Toast error:", e);
								// The fallback shows through ToastUtils on the activity itself,
								// and its own failure is only logged.
								if (activity != null && !activity.isFinishing()) {
									try {
										UniApi.getLogger().d("ToastNewLog", "custom 0 in catch: os version = "+Build.VERSION.SDK_INT);
										ToastUtils.makeToast(activity, msg, length).show();
									} catch (Throwable e1) {
										UniApi.getLogger().d("ToastNewLog", "custom error in catch: os version = "+Build.VERSION.SDK_INT);
										Log.w("StackTrace", e1);
										UniApi.getLogger().e("ToastNewLog", "Toast error:", e1);
									}
								}
							}
						}else{
							try {
								UniApi.getLogger().d("ToastNewLog", "custom 0: os version = "+Build.VERSION.SDK_INT);
								ToastUtils.makeToast(activity, msg, length).show();
							} catch (Throwable e) {
								UniApi.getLogger().d("ToastNewLog", "custom error: os version = "+Build.VERSION.SDK_INT);
								Log.w("StackTrace", e);
								UniApi.getLogger().e("ToastNewLog", "Toast error:", e);
							}

						}
					}

				} finally {
					// Runs whether or not a toast appeared, including when the activity was null
					// or finishing, so the tracker counts requests rather than shown toasts.
					sendToastEvent(msg , activity);
				}
			}

		});
	}
	
	public static void toast(Context context, String msg, int length){

		if(InstrumentAPI.support($surgeonFlag, "19")) {
			$surgeonFlag.surgeon$dispatch("19",new Object[]{context,msg,length});
			return ;
		}

		// A null context is a no-op with no tracking. An Activity goes through the instance path,
		// which tracks in its finally. Any other Context gets a plain system Toast and is tracked
		// with a null activity.
		if (context == null) {
			return;
		} else if (context instanceof Activity) {
			UIHelper ab = new UIHelper((Activity) context);
			ab.toast(msg, length);
		} else {
			Toast.makeText(context, msg, length).show();
			sendToastEvent(msg , null);
		}
	}
	
	public static void toast(Context context, int resId, int length){

		if(InstrumentAPI.support($surgeonFlag, "20")) {
			$surgeonFlag.surgeon$dispatch("20",new Object[]{context,resId,length});
			return ;
		}

		// Resolves resId through the context's resources and passes the String form on, so any
		// styling spans in the resource text are dropped.
		toast(context, context.getResources().getText(resId).toString(), length);
	}
	
	public static void toast(Context context, CharSequence text, int length){

		if(InstrumentAPI.support($surgeonFlag, "21")) {
			$surgeonFlag.surgeon$dispatch("21",new Object[]{context,text,length});
			return ;
		}

		// The CharSequence is flattened with toString(), so spans are lost before the String
		// overload runs.
		toast(context, text.toString(), length);
	}

	public void toast(final String msg, String subMseg, final int length) {

		if(InstrumentAPI.support($surgeonFlag, "17")) {
			$surgeonFlag.surgeon$dispatch("17",new Object[]{this,msg,subMseg,length});
			return ;
		}

		// success -1 matches neither icon case in the four-argument toast, so msg and subMseg show
		// without an icon.
		int success = -1;
		toast(success, msg, subMseg, length);
	}

	public void toast(int success,String subMseg, final int length) {

		if(InstrumentAPI.support($surgeonFlag, "18")) {
			$surgeonFlag.surgeon$dispatch("18",new Object[]{this,success,subMseg,length});
			return ;
		}

		// The sign is flipped and msg is empty. Success 0 stays 0 (icon_chenggong), -1 becomes 1
		// (icon_shibai) and 1 becomes -1 (no icon), and only subMseg carries text.
		toast(-success, "", subMseg, length);
	}

	public void toast(final int success, final String msg, final String subMseg, final int length) {

		if(InstrumentAPI.support($surgeonFlag, "22")) {
			$surgeonFlag.surgeon$dispatch("22",new Object[]{this,success,msg,subMseg,length});
			return ;
		}

		activity.runOnUiThread(new Runnable() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void run() {

				if(InstrumentAPI.support($surgeonFlag, "1")) {
					$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
					return ;
				}

				if (activity == null || activity.isFinishing()) {
					return;
				}
				// Same path choice as toast(String,int), but the custom layout also fills
				// text_submsg and image_icon. The fallback and non-system paths use
				// ToastUtils.makeIconToast. This method sends no toast tracking event.
				if(ToastUtils.useSystemToast(activity)){
					try {
						if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
							UniApi.getLogger().d("ToastLog", "custom 0: os version = "+Build.VERSION.SDK_INT);
							Context context = activity.getApplication().getBaseContext();
							ZenvelixToast toast = new ZenvelixToast(context);
							View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
							TextView textView = (TextView) view.findViewById(android.R.id.message);
							TextView textViewSub = (TextView) view.findViewById(R.id.text_submsg);
							ImageView imageView = (ImageView) view.findViewById(R.id.image_icon);
							if (!TextUtils.isEmpty(msg)) {
								textView.setVisibility(View.VISIBLE);
								textView.setText(msg);
							}
							if(!TextUtils.isEmpty(subMseg)){
								textViewSub.setVisibility(View.VISIBLE);
								textViewSub.setText(subMseg);
							}
							
							// 0 shows icon_chenggong and 1 shows icon_shibai. Any other value,
							// such as the -1 from toast(msg, subMseg, length), leaves the icon
							// view in its layout default.
							if(success == 0){
								imageView.setVisibility(View.VISIBLE);
								imageView.setImageResource(R.drawable.icon_chenggong);
							}else if(success == 1){
								imageView.setVisibility(View.VISIBLE);
								imageView.setImageResource(R.drawable.icon_shibai);
							}
							
							toast.setView(view);
							toast.setDuration(length);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							UniApi.getLogger().d("ToastLog", "custom 1: os version = "+Build.VERSION.SDK_INT);
						} else {
							// From API 24 on only msg reaches the toast, with the activity as
							// context; subMseg and success are not shown on this branch.
							UniApi.getLogger().d("ToastLog", "os version = "+Build.VERSION.SDK_INT);
							if (isSdk25()) {
								showCompatToast(UIHelper.this.activity, msg, length);
							} else {
								ZenvelixToast.makeText(UIHelper.this.activity, msg, length).show();
							}
						}
					} catch (Throwable e) {
						UniApi.getLogger().d("ToastLog", "custom error: os version = "+Build.VERSION.SDK_INT);
						Log.w("StackTrace", e);
						UniApi.getLogger().e("ToastLog", "Toast error:", e);
						if (activity != null && !activity.isFinishing()) {
							try {
								UniApi.getLogger().d("ToastNewLog", "custom 0 in catch: os version = "+Build.VERSION.SDK_INT);
								// The fallback keeps the icon and subtext that the system path may
								// have failed to show.
								ToastUtils.makeIconToast(activity,success, msg, subMseg, length).show();
							} catch (Throwable e1) {
								UniApi.getLogger().d("ToastNewLog", "custom error in catch: os version = "+Build.VERSION.SDK_INT);
								Log.w("StackTrace", e1);
								UniApi.getLogger().e("ToastNewLog", "Toast error:", e1);
							}
						}
					}
				}else{
					try {
						UniApi.getLogger().d("ToastNewLog", "custom 0: os version = "+Build.VERSION.SDK_INT);
						ToastUtils.makeIconToast(activity,success, msg, subMseg, length).show();
					} catch (Throwable e) {
						UniApi.getLogger().d("ToastNewLog", "custom error: os version = "+Build.VERSION.SDK_INT);
						Log.w("StackTrace", e);
						UniApi.getLogger().e("ToastNewLog", "Toast error:", e);
					}

				}
			}
		});
	}

	public void alert(final String title, final String msg, final String otherMsg, String positive,
					  final DialogInterface.OnClickListener positiveListener, final String negative,
					  final DialogInterface.OnClickListener negativeListener, final Boolean isCancelable) {

		if(InstrumentAPI.support($surgeonFlag, "9")) {
			$surgeonFlag.surgeon$dispatch("9",new Object[]{this,title,msg,otherMsg,positive,positiveListener,negative,negativeListener,isCancelable});
			return ;
		}

		// Hides any progress dialog before the alert; the posted Runnables keep this order on the
		// UI thread.
		dismissProgressDialog();
		activity.runOnUiThread(new Runnable() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void run() {

				if(InstrumentAPI.support($surgeonFlag, "1")) {
					$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
					return ;
				}

				// A null or finishing activity returns before the try, so no dialog is built and
				// no tracking event is sent.
				if (activity == null || activity.isFinishing())
					return;
				try {
					CharSequence spanMsg;
					// Newlines become <br/> before HTML parsing because Html.fromHtml treats a raw
					// newline as whitespace; "a\nb" renders on two lines. A null or empty msg
					// gives empty content.
					if (TextUtils.isEmpty(msg))
						spanMsg = "";
					else
						spanMsg = Html.fromHtml(msg.replace("\n", "<br/>"));

					AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(UIHelper.this.activity)
	                .setTitle(title)
	                .setContent(spanMsg)
                    .setOtherText(otherMsg)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if(InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1",new Object[]{this,dialog});
                            }
                        }
                    })
	                .setCancelable(isCancelable);
					// Button texts and listeners go to AlertDialogBuilder as given, nulls
					// included.
					alertDialogBuilder.setPositiveButton(positive, positiveListener);
					alertDialogBuilder.setNegativeButton(negative, negativeListener);
					alertDialogBuilder.show();
				} catch (Exception e) {
					Log.w("StackTrace", e);
					progressDialog = null;
				} finally {
					// Tracked in finally, so a build or show that threw is still reported, with
					// negative as leftAction and positive as rightAction.
					trackDialog(activity, title, msg, negative, positive);
				}
			}
		});
	}

	public void alertCustomDialog(final String title, final String msg, final String otherMsg, final String positive,
								  final View.OnClickListener positiveListener, final String negative,
								  final View.OnClickListener negativeListener, final Boolean isCancelable) {

		if(InstrumentAPI.support($surgeonFlag, "11")) {
			$surgeonFlag.surgeon$dispatch("11",new Object[]{this,title,msg,otherMsg,positive,positiveListener,negative,negativeListener,isCancelable});
			return ;
		}

		// Null spannable string: the checkbox row will be hidden.
		alertCustomDialog(title, msg, null, otherMsg, positive, positiveListener, negative,
				negativeListener, isCancelable);
	}

	public void alertCustomDialog(final String title, final String msg, final SpannableString spannableString, final String otherMsg,
								  final String positive, final View.OnClickListener positiveListener, final String negative,
								  final View.OnClickListener negativeListener, final Boolean isCancelable) {

		if(InstrumentAPI.support($surgeonFlag, "10")) {
			$surgeonFlag.surgeon$dispatch("10",new Object[]{this,title,msg,spannableString,otherMsg,positive,positiveListener,negative,negativeListener,isCancelable});
			return ;
		}

		dismissProgressDialog();
		activity.runOnUiThread(new Runnable() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void run() {

				if(InstrumentAPI.support($surgeonFlag, "1")) {
					$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
					return ;
				}

				if (activity == null || activity.isFinishing())
					return;
				try {
					View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog_layout, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setCancelable(isCancelable);
					// The dialog is created from a builder that carries only the cancelable flag,
					// and the custom view is then attached with setView.
					final AlertDialog dialog = builder.create();
					dialog.setView(view, -1, -1, -1, -1);
					TextView commonTitle = (TextView) view.findViewById(R.id.dialog_title);
					TextView commonMessage = (TextView) view.findViewById(R.id.dialog_message);
					Button commonNegative = (Button) view.findViewById(R.id.dialog_negative_button);
					final Button commonPositive = (Button) view.findViewById(R.id.dialog_positive_button);
					View check_layout = view.findViewById(R.id.dialog_layout_extra);
					final CheckBox checkBox = (CheckBox) view.findViewById(R.id.dialog_check_box);
					TextView check_txt = (TextView) view.findViewById(R.id.dialog_text_extra);
					// The checkbox row appears only for a non-empty spannableString, and
					// LinkMovementMethod makes ClickableSpans in it respond to taps. Checking
					// enables the positive button and unchecking disables it; the button's state
					// before the first toggle comes from the layout.
					if (spannableString != null && !TextUtils.isEmpty(spannableString.toString())) {
						check_layout.setVisibility(View.VISIBLE);
						check_txt.setMovementMethod(LinkMovementMethod.getInstance());
						check_txt.setText(spannableString);
						checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							private static transient ISurgeon $surgeonFlag;

							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

								if(InstrumentAPI.support($surgeonFlag, "1")) {
									$surgeonFlag.surgeon$dispatch("1",new Object[]{this,buttonView,isChecked});
									return ;
								}

								if (isChecked) {
									commonPositive.setEnabled(true);
									commonPositive.setClickable(true);
									commonPositive.setTextColor(Color.parseColor("#ee9900"));
								} else {
									commonPositive.setTextColor(Color.parseColor("#22000000"));
									commonPositive.setEnabled(false);
									commonPositive.setClickable(false);
								}

							}
						});
					} else {
						check_layout.setVisibility(View.GONE);
					}

					// Title and message are parsed as HTML without the newline conversion that
					// alert() applies, and an empty value hides its view.
					if (!TextUtils.isEmpty(title)) {
						commonTitle.setVisibility(View.VISIBLE);
						commonTitle.setText(Html.fromHtml(title));
					} else {
						commonTitle.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(msg)) {
						commonMessage.setVisibility(View.VISIBLE);
						commonMessage.setText(Html.fromHtml(msg));
					} else {
						commonMessage.setVisibility(View.GONE);
					}
					// An empty label becomes a single space instead of hiding the button, so both
					// buttons stay in the layout.
					commonNegative.setText(TextUtils.isEmpty(negative) ? " " : Html.fromHtml(negative));
					commonPositive.setText(TextUtils.isEmpty(positive) ? " " : Html.fromHtml(positive));
					commonNegative.setOnClickListener(new View.OnClickListener() {
						private static transient ISurgeon $surgeonFlag;

						@Override
						public void onClick(View v) {

							if(InstrumentAPI.support($surgeonFlag, "1")) {
								$surgeonFlag.surgeon$dispatch("1",new Object[]{this,v});
								return ;
							}

							// The caller's listener runs first and the dialog is then dismissed,
							// so a listener cannot keep the dialog open.
							if (negativeListener != null) {
								negativeListener.onClick(v);
							}
							dialog.dismiss();
						}
					});
					commonPositive.setOnClickListener(new View.OnClickListener() {
						private static transient ISurgeon $surgeonFlag;

						@Override
						public void onClick(View v) {

							if(InstrumentAPI.support($surgeonFlag, "1")) {
								$surgeonFlag.surgeon$dispatch("1",new Object[]{this,v});
								return ;
							}

							if (positiveListener != null) {
								positiveListener.onClick(v);
							}
							// Same order for the positive button: listener first, then dismiss.
							dialog.dismiss();
						}
					});
					dialog.show();
				} catch (Exception e) {
					Log.w("StackTrace", e);
					progressDialog = null;
				} finally {
					// Tracked in finally as in alert(), so a failed build is still reported.
					trackDialog(activity, title, msg, negative, positive);
				}
			}
		});
	}

	/**
	 * Progress dialog built on the trip_progress_dialog layout, with an animated progress image
	 * and an optional message. Values given through setMessage and setProgressVisiable are applied
	 * in onCreate.
	 */
	public class APGenericProgressDialog extends AlertDialog {
		private static transient ISurgeon $surgeonFlag;
		
		public APGenericProgressDialog(Context context, int theme) {
			
			super(context,R.style.dialog);
			// The theme argument is stored in mTheme, but the dialog is built with R.style.dialog
			// either way.
			mTheme = theme;
		}
		
		protected int mTheme;
		private TextView messageView;
		private String message;
		/**
		 * Defaults to false, so without setProgressVisiable(true) the progress image is GONE.
		 */
		private boolean progressVisible;
		private ImageView progressImage;
		
		public APGenericProgressDialog(Context context) {

			super(context,R.style.dialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {

			if(InstrumentAPI.support($surgeonFlag, "1")) {
				$surgeonFlag.surgeon$dispatch("1",new Object[]{this,savedInstanceState});
				return ;
			}

			super.onCreate(savedInstanceState);
			setContentView(R.layout.trip_progress_dialog);
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			progressImage = (ImageView) findViewById(R.id.progress);
			// The progress view's background must be an AnimationDrawable or this cast throws; the
			// animation starts when the dialog is created.
			AnimationDrawable anim = (AnimationDrawable) progressImage.getBackground();
			anim.start();
			messageView = (TextView) findViewById(R.id.text_msg);

			// This dispatch has no return, but the else keeps it exclusive with the default view
			// setup below.
			if(InstrumentAPI.support($surgeonFlag, "2")) {
				$surgeonFlag.surgeon$dispatch("2",new Object[]{this});
			} else {
				// An empty or never-set message hides the text view.
				if (TextUtils.isEmpty(this.message)){
					messageView.setVisibility(View.GONE);
				}else {
					messageView.setVisibility(View.VISIBLE);
					messageView.setText(message);
				}
				progressImage.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
			}
		}
		
		public void setIndeterminate(boolean indeterminate) {

			if(InstrumentAPI.support($surgeonFlag, "5")) {
				$surgeonFlag.surgeon$dispatch("5",new Object[]{this,indeterminate});
				return ;
			}

			// Only logs when true; no view changes.
			if (indeterminate) {
				UniApi.getLogger().e(TAG, "");
			}
		}
		
		@Override
		public void setMessage(CharSequence message) {

			if(InstrumentAPI.support($surgeonFlag, "3")) {
				$surgeonFlag.surgeon$dispatch("3",new Object[]{this,message});
				return ;
			}

			// A null message is ignored and the previous text is kept.
			if(message != null)
				this.message = message.toString();
		}
		
		public void setProgressVisiable(boolean progressVisible)
		{

			if(InstrumentAPI.support($surgeonFlag, "4")) {
				$surgeonFlag.surgeon$dispatch("4",new Object[]{this,progressVisible});
				return ;
			}

			// Read only in onCreate, so a change after the first show has no visible effect.
			this.progressVisible = progressVisible;
		}
		
	}
}
