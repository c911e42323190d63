/*
 * Draws a panoramic video for each eye by mapping an external video texture onto a cube or a
 * sphere, chosen from the render type. Decoded frames arrive through the SurfaceTexture callback,
 * which only records the source and sets a flag. Each onDrawEye then pulls in the latest image,
 * clamps the zoom, builds a model-view-projection matrix and passes it, with the texture
 * transform, to the geometry. createGeometry runs in onSurfaceCreated and must come before
 * setTexture, or setTexture only logs that the geometry is missing.
 */
package com.alibaba.ais.vrsdk.panovr.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.panovr.common.geometry.Cube;
import com.alibaba.ais.vrsdk.panovr.common.geometry.Geometry;
import com.alibaba.ais.vrsdk.panovr.common.geometry.Sphere;
import com.alibaba.ais.vrsdk.vrbase.base.Eye;
import com.alibaba.ais.vrsdk.vrbase.base.HeadTransform;
import com.alibaba.ais.vrsdk.vrbase.base.VRRenderer;
import com.alibaba.ais.vrsdk.vrbase.base.Viewport;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLTexture;

import javax.microedition.khronos.egl.EGLConfig;

public class PanoVideoRender implements
        SurfaceTexture.OnFrameAvailableListener,
        VRRenderer {

    private Geometry geometry;
    protected GLTexture glTexture;
    protected int viewportHeight;
    protected int viewportWidth;

    private float[] textureTransform = new float[16];
    private float[] modelView = new float[16];
    private float[] view = new float[16];
    private float[] perspective = new float[16];

    private float[] model = new float[16];

    private float[] mvp = new float[16];

    protected Context context;
    protected VRRenderType renderType;

    /**
     * Scales the camera's distance along z. With a sphere and zoom 1, eyeDis is 3, so the camera
     * sits at z = 2.4. A cube sets this to 0, which keeps the camera at the centre.
     */
    private float radiusRatio = 0.8f;

    protected float backgroundR = 0;
    protected float backgroundG = 0;
    protected float backgroundB = 0;

    /**
     * Only onFrameAvailable sets this, and nothing here clears it, so after the first frame every
     * draw pulls in the newest image.
     */
    protected boolean frameAvailable = false;
    protected SurfaceTexture surfaceTexture;

    public PanoVideoRender(Context context,
                           int stereoMode,
                           VRRenderType renderType) {
        this.context = context;
        this.renderType = renderType;
    }

    @Override
    public void onNewFrame(HeadTransform headTransform) {
        //Do nothing.
    }

    @Override
    public void onDrawEye(Eye eye) {
        // Clear to the background color.
        GLES20.glClearColor( backgroundR, backgroundG,  backgroundB, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (frameAvailable)
        {
            // updateTexImage copies the newest decoded frame into the external texture, and
            // getTransformMatrix then reads the matrix that frame's texture coordinates need.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(textureTransform);
        }

        float zoom = eye.getZoom();

        // Clamp the zoom to the range [1, 3].
        if (zoom >= 3.0f) {
            zoom = 3.0f;
            // The clamped zoom is written back so the eye keeps a value in range for later frames.
            eye.setZoom(zoom);
        } else if (zoom <= 1.0f) {
            zoom = 1.0f;
            eye.setZoom(zoom);
        }

        // Camera distance and model scale grow together. With zoom 2, eyeDis is 6, the sphere is
        // scaled by 6 and the camera sits at z = 4.8, looking toward -z.
        float eyeDis = 3.0f * zoom;

        Matrix.setLookAtM(view, 0, 0, 0, eyeDis * radiusRatio, 0f, 0f, -1f, 0f, 1f, 0f);

        // The head-tracked eye view is copied into model so that scaleM changes only this copy,
        // not the eye's own matrix.
        System.arraycopy(eye.getEyeView(), 0, model, 0, eye.getEyeView().length);
        Matrix.scaleM(model, 0, eyeDis, eyeDis, eyeDis);//scale sphere size

        Matrix.multiplyMM(modelView, 0, view, 0, model, 0);

        // Near plane 0.1 and far plane 100; the zoom is also handed to the field-of-view
        // projection.
        eye.getFov().toPerspectiveMatrix(0.1f, 100f, perspective,  0, zoom);
        Matrix.multiplyMM(mvp, 0, perspective, 0, modelView, 0);

        if (geometry != null) {
            geometry.drawForEye(eye, mvp, textureTransform);
        }
    }

    @Override
    public void onFinishFrame(Viewport viewport) {
        //Do nothing.
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    @Override
    public void onSurfaceCreated(EGLConfig eglConfig) {
        if (geometry == null)
        {
            createGeometry();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void createGeometry() {
        switch (renderType) {
            case CUBE_LEFT_RIGHT_PANORAMA:
            case CUBE_MONO_PANORAMA:
            case CUBE_UP_DOWN_PANORAMA:
                geometry = new Cube(renderType);
                // A cube is viewed from its centre, so the camera offset is removed.
                radiusRatio = 0;
                break;
            case EQUIRECTANGULAR_LEFT_RIGHT_PANORAMA:
            case EQUIRECTANGULAR_MONO_PANORAMA:
            case EQUIRECTANGULAR_UP_DOWN_PANORAMA:
            case EQUIRECTANGULAR_UP_DOWN_PANORAMA_180:
                geometry = new Sphere(renderType);
                break;
        }
        // Render types not listed in the switch leave geometry null, and onDrawEye then only
        // clears the screen.
        if (geometry != null)
        {
            geometry.init(1);
        }
    }

    public void setTexture(GLTexture texture) {
        glTexture = texture;
        if (geometry != null) {
            geometry.setTexture(glTexture);
        } else {
            Log.i("PanoVideoRender", "ERROR, mGeometry is null");
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only records the source; the actual image update waits for the next onDrawEye.
        this.frameAvailable = true;
        this.surfaceTexture = surfaceTexture;
    }
}
