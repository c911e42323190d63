// Stand-in for ReporterConfigure from the maker's SDK (com.alibaba.motu.crashreporter): only the members the app calls.
package com.alibaba.motu.crashreporter;

/**
 * The setters store their flags, but nothing reads them, so no log dump or ANR catching follows.
 */
public class ReporterConfigure {
    private boolean enableDumpSysLogValue;
    private boolean enableDumpRadioLogValue;
    private boolean enableDumpEventsLogValue;
    private boolean enableCatchANRExceptionValue;
    private boolean enableANRMainThreadOnlyValue;
    private boolean enableDumpAllThreadValue;
    public Object enableDeduplication;
    public Object enableUIProcessSafeGuard;
    public void setEnableDumpSysLog(boolean a0) {
        this.enableDumpSysLogValue = a0;
    }
    public void setEnableDumpRadioLog(boolean a0) {
        this.enableDumpRadioLogValue = a0;
    }
    public void setEnableDumpEventsLog(boolean a0) {
        this.enableDumpEventsLogValue = a0;
    }
    public void setEnableCatchANRException(boolean a0) {
        this.enableCatchANRExceptionValue = a0;
    }
    public void setEnableANRMainThreadOnly(boolean a0) {
        this.enableANRMainThreadOnlyValue = a0;
    }
    public void setEnableDumpAllThread(boolean a0) {
        this.enableDumpAllThreadValue = a0;
    }
}
