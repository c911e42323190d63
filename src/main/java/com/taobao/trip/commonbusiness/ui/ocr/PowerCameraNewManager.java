/*
 * Wraps one android.hardware.Camera instance for a photo-capture screen: it opens the camera,
 * configures preview, picture size, orientation, zoom and flash, then exposes controls for zoom,
 * tap-to-focus, flash cycling, exposure compensation and capture. setSurfaceView and
 * setPreviewCallback should be called before setUpCamera, which reads both while configuring and
 * starting preview. Every control reads and writes parameters on the live mCamera and returns
 * early once releaseCamera has set it to null. The selected camera id is static, so it is shared
 * by all instances and kept when switchCamera reopens the device.
 */
package com.taobao.trip.commonbusiness.ui.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceView;

import com.taobao.trip.commonbusiness.ui.ocr.helper.CameraHelper;

import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera1 API 封装类
 */
public class PowerCameraNewManager {

    private final String TAG = "PowerCameraNewManager";
    private Camera mCamera;
    private Context mContext;

    private SurfaceView mSurfaceView;
    private Camera.PreviewCallback previewCallback;
    private int jpegOrientation;

    public final int FLASH_MODE_OFF = 0;
    public final int  FLASH_MODE_TORCH = 1;

    /**
     * Static camera id, starting at 0; switchCamera toggles it between the back and front facing
     * ids.
     */
    private static int CURRENT_CAMERA = 0;
    /**
     * Flash mode last applied through switchFlashModelByOrder; it starts at OFF, and the cycle
     * begins from here.
     */
    private int CURRENT_FLASH_MODEL = FLASH_MODE_OFF;


    /**
     * Filled by setUpCamera from buildFlashModes, so it can become null when the device has no
     * flash or only reports "off".
     */
    private List<Integer> mSupportedFlashModes;// 支持的闪光灯模式  0：OFF 1：Torch

    private int maxZoomLevel = 0;//最大缩放级别
    private int mMaxZoomFactor = 0; //最大拉伸因子
    private List<Integer> zoomRatios;// 支持的放大倍数

    private File saveDir;

    /**
     * Maps the platform's flash mode strings to the OFF/TORCH ints, skipping any other mode and
     * any repeat. It returns null when there is no flash hardware, no mode list, or only "off", so
     * callers must check for null.
     */
    private List<Integer> buildFlashModes(Context context, Camera.Parameters param) {
        // Check if the device has flash capability
        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH)) {
            return null;
        }
        List<String> flashModesStr = param.getSupportedFlashModes();
        if (flashModesStr == null) {
            return null;
        }

        // Only off and torch are supported.
        if (flashModesStr.size() == 1 && flashModesStr.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)) {
            return null;
        }

        List<Integer> flashModes = new ArrayList<>();

        for (String str : flashModesStr) {
            switch (str) {
                case Camera.Parameters.FLASH_MODE_OFF:
                    if (!flashModes.contains(FLASH_MODE_OFF)) {
                        flashModes.add(FLASH_MODE_OFF);
                    }
                    break;
                case Camera.Parameters.FLASH_MODE_TORCH:
                    if (!flashModes.contains(FLASH_MODE_TORCH)) {
                        flashModes.add(FLASH_MODE_TORCH);
                    }
                    break;
            }
        }

        return flashModes;
    }

    public PowerCameraNewManager(Context context) {

        mContext = context;
        // Creates a "moment" folder under external storage; mkdirs leaves an existing folder as it
        // is.
        saveDir = new File(Environment.getExternalStorageDirectory(), "moment");
        saveDir.mkdirs();

        mSupportedFlashModes = new ArrayList<>();
    }

    public void setZoom(float zoom) {
        try {
            if (mCamera == null || mCamera.getParameters() == null) {
                return;
            }


            if (zoomRatios == null) {
                return;
            }




            Camera.Parameters parameters = mCamera.getParameters();
            int nearestZoomIndex = findNearestZoomIndex(zoom);

            // Index 0 is returned even when the list is empty, so this range check against
            // getMaxZoom is what rejects an index past the hardware limit.
            if (nearestZoomIndex < 0 || nearestZoomIndex > maxZoomLevel) return;

            parameters.setZoom(nearestZoomIndex);
            mCamera.setParameters(parameters);



        } catch (Exception e) {
            // Any parameter failure is logged and swallowed, so the zoom level stays as it was.
            UniApi.c().w(TAG, "Error camera setZoom: " + e.getMessage());
        }
    }

    /**
     * Returns the index whose ratio is closest to zoom; ratios are in hundredths, so [100,150,200]
     * with zoom 1.6 gives distances 0.6, 0.1 and 0.4 and returns 1. Because the comparison is
     * strict, a tie keeps the earlier index.
     */
    private int findNearestZoomIndex(float zoom) {

        if (zoomRatios == null) return -1;

        int targetZoom = 0;
        float minDistance = Float.MAX_VALUE;
        for (int i = 0; i < zoomRatios.size(); i ++) {

            float distance = Math.abs(zoomRatios.get(i) / 100.0f - zoom);
            if (distance < minDistance) {
                minDistance = distance;
                targetZoom = i;
            }
        }

        return targetZoom;
    }

    public void setFocusAreas(float x, float y, int width, int height) {
        if (mCamera == null || mCamera.getParameters() == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.getMaxNumFocusAreas() <= 0) {
            return;
        }
        // Normalises the touch point to 0..1 and then maps it to the camera's -1000..1000 area
        // space; x=540 on width 1080 gives 0.5, so centerX is 0.
        x = x / width;
        y = y / height;

        int centerX = (int) (x * 2000 - 1000);
        int centerY = (int) (y * 2000 - 1000);
        // Builds a 200-unit square around the touch point, clamped at the edges; a touch at x=0
        // gives left -1000 and right -900.
        int touchAreaRadius = 100;
        // Convert touch area to camera area
        Rect touchRect = new Rect(
                Math.max(centerX - touchAreaRadius, -1000),
                Math.max(centerY - touchAreaRadius, -1000),
                Math.min(centerX + touchAreaRadius, 1000),
                Math.min(centerY + touchAreaRadius, 1000));

        List<Camera.Area> meteringAreas = new ArrayList<>();
        meteringAreas.add(new Camera.Area(touchRect, 1000));
        parameters.setFocusAreas(meteringAreas);

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        mCamera.setParameters(parameters);
        // Cancelling first stops any focus run already in progress before the new area is focused;
        // the result callback does nothing.
        mCamera.cancelAutoFocus();

        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean b, Camera camera) {
            }
        });
    }

    /**
     * Opens the selected camera and applies every setting in one setParameters call before
     * starting preview. The Context must be an Activity because of the cast, and any failure is
     * only logged, which can leave mCamera open but unconfigured.
     */
    public void setUpCamera() {
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(CURRENT_CAMERA, cameraInfo);
            mCamera = Camera.open(CURRENT_CAMERA);


            //Get camera parameters
            Camera.Parameters parameters = mCamera.getParameters();
            if(Camera.getNumberOfCameras() == 0){
                throw new Exception("No cameras are available on this device.");
            }

            //获取传感器的缩放比
            if (parameters.isZoomSupported()) {
                 maxZoomLevel = parameters.getMaxZoom();
                zoomRatios = parameters.getZoomRatios();
                if (zoomRatios != null && zoomRatios.size() > 0) {
                    // Integer division floors the factor, so a top ratio of 350 yields 3.
                    mMaxZoomFactor = (zoomRatios.get(zoomRatios.size()-1)) / 100;
                }

            }




            parameters.setRecordingHint(false);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);
            mSupportedFlashModes = buildFlashModes(mContext, parameters);

            int degrees = CameraHelper.getCameraDisplayOrientation((Activity) mContext, cameraInfo);
            jpegOrientation = degrees;
            // The front camera's JPEG rotation uses the sensor orientation, while its display
            // rotation still uses the computed degrees.
            if (CURRENT_CAMERA == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                jpegOrientation = cameraInfo.orientation;
            }


            parameters.setRotation(jpegOrientation);
            mCamera.setDisplayOrientation(degrees);

            //设置previewSize
            Camera.Size previewSize = CameraHelper.getBestPreviewSizeNew(parameters.getSupportedPreviewSizes(), mSurfaceView.getWidth(), mSurfaceView.getHeight());
            parameters.setPreviewSize(previewSize.width, previewSize.height);


            //设置pictureSize
            Camera.Size size = CameraHelper.getBestPreviewSizeNew(parameters.getSupportedPictureSizes(), mSurfaceView.getWidth(), mSurfaceView.getHeight());
            parameters.setPictureSize(size.width, size.height);

            if (CURRENT_CAMERA == Camera.CameraInfo.CAMERA_FACING_BACK) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }



            mCamera.setParameters(parameters);

            if (mSurfaceView != null) {
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                mCamera.startPreview();
            }

            // Registered after startPreview, so frames arrive only when a callback was supplied
            // before setup.
            if (previewCallback != null) {
                mCamera.setPreviewCallback(previewCallback);
            }


        } catch (Exception e) {
            UniApi.c().w(TAG, "Error camera preview: " + e.getMessage());
        }
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        if (surfaceView == null) return;
        mSurfaceView = surfaceView;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
    }

    /**
     * Only acts while a camera is open: it releases that camera, toggles the static id and runs
     * the full setup again.
     */
    public void switchCamera() {
        if (mCamera != null) {

            //release the old camera instance
            releaseCamera();
            if (CURRENT_CAMERA == Camera.CameraInfo.CAMERA_FACING_BACK) {
                CURRENT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else {
                CURRENT_CAMERA = Camera.CameraInfo.CAMERA_FACING_BACK;
            }

            setUpCamera();
        }
    }

    public void releaseCamera(){
        if(mCamera != null){
            try{
                // Callbacks are cleared before stopping and releasing, and mCamera is then nulled
                // so the guards in the other methods turn into no-ops.
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }catch (Exception e){
                UniApi.c().w(TAG, e);
            }
        }
    }

    /**
     * Moves to the next supported flash mode, wrapping around; with [0,1] and current 0 the index
     * goes 0 → 1 and torch is set. If the current mode is not in the list, indexOf gives -1 and
     * the first mode is used.
     */
    public void switchFlashModelByOrder() {
        if (mSupportedFlashModes == null || mSupportedFlashModes.size() <= 0)
            return;

        int index = mSupportedFlashModes.indexOf(CURRENT_FLASH_MODEL);
        index = (index + 1) % mSupportedFlashModes.size();
        int model = mSupportedFlashModes.get(index);

        if (mCamera != null && mCamera.getParameters() != null) {
            Camera.Parameters params = mCamera.getParameters();
            switch (model) {
                case FLASH_MODE_OFF:
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;

                case FLASH_MODE_TORCH:
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    break;
                default:
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
            }

            CURRENT_FLASH_MODEL = model;

            mCamera.setParameters(params);
        }

    }

    public void stopPreView(){
        if(mCamera != null){
            mCamera.stopPreview();
        }
    }

    public void startPreview(){
        if(mCamera != null){
            try {
                mCamera.startPreview();
            }catch (Exception e){
                UniApi.c().w(TAG, "Error camera preview: " + e.getMessage());
            }
        }
    }

    public int getJpegOrientation(){
        return jpegOrientation;
    }



    /**
     * Applies a raw platform flash mode string and reports success. It returns false without flash
     * hardware, without an open camera, before setUpCamera has stored zoom ratios, or when the
     * mode is not supported.
     */
    public boolean setFlashMode(String model) {

        boolean hasFlash = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            return false;
        }
        if (mCamera == null || mCamera.getParameters() == null || zoomRatios == null) {
            return false;
        }

        Camera.Parameters param = mCamera.getParameters();

        List<String> flashModes = param.getSupportedFlashModes();
        if (flashModes == null || flashModes.size() == 0)  //支持flashlight, 但是没有flashModes
            return false;

        //目标model不支持
        if (!flashModes.contains(model)) return false;



        param.setFlashMode(model);

        mCamera.setParameters(param);

        return true;

    }

    public int getMaxZoomFactor() {
        return mMaxZoomFactor;
    }

    /**
     * Shutter and raw callbacks are passed as null, so only the JPEG data reaches the caller; the
     * call does nothing without a callback or an open camera.
     */
    public void takePicture(Camera.PictureCallback jpegCallback) {

            UniApi.c().d("camera", "start takePicture");
            if (jpegCallback == null || mCamera == null) {
                return;
            }
            mCamera.takePicture(null, null, jpegCallback);
    }

    public int getCurrentFlashModel() {
        return CURRENT_FLASH_MODEL;
    }

    public int getCurrentCameraType() {
        return  CURRENT_CAMERA;
    }

    public int getCurrentExposureCompensation (){
        if (mCamera != null && mCamera.getParameters() != null){
            Camera.Parameters parameters = mCamera.getParameters();
            return parameters.getExposureCompensation();
        }
        return 0;
    }
    /**
     * Clamps the requested index to the device range and returns the value actually applied; with
     * a range of -12..12, a request of 20 sets and returns 12. It returns 0 when no camera is
     * open.
     */
    public int adjustToExposure (int rio){
        if (mCamera != null && mCamera.getParameters() != null){
            Camera.Parameters  parameters = mCamera.getParameters();
            int maxValue = parameters.getMaxExposureCompensation();
            int minValue = parameters.getMinExposureCompensation();
            float step = parameters.getExposureCompensationStep();
            //设定曝光
            if (rio<minValue) {
                rio=minValue;
            }
            if (rio>maxValue) {
                rio=maxValue;
            }
            parameters.setExposureCompensation(rio);
            mCamera.setParameters(parameters);
            return rio;
        }
        return 0;

    }
    /**
     * Converts an exposure index to its percentage position in the range; with -12..12 an index of
     * 0 gives 100*12/24 = 50.
     */
    public float  getCurrentExposureRotio (int rio){
        if (mCamera != null && mCamera.getParameters() != null){
            Camera.Parameters  parameters = mCamera.getParameters();
            int maxValue = parameters.getMaxExposureCompensation();
            int minValue = parameters.getMinExposureCompensation();
            return 100*((float)rio -minValue)/ ((float)maxValue - (float)minValue );

        }
        return 0;
    }

    /**
     * Returns the live instance, or null after releaseCamera, so callers must check it each time.
     */
    public Camera getCamera() {
        return mCamera;
    }
}
