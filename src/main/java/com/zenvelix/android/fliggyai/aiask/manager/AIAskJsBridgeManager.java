/*
 * Connects a page's JS bridge to the native input overlay in both directions. Calls from the page
 * arrive at one method callback that switches on the method name: cache calls go straight to the
 * shared memory cache singleton, and overlay calls are posted to the container. Results go back
 * through the first JsCallback, and exception messages through the second. In the other direction,
 * listeners set on the container turn sends, stops, keyboard height changes, camera taps and voice
 * starts into named events fired on the web view. init must run once the web view's bridge exists
 * and must get a non-null container.
 */
package com.zenvelix.android.fliggyai.aiask.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.fliggyai.aiask.listener.OnCameraButtonClickListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnMessageActionListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnVoiceRecognitionListener;
import com.zenvelix.android.fliggyai.aiask.view.AIAskDXOverLayContainer;
import com.taobao.trip.commonbusiness.aiask.manager.AIAskWebMemoryCacheManager;

import mivevan.android.jsbridge.JsCallback;
import mivevan.android.jsbridge.MethodCallback;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.webview.TripWebview;

import java.util.Map;

import app.util.ExceptionLogger2;
import app.util.JsonPairBuilder;
import app.util.StringBuilderFactory2;

/**
 * Stateless holder: the web view and container live only as captures inside the anonymous
 * callbacks and listeners created by init.
 */
public class AIAskJsBridgeManager {
    /**
     * Registers one bridge callback and five container listeners, and all of them capture both
     * arguments.
     */
    public static void init(TripWebview mainWebview, final AIAskDXOverLayContainer aiAskDXOverLayContainer) {
        // Returning here also skips every container listener below, so with no bridge the overlay
        // sends no events to the page either.
        if (mainWebview == null || mainWebview.getJsBridgeManager() == null) {
            return;
        }
        mainWebview.getJsBridgeManager().setMethodCallback(new MethodCallback() {
            @Override
            public boolean onCallMethod(String method, JSONObject jsonObject, JsCallback jsCallback, JsCallback jsCallback1) {
                // The params object is serialized before the try block is entered.
                UniApi.c().d("AIAskJsBridgeManager", "onCallMethod: method = " + method + ", params = " + jsonObject.toJSONString());
                // Exceptions thrown synchronously in any case end in the catch below, which passes
                // the message to the second callback.
                try {
                    switch (method) {
                        case "ai_ask_set_memory_cache":
                            // Cache entries are plain strings keyed by the page, and the first
                            // callback answers "success" once the entry has been stored.
                            String key = jsonObject.getString("key");
                            String value = jsonObject.getString("value");
                            AIAskWebMemoryCacheManager.getInstance().setMemoryCache(key, value);
                            if (jsCallback != null) {
                                jsCallback.onResult("success");
                            }
                            break;
                        case "ai_ask_get_memory_cache":
                            String key2 = jsonObject.getString("key");
                            // The cached string is returned as is, and a reply is sent only when a
                            // first callback was supplied.
                            String memoryCache = AIAskWebMemoryCacheManager.getInstance().getMemoryCache(key2);
                            if (jsCallback != null) {
                                jsCallback.onResult(memoryCache);
                            }
                            break;
                        case "ai_ask_del_memory_cache":
                            // Deletion is acknowledged with "success" just like a set, no matter
                            // what the key was.
                            String key3 = jsonObject.getString("key");
                            AIAskWebMemoryCacheManager.getInstance().deleteMemoryCache(key3);
                            if (jsCallback != null) {
                                jsCallback.onResult("success");
                            }
                            break;
                        case "ai_ask_hide_keyboard":
                            // The view change is posted to the container rather than run inside
                            // the bridge call, and no reply is sent.
                            aiAskDXOverLayContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    aiAskDXOverLayContainer.expandInputView(false);
                                }
                            });
                            break;
                        case "ai_ask_hide_input":
                            // The flag is unboxed into a primitive, so a call without "hide"
                            // throws here and is reported through the second callback; hide true
                            // shows the input with false.
                            boolean hide = jsonObject.getBoolean("hide");
                            aiAskDXOverLayContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    aiAskDXOverLayContainer.showInputView(!hide);
                                }
                            });
                            break;
                        case "ai_ask_get_keyboard_height":
                            // Read synchronously in the bridge call, not posted, and returned as a
                            // JSON string such as {"height":720}.
                            int height = aiAskDXOverLayContainer.getKeyboardHeight();
                            if (jsCallback != null) {
                                JSONObject heightObj = new JSONObject();
                                heightObj.put("height", height);
                                jsCallback.onResult(heightObj.toJSONString());
                            }
                            break;
                        case "ai_ask_set_keyboard_tags":
                            // Both values are read now and captured by the posted task, which
                            // passes them to updateHotTagInfo unchanged.
                            String tags = jsonObject.getString("keyboard_tags");
                            String type = jsonObject.getString("type");
                            aiAskDXOverLayContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    aiAskDXOverLayContainer.updateHotTagInfo(tags, type);
                                }
                            });
                            break;
                        case "ai_ask_clear_keyboard_tags":
                            aiAskDXOverLayContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing reuses updateHotTagInfo with two empty strings
                                    // instead of a separate call.
                                    aiAskDXOverLayContainer.updateHotTagInfo("", "");
                                }
                            });
                            break;
                        case "ai_ask_reset_input":
                            aiAskDXOverLayContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    aiAskDXOverLayContainer.resetInputView();
                                }
                            });
                            break;
                        case "ai_ask_input_status":
                            // getIntValue gives 0 for a missing status, so only status 1 turns the
                            // response state on. For example, 1 gives true and 0, 2 or a missing
                            // value gives false.
                            int status = jsonObject.getIntValue("status");
                            aiAskDXOverLayContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    aiAskDXOverLayContainer.setInputViewResponseStatus(status == 1);
                                }
                            });
                            // "true" is sent at once, before the posted status change has run.
                            if (jsCallback != null) {
                                jsCallback.onResult("true");
                            }
                            break;
                        case "ai_ask_h5_awaken_input":
                            String text = jsonObject.getString("text");
                            String keyboardTags = jsonObject.getString("keyboard_tags");
                            String actionType = jsonObject.getString("action_type");
                            // A missing or empty action_type falls back to "replace".
                            if (TextUtils.isEmpty(actionType)) {
                                actionType = "replace";
                            }
                            // actionType is reassigned above and so cannot be captured by the
                            // anonymous Runnable, which is why this final copy exists.
                            final String finalActionType = actionType;
                            aiAskDXOverLayContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    aiAskDXOverLayContainer.awakenInputView(text, keyboardTags, finalActionType);
                                }
                            });
                            break;
                        case "ai_ask_input_type_change":
                            aiAskDXOverLayContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Reading and applying the type happen inside the posted
                                        // task, after onCallMethod has returned, so the outer
                                        // catch cannot see these failures. This catch reports them
                                        // through the second callback. A missing type reads as 0
                                        // and so calls setInputType(true).
                                        int type = jsonObject.getIntValue("type");
                                        aiAskDXOverLayContainer.setInputType(type == 0);
                                    } catch (Exception e) {
                                        ExceptionLogger2.log(e, StringBuilderFactory2.create("onCallMethod ai_ask_input_type_change error: "), UniApi.c(), "AIAskJsBridgeManager");
                                        if (jsCallback1 != null) {
                                            jsCallback1.onResult(e.getMessage());
                                        }
                                    }
                                }
                            });
                            break;
                        case "ai_ask_input_bridge":
                            String action = jsonObject.getString("action");
                            String actionParams = jsonObject.getString("action_params");
                            // A null or empty action is dropped without any callback reply. The
                            // action_params string is passed along unparsed and is parsed later in
                            // handleInputAction.
                            if (!TextUtils.isEmpty(action)) {
                                handleInputAction(aiAskDXOverLayContainer, action, actionParams);
                            }
                            break;
                    }
                } catch (Exception e) {
                    ExceptionLogger2.log(e, StringBuilderFactory2.create("onCallMethod error: "), UniApi.c(), "AIAskJsBridgeManager");
                    if (jsCallback1 != null) {
                        jsCallback1.onResult(e.getMessage());
                    }
                }
                // Returns true for every method name, including ones that no case matches, and
                // even after an exception.
                return true;
            }
        });
        // Native send, stop and voice-send actions all reach the page as one event name, told
        // apart by the "action" field.
        aiAskDXOverLayContainer.setOnMessageActionListener(new OnMessageActionListener() {
            @Override
            public void onSendMessage(String text, JSONArray cards) {
                aiAskDXOverLayContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example payload: {"action":"send","text":"hi","cards":[...]}. The cards
                        // key is left out when the array is null or empty.
                        JSONObject jsonObject = JsonPairBuilder.createJsonPair("action", "send");
                        jsonObject.put("text", text);
                        if (cards != null && !cards.isEmpty()) {
                            jsonObject.put("cards", cards);
                        }
                        // The event is serialized and fired before the tags and context cards are
                        // cleared, so the cards the user sent are already in the payload when the
                        // overlay resets for the next message.
                        mainWebview.fireEvent("ai_ask_mix_text_plugin_action", jsonObject.toJSONString());
                        aiAskDXOverLayContainer.updateHotTagInfo("", "");
                        aiAskDXOverLayContainer.clearContextCards();
                    }
                });
            }

            @Override
            public void onStopMessage() {
                aiAskDXOverLayContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stop carries only {"action":"stop"}, and it leaves the tags and cards in
                        // place.
                        JSONObject jsonObject = JsonPairBuilder.createJsonPair("action", "stop");
                        mainWebview.fireEvent("ai_ask_mix_text_plugin_action", jsonObject.toJSONString());
                    }
                });
            }

            @Override
            public void onSendMessageFromVoice(String text, JSONArray cards, Map voiceParams) {
                aiAskDXOverLayContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Builds the same payload as a typed send, plus the voice_params map from
                        // the voice flow, and then clears tags and cards in the same order.
                        JSONObject jsonObject = JsonPairBuilder.createJsonPair("action", "send");
                        jsonObject.put("text", text);
                        if (cards != null && !cards.isEmpty()) {
                            jsonObject.put("cards", cards);
                        }
                        jsonObject.put("voice_params", voiceParams);
                        mainWebview.fireEvent("ai_ask_mix_text_plugin_action", jsonObject.toJSONString());
                        aiAskDXOverLayContainer.updateHotTagInfo("", "");
                        aiAskDXOverLayContainer.clearContextCards();
                    }
                });
            }
        });
        // Forwards every keyboard height change to the page so the page can lay itself out around
        // the keyboard.
        aiAskDXOverLayContainer.setHeightChangeListener(new AIAskDXOverLayContainer.OnKeyboardHeightChangeListener() {

            @Override
            public void onHeightChange(final int realHeight, final boolean isShowKeyboard) {
                aiAskDXOverLayContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        //键盘高度变化
                        JSONObject heightChangeObject = new JSONObject();
                        heightChangeObject.put("height", realHeight);
                        // Example: a keyboard shown at height 300 fires
                        // {"height":300,"event":"show"}, and a hide carries "hide".
                        heightChangeObject.put("event", isShowKeyboard ? "show" : "hide");
                        mainWebview.fireEvent("ai_ask_keyboard_height_change", heightChangeObject.toJSONString());
                    }
                });

            }
        });


        aiAskDXOverLayContainer.setOnCameraClickListener(new OnCameraButtonClickListener() {
            @Override
            public void onCameraButtonClick() {
                aiAskDXOverLayContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Fired with an empty string as its data, because the tap has no details
                        // to report.
                        mainWebview.fireEvent("ai_ask_mix_photo_button_action", "");
                    }
                });

            }
        });


        aiAskDXOverLayContainer.setOnVoiceRecognitionListener(new OnVoiceRecognitionListener() {
            @Override
            public void onVoiceRecognitionStart() {
                aiAskDXOverLayContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Announces only the start of voice input. The recognized text comes back
                        // later through onSendMessageFromVoice.
                        mainWebview.fireEvent("ai_ask_start_voice_input", "");
                    }
                });
            }
        });



    }

    /**
     * Runs sub-actions of "ai_ask_input_bridge". Each task is posted to the container, parses
     * actionParams there and logs any failure. No bridge callback is available here, so the page
     * gets no reply either way, and an unknown action does nothing.
     */
    public static void handleInputAction(AIAskDXOverLayContainer aiAskDXOverLayContainer, String action, String actionParams) {
        switch (action) {
            case "set_placeholder":
                aiAskDXOverLayContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing inside the posted task means bad JSON is only logged and
                            // does not reach onCallMethod's catch. A missing "text" passes null to
                            // setHintText.
                            JSONObject jsonObject = JSON.parseObject(actionParams);
                            String text = jsonObject.getString("text");
                            aiAskDXOverLayContainer.setHintText(text);
                        } catch (Exception e) {
                            ExceptionLogger2.log(e, StringBuilderFactory2.create("handleInputAction setPlaceholder error: "), UniApi.c(), "AIAskJsBridgeManager");
                        }
                    }
                });
                break;
            case "update_data":
                aiAskDXOverLayContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(actionParams);
                            // Example params: {"component":"x","params":{...}}. The nested object
                            // is passed to the container unchanged, and the component name selects
                            // what it updates.
                            String component = jsonObject.getString("component");
                            JSONObject params = jsonObject.getJSONObject("params");  // params pass to native
                            aiAskDXOverLayContainer.updateDataFromWebView(component, params);
                        } catch (Exception e) {
                            ExceptionLogger2.log(e, StringBuilderFactory2.create("handleInputAction update_data error: "), UniApi.c(), "AIAskJsBridgeManager");
                        }
                    }
                });

                break;
            case "delete_data":
                aiAskDXOverLayContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expects the same component/params shape as update_data, and forwards
                            // it to the delete call.
                            JSONObject jsonObject = JSON.parseObject(actionParams);
                            String component = jsonObject.getString("component");
                            JSONObject params = jsonObject.getJSONObject("params");  // params pass to native
                            aiAskDXOverLayContainer.deleteDataFromWebView(component, params);
                        } catch (Exception e) {
                            ExceptionLogger2.log(e, StringBuilderFactory2.create("handleInputAction update_data error: "), UniApi.c(), "AIAskJsBridgeManager");
                        }
                    }
                });
                break;
        }
    }
}
