/*
 * Holds the value types shared by LocalAuthPlugin and its callers: options and texts go in, an
 * AuthResult comes back through a Result callback. The option and text fields are package private,
 * so LocalAuthPlugin reads them directly, while code in other packages can only set them.
 */
package mivevan.android.jsbridge.plugin.authenticate;

/**
 * The values exchanged with the local authentication: how to authenticate, the texts shown, and
 * the outcome.
 */
public final class Messages {

    /**
     * Only a namespace for the nested types, never instantiated.
     */
    private Messages() {
    }

    /** The outcome of one authentication; index is what pages receive as "status". */
    public enum AuthResult {
        /**
         * Each index is fixed explicitly rather than read from the ordinal, so reordering
         * constants leaves what pages receive unchanged.
         */
        SUCCESS(0), FAILURE(1), ERROR_NOT_AVAILABLE(2), ERROR_NOT_ENROLLED(3), ERROR_LOCKED_OUT(4);

        public final int index;

        AuthResult(int index) {
            this.index = index;
        }
    }

    /** Receives the outcome, or the error that kept authentication from running. */
    public interface Result<T> {
        /**
         * LocalAuthPlugin reports every outcome, failures included, through success.
         */
        void success(T result);

        /**
         * For a Throwable that stopped authentication from running, not for a failed attempt.
         */
        void error(Throwable error);
    }

    public static final class AuthOptions {
        /**
         * Defaults to false; when true, authenticate allows only BIOMETRIC_WEAK and leaves device
         * credentials out.
         */
        boolean biometricOnly;
        /**
         * Passed to setConfirmationRequired on the prompt.
         */
        boolean sensitiveTransaction;
        boolean sticky;
        boolean useErrorDialogs;

        public void setBiometricOnly(boolean biometricOnly) {
            this.biometricOnly = biometricOnly;
        }

        public void setSensitiveTransaction(boolean sensitiveTransaction) {
            this.sensitiveTransaction = sensitiveTransaction;
        }

        public void setSticky(boolean sticky) {
            this.sticky = sticky;
        }

        public void setUseErrorDialgs(boolean useErrorDialogs) {
            this.useErrorDialogs = useErrorDialogs;
        }
    }

    public static final class AuthStrings {
        /**
         * Shown as the prompt's description.
         */
        String reason;
        String biometricHint;
        String biometricNotRecognized;
        String biometricRequiredTitle;
        /**
         * Label of the negative button, used when that button is shown.
         */
        String cancelButton;
        String deviceCredentialsRequiredTitle;
        String deviceCredentialsSetupDescription;
        String goToSettingsButton;
        String goToSettingsDescription;
        /**
         * Shown as the prompt's title.
         */
        String signInTitle;

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setBiometricHint(String biometricHint) {
            this.biometricHint = biometricHint;
        }

        public void setBiometricNotRecognized(String biometricNotRecognized) {
            this.biometricNotRecognized = biometricNotRecognized;
        }

        public void setBiometricRequiredTitle(String biometricRequiredTitle) {
            this.biometricRequiredTitle = biometricRequiredTitle;
        }

        public void setCancelButton(String cancelButton) {
            this.cancelButton = cancelButton;
        }

        public void setDeviceCredentialsRequiredTitle(String deviceCredentialsRequiredTitle) {
            this.deviceCredentialsRequiredTitle = deviceCredentialsRequiredTitle;
        }

        public void setDeviceCredentialsSetupDescription(String deviceCredentialsSetupDescription) {
            this.deviceCredentialsSetupDescription = deviceCredentialsSetupDescription;
        }

        public void setGoToSettingsButton(String goToSettingsButton) {
            this.goToSettingsButton = goToSettingsButton;
        }

        public void setGoToSettingsDescription(String goToSettingsDescription) {
            this.goToSettingsDescription = goToSettingsDescription;
        }

        public void setSignInTitle(String signInTitle) {
            this.signInTitle = signInTitle;
        }
    }
}
