/*
 * Acts as the GLSurfaceView renderer that turns one app-supplied VRRenderer into a mono or
 * side-by-side stereo frame. When the surface is created it registers eye and tracker touch
 * listeners and derives each eye's recommended and maximum field of view from display and device
 * parameters. When the size changes it splits the viewport into halves and builds the per-eye
 * translation matrices. Each frame it pulls the head pose from the tracker, derives the eye views,
 * then asks the app renderer to draw one eye or both, optionally through a distortion pass. The
 * stereo flag, field-of-view flag, renderer and tracker are set through plain setters and read
 * during drawing.
 */
package com.alibaba.ais.vrsdk.vrbase.core;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.alibaba.ais.vrsdk.vrbase.base.DeviceParams;
import com.alibaba.ais.vrsdk.vrbase.base.Eye;
import com.alibaba.ais.vrsdk.vrbase.base.FieldOfView;
import com.alibaba.ais.vrsdk.vrbase.base.HeadTracker;
import com.alibaba.ais.vrsdk.vrbase.base.HeadTransform;
import com.alibaba.ais.vrsdk.vrbase.base.VRGLSurfaceView;
import com.alibaba.ais.vrsdk.vrbase.base.VRRenderer;
import com.alibaba.ais.vrsdk.vrbase.distortion.Distortion;
import com.alibaba.ais.vrsdk.vrbase.distortion.DistortionRenderer;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CoreRenderer implements GLSurfaceView.Renderer {
    // VR Renderer instance
    private VRRenderer renderer;

    private Distortion distortion;
    /**
     * Built in computeFieldsOfView and used by onDrawFrame only in stereo mode with
     * useRecommendedFov set.
     */
    private DistortionRenderer distortionRenderer;

    // Per-eye offsets from the head view.
    private float[] leftEyeTranslate = new float[16];
    private float[] rightEyeTranslate = new float[16];

    // Head pose of the current frame
    private HeadTransform headTransform = new HeadTransform();
    private HeadTracker headTracker;

    // Eye Objects
    private Eye leftEye = new Eye(1);
    private Eye rightEye = new Eye(2);
    /**
     * Its viewport always spans the whole surface; it is drawn in mono mode and its viewport is
     * reported in onFinishFrame.
     */
    private Eye centerEye = new Eye(0);

    private boolean useRecommendedFov;
    private boolean stereoMode;
    /**
     * Set by setStereoMode on any mode change; the mono draw path then disables the scissor test,
     * which the stereo path leaves enabled.
     */
    private boolean viewportChanged = false;

    private WeakReference<VRGLSurfaceView> viewRef;
    private Context context;

    public CoreRenderer(Context context, WeakReference<VRGLSurfaceView> viewRef) {
        this.viewRef = viewRef;
        this.context = context;
    }

    /**
     * Rebuilds the display distortion model, then derives per-eye angles from physical distances
     * in meters, each angle being atan(distance / screenToLensDistance). With a distance of 0.03
     * and a lens distance of 0.04, the angle is atan2(0.03, 0.04), about 36.87 degrees. It needs a
     * Context and runs from onSurfaceCreated, before setMonoFov reads the distortion fields.
     */
    public void computeFieldsOfView(int viewportWidth, int viewportHeight) {
        distortion = new Distortion();
        distortion.loadDisplayParams(context);

        DeviceParams userParams = DeviceParams.defaultParams;
        float innerDistance = userParams.getScreenWidth() / 2.0F;
        float screenToLensDistance = userParams.getLensDistance();
        // Distances from the lens center to the edges of the visible screen area.
        float outerDistance = distortion.longSide * distortion.metersPerPixel / 2 - innerDistance;
        // bottomDistance plus topDistance equals shortSide times metersPerPixel, so together they
        // always cover the full physical short side; only the split between them depends on the
        // screen height and border parameters.
        float bottomDistance = userParams.getScreenHeight() - userParams.getBorderSize();
        float topDistance = userParams.getBorderSize() + distortion.shortSide * distortion.metersPerPixel - userParams.getScreenHeight();
        FieldOfView leftEyeRecomFov = leftEye.getRecommendedFov();
        leftEyeRecomFov.setLeft((float) Math.toDegrees(Math.atan2(outerDistance,
                screenToLensDistance)));
        leftEyeRecomFov.setRight((float) Math.toDegrees(Math.atan2(innerDistance,
                screenToLensDistance)));
        leftEyeRecomFov.setBottom((float) Math.toDegrees(Math.atan2(bottomDistance,
                screenToLensDistance)));
        leftEyeRecomFov.setTop((float) Math.toDegrees(Math.atan2(topDistance,
                screenToLensDistance)));

        // The right eye mirrors the left eye's values, with left and right swapped.
        FieldOfView rightEyeRecomFov = rightEye.getRecommendedFov();
        rightEyeRecomFov.setLeft(leftEyeRecomFov.getRight());
        rightEyeRecomFov.setRight(leftEyeRecomFov.getLeft());
        rightEyeRecomFov.setBottom(leftEyeRecomFov.getBottom());
        rightEyeRecomFov.setTop(leftEyeRecomFov.getTop());

        FieldOfView leftEyeMaxFov = leftEye.getMaxFov();
        // The maximum view first passes each tangent through the distortion model's
        // distortionFactor and converts back with atan, so it reflects the lens distortion where
        // the recommended view does not.
        leftEyeMaxFov.setLeft((float) Math.toDegrees(Math.atan(distortion
                .distortionFactor(outerDistance / screenToLensDistance))));
        leftEyeMaxFov.setRight((float) Math.toDegrees(Math.atan(distortion
                .distortionFactor(innerDistance / screenToLensDistance))));
        leftEyeMaxFov.setBottom((float) Math.toDegrees(Math.atan(distortion
                .distortionFactor(bottomDistance / screenToLensDistance))));
        leftEyeMaxFov.setTop((float) Math.toDegrees(Math.atan(distortion
                .distortionFactor(topDistance / screenToLensDistance))));

        FieldOfView rightEyeMaxFov = rightEye.getMaxFov();
        rightEyeMaxFov.setLeft(leftEyeMaxFov.getRight());
        rightEyeMaxFov.setRight(leftEyeMaxFov.getLeft());
        rightEyeMaxFov.setBottom(leftEyeMaxFov.getBottom());
        rightEyeMaxFov.setTop(leftEyeMaxFov.getTop());
        // When the flag is set the current view comes from the maximum view in either mode;
        // otherwise the recommended view is applied only in stereo mode and the current view is
        // left unchanged in mono mode.
        if (useRecommendedFov) {
            leftEye.getCurrentFov().set(leftEyeMaxFov.getRight(),
                    leftEyeMaxFov.getLeft(),
                    leftEyeMaxFov.getBottom(),
                    leftEyeMaxFov.getTop());
            rightEye.getCurrentFov().set(rightEyeMaxFov.getRight(),
                    rightEyeMaxFov.getLeft(),
                    rightEyeMaxFov.getBottom(),
                    rightEyeMaxFov.getTop());
        } else {
            if (stereoMode) {
                leftEye.getCurrentFov().set(leftEyeRecomFov.getRight(),
                        leftEyeRecomFov.getLeft(),
                        leftEyeRecomFov.getBottom(),
                        leftEyeRecomFov.getTop());
                rightEye.getCurrentFov().set(rightEyeRecomFov.getRight(),
                        rightEyeRecomFov.getLeft(),
                        rightEyeRecomFov.getBottom(),
                        rightEyeRecomFov.getTop());
            }
        }
        setMonoFov(viewportWidth, viewportHeight);
        // The distortion renderer keeps the two eyes only weakly and is rebuilt on each call,
        // together with the distortion model.
        distortionRenderer = new DistortionRenderer(distortion, new WeakReference<Eye>(leftEye), new WeakReference<Eye>(rightEye), 0);
    }

    public void pause (){
        if(renderer!=null) {
            this.renderer.onPause();
        }
    }


    public void resume (){
        if(renderer!=null) {
            this.renderer.onResume();
        }
    }

    /**
     * Runs once per frame from onDrawFrame. The tracker writes the head view in place. In stereo
     * mode each eye view is that eye's offset matrix times the head view; in mono mode the head
     * view is copied unchanged into the center eye.
     */
    public void updateEyePoses() {
        if (headTracker != null) {
            headTracker.computeHeadView(headTransform.headView);
        }
        if (stereoMode) {
            Matrix.multiplyMM(leftEye.getEyeView(), 0, leftEyeTranslate, 0, headTransform.headView, 0);
            Matrix.multiplyMM(rightEye.getEyeView(), 0, rightEyeTranslate, 0, headTransform.headView, 0);
        } else {
            System.arraycopy(headTransform.headView, 0, centerEye.getEyeView(), 0, headTransform.headView.length);
        }
        if (renderer != null) {
            renderer.onNewFrame(headTransform);
        }
    }

    /**
     * Sets each eye's current view from its maximum view when true and from its recommended view
     * when false, in either mode. The values are those left by the last computeFieldsOfView;
     * before that call they are whatever Eye starts with.
     */
    public void setUseRecommendedFov(boolean useRecommendedFov) {
        this.useRecommendedFov = useRecommendedFov;
        if (useRecommendedFov) {
            FieldOfView leftEyeMaxFov = leftEye.getMaxFov();
            FieldOfView rightEyeMaxFov = rightEye.getMaxFov();
            leftEye.getCurrentFov().set(leftEyeMaxFov.getRight(),
                    leftEyeMaxFov.getLeft(),
                    leftEyeMaxFov.getBottom(),
                    leftEyeMaxFov.getTop());
            rightEye.getCurrentFov().set(rightEyeMaxFov.getRight(),
                    rightEyeMaxFov.getLeft(),
                    rightEyeMaxFov.getBottom(),
                    rightEyeMaxFov.getTop());
        } else {
            FieldOfView leftEyeRecomFov = leftEye.getRecommendedFov();
            FieldOfView rightEyeRecomFov = rightEye.getRecommendedFov();
            leftEye.getCurrentFov().set(leftEyeRecomFov.getRight(),
                    leftEyeRecomFov.getLeft(),
                    leftEyeRecomFov.getBottom(),
                    leftEyeRecomFov.getTop());
            rightEye.getCurrentFov().set(rightEyeRecomFov.getRight(),
                    rightEyeRecomFov.getLeft(),
                    rightEyeRecomFov.getBottom(),
                    rightEyeRecomFov.getTop());
        }
    }

    public void setHeadTracker(HeadTracker headTracker) {
        this.headTracker = headTracker;
    }

    public void setRenderer(VRRenderer renderer) {
        this.renderer = renderer;
    }

    public void setStereoMode(boolean stereoMode) {
        // True only on a mono-to-stereo transition, which re-applies the stored field-of-view
        // choice to both eyes; leaving stereo only marks the viewport as changed.
        boolean enteringStereo = stereoMode && !this.stereoMode;
        if(this.stereoMode!=stereoMode){
            viewportChanged = true;
        }
        this.stereoMode = stereoMode;
        if (enteringStereo) {
            setUseRecommendedFov(useRecommendedFov);
        }
    }

    /**
     * Sets the center eye's view from half the surface size in meters. For example, a half-width
     * of 0.04 m at a lens distance of 0.04 m gives atan2(0.04, 0.04) = 45 degrees on each side. It
     * reads distortion.metersPerPixel, so computeFieldsOfView must have run first.
     */
    public void setMonoFov(int width, int height) {
        DeviceParams userParams = DeviceParams.defaultParams;
        float screenToLensDistance = userParams.getLensDistance();
        float meterPerPixel = distortion.metersPerPixel;
        FieldOfView centerEyeFov = centerEye.getCurrentFov();
        centerEyeFov.set((float) Math.toDegrees(Math.atan2(meterPerPixel * width / 2, screenToLensDistance)),
                (float) Math.toDegrees(Math.atan2(meterPerPixel * width / 2, screenToLensDistance)),
                (float) Math.toDegrees(Math.atan2((meterPerPixel * height / 2), screenToLensDistance)),
                (float) Math.toDegrees(Math.atan2((meterPerPixel * height / 2), screenToLensDistance)));
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            updateEyePoses();
            // A local copy keeps restoreFrameBuffer and render on the same value for the whole
            // frame.
            boolean useRecommended = useRecommendedFov;
            // Eye poses and onNewFrame have already run at this point, so an unready tracker skips
            // only the drawing and onFinishFrame.
            if (headTracker != null && !headTracker.isReady()) return;
            if (renderer != null) {
                // The whole surface is cleared once, before any eye viewport is bound.
                GLES20.glViewport(0, 0, centerEye.getViewport().width, centerEye.getViewport().height);
                // Clear the whole surface once before drawing the eyes.
                GLES20.glClearColor(0f, 0f, 0f, 1f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                if (stereoMode) {
                    // Eyes are drawn into the distortion renderer's frame buffer first.
                    if (useRecommended) {
                        // Eyes draw into the distortion renderer's frame buffer only in this case;
                        // otherwise they draw straight to the surface.
                        distortionRenderer.restoreFrameBuffer();
                    }
                    GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                    leftEye.getViewport().bind();
                    renderer.onDrawEye(leftEye);
                    GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                    rightEye.getViewport().bind();
                    renderer.onDrawEye(rightEye);
                    // Distortion pass onto the screen.
                    if (useRecommended) {
                        distortionRenderer.render();
                    }
                    // Restores the full-surface viewport after the per-eye viewports, before
                    // onFinishFrame.
                    GLES20.glViewport(0, 0, centerEye.getViewport().width, centerEye.getViewport().height);
                } else {
                    GLES20.glViewport(0, 0, centerEye.getViewport().width, centerEye.getViewport().height);
                    if(viewportChanged) GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
                    renderer.onDrawEye(centerEye);
                }

            }
            if(renderer!=null){
                renderer.onFinishFrame(centerEye.getViewport());
            }
        }catch (Exception ex){
            // Any exception is printed and the rest of the frame is dropped, so it never reaches
            // the GL thread.
            ex.printStackTrace();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Integer halves: a 1920x1080 surface gives a left eye at (0, 0, 960, 1080), a right eye
        // at (960, 0, 960, 1080) and a center eye at (0, 0, 1920, 1080).
        leftEye.getViewport().set(0, 0, width / 2, height);
        rightEye.getViewport().set(width / 2, 0, width / 2, height);
        centerEye.getViewport().set(0, 0, width, height);

        setMonoFov(width, height);

        Matrix.setIdentityM(leftEyeTranslate, 0);
        Matrix.setIdentityM(rightEyeTranslate, 0);
        // Each eye is shifted along x by half the device screen width, the left eye negatively and
        // the right eye positively. updateEyePoses multiplies these matrices onto the head view.
        Matrix.translateM(leftEyeTranslate, 0, -DeviceParams.defaultParams.getScreenWidth() / 2.0F,
                0, 0);
        Matrix.translateM(rightEyeTranslate, 0, +DeviceParams.defaultParams.getScreenWidth() / 2.0F,
                0, 0);
        if(renderer!=null){
            renderer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The view is held weakly. If it is gone, no listeners are added and no fields of view are
        // computed, but the app renderer is still notified.
        VRGLSurfaceView view = viewRef.get();
        if (view != null) {
            view.addOnTouchListener(leftEye.getTouchListener());
            view.addOnTouchListener(rightEye.getTouchListener());
            view.addOnTouchListener(centerEye.getTouchListener());
            if (headTracker != null) {
                view.addOnTouchListener(headTracker.getTouchListener());
            }
            // Uses the view's size at creation time; onSurfaceChanged later recomputes only the
            // mono view from the real surface size.
            computeFieldsOfView(view.getWidth(), view.getHeight());
        }
        if (renderer != null) {
            renderer.onSurfaceCreated(config);
        }
    }

}
