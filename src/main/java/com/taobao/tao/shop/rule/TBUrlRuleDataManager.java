/*
 * Lazily created singleton holding parsed rules per bundle in responseCache. getRuleResponse
 * returns whatever is cached at that moment; on a miss it starts loadRule in the background and
 * returns null, and the AsyncTask fills the map on the main thread later. loadRule prefers content
 * stored in TBUrlRuleCache and falls back to the bundle's asset file. TBUrlRuleUpdateTask writes
 * into the same responseCache and ruleCache after new rules arrive.
 */
package com.taobao.tao.shop.rule;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.shop.rule.data.TBBundleUrlRuleInfo;
import com.taobao.tao.shop.rule.data.TBUrlRuleResponse;
import com.taobao.tao.shop.rule.util.RuleParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理规则数据的读写及更新
 * 数据存储格式 key - > value 规则名 -> 解析后的规则
 *
 */
@SuppressLint("StaticFieldLeak")
public class TBUrlRuleDataManager {

    /**
     * Bundle name to parsed rules; package-visible so TBUrlRuleUpdateTask can put into it.
     */
    ConcurrentHashMap<String, TBUrlRuleResponse> responseCache = new ConcurrentHashMap();
    private static TBUrlRuleDataManager instance = null;

    final ITBUrlRuleCache ruleCache;

    private TBUrlRuleDataManager() {
        ruleCache = TBUrlRuleCache.getInstance();
    }

    /**
     * Created on first call; the constructor binds ruleCache to TBUrlRuleCache's shared instance.
     */
    public static TBUrlRuleDataManager getInstance() {
        if (instance == null) {
            instance = new TBUrlRuleDataManager();
        }
        return instance;
    }


    public TBUrlRuleResponse getRuleResponse(String bundleName) {
        if (responseCache == null || TextUtils.isEmpty(bundleName)) {
            return null;
        }
        TBUrlRuleResponse response = responseCache.get(bundleName);
        // A bundle missing from the registry returns null without loading or downloading, even if
        // responseCache holds an entry for it.
        TBBundleUrlRuleInfo ruleInfo = TBBundleUrlRuleRegister.getRuleInfo(bundleName);
        if (ruleInfo == null) {
            return null;
        }
        // loadRule is asynchronous, so this call still returns null; a later call sees the result
        // once onPostExecute has run, and calls made before then start further loads.
        if (response == null) {
            loadRule(ruleInfo);
        }
        // response 为空时使用 baseline 的 version
        String version = response == null ? ruleInfo.mBaseLineVersion : response.version;
        // Runs on hits and misses alike; e.g. "shop" with nothing cached passes its baseline
        // "4.1".
        TBUrlRuleDownloader.download(ruleInfo.mBundleName, version);
        return response;
    }

    /**
     * Falls back to the baseline when the stored version is empty or the stored content is null,
     * so a version is only reported alongside content.
     */
    String getRuleVersion(String bundleName) {
        String version = ruleCache.getRuleVersion(bundleName);
        if (TextUtils.isEmpty(version) || ruleCache.getRuleContent(bundleName) == null) {
            version = TBBundleUrlRuleRegister.getBaseLineVersion(bundleName);
        }
        return version;
    }

    public void loadRule(final TBBundleUrlRuleInfo info) {
        if (info == null) {
            return;
        }
        new AsyncTask() {
            protected Object doInBackground(Object[] params) {
                // A null parse result covers both absent and unparseable cached content.
                String content = ruleCache.getRuleContent(info.mBundleName);
                TBUrlRuleResponse urlRuleResponse = RuleParser.parseRuleContent(info.mBundleName, content);
                if (urlRuleResponse == null) {
                    // 缓存中没有可用规则时从 assets 中读取
                    String mRuleFileName = info.mRuleFileName;
                    BufferedInputStream bis = null;
                    String res = null;
                    // Any failure opening or reading the asset is printed and leaves res null
                    // before the second parse.
                    try {
                        bis = new BufferedInputStream(ShopRuleInit.application.getResources().getAssets().open(mRuleFileName));
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[2096];
                        while (true) {
                            int len = bis.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            baos.write(buffer, 0, len);
                        }
                        // Decodes the bytes with the platform default charset.
                        res = baos.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (IOException e4) {
                                e4.printStackTrace();
                            }
                        }
                    }
                    urlRuleResponse = RuleParser.parseRuleContent(info.mBundleName, res);
                    // With neither source usable, content and version are stored as empty, so
                    // getRuleVersion reports the baseline afterwards.
                    if (urlRuleResponse == null) {
                        Log.e("ShopRule", "initRule bundle name:" + info.mBundleName + " shopRuleResponse==null");
                        ruleCache.saveRuleContent(info.mBundleName, "");
                        ruleCache.saveRuleVersion(info.mBundleName, "");
                    }
                }
                return urlRuleResponse;
            }

            // Runs on the main thread; a null result leaves the map unchanged, so the next
            // getRuleResponse tries again.
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // 从asset中读取的规则完成也写入缓存
                if (result != null) {
                    responseCache.put(info.mBundleName, (TBUrlRuleResponse) result);
                }
            }
        }.execute();
    }
}
