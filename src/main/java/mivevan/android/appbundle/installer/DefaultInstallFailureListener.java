/*
 * Abstract failure handler for split install requests: onFailure maps a SplitInstallException
 * error code to a localized message and a retry flag, then passes the code, message and flag to
 * the subclass's reportFailure. For ACTIVE_SESSIONS_LIMIT_EXCEEDED it also queries installManager
 * for the current session states and attaches a RetrySessionListener, which cancels matching
 * sessions and then calls retryInstall on this object. Subclasses supply both retryInstall and
 * reportFailure.
 */
package mivevan.android.appbundle.installer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.tasks.OnFailureListener;

import mivevan.android.context.StaticContext;

public abstract class DefaultInstallFailureListener implements OnFailureListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Package-private so RetrySessionListener can cancel sessions through the same manager.
     */
    SplitInstallManager installManager;

    public DefaultInstallFailureListener(SplitInstallManager manager) {
        this.installManager = manager;
    }

    private String getStringRes(int resId) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2",new Object[]{this,resId});
        }

        // Strings are resolved through the context returned by StaticContext.context(), so the
        // listener needs no context of its own.
        return StaticContext.context().getString(resId);
    }
    /**
     * Called when there is an error downloading or installing a module.
     *
     * @param exception Contains information on the error.
     */
    @Override
    public void onFailure(Exception exception) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,exception});
            return;
        }

        // These defaults are what gets reported for any failure that is not a
        // SplitInstallException: code 0, a null message and retryable true.
        boolean retryable = true;
        int errorCode = 0;
        String msg = null;
        if (exception instanceof SplitInstallException){
            errorCode = ((SplitInstallException) exception).getErrorCode();
            switch (errorCode){
                case SplitInstallErrorCode.NETWORK_ERROR:
                    msg = getStringRes(R.string.installer_error_network_error);
                    break;
                case SplitInstallErrorCode.SERVICE_DIED:
                    msg = getStringRes(R.string.installer_error_service_died);
                    break;
                case SplitInstallErrorCode.MODULE_UNAVAILABLE:
                    msg = getStringRes(R.string.installer_error_module_unavailable);
                    break;
                case SplitInstallErrorCode.INVALID_REQUEST:
                    msg = getStringRes(R.string.installer_error_invalid_request);
                    break;
                case SplitInstallErrorCode.ACCESS_DENIED:
                    msg = getStringRes(R.string.installer_error_access_denied);
                    break;
                case SplitInstallErrorCode.INCOMPATIBLE_WITH_EXISTING_SESSION:
                    msg = getStringRes(R.string.installer_error_incompatible_with_existing_session);
                    // This is the only case that marks the failure as not retryable.
                    retryable = false;
                    break;
                case SplitInstallErrorCode.INTERNAL_ERROR:
                    msg = getStringRes(R.string.installer_error_internal_error);
                    break;
                case SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED:
                    // The session lookup runs asynchronously, and reportFailure below still runs
                    // at once with a null message and retryable true.
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3",new Object[]{this});
                    } else {
                        // Cancel the sessions still running, then retry the install
                        installManager.getSessionStates().addOnCompleteListener(new RetrySessionListener(this));
                    }
                    break;
                // Codes not listed are still reported with their code, but with a null message.
                default:
                    break;
            }
        }

        reportFailure(errorCode, msg, retryable);
    }

    /**
     * Package-private and abstract, so a concrete subclass must be in this package;
     * RetrySessionListener calls it after each session cancellation completes.
     */
    abstract void retryInstall();

    /**
     * Called at the end of every onFailure that the surgeon hook does not claim, including the
     * session-limit case.
     */
    protected abstract void reportFailure(int errorCode, String msg, boolean retryable);
}
