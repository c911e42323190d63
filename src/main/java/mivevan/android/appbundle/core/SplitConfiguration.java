/*
 * An immutable set of split framework settings, built only through newBuilder(). Each Builder
 * setter stores one value and returns the builder, and build() copies all eleven values into final
 * fields. Fields left unset keep Java defaults: load mode 0, verifySignature false, and every
 * other field null. The package-private fields are read directly inside this package, as
 * AabFramework.install does with logger and splitLoadMode; only three values have public getters.
 */
package mivevan.android.appbundle.core;

import android.view.View;

import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitreport.DownloadReporter;
import mivevan.android.appbundle.core.splitreport.SplitInstallReporter;
import mivevan.android.appbundle.core.splitreport.SplitLoadReporter;
import mivevan.android.appbundle.core.splitreport.SplitUninstallReporter;
import mivevan.android.appbundle.core.splitreport.SplitUpdateReporter;

/**
 * How the split framework is set up: load mode, the processes that load splits, logger, reporters
 * and the classes of the confirmation page and the install view.
 */
public final class SplitConfiguration {

    /** The steps of an install that the install view shows. */
    public enum InstallState {
        /**
         * setInstallState pairs one of these with a text label for the install view.
         */
        PENDING, DOWNLOADING, DOWNLOADED, INSTALLING, INSTALLED
    }

    /** The view that the installer page shows while splits download and install. */
    public interface IInstallInterface {

        int installLayout();

        void onViewCreated(View view);

        void setTotalDownloadSize(long totalSize);

        void setDownloadedSize(long downloaded);

        void setProgress(int progress);

        void setInstallState(String label, InstallState installState);

        int retryViewId();

        int cancelViewId();

        void onInstallError(String path, String errorMessage);
    }

    /**
     * Handed unchanged to SplitLoadManager.install by AabFramework.install; 0 when never set.
     */
    final int splitLoadMode;
    /**
     * Kept as the caller's array, not a copy, so changing that array afterwards changes this
     * configuration too.
     */
    final String[] workProcesses;
    /**
     * When non-null, AabFramework.install routes all SplitLog output to it; null keeps the app-log
     * fallback.
     */
    final SplitLog.Logger logger;
    final boolean verifySignature;
    /**
     * SplitMonitor sends finished downloads here; when it is null those reports are dropped.
     */
    final DownloadReporter downloadReporter;
    final SplitLoadReporter loadReporter;
    final SplitInstallReporter installReporter;
    final SplitUninstallReporter uninstallReporter;
    final SplitUpdateReporter updateReporter;
    /**
     * Classes rather than instances; this configuration creates nothing itself.
     */
    final Class<? extends ObtainUserConfirmationDialog> obtainUserConfirmationDialogClass;
    final Class<? extends IInstallInterface> installInterfaceClass;

    /**
     * Copies each builder field once, so setters called on the builder after build() leave this
     * configuration unchanged.
     */
    private SplitConfiguration(Builder builder) {
        this.splitLoadMode = builder.splitLoadMode;
        this.workProcesses = builder.workProcesses;
        this.logger = builder.logger;
        this.verifySignature = builder.verifySignature;
        this.downloadReporter = builder.downloadReporter;
        this.loadReporter = builder.loadReporter;
        this.installReporter = builder.installReporter;
        this.uninstallReporter = builder.uninstallReporter;
        this.updateReporter = builder.updateReporter;
        this.obtainUserConfirmationDialogClass = builder.obtainUserConfirmationDialogClass;
        this.installInterfaceClass = builder.installInterfaceClass;
    }

    /**
     * Every call gives a fresh builder holding Java defaults.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public Class<? extends IInstallInterface> getInstallInterfaceClass() {
        return installInterfaceClass;
    }

    public DownloadReporter getDownloadReporter() {
        return downloadReporter;
    }

    public SplitUninstallReporter getUninstallReporter() {
        return uninstallReporter;
    }

    /**
     * A later call to the same setter overwrites the earlier value.
     */
    public static final class Builder {
        private int splitLoadMode;
        private String[] workProcesses;
        private SplitLog.Logger logger;
        private boolean verifySignature;
        private DownloadReporter downloadReporter;
        private SplitLoadReporter loadReporter;
        private SplitInstallReporter installReporter;
        private SplitUninstallReporter uninstallReporter;
        private SplitUpdateReporter updateReporter;
        private Class<? extends ObtainUserConfirmationDialog> obtainUserConfirmationDialogClass;
        private Class<? extends IInstallInterface> installInterfaceClass;

        private Builder() {
        }

        /**
         * No range check; any int is stored.
         */
        public Builder splitLoadMode(int splitLoadMode) {
            this.splitLoadMode = splitLoadMode;
            return this;
        }

        public Builder workProcesses(String[] workProcesses) {
            this.workProcesses = workProcesses;
            return this;
        }

        public Builder logger(SplitLog.Logger logger) {
            this.logger = logger;
            return this;
        }

        /**
         * Defaults to false when never set.
         */
        public Builder verifySignature(boolean verifySignature) {
            this.verifySignature = verifySignature;
            return this;
        }

        public Builder downloadReporter(DownloadReporter downloadReporter) {
            this.downloadReporter = downloadReporter;
            return this;
        }

        public Builder loadReporter(SplitLoadReporter loadReporter) {
            this.loadReporter = loadReporter;
            return this;
        }

        public Builder installReporter(SplitInstallReporter installReporter) {
            this.installReporter = installReporter;
            return this;
        }

        public Builder uninstallReporter(SplitUninstallReporter uninstallReporter) {
            this.uninstallReporter = uninstallReporter;
            return this;
        }

        public Builder updateReporter(SplitUpdateReporter updateReporter) {
            this.updateReporter = updateReporter;
            return this;
        }

        public Builder obtainUserConfirmationDialogClass(Class<? extends ObtainUserConfirmationDialog> dialogClass) {
            this.obtainUserConfirmationDialogClass = dialogClass;
            return this;
        }

        public Builder installInterfaceClass(Class<? extends IInstallInterface> installInterfaceClass) {
            this.installInterfaceClass = installInterfaceClass;
            return this;
        }

        /**
         * Checks nothing, so a configuration with every field null is accepted; the same builder
         * may be built again for an independent configuration.
         */
        public SplitConfiguration build() {
            return new SplitConfiguration(this);
        }
    }
}
