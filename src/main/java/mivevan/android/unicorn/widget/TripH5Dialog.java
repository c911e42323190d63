/*
 * Shows a web page inside a dialog, either full-window or anchored to the bottom, configured from
 * a JSON object that supplies the title, URL, height, button text and hidden/transparent flags.
 * The constructor inflates the layout, binds views in init, applies the config and sizes the
 * window. show fills in the texts, starts the loading animation and loads the URL, and the
 * page-finished callback stops that animation. The most recently constructed dialog is held in a
 * static weak reference, so three JavaScript bridge plugins can reach it: page_update and
 * page_close forward their payload to the dialog, and page_params returns the fields object given
 * at construction. Most methods and callbacks first check a static ISurgeon flag and, when it
 * supports that method's key, pass the call to it instead of running their own body.
 */
package mivevan.android.unicorn.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.google.auto.service.AutoService;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uikit.iconfont.IconFontTextView;
import mivevan.android.unicorn.interfaces.ILoadStateAdapter;
import mivevan.android.unicorn.webview.TripWebview;

import java.lang.ref.WeakReference;

import app.util.WindowPadder;

public class TripH5Dialog extends Dialog {

    public static final String EVENT_CLOSE = "close";
    public static final String EVENT_PAGE_UPDATE = "page_update";

    /**
     * Values for dialogType. Full hides the close icon and makes the window MATCH_PARENT. Bottom
     * pins the window to the bottom at the configured height. Any other value is laid out like
     * full but keeps the close icon.
     */
    public static final int TYPE_DIALOG_FULL = 1;
    public static final int TYPE_DIALOG_BOTTOM = 2;

    private View dialogRoot;
    private View contentView;
    private View titleDivider;
    private TripWebview webView;
    private IconFontTextView closeIcon;
    private TextView titleView;
    private TextView singleButton;

    private ImageView progressView;
    private View progressBackground;

    private EventListener eventListener;

    /**
     * Taken from popHeight, with 500 used when it is zero; it reaches the window only for the
     * bottom type.
     */
    private int height;
    private int dialogType;
    private String title;
    private String buttonTitle;
    private String url;
    private boolean titleHidden;
    private boolean buttonHidden;
    private boolean transparent;

    /**
     * JSON passed in by the creator and handed back, serialized, to the page through page_params.
     */
    private JSONObject fields;

    /**
     * Tracks the last dialog constructed, which is not necessarily the one on screen; every plugin
     * below reaches a dialog only through it, and the weak reference does not keep a dropped
     * dialog alive.
     */
    private static WeakReference<TripH5Dialog> instance;

    /**
     * When InstrumentAPI.support reports that this flag handles a key, the method using that key
     * sends its arguments to surgeon$dispatch and skips its own body; each inner class carries a
     * separate flag of the same kind.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * cfg must be non-null, since its getters are called unconditionally; dialogType is only
     * compared against the two TYPE_ constants.
     */
    public TripH5Dialog(Context context, JSONObject cfg, JSONObject fields, int dialogType) {
        super(context, R.style.ActionSheetDialogStyle);
        // The layout must exist before init looks views up with findViewById, and init must run
        // before the visibility calls below, which use the views it binds.
        setContentView(layout());
        init();
        this.dialogType = dialogType;
        instance = new WeakReference<>(this);
        this.fields = fields;
        this.title = cfg.getString("popTitle");
        this.url = cfg.getString("popUrl");
        // Adds the platform marker with the right separator, so "page" becomes "page?from=android"
        // and "page?a=1" becomes "page?a=1&from=android"; a null URL is left null.
        if (url != null) {
            String sep = (url.contains("?") ? "&" : "?");
            this.url += sep + "from=android";
        }
        this.height = cfg.getIntValue("popHeight");
        this.buttonTitle = cfg.getString("popBtnTitle");
        this.buttonHidden = cfg.getBooleanValue("popBtnHidden");
        this.titleHidden = cfg.getBooleanValue("popTitleHidden");
        this.transparent = cfg.getBooleanValue("transparent");
        // getIntValue yields 0 when popHeight is absent, so both a missing and a zero height fall
        // back to 500.
        if (this.height == 0) {
            this.height = 500;
        }
        singleButton.setVisibility(this.buttonHidden ? View.GONE : View.VISIBLE);
        titleView.setVisibility(this.titleHidden ? View.GONE : View.VISIBLE);
        titleDivider.setVisibility(this.titleHidden ? View.GONE : View.VISIBLE);

        if (this.dialogType == TYPE_DIALOG_FULL) {
            closeIcon.setVisibility(View.GONE);
        }
        // A transparent dialog drops the root background and puts the WebView in poplayer mode.
        if (transparent) {
            dialogRoot.setBackgroundResource(R.color.transparent);
            webView.setPoplayer(true);
        }

        ISurgeon surgeon = $surgeonFlag;
        // A dispatch under key "2" replaces all of the window sizing below.
        if (!InstrumentAPI.support(surgeon, "2")) {
            Window window = this.getWindow();
            if (window != null) {
                // The value UiUtils.b gives for the configured height is capped at UiUtils.d minus
                // 200.
                int windowHeight = UiUtils.b(getContext(), this.height);
                int realHeightPX = UiUtils.d(getContext()) - 200;
                if (windowHeight > realHeightPX) {
                    windowHeight = realHeightPX;
                }

                WindowManager.LayoutParams lp = WindowPadder.applyPadding(window, 0, 0, 0, 0);
                lp.gravity = (this.dialogType == TYPE_DIALOG_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // For the bottom type the WRAP_CONTENT chosen here is overwritten at once by the
                // capped height, so only the other types keep this value.
                lp.height = (this.dialogType == TYPE_DIALOG_BOTTOM ?
                        ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
                if (this.dialogType == TYPE_DIALOG_BOTTOM) {
                    lp.height = windowHeight;
                }
                // Pushes the edited attributes to the window so that gravity, width and height
                // take effect.
                this.onWindowAttributesChanged(lp);
            }
        }else{
            surgeon.surgeon$dispatch("2",new Object[]{this});
        }
    }

    public JSONObject getFields() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"6")){
            return (JSONObject) (surgeon.surgeon$dispatch("6",new Object[]{this}));
        }
        return fields;
    }

    /**
     * Binds the views and wires the close icon, the button, the dismiss cleanup, the load
     * callbacks, the WebView settings and the rounded clipping; it is called from the constructor
     * after setContentView.
     */
    public void init() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"4")){
            surgeon.surgeon$dispatch("4",new Object[]{this});
            return;
        }
        dialogRoot = findViewById(R.id.zenvelix_h5_dialog);
        contentView = findViewById(R.id.zenvelix_h5_dialog_content);
        titleDivider = findViewById(R.id.zenvelix_h5_dialog_title_divider);
        webView = findViewById(R.id.zenvelix_h5_dialog_webview);
        closeIcon = findViewById(R.id.zenvelix_h5_dialog_close_icon);
        titleView = findViewById(R.id.zenvelix_h5_dialog_title);
        singleButton = findViewById(R.id.zenvelix_h5_dialog_sigle_btn);
        progressView = findViewById(R.id.zenvelix_h5_dialog_progress);
        progressBackground = findViewById(R.id.zenvelix_h5_dialog_progress_bg);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;
            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if(InstrumentAPI.support(surgeon,"1")){
                    surgeon.surgeon$dispatch("1",new Object[]{this,v});
                    return;
                }
                TripH5Dialog.this.dismiss();
            }
        });

        singleButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;
            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if(InstrumentAPI.support(surgeon,"1")){
                    surgeon.surgeon$dispatch("1",new Object[]{this,v});
                    return;
                }
                TripH5Dialog.this.dismiss();
            }
        });

        // The WebView is destroyed on every dismissal, whether it comes from the close icon, the
        // button, onClose or elsewhere.
        setOnDismissListener(new OnDismissListener() {
            private static transient ISurgeon $surgeonFlag;
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ISurgeon surgeon = $surgeonFlag;
                if(InstrumentAPI.support(surgeon,"1")){
                    surgeon.surgeon$dispatch("1",new Object[]{this,dialogInterface});
                    return;
                }
                if (webView != null)
                    webView.destroy();
            }
        });

        // onPageStarted does nothing beyond its dispatch check; onPageFinished reverses what show
        // started.
        webView.setLoadStateAdapter(new ILoadStateAdapter() {

            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                ISurgeon surgeon = $surgeonFlag;
                if(InstrumentAPI.support(surgeon,"1")){
                    surgeon.surgeon$dispatch("1",new Object[]{this,webView,url,bitmap});
                    return;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                ISurgeon surgeon = $surgeonFlag;
                if(InstrumentAPI.support(surgeon,"2")){
                    surgeon.surgeon$dispatch("2",new Object[]{this,webView,url});
                    return;
                }
                // Assumes the progress view's background is an AnimationDrawable, as show does
                // when starting it.
                AnimationDrawable animationDrawable = (AnimationDrawable) progressView.getBackground();
                animationDrawable.stop();

                progressView.setVisibility(View.GONE);
                progressBackground.setVisibility(View.GONE);
            }
        });

        WebSettings webSettings = webView.getSettings();
        // 2: load without cache
        webSettings.setCacheMode(2);
        webSettings.setJavaScriptEnabled(true);

        // Clips the content to a rounded rectangle sized to the view at outline time, with the
        // corner radius taken from UiUtils.a(12).
        ViewOutlineProvider rectProvider = new ViewOutlineProvider() {
            private static transient ISurgeon $surgeonFlag;
            @Override
            public void getOutline(View view, Outline outline) {
                ISurgeon surgeon = $surgeonFlag;
                if(InstrumentAPI.support(surgeon,"1")){
                    surgeon.surgeon$dispatch("1",new Object[]{this,view,outline});
                    return;
                }
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UiUtils.a(12));
            }
        };
        contentView.setOutlineProvider(rectProvider);
        contentView.setClipToOutline(true);
    }

    public int layout() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"3")){
            return (Integer)(surgeon.surgeon$dispatch("3",new Object[]{this}));
        }
        return R.layout.unicorn_h5_dialog;
    }

    /**
     * Called by the page_close plugin. With a listener set, the event goes to it and the dialog
     * stays open unless the listener dismisses it; without one, a showing dialog dismisses itself.
     */
    public void onClose(JSONObject fields) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"7")){
            surgeon.surgeon$dispatch("7",new Object[]{this,fields});
            return;
        }
        if (eventListener != null) {
            eventListener.onEvent(this, EVENT_CLOSE, fields);
        } else if (this.isShowing()) {
            dismiss();
        }
    }

    /**
     * Called by the page_update plugin; the payload is dropped when no listener is set.
     */
    public void onPageUpdate(JSONObject fields) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"8")){
            surgeon.surgeon$dispatch("8",new Object[]{this,fields});
            return;
        }
        if (eventListener != null) {
            eventListener.onEvent(this, EVENT_PAGE_UPDATE, fields);
        }
    }

    public void setEventListener(EventListener eventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"1")){
            surgeon.surgeon$dispatch("1",new Object[]{this,eventListener});
            return;
        }
        this.eventListener = eventListener;
    }

    @Override
    public void show() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"5")){
            surgeon.surgeon$dispatch("5",new Object[]{this});
            return;
        }
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if (!TextUtils.isEmpty(buttonTitle))
            singleButton.setText(buttonTitle);
        webView.loadUrl(url);
        progressView.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) progressView.getBackground();
        animationDrawable.start();
        super.show();
    }

    /**
     * Receives EVENT_CLOSE or EVENT_PAGE_UPDATE together with the JSON the page sent.
     */
    public interface EventListener {
        void onEvent(TripH5Dialog dialog, String event, JSONObject fields);
    }

    /**
     * Bridge handler for page_update; each of the three plugins returns true whether or not a live
     * dialog was found.
     */
    @JsApiMetaData(method = "page_update", securityLevel = 1)
    @AutoService(JsApiPlugin.class)
    public static class PageUpdatePlugin extends JsApiPlugin {
        private static transient ISurgeon $surgeonFlag;

        @Override
        protected boolean execute(String methodName, JSONObject jsonObject, JsCallBackContext callback) {
            ISurgeon surgeon = $surgeonFlag;
            if(InstrumentAPI.support(surgeon,"1")){
                return ((Boolean)(surgeon.surgeon$dispatch("1",new Object[]{this,methodName,jsonObject,callback})));
            }
            if (instance != null) {
                TripH5Dialog dialog = instance.get();
                if (dialog != null) {
                    dialog.onPageUpdate(jsonObject);
                }
            }
            return true;
        }
    }

    @JsApiMetaData(method = "page_close", securityLevel = 1)
    @AutoService(JsApiPlugin.class)
    public static class PageClosePlugin extends JsApiPlugin {
        private static transient ISurgeon $surgeonFlag;

        @Override
        protected boolean execute(String methodName, JSONObject jsonObject, JsCallBackContext callback) {
            ISurgeon surgeon = $surgeonFlag;
            if(InstrumentAPI.support(surgeon,"1")){
                return ((Boolean)(surgeon.surgeon$dispatch("1",new Object[]{this,methodName,jsonObject,callback})));

            }
            if (instance != null) {
                TripH5Dialog dialog = instance.get();
                if (dialog != null) {
                    dialog.onClose(jsonObject);
                }
            }
            return true;
        }
    }

    /**
     * Bridge handler for page_params; when there is no dialog, or its fields are null, the
     * callback is never invoked even though execute still returns true.
     */
    @JsApiMetaData(method = "page_params", securityLevel = 1)
    @AutoService(JsApiPlugin.class)
    public static class GetParamsPlugin extends JsApiPlugin {
        private static transient ISurgeon $surgeonFlag;

        @Override
        protected boolean execute(String methodName, JSONObject jsonObject, JsCallBackContext callback) {
            ISurgeon surgeon = $surgeonFlag;
            if(InstrumentAPI.support(surgeon,"1")){

                return ((Boolean)(surgeon.surgeon$dispatch("1",new Object[]{this,methodName,jsonObject,callback})));
            }
            if (instance != null) {
                TripH5Dialog dialog = instance.get();
                if (dialog != null) {
                    if (dialog.getFields() != null) {
                        callback.success(dialog.getFields().toJSONString());
                    }
                }
            }
            return true;
        }
    }
}
