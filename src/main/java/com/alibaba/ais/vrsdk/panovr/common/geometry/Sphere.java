/*
 * Builds latitude-longitude sphere meshes with texture coordinates for mono, top-bottom,
 * side-by-side and 180-degree top-bottom equirectangular images, and draws them with GLES20. Four
 * static instances, made through the private constructor, compute positions, indices and
 * coordinate arrays once. An instance from the public constructor holds none of these; its init
 * compiles a shader, creates GL buffers and copies the mesh of the static instance whose render
 * type matches. After init, drawForEye reaches drawLeftEye or drawCenterEye, which bind the
 * positions, one coordinate buffer and the texture, set the uniforms and draw indexCount indices.
 */
package com.alibaba.ais.vrsdk.panovr.common.geometry;

import android.opengl.GLES20;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLVertexBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.util.FloatBufferFactory;
import support.GridIndex;

public class Sphere extends Geometry {

    /**
     * Shared meshes built once when the class is initialized; init reads from the one matching its
     * render type, so every public instance of a type uses the same arrays.
     */
    private static Sphere panoramaMono = new Sphere(3.0f, VRRenderType.EQUIRECTANGULAR_MONO_PANORAMA);
    private static Sphere panoramaUpDown = new Sphere(3.0f, VRRenderType.EQUIRECTANGULAR_UP_DOWN_PANORAMA);
    private static Sphere panoramaUpDown180 = new Sphere(3.0f, VRRenderType.EQUIRECTANGULAR_UP_DOWN_PANORAMA_180);
    private static Sphere panoramaLeftRight = new Sphere(3.0f, VRRenderType.EQUIRECTANGULAR_LEFT_RIGHT_PANORAMA);

    private float radius = 3.0f;
    /**
     * A 10-degree grid: latitudes -90..90 give 19 rings and longitudes 0..360 give 37 columns, 703
     * vertices. The first and last columns have the same positions but u of 1 and 0, so the image
     * wraps across the seam.
     */
    private int fullVertexCount = (18 + 1) * (36 + 1);
    /**
     * Grid for the 180-degree type: 19 rings by 19 columns (longitudes 0..180), 361 vertices.
     */
    private int halfVertexCount = (18 + 1) * (18 + 1);

    /**
     * GL buffer names: slot 0 gets the first texture coordinate set, slot 1 the second.
     */
    private int[] vboIds = new int[4];

    private float[] vertices;
    private short[] indices;
    /**
     * Number of indices filled and drawn, smaller than indices.length: 3888 of 4218 for the full
     * grid.
     */
    private int indexCount;

    /**
     * Used by the mono type only; the stereo types fill textureCoords0 and textureCoords1 instead.
     */
    private float[] monoTexCoords;
    private FloatBuffer vertexFloatBuffer;
    private FloatBuffer monoTexCoordBuffer;
    private ShortBuffer indexBuffer;

    /**
     * Two coordinate sets over the same vertices, each addressing one half of a stereo image.
     */
    private float[] textureCoords0;
    private float[] textureCoords1;
    private FloatBuffer textureBuffer0;
    private FloatBuffer textureBuffer1;

    /**
     * Leaves all mesh arrays null; init must run, with a GL context current, before any draw,
     * because only init creates vertexBuffer and the buffer names.
     */
    public Sphere(VRRenderType renderType) {
        super();
        this.renderType = renderType;
    }

    /**
     * Computes positions, coordinates and indices into Java arrays, then copies each into a direct
     * native-order buffer so glBufferData can read it.
     */
    private Sphere(float R, VRRenderType renderType) {
        super();
        radius = R;
        this.renderType = renderType;
        if (renderType == VRRenderType.EQUIRECTANGULAR_MONO_PANORAMA) {
            vertices = new float[fullVertexCount * 3 + fullVertexCount * 2];
            monoTexCoords = new float[fullVertexCount * 2];
            indices = new short[fullVertexCount * 6];

            vertexFloatBuffer = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(vertices.length * 4));
            monoTexCoordBuffer = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(monoTexCoords.length * 4));
            indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();

            int i = 0, j = 0, k = 0;
            // Stepping a float by 10 stays exact, so the <= 90 and <= 360 bounds are reached and
            // each ring gets all 37 vertices.
            for(float latitude = - 90.0f; latitude <= 90; latitude += 10) {
                // Each ring sits at height sin(lat)*R with ring radius cos(lat)*R; at lat -90 the
                // ring shrinks to the bottom pole, (0, -3, 0) up to rounding.
                double rLatitude = latitude * Math.PI / 180;
                float y = (float) Math.sin(rLatitude);
                float r = (float) Math.cos(rLatitude);
                for(float longitude = 0.0f; longitude <= 360; longitude += 10) {
                    double rLongitude = longitude * Math.PI / 180;
                    float x = (float) Math.cos(rLongitude);
                    float z = (float) Math.sin(rLongitude);
                    // Longitude 0 lands on +z and 90 on +x: at the equator lon 0 gives (0, 0, 3)
                    // and lon 90 gives (3, 0, 0), up to rounding.
                    vertices[i + 0] = z * r * radius; //x
                    vertices[i + 1] = y * radius; //y
                    vertices[i + 2] = x * r * radius; //z

                    // u runs from 1 at longitude 0 down to 0 at 360, and v from 0 at the south
                    // pole to 1 at the north; lon 90, lat 0 gives (0.75, 0.5).
                    monoTexCoords[j + 0] = 1- longitude / 360.0f;
                    monoTexCoords[j + 1] = (90 + latitude) / 180.0f;
                    i += 3;
                    j += 2;
                }
            }
            // Two triangles per grid cell over 18 ring gaps and 36 column gaps. Each triangle
            // pairs vertex latitude*37+longitude or its +1 neighbour with values from
            // GridIndex.index, and the order within each triple sets the winding that back-face
            // culling tests.
            for (int latitude = 0; latitude < 18; latitude++) {
                for (int longitude = 0; longitude < 36; longitude++) {
                    indices[k + 0] = (short) GridIndex.index(latitude, 1, 36 + 1, longitude);
                    indices[k + 1] = (short) (latitude * (36 + 1) + longitude);
                    indices[k + 2] = (short) (GridIndex.index(latitude, 1, 36 + 1, longitude) + 1);
                    indices[k + 3] = (short) (GridIndex.index(latitude, 1, 36 + 1, longitude) + 1);
                    indices[k + 4] = (short) (latitude * (36 + 1) + longitude);
                    indices[k + 5] = (short) (latitude * (36 + 1) + longitude + 1);
                    k += 6;
                }
            }

            // k ends at 18*36*6 = 3888.
            indexCount = k;

            ((Buffer) vertexFloatBuffer.put(vertices)).position(0);
            ((Buffer) monoTexCoordBuffer.put(monoTexCoords)).position(0);
            ((Buffer) indexBuffer.put(indices)).position(0);
        } else if(renderType == VRRenderType.EQUIRECTANGULAR_UP_DOWN_PANORAMA_180) {
            // Only 19 columns here, so the mesh spans longitudes 0..180 and the index loop below
            // uses a row width of 19.
            vertices = new float[halfVertexCount * 3];
            textureCoords0 = new float[halfVertexCount * 2];
            textureCoords1 = new float[halfVertexCount * 2];
            indices = new short[halfVertexCount * 6];

            vertexFloatBuffer = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(vertices.length * 4));
            textureBuffer0 = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(textureCoords0.length * 4));
            textureBuffer1 = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(textureCoords1.length * 4));
            indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();

            int i = 0, j = 0, k = 0;
            for(float latitude = - 90.0f; latitude <= 90; latitude += 10) {
                double rLatitude = latitude * Math.PI / 180;
                float y = (float) Math.sin(rLatitude);
                float r = (float) Math.cos(rLatitude);
                for(float longitude = 0.0f; longitude <= 180; longitude += 10) {
                    double rLongitude = longitude * Math.PI / 180;
                    float x = (float) Math.cos(rLongitude);
                    float z = (float) Math.sin(rLongitude);
                    vertices[i + 0] = z * r * radius; //x
                    vertices[i + 1] = y * radius; //y
                    vertices[i + 2] = x * r * radius; //z

                    // u spans the whole image width over 180 degrees, so lon 90 gives 0.5. Set 0
                    // reads the upper half of v (0.5..1) and set 1 the lower half (0..0.5); at the
                    // equator v is 0.75 and 0.25.
                    textureCoords0[j + 0] = 1.0f - longitude / 180.0f;
                    textureCoords0[j + 1] = 0.5f + ((90 + latitude) / 180.0f) / 2.0f;

                    textureCoords1[j + 0] = 1.0f - longitude / 180.0f;
                    textureCoords1[j + 1] = ((90 + latitude) / 180.0f) / 2.0f;
                    i += 3;
                    j += 2;
                }
            }
            for (int latitude = 0; latitude < 18; latitude++) {
                for (int longitude = 0; longitude < 18; longitude++) {
                    indices[k + 0] = (short) GridIndex.index(latitude, 1, 18 + 1, longitude);
                    indices[k + 1] = (short) (latitude * (18 + 1) + longitude);
                    indices[k + 2] = (short) (GridIndex.index(latitude, 1, 18 + 1, longitude) + 1);
                    indices[k + 3] = (short) (GridIndex.index(latitude, 1, 18 + 1, longitude) + 1);
                    indices[k + 4] = (short) (latitude * (18 + 1) + longitude);
                    indices[k + 5] = (short) (latitude * (18 + 1) + longitude + 1);
                    k += 6;
                }
            }

            // k ends at 18*18*6 = 1944.
            indexCount = k;

            ((Buffer) vertexFloatBuffer.put(vertices)).position(0);
            ((Buffer) textureBuffer0.put(textureCoords0)).position(0);
            ((Buffer) textureBuffer1.put(textureCoords1)).position(0);
            ((Buffer) indexBuffer.put(indices)).position(0);
        } else {
            // Up-down and left-right share one full grid; only the coordinate formulas differ.
            vertices = new float[fullVertexCount * 3];
            textureCoords0 = new float[fullVertexCount * 2];
            textureCoords1 = new float[fullVertexCount * 2];
            indices = new short[fullVertexCount * 6];

            vertexFloatBuffer = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(vertices.length * 4));
            textureBuffer0 = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(textureCoords0.length * 4));
            textureBuffer1 = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(textureCoords1.length * 4));
            indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();

            int i = 0, j = 0, k = 0;
            for(float latitude = - 90.0f; latitude <= 90; latitude += 10) {
                double rLatitude = latitude * Math.PI / 180;
                float y = (float) Math.sin(rLatitude);
                float r = (float) Math.cos(rLatitude);
                for(float longitude = 0.0f; longitude <= 360; longitude += 10) {
                    double rLongitude = longitude * Math.PI / 180;
                    float x = (float) Math.cos(rLongitude);
                    float z = (float) Math.sin(rLongitude);
                    vertices[i + 0] = z * r * radius; //x
                    vertices[i + 1] = y * radius; //y
                    vertices[i + 2] = x * r * radius; //z
                    // Same vertical split as the 180-degree case, but u covers 360 degrees: lon
                    // 90, lat 0 gives (0.75, 0.75) for set 0 and (0.75, 0.25) for set 1.
                    if(this.renderType == VRRenderType.EQUIRECTANGULAR_UP_DOWN_PANORAMA) {
                        textureCoords0[j + 0] = 1.0f - longitude / 360.0f;
                        textureCoords0[j + 1] = 0.5f + ((90 + latitude) / 180.0f) / 2.0f;

                        textureCoords1[j + 0] = 1.0f - longitude / 360.0f;
                        textureCoords1[j + 1] = ((90 + latitude) / 180.0f) / 2.0f;
                    } else if(this.renderType == VRRenderType.EQUIRECTANGULAR_LEFT_RIGHT_PANORAMA) {
                        textureCoords0[j + 0] = 0.5f - (longitude / 360.0f) / 2.0f;
                        textureCoords0[j + 1] = (90 + latitude) / 180.0f;

                        textureCoords1[j + 0] = 1.0f - (longitude / 360.0f) / 2.0f;
                        textureCoords1[j + 1] = (90 + latitude) / 180.0f;
                    }
                    i += 3;
                    j += 2;
                }
            }
            for (int latitude = 0; latitude < 18; latitude++) {
                for (int longitude = 0; longitude < 36; longitude++) {
                    indices[k + 0] = (short) GridIndex.index(latitude, 1, 36 + 1, longitude);
                    indices[k + 1] = (short) (latitude * (36 + 1) + longitude);
                    indices[k + 2] = (short) (GridIndex.index(latitude, 1, 36 + 1, longitude) + 1);
                    indices[k + 3] = (short) (GridIndex.index(latitude, 1, 36 + 1, longitude) + 1);
                    indices[k + 4] = (short) (latitude * (36 + 1) + longitude);
                    indices[k + 5] = (short) (latitude * (36 + 1) + longitude + 1);
                    k += 6;
                }
            }

            indexCount = k;

            ((Buffer) vertexFloatBuffer.put(vertices)).position(0);
            ((Buffer) textureBuffer0.put(textureCoords0)).position(0);
            ((Buffer) textureBuffer1.put(textureCoords1)).position(0);
            ((Buffer) indexBuffer.put(indices)).position(0);
        }
    }

    @Override
    public void drawRightEye(float[] mvpMatrix, float[] stMatrix) {
        // The right eye is drawn exactly like the left, with the coordinate set in vboIds[0].
        drawLeftEye(mvpMatrix, stMatrix);
    }
    /**
     * program.use() runs before applyUniforms because glUniform calls write to the current
     * program, and the texture goes to unit 0, the unit the samplers are set to. The final 0 in
     * glDrawElements is a byte offset into the bound element array buffer.
     */
    @Override
    public void drawLeftEye(float[] mvpMatrix, float[] stMatrix) {
        setupCulling();

        program.use();
        vertexBuffer.bindAttributes(true);
        bindTexCoordBuffer(vboIds[0]);
        if (texture != null) {
            texture.bind(0);
        }
        applyUniforms(mvpMatrix, stMatrix);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
    }
    /**
     * Mono draws like the left eye; the three stereo types repeat the same steps but with the
     * second coordinate set in vboIds[1].
     */
    @Override
    public void drawCenterEye(float[] mvpMatrix, float[] stMatrix) {
        switch (renderType) {
            case EQUIRECTANGULAR_MONO_PANORAMA: {
                drawLeftEye(mvpMatrix, stMatrix);
                break;
            }
            case EQUIRECTANGULAR_UP_DOWN_PANORAMA:
            case EQUIRECTANGULAR_LEFT_RIGHT_PANORAMA:
            case EQUIRECTANGULAR_UP_DOWN_PANORAMA_180: {
                setupCulling();

                program.use();
                vertexBuffer.bindAttributes(true);
                bindTexCoordBuffer(vboIds[1]);
                if (texture != null) {
                    texture.bind(0);
                }
                applyUniforms(mvpMatrix, stMatrix);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
                break;
            }
        }
    }

    @Override
    public void init(int shaderMode) {
        this.shaderMode = shaderMode;
        // This shader flips v (1.0 - y) instead of using uSTMatrix. A blendRatio of exactly 0 or 1
        // reads only texSampler0 or texSampler1, values between mix them (0.25 gives 75% of the
        // first), and alphaRatio scales all four channels.
        if (shaderMode == 2) {
            String vertex =
                    "precision mediump float;" +
                    "uniform mat4 uMVPMatrix;" +
                    "uniform mat4 uSTMatrix;" +
                    "attribute vec4 vPosition;" +
                    "attribute vec4 texCoord;" +
                    "varying vec2 vTexCoord;\n" +
                    "void main() { gl_Position = uMVPMatrix * vPosition; vTexCoord.x = texCoord.x; vTexCoord.y = 1.0 - texCoord.y;}";
            String fragment =
                    "precision mediump float;\n" +
                    "uniform sampler2D texSampler0;\n" +
                    "uniform sampler2D texSampler1;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "uniform float blendRatio;\n" +
                    "uniform float alphaRatio;\n" +
                    "void main() {\n" +
                    "vec4 color;\n" +
                    "if (0.0 == blendRatio)\n color = texture2D(texSampler0, vTexCoord);\n" +
                    "else if (1.0 == blendRatio)\n color = texture2D(texSampler1, vTexCoord);\n" +
                    "else\n  color = mix(texture2D(texSampler0, vTexCoord), texture2D(texSampler1, vTexCoord), blendRatio);\n" +
                    "color = color * alphaRatio;\n" +
                    "gl_FragColor = color;\n" +
                    "}\n";

            this.program.link(vertex, fragment);
            this.program.use();
        } else {
            // Coordinates pass through uSTMatrix, and blendRatio fades the external texture toward
            // opaque black: 0 shows only the image, 1 only black, 0.5 an even mix.
            String vertex =
                    "uniform mat4 uMVPMatrix;" +
                    "uniform mat4 uSTMatrix;" +
                    "attribute vec4 vPosition;" +
                    "attribute vec4 texCoord;" +
                    "varying vec2 vTexCoord;\n" +
                    "void main() { gl_Position = uMVPMatrix * vPosition; vTexCoord = (uSTMatrix * texCoord).xy;}";
            String fragment =
                    "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "uniform samplerExternalOES texSampler;\n" +
                    "uniform float blendRatio;\n" +
                    "uniform float alphaRatio;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "void main() {\n" +
                    "vec4 color;\n" +
                    "vec4 bgcolor;\n" +
                    "bgcolor = vec4(0, 0, 0, 1.0);\n" +
                    "  gl_FragColor = mix(texture2D(texSampler, vTexCoord), bgcolor, blendRatio);\n" +
                    "}\n";

            this.program.link(vertex, fragment);
            this.program.use();
        }

        // Locations are read from the program just linked; vertexBuffer is created anew on each
        // init call.
        initLocations();
        vertexBuffer = new GLVertexBuffer();
        switch (this.renderType) {
            case EQUIRECTANGULAR_MONO_PANORAMA: {
                // The mono case uploads a single coordinate set, into vboIds[0].
                genBuffers(vboIds);
                uploadBufferData(vboIds[0], panoramaMono.monoTexCoords, panoramaMono.monoTexCoordBuffer);
                vertexBuffer.setData(panoramaMono.vertices, panoramaMono.indices);
                // indexCount is copied so glDrawElements draws only the filled part of the shared
                // indices array.
                indexCount = panoramaMono.indexCount;
                break;
            }
            case EQUIRECTANGULAR_UP_DOWN_PANORAMA: {
                genBuffers(vboIds);
                uploadBufferData(vboIds[0], panoramaUpDown.textureCoords0, panoramaUpDown.textureBuffer0);
                uploadBufferData(vboIds[1], panoramaUpDown.textureCoords1, panoramaUpDown.textureBuffer1);
                vertexBuffer.setData(panoramaUpDown.vertices, panoramaUpDown.indices);
                indexCount = panoramaUpDown.indexCount;
                break;
            }
            case EQUIRECTANGULAR_LEFT_RIGHT_PANORAMA: {
                genBuffers(vboIds);
                uploadBufferData(vboIds[0], panoramaLeftRight.textureCoords0, panoramaLeftRight.textureBuffer0);
                uploadBufferData(vboIds[1], panoramaLeftRight.textureCoords1, panoramaLeftRight.textureBuffer1);
                vertexBuffer.setData(panoramaLeftRight.vertices, panoramaLeftRight.indices);
                indexCount = panoramaLeftRight.indexCount;
                break;
            }
            case EQUIRECTANGULAR_UP_DOWN_PANORAMA_180: {
                genBuffers(vboIds);
                uploadBufferData(vboIds[0], panoramaUpDown180.textureCoords0, panoramaUpDown180.textureBuffer0);
                uploadBufferData(vboIds[1], panoramaUpDown180.textureCoords1, panoramaUpDown180.textureBuffer1);
                vertexBuffer.setData(panoramaUpDown180.vertices, panoramaUpDown180.indices);
                indexCount = panoramaUpDown180.indexCount;
                break;
            }
        }
        // The position attribute is registered after upload as 3 floats with a 12-byte (3 x 4)
        // stride from offset 0.
        vertexBuffer.upload();
        vertexBuffer.addAttribute(this.program.getProgramId(), "vPosition", GLES20.GL_FLOAT, 3, 12, 0);
    }

    /**
     * Sets every uniform on each draw, skipping any whose location is -1 because the linked shader
     * lacks it; stMatrix is sent only when shaderMode is 1.
     */
    public void applyUniforms(float[] mvpMatrix, float[] stMatrix) {
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        if (shaderMode == 1) {
            GLES20.glUniformMatrix4fv(stMatrixLocation, 1, false, stMatrix, 0);
        }

        if (texSamplerLocation != -1) {
            // Samplers take texture unit numbers, not texture names: texSampler and texSampler0
            // read unit 0, which the draw methods bind, and texSampler1 reads texSampler1Unit, 1
            // by default.
            GLES20.glUniform1i(texSamplerLocation, 0);
        }
        if (texSampler0Location != -1) {
            GLES20.glUniform1i(texSampler0Location, 0);
        }
        if (texSampler1Location != -1) {
            GLES20.glUniform1i(texSampler1Location, texSampler1Unit);
        }
        if (alphaRatioLocation != -1) {
            GLES20.glUniform1f(alphaRatioLocation, alphaRatio);
        }
        if (blendRatioLocation != -1) {
            GLES20.glUniform1f(blendRatioLocation, blendRatio);
        }
    }
}
