/*
 * Decides whether version-gated remote configuration applies to the running app and stores the
 * outcome through TrafficPreferences. execute issues three requests: a home-page A/B check whose
 * "original" value passes through decodeConfig, a bulk config fetch stored as raw text, and a
 * train A/B check whose downgradeConfig is kept only when its "version" rule matches. A version
 * rule may be an exact version, an operator rule such as ">=9.9.0", two rules joined by "&", or a
 * comma list, and a leading "!" negates any of these. Every method, including the callbacks, first
 * asks InstrumentAPI whether a surgeon handler exists for its id and, if so, hands the call to
 * that handler instead of running its own body.
 */
package com.taobao.trip.crossbusiness.home.task;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.crossbusiness.home.util.TrafficPreferences;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrafficTask extends com.taobao.trip.common.util.AppLaunchedCallback {
    /**
     * Read at the start of each method; when InstrumentAPI.support accepts it for that method's
     * id, the arguments go to surgeon$dispatch and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "TrafficTask";

    private static String normalizeVersion(String ver) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{ver});
        } else if (!TextUtils.isEmpty(ver) && ver.contains(".")) {
            String[] vers = ver.split("\\.");
            if (vers.length > 2) {
                return vers[0] + "." + vers[1] + "." + vers[2];
            }
            return ver;
        } else {
            return ver;
        }
    }

    /**
     * Reports whether the text holds an escaped &gt;, &lt; or &amp;, which decodeConfigHtml uses
     * to decide if the string must be unescaped before its "$" and operator characters are parsed.
     */
    private static boolean containsHtmlEntity(String string) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Boolean) surgeon.surgeon$dispatch("8", new Object[]{string})).booleanValue();
        } else if (TextUtils.isEmpty(string) || (!string.contains("&gt;") && !string.contains("&lt;") && !string.contains("&amp;"))) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean matchesVersionRule(String versionName, String versionValue) {
        ISurgeon surgeon = $surgeonFlag;
        boolean matched = false;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Boolean) surgeon.surgeon$dispatch("10", new Object[]{versionName, versionValue})).booleanValue();
        } else if (TextUtils.isEmpty(versionValue)) {
            return false;
        } else {
            // The two-character operators are tested before ">" and "<"; otherwise ">=9.9.0" would
            // reach the ">" branch and compare against "=9.9.0". replaceAll strips every
            // occurrence of the operator, not only the leading one.
            if (versionValue.startsWith(">=")) {
                String v = normalizeVersion(versionValue.replaceAll(">=", ""));
                if (TextUtils.equals(versionName, v) || compareVersion(versionName, v) == 1) {
                    matched = true;
                }
                return matched;
            } else if (versionValue.startsWith("<=")) {
                String v2 = normalizeVersion(versionValue.replaceAll("<=", ""));
                if (TextUtils.equals(versionName, v2) || compareVersion(versionName, v2) == -1) {
                    matched = true;
                }
                return matched;
            } else if (versionValue.startsWith("==")) {
                if (TextUtils.equals(versionName, normalizeVersion(versionValue.replaceAll("==", "")))) {
                    matched = true;
                }
                return matched;
            } else if (versionValue.startsWith(">")) {
                if (compareVersion(versionName, normalizeVersion(versionValue.replaceAll(">", ""))) == 1) {
                    matched = true;
                }
                return matched;
            } else if (!versionValue.startsWith("<") || compareVersion(versionName, normalizeVersion(versionValue.replaceAll("<", ""))) != -1) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Returns 0 for identical strings, 1 when version1 is higher and -1 otherwise. Segments are
     * compared as text until one differs, and only that segment is parsed as an integer. For
     * example, "9.10.0" against "9.9.5" stops at index 1, and 10 > 9 gives 1. A non-numeric
     * differing segment throws NumberFormatException, which the match methods in this class catch.
     */
    public static int compareVersion(String version1, String version2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return ((Integer) surgeon.surgeon$dispatch("12", new Object[]{version1, version2})).intValue();
        } else if (version1.equals(version2)) {
            return 0;
        } else {
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");
            int index = 0;
            int minLen = version1Array.length;
            int version2ArrayLength = version2Array.length;
            if (minLen > version2ArrayLength) {
                minLen = version2ArrayLength;
            }
            while (index < minLen && version1Array[index].equals(version2Array[index])) {
                index++;
            }
            if (index >= minLen) {
                int diff = version1Array.length - version2Array.length;
                if (diff > 0) {
                    return 1;
                }
                if (diff < 0) {
                    return -1;
                }
                return 0;
            } else if (Integer.parseInt(version1Array[index]) <= Integer.parseInt(version2Array[index])) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    private static boolean matchesVersionRuleRaw(String versionName, String versionValue) {
        ISurgeon surgeon = $surgeonFlag;
        boolean matched = false;
        if (InstrumentAPI.support(surgeon, "11")) {
            return ((Boolean) surgeon.surgeon$dispatch("11", new Object[]{versionName, versionValue})).booleanValue();
        } else if (TextUtils.isEmpty(versionValue)) {
            return false;
        } else {
            if (versionValue.startsWith(">=")) {
                String v = versionValue.replaceAll(">=", "");
                if (TextUtils.equals(versionName, v) || compareVersion(versionName, v) == 1) {
                    matched = true;
                }
                return matched;
            } else if (versionValue.startsWith("<=")) {
                String v2 = versionValue.replaceAll("<=", "");
                if (TextUtils.equals(versionName, v2) || compareVersion(versionName, v2) == -1) {
                    matched = true;
                }
                return matched;
            } else if (versionValue.startsWith("==")) {
                if (TextUtils.equals(versionName, versionValue.replaceAll("==", ""))) {
                    matched = true;
                }
                return matched;
            } else if (versionValue.startsWith(">")) {
                if (compareVersion(versionName, versionValue.replaceAll(">", "")) == 1) {
                    matched = true;
                }
                return matched;
            } else if (!versionValue.startsWith("<") || compareVersion(versionName, versionValue.replaceAll("<", "")) != -1) {
                return false;
            } else {
                return true;
            }
        }
    }

    // A config value has the form "value$versionRule"; the value applies only when the rule matches.
    public static String decodeConfig(String origin, String defaultValue) {
        // For example, "true$>=9.9.0" yields "true" on app 9.9.1 and defaultValue on 9.8.0. A
        // value with no "$" is returned as is unless it is empty. "$>=9.9.0" has an empty value
        // and returns defaultValue, while "true$" splits to one part, has no rule and matches any
        // version. A null origin throws inside the try and also returns defaultValue.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{origin, defaultValue});
        }
        try {
            if (origin.contains("$")) {
                String[] split = origin.split("\\$");
                String value = split[0];
                String versionName = "";
                if (split.length > 1) {
                    versionName = split[1];
                }
                if (!TextUtils.isEmpty(value) && isMatchedCurrentVersion(versionName)) {
                    return value;
                }
                return defaultValue;
            } else if (!TextUtils.isEmpty(origin)) {
                return origin;
            } else {
                return defaultValue;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            return defaultValue;
        }
    }

    public static String decodeConfigHtml(String origin, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{origin, defaultValue});
        }
        try {
            if (containsHtmlEntity(origin)) {
                origin = Html.fromHtml(origin).toString();
            }
            if (origin.contains("$")) {
                String[] split = origin.split("\\$");
                String value = split[0];
                String versionName = "";
                if (split.length > 1) {
                    versionName = split[1];
                }
                if (!TextUtils.isEmpty(value) && isMatchedCurrentVersionWith3or4V(versionName)) {
                    return value;
                }
                return defaultValue;
            } else if (!TextUtils.isEmpty(origin)) {
                return origin;
            } else {
                return defaultValue;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Answers whether the running app version, cut to three segments, satisfies versionStr; an
     * empty rule or "*" matches every version. Any exception inside the try returns false, even
     * under a leading "!". Examples are a non-numeric segment, or an "&" with no rule after it,
     * which indexes past the split array.
     */
    public static boolean isMatchedCurrentVersion(String versionStr) {
        boolean result = true;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{versionStr})).booleanValue();
        } else if (TextUtils.isEmpty(versionStr) || TextUtils.equals(versionStr, "*")) {
            return true;
        } else {
            try {
                String thisVersionName = UIUtils.getVersionName(StaticContext.context());
                if (!TextUtils.isEmpty(thisVersionName)) {
                    thisVersionName = normalizeVersion(thisVersionName);
                }
                // Spaces are dropped, and the full-width comma and exclamation mark become ASCII,
                // so "！9.9.0， 9.9.1" reads as "!9.9.0,9.9.1".
                String versionStr2 = versionStr.replaceAll(" ", "").replaceAll("，", ",").replaceAll("！", "!");
                // A leading "!" inverts the final answer, and replaceAll then removes every "!" in
                // the string, not only the first.
                boolean isMustNot = versionStr2.startsWith("!");
                if (isMustNot) {
                    versionStr2 = versionStr2.replaceAll("!", "");
                }
                boolean isMatched = false;
                if (TextUtils.equals(thisVersionName, versionStr2)) {
                    isMatched = true;
                } else if (versionStr2.contains("&")) {
                    String[] includeVersions = versionStr2.split("&");
                    if (matchesVersionRule(thisVersionName, includeVersions[0]) && matchesVersionRule(thisVersionName, includeVersions[1])) {
                        isMatched = true;
                    }
                } else if (!matchesVersionRule(thisVersionName, versionStr2)) {
                    // Fallback for a comma list of three-segment versions such as "9.9.0,9.9.1".
                    // The current version must then equal one entry of the list.
                    Matcher matcher = Pattern.compile("^(([0-9]+\\.){2}[0-9]+,)*((([0-9]+\\.){2}([0-9]+,|[0-9]+))$)").matcher(versionStr2);
                    // Wrapping both sides in commas keeps "9.9.1" from matching inside "9.9.10" or
                    // "19.9.1".
                    if (!matcher.find() || !("," + versionStr2 + ",").contains("," + thisVersionName + ",")) {
                        isMatched = false;
                    } else {
                        isMatched = true;
                    }
                } else {
                    isMatched = true;
                }
                // The result equals isMatched XOR isMustNot: a plain match gives true, a match
                // under "!" gives false, and a miss under "!" gives true.
                if (isMustNot != (!isMatched)) {
                    result = false;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isMatchedCurrentVersionWith3or4V(String versionStr) {
        boolean result = true;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{versionStr})).booleanValue();
        } else if (TextUtils.isEmpty(versionStr) || TextUtils.equals(versionStr, "*")) {
            return true;
        } else {
            try {
                String thisVersionName = UIUtils.getVersionName(StaticContext.context());
                String versionStr2 = versionStr.replaceAll(" ", "").replaceAll("，", ",").replaceAll("！", "!");
                boolean isMustNot = versionStr2.startsWith("!");
                if (isMustNot) {
                    versionStr2 = versionStr2.replaceAll("!", "");
                }
                boolean isMatched = false;
                if (TextUtils.equals(thisVersionName, versionStr2)) {
                    isMatched = true;
                } else if (versionStr2.contains("&")) {
                    String[] includeVersions = versionStr2.split("&");
                    if (matchesVersionRuleRaw(thisVersionName, includeVersions[0]) && matchesVersionRuleRaw(thisVersionName, includeVersions[1])) {
                        isMatched = true;
                    }
                } else if (matchesVersionRuleRaw(thisVersionName, versionStr2)) {
                    isMatched = true;
                } else {
                    Matcher matcher = Pattern.compile("^(([0-9]+\\.){3}[0-9]+,)*((([0-9]+\\.){3}([0-9]+,|[0-9]+))$)").matcher(versionStr2);
                    if (!matcher.find()) {
                        isMatched = false;
                    } else {
                        // Entries are compared case-insensitively, and the loop stops at the first
                        // hit.
                        String[] versionArrays = versionStr2.split(",");
                        if (versionArrays != null && versionArrays.length > 0) {
                            int i = 0;
                            while (true) {
                                if (i >= versionArrays.length) {
                                    break;
                                } else if (thisVersionName.equalsIgnoreCase(versionArrays[i])) {
                                    isMatched = true;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        }
                    }
                }
                if (isMustNot != (!isMatched)) {
                    result = false;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Sends the home-page A/B request and the bulk config request, then the train A/B request. The
     * id "2" check in between lets a handler replace only the train part, after the first two
     * requests have been issued.
     */
    @Override
    public void execute(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        requestABTest_TrafficHome(context);
        requestTrafficConfig(context);
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "2")) {
            surgeon2.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
        // The experiment id is also the key looked up in the response's bucketMap, as its decimal
        // string.
        final long trainABtest = 444L;
        TrafficABTestNet.checkAbTest("train", trainABtest, new NetCallback() {
            // Each callback has its own hook field, separate from the outer class's, so its
            // methods check that field rather than TrafficTask's.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(Object result, FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, result, message});
                    return;
                }
                String strResponse = (String) result;
                Log.d("TrafficTask", strResponse);
                if (!TextUtils.isEmpty(strResponse)) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(strResponse);
                        // Requires "matched" to be true and bucketMap.<id>.extInfo to be present;
                        // otherwise nothing is written and any stored downgrade config is left as
                        // is.
                        if (jsonObject != null && jsonObject.getBooleanValue("matched") && jsonObject.getJSONObject("bucketMap") != null && jsonObject.getJSONObject("bucketMap").getJSONObject(String.valueOf(trainABtest)) != null && jsonObject.getJSONObject("bucketMap").getJSONObject(String.valueOf(trainABtest)).getJSONObject("extInfo") != null) {
                            // downgradeConfig is itself a JSON string whose "version" field is a
                            // rule for isMatchedCurrentVersion, e.g. {"version":">=9.9.0"}. A
                            // missing version field is null, which counts as matching every
                            // version, so the config is kept.
                            String downgradeConfig = jsonObject.getJSONObject("bucketMap").getJSONObject(String.valueOf(trainABtest)).getJSONObject("extInfo").getString("downgradeConfig");
                            String version = TextUtils.isEmpty(downgradeConfig) ? null : JSON.parseObject(downgradeConfig).getString("version");
                            // An empty config or a non-matching rule writes "", overwriting any
                            // previously stored value. Malformed downgradeConfig JSON throws, is
                            // caught below, and writes nothing.
                            if (TextUtils.isEmpty(downgradeConfig) || !TrafficTask.isMatchedCurrentVersion(version)) {
                                TrafficPreferences.getInstance().setTrainDowngradeConfig(context, "");
                            } else {
                                TrafficPreferences.getInstance().setTrainDowngradeConfig(context, downgradeConfig);
                            }
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        Log.d("TrafficTask", Log.getStackTraceString(exp));
                    }
                }
            }

            @Override
            public void onFailed(FusionMessage error) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, error});
                    return;
                }
                Log.d("TrafficTask", error.getErrorMsg());
            }
        });
    }

    /**
     * Runs the home-page A/B check and stores extInfo.original as the home switch, decoded against
     * the app version with "false" as the fallback. For example, "true$>=9.9.0" stores "false" on
     * app 9.8.0. An empty original leaves the stored switch untouched.
     */
    public void requestABTest_TrafficHome(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context});
            return;
        }
        Log.d("TrafficTask", "initTrafficTask");
        final long trainABtest = 435L;
        TrafficABTestNet.checkAbTest("android_abtest_traffic_home", trainABtest, new NetCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(Object result, FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, result, message});
                    return;
                }
                String strResponse = (String) result;
                if (!TextUtils.isEmpty(strResponse)) {
                    try {
                        Log.d("TrafficTask", strResponse);
                        JSONObject jsonObject = JSON.parseObject(strResponse);
                        if (jsonObject != null && jsonObject.getBooleanValue("matched") && jsonObject.getJSONObject("bucketMap") != null && jsonObject.getJSONObject("bucketMap").getJSONObject(String.valueOf(trainABtest)) != null && jsonObject.getJSONObject("bucketMap").getJSONObject(String.valueOf(trainABtest)).getJSONObject("extInfo") != null) {
                            String trainConfig = jsonObject.getJSONObject("bucketMap").getJSONObject(String.valueOf(trainABtest)).getJSONObject("extInfo").getString("original");
                            if (!TextUtils.isEmpty(trainConfig)) {
                                TrafficPreferences.getInstance().setHomeSwitch(context, TrafficTask.decodeConfig(trainConfig, "false"));
                            }
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        Log.d("TrafficTask", Log.getStackTraceString(exp));
                    }
                }
            }

            @Override
            public void onFailed(FusionMessage error) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, error});
                    return;
                }
                Log.d("TrafficTask", error.getErrorMsg());
            }
        });
    }

    /**
     * Fetches config for a fixed comma-separated id list and saves the raw response text. An empty
     * response or a failure leaves the stored value unchanged.
     */
    public void requestTrafficConfig(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context});
            return;
        }
        TrafficConfigNet.fetchConfig("442540,442511,442539,442533,443423", new NetCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(Object result, FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, result, message});
                    return;
                }
                String strResponse = (String) result;
                if (!TextUtils.isEmpty(strResponse)) {
                    TrafficPreferences.getInstance().setTrafficConfig(context, strResponse);
                }
            }

            @Override
            public void onFailed(FusionMessage error) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, error});
                }
            }
        });
    }
}
