/*
 * Base for native views embedded in a UC WebView page. init checks that the requested view type
 * matches getViewType, then fires a WVEmbed.Ready event to the page with the bridge id and keeps
 * the webView, params, id and an Activity context. getView builds the view lazily through
 * generateView from that context and caches it until onDestroy clears both. Every method first
 * checks $surgeonFlag and hands the call to the patch when the patch supports that method's key.
 */
package mivevan.android.unicorn.embed;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.unicorn.interfaces.IWebView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract  class TripBaseEmbedView implements IEmbedView, IEmbedViewContainer.OnParamChangedListener, IEmbedViewContainer.OnStateChangedListener, IEmbedViewContainer.OnVisibilityChangedListener {

    // Set by the hotfix runtime to redirect methods to a patch
    private static transient ISurgeon $surgeonFlag;

    /**
     * Holds only an Activity or null; while it is null, getView returns null instead of building a
     * view.
     */
    Context context;
    public IWebView webView;

    /**
     * Called only from getView, with the context captured in init, and called again only after
     * onDestroy drops the cached view.
     */
    protected abstract View generateView(final Context context);

    /**
     * Compared with the viewType argument of init; a mismatch makes init return false and leaves
     * the instance unbound.
     */
    protected abstract String getViewType();

    public View view=null;
    public EmbedViewConfig params = null;
    public String id = "";

    public TripBaseEmbedView() {

    }

    @Override
    public View getView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The cached view wins, so generateView runs once until onDestroy resets view.
        if (view != null){
            return view;
        }
        if (context == null){
            return null;
        }
        // Assigning and returning in one step caches the new view.
        return view = generateView(context);
    }

    /**
     * Returns true and binds this instance only when the type matches and webView is non-null.
     */
    public boolean init(String id,String viewType, IWebView webView,EmbedViewConfig params){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, id, viewType, webView, params});
        }
        // viewType must be non-null here, or equals throws a NullPointerException.
        if (viewType.equals(getViewType()) && webView != null){
            JSONObject bridgeID = new JSONObject();
            try {
                bridgeID.put("bridgeId",id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The page hears the ready event before the fields below are set, with a param such as
            // {"bridgeId":"abc"}.
            TripEmbedViewEvent.fireEventModify(webView,"WVEmbed.Ready",bridgeID.toString());
            context = webView.getContext();
            // A MutableContextWrapper is unwrapped to its base context, so an Activity behind it
            // still passes the check below.
            if (webView.getContext() instanceof MutableContextWrapper) {
                context = ((MutableContextWrapper) (webView.getContext())).getBaseContext();
            }
            // Any other context, such as the application context, is dropped, so getView will
            // return null.
            if (!(context instanceof Activity)) {
                context = null;
            }

            this.webView = webView;
            this.params = params;
            this.id = id;
            return true;
        }
        return false;
    }

    /**
     * Handles a JS bridge call for this view; what the boolean result means is left to each
     * subclass.
     */
    public abstract boolean execute(final String method, final com.alibaba.fastjson.JSONObject params, final JsCallBackContext context);

    @Override
    public Bitmap getSnapShot() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Bitmap) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // No snapshot is returned unless a patch supplies one.
        return null;
    }

    /**
     * The lifecycle and change callbacks from here on do nothing beyond patch dispatch, except
     * onDestroy.
     */
    @Override
    public void onAttachedToWebView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
        }
    }

    @Override
    public void onDetachedFromWebView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
        }
    }

    @Override
    public void onParamChanged(String[] strings, String[] strings1) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, strings, strings1});
        }
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            // Returning here skips the clearing below and leaves cleanup to the patch.
            return;
        }
        // Once both are cleared, a later getView returns null until init sets context again.
        this.view = null;
        this.context = null;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, visibility});
        }
    }

}
