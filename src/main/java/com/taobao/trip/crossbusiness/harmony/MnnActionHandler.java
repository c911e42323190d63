/*
 * Routes a named action with a string payload to one of four handler instances, each of which
 * calls into HarmonyBridgeManager to open a page, the service center, the recent card list or the
 * card selector. dispatch builds the shared static handler map on its first call and then looks
 * the action up, ignoring actions it does not know. The page and selector handlers parse the
 * payload with fastjson and read optional string keys, each defaulting to an empty string. The
 * selector handler may first ask for confirmation in a dialog on the top activity and records a
 * tracking event for either button.
 */
package com.taobao.trip.crossbusiness.harmony;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public abstract class MnnActionHandler {
    private static final String ACTION_OPEN_PAGE = "open_page";
    private static final String ACTION_OPEN_SERVICE_CARD = "open_service_center";
    private static final String ACTION_OPEN_RECENT_CARDLIST = "open_recently_card_list";
    private static final String ACTION_OPEN_CARD_SELECTOR = "open_card_selector";

    /**
     * Keyed by the action strings above; it stays null until the first dispatch fills it, and
     * after that the same handler instances are reused for every call.
     */
    static Map<String, MnnActionHandler> handlers;

    /**
     * Looks the action up and passes params on unchanged; a null or unknown action matches no key,
     * so nothing happens. For example, dispatch("open_page", "{\"pkg\":\"a\",\"cls\":\"b\"}")
     * reaches OpenPageHandler, which opens class b of package a with empty params.
     */
    public static void dispatch(String action, String params) {
        if (handlers == null) {
            handlers = new HashMap<>();
            handlers.put(ACTION_OPEN_PAGE, new OpenPageHandler());
            handlers.put(ACTION_OPEN_SERVICE_CARD, new OpenServiceCenterHandler());
            handlers.put(ACTION_OPEN_RECENT_CARDLIST, new OpenRecentlyCardListHandler());
            handlers.put(ACTION_OPEN_CARD_SELECTOR, new OpenCardSelectorHandler());
        }
        if (handlers.containsKey(action)) {
            handlers.get(action).handleParams(params);
        }
    }

    /**
     * Receives the raw payload string exactly as it was given to dispatch; each subclass decides
     * whether to parse it.
     */
    abstract void handleParams(String params);

    public static class OpenPageHandler extends MnnActionHandler {

        @Override
        void handleParams(String params) {
            // Starts from an empty object so that unparseable text leaves every field at its empty
            // default instead of aborting the handler.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = JSON.parseObject(params);
            } catch (Throwable throwable) {
                // fall back to an empty object
            }
            // parseObject can return null instead of throwing, for example for a null payload, so
            // this second guard keeps the containsKey calls below from failing.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            // Each key is optional; a missing key keeps its empty string, while a key that is
            // present with a null value yields null from getString.
            String p = "";
            String cls = "";
            String pkg = "";
            if (jsonObject.containsKey("params")) {
                p = jsonObject.getString("params");
            }
            if (jsonObject.containsKey("cls")) {
                cls = jsonObject.getString("cls");
            }
            if (jsonObject.containsKey("pkg")) {
                pkg = jsonObject.getString("pkg");
            }
            // The nested params value is passed on as a string, so a JSON object stored under that
            // key arrives as its JSON text.
            HarmonyBridgeManager.openPage(pkg, cls, p);
        }
    }

    /**
     * Ignores the payload; the bridge call takes no arguments.
     */
    public static class OpenServiceCenterHandler extends MnnActionHandler {

        @Override
        void handleParams(String params) {
            HarmonyBridgeManager.openServiceCenter();
        }
    }

    public static class OpenRecentlyCardListHandler extends MnnActionHandler {

        @Override
        void handleParams(String params) {
            HarmonyBridgeManager.openRecentlyCardList();
        }
    }

    public static class OpenCardSelectorHandler extends MnnActionHandler {

        @Override
        void handleParams(String params) {
            // Everything below sits inside one catch that prints and swallows any Exception, so a
            // failure while reading fields or showing the dialog leaves the selector unopened.
            try {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject = JSON.parseObject(params);
                } catch (Throwable throwable) {
                    // fall back to an empty object
                }

                String p = "";
                String module = "";
                String cls = "";
                String pkg = "";
                String dialogTitle = "";
                String dialogContent = "";
                String dialogConfirm = "";
                String dialogCancel = "";

                if (jsonObject.containsKey("params")) {
                    p = jsonObject.getString("params");
                }
                if (jsonObject.containsKey("module")) {
                    module = jsonObject.getString("module");
                }
                if (jsonObject.containsKey("cls")) {
                    cls = jsonObject.getString("cls");
                }
                if (jsonObject.containsKey("pkg")) {
                    pkg = jsonObject.getString("pkg");
                }
                if (jsonObject.containsKey("dialog_title")) {
                    dialogTitle = jsonObject.getString("dialog_title");
                }
                if (jsonObject.containsKey("dialog_content")) {
                    dialogContent = jsonObject.getString("dialog_content");
                }
                if (jsonObject.containsKey("dialog_confirm")) {
                    dialogConfirm = jsonObject.getString("dialog_confirm");
                }
                if (jsonObject.containsKey("dialog_cancel")) {
                    dialogCancel = jsonObject.getString("dialog_cancel");
                }

                // With neither a title nor content there is nothing to confirm, so the selector
                // opens directly; either one on its own is enough to show the dialog.
                if (TextUtils.isEmpty(dialogTitle) && TextUtils.isEmpty(dialogContent)) {
                    HarmonyBridgeManager.openCardSelector(p, module, pkg, cls);
                } else {
                    Activity activity = RunningPageStack.getTopActivity();
                    // When no live activity is on top, the dialog is skipped and the selector
                    // opens straight away instead of dropping the request.
                    if (activity != null && !activity.isFinishing()) {
                        UIHelper uiHelper = new UIHelper(activity);

                        // Blank button texts fall back to fixed default labels.
                        String confirmBtn = TextUtils.isEmpty(dialogConfirm) ? "添加" : dialogConfirm;
                        String cancelBtn = TextUtils.isEmpty(dialogCancel) ? "放弃" : dialogCancel;
                        // Effectively final copies, so that the anonymous listeners below can
                        // capture them.
                        String finalP = p;
                        String finalModule = module;
                        String finalCls = cls;
                        String finalPkg = pkg;
                        uiHelper.showDialogWithListeners(dialogTitle, dialogContent, confirmBtn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The tracking arguments rename pkg to bundle and cls to ability;
                                // the add event is committed before the selector is opened.
                                HashMap<String, String> utArgs = new HashMap<>();
                                utArgs.put("params", finalP);
                                utArgs.put("module", finalModule);
                                utArgs.put("bundle", finalPkg);
                                utArgs.put("ability", finalCls);
                                UniApi.getUserTracker().trackCommitEvent("open_card_selector_add", null, utArgs);
                                HarmonyBridgeManager.openCardSelector(finalP, finalModule, finalPkg, finalCls);
                            }
                        }, cancelBtn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HashMap<String, String> utArgs = new HashMap<>();
                                utArgs.put("params", finalP);
                                utArgs.put("module", finalModule);
                                utArgs.put("bundle", finalPkg);
                                utArgs.put("ability", finalCls);
                                // The cancel path only records the event and closes the dialog;
                                // the selector is not opened.
                                UniApi.getUserTracker().trackCommitEvent("open_card_selector_cancel", null, utArgs);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        HarmonyBridgeManager.openCardSelector(p, module, pkg, cls);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
