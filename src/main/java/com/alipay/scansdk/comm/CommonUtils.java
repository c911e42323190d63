/*
 * Helpers for the consult round trip. generateSign asks MaDecode for a signature over four request
 * fields, generateRequestBodyData packs a request into the JSON body, and analysisHttpResponse
 * turns the reply back into a CodeConsultResponse. Another helper fingerprints an installed
 * package's signing certificate, which needs the host context attached through HostApplication.
 * Failures are logged and mapped to fallback values instead of thrown: a default bean, "request
 * error", "generateSignError" or null.
 */
package com.alipay.scansdk.comm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.ma.decode.MaDecode;
import com.alipay.scansdk.consult.CodeConsultRequest;
import com.alipay.scansdk.consult.CodeConsultResponse;

import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();

    // ============================= 数据解析打包 =============================
    /**
     * 服务器请求回来的数据整理成结构体
     */
    public static CodeConsultResponse analysisHttpResponse(String result) {
        // For empty input or invalid JSON this bean is returned as constructed, so callers cannot
        // tell a parse failure from an empty reply.
        CodeConsultResponse resultBean = new CodeConsultResponse();
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);

                // Flags are compared as text, so both a JSON boolean true and the string "True"
                // count. Anything else, including a missing key, is false.
                resultBean.success = "true".equalsIgnoreCase(json.optString("success"));
                // optInt gives 0 when resultCode is missing or not numeric.
                resultBean.resultCode = json.optInt("resultCode");
                resultBean.memo = json.optString("memo");
                // Route, parameter and cache fields are read only on success; a failed reply
                // leaves them at their defaults.
                if (resultBean.success) {
                    resultBean.routeHasRisk = "true".equalsIgnoreCase(json.optString("routeHasRisk"));
                    resultBean.routeSupport = "true".equalsIgnoreCase(json.optString("routeSupport"));
                    resultBean.recommendChannels = json.optString("recommendChannels");
                    JSONObject sp = json.optJSONObject("supportParams");
                    if (sp != null) {
                        String as = sp.optString("alipayRouteScheme");
                        String av = sp.optString("alipayProductVersion");
                        resultBean.alipayRouteScheme = as;
                        resultBean.alipayProductVersion = av;
                    }
                    // optString yields "" for a missing key, which makes parseLong throw. The
                    // inner catch keeps that from losing the fields already parsed, and
                    // cacheExpireTime keeps its default. For example, "3600" parses to 3600, but
                    // "3600s" is rejected.
                    String cacheExpireTime = json.optString("cacheExpireTime");
                    try {
                        resultBean.cacheExpireTime = Long.parseLong(cacheExpireTime);
                    } catch (Throwable e) {
                        AlipayScanSdkLogger.e(TAG, "analysisHttpResponse parseLong error: " + e.getMessage());
                    }
                    resultBean.cache = json.optString("cache");
                }
            }
        } catch (JSONException e) {
            AlipayScanSdkLogger.e(TAG, "analysisHttpResponse error:" + e.getMessage());
        }
        return resultBean;
    }

    /**
     * Builds one object holding paiType, decodeData, productContext, extData and sign, and returns
     * it wrapped in a single-element array, like [{"paiType":...,"decodeData":{...},...}]. Empty
     * string fields are left out of the nested objects, but isCache is always written. org.json
     * drops a key put with a null value, so a null sign leaves sign out. A null request or a JSON
     * failure returns the literal "request error".
     */
    public static String generateRequestBodyData(CodeConsultRequest Request) {
        if (null == Request) {
            return "request error";
        }

        try {
            // 构建整个RPC数据的JSON
            JSONObject fullRequest = new JSONObject();

            /* 协议版本号 */
            fullRequest.put("paiType", Request.paiType);

            /* 要解码的数据*/
            JSONObject decodeDataJson = new JSONObject();
            if (!TextUtils.isEmpty(Request.maText)) {
                decodeDataJson.put("code", Request.maText);   // 二维码解析信息，文本数据
            }
            if (!TextUtils.isEmpty(Request.codeType)) {
                decodeDataJson.put("codeType", Request.codeType);  // 二维码类型
            }
            decodeDataJson.put("isCache", Request.isCache);  // 是否使用缓存
            fullRequest.put("decodeData", decodeDataJson); // 解码数据JSON

            /* 客户端上下文参数 */
            JSONObject productContextJson = new JSONObject();
            if (!TextUtils.isEmpty(Request.productVersion)) {
                productContextJson.put("productVersion", Request.productVersion);
            }
            if (!TextUtils.isEmpty(Request.clientId)) {
                productContextJson.put("clientId", Request.clientId); // clientid，保存在本地sdk中
            }
            if (!TextUtils.isEmpty(Request.oaid)) {
                productContextJson.put("oaid", Request.oaid);
            }
            if (!TextUtils.isEmpty(Request.utdid)) {
                productContextJson.put("utdid", Request.utdid);
            }
            if (!TextUtils.isEmpty(Request.productId)) {
                productContextJson.put("productId", Request.productId);  // 客户端appid
            }
            if (!TextUtils.isEmpty(Request.productChannel)) {
                productContextJson.put("productChannel", Request.productChannel);  // 客户端appChannel
            }
            if (!TextUtils.isEmpty(Request.hostAppPkgName)) {
                productContextJson.put("hostAppPkgName", Request.hostAppPkgName);  // 客户端包名
            }
            fullRequest.put("productContext", productContextJson); //客户端上下文参数 JSON

            /* 扩展参数/业务信息 */
            JSONObject extDataJson = new JSONObject();
            if (!TextUtils.isEmpty(Request.sceneChannelId)) {
                extDataJson.put("sceneChannelId", Request.sceneChannelId);
            }
            // hostAppPkgName goes into extData as well as productContext.
            if (!TextUtils.isEmpty(Request.hostAppPkgName)) {
                extDataJson.put("hostAppPkgName", Request.hostAppPkgName);  // 客户端包名
            }
            if (!TextUtils.isEmpty(Request.scene)) {
                extDataJson.put("scene", Request.scene);
            }
            fullRequest.put("extData", extDataJson); // 扩展参数/业务信息

            // 签名字符串
            fullRequest.put("sign", Request.sign); // rpc签名

            /* 所有数据打包 */
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(fullRequest);

            return jsonArray.toString();  // 将请求数据转换成JSON字符串
        } catch (JSONException e) {
            AlipayScanSdkLogger.e(TAG, "generateRequestBodyData error:" + e.getMessage());
            return "request error";
        }
    }

    /**
     * 尝试生成rpc签名，返回结果标识
     */
    public static String generateSign(CodeConsultRequest reqData) {
        // The signature covers only sceneChannelId, paiType, productId and maText, so those fields
        // must be final before this is called. A null request, an empty result or an exception all
        // yield the fixed string "generateSignError".
        try {
            if (reqData != null) {
                String sign = MaDecode.generateSdkRpcSignJ(reqData.sceneChannelId, reqData.paiType, reqData.productId, reqData.maText);
                if (!TextUtils.isEmpty(sign)) {
                    return sign;
                }
            }
        } catch (Exception e) {
            AlipayScanSdkLogger.e(TAG, "generateSign error:" + e.getMessage());
        }
        return "generateSignError";
    }


    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX_MAP = "0123456789ABCDEF".toCharArray();
    /**
     * 获取当前包名对应签名的SHA-256指纹信息
     */
    public static String getPkgSHA256Signatures(String pkgName) {
        // Returns null for an empty name or on any failure, such as a package that is not
        // installed.
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }

        String signature = null;
        try {
            Context context = HostApplication.getInstance().getApplicationContext();
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES fills the signatures array; only the first certificate is hashed.
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] SHA256 = md.digest(packageInfo.signatures[0].toByteArray());

            // A SHA-256 digest is 32 bytes, giving 32 hex pairs and 31 colons: 95 characters.
            StringBuilder strBuilder = new StringBuilder(SHA256.length * 3 - 1);
            int lastIndex = SHA256.length - 1;
            int index = 0;

            for (; index <= lastIndex; index++) {
                byte b = SHA256[index];
                // Masking maps a signed byte to 0-255. For example, byte -1 becomes 255; its high
                // nibble 15 and low nibble 15 both map to 'F', giving "FF", while 0x0A gives "0A".
                int v = b & 0xFF;
                strBuilder.append(HEX_MAP[v >> 4]);
                strBuilder.append(HEX_MAP[v & 0x0F]);
                // Colons go only between bytes, never after the last one.
                if (index < lastIndex) {
                    strBuilder.append(':');
                }
            }
            signature = strBuilder.toString();
        } catch (Throwable e) {
            AlipayScanSdkLogger.e(TAG, "getPkgSHA256Signatures e:" + e);
        }
        return signature;
    }

    /**
     * 支付宝应用签名校验，当前始终视为合法
     */
    public static boolean isAlipayAppSignLegal() {
        return true;
    }
}
