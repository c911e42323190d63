/*
 * Hosts a camera scanning screen that shows a live preview, decodes codes from preview frames or
 * from a picked gallery image, and acts on each QR result. Setup runs in a fixed order: onCreate
 * shows a progress dialog and registers a broadcast receiver, onViewCreated reads arguments and
 * binds views, and once camera permission is held initScanService builds the scan service, its
 * CameraHandler and a ScanHandler. Preview and recognition are set up by
 * configPreviewAndRecognitionEngine only when both the camera parameters are reported ready and a
 * surface exists, so it is called from each of those events. Results from the engine callback or
 * the album decoder go to handleMultiQrCode, which stops the camera, draws a marker per code and,
 * for a single code or a tapped marker, passes it to parseSingleMaResult to open a page, show a
 * dialog or return the text to the caller. onPause stops camera and torch, and onResume restarts
 * scanning unless the album result view is showing.
 */
package com.taobao.trip.scancode.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.ma.MaLogger;
import com.alipay.ma.common.result.ScanDeviceInfo;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanCallback;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;
import com.zenvelix.fast.R;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.trip.scancode.ar.Utils;
import com.taobao.trip.scancode.common.ZenvelixScanConstants.REASON;
import com.taobao.trip.scancode.common.ImageUtils;
import com.taobao.trip.scancode.handler.ScanHandler;
import com.taobao.trip.scancode.handler.ScanType;
import com.taobao.trip.scancode.helper.CommonHelper;
import com.taobao.trip.scancode.helper.OpenPageHelper;
import com.taobao.trip.scancode.ui.widget.BreatheView;
import com.taobao.trip.scancode.ui.widget.MultiCodesGuideContainer;
import com.taobao.trip.scancode.ui.widget.ScanModeView;
import com.taobao.trip.scancode.ui.widget.ScanModeView.SCANMODE;
import com.taobao.update.datasource.UpdateDataSource;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.router.Anim;
import mivevan.android.tracker.page.TrackParams;
import mivevan.android.uniapi.UniApi;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 扫一扫首页
 */
public class ScanHomeFragment extends Fragment implements TrackParams {

	public static final String TAG = "ScanHomeFragment_TAG";
	/**
	 * Request code used by startPicPickActivity; onActivityResult ignores results that carry any
	 * other code.
	 */
	private static final int SELECT_PIC = 45600;  //选择图片的请求码
	private static final String TOP_VIEWS_VISIBLE_INDEX_AR = "";  //AR状态下，顶部显示的view的index，"": 全部不显示   "0,1":显示全部
	/**
	 * mTopViews holds just the help button, so index 0 is the only position these lists can reach
	 * in it.
	 */
	private static final String TOP_VIEWS_VISIBLE_INDEX_QR = "0,1";   //二维码状态下，顶部views可以显示的索引
	private static final String TOP_VIEWS_VISIBLE_INDEX_MINI = "0,1"; //扫一扫用作小程序的拉起场景

	/**
	 * Passed to mScanMode.setModeViewConfig in initVisibleConfig.
	 */
	private static final String BOTTOM_VIEWS_VISIBLE_INDEX = "0,1"; //底部模式栏可以显示的索引

	/**
	 * Milliseconds; two ACTION_UP events on the surface closer than this count as a double tap,
	 * e.g. ups at 1000 and 1250 toggle zoom, while 1000 and 1300 do not because the comparison is
	 * strict.
	 */
	private static final long TIME_DOUBLE_CLICK = 300;  //双击间隔
	/**
	 * Same text as TAG; lifecycle and scanning logs use this one while config and error logs
	 * mostly use TAG.
	 */
	private static final String LOGTAG = "ScanHomeFragment_TAG";

	/**
	 * Replaced in initScanModeContainer by any positive value ScanModeView.setConfig returns.
	 */
	private long TIME_OUT = 20 * 1000l; //定时限制时间

	private View mRootView;

	/**
	 * Created in initScanService, so it stays null until camera permission is held; that is why
	 * most callers check it first.
	 */
	private MPaasScanService mScanService;  //扫描Service
	private ScanHandler mScanHandler;   //处理扫描结果
	private CameraHandler mCameraHandler; //相机配置和设置，打开关闭
	private ViewfinderTaobaoView mFinderView;  //扫码框View

	/**
	 * Bound in onViewCreated; its holder receives mSurfaceCallBack and the touch listener handles
	 * focus and zoom.
	 */
	private SurfaceView mSurfaceView;
	/**
	 * Set to null in surfaceDestroyed and restored in surfaceCreated;
	 * configPreviewAndRecognitionEngine does nothing while it is null.
	 */
	private SurfaceHolder mSurfaceHolder;

	private View mBtnAlbum;
	private View mBtnFlashLightLayout;
	private ImageView mBtnFlashLightIcon;
	private TextView mBtnFlashLightText;
	private View mBtnHelper;
	private ScanModeView mScanMode;
	private View mBtnAlbumScanResultBack;
	private View mAlbumScanResultView; //相册扫码显示结果的大图view

	private List<View> mTopViews;  //扫描框顶部的Views

	private TextView mScanTitleTv;
	private View mScanRectView;  //识别区域

	private Activity mActivity;
	private String mScanType;

	private UIHelper mUIHelper;

	/**
	 * Toggled by turnLight and forced to false in onPause; it drives both the torch request and
	 * the button icon and text.
	 */
	private Boolean isLighted = false;  //手电筒是否打开

	/**
	 * Created lazily on the main looper in initScanModeContainer; a switch to QR mode clears its
	 * queue and onDestroy clears and drops it.
	 */
	private Handler mTimeOutHandler;

	/**
	 * Code delivered by onParametersSetted, -1 until then; stopScanAndCamera hands it back to
	 * CameraHandler.release.
	 */
	private long postcode = -1;
	/**
	 * Set once camera permission is known to be held; stopScanAndCamera closes the camera and
	 * disables recognition only when it is true.
	 */
	private boolean isPermissionGranted = false;
	/**
	 * Several camera callbacks return early while it is -1, so work that arrives after onPause is
	 * dropped; 0 means neither method has run yet.
	 */
	private int pauseOrResume = 0;  //pause后为-1，resume后为1

	/**
	 * Engine and decoder callbacks post UI work through this handler; onDestroy clears its queue
	 * and sets it to null.
	 */
	private Handler mMainHandler = new Handler();

	/**
	 * Set by initScanRect from the preview size and view layout; onResultMa drops results until it
	 * and both preview dimensions are known.
	 */
	private Rect mScanRect;
	/**
	 * Second rectangle from ImageUtils.computeCropRects; the scan region and the focus area are
	 * both set from mScanRect instead.
	 */
	private Rect mFocusRect;


	/**
	 * Raw scanCodeConfig string from the remote config service, read in initData and passed to
	 * ScanModeView.setConfig; null when the config or the arguments are missing.
	 */
	private String mConfigStr; // 新的参数修改入口

	private boolean mIsHistoryInVisible = false; //true: 不可以看到历史记录按钮
	/**
	 * Read from the returnResult argument; when true, parseSingleMaResult sends the text back by
	 * broadcast or activity result and finishes instead of opening pages.
	 */
	private boolean mIsReturnResult = false; //true: 扫码结果直接返回给调用方
	/**
	 * Set by the BeginScan callbacks passed to OpenPageHelper.openUrl and cleared again in
	 * onResume.
	 */
	private boolean mIsGotoNewPage = false;  //正在跳入新的页面
	/**
	 * Set in openNewPage before the URL is handed to OpenPageHelper.
	 */
	private boolean mIsBackFromAr = false;  // 从AR返回的标志
	/**
	 * Reset in onFirstFrameRecognized and raised by one in each onFrameRecognized call.
	 */
	private int mFrameRecognizedCount = 0;  //每次打开后，识别的帧数统计

	/**
	 * When a non-mini-app caller gets the result, true wraps the text in a JSON string under the
	 * value extra instead of a plain scan_content extra.
	 */
	private boolean mIsFromH5 = false;
	/**
	 * When true, results, the back button and every pause are reported to the caller through the
	 * mini-app local broadcast rather than an activity result.
	 */
	private boolean mIsFromMiniapp = false;  //小程序拉起扫一扫场景
	private boolean mInScanMode = false;  //在识别状态
	private boolean mIsLoadSo = false;

	/**
	 * Passed to OpenPageHelper.openUrl; each implementation here only sets mIsGotoNewPage, which
	 * onResume clears.
	 */
	public interface BeginScan{

		void onBeginScan();
	}

	/**
	 * Passed to OpenPageHelper.openUrl next to BeginScan; each implementation here ignores the
	 * flag, and openNewPage passes null instead.
	 */
	public interface SaveScanResult{

		void onSaveResult(boolean succeed);
	}

	/**
	 * Joins the engine's code callback and its decode-info callback so one anonymous object in
	 * autoStartScan(int) can serve as the engine callback for SCAN_MA.
	 */
	interface MaScanCallbackWithDecodeInfoSupport extends MaScanCallback, IOnMaSDKDecodeInfo {}

	/**
	 * Read from the scan service in initScanRect; null until the first preview frame is shown, and
	 * createMultiCodesGuide treats null as 0.
	 */
	private Integer mCameraPreviewWidth;
	private Integer mCameraPreviewHeight;

	/****************缩放 比例设置******************/
	final private int ZOOM_PACE = 20;  //缩放因子
	/**
	 * Time of the last single tap in ms; reset to 0 after a double tap so a third tap starts a new
	 * pair.
	 */
	private long mLastActionUp = 0;  //上次up的时间
	/**
	 * True after a double tap asked for Integer.MAX_VALUE zoom, so the next double tap asks for
	 * Integer.MIN_VALUE, and the two alternate.
	 */
	private boolean mDoubleZoom = false; //上次设置了最大放大和缩小

	/**
	 * Remembered when createMultiCodesGuide shows markers so hideMaskLayer can clear the camera or
	 * album overlay; null until then.
	 */
	private MultiCodesGuideContainer mMultiCodesGuideContainer;
	private MultiCodesGuideContainer mAlbumMultiCodesGuideContainer;

	/**
	 * Starts the camera in mode 0 and shows the album button in every mode except AR; the
	 * visibility change is posted and runs even when autoStartScan(0) returned early for lack of a
	 * camera handler.
	 */
	private void autoStartScan(){
		UniApi.getLogger().d(LOGTAG, "autoStartScan");
		autoStartScan(0);

		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mBtnAlbum != null){
					mBtnAlbum.setVisibility(isArMode() ? View.GONE : View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Starts scanning and the finder animation together; the string only labels the log line.
	 */
	private void autoStartScanWithAnimation(String from){
		UniApi.getLogger().d(LOGTAG, "autoStartScanWithAnimation: " + from);
		autoStartScan();
		mFinderView.startScanAnimation();
	}

	/**
	 * Counterpart of autoStartScanWithAnimation: releases the camera, switches the torch off and
	 * hides its button, then ends the finder animation.
	 */
	private void stopScanWithAnimation(REASON reason){
		stopScanAndCamera(reason);
		closeAndHideFlashLight(reason);
		mFinderView.endScanAnimation();
	}

	/**
	 * The torch button stays hidden until onGetAvgGray reports a dark frame again.
	 */
	private void closeAndHideFlashLight(REASON reason) {
		UniApi.getLogger().d(LOGTAG, "closeAndHideFlashLight: " + reason);
		if (mScanService != null) {
			mScanService.setTorch(false);
		}
		setFlashLightViewState(false);
		mBtnFlashLightLayout.setVisibility(View.GONE); // 手电筒入口不显示
	}


	/**
	 * Closes the camera only when permission was granted, releases the handler with the code from
	 * onParametersSetted, lets ScanHandler sync its state, and hides the album button until
	 * autoStartScan shows it again.
	 */
	public void stopScanAndCamera(REASON reason) {
		UniApi.getLogger().d(LOGTAG, "stopScanAndCamera: " + reason);
		if (isPermissionGranted) {
			realStopPreview();
		}

		if(mScanService != null && mCameraHandler != null) {
			mCameraHandler.release(postcode);
		}

		if (mScanHandler != null) {
			mScanHandler.syncScanState();
		}

		if (mBtnAlbum != null){
			mBtnAlbum.setVisibility(View.GONE);
		}

	}

	/**
	 * Closes the camera first and then turns recognition off in ScanHandler; each step skips a
	 * null handler.
	 */
	private void realStopPreview() {
		if (mCameraHandler != null) {
			mCameraHandler.closeCamera();
		}
		if (mScanHandler != null) {
			mScanHandler.disableScan();
		}
	}


	/**
	 * 显示加载对话框
	 */
	public void showProgressDialog() {
		// Cancelling the dialog finishes the whole page, so backing out during initialisation
		// leaves the scanner.
		if (mUIHelper != null) {
			mUIHelper.showProgressDialog("初始化中", true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					UniApi.getNavigator().finish(getContext());
				}
			}, false);
		}
	}

	/**
	 * 隐藏加载对话框
	 */
	public void dismissProgressDialog() {
		if (mUIHelper != null) {
			mUIHelper.dismissDialog();
		}
	}

	/**
	 * Builds a new map on each call so startPreview can add its own key without touching a shared
	 * copy; the values go unchanged to CameraHandler.configAndOpenCamera.
	 */
	private Map<String, Object> initCameraControlParams(){
		HashMap<String, Object> params = new HashMap<>();
		params.put("support_picture_size", "no");
		params.put("enable_compatible", "no");
		params.put("merge_camera_param", ",,,,yes,,no,wx,,");
		return params;
	}

	/**
	 * Builds the scan service, takes its camera handler and creates a ScanHandler bound to it;
	 * does nothing once the activity is finishing.
	 */
	private void initScanService() {
		UniApi.getLogger().d(LOGTAG, "initScanService");

		if (mActivity == null || mActivity.isFinishing()){
			return;
		}

		mScanService = new MPaasScanServiceImpl();
		mScanService.serviceInit(null);

		HashMap<String, String> parms = new HashMap<>();
		parms.put("scan_use_new_surface", "yes");

		mScanService.setServiceParameters(parms);
		mCameraHandler = mScanService.getCameraHandler();   //相机操作


		mScanHandler = new ScanHandler();
		mScanHandler.setScanService(mScanService);

		// autoStartScan needs both mCameraHandler and mScanHandler, so it has to follow their
		// assignment.
		autoStartScanWithAnimation("initScanService");

		// On a first start mBqcServiceSetup is still false and this returns at once;
		// onParametersSetted calls it again when the parameters are ready.
		configPreviewAndRecognitionEngine();   //开始预览和识别
	}

	/**
	 * Set on the UI thread in onParametersSetted and never cleared.
	 */
	private boolean mBqcServiceSetup; //BQC参数已设置完成

	/**
	 * Called from view creation, service setup, surface creation and parameter readiness; only a
	 * call that finds both conditions true does the work, and any later such call repeats it.
	 */
	private void configPreviewAndRecognitionEngine(){

		if (mBqcServiceSetup && mSurfaceHolder != null) {  //BQC参数就绪且surface可用
			UniApi.getLogger().d(LOGTAG, "configPreviewAndRecognitionEngine");
			// Creates a handler when none exists so the engine setup below never runs on a null
			// one.
			if (mScanHandler == null) {
				mScanHandler = new ScanHandler();
				mScanHandler.setScanService(mScanService);
			}
			if (mScanService != null) {
				mScanService.setDisplay(mSurfaceView);
			}
			mCameraHandler.onSurfaceViewAvailable();

			// Recognition is kept off while the engine is initialised and its type set to the
			// multi-code engine in QR mode, and is switched on only afterwards.
			mScanHandler.initEngine(false);
			mScanHandler.disableScan();

			mScanHandler.setScanType(ScanType.SCAN_MA, BQCCameraParam.MaEngineType.QRCODE);
			mScanHandler.enableScan();
		}
	}

	/**
	 * Gallery images are not decoded in AR mode; onActivityResult routes here in that mode and the
	 * user only sees a toast.
	 */
	@Deprecated
	private void executeArDecodeFromPath(String path) {
		mUIHelper.toast("暂不支持，请切换扫码重试哦", Toast.LENGTH_SHORT);
	}

	/**
	 * Decodes the file on the shared background executor, keeps only QR results and passes them
	 * with the bitmap to handleMultiQrCode so the album view can show the image. An exception, no
	 * results or no QR result ends in the unsupported-code alert.
	 */
	private void executeDecodeQrImageFromPath(String path){
		GlobalExecutorService.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				MultiMaScanResult maScanResult = null;
				Bitmap bitmap = null;
				try{
					// A null path makes FileInputStream throw, which is caught and leads to the
					// alert with maScanResult still null.
					bitmap = BitmapFactory.decodeStream(new FileInputStream(path));
					maScanResult = new MaPictureEngineServiceImpl().processMultiMa(bitmap);
				}catch(Exception ex){
					UniApi.getLogger().e(TAG, "QrImageFromPath error: " + ex);
				}

				if (maScanResult != null && maScanResult.maScanResults != null && maScanResult.maScanResults.length >= 1) {
					MaScanResult[] qrResults = filterQrScanResults(maScanResult.maScanResults);
					if(qrResults.length == 0){
						alertUnSupportScanCode();
					}else{
						handleMultiQrCode(qrResults, REASON.ALBUM, bitmap);
					}
				}else{
					alertUnSupportScanCode();
				}
			}
		});
	}

	/**
	 * Returns a new array of the non-null QR-typed results in their original order, and an empty
	 * array rather than null for null input; for example [QR, PRODUCT, null, QR] becomes a
	 * two-element array.
	 */
	@NonNull
	private MaScanResult[] filterQrScanResults(MaScanResult[] results) {
		List<MaScanResult> qrResults = new ArrayList<>();
		if(results != null) {
			for (MaScanResult r : results) {
				if (r != null && r.type == MaScanType.QR) {
					qrResults.add(r);
				}
			}
		}
		return qrResults.toArray(new MaScanResult[qrResults.size()]);
	}

	/**
	 * Has to run after initTopViews, since the mode listener uses mTopViews, and before
	 * initVisibleConfig, which needs mScanMode.
	 */
	private void initScanModeContainer(){
		mScanMode = (ScanModeView)mRootView.findViewById(R.id.bottom_scan_mode_container);
		// A returned 15000, for instance, replaces the 20000 ms default, while null, 0 or a
		// negative value keeps it.
		Integer time = mScanMode.setConfig(mConfigStr);   //配置AR/二维码/更多的范围
		if (time != null && time > 0){
			TIME_OUT = time.intValue();
		}


		mScanRectView = mRootView.findViewById(R.id.scanner_view);


		// Only a switch to QR restarts scanning and restores the top views; every mode change
		// still animates the finder and updates its title.
		mScanMode.setModeChangeListener(new ScanModeView.ModeChangeListener() {
			@Override
			public void onModeChanged(SCANMODE newMode) {
					if (newMode == SCANMODE.QR){
						UniApi.getLogger().d(LOGTAG, "modeChanged: QR");
						hideMaskLayer(REASON.MODE_CHANGE);
						autoStartScan();
						if (mIsFromMiniapp) {
							Utils.setItemsVisibility(mTopViews, TOP_VIEWS_VISIBLE_INDEX_MINI);
						}else{
							Utils.setItemsVisibility(mTopViews, TOP_VIEWS_VISIBLE_INDEX_QR);
						}

						// Drops anything still pending on the timeout handler when QR mode takes
						// over.
						mTimeOutHandler.removeCallbacksAndMessages(null);
					}
					mFinderView.startModeChangeAnimation(newMode);
					mFinderView.setModeTitle(newMode);
			}
		});

		if (mTimeOutHandler == null) {
			mTimeOutHandler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Common path once camera permission is held: closes the progress dialog, builds the service
	 * and starts the camera; any Throwable is logged and swallowed so a camera or library failure
	 * does not crash the page.
	 */
	private void initScanServiceFromSolid() {
		try {
			dismissProgressDialog();
			initScanService();
			// Second start after the one inside initScanService; both end in autoStartScan(0).
			autoStartScan();
		}catch (Throwable throwable) {
			UniApi.getLogger().w(TAG, throwable);
		}
	}

	/**
	 * Finds the top buttons and wires them to mClickListener; only the help button joins
	 * mTopViews, so the album and torch buttons get their visibility elsewhere.
	 */
	private void initTopViews() {
		mTopViews = new ArrayList<>();

		mBtnAlbum = mRootView.findViewById(R.id.btn_album);
		mBtnFlashLightLayout = mRootView.findViewById(R.id.btn_flashlight_layout);
		mBtnFlashLightIcon = mRootView.findViewById(R.id.btn_flashlight_icon);
		mBtnFlashLightText = mRootView.findViewById(R.id.btn_flashlight_text);
		mBtnHelper = mRootView.findViewById(R.id.btn_help);

		mBtnAlbum.setOnClickListener(mClickListener);
		mBtnFlashLightLayout.setOnClickListener(mClickListener);
		mBtnHelper.setOnClickListener(mClickListener);

		mTopViews.add(mBtnHelper);
	}

	/**
	 * Both index constants hold "0,1", so mini-app and normal launches currently show the same top
	 * views.
	 */
	private void initVisibleConfig() {
		if (mIsFromMiniapp) {
			Utils.setItemsVisibility(mTopViews, TOP_VIEWS_VISIBLE_INDEX_MINI);
		}else {
			Utils.setItemsVisibility(mTopViews, TOP_VIEWS_VISIBLE_INDEX_QR);
		}
		mScanMode.setModeViewConfig(BOTTOM_VIEWS_VISIBLE_INDEX);
	}

	/**
	 * Reads a per-type switch from the trip_scanner_config namespace with default false; null or
	 * any type other than QR, PRODUCT and EXPRESS uses the general allow_show_dialog key.
	 */
	private boolean isAllowShowDialog(MaScanType scanType){
		if (scanType == MaScanType.QR){
			return UniApi.getConfigService().getBoolean("trip_scanner_config","allow_show_qr_dialog", false);
		}else if (scanType == MaScanType.PRODUCT){
			return UniApi.getConfigService().getBoolean("trip_scanner_config","allow_show_product_dialog", false);
		}else if (scanType == MaScanType.EXPRESS){
			return UniApi.getConfigService().getBoolean("trip_scanner_config","allow_show_express_dialog", false);
		}else{
			return UniApi.getConfigService().getBoolean("trip_scanner_config","allow_show_dialog", false);
		}
	}

	/**
	 * Turns URL authorisation checks on first so they stay on when the config is missing, empty or
	 * fails to parse; only an explicit enable value overrides it, e.g. {"enable":false} turns them
	 * off while {} leaves them on.
	 */
	private void initUrlConfig(){
		try{
			//URL的白名单默认打开
			OpenPageHelper.setAuthCheckEnabled(true);

			String config = UniApi.getConfigService().getString("trip_scanner_config",
					"whiteUrlConfig", null);
			if (TextUtils.isEmpty(config)) {
				return;
			}
			Boolean enable = JSON.parseObject(config).getBoolean("enable");  //主要借用JSON解析方式解析
			if (enable != null) {
				OpenPageHelper.setAuthCheckEnabled(enable);
			}
			UniApi.getLogger().d(TAG, "whiteUrlConfig: " + config + " enable: " + enable);
		}catch(Exception ex){
			UniApi.getLogger().e(TAG, ex.toString());
		}
	}

	private String getConfig(){
		return UniApi.getConfigService().getString("trip_scanner_config", "scanCodeConfig", null);
	}

	/**
	 * 读取页面参数
	 */
	private void initData() {
		// Missing arguments leave every flag at its field default and keep mScanType and
		// mConfigStr null, because the method returns before reading the config.
		Bundle bundle = getArguments();
		if (bundle == null){
			return;
		}
		// Each flag falls back to its current field value when its key is absent.
		mIsReturnResult = bundle.getBoolean("returnResult", mIsReturnResult);
		mIsFromH5 = bundle.getBoolean("fromH5", mIsFromH5);
		mIsFromMiniapp = bundle.getBoolean("fromMiniapp", mIsFromMiniapp);
		mIsHistoryInVisible = bundle.getBoolean("historyInvisible", mIsHistoryInVisible);

		// Defaults to "qrCode" when the key is absent; it feeds both the default mode and the
		// finder title.
		mScanType = bundle.getString("scanType", "qrCode");

		mConfigStr = getConfig();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载布局文件
		mRootView = inflater.inflate(R.layout.scancode_layout, container, false);

		return mRootView;
	}

	/**
	 * Writes nothing into the bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Arguments have to be read before the views that use mIsFromMiniapp and mConfigStr, and
		// mFinderView and mSurfaceView have to be bound before initTitleView.
		super.onViewCreated(view, savedInstanceState);
		initData();

		initTopViews();
		initScanModeContainer();
		initVisibleConfig();

		initUrlConfig();

		mScanTitleTv = mRootView.findViewById(R.id.scan_title_tv);
		mFinderView = mRootView.findViewById(R.id.viewfinder_view);
		mSurfaceView = mRootView.findViewById(R.id.surface_view);
		mSurfaceHolder = mSurfaceView.getHolder();

		// The callback records surface creation and loss so preview setup can wait for a surface.
		mSurfaceHolder.addCallback(mSurfaceCallBack);

		mAlbumScanResultView = mRootView.findViewById(R.id.scan_result_album_layout);
		mAlbumScanResultView.setVisibility(View.GONE);
		mAlbumScanResultView.setOnClickListener(mClickListener);

		mBtnAlbumScanResultBack = mRootView.findViewById(R.id.album_scan_result_btn_back);
		mBtnAlbumScanResultBack.setVisibility(View.GONE);
		mBtnAlbumScanResultBack.setOnClickListener(mClickListener);

		mRootView.findViewById(R.id.btn_back).setOnClickListener(mClickListener);

		if (mScanMode != null){
			mScanMode.setDefaultMode(mScanType);
		}
		initTitleView();
		// On a first display mBqcServiceSetup is still false, so this call does nothing yet.
		configPreviewAndRecognitionEngine();

		//判断权限
		if (!PermissionsHelper.hasAllPermissions(Manifest.permission.CAMERA)) {
			// A grant takes the same path as an already-held permission; a denial only shows the
			// denied dialog.
			PermissionsHelper.requestPermissionsWithRationale(mActivity, "当您使用扫描时需要用到摄像头权限", new PermissionsHelper.PermissionCallbacks() {
				@Override
				public void onPermissionsGranted(int requestCode, List<String> perms) {
					isPermissionGranted = true;
					initScanServiceFromSolid();
				}

				@Override
				public void onPermissionsDenied(int requestCode, List<String> perms) {
					PermissionsHelper.showDeniedDialog(perms, true);
				}
			}, Manifest.permission.CAMERA);
		} else {
			isPermissionGranted = true;
			initScanServiceFromSolid();
		}
	}

	/**
	 * Keeps icon, label and accessibility description in step with the requested state; it does
	 * not switch the torch itself.
	 */
	private void setFlashLightViewState(boolean flag) {
		String btnText = null;
		if (flag) {
			mBtnFlashLightIcon.setImageResource(R.drawable.falshlight_on);
			btnText = getString(R.string.text_btn_flashlight_on);
		} else {
			mBtnFlashLightIcon.setImageResource(R.drawable.falshlight_off);
			btnText = getString(R.string.text_btn_flashlight_off);
		}
		mBtnFlashLightText.setText(btnText);
		mBtnFlashLightText.setContentDescription(btnText);
	}

	/**
	 * Title taps open the URL the finder view supplies, subject to the scheme check in
	 * openNewPage; the touch listener for tap focus, double-tap zoom and pinch zoom is attached
	 * here as well.
	 */
	private void initTitleView() {
		mFinderView.setModeTitle(mScanType);
		mFinderView.setTitleClickListener(new ViewfinderTaobaoView.ITitleClickListener() {
			@Override
			public void onTitleClick(String url) {
				openNewPage(url);
			}
		});

		mSurfaceView.setOnTouchListener(getSurfaceViewOnTouchListener());
	}

	/**
	 * Pixel distance between two fingers at the start of a pinch; a value below 0.1 means no pinch
	 * is in progress.
	 */
	private float mLastTwoFingerDistance;

	private View.OnTouchListener getSurfaceViewOnTouchListener() {
		return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v != mSurfaceView) {
                    return false;
                }
                // On finger lift, a tap within TIME_DOUBLE_CLICK of the previous lift toggles
                // zoom, and any other tap asks the service to refocus.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    mLastTwoFingerDistance = 0;
                    long currentTime = System.currentTimeMillis();
                    if(currentTime - mLastActionUp < TIME_DOUBLE_CLICK) {  //双击
                        mLastActionUp = 0;
                        if (mScanService != null) {
                            if (mDoubleZoom) {
                                mScanService.setSmoothZoom(Integer.MIN_VALUE, false);
                                mDoubleZoom = false;
                            } else {
                                mScanService.setSmoothZoom(Integer.MAX_VALUE, false);
                                mDoubleZoom = true;
                            }
                        }
                    } else {  //不是双击
                        mLastActionUp = currentTime;

                        if(mScanService != null){
                            mScanService.refocus();
                        }
                    }
                } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Only two-finger moves are consumed; other moves return false so the event
                    // can go to other handlers.
                    if (event.getPointerCount() == 2) {
                        // The first two-finger move only records the baseline distance.
                        if (mLastTwoFingerDistance < 0.1f) {
                            float x = event.getX(0);
                            float y = event.getY(0);

                            float x2 = event.getX(1);
                            float y2 = event.getY(1);
                            mLastTwoFingerDistance = (float) Math.sqrt(Math.pow(y - y2, 2) + Math.pow(x - x2, 2));
                        } else {
                            float x = event.getX(0);
                            float y = event.getY(0);

                            float x2 = event.getX(1);
                            float y2 = event.getY(1);
                            float towFingerDistance = (float) Math.sqrt(Math.pow(y - y2, 2) + Math.pow(x - x2, 2));
                            // The distance change is truncated to int and divided by ZOOM_PACE
                            // (20): growing 50 px gives step 2 and zooms in, growing 30 px gives 1
                            // and is ignored, and shrinking 45 px gives -2 and zooms out. The
                            // baseline is not updated afterwards, so each later move measures from
                            // the pinch start.
                            int step = (int) (towFingerDistance - mLastTwoFingerDistance) / ZOOM_PACE;
                            if (Math.abs(step) > 1) {   //过滤干扰，使缩放更平稳
                                if (mScanService != null) {
                                    mScanService.setZoom(step);
                                    mScanService.getCurrentZoom();
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                } else {  //其他情况，重置双指距离
                    // Any other action, such as ACTION_DOWN, clears the baseline so the next pinch
                    // measures afresh.
                    mLastTwoFingerDistance = 0;
                }
                return true;
            }
        };
	}

	/**
	 * 相册扫码结果页的返回处理
	 */
	public boolean onKeyDownBackForAlbumScan() {
		// With the album result on screen this hides it and its markers and restarts the camera,
		// returning true so the caller treats the back press as handled; otherwise it returns
		// false and changes nothing.
		if (isAlbumScanResultViewVisible()) {
			mAlbumScanResultView.setVisibility(View.GONE);
			mBtnAlbumScanResultBack.setVisibility(View.GONE);
			hideMaskLayer(REASON.ALBUM);
			autoStartScanWithAnimation("AlbumScan");
			return true;
		}

		return false;

	}

	private boolean isAlbumScanResultViewVisible() {
		return mAlbumScanResultView != null && mAlbumScanResultView.getVisibility() == View.VISIBLE;
	}


	/**
	 * A null mode view counts as not AR.
	 */
	private boolean isArMode() {
		return mScanMode != null && SCANMODE.AR.equals(mScanMode.getCurMode());
	}

	/**
	 * 提示对话框的确定按钮事件
	 */
	private final DialogInterface.OnClickListener mScanViewBlockDialogPositiveListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Closes any album result first; when that view was showing, the scan is started
			// twice, once inside onKeyDownBackForAlbumScan and once below.
			onKeyDownBackForAlbumScan();
			autoStartScanWithAnimation("BlockDialogPositive");
		}
	};

	/***
	 * 点击事件监听
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.btn_back) {
				UniApi.getUserTracker().uploadClickProps(view, "Back", null, "181.8947326.6275237.9389");

				// A mini-app caller gets a cancel broadcast before the page finishes, so it
				// receives an outcome for the back press.
				if (mIsFromMiniapp) {
					Intent intent = new Intent();
					intent.putExtra("is_cancel", true);
					intent.setAction("com.taobao.trip.scancode.miniapp");
					LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
				}

				UniApi.getNavigator().finish(getContext());
			} else if (view.getId() == R.id.btn_album) {
				UniApi.getUserTracker().uploadClickProps(view, "ScanAlbum", null, "181.8947326.6275237.9391");
				showAlbumImageChooser();
			}  else if (view.getId() == R.id.btn_help) {
				UniApi.getUserTracker().uploadClickProps(view, "ScanHelp", null, "181.8947326.6275237.9393");
				openHelper();
			} else if (view.getId() == R.id.btn_flashlight_layout) {
				// No click tracking here because turnLight uploads its own event.
				turnLight();
			} else if (view.getId() == R.id.album_scan_result_btn_back) {
				UniApi.getUserTracker().uploadClickProps(view, "AlbumResultBack", null, "181.8947326.6275237.album_back");
				onKeyDownBackForAlbumScan();
			}
		}
	};

	private void openHelper() {
		UniApi.getNavigator().openPage(mActivity, "scan_helper", null, Anim.none);
	}

	/**
	 * Accepts only http, https, page and zenvelix prefixes, matched case-sensitively here unlike
	 * the lowercased test in parseSingleMaResult; returns false and does nothing for other or
	 * empty URLs.
	 */
	private boolean openNewPage(String url) {
		if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://")
				|| url.startsWith("page://") || url.startsWith("zenvelix://"))) {
			mIsBackFromAr = true;
			OpenPageHelper.openUrl(this, url, new BeginScan() {
				@Override
				public void onBeginScan() {
					mIsGotoNewPage = true;
				}
			}, null, mScanViewBlockDialogPositiveListener);
			return true;
		}
		return false;
	}

	/**
	 * 使用相册
	 */
	private void showAlbumImageChooser() {
		try {
			int currentapiVersion = Build.VERSION.SDK_INT;

			// Below Android 6.0 storage permission is granted at install time, so the picker opens
			// directly.
			if (currentapiVersion < Build.VERSION_CODES.M) {
				startPicPickActivity();
			} else {
				boolean storageAllowed = PermissionsHelper.hasAllPermissions(
						Manifest.permission.READ_EXTERNAL_STORAGE);
				if (!storageAllowed) {
					PermissionsHelper.requestPermissionsWithRationale(mActivity, "当您选取图片时需要用到读手机存储权限", new PermissionsHelper.PermissionCallbacks() {
						@Override
						public void onPermissionsGranted(int requestCode, List<String> perms) {
							startPicPickActivity();
						}

						@Override
						public void onPermissionsDenied(int requestCode, List<String> perms) {
							mUIHelper.toast("请在手机的“设置>应用>飞猪>权限>手机存储权限”，设置为“允许”后再试试", Toast.LENGTH_SHORT);
						}
					}, Manifest.permission.READ_EXTERNAL_STORAGE);
				} else {
					startPicPickActivity();
				}

			}
		} catch (Exception e) {
			UniApi.getLogger().e(TAG, e.toString());
		}

	}

	/**
	 * 调用系统相册
	 */
	private void startPicPickActivity() {
		// The chosen image returns as a content URI, which onActivityResult resolves to a file
		// path through the media DATA column.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, SELECT_PIC);
	}

	/**
	 * 翻转手电筒的状态
	 */
	private void turnLight() {
		// The stored state flips first so the icon and the torch request follow the same value.
		UniApi.getUserTracker().uploadClickProps(mBtnFlashLightIcon, "ScanFlashLight", null, "181.8947326.6275237.9392");
		isLighted = !isLighted;
		setFlashLightViewState(isLighted);
		if (mScanService != null) {
			mScanService.setTorch(isLighted);
		}
	}

	private SurfaceHolder.Callback mSurfaceCallBack = new SurfaceHolder.Callback() {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Keeping the new holder lets configPreviewAndRecognitionEngine proceed when the
			// parameters arrived before the surface.
			mSurfaceHolder = holder;
			configPreviewAndRecognitionEngine();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// With the holder cleared, preview setup waits for the next surfaceCreated.
			mSurfaceHolder = null;
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
								   int height) {
		}
	};


	@Override
	public void onDestroy() {
		// Releases in reverse of setup: the scan service, the handler's worker thread, the logger
		// registration, both handlers' queued work, then the receiver registered in onCreate.
		super.onDestroy();
		dismissProgressDialog();

		if (mScanService != null) {
			mScanService.serviceOut(null);
		}

		if (mScanHandler != null) {
			mScanHandler.reset();
			mScanHandler.stopThread();
		}

		MaLogger.unRegisterLogger();

		if (mMainHandler != null){
			mMainHandler.removeCallbacksAndMessages(null);
			mMainHandler = null;
		}

		if (mTimeOutHandler != null){
			mTimeOutHandler.removeCallbacksAndMessages(null);
			mTimeOutHandler = null;
		}

		unregisterOuterUrlBroadcastReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		UniApi.getLogger().d(LOGTAG, "onPause");
		stopScanWithAnimation(REASON.ON_PAUSE);

		pauseOrResume = -1;
		// An album result stays marked on screen so it is still visible when the page returns.
		if (!isAlbumScanResultViewVisible()) {
			hideMaskLayer(REASON.ON_PAUSE);
		}
		// Removes the surface callback added in onViewCreated.
		mSurfaceHolder.removeCallback(mSurfaceCallBack);
		isLighted = false;
		if (mScanService != null) {
			mScanService.setTorch(isLighted);
		}
		setFlashLightViewState(false);

		// A mini-app caller is sent a cancel on every pause, not only when the back button is
		// pressed.
		if (mIsFromMiniapp) {
			Intent intent = new Intent();
			intent.putExtra("is_cancel", true);
			intent.setAction("com.taobao.trip.scancode.miniapp");
			LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UniApi.getLogger().d(LOGTAG, "onResume");
		// While an album result is showing the camera stays off until the user leaves that view.
		if (!isAlbumScanResultViewVisible()) {
			autoStartScanWithAnimation("onResume");
		}
		pauseOrResume = 1;

		if (mIsGotoNewPage) {
			mIsGotoNewPage = false;
		}

		// Rebuilds the handler when missing; mScanService may still be null here if permission has
		// not been granted.
		if (mScanHandler == null) {
			mScanHandler = new ScanHandler();
			mScanHandler.setScanService(mScanService);
		}

		setFlashLightViewState(false);
	}

	/**
	 * 处理返回的相册图片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
									Intent imageReturnedIntent) {
		// Cancelled picks, missing data and other request codes are ignored.
		if (requestCode == SELECT_PIC && resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
			Uri selectedImageUri = imageReturnedIntent.getData();
			//MediaStore.Images.Media.DATA为图片文件路径所在的列
			String[] proj = {MediaStore.Images.Media.DATA};
			// Checked after the result arrives because the activity may be finishing by then.
			if (mActivity == null || mActivity.isFinishing()){
				return;
			}
			// path stays null when the cursor has no row or lacks the DATA column, and that null
			// still goes to the decoder.
			Cursor cursor = mActivity.getContentResolver().query(
					selectedImageUri, proj, null, null, null);
			if (cursor != null) {
				String path = null;
				try {
					//将光标移至开头
					if (cursor.moveToFirst()) {
						int column_index = cursor
								.getColumnIndex(proj[0]);
						//根据索引值获取图片路径
						if (column_index >= 0) {
							path = cursor.getString(column_index);
						}
					}
				} finally {
					// Closed in finally so a failing read still releases the cursor.
					cursor.close();
				}

				// The decoder is chosen by the mode current when the result arrives, not when the
				// picker opened.
				if (isArMode()) {
					executeArDecodeFromPath(path);
				} else {
					executeDecodeQrImageFromPath(path);
				}
			}
		}
	}

	/**
	 * 开始扫描：初始化相机并设置识别回调
	 */
	private void autoStartScan(int mode) {
		// Returns quietly until initScanService has created the camera handler; each call
		// re-registers the result callbacks and opens the camera.
		if (mCameraHandler == null) {
			return;
		}

		if (mode == 1) {
			CameraHandler.mConsiderContext = true;
		}
		mCameraHandler.init(mActivity, mBqcCallback, mode);
		// The producer is asked for a callback per engine type; only SCAN_MA gets one and other
		// types get null.
		mScanHandler.setScanCallbacks(mActivity, new ScanHandler.ScanResultCallbackProducer() {
			@Override
			public BQCScanEngine.EngineCallback createEngineCallback(ScanType type) {
				if (type == ScanType.SCAN_MA) {
					return new MaScanCallbackWithDecodeInfoSupport() {
						@Override
						public void onGetAvgGray(int avgGray, int extra) {
							// Two thresholds leave a dead band: below 80 shows the torch button,
							// above 95 hides it unless the torch is on, and 80 to 95 leaves it as
							// it is, so brightness near one edge does not make the button flicker;
							// both changes are posted to the main handler.
							if (avgGray < 80) {
								mMainHandler.post(new Runnable() {
									@Override
									public void run() {
										if (mBtnFlashLightLayout != null){
											mBtnFlashLightLayout.setVisibility(View.VISIBLE); // 手电筒入口显示
										}
									}
								});

							} else if (avgGray > 95) {
								mMainHandler.post(new Runnable() {
									@Override
									public void run() {
										//如果手电通是打开的，则不关闭
										if (mScanService != null && mScanService.isTorchOn()) {
											return;
										}
										mBtnFlashLightLayout.setVisibility(View.GONE); // 手电筒入口不显示
									}
								});
							}

						}

						@Override
						public boolean onMaCodeInterceptor(BQCScanResult scanResult) {
							UniApi.getLogger().d(LOGTAG, "onMaCodeInterceptor");

							if (isArMode()) {
								return true;
							}

							boolean hasQr = false;
							// A result that is not a MultiMaScanResult counts as having no QR
							// code.
							if(scanResult instanceof MultiMaScanResult){
								MultiMaScanResult mr = (MultiMaScanResult)scanResult;
								if (mr.maScanResults != null){
									for(MaScanResult r : mr.maScanResults){
										if (r != null && r.type == MaScanType.QR){
											hasQr = true;
											break;
										}
									}
								}
							}

							if(!hasQr){
								alertUnSupportScanCode();
								return true;
							}

							return false;
						}

						@Override
						public void onResultMa(MultiMaScanResult scanResult) {
							UniApi.getLogger().d(LOGTAG, "onResultMa");
							if (scanResult == null ) {
								return;
							}

							if (mScanRect == null || mCameraPreviewWidth == null || mCameraPreviewHeight == null) {
								return;
							}

							MaScanResult[] results = scanResult.maScanResults;

							if (results == null) {
								return;
							}

							if (results.length < 1) {
								return;
							}

							results = filterQrScanResults(results);

							if (results.length < 1) {
								return;
							}

							REASON reason = results.length == 1 ? REASON.SINGLE : REASON.MULTI;

							handleMultiQrCode(results, reason, null);
						}

						// The remaining callbacks return fixed defaults or do nothing.
						@Override
						public boolean isFocusAreaChange() {
							return false;
						}

						@Override
						public int getCodeStatus(String code) {
							return 0;
						}

						@Override
						public MaScanCallback.ScanRecognizeState onScanRecognizeState() {
							return null;
						}

						@Override
						public void updateDeviceInfo(ScanDeviceInfo deviceInfo) {
						}

						@Override
						public void onGetMaPosition(int first, int second, int third) {
						}

						@Override
						public void onLostMaPosition() {
						}

						@Override
						public void onGetDiagnosedScanScene(Map<String, String> scene) {
						}

						@Override
						public void onGetOverExposurePosition(int first, int second, int third) {
						}

						@Override
						public void onGetMaProportionAndSource(float proportion, int source, boolean
								flag) {
						}

						@Override
						public void onScanResultType(int resultType, MultiMaScanResult scanResult) {
						}

						@Override
						public void onGetRecognizeStage(int stage) {
						}

						@Override
						public void onGetWhetherFrameBlur(float first, float second, boolean blurred) {
						}

						@Override
						public void onGetWhetherFrameBlurSVM(boolean blurred, long first, long second) {
						}

						@Override
						public String getSourceId() {
							return null;
						}

						@Override
						public String getCurrentActivity() {
							return null;
						}
					};
				}
				return null;
			}
		});
		// The camera is opened only after the callbacks above are registered.
		startPreview();
	}

	@Override
	public String getPageName() {
		return "Scanner_Index";
	}

	@Override
	public String getPageSpmCnt() {
		return "181.8947326.0.0";
	}

	/**
	 * May run on a worker thread: the stop is posted to the main handler while the alert is
	 * requested straight away, and its confirm button closes any album result and restarts
	 * scanning.
	 */
	private void alertUnSupportScanCode() {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				stopScanWithAnimation(REASON.UN_SUPPORT);
			}
		});
		// The message is wrapped in a centred span for the alert's HTML text.
		mUIHelper.alert("提示", "<span style=\"text-align: center;\">" + mActivity.getResources().getString(R.string.scan_result_dialog_msg_un_support) + "</span>","我知道了", mScanViewBlockDialogPositiveListener, "", null);
	}

	/**
	 * Draws a tappable marker per code over the preview or over the picked image: camera results
	 * size the container to the surface and map markers from the preview size with clipping, while
	 * album results fit the bitmap to the screen, centre it and let the container fill the screen.
	 */
	private void createMultiCodesGuide(@NonNull final MaScanResult[] results, REASON reason, Bitmap bitmap) {
		int width = mSurfaceView.getWidth();
		int height = mSurfaceView.getHeight();

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a single code the delayed handler in handleMultiQrCode acts, so a marker
				// tap does nothing.
				if (results.length == 1) {
					return;
				}
				BreatheView selectedRect = (BreatheView) v;
				MaScanResult result = selectedRect.getMaScanResult();
				parseSingleMaResult(result);

				if (REASON.ALBUM.equals(reason)) {
					mAlbumScanResultView.setVisibility(View.GONE);
					mBtnAlbumScanResultBack.setVisibility(View.GONE);
					hideMaskLayer(REASON.ALBUM);
				} else {
					hideMaskLayer(reason);
				}

				onKeyDownBackForAlbumScan();
			}
		};

		// Missing preview sizes become 0 for the marker mapping.
		int previewHeight = mCameraPreviewHeight == null ? 0 : mCameraPreviewHeight;
		int previewWidth = mCameraPreviewWidth == null ? 0 : mCameraPreviewWidth;

		MultiCodesGuideContainer container;
		boolean isClip;
		int offsetX = 0;
		int offsetY = 0;

		if(REASON.ALBUM.equals(reason)){
			isClip = false;
			// Album results need a live bitmap; without one nothing is drawn.
			if (bitmap == null || bitmap.isRecycled()){
				UniApi.getLogger().e(LOGTAG, "bitmap is " + (bitmap == null ? "null" : "recycled"));
				return;
			}

			((ImageView)mAlbumScanResultView.findViewById(R.id.album_scan_result_image_view)).setImageBitmap(bitmap);
			mAlbumScanResultView.setVisibility(View.VISIBLE);
			mBtnAlbumScanResultBack.setVisibility(View.VISIBLE);
			previewWidth = bitmap.getWidth();
			previewHeight = bitmap.getHeight();

			// On a 1080x2340 screen, a 3000x4000 photo has ratio 1.333, below 2.167, so width
			// becomes 1080, height 1440 and offsetY (2340-1440)/2 = 450.
			double previewRatio = previewHeight * 1.0 / previewWidth;
			int screenWidth = CommonHelper.getScreenWidth(mActivity);
			int screenHeight = CommonHelper.getScreenHeight(mActivity);
			if (previewRatio < screenHeight * 1.0 / screenWidth) {    // 以屏幕的宽为基准
				width = screenWidth;
				height = (int) (previewRatio * screenWidth);
				offsetY = (screenHeight - height) / 2;
			} else {    // 以屏幕的高为基准
				// A taller 1000x3000 photo has ratio 3, so height becomes 2340, width 2340/3 = 780
				// and offsetX (1080-780)/2 = 150.
				width = (int) (screenHeight * 1.0 / previewRatio);
				height = screenHeight;
				offsetX = (screenWidth - width) / 2;
			}

			container = (MultiCodesGuideContainer) mRootView.findViewById(R.id.album_multi_codes_container);
			mAlbumMultiCodesGuideContainer = container;

			// 相册结果的标记层铺满屏幕
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
			// The container spans the full screen and the offsets place markers over the centred
			// image.
			params.width = screenWidth;
			params.height = screenHeight;
			params.setMargins(0, 0, 0, 0);
			container.setLayoutParams(params);
		}else{
			// Camera markers are drawn with clipping and the container matches the surface size.
			isClip = true;
			container = (MultiCodesGuideContainer)mRootView.findViewById(R.id.multi_codes_container);
			mMultiCodesGuideContainer = container;

			//如果输出大图，尽量和硬件输出保持一致
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
			params.width = width;
			params.height = height;
			container.setLayoutParams(params);
		}

		// Heights are passed before widths here, both for the preview size and for the view size.
		container.showMultiCodesGuide(results, previewHeight, previewWidth, isClip, height, width, offsetX, offsetY, listener);
	}

	/**
	 * 处理扫描结果
	 *
	 * 结果可能在子线程获取，UI显示在主线程
	 */
	private void handleMultiQrCode(@NonNull final MaScanResult[] results, final REASON reason, final Bitmap bitmap){
		// A single code is acted on 500 ms later, so the immediate post below has already stopped
		// the camera and drawn its marker.
		if(results.length == 1){
			mMainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					parseSingleMaResult(results[0]); //主线程处理单结果
					hideMaskLayer(reason);
					onKeyDownBackForAlbumScan();
				}
			}, 500);
		}

		// Runs for any count: the camera stops and markers are drawn, and with several codes the
		// user picks one by tapping.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				stopScanWithAnimation(reason);
				createMultiCodesGuide(results, reason, bitmap);
			}
		});
	}

	/**
	 * Own handling opens a page for QR text whose trimmed, lowercased form starts with one of the
	 * four schemes, shows a content dialog when the config switch allows, or shows the unsupported
	 * alert or a toast; return mode sends the text to the caller and finishes.
	 */
	private void parseSingleMaResult(MaScanResult r) {
		if (!mIsReturnResult) {   //走自己的处理分支
			if (r.type == MaScanType.QR) {     //若进行二维码扫描
				String url = r.text;

				if (TextUtils.isEmpty(url)) {
					alertUnSupportScanCode();
					return;
				}

				// Lowercasing is used only for the prefix test; the original text is what gets
				// opened.
				String lowerUrl = url.trim().toLowerCase();

				UniApi.getLogger().d(TAG, "parseSingleMaResult url:" + url);
				if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")
						|| lowerUrl.startsWith("page://") || lowerUrl.startsWith("zenvelix://")) {

					OpenPageHelper.openUrl(this, url, new BeginScan() {
						@Override
						public void onBeginScan() {
							mIsGotoNewPage = true;
						}
					}, new SaveScanResult() {
						@Override
						public void onSaveResult(boolean succeed) {
						}
					}, mScanViewBlockDialogPositiveListener);
				} else if (!isMtlUpdateCode(r.text) && isAllowShowDialog(MaScanType.QR)){
					String msg = "二维码内容：" + "\n" + r.text;
					OpenPageHelper.showDialog(mActivity, "", msg, null, true, "", null, "", null)
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
								}
							});
				} else {
					alertUnSupportScanCode();
				}
			} else if (r.type == MaScanType.PRODUCT) {
				// With their switch off, barcodes and express numbers are dropped without a
				// message.
				if (isAllowShowDialog(MaScanType.PRODUCT)){
					String msg = "条码内容：" + "\n" + r.text;
					OpenPageHelper.showDialog(mActivity, "", msg, null, true, "", null, "", null)
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
								}
							});
				}
			} else if (r.type == MaScanType.EXPRESS) {
				if (isAllowShowDialog(MaScanType.EXPRESS)){
					String msg = "快递单号：" + "\n" + r.text;
					OpenPageHelper.showDialog(mActivity, "", msg, null, true, "", null, "", null)
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
								}
							});
				}
			} else if(!TextUtils.isEmpty(r.text)) {
				if (isAllowShowDialog(null)) {
					String msg = "扫描内容：" + "\n" + r.text;
					OpenPageHelper.showDialog(mActivity, "", msg, null, true, "", null, "", null)
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
								}
							});
				} else {
					// (01) marks non-empty text of another type with dialogs off; (02) below marks
					// empty text of another type.
					mUIHelper.toast("暂不支持，请重试。(01)", Toast.LENGTH_SHORT);
				}
			}else {
				mUIHelper.toast("暂不支持，请重试。(02)", Toast.LENGTH_SHORT);
			}
		} else {  //直接返回值给自己的mActivity的处理分支
			// Empty text is ignored and the page stays open.
			if (TextUtils.isEmpty(r.text)) {
				return;
			}
			// Mini-app callers get content and type name by local broadcast; other callers get an
			// activity result.
			if (mIsFromMiniapp) {
				Intent intent = new Intent();
				intent.putExtra("is_cancel", false);
				intent.putExtra("scan_content", r.text);
				intent.putExtra("scan_type", r.type.name());
				intent.setAction("com.taobao.trip.scancode.miniapp");
				LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
			} else if (!TextUtils.isEmpty(r.text)) {
				if (mIsFromMiniapp) {
					Intent intent = new Intent();
					intent.putExtra("is_cancel", false);
					intent.putExtra("scan_content", r.text);
					intent.putExtra("scan_type", r.type.name());
					intent.setAction("com.taobao.trip.scancode.miniapp");
					LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
				} else {
					Intent intent = new Intent();
					// H5 callers receive a JSON string such as {"scan_content":"abc"} in the value
					// extra.
					if (mIsFromH5) {  // H5 兼容
						JSONObject value = new JSONObject();
						value.put("scan_content", r.text);
						intent.putExtra("value", value.toJSONString());
					} else {  //扫一扫简单返回信息，由业务方处理
						intent.putExtra("scan_content", r.text);
					}
					if(mActivity != null){
						mActivity.setResult(Activity.RESULT_OK, intent);
					}
				}
				UniApi.getNavigator().finish(mActivity);
			}
			UniApi.getNavigator().finish(mActivity);
		}
	}

	/**
	 * 识别动态部署调试码
	 */
	private boolean isMtlUpdateCode(String url){
		// Only in debuggable builds: a QR text that parses as a JSON object with a dynamicdeploy
		// key passes its url to the update data source, turns logging on and closes the page,
		// returning true; non-JSON text makes the parser throw, which is logged and yields false.
		try{
			if(EnvironUtils.isDebuggable() && !TextUtils.isEmpty(url)) {
				//解析dynamicdeploy
				JSONObject jsonObject = JSON.parseObject(url);
				if (jsonObject.containsKey("dynamicdeploy")) {
					//开启动态部署调试模式
					String dynamicDeployUrl = jsonObject.getJSONObject("dynamicdeploy").getString("url");
					UpdateDataSource.l().h(dynamicDeployUrl);
					mUIHelper.toast("dynamicdeploy", Toast.LENGTH_SHORT);

					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
					//日志打开
					sp.edit().putString("printLog", "true").commit();
					TLogInitializer.j().A(true);

					UniApi.getNavigator().finish(mActivity);
					return true;
				}
			}
		}catch(Throwable ex){
			UniApi.getLogger().w(TAG, ex);
		}
		return false;
	}


	/**
	 * ALBUM clears the album overlay and every other reason clears the camera overlay; a container
	 * not yet created is skipped.
	 */
	private void hideMaskLayer(REASON reason){
		UniApi.getLogger().d(LOGTAG, "hideMaskLayer: " + reason);
		if (REASON.ALBUM.equals(reason)) {
			// 相册识别，结果展示一张带标记的照片
			if (mAlbumMultiCodesGuideContainer != null) {
				mAlbumMultiCodesGuideContainer.hideMaskLayer();
			}
		} else {
			// 相机扫描的标记层
			if (mMultiCodesGuideContainer != null) {
				mMultiCodesGuideContainer.hideMaskLayer();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cached activity is used by most later methods, so it has to be set before anything
		// else here.
		mActivity = getActivity();
		if (mActivity != null && !mActivity.isFinishing()) {
			UniApi.getUserTracker().trackPageEnter(mActivity, getPageName(), null);
		}
		mUIHelper = new UIHelper(mActivity);
		// Stays up until initScanServiceFromSolid dismisses it.
		showProgressDialog();

		// Matched by unregisterOuterUrlBroadcastReceiver in onDestroy.
		registerOuterUrlBroadcastReceiver();
	}

	/**
	 * Opens a URL from an external broadcast through the same OpenPageHelper path as scan results,
	 * but only in debuggable builds; other builds just log.
	 */
	public BroadcastReceiver mOuterUrlBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (EnvironUtils.isDebuggable()) {
				UniApi.getLogger().d(TAG, "###" + "in debug model");
				String url = "";
				try {
					// Read inside a try so a failing extra leaves url empty; a null value is then
					// caught by the empty check.
					url = intent.getStringExtra("url");
				} catch (Exception ee) {
					UniApi.getLogger().e(TAG, ee.toString());
				}

				if (!TextUtils.isEmpty(url)){
					UniApi.getLogger().d(TAG, "###" + "onReceive in mOuterUrlBroadcastReceiver");
					ScanHomeFragment fragment = ScanHomeFragment.this;
					OpenPageHelper.openUrl(fragment, url, new BeginScan() {
						@Override
						public void onBeginScan() {
							mIsGotoNewPage = true;
						}
					}, new SaveScanResult() {
						@Override
						public void onSaveResult(boolean succeed) {
						}
					}, fragment.mScanViewBlockDialogPositiveListener);
				}
			} else {
				UniApi.getLogger().d(TAG, "###" + "ignore in not Debug");
			}

		}
	};

	/**
	 * Registered on the activity with this action as the only filter.
	 */
	private void registerOuterUrlBroadcastReceiver(){
		IntentFilter filter = new IntentFilter("com.taobao.trip.scan.outer");
		if (mActivity != null) {
			mActivity.registerReceiver(mOuterUrlBroadcastReceiver, filter);
		}
	}

	/**
	 * Called from onDestroy and pairs with the registration in onCreate.
	 */
	public void unregisterOuterUrlBroadcastReceiver(){
		if (mActivity != null) {
			mActivity.unregisterReceiver(mOuterUrlBroadcastReceiver);
		}
	}

	/**
	 * Camera and engine lifecycle callbacks registered in autoStartScan(int); UI-facing work is
	 * moved to the main thread with runOnUiThread or mMainHandler.
	 */
	private final BQCScanCallback mBqcCallback = new BQCScanCallback() {
		@Override
		public void onCameraReady() {
		}

		@Override
		public void onStartingPreview() {
		}

		@Override
		public void onFirstFrameRecognized() {
			// Starts the per-session frame count again.
			mFrameRecognizedCount = 0;
		}

		@Override
		public void onFrameRecognized(byte[] PreviewFrame, int qrcodeNumber) {
			// Counted before the pause and frame checks, so frames that are then dropped still
			// count.
			mFrameRecognizedCount++;
			if (pauseOrResume == -1 || mActivity == null || mActivity.isFinishing()) return;
			if (PreviewFrame == null || PreviewFrame.length < 1) return;

			isArMode();
		}

		@Override
		public void onParametersSetted(final long code) {
			if (mActivity == null || mActivity.isFinishing()) {
				return;
			}
			// postcode and mBqcServiceSetup are written on the UI thread, the same thread that
			// reads them in configPreviewAndRecognitionEngine and stopScanAndCamera.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					postcode = code;
					mBqcServiceSetup = true;
					configPreviewAndRecognitionEngine();
				}
			});

		}

		@Override
		public void onPreviewFrameShow() {
			// Skipped while paused; otherwise initScanRect runs through the main handler because
			// it reads view sizes, once per shown-frame callback.
			if (pauseOrResume == -1) return;
			if (mActivity == null || mActivity.isFinishing()) {
				return;
			}
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					initScanRect();

				}
			});

		}

		@Override
		public void onSurfaceAvaliable() {
			// Ignored while paused; otherwise tells the camera handler the surface is available
			// again.
			if (pauseOrResume == -1) {
				return;
			}
			if (mScanService != null) {
				mCameraHandler.onSurfaceViewAvailable();
			}
		}

		@Override
		public void onSurfaceUpdated() {
		}

		@Override
		public void onCameraOpened() {
		}

		@Override
		public void onParametersConfirmed() {
		}

		@Override
		public void onError(final BQCScanError err) {
			UniApi.getLogger().e(LOGTAG, "onError(), error=" + err.msg);

			if (pauseOrResume == -1) {
				return;
			}

			if (mActivity == null || mActivity.isFinishing()) {
				return;
			}
		}

		// The remaining callbacks need no handling here, and getBizToken returns null.
		@Override
		public void onCameraManualFocusResult(boolean result) {
		}

		@Override
		public void onCameraErrorResult(int ret) {
		}

		@Override
		public void onPreOpenCamera() {
		}

		@Override
		public void onCameraAutoFocus(boolean success) {
		}

		@Override
		public void onCameraParametersSetFailed() {
		}

		@Override
		public void onCameraClose() {
		}


		@Override
		public void onCameraFrameRecognized(boolean result, long timeStamp) {
		}

		@Override
		public void onEngineLoadSuccess() {
		}

		@Override
		public void onSetEnable() {
		}

		@Override
		public void onOuterEnvDetected(boolean isOuter) {
		}

		@Override
		public void onOperateCameraException(BQCScanError.OperateCameraException ex) {
		}

		@Override
		public String getBizToken() {
			return null;
		}
	};

	/**
	 * Maps the on-screen scanner area into preview coordinates with ImageUtils.computeCropRects,
	 * leaving room for the bottom mode bar, and applies the first rectangle as both scan region
	 * and focus area; a null result leaves the previous rects in place.
	 */
	private void initScanRect() {
		if(mScanService == null) return;

		final int width = mSurfaceView.getWidth();
		final int height = mSurfaceView.getHeight();

		// The casts expect the service to report these parameters as Integer; a missing value
		// stays null and is passed on as 0.
		mCameraPreviewWidth = (Integer) mScanService.getCameraParam("Preview_Width");
		mCameraPreviewHeight = (Integer) mScanService.getCameraParam("Preview_Height");

		// Uses getActivity() rather than mActivity, so it needs the fragment to be attached.
		float scaleSize = getActivity().getResources().getDimension(R.dimen.bottom_scan_mode_height);

		int cameraPreviewWidth = mCameraPreviewWidth == null ? 0 : mCameraPreviewWidth;
		int cameraPreviewHeight = mCameraPreviewHeight == null ? 0 : mCameraPreviewHeight;
		Rect[] rects = ImageUtils.computeCropRects(cameraPreviewWidth, cameraPreviewHeight, mRootView, width, height, 0, (int)scaleSize);
		if (rects != null) {
			mScanRect = rects[0];
			mFocusRect = rects[1];

			mScanService.setScanRegion(mScanRect);
			mScanService.setFocusArea(mScanRect);
		}
	}

	/**
	 * Adds the frame-callback option to a new parameter map, opens the camera with it and then
	 * enables scanning when the service exists; mCameraHandler must be non-null, which
	 * autoStartScan(int) checks before calling.
	 */
	public void startPreview() {
		Map<String, Object> cp = initCameraControlParams();
		cp.put("key_support_frame_callback", "yes");

		mCameraHandler.configAndOpenCamera(cp);
		if(mScanService != null) {
			mScanService.setScanEnable(true);
		}
	}
}
