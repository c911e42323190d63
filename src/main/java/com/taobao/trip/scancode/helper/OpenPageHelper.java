/*
 * Handles a decoded scan string: it logs a tracking event, then opens the string as a page when
 * its scheme is page, zenvelix, http or https, and otherwise shows a dialog with the raw text.
 * http(s) links can be blocked by a domain allow-list check, controlled by the static
 * authCheckEnabled switch and a stored preference. The caller's BeginScan callback restarts
 * scanning once the open is attempted or the dialog is dismissed, and SaveScanResult learns
 * whether the result was handled.
 */
package com.taobao.trip.scancode.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.scancode.ui.ScanHomeFragment;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.widget.AlertDialogBuilder;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fcache.DomainManager;
import mivevan.android.uniapi.UniApi;

import app.util.StringPair;
import java.util.HashMap;
import java.util.Map;

public class OpenPageHelper {

	/**
	 * Each method, and keys 3 and 6 inside openUrl and trackScanResult, first asks InstrumentAPI
	 * whether this flag supports the key. If it does, $surgeonFlag handles that step and the local
	 * code for it is skipped.
	 */
	private static transient ISurgeon $surgeonFlag;

	/**
	 * Process-wide switch set by setAuthCheckEnabled; when false, http and https links open
	 * without the allow-list check.
	 */
	private static boolean authCheckEnabled = true;

	public static void openUrl(Fragment fragment, String scanResult,
										final ScanHomeFragment.BeginScan beginScan,
										final ScanHomeFragment.SaveScanResult saveScanResult, DialogInterface.OnClickListener listener) {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			$surgeonFlag.surgeon$dispatch("1", new Object[]{fragment, scanResult, beginScan, saveScanResult, listener});
			return;
		}
		// Null or empty input does nothing here: no tracking, no dialog and no callbacks, so this
		// method does not restart scanning.
		if (!TextUtils.isEmpty(scanResult)) {
			scanResult = scanResult.trim();
			trackScanResult(scanResult);

			boolean isZenvelixPageScheme = false;
			boolean isHttpScheme = false;

			try {
				Uri uri = Uri.parse(scanResult.toLowerCase());
				isZenvelixPageScheme = StringUtils.equalsAny(uri.getScheme(), "page", "zenvelix");
				isHttpScheme = StringUtils.equalsAny(uri.getScheme(), "http", "https");
			} catch (Exception e) {
				// 忽略异常
			}

			if (isZenvelixPageScheme || isHttpScheme) {
				// page and zenvelix schemes skip the domain check. Only http and https are checked.
				if (authCheckEnabled && isHttpScheme) {
					// 未开启鉴权时，不需要检查域名
					boolean isWebViewWhite = true;
					if (InstrumentAPI.support($surgeonFlag, "3")) {
						isWebViewWhite = (Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{scanResult});
					} else if (DomainManager.getInstance().getWhiteConfig(scanResult) == null) {
						boolean h5Check = StaticContext.context().getSharedPreferences("h5inspector", Context.MODE_PRIVATE).getBoolean("h5UrlAuthCheck", true);
						UniApi.getLogger().e("ScanHomeFragment_TAG", "isWebViewWhite: false, h5UrlAuthCheck: " + h5Check);
						isWebViewWhite = !h5Check;
					}
					// A blocked link shows the warning dialog and returns without calling
					// beginScan or saveScanResult; what happens next depends on the listener the
					// caller passed in.
					if (!isWebViewWhite) {
						new UIHelper(fragment.getActivity()).showDialogWithListeners("安全提示",
								fragment.getActivity().getResources().getString(R.string.scan_result_dialog_msg_block), "我知道了", listener, "", null);
						return;
					}
				}
				boolean isOk = false;
				try {
					// beginScan runs in finally, so scanning restarts even if openPage throws. The
					// exception still propagates, and saveScanResult is then not called.
					isOk = UniApi.getNavigator().openPage(fragment.getActivity(), scanResult, null);
				} finally {
					beginScan.onBeginScan();
				}
				if (saveScanResult != null) {
					saveScanResult.onSaveResult(isOk);
				}
			} else {
				// Non-page text is shown with a prefix in a cancelable dialog. Scanning restarts
				// from the dismiss listener, which also fires when OK dismisses the dialog or it
				// is cancelled. saveScanResult receives true right away, before any dismissal.
				scanResult = StringPair.concatPair("非有效的页面地址，扫码结果是：", scanResult);
				DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
					private static transient ISurgeon $surgeonFlag;

					public void onClick(DialogInterface dialogInterface, int i) {
						if (InstrumentAPI.support($surgeonFlag, "1")) {
							$surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
							return;
						}
						dialogInterface.dismiss();
					}
				};
				AlertDialog dialog = showDialog(fragment.getActivity(), "提示", scanResult, null,
						true, "确定", okListener, "", null);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					private static transient ISurgeon $surgeonFlag;

					public void onDismiss(DialogInterface dialogInterface) {
						if (InstrumentAPI.support($surgeonFlag, "1")) {
							$surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialogInterface});
							return;
						}
						if (beginScan != null) {
							beginScan.onBeginScan();
						}
					}
				});

				if (saveScanResult != null) {
					saveScanResult.onSaveResult(true);
				}
			}
		}
	}

	public static void setAuthCheckEnabled(final boolean authCheckEnabled) {
		if (InstrumentAPI.support($surgeonFlag, "2")) {
			$surgeonFlag.surgeon$dispatch("2", new Object[]{Boolean.valueOf(authCheckEnabled)});
		} else {
			OpenPageHelper.authCheckEnabled = authCheckEnabled;
		}
	}

	/**
	 * Reads the user nick and current time on the caller's thread, then hands the upload to
	 * GlobalExecutorService. Any failure here, such as from the login lookup, is logged and never
	 * reaches openUrl.
	 */
	private static void trackScanResult(final String scanResult) {
		if (InstrumentAPI.support($surgeonFlag, "5")) {
			$surgeonFlag.surgeon$dispatch("5", new Object[]{scanResult});
			return;
		}
		try {
			final String userName = UniApi.getLogin().getUserNick();
			final String trackTime = System.currentTimeMillis() + "";
			final String eventName = "scanResult";
			if (InstrumentAPI.support($surgeonFlag, "6")) {
				$surgeonFlag.surgeon$dispatch("6", new Object[]{eventName, userName, trackTime, scanResult});
			} else {
				GlobalExecutorService.getInstance().execute(new ScanResultTrackTask(userName, trackTime, scanResult, eventName));
			}
		} catch (Throwable th) {
			UniApi.getLogger().e("scanCodeTrack", th);
		}
	}

	/**
	 * Builds the dialog with AlertDialogBuilder and returns it already showing, so callers can
	 * attach a dismiss listener afterwards; setCancelable follows canCancel.
	 */
	public static AlertDialog showDialog(Context context, String title, String content,
												DialogInterface.OnCancelListener cancelListener,
												boolean canCancel, String positiveButtonText,
												DialogInterface.OnClickListener okListener,
												String negativeButtonText,
												DialogInterface.OnClickListener dismissListener) {
		if (InstrumentAPI.support($surgeonFlag, "4")) {
			return(AlertDialog) $surgeonFlag.surgeon$dispatch("4", new Object[]{context, title, content, null, Boolean.valueOf(canCancel), positiveButtonText, okListener, negativeButtonText, null});
		}
		return new AlertDialogBuilder(context).setTitle(title).setContent(content)
				.setOnCancelListener((DialogInterface.OnCancelListener) null).setCancelable(canCancel)
				.setPositiveButton(positiveButtonText, okListener).setNegativeButton(negativeButtonText, (DialogInterface.OnClickListener) null).show();
	}

    /**
     * Immutable snapshot of one scan event, run on the executor, that commits the user name, time
     * and scan text as a string map under eventName to the user tracker.
     */
    private static final class ScanResultTrackTask implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        final String userName;
        final String trackTime;
        final String scanResult;
        final String eventName;

        ScanResultTrackTask(String userName, String trackTime, String scanResult, String eventName) {
            this.userName = userName;
            this.trackTime = trackTime;
            this.scanResult = scanResult;
            this.eventName = eventName;
        }

        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("userName", this.userName);
            map.put("trackTime", this.trackTime);
            map.put("scanResult", this.scanResult);
            UniApi.getUserTracker().trackCommitEvent(this.eventName, null, map);
        }
    }
}
