/*
 * Holds the shared OpenGL ES 2.0 setup for a drawable mesh: a GLProgram created at construction,
 * the attribute and uniform locations looked up from it, and the blend and alpha values a subclass
 * passes to its shader. drawForEye sends each frame to drawLeftEye, drawRightEye or drawCenterEye
 * by the eye's type. Those three hooks, like init, do nothing here, so a subclass such as Sphere
 * supplies the real drawing. Sphere's init links the program and calls initLocations before any
 * draw.
 */
package com.alibaba.ais.vrsdk.panovr.common.geometry;

import android.opengl.GLES20;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.vrbase.base.Eye;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLProgram;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLTexture;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLVertexBuffer;

import java.nio.FloatBuffer;

public abstract class Geometry {

    protected GLProgram program;
    protected GLVertexBuffer vertexBuffer;
    protected GLTexture texture;
    protected VRRenderType renderType;
    protected int shaderMode = 0;
    protected int texCoordLocation = 0;
    protected int stMatrixLocation = 0;
    protected int mvpMatrixLocation = 0;
    protected int texSamplerLocation = 0;
    protected int texSampler0Location = 0;
    protected int texSampler1Location = 0;
    protected int blendRatioLocation = 0;
    protected int alphaRatioLocation = 0;
    /**
     * Defaults of 0 blend and 1 alpha leave a fragment unchanged in a shader that mixes by
     * blendRatio and scales by alphaRatio.
     */
    protected float blendRatio = 0.0f;
    protected float alphaRatio = 1.0f;
    /**
     * Texture unit read by texSampler1; texSampler and texSampler0 are pointed at unit 0.
     */
    protected int texSampler1Unit = 1;

    public Geometry() {
        super();

        program = new GLProgram();
    }

    //calling from drawForEye
    public void drawRightEye(float[] mvpMatrix, float[] stMatrix) {
    }

    //calling from drawForEye
    public void drawLeftEye(float[] mvpMatrix, float[] stMatrix) {
    }

    //calling from drawForEye
    public void drawCenterEye(float[] mvpMatrix, float[] stMatrix) {
    }

    /**
     * Points the texCoord attribute at a tightly packed buffer of two floats per vertex (stride 0,
     * offset 0); the buffer stays bound to GL_ARRAY_BUFFER afterwards.
     */
    public void bindTexCoordBuffer(int vboId) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,  vboId);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
    }

    /**
     * target is the buffer name to bind, not a GL target enum. data only supplies the size at 4
     * bytes per float, so buffer must hold data.length floats from position 0: 1406 floats give
     * 5624 bytes.
     */
    public void uploadBufferData(int target, float[] data, FloatBuffer buffer) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, target);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * 4, buffer, GLES20.GL_STATIC_DRAW);
    }

    /**
     * Fills every slot of vboId with a new buffer name.
     */
    public void genBuffers(int[] vboId) {
        GLES20.glGenBuffers(vboId.length, vboId, 0);
    }

    public void drawForEye(final Eye eye, float[] mvpMatrix, float[] stMatrix) {
        // 0 = left, 1 = right, 2 = center
        switch (eye.getType()) {
            case 0: {
                drawLeftEye(mvpMatrix, stMatrix);
                break;
            }
            case 1: {
                drawRightEye(mvpMatrix, stMatrix);
                break;
            }
            case 2: {
                drawCenterEye(mvpMatrix, stMatrix);
                break;
            }
        }
    }

    /**
     * glUniform1i writes to whichever program is current, so this runs after init's program.use().
     * A name the linked shader does not use yields -1, and the calls that set values skip such
     * locations.
     */
    public void initLocations() {
        int programId = program.getProgramId();
        int positionLocation = GLES20.glGetAttribLocation(programId, "vPosition");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "texCoord");
        if (texCoordLocation != -1) {
            GLES20.glEnableVertexAttribArray(texCoordLocation);
        }

        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        stMatrixLocation = GLES20.glGetUniformLocation(programId, "uSTMatrix");
        texSamplerLocation = GLES20.glGetUniformLocation(programId, "texSampler");
        if (texSamplerLocation != -1) {
            GLES20.glUniform1i(texSamplerLocation, 0);
        }

        alphaRatioLocation = GLES20.glGetUniformLocation(programId, "alphaRatio");
        blendRatioLocation = GLES20.glGetUniformLocation(programId, "blendRatio");
        texSampler0Location = GLES20.glGetUniformLocation(programId, "texSampler0");
        texSampler1Location = GLES20.glGetUniformLocation(programId, "texSampler1");
    }

    /**
     * Called at the start of each draw, so back faces are culled whatever state the previous draw
     * left.
     */
    public void setupCulling() {
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_BACK);
    }

    public void setBlendRatio (float blendRatio) {
        this.blendRatio = blendRatio;
    }

    public void setTexture(GLTexture texture) {
        this.texture = texture;
    }

    public void init(int shaderMode) {}
}
