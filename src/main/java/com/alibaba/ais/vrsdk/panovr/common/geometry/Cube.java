/*
 * Builds a textured cube for panorama views and draws it with OpenGL ES 2.0. The private
 * constructor builds three static template cubes, one per cube render type, each with vertex,
 * index and texture-coordinate arrays. An instance made with the public constructor holds only its
 * render type and copies the matching template's data in init. init must run with a GL context
 * current and before any draw, because it compiles the shader for the chosen mode, uploads the
 * geometry and sets indexCount, which every draw passes to glDrawElements.
 */
package com.alibaba.ais.vrsdk.panovr.common.geometry;

import android.opengl.GLES20;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLVertexBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.util.FloatBufferFactory;

public class Cube extends Geometry {

	/**
	 * Positions as x, y, z triples: 36 vertices, two triangles for each of the six faces.
	 */
	private float[]			vertices;

	/**
	 * Draw order of the vertices; built as 0 to 35, so no vertex is shared between triangles.
	 */
	private short[]			indices;

	/**
	 * Number of indices to draw. An instance from the public constructor gets this from its
	 * template in init; until then it is 0, and a draw renders nothing.
	 */
	private int				indexCount;

	private FloatBuffer		vertexBuffer2;

	private ShortBuffer		indexBuffer;

	/**
	 * Filled by genBuffers in mode 1. Slot 0 receives the first coordinate set (mono or up) and
	 * slot 1 the down set.
	 */
	private int[]			textureIds	= new int[4];

	/**
	 * The private constructor overwrites this default, and nothing reads it on instances from the
	 * public constructor.
	 */
	private float			size		= 6;

	/**
	 * Built when the class initializes: the mono template has edge 6, so its vertices span -3 to
	 * 3, and the two stereo templates have edge 4, spanning -2 to 2.
	 */
	private static Cube		monoCube			= new Cube(6, VRRenderType.CUBE_MONO_PANORAMA);

	private static Cube		upDownCube		= new Cube(4, VRRenderType.CUBE_UP_DOWN_PANORAMA);

	private static Cube		leftRightCube	= new Cube(4, VRRenderType.CUBE_LEFT_RIGHT_PANORAMA);

	/**
	 * Texture coordinates as u, v pairs, one pair per vertex in the same order as vertices (72
	 * values for 36 vertices). Mono is set only on the mono template, up and down only on the
	 * stereo ones.
	 */
	private float[]			upTexCoords;

	private float[]			monoTexCoords;

	private float[]			downTexCoords;

	/**
	 * Direct float buffers that receive the coordinate arrays for uploadBufferData; like the
	 * arrays, each exists only on the matching template.
	 */
	private FloatBuffer		upTexCoordBuffer;

	private FloatBuffer		downTexCoordBuffer;

	private FloatBuffer		monoTexCoordBuffer;

	/**
	 * Fills one template. The mono type takes the first branch and every other type takes the
	 * second, so the up-down and left-right templates get identical data and differ only in
	 * renderType.
	 */
	private Cube(float s, VRRenderType type) {
		this.size = s;
		this.renderType = type;
		if (type == VRRenderType.CUBE_MONO_PANORAMA) {

			// vertex
			float c = size / 2.0f;
			// Faces come in blocks of six vertices, two triangles each, in the order z = +c, x =
			// +c, z = -c, x = -c, y = +c, y = -c. Here c is half the edge, so the cube is centred
			// on the origin.
			vertices = new float[] {

					-c, +c, +c,
					-c, -c, +c,
					+c, +c, +c,
					-c, -c, +c,
					+c, -c, +c,
					+c, +c, +c,

					+c, +c, +c,
					+c, -c, +c,
					+c, +c, -c,
					+c, -c, +c,
					+c, -c, -c,
					+c, +c, -c,

					+c, +c, -c,
					+c, -c, -c,
					-c, +c, -c,
					+c, -c, -c,
					-c, -c, -c,
					-c, +c, -c,

					-c, +c, -c,
					-c, -c, -c,
					-c, +c, +c,
					-c, -c, -c,
					-c, -c, +c,
					-c, +c, +c,

					-c, +c, -c,
					-c, +c, +c,
					+c, +c, -c,
					-c, +c, +c,
					+c, +c, +c,
					+c, +c, -c,

					+c, -c, -c,
					+c, -c, +c,
					-c, -c, -c,
					+c, -c, +c,
					-c, -c, +c,
					-c, -c, -c,

			};

			// Each group of six values is three (u, v) pairs, which is one triangle, so two groups
			// cover one face in the face order of vertices.
			monoTexCoords = new float[] {
					0.999305555556f,
					0.498958333333f,
					0.999305555556f,
					0.001041666667f,
					0.667361111111f,
					0.498958333333f,

					0.999305555556f,
					0.001041666667f,
					0.667361111111f,
					0.001041666667f,
					0.667361111111f,
					0.498958333333f,

					0.332638888889f,
					0.998958333333f,
					0.332638888889f,
					0.501041666667f,
					0.000694444444f,
					0.998958333333f,

					0.332638888889f,
					0.501041666667f,
					0.000694444444f,
					0.501041666667f,
					0.000694444444f,
					0.998958333333f,

					0.665972222222f,
					0.498958333333f,
					0.665972222222f,
					0.001041666667f,
					0.334027777778f,
					0.498958333333f,

					0.665972222222f,
					0.001041666667f,
					0.334027777778f,
					0.001041666667f,
					0.334027777778f,
					0.498958333333f,

					0.665972222222f,
					0.998958333333f,
					0.665972222222f,
					0.501041666667f,
					0.334027777778f,
					0.998958333333f,

					0.665972222222f,
					0.501041666667f,
					0.334027777778f,
					0.501041666667f,
					0.334027777778f,
					0.998958333333f,

					0.667361111111f,
					0.501041666667f,
					0.667361111111f,
					0.998958333333f,
					0.999305555556f,
					0.501041666667f,

					0.667361111111f,
					0.998958333333f,
					0.999305555556f,
					0.998958333333f,
					0.999305555556f,
					0.501041666667f,

					0.332638888889f,
					0.498958333333f,
					0.332638888889f,
					0.001041666667f,
					0.000694444444f,
					0.498958333333f,

					0.332638888889f,
					0.001041666667f,
					0.000694444444f,
					0.001041666667f,
					0.000694444444f,
					0.498958333333f
			};

			// Only this array's length is used; the loop turns it into the identity order 0 to 35.
			final int[] intArrays = new int[] {

					0, 1, 2,
					3, 4, 5,
					6, 7, 8,
					9, 10, 11,
					12, 13, 14,
					15, 16, 17,
					18, 19, 20,
					21, 22, 23,
					24, 25, 26,
					27, 28, 29,
					30, 31, 32,
					33, 34, 35 };

			indices = new short[intArrays.length];
			// The 36 index values fit easily in a short, which matches the GL_UNSIGNED_SHORT type
			// used when drawing.
			for (short i = 0; i < intArrays.length; ++i) {
				indices[i] = i;
			}

			this.vertexBuffer2 = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(vertices.length * 4)); // (# of coordinate values * 4 bytes per float)

			this.monoTexCoordBuffer = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(monoTexCoords.length * 4)); // (# of coordinate values * 4 bytes per float)
			// Indices take 2 bytes each and use the platform's byte order, which GL reads
			// directly.
			this.indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();

			this.indexCount = indices.length;

			// Writing moves each buffer's position to its end; resetting it to 0 lets later
			// readers see the data from the first value.
			this.vertexBuffer2.put(this.vertices).position(0);

			this.monoTexCoordBuffer.put(this.monoTexCoords).position(0);

			this.indexBuffer.put(this.indices).position(0);
		}
		else {
			// vertex
			float c = size / 2.0f;
			// Same faces and order as the mono branch; only the edge length of the template
			// changes c.
			vertices = new float[] {

					-c, +c, +c,
					-c, -c, +c,
					+c, +c, +c,
					-c, -c, +c,
					+c, -c, +c,
					+c, +c, +c,

					+c, +c, +c,
					+c, -c, +c,
					+c, +c, -c,
					+c, -c, +c,
					+c, -c, -c,
					+c, +c, -c,

					+c, +c, -c,
					+c, -c, -c,
					-c, +c, -c,
					+c, -c, -c,
					-c, -c, -c,
					-c, +c, -c,

					-c, +c, -c,
					-c, -c, -c,
					-c, +c, +c,
					-c, -c, -c,
					-c, -c, +c,
					-c, +c, +c,

					-c, +c, -c,
					-c, +c, +c,
					+c, +c, -c,
					-c, +c, +c,
					+c, +c, +c,
					+c, +c, -c,

					+c, -c, -c,
					+c, -c, +c,
					-c, -c, -c,
					+c, -c, +c,
					-c, -c, +c,
					-c, -c, -c,

			};

			// The up and down sets share their u values and differ only in v: up lies between 0.5
			// and 1, down between 0 and 0.5.
			upTexCoords = new float[] {

					0.999348958333f,
					0.749511719444f,
					0.999348958333f,
					0.500488281667f,
					0.667317708333f,
					0.749511719444f,

					0.999348958333f,
					0.500488281667f,
					0.667317708333f,
					0.500488281667f,
					0.667317708333f,
					0.749511719444f,

					0.332682291667f,
					0.999511718333f,
					0.332682291667f,
					0.750488281667f,
					0.000651041667f,
					0.999511718333f,

					0.332682291667f,
					0.750488281667f,
					0.000651041667f,
					0.750488281667f,
					0.000651041667f,
					0.999511718333f,

					0.6660156f,
					0.749511719444f,
					0.6660156f,
					0.500488281667f,
					0.333984375f,
					0.749511719444f,

					0.6660156f,
					0.500488281667f,
					0.333984375f,
					0.500488281667f,
					0.333984375f,
					0.749511719444f,

					0.6660156f,
					0.999511718333f,
					0.6660156f,
					0.750488281667f,
					0.333984375f,
					0.999511718333f,

					0.6660156f,
					0.750488281667f,
					0.333984375f,
					0.750488281667f,
					0.333984375f,
					0.999511718333f,

					0.667317708333f,
					0.750488281667f,
					0.667317708333f,
					0.999511718333f,
					0.999348958333f,
					0.750488281667f,

					0.667317708333f,
					0.999511718333f,
					0.999348958333f,
					0.999511718333f,
					0.999348958333f,
					0.750488281667f,

					0.332682291667f,
					0.749511719444f,
					0.332682291667f,
					0.500488281667f,
					0.000651041667f,
					0.749511719444f,

					0.332682291667f,
					0.500488281667f,
					0.000651041667f,
					0.500488281667f,
					0.000651041667f,
					0.749511719444f
			};

			downTexCoords = new float[] {

					0.999348958333f,
					0.249511719444f,
					0.999348958333f,
					0.00048828125f,
					0.667317708333f,
					0.249511719444f,

					0.999348958333f,
					0.00048828125f,
					0.667317708333f,
					0.00048828125f,
					0.667317708333f,
					0.249511719444f,

					0.332682291667f,
					0.499511718333f,
					0.332682291667f,
					0.250488281667f,
					0.000651041667f,
					0.499511718333f,

					0.332682291667f,
					0.250488281667f,
					0.000651041667f,
					0.250488281667f,
					0.000651041667f,
					0.499511718333f,

					0.6660156f,
					0.249511719444f,
					0.6660156f,
					0.00048828125f,
					0.333984375f,
					0.249511719444f,

					0.6660156f,
					0.00048828125f,
					0.333984375f,
					0.00048828125f,
					0.333984375f,
					0.249511719444f,

					0.6660156f,
					0.499511718333f,
					0.6660156f,
					0.250488281667f,
					0.333984375f,
					0.499511718333f,

					0.6660156f,
					0.250488281667f,
					0.333984375f,
					0.250488281667f,
					0.333984375f,
					0.499511718333f,

					0.667317708333f,
					0.250488281667f,
					0.667317708333f,
					0.499511718333f,
					0.999348958333f,
					0.250488281667f,

					0.667317708333f,
					0.499511718333f,
					0.999348958333f,
					0.499511718333f,
					0.999348958333f,
					0.250488281667f,

					0.332682291667f,
					0.249511719444f,
					0.332682291667f,
					0.00048828125f,
					0.000651041667f,
					0.249511719444f,

					0.332682291667f,
					0.00048828125f,
					0.000651041667f,
					0.00048828125f,
					0.000651041667f,
					0.249511719444f
			};

			final int[] intArrays = new int[] {

					0, 1, 2,
					3, 4, 5,
					6, 7, 8,
					9, 10, 11,
					12, 13, 14,
					15, 16, 17,
					18, 19, 20,
					21, 22, 23,
					24, 25, 26,
					27, 28, 29,
					30, 31, 32,
					33, 34, 35 };

			indices = new short[intArrays.length];
			for (short i = 0; i < intArrays.length; ++i) {
				indices[i] = i;
			}

			this.vertexBuffer2 = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(vertices.length * 4)); // (# of coordinate values * 4 bytes per float)

			// Each stereo template keeps both sets: the left eye draws with up, the centre eye
			// with down.
			this.upTexCoordBuffer = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(upTexCoords.length * 4));
			this.downTexCoordBuffer = FloatBufferFactory.nativeFloatBuffer(ByteBuffer.allocateDirect(downTexCoords.length * 4));

			this.indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();

			this.indexCount = indices.length;

			this.vertexBuffer2.put(this.vertices).position(0);

			this.upTexCoordBuffer.put(this.upTexCoords).position(0);
			this.downTexCoordBuffer.put(this.downTexCoords).position(0);

			// Rewound like the others so the indices are read from the start.
			this.indexBuffer.put(this.indices).position(0);
		}
	}

	/**
	 * Creates the drawable instance; it holds no geometry until init copies it from the template
	 * of the same render type.
	 */
	public Cube(VRRenderType type) {
		this.renderType = type;
	}

	/**
	 * Both eyes draw the same view, using the first coordinate set for every cube type.
	 */
	@Override
	public void drawRightEye(float[] mvpMatrix, float[] stMatrix) {
		this.drawLeftEye(mvpMatrix, stMatrix);

	}

	/**
	 * Culling and the program are set first, so the attribute binding and uniforms apply to this
	 * program. In mode 1 the first coordinate buffer is bound, and the last argument 0 makes
	 * glDrawElements read indices from offset 0 of the bound element buffer.
	 */
	@Override
	public void drawLeftEye(float[] mvpMatrix, float[] stMatrix) {
		this.setupCulling();
		program.use();
		this.vertexBuffer.bindAttributes(true);
		if (this.texture != null) {

			this.texture.bind(0);

		}
		if (this.shaderMode == 1) {
			this.bindTexCoordBuffer(textureIds[0]);
		}
		this.applyUniforms(mvpMatrix, stMatrix);

		GLES20.glDrawElements(
				GLES20.GL_TRIANGLES,
				indexCount,
				GLES20.GL_UNSIGNED_SHORT,
				0);

	}

	@Override
	public void drawCenterEye(float[] mvpMatrix, float[] stMatrix) {
		// Mono cubes draw exactly as the left eye. Stereo types bind the second (down) coordinate
		// set instead, and any other render type draws nothing.
		switch (this.renderType) {
			case CUBE_MONO_PANORAMA:
				this.drawLeftEye(mvpMatrix, stMatrix);
				break;
			case CUBE_UP_DOWN_PANORAMA:
			case CUBE_LEFT_RIGHT_PANORAMA:
				this.setupCulling();
				program.use();
				this.vertexBuffer.bindAttributes(true);
				if (this.shaderMode == 1) {
					this.bindTexCoordBuffer(textureIds[1]);
				}
				if (this.texture != null) {
					this.texture.bind(0);
				}
				this.applyUniforms(mvpMatrix, stMatrix);

				GLES20.glDrawElements(
						GLES20.GL_TRIANGLES,
						indexCount,
						GLES20.GL_UNSIGNED_SHORT,
						0);

				break;
			default:
				break;
		}

	}

	/**
	 * Compiles the shader for shaderMode, looks up its locations, then builds and uploads a new
	 * vertex buffer from the template that matches renderType.
	 */
	@Override
	public void init(int shaderMode) {
		this.shaderMode = shaderMode;
		// mode 2 samples cube maps, every other mode an external texture
		if (this.shaderMode == 2) {
			// The vertex position doubles as the cube-map lookup direction, with z negated. Two
			// samplers are mixed by blendRatio; exactly 0 or 1 samples a single map, and alpha is
			// scaled by alphaRatio.
			this.program.compile("uniform mat4 uMVPMatrix;uniform mat4 uSTMatrix;attribute vec4 vPosition;varying vec3 vTexCoord;\nvoid main() { gl_Position = uMVPMatrix * vPosition; vTexCoord = vPosition.xyz; vTexCoord.z = -vTexCoord.z;}",
					"precision mediump float;\nuniform samplerCube texSampler0;\nuniform samplerCube texSampler1;\nvarying vec3 vTexCoord;\nuniform float blendRatio;\nuniform float alphaRatio;\nvoid main() {\nvec4 color;\nif (0.0 == blendRatio)\n color = textureCube(texSampler0, vTexCoord);\nelse if (1.0 == blendRatio)\n color = textureCube(texSampler1, vTexCoord);\nelse\n  color = mix(textureCube(texSampler0, vTexCoord), textureCube(texSampler1, vTexCoord), blendRatio);\ncolor.a = color.a * alphaRatio;\ngl_FragColor = color;\n}\n");
			this.program.use();
		}
		else {

			// Texture coordinates pass through uSTMatrix, and the colour fades towards opaque
			// black by blendRatio; for example, 0.25 gives 75% texture colour and 25% black.
			this.program.compile("uniform mat4 uMVPMatrix;uniform mat4 uSTMatrix;attribute vec4 vPosition;attribute vec4 texCoord;varying vec2 vTexCoord;\nvoid main() { gl_Position = uMVPMatrix * vPosition; vTexCoord = (uSTMatrix * texCoord).xy;}",
					"#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES texSampler;\nuniform float blendRatio;\nuniform float alphaRatio;\nvarying vec2 vTexCoord;\nvoid main() {\nvec4 color;\nvec4 bgcolor;\nbgcolor = vec4(0, 0, 0, 1.0);\n  gl_FragColor = mix(texture2D(texSampler, vTexCoord), bgcolor, blendRatio);\n}\n");
			this.program.use();
		}
		// Runs after compile and use, so it works on the program just built.
		this.initLocations();
		this.vertexBuffer = new GLVertexBuffer();
		switch (this.renderType) {
			case CUBE_MONO_PANORAMA:

				// Texture coordinates are uploaded only in mode 1; mode 2 derives its lookup from
				// positions, so it needs only vertices and indices.
				if (this.shaderMode == 1) {
					this.genBuffers(this.textureIds);
					this.uploadBufferData(this.textureIds[0], Cube.monoCube.monoTexCoords, Cube.monoCube.monoTexCoordBuffer);

				}
				this.vertexBuffer.setData(Cube.monoCube.vertices, Cube.monoCube.indices);
				// Taken from the template because the public constructor leaves indexCount at 0.
				this.indexCount = Cube.monoCube.indexCount;
				break;
			case CUBE_UP_DOWN_PANORAMA:
				if (this.shaderMode == 1) {
					this.genBuffers(this.textureIds);
					this.uploadBufferData(this.textureIds[0], Cube.upDownCube.upTexCoords, Cube.upDownCube.upTexCoordBuffer);

					this.uploadBufferData(this.textureIds[1], Cube.upDownCube.downTexCoords, Cube.upDownCube.downTexCoordBuffer);
				}
				this.vertexBuffer.setData(Cube.upDownCube.vertices, Cube.upDownCube.indices);
				this.indexCount = Cube.upDownCube.indexCount;
				break;
			case CUBE_LEFT_RIGHT_PANORAMA:
				if (this.shaderMode == 1) {
					this.genBuffers(this.textureIds);
					// Left-right reuses the same up and down sets as up-down, since both templates
					// came from the same constructor branch.
					this.uploadBufferData(this.textureIds[0], Cube.leftRightCube.upTexCoords, Cube.leftRightCube.upTexCoordBuffer);

					this.uploadBufferData(this.textureIds[1], Cube.leftRightCube.downTexCoords, Cube.leftRightCube.downTexCoordBuffer);
				}
				this.vertexBuffer.setData(Cube.leftRightCube.vertices, Cube.leftRightCube.indices);
				this.indexCount = Cube.leftRightCube.indexCount;
				break;
			// Other render types get no data, so indexCount stays 0 and draws produce nothing.
			default:
				break;
		}

		this.vertexBuffer.upload();
		// Positions are tightly packed three-float groups: the stride is 3 * 32 / 8 = 12 bytes and
		// the offset 0.
		this.vertexBuffer.addAttribute(program.getProgramId(), "vPosition", GLES20.GL_FLOAT, 3, 3 * Float.SIZE / 8, 0);

	}

	/**
	 * Must run with this program in use, because glUniform calls apply to the current program. The
	 * MVP matrix is always set, but the texture matrix only in mode 1.
	 */
	public void applyUniforms(float[] mvpMatrix, float[] stMatrix) {
		GLES20.glUniformMatrix4fv(this.mvpMatrixLocation, 1, false, mvpMatrix, 0);
		if (this.shaderMode == 1) {
			GLES20.glUniformMatrix4fv(this.stMatrixLocation, 1, false, stMatrix, 0);
		}

		// -1 is the location GL reports for a uniform the program lacks: texSampler exists only in
		// the external-texture shader, texSampler0 and texSampler1 only in the cube-map one. Both
		// first samplers use unit 0, where the draw methods bind the texture.
		if (this.texSamplerLocation != -1) {
			GLES20.glUniform1i(this.texSamplerLocation, 0);
		}
		if (this.texSampler0Location != -1) {
			GLES20.glUniform1i(this.texSampler0Location, 0);
		}
		if (this.texSampler1Location != -1) {
			GLES20.glUniform1i(this.texSampler1Location, this.texSampler1Unit);
		}
		if (this.alphaRatioLocation != -1) {
			GLES20.glUniform1f(this.alphaRatioLocation, this.alphaRatio);
		}
		if (this.blendRatioLocation != -1) {
			GLES20.glUniform1f(this.blendRatioLocation, this.blendRatio);
		}

	}

}
