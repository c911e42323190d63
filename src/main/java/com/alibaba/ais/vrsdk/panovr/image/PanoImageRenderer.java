/*
 * Renders a mono panorama for each eye of the VR view, either an equirectangular image on a sphere
 * or six faces on a cube. Bitmaps given to setBitmaps are only staged. On the next onNewFrame they
 * become a GLTexture, which is handed to the geometry; when an animation is set, the outgoing
 * texture is passed to it for the transition. createGeometry, called from onSurfaceCreated, must
 * build the geometry before such a frame. onDrawEye then clamps the eye's zoom, builds view, model
 * and projection matrices from that zoom and zoomScale, and draws the geometry.
 */
package com.alibaba.ais.vrsdk.panovr.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.alibaba.ais.vrsdk.panovr.common.Animation;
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

/**
 * 渲染类，提供VR渲染
 */
public class PanoImageRenderer implements  VRRenderer {

    // 宽高
    protected int width;
    protected int height;

    // Context
    private Context context;
    // 渲染类型
    private VRRenderType renderType;
    // 六个方向的图像
    private Bitmap[] faces = new Bitmap[6];

    /**
     * Built by createGeometry according to renderType; it stays null for any render type other
     * than the two handled there, and then nothing is drawn.
     */
    private Geometry geometry;
    private GLTexture texture;
    private Animation animation;

    // 相机空间变换矩阵
    private float[] modelViewMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    // 投影矩阵
    private float[] projectionMatrix = new float[16];
    // 模型矩阵
    private float[] modelMatrix = new float[16];
    // 相机、投影、模型TVP矩阵
    private float[] mvpMatrix = new float[16];


    /**
     * Set by setBitmaps and cleared by onNewFrame once the staged faces are uploaded; while it is
     * true, setBitmaps refuses new input, so a staged batch cannot be overwritten before it
     * reaches a texture.
     */
    private boolean bitmapsPending = false;
    private int textureTarget = GLES20.GL_TEXTURE_2D;
    /**
     * Scales the camera's distance from the centre and is set to 0.8 times the level given to
     * setZoom; the cube geometry sets it to 0, which keeps the camera at the centre and makes
     * setZoom refuse changes.
     */
    private float zoomScale = 0.8f;

    public PanoImageRenderer(Context context, VRRenderType renderType) {
        this.context = context;
        this.renderType = renderType;
    }

    @Override
    public void onNewFrame(final HeadTransform headTransform) {

        // GL textures are created here, inside the frame callback, rather than in setBitmaps.
        if (bitmapsPending) {
            // 如果有动画
            if (animation != null) {
                // 初始化动画
                animation.setGeometry(geometry);
                animation.start();
            }

            // Nothing is uploaded until the first face is present; the flag then stays set and the
            // staged batch is tried again on the next frame.
            if (faces[0] != null) {
                switch (renderType) {
                    case EQUIRECTANGULAR_MONO_PANORAMA:
                        textureTarget = GLES20.GL_TEXTURE_2D;
                        // With an animation and a current texture on unit 0, the old texture goes
                        // to the animation and the new image is loaded on unit 1, so old and new
                        // images sit on different units during the transition.
                        if (animation != null && texture != null &&
                                texture.getTextureUnit() == GLES20.GL_TEXTURE0) {
                            if (animation != null) {
                                animation.setTexture(texture);
                            }
                            texture = new GLTexture(textureTarget, 1,
                                    faces[0].getWidth(), faces[0].getHeight());
                            texture.loadBitmap(GLES20.GL_TEXTURE1, faces[0]);
                        } else {
                            // Otherwise the old texture either goes to the animation or, with no
                            // animation, is released before its reference is overwritten, and the
                            // new image is loaded on unit 0.
                            if (texture != null) {
                                if (animation != null) {
                                    animation.setTexture(texture);
                                } else {
                                    texture.release();
                                }
                            }
                            texture = new GLTexture(textureTarget, 1,
                                    faces[0].getWidth(), faces[0].getHeight());
                            texture.loadBitmap(GLES20.GL_TEXTURE0, faces[0]);
                        }
                        break;

                    case CUBE_MONO_PANORAMA:
                        // A cube map uses the entries of faces, but the size passed is taken from
                        // the first face only.
                        textureTarget = GLES20.GL_TEXTURE_CUBE_MAP;
                        if (animation != null && texture != null &&
                                texture.getTextureUnit() == GLES20.GL_TEXTURE0) {
                            if (animation != null) {
                                animation.setTexture(texture);
                            }
                            texture = new GLTexture(textureTarget, 1,
                                    faces[0].getWidth(), faces[0].getHeight());
                            texture.loadCubeMap(GLES20.GL_TEXTURE1, faces);
                        } else {
                            if (texture != null) {
                                if (animation != null) {
                                    animation.setTexture(texture);
                                } else {
                                    texture.release();
                                }
                            }
                            texture = new GLTexture(textureTarget, 1,
                                    faces[0].getWidth(), faces[0].getHeight());
                            texture.loadCubeMap(GLES20.GL_TEXTURE0, faces);
                        }
                        break;
                }

                // Requires createGeometry to have run, since geometry is dereferenced without a
                // null check.
                geometry.setTexture(texture);
                bitmapsPending = false;
            }
        }

        // Advanced on every frame, including frames with no new bitmaps, so a started transition
        // keeps progressing.
        if (animation != null) {
            animation.update();
        }
    }

    @Override
    public void onDrawEye(final Eye eye) {
        float z = 1.0f;
        GLES20.glClearColor(0, 0, 0, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Clamped to the range 1 to 3 and written back to the eye, so the stored zoom never leaves
        // that range; for example, a zoom of 3.4 is stored and used as 3.
        float currentZoom = eye.getZoom();
        // 最大放大3倍
        if (currentZoom >= 3.0f) {
            eye.setZoom(3.0f);
            currentZoom = 3.0f;
        }
        // 最大缩小1倍
        else if (currentZoom <= 1.0f) {
            eye.setZoom(1.0f);
            currentZoom = 1.0f;
        }

        // The camera sits on the z axis looking toward -z, at a distance of zoom times zoomScale;
        // at zoom 2 with zoomScale 0.8 it is at z = 1.6, and with the cube's zoomScale of 0 it
        // stays at the origin.
        android.opengl.Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, currentZoom*z * zoomScale,
                0.0f, 0.0f, -1.0f,
                0.0f, 1.0f, 0.0f);

        float[] src = eye.getEyeView();
        // Copied so that the scale below works on this renderer's own array and not on the array
        // returned by the eye.
        System.arraycopy(src, 0, modelMatrix, 0, src.length);

        // Uniform scale by the zoom; for example, a zoom of 1.5 scales the geometry 1.5 times on
        // every axis.
        android.opengl.Matrix.scaleM(modelMatrix, 0, currentZoom*z, currentZoom*z, currentZoom*z);

        android.opengl.Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0,
                modelMatrix, 0);

        // Near plane 0.1 and far plane 100; the zoom is passed on to the field-of-view conversion
        // as well.
        eye.getFov().toPerspectiveMatrix(0.1f, 100.0f, projectionMatrix, 0,currentZoom*z);

        // The result is projection × view × model, so a vertex is transformed by the model matrix
        // first and by the projection last.
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);

        if (geometry != null) {
            geometry.drawForEye(eye, mvpMatrix, null);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSurfaceCreated(EGLConfig eglConfig) {

        // create the geometry once the surface exists
        if (null == geometry) {
            // The null check keeps an existing geometry, and the texture set on it, when the
            // surface is created again.
            createGeometry();
        }
    }

    @Override
    public void onSurfaceChanged(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onFinishFrame(Viewport viewport) {

    }

    public void createGeometry() {
        // Passed unchanged to the geometry's init.
        int rotation = 2;
        switch (renderType) {
            case EQUIRECTANGULAR_MONO_PANORAMA:
                geometry = new Sphere(renderType);
                break;
            case CUBE_MONO_PANORAMA:
                geometry = new Cube(renderType);
                // The cube is viewed from its centre, so zoomScale is zeroed, which also makes
                // setZoom refuse changes.
                zoomScale = 0.0f;
                break;
        }

        if (null != geometry) {
            geometry.init(rotation);
        }
    }


    // set six faces of textures
    public boolean setBitmaps(Bitmap[] images, Animation a) {
        if (bitmapsPending) {
            return false;
        }

        // Copies the references, not the bitmaps, into the fixed six-entry array; an input longer
        // than six throws, and a shorter one leaves the remaining entries from the earlier batch
        // in place.
        System.arraycopy(images, 0, faces, 0, images.length);
        bitmapsPending = true;
        // A null animation keeps the one set by an earlier call.
        if (a != null) {
            animation = a;
        }
        return true;
    }

    public boolean setZoom(float zoom) {
        // Zoom is refused once zoomScale is 0, as it is for the cube; a zoom of 0 also sets it to
        // 0, after which every later call returns false.
        if (zoomScale == 0.0f) {
            return false;
        }
        // For example, a level of 0.5 gives a zoomScale of 0.4.
        zoomScale = zoom * 0.8f;
        return true;
    }
}
