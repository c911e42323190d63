/*
 * Holds the fields of one diagnostic report and serializes them to JSON for ReportHelper. Fields
 * are filled through setters, and toJsonObject maps them to the output key names, some of which
 * differ from the field names (appid, parentSDKVersion, AID). A JSONException during serialization
 * is recorded in SdkConfig.errorList, so it travels in a later report's stack trace list.
 */
package com.cmic.data.sdk.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo
{
    private String aid;
    private String appId;
    private String appName;
    private String appVersion;
    private String brand;
    private String clientType;
    private String eventName;
    /**
     * Filled by ReportHelper.buildStackArray, and written out only when it holds at least one
     * entry.
     */
    private JSONArray exceptionStackTrace;
    private String label;
    private String networkType;
    private String operatorType;
    private String parentSdkVersion;
    private String reqDevice;
    private String reqSystem;
    private String requestTime;
    private String requestType;
    private String resultCode;
    private String responseTime;
    private String sdkVersion;
    private String traceId;

    /**
     * JSONObject.put removes a key when given null, so a field left null is absent from the output
     * rather than written as null. parentSdkVersion and operatorType start as empty strings and
     * networkType as a single space, so those three keys appear even if never set.
     */
    public ReportInfo()
    {
        super();
        this.appId = null;
        this.traceId = null;
        this.appName = null;
        this.appVersion = null;
        this.sdkVersion = null;
        this.parentSdkVersion = "";
        this.clientType = null;
        this.requestTime = null;
        this.responseTime = null;
        this.requestType = null;
        this.exceptionStackTrace = null;
        this.brand = null;
        this.reqDevice = null;
        this.reqSystem = null;
        this.resultCode = null;
        this.aid = null;
        this.eventName = null;
        this.label = null;
        this.operatorType = "";
        this.networkType = " ";
    }

    public JSONObject toJsonObject()
    {
        JSONObject json = new JSONObject();
        try
        {
            // All puts share one try, so a JSONException in any of them skips the remaining puts
            // and the partly filled object is still returned.
            json.put("traceId", this.traceId);
            json.put("appid", this.appId);
            json.put("appName", this.appName);
            json.put("appVersion", this.appVersion);
            json.put("sdkVersion", this.sdkVersion);
            json.put("parentSDKVersion", this.parentSdkVersion);
            json.put("clientType", this.clientType);
            json.put("requestTime", this.requestTime);
            json.put("responseTime", this.responseTime);
            json.put("requestType", this.requestType);
            // A null or empty trace array leaves the key out entirely instead of sending an empty
            // array.
            if ((this.exceptionStackTrace != null) && (this.exceptionStackTrace.length() > 0))
            {
                json.put("exceptionStackTrace", this.exceptionStackTrace);
            }

            json.put("operatorType", this.operatorType);
            json.put("networkType", this.networkType);
            json.put("brand", this.brand);
            json.put("reqDevice", this.reqDevice);
            json.put("reqSystem", this.reqSystem);
            json.put("resultCode", this.resultCode);
            json.put("AID", this.aid);
            json.put("eventName", this.eventName);
            json.put("label", this.label);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Recording the exception here makes the next buildStackArray call include it.
            SdkConfig.errorList.add(e);
        }

        return json;
    }

    public void setAid(String aid)
    {
        this.aid = aid;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion)
    {
        this.appVersion = appVersion;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public void setClientType(String clientType)
    {
        this.clientType = clientType;
    }

    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }

    /**
     * Stores the array itself, so later changes to that array show up in the JSON.
     */
    public void setExceptionStackTrace(JSONArray exceptionStackTrace)
    {
        this.exceptionStackTrace = exceptionStackTrace;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * Overrides the single-space default; null drops networkType from the JSON.
     */
    public void setNetworkType(String networkType)
    {
        this.networkType = networkType;
    }

    /**
     * Passing null here drops operatorType from the JSON instead of sending the empty default.
     */
    public void setOperatorType(String operatorType)
    {
        this.operatorType = operatorType;
    }

    /**
     * Passing null here drops parentSDKVersion from the JSON instead of sending the empty default.
     */
    public void setParentSdkVersion(String parentSdkVersion)
    {
        this.parentSdkVersion = parentSdkVersion;
    }

    public void setReqDevice(String reqDevice)
    {
        this.reqDevice = reqDevice;
    }

    public void setReqSystem(String reqSystem)
    {
        this.reqSystem = reqSystem;
    }

    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }

    public void setRequestTime(String requestTime)
    {
        this.requestTime = requestTime;
    }

    public void setRequestType(String requestType)
    {
        this.requestType = requestType;
    }

    public void setResponseTime(String responseTime)
    {
        this.responseTime = responseTime;
    }

    public void setSdkVersion(String sdkVersion)
    {
        this.sdkVersion = sdkVersion;
    }

    public void setTraceId(String traceId)
    {
        this.traceId = traceId;
    }
}
