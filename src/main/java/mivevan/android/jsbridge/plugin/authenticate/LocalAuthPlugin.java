/*
 * Checks what the device can authenticate with and runs one authentication through the platform
 * BiometricPrompt. setServicesFromActivity supplies the activity that every other method reads for
 * system services and the main executor. authenticate first asks BiometricManager whether the
 * chosen authenticators are usable, answers at once when not, and otherwise shows the prompt. Each
 * outcome reaches the caller as a Messages.AuthResult through result.success.
 */
package mivevan.android.jsbridge.plugin.authenticate;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Authentication with the device's biometrics or screen lock, through the system's biometric
 * prompt shown over the given activity.
 */
public class LocalAuthPlugin {

    private FragmentActivity activity;

    /**
     * Must be called before any other method, since all of them read the activity.
     */
    public void setServicesFromActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    private BiometricManager biometricManager() {
        // The activity's system service lookup supplies the BiometricManager.
        return activity.getSystemService(BiometricManager.class);
    }

    private int canAuthenticate(int authenticators) {
        BiometricManager manager = biometricManager();
        // A missing manager is reported as no hardware, so the callers below treat it as
        // unsupported.
        if (manager == null) {
            return BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
        }
        // Before Android R the no-argument check ignores the authenticators asked for and checks
        // biometrics only.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? manager.canAuthenticate(authenticators) : manager.canAuthenticate();
    }

    /** A screen lock is set, or biometric hardware is there. */
    public Boolean isDeviceSupported() {
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // True when either a secure screen lock is set or biometric hardware exists.
        return (keyguard != null && keyguard.isDeviceSecure()) || deviceCanSupportBiometrics();
    }

    public Boolean deviceCanSupportBiometrics() {
        // Any status other than no hardware counts, so a device with a sensor but nothing enrolled
        // still returns true.
        return canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
    }

    /** "strong" and/or "weak" for the enrolled biometric classes. */
    public List<String> getEnrolledBiometrics() {
        List<String> enrolled = new ArrayList<>();
        // The platform counts strong sensors as meeting the weak class too, so one strong
        // enrollment can add both "strong" and "weak".
        if (canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            enrolled.add("strong");
        }
        if (canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            enrolled.add("weak");
        }
        return enrolled;
    }

    public void authenticate(Messages.AuthOptions options, Messages.AuthStrings strings,
                             final Messages.Result<Messages.AuthResult> result) {
        // For example biometricOnly false gives BIOMETRIC_WEAK | DEVICE_CREDENTIAL, so a screen
        // lock PIN is accepted as well as a fingerprint.
        int authenticators = options.biometricOnly
                ? BiometricManager.Authenticators.BIOMETRIC_WEAK
                : BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL;
        int status = canAuthenticate(authenticators);
        // Nothing enrolled is answered as ERROR_NOT_ENROLLED without showing a prompt.
        if (status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            result.success(Messages.AuthResult.ERROR_NOT_ENROLLED);
            return;
        }
        // Any other unusable status, such as no hardware, is answered as ERROR_NOT_AVAILABLE.
        if (status != BiometricManager.BIOMETRIC_SUCCESS) {
            result.success(Messages.AuthResult.ERROR_NOT_AVAILABLE);
            return;
        }
        // Prompt callbacks arrive on the main thread through this executor.
        Executor executor = activity.getMainExecutor();
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity)
                .setTitle(strings.signInTitle)
                .setDescription(strings.reason)
                .setConfirmationRequired(options.sensitiveTransaction);
        // The platform forbids a negative button when device credentials are allowed, so the
        // button is set only in the other branch.
        if (!options.biometricOnly && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setAllowedAuthenticators(authenticators);
        } else {
            // A tap on the cancel button is answered as FAILURE.
            builder.setNegativeButton(strings.cancelButton, executor, (dialog, which) -> result.success(Messages.AuthResult.FAILURE));
        }
        // The CancellationSignal is not kept, so nothing here can cancel the prompt once shown.
        builder.build().authenticate(new CancellationSignal(), executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authResult) {
                result.success(Messages.AuthResult.SUCCESS);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Lockout, no enrollment and unavailable hardware get their own results; every
                // other error, such as the user cancelling, becomes FAILURE.
                switch (errorCode) {
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                        result.success(Messages.AuthResult.ERROR_LOCKED_OUT);
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS:
                        result.success(Messages.AuthResult.ERROR_NOT_ENROLLED);
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT:
                    case BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        result.success(Messages.AuthResult.ERROR_NOT_AVAILABLE);
                        break;
                    default:
                        result.success(Messages.AuthResult.FAILURE);
                }
            }
        });
    }
}
