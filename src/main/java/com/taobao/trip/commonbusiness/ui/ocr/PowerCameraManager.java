/*
 * Drives one android.hardware.Camera for a capture screen. Callers hand in the preview surface and
 * an optional preview callback. setUpCamera then opens the camera whose id is in the static
 * CURRENT_CAMERA, configures picture format, orientation, sizes and focus, and starts the preview.
 * Supported flash modes are kept as integer codes that switchFlashModelByOrder cycles through,
 * while switchCamera releases the camera and reopens the other id. releaseCamera clears callbacks
 * and frees the device, and takePicture, startPreview and stopPreView act only while a camera is
 * open. Every method except the constructor first offers its call to $surgeonFlag by id, and skips
 * its own body when InstrumentAPI reports support.
 */
package com.taobao.trip.commonbusiness.ui.ocr;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.TextureView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.ui.ocr.common.IOnCameraSetUpCallBack;
import com.taobao.trip.commonbusiness.ui.ocr.helper.CameraHelper;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.ExceptionLogger;
import app.util.StringBuilderFactory2;

public class PowerCameraManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Static, so the chosen camera id is shared by every instance and survives a new manager. It
     * starts at 0 and switchCamera toggles it between 0 and 1.
     */
    private static int CURRENT_CAMERA;
    private final String TAG = "PowerCameraManager";
    /**
     * These codes match the integers that computeFlashModes puts into mSupportedFlashModes and
     * that CURRENT_FLASH_MODEL holds.
     */
    public final int FLASH_MODE_OFF = 0;
    public final int FLASH_MODE_TORCH = 1;
    private int CURRENT_FLASH_MODEL = 0;
    private Camera mCamera;
    private Context mContext;
    /**
     * Starts empty, then is replaced by computeFlashModes in setUpCamera, which may leave it null.
     */
    private List<Integer> mSupportedFlashModes;
    private SurfaceView mSurfaceView;
    private TextureView mTextureView;
    private IOnCameraSetUpCallBack mOnCameraSetUpCallBack;
    private File saveDir;
    private Camera.PreviewCallback previewCallback;
    /**
     * Rotation applied to captured pictures; it is set in setUpCamera and read through
     * getJpegOrientation.
     */
    private int jpegOrientation;

    public PowerCameraManager(Context context) {
        this.mContext = context;
        // The result of mkdirs is ignored, so a directory that cannot be created raises no error
        // here.
        this.saveDir = new File(Environment.getExternalStorageDirectory(), "moment");
        this.saveDir.mkdirs();
        this.mSupportedFlashModes = new ArrayList();
    }

    private List<Integer> computeFlashModes(Context context, Camera.Parameters parameters) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (List) surgeon.surgeon$dispatch("8", new Object[]{this, context, parameters});
        }
        // Returns null when the device lacks a flash feature, when the camera reports no flash
        // modes, or when its only mode is off. Otherwise each off and torch entry maps once to 0
        // or 1 and any other mode is skipped. For example, [off, auto, on, torch] gives [0, 1] and
        // [auto, on] gives an empty list.
        if (context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            List<String> list;
            List<String> list2 = list = parameters.getSupportedFlashModes();
            if (list == null || list2.size() == 1 && list2.get(0).equals("off")) {
                return null;
            }
            ArrayList<Integer> arrayList = new ArrayList<Integer>();
            for (String currentflash : list) {
                switch (currentflash) {
                    case "off": {
                        if (arrayList.contains(0)) break;
                        arrayList.add(0);
                        break;
                    }
                    case "torch": {
                        if (arrayList.contains(1)) break;
                        arrayList.add(1);
                    }
                }
            }
            return arrayList;
        }
        return null;
    }

    public int getCurrentCameraType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Integer) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return CURRENT_CAMERA;
    }

    public int getCurrentFlashModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.CURRENT_FLASH_MODEL;
    }

    public int getJpegOrientation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Integer) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.jpegOrientation;
    }

    public void releaseCamera() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        if (this.mCamera != null) {
            try {
                // Callbacks are cleared before stopping so that no frame reaches them during
                // release. The field is then nulled so later calls do nothing. If any step throws,
                // the exception is only logged and mCamera keeps its old reference.
                this.mCamera.setPreviewCallback(null);
                this.mCamera.setPreviewCallbackWithBuffer(null);
                this.mCamera.stopPreview();
                this.mCamera.release();
                this.mCamera = null;
            }
            catch (Exception exception) {
                UniApi.getLogger().w("PowerCameraManager", exception);
            }
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, previewCallback});
            return;
        }
        this.previewCallback = previewCallback;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, surfaceView});
            return;
        }
        // A null argument is ignored, so any earlier view is kept.
        if (surfaceView == null) {
            return;
        }
        this.mSurfaceView = surfaceView;
    }

    public void setTextureView(TextureView textureView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, textureView});
            return;
        }
        if (textureView == null) {
            return;
        }
        this.mTextureView = textureView;
    }

    public void setUpCamera() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            int n;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Camera info for the id is read before opening so that its orientation can be used
            // below.
            Camera.getCameraInfo(CURRENT_CAMERA, cameraInfo);
            this.mCamera = Camera.open(CURRENT_CAMERA);
            Camera.Parameters parameters = this.mCamera.getParameters();
            // The camera count is checked only after open and getParameters, so a failure to open
            // reaches the catch first.
            if (Camera.getNumberOfCameras() == 0) {
                throw new Exception("No cameras are available on this device.");
            }
            parameters.setRecordingHint(false);
            parameters.setPictureFormat(256);
            parameters.setJpegQuality(100);
            // Flash modes are recomputed for each opened camera, so after a switch the flash cycle
            // follows the new camera.
            this.mSupportedFlashModes = this.computeFlashModes(this.mContext, parameters);
            // n keeps the display orientation for setDisplayOrientation; for camera 1 the picture
            // rotation is then replaced by the sensor's own orientation. mContext must be an
            // Activity for this cast to succeed.
            n = this.jpegOrientation = CameraHelper.getCameraDisplayOrientation((Activity)this.mContext, cameraInfo);
            if (CURRENT_CAMERA == 1) {
                this.jpegOrientation = cameraInfo.orientation;
            }
            parameters.setRotation(this.jpegOrientation);
            this.mCamera.setDisplayOrientation(n);
            // Preview size is fitted to mSurfaceView's current width and height, so setSurfaceView
            // must have been called and the view laid out; a null view throws and lands in the
            // catch. The picture size is then chosen against the preview size just set, so the two
            // steps must stay in this order.
            Camera.Size size = CameraHelper.getBestPreviewSize(parameters.getSupportedPreviewSizes(), this.mSurfaceView.getWidth(), this.mSurfaceView.getHeight(), this.mContext);
            parameters.setPreviewSize(size.width, size.height);
            Camera.Size size2 = CameraHelper.getHighestSupportedStillShotSize(parameters.getSupportedPictureSizes(), parameters.getPreviewSize(), this.mContext);
            parameters.setPictureSize(size2.width, size2.height);
            // Continuous-picture focus is requested only for camera 0.
            if (CURRENT_CAMERA == 0) {
                parameters.setFocusMode("continuous-picture");
            }
            // Parameters are applied before any preview starts; a rejection from the camera is
            // caught below.
            this.mCamera.setParameters(parameters);
            // When both views are set, the preview is started on the texture and then started
            // again on the surface holder.
            if (this.mTextureView != null) {
                SurfaceTexture surfaceTexture = this.mTextureView.getSurfaceTexture();
                this.mCamera.setPreviewTexture(surfaceTexture);
                this.mCamera.startPreview();
            }
            if (this.mSurfaceView != null) {
                this.mCamera.setPreviewDisplay(this.mSurfaceView.getHolder());
                this.mCamera.startPreview();
            }
            // Attached after the preview starts; with no stored callback, none is attached.
            if (this.previewCallback != null) {
                this.mCamera.setPreviewCallback(this.previewCallback);
            }
        }
        catch (Exception exception) {
            Logger logger = UniApi.getLogger();
            ExceptionLogger.log(exception, StringBuilderFactory2.create("Error camera preview: "), logger, "PowerCameraManager");
        }
    }

    public void setmOnCameraSetUpCallBack(IOnCameraSetUpCallBack iOnCameraSetUpCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, iOnCameraSetUpCallBack});
            return;
        }
        this.mOnCameraSetUpCallBack = iOnCameraSetUpCallBack;
    }

    public void startPreview() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        if (this.mCamera != null) {
            this.mCamera.startPreview();
        }
    }

    public void stopPreView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        if (this.mCamera != null) {
            this.mCamera.stopPreview();
        }
    }

    public void switchCamera() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Only an open camera is switched. setUpCamera then reuses the stored views and preview
        // callback for the new id.
        if (this.mCamera != null) {
            this.releaseCamera();
            if (CURRENT_CAMERA == 0) {
                CURRENT_CAMERA = 1;
            } else {
                CURRENT_CAMERA = 0;
            }
            this.setUpCamera();
        }
    }

    public void switchFlashModelByOrder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        if (this.mSupportedFlashModes != null && this.mSupportedFlashModes.size() > 0) {
            // indexOf gives -1 when the current mode is not in the list, so the cycle restarts at
            // index 0. With [0, 1]: from 0 the index is (0+1)%2 = 1, giving torch; from 1 it is
            // (1+1)%2 = 0, giving off.
            int n = (this.mSupportedFlashModes.indexOf(this.CURRENT_FLASH_MODEL) + 1) % this.mSupportedFlashModes.size();
            int n2 = this.mSupportedFlashModes.get(n);
            ISurgeon flashSurgeon = $surgeonFlag;
            // When id 7 is supported, the new mode is dispatched there and CURRENT_FLASH_MODEL is
            // not updated in this method.
            if (InstrumentAPI.support(flashSurgeon, "7")) {
                flashSurgeon.surgeon$dispatch("7", new Object[]{this, n2});
            } else if (this.mCamera != null && this.mCamera.getParameters() != null) {
                Camera.Parameters parameters = this.mCamera.getParameters();
                switch (n2) {
                    case 0: {
                        parameters.setFlashMode("off");
                        break;
                    }
                    case 1: {
                        parameters.setFlashMode("torch");
                        break;
                    }
                    default: {
                        parameters.setFlashMode("off");
                    }
                }
                // The stored mode changes only on the local path and only with an open camera; any
                // code other than 0 or 1 still sets the flash off.
                this.CURRENT_FLASH_MODEL = n2;
                this.mCamera.setParameters(parameters);
            }
        }
    }

    public void takePicture(Camera.PictureCallback pictureCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, pictureCallback});
            return;
        }
        UniApi.getLogger().d("camera", "start takePicture");
        // Only the final picture callback is passed, with shutter and raw callbacks null. A null
        // callback or a closed camera does nothing beyond the log line.
        if (pictureCallback != null && this.mCamera != null) {
            this.mCamera.takePicture(null, null, pictureCallback);
        }
    }
}
