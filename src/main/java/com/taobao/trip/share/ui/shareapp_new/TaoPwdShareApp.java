/*
 * Implements the password share channel, keyed "trippwd". shareContent prepares a short link, and
 * fetchGiftActivity turns share data into a password through PasswordHelper and, on success, opens
 * the Share_Password_Channel_Select page with the generated text. Data comes from the "password"
 * entry of the JSON config stored in arguments under "trippwd" when that entry is listed in the
 * "type" array and enabled; otherwise the instance's own title, content, image and URLs are used.
 * On the local paths contentType always ends up "password". Each method checks InstrumentAPI for
 * its key string and forwards to surgeon$dispatch when it is supported.
 */
package com.taobao.trip.share.ui.shareapp_new;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.share.ui.shareclipboard.password.PasswordHelper;
import com.taobao.trip.share.ui.shareclipboard.password.PasswordListener;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.context.StaticContext;

import app.util.StringBundleFactory;

public class TaoPwdShareApp extends NewShareApp {
    // Hot-patch hook filled in by the Surgeon runtime.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public int getIconRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return R.drawable.share_taopwd_icon;
        }
        return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "2") ? "口令" : (String) surgeon.surgeon$dispatch("2", new Object[]{this});
    }

    /**
     * Share type and channel key are the same string here, so the config lookup in arguments uses
     * the channel's own name.
     */
    @Override // com.taobao.trip.share.ui.shareapp_new.NewShareApp
    public String getShareType() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "3") ? "trippwd" : (String) surgeon.surgeon$dispatch("3", new Object[]{this});
    }

    @Override // com.taobao.trip.share.ui.shareapp_new.NewShareApp
    protected String getChannelKey() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "8") ? "trippwd" : (String) surgeon.surgeon$dispatch("8", new Object[]{this});
    }

    @Override
    public boolean checkBundle(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "9") || (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, bundle});
    }

    @Override // com.taobao.trip.share.ui.shareapp_new.NewShareApp
    public void shareContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Every miss falls through to the instance-URL default after this block: the key is
        // absent, the config is null, there is no type array, or no enabled password entry exists.
        if (this.arguments.containsKey(getShareType())) {
            JSONObject config = ShareUtils.getJsonObject(this.arguments, getShareType());
            if (config != null) {
                JSONArray jSONArray = config.getJSONArray("type");
                if (jSONArray != null) {
                    for (int i = 0; i < jSONArray.size(); i++) {
                        String string = jSONArray.getString(i);
                        if (config.containsKey(string)) {
                            JSONObject jSONObject = config.getJSONObject(string);
                            // Only an entry named "password" is used, and its h5_url, native_url
                            // and middle_url replace the instance URLs.
                            if (isChannelEnabled(string) && jSONObject != null && "password".equals(string)) {
                                this.contentType = string;
                                convertShortUrl(buildShareUrl(getProtocolUrl(jSONObject, "h5_url"), jSONObject.getString("native_url"), getProtocolUrl(jSONObject, "middle_url")));
                                return;
                            }
                        }
                    }
                }
            }
        }
        this.contentType = "password";
        convertShortUrl(buildShareUrl(this.h5Url, this.nativeUrl, this.middleUrl));
    }

    @Override // com.taobao.trip.share.ui.shareapp_new.NewShareApp
    public void fetchGiftActivity() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            // The base handling runs first, then contentType is preset to "password" so that every
            // local exit leaves it set.
            super.fetchGiftActivity();
            this.contentType = "password";
            if (this.arguments.containsKey(getShareType())) {
                JSONObject config = ShareUtils.getJsonObject(this.arguments, getShareType());
                if (config != null) {
                    JSONArray types = config.getJSONArray("type");
                    if (types != null) {
                        int i = 0;
                        // Entries are tried in array order and the first enabled "password" object
                        // wins; names that are not keys of the config are skipped.
                        while (i < types.size()) {
                            String typeName = types.getString(i);
                            if (config.containsKey(typeName)) {
                                JSONObject entry = config.getJSONObject(typeName);
                                if (isChannelEnabled(typeName) && entry != null && "password".equals(typeName)) {
                                    this.contentType = typeName;
                                    final String entryTitle = entry.getString("title");
                                    final String entryContent = entry.getString("content");
                                    // getBooleanValue yields false when hideLink is absent or
                                    // null.
                                    boolean entryHideLink = entry.getBooleanValue("hideLink");
                                    String entryCommonText = entry.getString("commonText");
                                    String imageUrl = getProtocolUrl(entry, "img_url");
                                    String entryH5Url = getProtocolUrl(entry, "h5_url");
                                    String entryNativeUrl = entry.getString("native_url");
                                    String entryMiddleUrl = getProtocolUrl(entry, "middle_url");
                                    // The full share URL is built from the entry's three URLs,
                                    // recorded with setShareParams, then shortened. The helper
                                    // also receives the jump URL resolved from the h5 and native
                                    // URLs and a separate short form of the native URL alone.
                                    String buildShareUrl = buildShareUrl(entryH5Url, entryNativeUrl, entryMiddleUrl);
                                    setShareParams(entryTitle, entryContent, imageUrl, entryH5Url, entryNativeUrl, entryMiddleUrl);
                                    String shortUrl = getShortUrl(buildShareUrl);
                                    PasswordHelper passwordHelper = new PasswordHelper(entryTitle, entryContent, imageUrl, resolveJumpUrl(entryH5Url, entryNativeUrl), buildShortUrl(entryNativeUrl), shortUrl, entryHideLink, entryCommonText);
                                    // generate reports back through this listener. The method
                                    // returns right after the call, and the page only opens if
                                    // onSuccess is invoked.
                                    passwordHelper.generate(new PasswordListener() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override // com.taobao.trip.share.ui.shareclipboard.password.PasswordListener
                                        public void onSuccess(String code, String text) {
                                            ISurgeon surgeon = $surgeonFlag;
                                            if (!InstrumentAPI.support(surgeon, "2")) {
                                                Bundle stringBundle = StringBundleFactory.stringBundle("passwordText", text);
                                                // The instance context is preferred, and
                                                // StaticContext supplies one when it is null so the
                                                // page can still be opened.
                                                Context context = TaoPwdShareApp.this.context;
                                                if (context == null) {
                                                    context = StaticContext.context();
                                                }
                                                // Only the generated text is passed on, under
                                                // passwordText; the code argument is not used on
                                                // this path.
                                                NavHelper.openPage(context, "Share_Password_Channel_Select", stringBundle);
                                                return;
                                            }
                                            surgeon.surgeon$dispatch("2", new Object[]{this, code, text});
                                        }

                                        @Override // com.taobao.trip.share.ui.shareclipboard.password.PasswordListener
                                        public void onFailed(String msg) {
                                            ISurgeon surgeon = $surgeonFlag;
                                            // A failure is dropped locally: no page opens and
                                            // contentType stays "password".
                                            if (!InstrumentAPI.support(surgeon, "1")) {
                                                return;
                                            }
                                            surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                                        }
                                    });
                                    return;
                                }
                            }
                            i++;
                        }
                    }
                }
            }
            // Fallback used when no password entry applies. It has its own dispatch key inline
            // instead of a separate method, and it uses the instance fields, including hideLink
            // and commonText.
            ISurgeon fallbackSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(fallbackSurgeon, "7")) {
                this.contentType = "password";
                final String shareUrl = buildShareUrl(this.h5Url, this.nativeUrl, this.middleUrl);
                setShareParams(this.title, this.content, this.imageUrl, this.h5Url, this.nativeUrl, this.middleUrl);
                final String shortUrl = getShortUrl(shareUrl);
                PasswordHelper passwordHelper = new PasswordHelper(this.title, this.content, this.imageUrl, resolveJumpUrl(this.h5Url, this.nativeUrl), buildShortUrl(this.nativeUrl), shortUrl, this.hideLink, this.commonText);
                // Same listener behaviour as the entry path: success opens the channel-select page
                // with the text, and failure does nothing locally.
                passwordHelper.generate(new PasswordListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // com.taobao.trip.share.ui.shareclipboard.password.PasswordListener
                    public void onSuccess(String code, String text) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(surgeon, "2")) {
                            Bundle stringBundle = StringBundleFactory.stringBundle("passwordText", text);
                            Context context = TaoPwdShareApp.this.context;
                            if (context == null) {
                                context = StaticContext.context();
                            }
                            NavHelper.openPage(context, "Share_Password_Channel_Select", stringBundle);
                            return;
                        }
                        surgeon.surgeon$dispatch("2", new Object[]{this, code, text});
                    }

                    @Override // com.taobao.trip.share.ui.shareclipboard.password.PasswordListener
                    public void onFailed(String msg) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(surgeon, "1")) {
                            return;
                        }
                        surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                    }
                });
                return;
            }
            fallbackSurgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            surgeon.surgeon$dispatch("6", new Object[]{this});
        }
    }
}
