/*
 * Holds the per-download switches an ad download exposes through the DownloadController interface.
 * Values are filled once through the nested Builder and read back through the short interface
 * getters. The Builder writes straight into one instance. A few interface setters and some public
 * setters let values change after build. Several interface methods return constants instead of
 * fields.
 */
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.config.DownloadMarketInterceptor;
import com.ss.android.download.api.download.DownloadController;

import org.json.JSONObject;

public class AdDownloadController implements DownloadController {

    /**
     * Five switches default to true: silent, history, cancel, download monitor and auto open.
     * Every other flag starts false, the ints start at 0 and the references at null.
     */
    protected boolean enableSilent = true;
    protected int downloadMode;
    protected boolean showNotification;
    protected boolean enableHistory = true;
    protected boolean enableCancel = true;
    protected boolean installEnabled;
    protected boolean enableDialog;
    protected int backupType;
    protected int actionType;
    protected JSONObject extra;
    protected Object tag;
    protected boolean enableLanding;
    protected boolean enableDownloadMonitor = true;
    protected boolean enableAutoOpen = true;

    /**
     * The Builder cannot set this field. Only setMarketInterceptor assigns it, so it stays null
     * unless that method is called.
     */
    protected DownloadMarketInterceptor marketInterceptor = null;

    /**
     * build returns the same controller the setters wrote to. A setter called after build
     * therefore changes a controller already handed out, and two build calls return one object.
     */
    public static final class Builder {
        AdDownloadController controller;
        public Builder() {
            this.controller = new AdDownloadController();
        }

        public AdDownloadController build() {
            return this.controller;
        }


        public Builder setInstallEnabled(final boolean installEnabled) {
            this.controller.installEnabled = installEnabled;
            return this;
        }

        public Builder setShowNotification(final boolean showNotification) {
            this.controller.showNotification = showNotification;
            return this;
        }

        public Builder setEnableHistory(final boolean enableHistory) {
            this.controller.enableHistory = enableHistory;
            return this;
        }

        public Builder setEnableCancel(final boolean enableCancel) {
            this.controller.enableCancel = enableCancel;
            return this;
        }

        public Builder setDownloadMode(final int downloadMode) {
            this.controller.downloadMode = downloadMode;
            return this;
        }

        public Builder setEnableSilent(final boolean enableSilent) {
            this.controller.enableSilent = enableSilent;
            return this;
        }

        public Builder setActionType(final int actionType) {
            this.controller.actionType = actionType;
            return this;
        }

        public Builder setExtra(final JSONObject extra) {
            this.controller.extra = extra;
            return this;
        }

        public Builder setEnableDialog(final boolean enableDialog) {
            this.controller.enableDialog = enableDialog;
            return this;
        }

        public Builder setBackupType(final int backupType) {
            this.controller.backupType = backupType;
            return this;
        }

        public Builder setTag(final Object tag) {
            this.controller.tag = tag;
            return this;
        }

        public Builder setEnableDownloadMonitor(final boolean enableDownloadMonitor) {
            this.controller.enableDownloadMonitor = enableDownloadMonitor;
            return this;
        }

        public Builder setEnableLanding(final boolean enableLanding) {
            this.controller.enableLanding = enableLanding;
            return this;
        }

        public Builder setEnableAutoOpen(final boolean enableAutoOpen) {
            this.controller.enableAutoOpen = enableAutoOpen;
            return this;
        }
    }

    @Override
    public boolean f() {
        return enableCancel;
    }

    @Override
    public JSONObject a() {
        if (extra == null) {
            return null;
        }
        return extra;
    }

    @Override
    public Object b() {
        return tag;
    }

    @Override
    public boolean r() {
        return installEnabled;
    }

    @Override
    public boolean t() {
        return enableLanding;
    }

    @Override
    public boolean l() {
        return enableDialog;
    }

    @Override
    public boolean p() {
        return enableHistory;
    }

    /**
     * Returns null whatever the builder set. Likewise, e below is fixed at 1 and c is fixed at
     * false.
     */
    @Override
    public Object k() {
        return null;
    }

    @Override
    public int e() {
        return 1;
    }

    @Override
    public int q() {
        return backupType;
    }

    @Override
    public int d() {
        return actionType;
    }

    @Override
    public boolean s() {
        return enableDownloadMonitor;
    }

    @Override
    public boolean g() {
        // g reads enableSilent, which stays true unless the Builder turns it off.
        return enableSilent;
    }

    @Override
    public int m() {
        return downloadMode;
    }

    @Override
    public boolean o() {
        return showNotification;
    }

    @Override
    public boolean c() {
        return false;
    }


    /**
     * Four of the builder's values can be changed after build through these interface setters:
     * cancel, action type, history and download mode.
     */
    @Override
    public void h(final boolean enableCancel) {
        this.enableCancel = enableCancel;
    }

    @Override
    public void i(final int actionType) {
        this.actionType = actionType;
    }

    @Override
    public void j(final boolean enableHistory) {
        this.enableHistory = enableHistory;
    }

    @Override
    public void n(final int downloadMode) {
        this.downloadMode = downloadMode;
    }

    /**
     * Public setters outside the interface, for code that holds the concrete type.
     */
    public void setInstallEnabled(boolean installEnabled) {
        this.installEnabled = installEnabled;
    }

    /**
     * No interface getter returns enableAutoOpen here, so callers must hold an
     * AdDownloadController to read it.
     */
    public boolean isEnableAutoOpen() {
        return enableAutoOpen;
    }

    public DownloadMarketInterceptor getMarketInterceptor() {
        return marketInterceptor;
    }

    public void setMarketInterceptor(DownloadMarketInterceptor marketInterceptor) {
        this.marketInterceptor = marketInterceptor;
    }

    public void setEnableAutoOpen(boolean enableAutoOpen) {
        this.enableAutoOpen = enableAutoOpen;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
