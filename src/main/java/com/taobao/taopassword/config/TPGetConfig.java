package com.taobao.taopassword.config;

import android.text.TextUtils;

import com.taobao.taopassword.check.DefaultUrlVerifyAdapter;
import com.taobao.taopassword.check.ITPChecker;
import com.taobao.taopassword.check.TPExtendChecker;
import com.taobao.taopassword.check.TPPasswordChecker;
import com.taobao.taopassword.check.TPRegexLoaderAdapter;
import com.taobao.taopassword.check.TPUrlChecker;
import com.taobao.taopassword.check.UrlVerifyAdapter;

import java.util.ArrayList;

/**
 * This class for taopassword sdk core getter
 */
public class TPGetConfig {

    private static ArrayList<ITPChecker> checkers = null;
    private static TPRegexLoaderAdapter regexLoader = null;
    private static UrlVerifyAdapter urlVerifier=null;

    /**
     * this method for get checkers in the system
     */
    public static ArrayList<ITPChecker> getCheckers() {
        // The order is fixed: password, URL, extend. Callers get the shared list itself, so
        // changes they make to it persist across calls.
        if (checkers == null) {
            checkers = new ArrayList<ITPChecker>();
            checkers.add(new TPPasswordChecker());
            checkers.add(new TPUrlChecker());
            checkers.add(new TPExtendChecker());
        }
        return checkers;
    }

    /**
     * return price regex
     */
    public static String getPriceRegex() {
        if (regexLoader == null) {
            // The default captures the text between two currency signs, either ￥ or ¥. The lazy
            // (.+?) stops at the nearest closing sign, so "￥abc¥" gives group 2 "abc".
            return "(￥|¥)(.+?)(￥|¥)";
        }
        String pregex = regexLoader.loadPriceRegex();
        if (TextUtils.isEmpty(pregex)) {
            return "(￥|¥)(.+?)(￥|¥)";
        }
        return pregex;
    }

    public static String getMatchAllRegex() {
        if (regexLoader == null) {
            return ".*";
        }
        // Unlike getPriceRegex, a loader's empty or null result is returned as is. The ".*"
        // default applies only when there is no loader, and likewise for "C" in getTypeCode.
        return regexLoader.loadMatchAllRegex();
    }

    /**
     * return default code type
     */
    public static String getTypeCode() {
        if (regexLoader == null) {
            return "C";
        }
        return regexLoader.loadTypeCode();
    }

    /**
     * get Verifier from url
     */
    public static UrlVerifyAdapter getUrlVerifier(){
        // Created once on first use and then shared by all checkers.
        if (urlVerifier == null){
            urlVerifier = new DefaultUrlVerifyAdapter();
        }
        return urlVerifier;
    }

    /**
     * sets the regex loader used by the getters above, {@link TPRegexLoaderAdapter}
     */
    public static void setRegexLoader(TPRegexLoaderAdapter regexLoader) {
        // Passing null restores the built-in defaults for the price, match-all and type-code
        // getters.
        TPGetConfig.regexLoader = regexLoader;
    }

    /** The short name the app's callers use for setRegexLoader. */
    public static void f(TPRegexLoaderAdapter regexLoader) {
        setRegexLoader(regexLoader);
    }
}
