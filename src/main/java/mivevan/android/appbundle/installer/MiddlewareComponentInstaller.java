/*
 * Installs a list of dynamic feature modules, passed in the "moduleNames" string-list extra,
 * through the Play Core SplitInstallManager, shows progress in a pluggable view, and reports the
 * outcome. onCreate builds the view from the configured install-interface class or a default
 * layout, and reads the module list. On the first resume, the activity either completes at once,
 * waits for running silent installs in SilenceInstallManager before calling startDownload, or
 * calls startDownload directly. Session callbacks that match the module list drive the view and
 * end in completeInstall or reportFailure. The static isInstalling, pendingModuleNames and
 * resultListeners are shared across instances, and each notification empties both lists.
 */
package mivevan.android.appbundle.installer;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import mivevan.android.appbundle.core.AabFramework;
import mivevan.android.appbundle.core.SplitConfiguration;
import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.extension.AABExtension;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManagerService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MiddlewareComponentInstaller extends Activity {

	/**
	 * Every handler below acts only when the session's module list prints the same as moduleNames,
	 * so matching depends on order. A session for [b, a] is ignored when moduleNames is [a, b].
	 */
	private final StateUpdateListener stateListener = new StateUpdateListener() {
		// Holds the total byte count from the most recent matching PENDING update.
		private long totalBytes;

		@Override
		public void onStateUpdate(@NonNull SplitInstallSessionState state) {
			super.onStateUpdate(state);

		}

		@Override
		public void onCanceling(@NonNull SplitInstallSessionState state) {
			super.onCanceling(state);
			// Request code 11 carries the resolution result, which onActivityResult only forwards
			// to super.
			try {
				startIntentSenderForResult(state.resolutionIntent().getIntentSender(), 11, null, 0,
						0, 0);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPending(@NonNull SplitInstallSessionState state) {
			super.onPending(state);
			if (state.moduleNames().toString().equals(moduleNames.toString())) {
				totalBytes = state.totalBytesToDownload();
				// Keeps the largest total seen. For example, 0 followed by 5000 gives 5000, and a
				// later 3000 leaves it at 5000.
				if (totalDownloadSize == 0
						|| totalBytes > totalDownloadSize) {
					totalDownloadSize = totalBytes;
				}
				if (installInterface != null) {
					installInterface.setInstallState(moduleNames.toString(), SplitConfiguration.InstallState.PENDING);
					installInterface.setTotalDownloadSize(totalDownloadSize);
				}
			}
		}

		@Override
		public void onDownloading(@NonNull SplitInstallSessionState state) {
			super.onDownloading(state);
			if (state.moduleNames().toString().equals(moduleNames.toString())) {
				if (installInterface != null) {
					installInterface.setInstallState(moduleNames.toString(), SplitConfiguration.InstallState.DOWNLOADING);
					SplitLog.info("MiddlewareInstaller","回调进度:session:"+state.sessionId()+",progress:"+state.bytesDownloaded());
					// Progress is keyed by session id so that bytes from silent sessions and from
					// this session add up in calculateDownloadedBytes.
					sessionProgress.put(state.sessionId(), state.bytesDownloaded());
					long downloadedBytes = calculateDownloadedBytes();
					installInterface.setDownloadedSize(downloadedBytes);
					if (totalDownloadSize > 0) {
						// Multiplying by 100 before dividing keeps precision in integer math: 2500
						// of 10000 gives 250000 / 10000 = 25. Values outside 0..100, such as when
						// summed session bytes exceed the estimated total, are not shown.
						int progressPercent = (int) ((100 * downloadedBytes) / totalDownloadSize);
						if (progressPercent >= 0 && progressPercent <= 100) {
							installInterface.setProgress(progressPercent);
						}
					}
				}
			}
		}

		@Override
		public void onDownloaded(@NonNull SplitInstallSessionState state) {
			super.onDownloaded(state);
			if (state.moduleNames().toString().equals(moduleNames.toString())) {
				if (installInterface != null) {
					installInterface.setInstallState(moduleNames.toString(), SplitConfiguration.InstallState.DOWNLOADED);
				}
			}

		}

		@Override
		public void onInstalling(@NonNull SplitInstallSessionState state) {
			super.onInstalling(state);
			if (state.moduleNames().toString().equals(moduleNames.toString())) {
				if (installInterface != null) {
					installInterface.setInstallState(moduleNames.toString(), SplitConfiguration.InstallState.INSTALLING);
				}
			}
		}

		@Override
		public void onInstalled(@NonNull SplitInstallSessionState state) {
			super.onInstalled(state);
			if (state.moduleNames().toString().equals(moduleNames.toString())) {
				if (installInterface != null) {
					installInterface.setInstallState(moduleNames.toString(), SplitConfiguration.InstallState.INSTALLED);
				}
				// Runs even when installInterface is null, so the result is still reported and the
				// activity closes.
				completeInstall();
			}
		}

		@Override
		public void onFailed(@NonNull SplitInstallSessionState state) {
			super.onFailed(state);
			if (state.moduleNames().toString().equals(moduleNames.toString())) {
				if (installInterface != null) {
					installInterface.onInstallError(moduleNames.toString(), state.errorCode() + "");
				}
				reportFailure(state.toString());
			}
		}
	};

	/**
	 * Latest downloaded byte count per session id. Retry clears it so that a new attempt starts
	 * from zero.
	 */
	HashMap<Integer, Long> sessionProgress = new HashMap<>();

	// 收集本次安装中，所有session id 的进度
	long calculateDownloadedBytes() {
		SplitLog.info("MiddlewareInstaller",""+sessionProgress.toString());
		// Sums the latest value of each session. For example, {3: 1000, 7: 2500} gives 3500.
		long progress = 0;
		for (Integer integer : sessionProgress.keySet()) {
			progress += sessionProgress.get(integer);
		}
		// The percentage is logged only when the total is known, which avoids dividing by zero.
		if (totalDownloadSize > 0) {
			SplitLog.info("MiddlewareInstaller","计算进度条,总下载数量:"+totalDownloadSize+",progress:"+progress+", "+(progress * 100 / totalDownloadSize)+"%");
		}
		return progress;
	}

	/**
	 * Set in onCreate from the intent extra, or to an empty list when the extra is missing or
	 * empty.
	 */
	private ArrayList<String> moduleNames;

	private SplitInstallManager installManager;
	private @Nullable
	View cancelButton;
	private @Nullable
	View retryButton;
	/**
	 * Cleared only when onResume calls startDownload directly. While silent installs are waiting,
	 * it stays true, so later resumes run that branch again.
	 */
	private boolean firstResume = true;
	/**
	 * Set when the session starts or when the start fails. Until then, the cancel button and back
	 * press do nothing.
	 */
	private boolean sessionStarted;
	/**
	 * Stays 0 until Play Core returns a session id. With 0, cancel skips cancelInstall and simply
	 * finishes.
	 */
	int sessionId;
	/**
	 * Ensures the estimated total is pushed to the view only once during silent-download updates.
	 */
	private boolean totalSizeSent = false;
	/**
	 * Prevents registering the silent-install listeners again on repeated resumes while
	 * firstResume is still true.
	 */
	private boolean silenceListenerAdded = false;

	/**
	 * Null when the configured class cannot be created. Every use is guarded for that case.
	 */
	SplitConfiguration.IInstallInterface installInterface;
	/**
	 * NOTE: "Module" here refers to a Dynamic Feature Module
 	 */
	private static final List<String> pendingModuleNames = new ArrayList<>();

	/**
	 * Set by addResultListener and by a valid onCreate. Cleared in onDestroy or when the module
	 * list is empty.
	 */
	public static volatile boolean isInstalling = false;

	/**
	 * Shared by all instances and emptied after each notification, so each registered listener
	 * gets at most one result.
	 */
	private static final List<IResultListener> resultListeners = new ArrayList<>();

	/**
	 * Wraps the event under the key "installResult". Clearing both static lists afterwards means
	 * the next install starts with no listeners or pending names.
	 */
	private void notifyResultListeners(DynamicFeatureInstallerEvent event) {
		Bundle arg = new Bundle();
		arg.putSerializable("installResult", event);
		for (IResultListener resultListener : resultListeners) {
			resultListener.onResult(arg);
		}
		resultListeners.clear();
		pendingModuleNames.clear();
	}

	/**
	 * Failures always carry code -1 and the current moduleNames, which is empty when onCreate
	 * rejected the intent.
	 */
	private void reportFailure(String failureMessage) {
		DynamicFeatureInstallerEvent installerEvent = new DynamicFeatureInstallerEvent();
		installerEvent.setSuccess(false);
		installerEvent.setModules(moduleNames);
		installerEvent.setMessage(failureMessage);
		installerEvent.setCode(-1);
		notifyResultListeners(installerEvent);
		DynamicFeatureUtils.dispatchInstallerEvent(installerEvent);
	}

	/**
	 * Marks an install as in progress as soon as a caller waits for a result, before any activity
	 * is created.
	 */
	public static void addResultListener(IResultListener listener) {
		isInstalling = true;
		resultListeners.add(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing until AabFramework is initialised. The manager is created lazily here, and the
	 * listener is registered before startInstall so early state updates reach it.
	 */
	final void startDownload() {
		if (!AabFramework.isInit()) {
			return;
		}

		long start = System.currentTimeMillis();
		SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();

		for (String name : this.moduleNames) {
			builder.addModule(name);
		}
		SplitInstallRequest request = builder.build();

		SplitLog.info("MiddlewareInstaller","启动本次手工下载");
		if (this.installManager == null) {
			this.installManager = SplitInstallManagerFactory.create(this);
		}

		// onPause and onDestroy unregister this listener, and onResume does not register it again.
		// Updates after a pause therefore arrive only once startDownload runs again, for example
		// through retry.
		this.installManager.registerListener(stateListener);

		this.installManager.startInstall(request)
				.addOnSuccessListener(new OnSuccessListener<Integer>() {
					@Override
					public void onSuccess(Integer sessionId) {
						MiddlewareComponentInstaller.this.sessionId = sessionId;
						MiddlewareComponentInstaller.this.sessionStarted = true;
						// Hands the new session id to the listener so it can follow that task.
						stateListener.observeTaskId(sessionId);
					}
				})
				.addOnFailureListener(new DefaultInstallFailureListener(this.installManager) {
					@Override
					void retryInstall() {
						// Modules that are already installed go straight to completion instead of
						// starting another request.
						if (MiddlewareComponentInstaller.this.installManager != null
								&& MiddlewareComponentInstaller.this.installManager.getInstalledModules().containsAll(MiddlewareComponentInstaller.this.moduleNames)) {
							completeInstall();
							return;
						}
						MiddlewareComponentInstaller.this.startDownload();
					}
					@Override
					protected void reportFailure(
							int code, String errorMessage, boolean exit) {
						MiddlewareComponentInstaller.this.reportFailure(errorMessage);
						// Marks the session as started so the cancel button closes the activity
						// even though no session runs.
						MiddlewareComponentInstaller.this.sessionStarted = true;
						if (MiddlewareComponentInstaller.this.installInterface != null) {
							MiddlewareComponentInstaller.this.installInterface.onInstallError(
									MiddlewareComponentInstaller.this.moduleNames.toString(), errorMessage);
						}
						// When exit is true, the caller receives RESULT_CANCELED and the screen
						// closes.
						if (exit) {
							MiddlewareComponentInstaller.this.setResult(Activity.RESULT_CANCELED);
							MiddlewareComponentInstaller.this.finish();
						}
					}
				})
				.addOnCompleteListener(new OnCompleteListener<Integer>() {
					@Override
					public void onComplete(Task<Integer> task) {
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Routes back presses through the cancel logic. Without a cancel view, back does nothing.
		if (this.cancelButton != null) {
			cancelButton.performClick();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The class is created through its public no-argument constructor. If that throws, the
		// failure is logged and the default layout below is used.
		Class<? extends SplitConfiguration.IInstallInterface> installViewCreator = AabFramework.instance().getSplitConfiguration().getInstallInterfaceClass();
		try {
			this.installInterface = installViewCreator.getConstructor().newInstance();
		} catch (Exception e) {
			SplitLog.warn("MiddlewareInstaller","",e);
		}
		if (this.installInterface != null) {
			setContentView(this.installInterface.installLayout());
			installInterface.onViewCreated(this.getWindow().getDecorView());
			this.cancelButton = findViewById(installInterface.cancelViewId());
			this.retryButton = findViewById(installInterface.retryViewId());
		} else {
			setContentView(R.layout.activity_middleware_installer);
			this.cancelButton = findViewById(R.id.middleware_installer_cancel);
			this.retryButton = findViewById(R.id.middleware_installer_retry);
		}
		// A failure while wiring the buttons is logged but does not stop onCreate, so the module
		// list is still read.
		try {
			if (this.cancelButton != null) {
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!MiddlewareComponentInstaller.this.sessionStarted) {
							return;
						}
						// finish() below runs right away, without waiting for the cancel task. The
						// callbacks check isFinishing and report a failure whether the cancel
						// succeeded or not.
						if (MiddlewareComponentInstaller.this.sessionId != 0 && MiddlewareComponentInstaller.this.installManager != null) {
							MiddlewareComponentInstaller.this.installManager.cancelInstall(MiddlewareComponentInstaller.this.sessionId)
									.addOnSuccessListener(new OnSuccessListener<Void>() {
										@Override
										public void onSuccess(Void aVoid) {
											MiddlewareComponentInstaller.this.reportFailure("Cancel task successfully, session id :" + MiddlewareComponentInstaller.this.sessionId);
											SplitLog.info("MiddlewareInstaller","Cancel task successfully, session id :" + MiddlewareComponentInstaller.this.sessionId);
											if (!MiddlewareComponentInstaller.this.isFinishing()) {
												MiddlewareComponentInstaller.this.finish();
											}
										}
									})
									.addOnFailureListener(new OnFailureListener() {
										@Override
										public void onFailure(@NonNull Exception e) {
											MiddlewareComponentInstaller.this.reportFailure("Cancel task failed, session id :" + MiddlewareComponentInstaller.this.sessionId);
											SplitLog.info("MiddlewareInstaller","Cancel task failed, session id :" + MiddlewareComponentInstaller.this.sessionId);
											if (!MiddlewareComponentInstaller.this.isFinishing()) {
												MiddlewareComponentInstaller.this.finish();
											}
										}
									})
									.addOnCompleteListener(new OnCompleteListener<Void>() {
										@Override
										public void onComplete(Task<Void> task) {
											SplitLog.info("MiddlewareInstaller","task onComplete");
										}
									});
						}
						MiddlewareComponentInstaller.this.finish();
					}
				});
			}
			if (this.retryButton != null) {
				retryButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Completes at once if every module is already installed. Otherwise it
						// resets the total and per-session progress so the percentage restarts for
						// the new attempt.
						if (MiddlewareComponentInstaller.this.installManager != null && MiddlewareComponentInstaller.this.installManager.getInstalledModules().containsAll(MiddlewareComponentInstaller.this.moduleNames)) {
							completeInstall();
							return;
						}
						totalDownloadSize = 0;
						sessionProgress.clear();
						MiddlewareComponentInstaller.this.startDownload();
					}
				});
			}
		} catch (Exception e) {
			SplitLog.error("MiddlewareInstaller","custom view error",e);
		}
		// A transparent background with full width and wrapped height makes the window appear as a
		// panel over the previous screen.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ArrayList<String> moduleNameMaybeNull = this.getIntent().getStringArrayListExtra("moduleNames");
		// A missing or empty list reports "Bundle is empty!" and closes. moduleNames gets an empty
		// list first so that reportFailure has a value to attach.
		if (moduleNameMaybeNull == null || moduleNameMaybeNull.isEmpty()) {
			this.moduleNames = new ArrayList<>();
			reportFailure("Bundle is empty!");
			isInstalling = false;
			this.finish();
			return;
		}
		isInstalling = true;
		this.moduleNames = moduleNameMaybeNull;
		// The names are added to the static pending list, which notifyResultListeners clears.
		pendingModuleNames.addAll(moduleNameMaybeNull);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also unregisters in case onPause did not run or startDownload registered the listener
		// again.
		isInstalling = false;
		if (this.installManager != null) {
			this.installManager.unregisterListener(this.stateListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.installManager != null) {
			this.installManager.unregisterListener(this.stateListener);
		}
	}

	/**
	 * Estimated total bytes, filled from split sizes in onResume or from PENDING updates, and
	 * reset to 0 on retry.
	 */
	long totalDownloadSize = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// installManager is assigned only in startDownload, so this installed check is skipped
		// while it is still null.
		if (firstResume) {
			// 先检查安装库列表里面是否 全部
			if (this.installManager != null
					&& MiddlewareComponentInstaller.this.installManager.getInstalledModules().containsAll(MiddlewareComponentInstaller.this.moduleNames)) {
				completeInstall();
				return;
			}
			// The total is precomputed only when silent tasks are pending, so that the bar can
			// cover silent and manual bytes together.
			if (SilenceInstallManager.getInstance().hasPendingTasks()) {
				// 先计算需要下载的总大小
				long totalBytesToDownload = 0;
				Collection<SplitInfo> splitInfos = SplitInfoManagerService.getInstance().getSplitInfos(getApplicationContext(), moduleNames);
				ArrayList<String> pendingSplits = new ArrayList<>();
				for (SplitInfo splitInfo : splitInfos) {
					// Dependencies of the requested splits are gathered first.
					if (splitInfo.getDependencies() != null) {
						for (String e : splitInfo.getDependencies()) {
							pendingSplits.add(e);
						}
					}
				}
				ArrayList<String> allSplits = new ArrayList<>();
				allSplits.addAll(SilenceInstallManager.getInstance().collectInstallingSplits());
				allSplits.addAll(moduleNames);
				// Dependencies are removed and then appended so that each one appears once, at the
				// end of the list.
				allSplits.removeAll(pendingSplits);// 移除 同时存在的
				allSplits.addAll(pendingSplits);// 再追加到列表末尾
				splitInfos.addAll(SplitInfoManagerService.getInstance().getSplitInfos(getApplicationContext(), allSplits));
				for (SplitInfo splitInfo : splitInfos) {
					try {
						// A split whose size cannot be read is logged and left out of the total.
						totalBytesToDownload += splitInfo.getDownloadSize(getApplicationContext());
					} catch (Exception e) {
						SplitLog.error("MiddlewareInstaller", "calTotalBytesToDownload error:",e);
					}
				}
				totalDownloadSize = totalBytesToDownload;
				SplitLog.debug("MiddlewareInstaller", "calTotalBytesToDownload size:" + totalDownloadSize);
			} else {
				SplitLog.info("MiddlewareInstaller", "没有静默下载任务");
			}
			// 静默下载进行中时，等其结束后再发起手工下载；否则直接发起下载
			if (SilenceInstallManager.getInstance().hasInstallingTasks()) {
				if (!silenceListenerAdded) {
					SilenceInstallManager.getInstance().setStateCompletedListener(new StateCompletedListener() {
						@Override
						public void onCompleted() {
							startDownload();
						}
					});
					SilenceInstallManager.getInstance().setStateUpdateListener(new StateUpdateListener() {

						@Override
						public void onDownloading(@NonNull SplitInstallSessionState state) {
							SplitLog.info("MiddlewareInstaller", "静默下载,进度条跳动" + state.toString());
							// Silent-install callbacks may arrive off the main thread, and the
							// view must be updated on it.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (installInterface != null) {
										if (!totalSizeSent) {
											installInterface.setTotalDownloadSize(totalDownloadSize);
											totalSizeSent = true;
										}
										// Silent session bytes go into the same map, so later
										// manual progress is added to them.
										sessionProgress.put(state.sessionId(), state.bytesDownloaded());
										SplitLog.info("MiddlewareInstaller","回调进度:session:"+state.sessionId()+",progress:"+state.bytesDownloaded());
										installInterface.setInstallState(
												state.moduleNames().toString(),
												SplitConfiguration.InstallState.DOWNLOADING);
										long downloadedBytes = calculateDownloadedBytes();
										installInterface.setDownloadedSize(downloadedBytes);
									}
								}
							});
						}

						@Override
						public void onFailed(@NonNull SplitInstallSessionState state) {
							// Failure and success of silent installs are only logged. The manual
							// download is started by the completion listener.
							SplitLog.info("MiddlewareInstaller", "静默下载完成,出错,启动手工下载" + state.moduleNames().toString());
						}

						@Override
						public void onInstalled(@NonNull SplitInstallSessionState state) {
							SplitLog.info("MiddlewareInstaller", "静默下载完成,成功,启动手工下载:" + state.moduleNames().toString());
						}

					});
					silenceListenerAdded = true;
				}
			} else {
				startDownload();
				firstResume = false;
			}
		}

	}

	/**
	 * Activates each module's split application, notifies the result listeners and the event
	 * dispatcher, then returns RESULT_OK with the module names and finishes.
	 */
	public void completeInstall() {
		if (this.installInterface != null) {
			installInterface.setInstallState(moduleNames.toString(), SplitConfiguration.InstallState.INSTALLED);
		}
		SplitLog.info("MiddlewareInstaller","手工下载开始安装模块:" + moduleNames);

		for (String moduleName : moduleNames) {
			AABExtension.getInstance().createAndActiveSplitApplication(getApplicationContext(), moduleName);
		}
		SplitLog.info("MiddlewareInstaller","手工下载完成安装模块");
		DynamicFeatureInstallerEvent installedEvent = new DynamicFeatureInstallerEvent();
		installedEvent.setSuccess(true);
		installedEvent.setModules(this.moduleNames);
		notifyResultListeners(installedEvent);
		DynamicFeatureUtils.dispatchInstallerEvent(installedEvent);
		Intent executionResultData = new Intent();
		executionResultData.putExtra("moduleNames", moduleNames);
		resultListeners.clear();
		setResult(Activity.RESULT_OK, executionResultData);
		finish();

	}


}
