package mivevan.android.appbundle.core.splitinstall;

import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;

import java.util.List;

/**
 * Hears how a split info update or upgrade went.
 */
public interface SplitApkUpgradeCallback {

    void onResult(boolean success, String splitName);

    void onUpdateSuccess(List<SplitInfo> splitInfos);

    void onError(int errorCode, String errorMessage);
}
