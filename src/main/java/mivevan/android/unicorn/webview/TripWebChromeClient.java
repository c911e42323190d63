/*
 * Connects the UC WebView's chrome callbacks to the hosting TripWebview: console output, page
 * titles, load progress, full-screen custom views, JS alert and prompt dialogs, geolocation and
 * media permission requests, and file uploads. Each method first asks InstrumentAPI.support
 * whether the static $surgeonFlag handles its key; if so, the call and its arguments go to
 * surgeon$dispatch and the local body is skipped, and the anonymous listeners repeat the same
 * check with their own flag. File uploads take two steps. onShowFileChooser stores the page's
 * callback in fileChooserCallback and opens a camera, picker or file manager. The hosting screen
 * must then call completeCamera, completeChooseFile or completeChoosePicture, which hand one
 * result to that callback and clear the field.
 */
package mivevan.android.unicorn.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.PermissionRequest;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.widget.AlertDialogBuilder;
import mivevan.android.context.RunningPageStack;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.ITitleBar;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.UrlUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.StringPair;

public class TripWebChromeClient extends WebChromeClient {

    /**
     * Checked at the top of every method; while InstrumentAPI.support reports no handler for a
     * method's key, the method runs its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set by onShowFileChooser and read by the three complete methods and by the chooser dialog's
     * cancel listener; each of these sets it back to null after delivering, so a stored callback
     * receives at most one value through them.
     */
    protected ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Target of the last camera capture, written when the camera is opened and read later by
     * completeCamera, so it must outlive the trip to the camera screen.
     */
    protected Uri mediaUri;
    private TripWebview webView;
    /**
     * Bound to the looper of the thread that constructs this client; prompt messages are posted
     * here so they are handled after onJsPrompt has returned.
     */
    private Handler mainHandler = new Handler(Looper.myLooper());

    public TripWebChromeClient(TripWebview webview) {
        this.webView = webview;
    }

    /**
     * 是否有拍照选择图片页面
     */
    private boolean hasPhotoPicker(Context ctx) {
        // A null flag or an unsupported key falls through to the local lookup below.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return ((Boolean) surgeon.surgeon$dispatch("14", new Object[]{this, ctx})).booleanValue();
        } else {
            // The intent targets only this app's own package, so a picker from another app cannot
            // satisfy the check; a non-null resolveActivity means some activity here handles the
            // page URI.
            Intent intent = new Intent();
            intent.setData(Uri.parse("page://zenvelix_commonui_photopicker"));
            intent.setPackage(ctx.getPackageName());
            return ctx.getPackageManager().resolveActivity(intent, 65536) != null;
        }
    }

    /**
     * 上传图片
     */
    public void completeCamera(int requestCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, requestCode, data});
        } else {
            // Without a pending callback there is nothing to answer, for example when the result
            // arrives twice.
            if (this.fileChooserCallback == null) {
                return;
            }
            // Only -1, the value of Activity.RESULT_OK, delivers the stored mediaUri; any other
            // value answers the page with null, so the upload ends empty instead of waiting.
            if (requestCode != -1) {
                this.fileChooserCallback.onReceiveValue((Uri[]) null);
                this.fileChooserCallback = null;
            } else {
                this.fileChooserCallback.onReceiveValue(new Uri[]{this.mediaUri});
                this.fileChooserCallback = null;
            }

        }
    }

    public void completeChooseFile(int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, resultCode, data});
        } else {
            try {
                // Returning early here still passes through the try, so a later failure in
                // onReceiveValue is logged, not thrown.
                if (this.fileChooserCallback == null) {
                    return;
                }
                // A success code alone is not enough: the returned Intent must also carry a data
                // Uri, otherwise the page receives null.
                if (resultCode == -1 && data != null && data.getData() != null) {
                    Uri result = data.getData();
                    this.fileChooserCallback.onReceiveValue(new Uri[]{result});
                    this.fileChooserCallback = null;
                } else {
                    this.fileChooserCallback.onReceiveValue((Uri[]) null);
                    this.fileChooserCallback = null;
                }

            } catch (Exception e) {
                this.webView.getLogger().logException("completeChooseFile", e.getMessage(), e);
            }
        }
    }

    public void completeChoosePicture(int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, resultCode, data});
        } else {
            // The picker returns its selection in the "photos" extra; the Serializable is turned
            // into JSON text and parsed back so that the first element's originalPath can be read
            // without knowing its class.
            if (this.fileChooserCallback != null && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("photos")) {
                    Serializable serializable = bundle.getSerializable("photos");
                    if (serializable != null) {
                        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(serializable));
                        final String path = jsonArray.getJSONObject(0).getString("originalPath");

                        try {
                            Uri contentUri;
                            // From Android Q the path is parsed directly as a Uri; on older
                            // releases H5Utils maps the file path to a content Uri, which can be
                            // null.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                contentUri = Uri.parse(path);
                            } else {
                                contentUri = H5Utils.getImageContentUri(this.webView.getContext(), path);
                            }
                            if (contentUri != null) {
                                this.fileChooserCallback.onReceiveValue(new Uri[]{contentUri});
                                this.fileChooserCallback = null;
                                // Returning here skips the fallback below; every other route,
                                // including a null content Uri or a caught exception, reaches it.
                                return;
                            }
                        } catch (Exception e) {
                            this.webView.getLogger().logException("completeChoosePicture", this.webView.getUrl(), e);
                        }
                    }
                }
            }

            // Fallback so the page's upload is always answered, with null, when no usable picture
            // came back.
            if (this.fileChooserCallback != null) {
                this.fileChooserCallback.onReceiveValue((Uri[]) null);
                this.fileChooserCallback = null;
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, consoleMessage})).booleanValue();
        } else {
            // A null message skips logging and tracking but still goes to the superclass.
            if (consoleMessage != null) {
                if (this.webView.getDebugHelper() != null) {
                    this.webView.getDebugHelper().addConsoleMessage(consoleMessage);
                }

                // Yields text such as "app.js:12, boom" from the source id, line number and
                // message.
                String message = String.format("%s:%d, %s", new Object[]{consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message()});
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    this.webView.getLogger().e("onConsoleMessage", message);
                    // Only errors whose source URL has the "js" extension are reported to the
                    // track adapter, with "-1" passed in the second position; errors from inline
                    // or page sources are only logged.
                    if (this.webView.getTrackAdapter() != null && "js".equals(UrlUtil.getFileExtensionFromUrl(consoleMessage.sourceId()))) {
                        this.webView.getTrackAdapter().addJsError(consoleMessage.sourceId(), "-1", message);
                    }
                } else {
                    this.webView.getLogger().v("onConsoleMessage", message);
                }
            }

            // The superclass result is returned in every local case, so adding logging does not
            // change whether the WebView also handles the message.
            return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, origin, callback});
        } else {
            // Permissions are requested against the topmost running activity rather than the
            // WebView's own context.
            Context context = RunningPageStack.getTopActivity();
            String[] permissionList = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            // The rationale text is the origin followed by a fixed notice that location permission
            // is needed.
            PermissionsHelper.requestPermissions(context, StringPair.concatPair(origin, "当前需要用到定位权限"), new PermissionsHelper.PermissionCallbacks() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "2")) {
                        surgeon1.surgeon$dispatch("2", new Object[]{this, requestCode, perms});
                    } else {
                        // After a denial the page is not answered at once; callback.invoke runs
                        // only when the user clicks in the tips dialog.
                        PermissionsHelper.showPermissionTipsDialog(perms, true, new DialogInterface.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ISurgeon surgeon2 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon2, "1")) {
                                    surgeon2.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                } else {
                                    // The third argument false means the denial is not remembered
                                    // for this origin, so the prompt can appear again.
                                    callback.invoke(origin, false, false);
                                }

                            }
                        });
                    }

                }

                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this, requestCode, perms});
                    } else {
                        // Granted but not retained, so each new geolocation request from the
                        // origin comes back through this method.
                        callback.invoke(origin, true, false);
                    }

                }
            }, permissionList);
        }
    }

    @Override
    public void onHideCustomView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
        } else {
            // Without a custom view adapter, hiding is ignored, matching onShowCustomView which
            // then shows nothing.
            if (this.webView.getCustomViewAdapter() != null) {
                this.webView.getCustomViewAdapter().onHideCustomView();
            }

        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, view, url, message, result})).booleanValue();
        } else {
            try {
                this.webView.getLogger().d("onJsAlert", message);
                // An empty message, or a context that is not an Activity, skips the dialog but
                // still cancels the result below.
                if (!TextUtils.isEmpty(message) && this.webView.getContext() instanceof Activity) {
                    UIHelper helper = new UIHelper((Activity) this.webView.getContext());
                    helper.showAlertDialog("", message, "确定", new DialogInterface.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1")) {
                                surgeon1.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            } else {
                                dialog.dismiss();
                            }

                        }
                    }, null, null, Boolean.FALSE);
                }

                // The result is cancelled right away, not when the dialog closes, so the script
                // continues without waiting for the user; returning true stops the default dialog
                // from also appearing.
                result.cancel();
            } catch (Exception e) {
                this.webView.getLogger().logException("onJsAlert", e.getMessage(), e);
            }

            return true;
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, final String message, String defaltValue, JsPromptResult result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, view, url, message, defaltValue, result})).booleanValue();
        } else if (!TextUtils.isEmpty(message) && message.startsWith("hybrid://")) {
            result.cancel();
            return true;
        } else if (!TextUtils.isEmpty(message) && message.startsWith("alitrip-android://")) {
            // The message is handled later on the main handler, while the prompt is cancelled and
            // answered at once below.
            this.mainHandler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        try {
                            // strip the "alitrip-android://" prefix
                            String messageString = message.substring(18);
                            TripWebChromeClient.this.webView.getLogger().d("onJsPrompt", messageString);
                            int splitPos = messageString.indexOf("?params=");
                            String action = messageString.substring(0, splitPos);
                            String params = messageString.substring(splitPos + 8);
                            TripWebChromeClient.this.webView.switchMessage(action, URLDecoder.decode(params));
                        } catch (Exception e) {
                            TripWebChromeClient.this.webView.getLogger().logException("onJsPrompt", e.getMessage(), e);
                        }

                    }
                }
            });
            result.cancel();
            return true;
        } else {
            // False lets the WebView run its default prompt handling for all other messages.
            return false;
        }
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, request});
        } else {
            // Before Android M there are no runtime permissions, so every requested resource is
            // granted without asking.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                request.grant(request.getResources());
            } else {
                String[] requestResource = request.getResources();
                ArrayList grantResource = new ArrayList();

                // WebKit resource names are mapped to Android permissions, and other names are
                // passed through unchanged. For example, [VIDEO_CAPTURE, AUDIO_CAPTURE] becomes
                // [CAMERA, RECORD_AUDIO].
                for (String r : requestResource) {
                    if ("android.webkit.resource.VIDEO_CAPTURE".equals(r)) {
                        grantResource.add("android.permission.CAMERA");
                    } else if ("android.webkit.resource.AUDIO_CAPTURE".equals(r)) {
                        grantResource.add("android.permission.RECORD_AUDIO");
                    } else {
                        grantResource.add(r);
                    }
                }

                // An empty rationale string is passed, so no explanatory text accompanies this
                // request.
                PermissionsHelper.requestPermissions(this.webView.getContext(), "", new PermissionsHelper.PermissionCallbacks() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "2")) {
                            surgeon1.surgeon$dispatch("2", new Object[]{this, requestCode, perms});
                        } else {
                            request.deny();
                        }
                    }

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, requestCode, perms});
                        } else {
                            // The grant uses the request's original WebKit resource names, not the
                            // mapped Android permission names.
                            request.grant(request.getResources());
                        }
                    }
                }, (String[]) grantResource.toArray(new String[0]));
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, view, newProgress});
        } else {
            // Progress is forwarded only when an adapter is set; otherwise it is dropped.
            if (this.webView.getProgressChangedAdapter() != null) {
                this.webView.getProgressChangedAdapter().onProgressChanged(view, newProgress);
            }

        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view, title});
        } else {
            // Empty titles are ignored, as are titles beginning with "http", such as a URL
            // reported in place of a page title.
            if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                this.webView.getLogger().d("onReceivedTitle", StringPair.concatPair("收到webview的titile回调: ", title));
                if (this.webView.getUIAdapter() != null) {
                    ITitleBar titleBar = this.webView.getUIAdapter().getTitleBar();
                    // A title bar that already shows text keeps it, so a title set elsewhere is
                    // not replaced by the page's own.
                    if (titleBar != null && TextUtils.isEmpty(titleBar.getTitleText())) {
                        titleBar.setTitle(title);
                    }
                }

                if (this.webView.getDebugHelper() != null) {
                    this.webView.getDebugHelper().updateTitle(title);
                }
            }

        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, view, callback});
        } else if (this.webView.getCustomViewAdapter() != null) {
            this.webView.getCustomViewAdapter().onShowCustomView(view, callback);
        }

    }

    @Override
    public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, webView, filePathCallback, fileChooserParams})).booleanValue();
        } else {
            boolean result = false;

            try {
                this.webView.getLogger().d("onShowFileChooser", JSON.toJSONString(fileChooserParams));
                // The callback is stored before any branch runs, so the complete methods and the
                // cancel listener can answer it later.
                this.fileChooserCallback = filePathCallback;
                Context context = this.webView.getContext();
                if (context instanceof Activity) {
                    final Activity activity = (Activity) this.webView.getContext();
                    // An empty accept-type list makes the later fileType.get(0) throw; the
                    // Throwable catch logs it and false is returned.
                    final List fileType = Arrays.asList(fileChooserParams.getAcceptTypes());
                    // Video is routed to the camera only when the page asks for capture; a plain
                    // video accept type falls to the file manager branch.
                    if (fileType.contains("video/*") && fileChooserParams.isCaptureEnabled()) {
                        this.mediaUri = Uri.parse(H5Utils.openCamera(activity, 3, 21));
                        result = true;
                    } else if (fileType.contains("image/*")) {
                        // With the in-app picker, one image at most is requested, under request
                        // code 11.
                        if (this.hasPhotoPicker(activity)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("max_select", 1);
                            UniApi.getNavigator().openPageForResult(this.webView.getContext(), "zenvelix_commonui_photopicker", bundle, 11);
                        } else {
                            (new AlertDialogBuilder(activity)).setTitle("请选择上传方式").setMessage("").setOnCancelListener(new DialogInterface.OnCancelListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "1")) {
                                        surgeon1.surgeon$dispatch("1", new Object[]{this, dialog});
                                    } else {
                                        // Cancelling the choice dialog answers the page with null,
                                        // so its input is not left waiting.
                                        TripWebChromeClient.this.fileChooserCallback.onReceiveValue(null);
                                        TripWebChromeClient.this.fileChooserCallback = null;
                                    }

                                }
                            }).setCancelable(true).setPositiveButton("相机拍照", new DialogInterface.OnClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "1")) {
                                        surgeon1.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                    } else {
                                        String imagePath = H5Utils.openCamera(activity, 1, 21);
                                        // An empty path keeps the previous mediaUri, which
                                        // completeCamera would then deliver.
                                        if (!TextUtils.isEmpty(imagePath)) {
                                            TripWebChromeClient.this.mediaUri = Uri.parse(imagePath);
                                        }

                                    }
                                }
                            }).setNegativeButton("手机相册", new DialogInterface.OnClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "1")) {
                                        surgeon1.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                    } else {
                                        // The file manager is opened filtered by the first accept
                                        // type only.
                                        H5Utils.openFileManager(activity, (String) fileType.get(0), 22);
                                    }

                                }
                            }).show();
                        }

                        // True is returned as soon as the picker or dialog is shown; the actual
                        // file arrives later through a complete method.
                        result = true;
                    } else {
                        H5Utils.openFileManager(activity, (String) fileType.get(0), 22);
                        result = true;
                    }
                }
            } catch (Throwable e) {
                this.webView.getLogger().logException("onShowFileChooser", e.getMessage(), e);
            }

            // Stays false when the context is not an Activity or an error was caught, and the
            // WebView then treats the chooser as not handled.
            return result;
        }
    }


}
