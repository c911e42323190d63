/*
 * Compresses a batch of photo models and uploads each file, then reports start, completion or
 * failure through OnUploadPhotoCallback. A startUploadFile overload sets photoModels and calls
 * uploadFile, which checks login, creates the UploadFileWorker on first use, sets pendingCount to
 * the list size and runs CompressAndUploadAsyncTask; its onPostExecute queues the compressed files
 * with the worker. The worker reports each file to uploadListener, which funnels into
 * onFileUploadComplete; that method counts pendingCount down and, at zero, fires
 * onUploadPhotoComplete with the same models, now carrying their upload URLs. mFlagUploadCompleted
 * marks a batch in flight so cancelUndone can stop it.
 */
package com.zenvelix.business.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.upload.PhotoModel;

import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * 处理多种场景下的图片上传
 */
public class PhotoUploadHelper {

	/**
	 * Most methods first ask InstrumentAPI.support with their own key; when it accepts, the call
	 * goes to surgeon$dispatch with this and the arguments, and the normal body is skipped.
	 */
	private transient static ISurgeon $surgeonFlag;

	Context mActivity;
	private UploadFileWorker uploadFileWorker;

	/**
	 * Error types given to onUploadPhotoFailed: ErrNotLogin when no user is logged in, and
	 * ErrNoValidFile for a null or empty input or when every file fails to compress.
	 */
	public static final int ErrNone = 0;
	public static final int ErrNotLogin = 1;
	public static final int ErrNoValidFile = 2;

	public PhotoUploadHelper(Context activity) {
		mActivity = activity;
	}

	protected void Debug(String msg) {
		/*surgeon hook Debug*/
		if (InstrumentAPI.support($surgeonFlag, "10")) {
			$surgeonFlag.surgeon$dispatch("10", new Object[]{this, msg});
			return;
		}
		UniApi.getLogger().d("photoselect", msg);
	}

	public boolean cancelUndone(){
		if (InstrumentAPI.support($surgeonFlag, "8")) {
			return (Boolean)$surgeonFlag.surgeon$dispatch("8", new Object[]{this});
		}
		// Cancels only while a batch is in flight and a worker exists; before any upload the flag
		// is still true, so this returns false.
		if (!mFlagUploadCompleted) {
			if (uploadFileWorker != null) {
				uploadFileWorker.cancelUndoneTask();
				return true;
			}
		}
		return false;
	}
	
	public class CompressAndUploadAsyncTask extends AsyncTask<Void,Void,List<String>>{

		private transient static ISurgeon $surgeonFlag;

		CompressAndUploadAsyncTask() {}
		
		@Override
		protected List<String> doInBackground(Void... voids) {
			/*surgeon hook doInBackground*/
			if (InstrumentAPI.support($surgeonFlag, "1")) {
				return (List<String>)$surgeonFlag.surgeon$dispatch("1", new Object[]{this, voids});
			}
			List<String> compressList = new ArrayList<String>();

			Debug("cps lxy:before compress" + System.currentTimeMillis());
			//压缩
			for (PhotoModel model : photoModels) {
				// One result per model in list order; onPostExecute treats an empty path as a
				// failed compression and relies on index i here matching index i in photoModels,
				// so the list must not be replaced while the task runs.
				compressList.add(uploadFileWorker.compressFile(mActivity, model.getOriginalPath()));
			}
			
			Debug("cps lxy:end compress" + System.currentTimeMillis());

			return compressList;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			/*surgeon hook onPostExecute*/
			if (InstrumentAPI.support($surgeonFlag, "2")) {
				$surgeonFlag.surgeon$dispatch("2", new Object[]{this, result});
				return;
			}
			super.onPostExecute(result);
			Debug("compressFiels " + result.size() + "-" + pendingCount);
			Debug("start upload" + System.currentTimeMillis());

			boolean compressFail = true;
			for (int i = 0; i < result.size(); i++) {
				String filePath = result.get(i);
				if (!TextUtils.isEmpty(filePath)) {
					// Each successful compression starts an upload and records the compressed path
					// on its model, which matchUrlWithPath later uses to find the model for the
					// worker's result.
					uploadFileWorker.uploadFile(filePath);
					
					//同时将图片路径在压缩后上传成功前记录
					photoModels.get(i).setUploadFilePath(filePath);
					compressFail = false;
				} else {
					// No upload will report back for this file, so it is removed from the count
					// here.
					pendingCount -- ;
				}
			}
			Debug("end upload" + System.currentTimeMillis());

			// Example: three models that all compress to empty paths take pendingCount from 3 to 0
			// with compressFail still true, so the batch fails; if any path is non-empty, that
			// upload's callback ends the batch instead.
			if(pendingCount == 0 && compressFail){
				if (mUploadCallback != null) {
					mUploadCallback.onUploadPhotoFailed(ErrNoValidFile,"图片信息有误");
				}
			}

		}
	}
	/**
	 * Files whose outcome is still pending: set to the list size in uploadFile, then lowered once
	 * per empty compression and once per upload callback.
	 */
	private int pendingCount = 0;
	private ArrayList<PhotoModel> photoModels;

	UploadFileWorker.OnPhotoUploadListener uploadListener = new UploadFileWorker.OnPhotoUploadListener() {
		private transient static ISurgeon $surgeonFlag;

		@Override
		public void onStart() {
			/*surgeon hook onStart*/
			if (InstrumentAPI.support($surgeonFlag, "1")) {
				$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
				return;
			}

		}

		@Override
		public void onProgress(int progress) {
			/*surgeon hook onProgress*/
			if (InstrumentAPI.support($surgeonFlag, "2")) {
				$surgeonFlag.surgeon$dispatch("2", new Object[]{this, progress});
				return;
			}
		}

		@Override
		public void onError(String errType, String errCode, String errMsg) {
			/*surgeon hook onError*/
			if (InstrumentAPI.support($surgeonFlag, "4")) {
				$surgeonFlag.surgeon$dispatch("4", new Object[]{this, errType, errCode, errMsg});
				return;
			}
			String msg = "Upload Fail errType:" + errType + ",errCode:" + errCode + ",errMsg" +	errMsg;
			Debug(msg);

			// A failed upload still counts as done: the model gets no upload URL, and the batch
			// can still end with onUploadPhotoComplete.
			onFileUploadComplete(false,null,null);
		}

		@Override
		public void onFinish(UploadFileInfo fileInfo, String json) {
			/*surgeon hook onFinish*/
			if (InstrumentAPI.support($surgeonFlag, "3")) {
				$surgeonFlag.surgeon$dispatch("3", new Object[]{this, fileInfo, json});
				return;
			}

			String file = fileInfo.getFilePath();
			Debug("Upload ok " + file + "[" + json + "]");

			File uploadFile = new File(file);
			// The compressed copy is removed once uploaded; matching to a model works only when
			// this path equals the one passed to uploadFile.
			uploadFile.delete();

			onFileUploadComplete(true,file,json);

		}

	};

	/**
	 * False from the start of uploadFile until onFileUploadComplete drains pendingCount or
	 * uploadFile1 runs; cancelUndone reads it.
	 */
	boolean mFlagUploadCompleted = true;

	protected void onFileUploadComplete(boolean isSuccess, String localFilePath, String online_url) {
		/*surgeon hook onFileUploadComplete*/
		if (InstrumentAPI.support($surgeonFlag, "6")) {
			$surgeonFlag.surgeon$dispatch("6", new Object[]{this, isSuccess, localFilePath, online_url});
			return;
		}
		if(isSuccess){
			matchUrlWithPath(localFilePath,online_url);
		}
		pendingCount--;

		if (pendingCount <= 0) {
			String jsonString = "";
			/*surgeon hook jsonString*/
			if (InstrumentAPI.support($surgeonFlag, "9")) {
				jsonString = ((String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this}));
			} else {
				if (photoModels != null && photoModels.size() != 0) {
					Map<String, String> map = new HashMap<>();
					int i = 0;
					for (PhotoModel model : photoModels) {
						if (!TextUtils.isEmpty(model.getUploadUrl())) {
							// The counter advances only for models that have a URL, so URLs on the
							// first and third of three models become keys pict1 and pict2.
							map.put("pict" + String.valueOf(++i), model.getUploadUrl());
						}
					}

					if (map.size() > 0) {
						jsonString = JSON.toJSONString(map);
					}
				}
			}

			Debug("afterSelectImage [" + jsonString + "]");
			mFlagUploadCompleted = true;
			if (mUploadCallback != null) {
				mUploadCallback.onUploadPhotoComplete(photoModels);
			}
		}
	}

	/**
	 * 将图片在本地的路径和上传后的服务端的url绑定
	 */
	protected void matchUrlWithPath(String localFilePath, String online_url) {
		/*surgeon hook matchUrlWithPath*/
		if (InstrumentAPI.support($surgeonFlag, "7")) {
			$surgeonFlag.surgeon$dispatch("7", new Object[]{this, localFilePath, online_url});
			return;
		}
		Debug("matchUrl [" + localFilePath + "][" + online_url + "]");

		if (TextUtils.isEmpty(localFilePath)) {
			return;
		}
		// Every model whose recorded compressed path equals localFilePath gets online_url, which
		// is the JSON text the worker passed to onFinish.
		if (photoModels != null) {
			for (PhotoModel model : photoModels) {
				if (localFilePath.equals(model.getUploadFilePath())) {
					model.setUploadUrl(online_url);
				}
			}
		}
	}

	public OnUploadPhotoCallback mUploadCallback;

	public interface OnUploadPhotoCallback {
		void onUploadPhotoStart();
		void onUploadPhotoComplete(ArrayList<PhotoModel> photoModels);
		void onUploadPhotoFailed(int errorType, String errString);
	}

	public void setOnUploadPhotoCallback(OnUploadPhotoCallback callback) {
		/*surgeon hook setOnUploadPhotoCallback*/
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			$surgeonFlag.surgeon$dispatch("1", new Object[]{this, callback});
			return;
		}
		mUploadCallback = callback;
	}

	public void startUploadFile(PhotoModel pm) {
		/*surgeon hook startUploadFile*/
		if (InstrumentAPI.support($surgeonFlag, "2")) {
			$surgeonFlag.surgeon$dispatch("2", new Object[]{this, pm});
			return;
		}
		if (pm == null) {
			if (mUploadCallback != null) {
				mUploadCallback.onUploadPhotoFailed(ErrNoValidFile,"图片信息有误");
			}
			return;
		}

		// A new list, so a list given to the other overload stays as its caller received it.
		photoModels = new ArrayList<PhotoModel>();
		photoModels.add(pm);

		uploadFile();
	}

	void uploadFile() {
		/*surgeon hook uploadFile*/
		if (InstrumentAPI.support($surgeonFlag, "5")) {
			$surgeonFlag.surgeon$dispatch("5", new Object[]{this});
			return;
		}
		mFlagUploadCompleted = false;
		if (mUploadCallback != null) {
			// The start callback fires before the login check, so a not-logged-in failure always
			// follows a start callback.
			mUploadCallback.onUploadPhotoStart();
		}

		Login login = UniApi.getLogin();
		if (login != null && login.isLoggedIn()) {
			// The worker is created once, with the login credentials of that moment, and reused by
			// later batches.
			if (uploadFileWorker == null) {
				final String sid = login.getSid();
				final String ecode = login.getUserEcode2();
				final String userId = login.getUserId();
				final String userNick = login.getUserNick();
				Debug(userId + "/" + userNick);
				uploadFileWorker = new UploadFileWorker();
				uploadFileWorker.initUpload(sid, ecode, userId, userNick, mActivity);
				
				uploadFileWorker.setOnPhotoUploadListener(uploadListener);
			}
			// Set before the task starts, so the decrements from onPostExecute and the upload
			// callbacks count down from the list size.
			pendingCount = photoModels.size();
			
			// AsyncTask.execute must run on the main thread, so uploads have to be started from
			// there.
			new CompressAndUploadAsyncTask().execute();
			
		} else {
			Debug("user not login");
			if (mUploadCallback != null) {
				mUploadCallback.onUploadPhotoFailed(ErrNotLogin, "用户未登陆");
			}
		}

	}

	void uploadFile1() {
		/*surgeon hook uploadFile1*/
		if (InstrumentAPI.support($surgeonFlag, "4")) {
			$surgeonFlag.surgeon$dispatch("4", new Object[]{this});
			return;
		}
		Debug("without upload...");
		// Ends a batch without compressing or uploading and returns photoModels unchanged, which
		// is null if no batch was ever started.
		mFlagUploadCompleted = true;
		if (mUploadCallback != null) {
			mUploadCallback.onUploadPhotoComplete(photoModels);
		}
	}

	public void startUploadFile(ArrayList<PhotoModel> pms) {
		/*surgeon hook startUploadFile*/
		if (InstrumentAPI.support($surgeonFlag, "3")) {
			$surgeonFlag.surgeon$dispatch("3", new Object[]{this, pms});
			return;
		}
		if (pms == null || pms.size() == 0) {
			if (mUploadCallback != null) {
				mUploadCallback.onUploadPhotoFailed(ErrNoValidFile,"图片信息有误");
			}
			return;
		}

		// Kept by reference: the task writes paths and URLs into these same models, and
		// onUploadPhotoComplete returns this same list.
		photoModels = pms;

		uploadFile();
	}

}
