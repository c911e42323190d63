/*
 * Holds a page whitelist for feedback pop-ups. setPopFeedbackPageData parses a JSON array of
 * PageBean entries and fills two lookup maps from it, but only when the text differs from the last
 * text accepted. Type 0 entries go into mSpmMap, keyed by their value. Type 1 entries are split at
 * the first '?', and their query strings are grouped under the bare path in mUrlMap. matchSpmAB
 * and matchPageUrl answer lookups against those maps, so both return false until a configuration
 * has been set.
 */
package com.taobao.trip.commonbusiness.popfeedback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.SingletonStringList;

public class PopFeedbackIgnorePageHepler {
    /**
     * When this is set and reports support for a method's id, that method passes its arguments to
     * the dispatch call and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds spm values from type 0 entries; each value is the string "true", and only the presence
     * of a key is ever checked.
     */
    private HashMap<String, String> mSpmMap = new HashMap<>();
    /**
     * Maps a path without its query to every query string configured for that path; an entry
     * without '?' adds an empty string.
     */
    private HashMap<String, List<String>> mUrlMap = new HashMap<>();
    private List<PageBean> mFeedbackPageData;
    /**
     * The last JSON text accepted, compared against new input so identical text is not parsed
     * again.
     */
    private String mOriginJson;

    /**
     * 页面配置格式类型
     */
    public static class PageBean implements Serializable {
        private static final long serialVersionUID = 4845617833159665126L;
        public int type; // 配置类型, 0: spm (value需为spm a/b), 1: url, 包含index, 无需包含host
        public String value; // 配置值
    }

    /**
     * 解析弹窗白名单
     */
    private void buildFeedbackMaps() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (mFeedbackPageData == null) {
            return;
        }
        String url = null;
        String query = null;
        for (PageBean data : mFeedbackPageData) {
            // Entries whose type is neither 0 nor 1 are ignored.
            switch (data.type) {
                case 1: // url route
                    if (!TextUtils.isEmpty(data.value)) {
                        // The limit of 2 splits only at the first '?', so "page/x?a=1&b=2" gives
                        // url "page/x" and query "a=1&b=2"; any later '?' stays in the query.
                        String[] datas = data.value.split("\\?", 2);
                        url = datas[0];
                        if (datas.length > 1) {
                            query = datas[1];
                        } else {
                            query = "";
                        }
                        // A repeated path adds another query alternative to the existing list
                        // instead of replacing it.
                        if (mUrlMap.containsKey(url)) {
                            mUrlMap.get(url).add(query);
                        } else {
                            List<String> querys = SingletonStringList.singleList(query);
                            mUrlMap.put(url, querys);
                        }
                    }
                    break;
                case 0: // spm
                    if (!TextUtils.isEmpty(data.value)) {
                        mSpmMap.put(data.value, "true");
                    }
                    break;
            }
        }
    }


    /**
     * 判断当前页面是否在弹窗白名单内
     *
     * @param pageUrl url client route
     * @return 是否忽略
     */
    public boolean matchPageUrl(@NonNull String pageUrl) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, pageUrl});
        }
        boolean ignoreRes = false;
        String query = null;
        String url = null;
        String[] datas = pageUrl.split("\\?", 2);
        url = datas[0];
        // The path must match a key exactly; if it does not, the query is never examined and false
        // is returned.
        if (mUrlMap.containsKey(url)) {
            if (datas.length > 1) {
                query = datas[1];
            } else {
                query = "";
            }
            List<String> querys = mUrlMap.get(url);
            if (querys != null) {
                for (String q : querys) {
                    // Each configured query is one alternative. The page matches if every
                    // non-empty &-separated piece of any single alternative appears as a substring
                    // of the page's query. For example, config "a=1" matches page query "b=2&a=1".
                    // An empty configured query yields no keys, so it matches any query on that
                    // path.
                    List<String> keys = buildQueryMap(q);// 生成单个query keys map集合
                    boolean query_same = true;
                    for (int i = 0; i < keys.size(); i++) { // 存在一个key未包含就认为整个query不相同
                        if (!query.contains(keys.get(i))) {
                            query_same = false;
                            break;
                        }
                    }
                    if (query_same) {
                        return true;
                    }
                }
            }
        }
        return ignoreRes;
    }

    /**
     * 将query按&拆分为非空参数列表
     * a=1&b=2 -> [a=1, b=2]
     */
    private List<String> buildQueryMap(String value) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (List<String>) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, value});
        }
        List<String> queryMap = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return queryMap;
        }
        // Empty pieces, such as the one between the two '&' in "a=1&&b=2", are dropped.
        String[] datas = value.split("&");
        for (int i = 0; i < datas.length; i++) {
            if (!TextUtils.isEmpty(datas[i])) {
                queryMap.add(datas[i]);
            }
        }
        return queryMap;
    }


    /**
     * 是否包含acm规格spm
     *
     * @param spm acm a/b部分
     * @return 是否命中
     */
    public boolean matchSpmAB(@NonNull String spm) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, spm});
        }
        // Only an exact match against a type 0 value counts.
        return mSpmMap.containsKey(spm);
    }

    /**
     * 设置弹窗白名单配置
     *
     * @param data 配置json
     */

    public void setPopFeedbackPageData(String data) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data});
            return;
        }
        // Empty input, or the same JSON as last time, leaves the current maps untouched.
        if (!TextUtils.isEmpty(data) && !data.equals(mOriginJson)) {
            try {
                // mOriginJson is stored before parsing, so text that fails to parse is also
                // skipped on the next identical call.
                this.mOriginJson = data;
                mFeedbackPageData = JSON.parseArray(data, PageBean.class);
                // buildFeedbackMaps adds to the maps without clearing them, so entries from an
                // earlier configuration remain.
                buildFeedbackMaps();
            } catch (Exception e) {
                // A parse failure is only printed; mFeedbackPageData keeps its previous list.
                e.printStackTrace();
            }
        }
    }

}
