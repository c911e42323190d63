/*
 * Recognises text on the device from camera frames. getPreviewBitmap turns an NV21 preview buffer
 * into a Bitmap, and ocr sends a cropped Bitmap to "local_ocr_service" over FusionBus. One shared
 * instance holds the listener, set by start and cleared by stop, and the isOcring flag, which is
 * set when a request is sent and cleared on failure; canOcr reports both conditions. When the
 * service finishes, the parsed texts, certificate type and supported types are put into a map and
 * passed to ocrRecognizedTexts. Each method first offers its call to surgeon$dispatch through
 * InstrumentAPI, as elsewhere.
 */
package com.taobao.trip.commonbusiness.ui.ocr;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.ui.ocr.helper.CameraHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalOcrManager {
	private static transient ISurgeon $surgeonFlag;
	static final Long OCR_INTERVAL = 0L;
	/**
	 * Created eagerly when the class loads, so getInstance never returns null on its own path.
	 */
	static LocalOcrManager mInstance = new LocalOcrManager();

	public static LocalOcrManager getInstance() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (LocalOcrManager) surgeon.surgeon$dispatch("1", new Object[0]);
		}
		return mInstance;
	}

	/**
	 * Non-null between start and stop; ocr does nothing while it is null.
	 */
	OcrResultListener listener;
	/**
	 * Set by ocr before a request is sent, and cleared when the bitmap is null or the service
	 * reports failure.
	 */
	boolean isOcring = false;

	public boolean canOcr() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return !isOcring && listener != null;
	}

	/**
	 * Reads the preview size from the camera parameters and wraps data as an NV21 image, which
	 * needs width*height*3/2 bytes (1382400 for 1280x720). It compresses the full frame to JPEG at
	 * quality 90 and decodes that through CameraHelper. Any Throwable returns null.
	 */
	public Bitmap getPreviewBitmap(byte[] data, Camera camera) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			return (Bitmap) surgeon.surgeon$dispatch("4", new Object[]{this, data, camera});
		}
		try {
			Parameters parameters = camera.getParameters();
			Size size = parameters.getPreviewSize();
			YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, baos);
			return CameraHelper.Bytes2Bitmap(baos.toByteArray());
		} catch (Throwable e) {
			return null;
		}
	}

	public void ocr(final Bitmap cutedBitmap, final String certType, final String supportCertTypes) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, cutedBitmap, certType, supportCertTypes});
			return;
		}
		// A request that is still running or a missing listener makes the call a silent no-op.
		if (isOcring || listener == null)
			return;

		isOcring = true;

		// The flag is raised before the null check and lowered again, so a null bitmap leaves the
		// manager ready for the next call.
		if (cutedBitmap == null) {
			isOcring = false;
			return;
		}
		FusionMessage fusionMessage = new FusionMessage("local_ocr_service", "ocr");
		fusionMessage.setParam("cutedBitmap", cutedBitmap);
		fusionMessage.setFusionCallBack(new FusionCallBack() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void onFailed(FusionMessage message) {
				ISurgeon surgeon = $surgeonFlag;
				if (InstrumentAPI.support(surgeon, "1")) {
					surgeon.surgeon$dispatch("1", new Object[]{this, message});
					return;
				}
				super.onFailed(message);
				isOcring = false;

			}

			@Override
			public void onFinish(FusionMessage message) {
				ISurgeon surgeon = $surgeonFlag;
				if (InstrumentAPI.support(surgeon, "2")) {
					surgeon.surgeon$dispatch("2", new Object[]{this, message});
					return;
				}
				super.onFinish(message);
				List<String> ocrRecognizedTextList = new ArrayList<String>();
				// Only String response data is parsed, as JSON into LocalOcrResult;
				// {"texts":["A","B"]} gives [A, B]. Parse errors, non-String data or missing texts
				// leave the list empty, and the map is still built.
				if (message.getResponseData() instanceof String) {
					try {
						LocalOcrResult ocrResult = JSON.parseObject(((String) message.getResponseData()), LocalOcrResult.class);
						if (ocrResult != null && ocrResult.texts != null)
							ocrRecognizedTextList.addAll(ocrResult.texts);
					} catch (Throwable e) {
					}
				}

				// The "type" and "supportCertTypes" entries are the caller's arguments, captured
				// by the callback, and are passed along unchanged.
				Map<String, Object> extra = new HashMap<String, Object>();
				extra.put("texts", ocrRecognizedTextList);
				extra.put("type", certType);
				extra.put("supportCertTypes", supportCertTypes);
				ocrRecognizedTexts(cutedBitmap, extra);
			}
		});
		// Sent through the FusionBus tied to the application-wide StaticContext, not to any
		// Activity.
		FusionBus.getInstance(StaticContext.getContext()).sendMessage(fusionMessage);

	}

	/**
	 * Target of the JSON parse; only a "texts" array of strings is read from the service reply.
	 */
	public static class LocalOcrResult implements Serializable {
		public List<String> texts;
	}

	public void start(OcrResultListener l) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, l});
			return;
		}
		listener = l;
	}

	public void stop() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this});
			return;
		}
		listener = null;
	}

	public static interface OcrResultListener {
		void localOcrSuccess(Bitmap croppedBitmap, String orcText);

		void localOcrTips(String tips);
	}

	void ocrRecognizedTexts(Bitmap cutedBitmap, Map<String, Object> extra) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			surgeon.surgeon$dispatch("7", new Object[]{this, cutedBitmap, extra});
		}
	}
}
