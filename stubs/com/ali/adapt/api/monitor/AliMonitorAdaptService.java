// Stand-in for AliMonitorAdaptService from the maker's SDK (com.ali.adapt.api.monitor): only the members the app calls.
package com.ali.adapt.api.monitor;

public interface AliMonitorAdaptService {
    void commitCount(String moduleName, String monitorPoint, String counterName, double value, java.util.Map<String, String> extraInfos);
    void commitFail(String moduleName, String monitorPoint, String arg, String errorCode, String errorMessage, java.util.Map<String, String> extraInfos);
    void commitSuccess(String moduleName, String monitorPoint, String msg, java.util.Map<String, String> extraInfos);
    void commitKeyBizTrace(String moduleName, String monitorPoint, java.util.Map<String, String> dimensionMap, java.util.Map<String, String> measureMap);
    void event(String eventID, com.ali.adapt.api.monitor.AliMonitorBehavior aliMonitorBehavior);
    void pageAppear(Object pageObj);
    void pageDisAppear(Object pageObj);
    void updateNextPageProperties(java.util.Map<String, String> properties);
    void updatePageName(Object pageObj, String pageName);
    void updatePageProperties(Object pageObj, java.util.Map<String, String> pageProperties);
    void updateUserAccount(String usernick, String userid);
}
