/*
 * Queues media-loading requests and runs them on one background thread once storage permission is
 * held. Each public loader records the request kind in mState, appends a task built with the
 * current context, listener and mediaType, then calls requestPermission. That call either starts
 * the worker at once or asks for read and write external storage and starts the worker from the
 * grant callback. The worker drains taskQueue in order, so tasks added before and during a pending
 * prompt all run after the grant.
 */
package com.zenvelix.photoselect.domain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.photoselect.ui.ZenvelixPhotoSelectFragment;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;

import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint("HandlerLeak")
public class PhotoSelectorDomain {
	private static transient ISurgeon $surgeonFlag;

	public static final int REQUEST_MEDIA_READ_PERMISSION = 0xd3;
	/**
	 * Refreshed on every requestPermission call that is not waiting on a prompt, and set true by
	 * the grant callback.
	 */
	public boolean permissionGranted = false;
	/**
	 * True while a permission prompt is open; further requests then only enqueue, and their tasks
	 * wait in taskQueue for the grant.
	 */
	private boolean requestingPermission = false;

	public static final int STATE_UPDATE = 0;
	public static final int STATE_RECCENT = 1;
	public static final int STATE_GET = 2;
	public static final int STATE_CITY_RECCEN = 3;
	/**
	 * Records the kind of the most recent loader call; only getAlbum also stores its album in
	 * mGetAlbumName, which the other loaders leave unchanged.
	 */
	public int mState = STATE_GET;
	public String mGetAlbumName = "";

	private LinkedBlockingQueue<PhotoSelectorTask> taskQueue = new LinkedBlockingQueue<>();
	private Thread workerThread;
	private Context context;
	private TripBaseFragment fragment;
	private String mediaType;

	public PhotoSelectorDomain(Context context) {
		this.context = context;
	}

	/** 上报授权结果 **/
	private void commitTrack(String result) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10", new Object[]{this, result});
			return;
		}
		// Any Throwable from tracking is logged and swallowed, so it cannot break the permission
		// callbacks that call this method.
		try {
			HashMap<String, String> tags = new HashMap<>();
			tags.put("result", result);
			UniApi.getUserTracker().trackCommitEvent("photo_authorize", null, tags);
		} catch (Throwable e) {
			UniApi.getLogger().e("commitTrack", e);
		}
	}

	/**
	 * 清空待执行的任务
	 */
	public void clearData() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			surgeon.surgeon$dispatch("9", new Object[]{this});
			return;
		}
		// Drops only tasks still waiting; a task the worker has already taken keeps running and
		// still calls its listener.
		taskQueue.clear();
	}

	/** 获得分类对应的相册 **/
	public void getAlbum(String albumName, ZenvelixPhotoSelectFragment.OnLocalReccentListener listener) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, albumName, listener});
			return;
		}
		this.mState = STATE_GET;
		mGetAlbumName = albumName;
		// The task receives the current mediaType now, so a later setMediaType call does not
		// affect tasks already queued.
		PhotoSelectorAlbumTask task = new PhotoSelectorAlbumTask(context, albumName, listener, mediaType);
		taskQueue.add(task);
		// For example, getReccent followed by getAlbum while the prompt is still open queues both;
		// the second requestPermission returns early, and after the grant the worker runs the
		// recent task and then the album task.
		requestPermission();
	}

	/** 更新相册信息 **/
	public void updateAlbum(ZenvelixPhotoSelectFragment.OnLocalAlbumListener listener) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, listener});
			return;
		}
		this.mState = STATE_UPDATE;
		PhotoSelectorUpdateAlbumTask task = new PhotoSelectorUpdateAlbumTask(context, listener, mediaType);
		taskQueue.add(task);
        requestPermission();
	}

	/** 获取最近的记录 **/
	public void getReccent(ZenvelixPhotoSelectFragment.OnLocalReccentListener listener) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, listener});
			return;
		}
		this.mState = STATE_RECCENT;
		PhotoSelectorRecentTask task = new PhotoSelectorRecentTask(context, listener, mediaType);
		taskQueue.add(task);
        requestPermission();

	}

	/** 获得城市相册 **/
	public void getCityReccent(ZenvelixPhotoSelectFragment.OnLocalCityRecentListener listener) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			surgeon.surgeon$dispatch("5", new Object[]{this, listener});
			return;
		}
		this.mState = STATE_CITY_RECCEN;
		PhotoSelectorCityRecentTask task = new PhotoSelectorCityRecentTask(context, listener, mediaType);
		taskQueue.add(task);
        requestPermission();
	}



	@SuppressLint("NewApi")
	public void requestPermission() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			surgeon.surgeon$dispatch("7", new Object[]{this});
			return;
		}
		if (requestingPermission) {
			return;
		}
		permissionGranted = PermissionsHelper.hasAllPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest
				.permission.WRITE_EXTERNAL_STORAGE);
		if (!permissionGranted) {
			requestingPermission = true;
			// With no fragment set, the top activity hosts the prompt; the rationale tells the
			// user storage access is needed to view the album.
			PermissionsHelper.requestPermissionsWithRationale(fragment == null ? TripBaseActivity.getTopActivity() : fragment, "当您查看相册时，需要用到存储权限", new PermissionsHelper.PermissionCallbacks() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public void onPermissionsGranted(int requestCode, List<String> perms) {
					ISurgeon surgeon = $surgeonFlag;
					if (InstrumentAPI.support(surgeon, "1")) {
						surgeon.surgeon$dispatch("1", new Object[]{this, requestCode, perms});
						return;
					}
					commitTrack("authorized");
					// Clearing the flag lets later loader calls recheck permission themselves
					// instead of returning early.
					requestingPermission = false;
					permissionGranted = true;
					startPhotoSelectTask();
				}

				@Override
				public void onPermissionsDenied(int requestCode, List<String> perms) {
					ISurgeon surgeon = $surgeonFlag;
					if (InstrumentAPI.support(surgeon, "2")) {
						surgeon.surgeon$dispatch("2", new Object[]{this, requestCode, perms});
						return;
					}
					commitTrack("denied");
					// Queued tasks are not removed on denial; they stay in taskQueue and run if a
					// later requestPermission call finds permission granted.
					requestingPermission = false;
					PermissionsHelper.showPermissionTipsDialog(perms, true,
							new DialogInterface.OnClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                        return;
                                    }
                                    // The click pops the screen back only when a fragment was set;
                                    // with the top-activity host nothing further happens.
                                    if (fragment != null) {
                                        fragment.popToBack();
                                    }
                                }
                            });
				}
			}, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		} else {
			startPhotoSelectTask();
		}
	}

	public void setFragment(TripBaseFragment fragment) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{this, fragment});
			return;
		}
		// Used only as the host for the permission prompt, so it must be set before the first
		// loader call to take effect there.
		this.fragment = fragment;
	}

	public void setMediaType(String type) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, type});
			return;
		}
		this.mediaType = type;
	}

	/**
	 * synchronized so that two callers, such as the grant callback and a loader call, cannot both
	 * see no live worker and start two threads.
	 */
	public synchronized void startPhotoSelectTask() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{this});
			return;
		}
		// The worker never exits: it blocks in take() between tasks, and when a task throws it
		// logs and continues, so one failure does not stop later tasks. Only one worker runs, so
		// tasks finish in the order they were added.
		if (workerThread != null && workerThread.isAlive()) {
			return;
		}
		workerThread = new Thread(new Runnable() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void run() {
				ISurgeon surgeon = $surgeonFlag;
				if (InstrumentAPI.support(surgeon, "1")) {
					surgeon.surgeon$dispatch("1", new Object[]{this});
					return;
				}
				while (true) {
					try {
						PhotoSelectorTask task = taskQueue.take();
						task.start();
					} catch (Exception e) {
						Log.w("StackTrace", e);
					}
				}
			}
		});
		workerThread.start();
	}
}
