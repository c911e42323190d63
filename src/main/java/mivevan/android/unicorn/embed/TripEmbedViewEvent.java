/*
 * Fires DOM CustomEvents into a UC WebView page by building a JavaScript snippet and running it
 * with evaluateJavascript. fireEventModify does the work. firevent wraps an embed view event into
 * a payload and sends it through fireEventModify as embedviewevent.
 */
package mivevan.android.unicorn.embed;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebView;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.unicorn.interfaces.IWebView;

import org.json.JSONObject;

public class TripEmbedViewEvent {

    // Set by the hotfix runtime to redirect methods to a patch
    private static transient ISurgeon $surgeonFlag;

    /**
     * 使用eventInstance触发事件
     */
    public static void fireEventModify(IWebView webView, String eventName, String param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{webView, eventName, param});
            return;
        }
        // Drops the event silently when the name is empty, the web view is not a UC WebView, or
        // the web view is destroyed.
        if (TextUtils.isEmpty(eventName) || webView == null || !(webView instanceof WebView) || ((WebView) webView).isDestroied()) {
            return;
        }
        // When param fails this check, e.g. hello, it is quoted to "hello" so it is a valid JS
        // literal in the detail slot.
        if (!StringUtils.g(param, "^[\\{\\[\\'\\\"](.*)[\\}\\]\\'\\\"]$")) {
            param = JSONObject.quote(String.valueOf(param));
        }
        // A timestamp suffix names the event variable; JS var allows the same name to be declared
        // again if two events share a millisecond.
        String eventInstance = "WVEvent_" + System.currentTimeMillis();
        // Falls back to createEvent and initCustomEvent where the CustomEvent constructor throws.
        // preventDefault is replaced so that defaultPrevented reads true after it is called, and
        // param is an alias for detail.
        String event = "var *EventInstance*;try {  *EventInstance* = new CustomEvent(*EventName*, { detail: *JSON_EVENT_PARAM* });} catch (e) {  *EventInstance* = document.createEvent('CustomEvent');  *EventInstance*.initCustomEvent(*EventName*, false, true, *JSON_EVENT_PARAM*);};*EventInstance*.preventDefault = function () {  Object.defineProperty(this, 'defaultPrevented', {get: function () {return true;}});};Object.defineProperty(*EventInstance*, 'param', { get: function() { return this.detail }} );document.dispatchEvent(*EventInstance*);";
        // Back events also log WVCustomEvent| followed by whether the page called preventDefault.
        if (eventName.equals("WV.Back")) {
            event = event + "console.log('WVCustomEvent|' + *EventInstance*.defaultPrevented);";
        }
        // Param is substituted last, so its text is not changed by the other replacements.
        event = event.replace("*EventInstance*", eventInstance).replace("*EventName*", JSONObject.quote(eventName)).replace("*JSON_EVENT_PARAM*", param);
        webView.evaluateJavascript(event, null);
    }

    public static void firevent(IWebView webView,String bridgeID, String eventType, String result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{webView, bridgeID, eventType, result});
            return;
        }
        // For example, type click, id b1 and an empty result give
        // {"param":{"eventType":"click","bridgeId":"b1","params":{}}}; a non-empty result is
        // inserted raw and must already be JSON.
        fireEventModify(webView,"embedviewevent", String.format("{\"param\":{\"eventType\":%s,\"bridgeId\":%s,\"params\":%s}}",JSONObject.quote(String.valueOf(eventType)),JSONObject.quote(String.valueOf(bridgeID)), TextUtils.isEmpty(result) ? "{}" : result));
    }
}
