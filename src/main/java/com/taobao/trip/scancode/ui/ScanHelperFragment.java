/*
 * Lets the user photograph a QR code and read its text. A tap on the photo area checks camera
 * permission on Android M and later, then launches the system capture intent, and onActivityResult
 * takes the returned bitmap. Decoding runs on the global executor, and the result is posted back
 * through a Handler to update the result label and reveal the copy button. mCopyText is the state
 * these paths share: a decode sets it, the refresh button clears it and the copy handler puts it
 * on the clipboard.
 */
package com.taobao.trip.scancode.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.executor.GlobalExecutorService;
import com.taobao.trip.commonui.widget.NavgationbarView;
import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.components.ComponentFactory;
import mivevan.android.navbar.components.IZenvelixIconFontComponent;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.tracker.page.TrackParams;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.util.List;

/**
 * 帮助页面，用于拍照识别二维码
 */

public class ScanHelperFragment extends Fragment implements TrackParams {
    private static final String TAG = "ScanHelperFragment_TAG";

    private static final int REQUEST_CODE_CAMERA = 45601;//用于获取图片回来的请求标识

    private RelativeLayout mRlTakePhoto;
    private View mRootView;
    private UIHelper uiHelper;
    private TextView mTvScanCopy;
    private TextView mTvScanResult;
    /**
     * This Handler is bound to the looper of the thread that constructs the fragment;
     * handleBitmapResult posts through it so view updates leave the worker thread.
     */
    private Handler mHandler = new Handler();
    /**
     * This is null before any successful decode and after a refresh; copy() does nothing for null
     * or empty text.
     */
    private String mCopyText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here from the activity and used for the permission-denied toast and the copy
        // toast.
        uiHelper = new UIHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.scan_helper_fragement, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRlTakePhoto = (RelativeLayout) mRootView.findViewById(R.id.photo_action_rv);
        mRlTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UniApi.getLogger().d(TAG, "sdk: " + Build.VERSION.SDK_INT);
                // Runtime permissions exist only from API 23 (M); below that, the capture intent
                // is launched directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    doPhotoActions();
                } else {
                    checkPermissions();
                }
            }
        });
        mTvScanResult = (TextView) mRootView.findViewById(R.id.recognition_result_tv);
        NavgationbarView navBar = (NavgationbarView) mRootView.findViewById(R.id.scan_helper_title);
        navBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        navBar.setTitle(getResources().getString(R.string.helper_title));
        // The refresh icon and back button are added only while the activity is alive; otherwise
        // the bar keeps just its title.
        if (null != getActivity() && !getActivity().isFinishing()) {
            IZenvelixIconFontComponent rightImage = ComponentFactory.createIconFontComponent(getContext());
            rightImage.setText(getString(R.string.icon_shuaxin));
            rightImage.setIconColor(Color.WHITE);
            navBar.setRightComponent((AbstractLayoutComponent) rightImage);
            navBar.setRightItemClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Refresh restores the placeholder label, drops the copy text and hides the
                    // copy button.
                    mTvScanResult.setText(getString(R.string.helper_answer_result));
                    mCopyText = null;
                    mTvScanCopy.setVisibility(View.GONE);
                }
            });
            navBar.showLeftBack(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    UniApi.getNavigator().goBack(getContext());
                }
            });
        }
        // The refresh listener above reads this field only when tapped, by which time it has been
        // assigned here.
        mTvScanCopy = (TextView) mRootView.findViewById(R.id.recognition_copy_tv);
        mTvScanCopy.setVisibility(View.GONE);
        mTvScanCopy.setOnClickListener(v -> handleCopyClick(v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled captures are ignored.
        if (REQUEST_CODE_CAMERA == requestCode && resultCode == Activity.RESULT_OK) {
            try {
                if (data == null) {
                    UniApi.getLogger().d(TAG, "data is null");
                    return;
                }
                //解析返回的图片得到bitmap
                Bundle extras = data.getExtras();
                if (extras == null) {
                    UniApi.getLogger().d(TAG, "extras is null");
                    return;
                }
                // A capture intent without EXTRA_OUTPUT returns a small thumbnail bitmap under the
                // "data" extra.
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                if (imageBitmap != null && null != getActivity() && !getActivity().isFinishing()) {
                    mTvScanResult.setText("识别中...请稍后");
                    // Decoding runs off the main thread, with the lambda capturing the bitmap.
                    GlobalExecutorService.getInstance().execute(() -> handleBitmapResult(imageBitmap));
                } else {
                    mTvScanResult.setText("（识别结果将显示在此）");
                }
            } catch (Exception e) {
                UniApi.getLogger().e(TAG,e.getMessage());
            }
        }
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // Android M 以后需要检查相机权限
        boolean cameraAccept = PermissionsHelper.hasAllPermissions(Manifest.permission.CAMERA);
        if (!cameraAccept) {
            // If permission is granted, the callback launches the capture; if it is denied, it
            // shows a toast naming the settings path.
            PermissionsHelper.requestPermissions2(getActivity(),
                    new PermissionsHelper.PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            // Some permissions have been granted
                            doPhotoActions();
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {
                            uiHelper.showToast("请在手机的“设置>应用>旅行App>权限>拍照和录像”，设置为“允许”后再试试", Toast.LENGTH_SHORT);
                        }
                    }, Manifest.permission.CAMERA);
        } else {
            doPhotoActions();
        }
    }

    /**
     * 调用相机拍照
     */
    private void doPhotoActions() {
        try {
            // The click is tracked before launching; if no camera app handles the intent, the
            // exception is caught and logged.
            UniApi.getUserTracker().uploadClickProps(mRlTakePhoto, "TakePhotos", null, "181.8947337.6284226.100");
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(i, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG,e.toString());
        }
    }

    /**
     * 解码二维码
     */
    private String executeDecodeQrImageFromBitmap(Bitmap bitmap) {
        try {
            // Only the first code found is returned; null comes back when none is found or the
            // engine throws.
            MultiMaScanResult multiMaScanResult = new MaPictureEngineServiceImpl().processMultiMa(bitmap);
            if (multiMaScanResult != null) {
                if (multiMaScanResult.maScanResults != null && multiMaScanResult.maScanResults.length > 0) {
                    return multiMaScanResult.maScanResults[0].text;
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG,"executeDecodeQrImageFromBitmap Error:" + e.toString());
        }
        return null;
    }

    private void showCopyResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            mTvScanResult.setText(result);
            mTvScanCopy.setVisibility(View.VISIBLE);
            // The button text and colour are reset on each new result, because a previous copy
            // switched them to the success text and blue.
            mTvScanCopy.setText("复制");
            mTvScanCopy.setTextColor(getResources().getColor(R.color.text_normal));
            mCopyText = result;
        } else {
            // On failure, mCopyText and the copy button are left as they were, so an earlier
            // result can still be copied.
            mTvScanResult.setText("识别失败，请再试");
        }
    }

    private void handleBitmapResult(Bitmap imageBitmap) {
        // This runs on an executor thread, so it only logs and decodes and never touches views.
        UniApi.getLogger().d(TAG,"imageBitmap h: " + imageBitmap.getHeight() + " w: " + imageBitmap.getWidth());
        String resultContent = executeDecodeQrImageFromBitmap(imageBitmap);
        UniApi.getLogger().d(TAG,"recognitionResult: " + resultContent);
        mHandler.post(() -> showCopyResult(resultContent));
    }

    private void handleCopyClick(View v) {
        // The copy, tracking and success feedback run only while the activity is alive.
        if (null != getActivity() && !getActivity().isFinishing()) {
            UniApi.getUserTracker().uploadClickProps(v, "Copy", null, "181.8947337.6284231.100");
            copy(mCopyText, getActivity());
            mTvScanCopy.setText("复制成功");
            mTvScanCopy.setTextColor(getResources().getColor(R.color.text_blue));
            uiHelper.showToast("复制成功", Toast.LENGTH_SHORT);
        }
    }

    private void copy(final String value, Context ctx) {
        if (ctx != null && !TextUtils.isEmpty(value)) {
            ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is trimmed before it goes on the clipboard, with "扫码内容" as the clip label.
            ClipData mClipData = ClipData.newPlainText("扫码内容", value.trim());
            cmb.setPrimaryClip(mClipData);
        }
    }

    @Override
    public String getPageName() {
        // The page name and SPM string are returned through the TrackParams interface for page
        // tracking.
        return "Scanner_Help";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.8947337.0.0";
    }
}
