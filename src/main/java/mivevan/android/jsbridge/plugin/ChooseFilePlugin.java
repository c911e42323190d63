/*
 * Lets the page pick files through the system document picker, uploads them, and returns the
 * upload results. execute builds the picker intent and stores the callback. onActivityResult
 * receives the chosen URIs, checks their count, and uploads them. The two calls share
 * pendingCallback, allowMultiple and maxSelect through instance fields, and they are linked by
 * request code 1001. Accepted types come from file extensions mapped to MIME types plus any MIME
 * types given directly.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.FileUploadHelper;

import java.util.ArrayList;
import java.util.List;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "choose_file", runOnMainThread = true,securityLevel = 0)
public class ChooseFilePlugin extends JsApiPlugin {

		/**
		 * Holds the callback of the latest launch; a new call overwrites it before an earlier
		 * result arrives.
		 */
		private JsCallBackContext pendingCallback;
		private boolean allowMultiple;
		/**
		 * Defaults to 9 and is replaced only when multiple selection is requested with max_select.
		 * The value then carries over to later calls that omit it.
		 */
		private int maxSelect = 9;

		@Override
		protected boolean execute(String action, JSONObject params ,JsCallBackContext callbackContext) {
				allowMultiple=params.getBooleanValue("allow_multiple");
				if(allowMultiple&&params.containsKey("max_select")){
						maxSelect = params.getIntValue("max_select");
				}

				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.setType("*/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				if (allowMultiple) {
						intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
				}

				//解析type
				List<String> acceptTypes = new ArrayList<>();

				if (params.containsKey("types")){
						JSONArray _types = params.getJSONArray("types");
						for (int i = 0; i < _types.size(); i++) {

								String extension = _types.getString(i);
								// ".pdf" becomes "pdf", since MimeTypeMap looks up extensions
								// without the dot. Extensions it does not know are dropped
								// silently.
								if (extension.startsWith(".")){
										extension = extension.substring(1);
								}

								String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
								if (mime != null){
										acceptTypes.add(mime);
								}
						}
				}



				if (params.containsKey("mime_types")) {
						// MIME types are added verbatim, after the ones derived from extensions.
						List<String> mimeTypes = params.getJSONArray("mime_types").toJavaList(String.class);
						acceptTypes.addAll(mimeTypes);
				}

				if (acceptTypes.size() > 0) {
						String[] acceptTypesArray = acceptTypes.toArray(new String[0]);
						intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypesArray);
				}

				if (mContext instanceof Activity) {
						// The callback is stored only when the picker is actually launched.
						pendingCallback = callbackContext;
						((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "选择文件"), 1001);
				} else {
						callbackContext.error("-1", "mContext is not Activity",true);
				}

				return true;
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent intent) {

				if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
						ArrayList<String> uris=new ArrayList<>();
						// Several picks arrive as ClipData. A single pick comes in getData even
						// when multiple selection is allowed.
						if(allowMultiple&&intent.getClipData()!=null){
								ClipData clipData = intent.getClipData();
								for(int i=0;i<clipData.getItemCount();i++){
										uris.add(clipData.getItemAt(i).getUri().toString());
								}
						}else if(intent.getData()!=null){
								uris.add(intent.getData().toString());
						}

						// The picker does not enforce the limit, so it is checked here. With
						// maxSelect 3 and four files picked, error -2 is sent and nothing uploads.
						if (uris.size() > maxSelect) {
								if (pendingCallback != null) {
										pendingCallback.error("-2", "选择文件数量超过大最限值");
								}
								return;
						} else if (uris.size() == 0) {
								if (pendingCallback != null) {
										pendingCallback.error("-3", "选择文件失败");
								}
								return;
						}

						FileUploadHelper fileUploadHelper = new FileUploadHelper();
						fileUploadHelper.uploadFileByArup(uris, new FileUploadHelper.UploadCallBack() {
								@Override
								public void uploadResult(List<FileUploadHelper.UploadResult> resultList) {
										if (pendingCallback == null) {
												return;
										} else {

												// A null or empty list counts as an upload failure
												// and reports -4.
												if (resultList != null && resultList.size() > 0) {
														CallBackResult result = new CallBackResult();
														result.addData("result",resultList);
														pendingCallback.success(result);
												} else {
														pendingCallback.error("-4", "上传失败",true);
												}

										}
								}
						});

				} else {
						// Covers cancellation and any non-OK result code.
						if (pendingCallback != null) {
								pendingCallback.error("-5", "用户取消选择或选择失败");
						}
				}
		}

}
