/*
 * Sets up and runs the distortion pass for both eyes. The constructor creates an offscreen
 * framebuffer the size of the screen and links a shader that samples each colour channel at its
 * own coordinate and scales the result by the vignette. It then builds one DistortionMesh per eye,
 * both sharing that framebuffer and program. restoreFrameBuffer sends rendering into the
 * framebuffer; render switches back to the previous target and draws both meshes from its texture.
 * A GL context must be current when the constructor runs.
 */
package com.alibaba.ais.vrsdk.vrbase.distortion;

import android.opengl.GLES20;

import com.alibaba.ais.vrsdk.vrbase.base.Eye;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLFrameBuffer;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLProgram;

import java.lang.ref.WeakReference;

/** 失真渲染器，左右眼共用
 * */
public class DistortionRenderer
{

	private GLFrameBuffer frameBuffer;
	private GLProgram program;
	private DistortionMesh leftMesh;
	private DistortionMesh rightMesh;

	public DistortionRenderer(Distortion d, WeakReference<Eye> leftEye, WeakReference<Eye> rightEye, int formatDepthStencil)
	{
		// A single longSide x shortSide texture holds both eyes side by side, matching umax = 2 *
		// eye width in the mesh.
		frameBuffer = new GLFrameBuffer(d.longSide, d.shortSide, formatDepthStencil);
		frameBuffer.create();  //创建fbo, 纹理内存为d.longSide * d.shortSide

		String vScript ="attribute vec2 position;\n" +//标记为attribute的变量只能在vertex shader中使用
			"    attribute float vignette;\n" +
			"    attribute vec2 redTextureCoord;\n" +
			"    attribute vec2 greenTextureCoord;\n" +
			"    attribute vec2 blueTextureCoord;\n" +
			"    varying vec2 vRedTextureCoord;\n" +
			"    varying vec2 vBlueTextureCoord;\n" +
			"    varying vec2 vGreenTextureCoord;\n" +
			"    varying float vVignette;\n" +
			"    void main() {\n" +
			"    gl_Position = vec4(position, 0.0, 1.0);\n" +
			"    vRedTextureCoord = redTextureCoord;\n" +
			"    vGreenTextureCoord = greenTextureCoord;\n" +
			"    vBlueTextureCoord = blueTextureCoord;\n" +
			"    vVignette = vignette;\n" +
			"    }\n";

		String fScript =
		"precision mediump float;\n" +//float precision in fragment shaders
		"    varying vec2 vRedTextureCoord;\n" +
		"    varying vec2 vBlueTextureCoord;\n" +
		"    varying vec2 vGreenTextureCoord;\n" +
		"    varying float vVignette;\n" +
		"    uniform sampler2D texSampler;\n" +
		"    void main() {\n" +
		"    gl_FragColor = vVignette * vec4(texture2D(texSampler, vRedTextureCoord).r,\n" +
		"    texture2D(texSampler, vGreenTextureCoord).g,\n" +
		"    texture2D(texSampler, vBlueTextureCoord).b, 1.0);\n" +
		"    }\n";

		program = new GLProgram();
		// link throws if either shader fails to compile; a link failure leaves program id 0.
		program.link(vScript, fScript);

		leftMesh = new DistortionMesh(d, leftEye);
		rightMesh = new DistortionMesh(d, rightEye);

		leftMesh.setFrameBuffer(frameBuffer);
		rightMesh.setFrameBuffer(frameBuffer);

		leftMesh.setProgram(program);
		rightMesh.setProgram(program);
		// 生成失真网格，并上传顶点数据
		leftMesh.init();
		rightMesh.init();
	}

	/**
	 * The draw order matters: the left mesh is drawn before the right one. The type-1 mesh enables
	 * the attribute arrays that the type-2 mesh then reuses and disables.
	 */
	public void render(){
		// This returns to the binding recorded by the last restoreFrameBuffer.
		frameBuffer.unbind();

		//disable the effects to back frame buffer
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glDisable(GLES20.GL_BLEND);

		//left eye
		leftMesh.draw();

		//right eye
		rightMesh.draw();
	}

	/**
	 * Call this before scene rendering each frame; bind also records the current binding for the
	 * next unbind.
	 */
	public void restoreFrameBuffer(){
		frameBuffer.bind(); // 渲染到內置fbo中
	}
}
