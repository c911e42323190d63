/*
 * Wraps an offscreen framebuffer with an RGBA colour texture and an optional depth and/or stencil
 * renderbuffer. The constructor makes the renderbuffer and the texture object, and create
 * allocates the texture and attaches everything. bind and unbind switch to the framebuffer and
 * back to whatever was bound before. bind records the previous binding on each call, so unbind
 * restores the binding seen by the most recent bind. All methods need a current GL context.
 */
package com.alibaba.ais.vrsdk.vrbase.opengl;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.util.Log;

import java.nio.IntBuffer;

public class GLFrameBuffer
{
	private GLTexture texture;
	private int[] frameBufferId = new int[1];
	/**
	 * This holds the framebuffer bound before the last bind; it starts at 0, the default
	 * framebuffer.
	 */
	private IntBuffer previousFrameBuffer = IntBuffer.allocate(1);
	private IntBuffer renderBufferId = IntBuffer.allocate(1);
	private boolean hasDepth = true;
	private boolean hasStencil = false;

	public abstract static class DepthStencilFormat
	{
	}


	/**
	 * For depthFormat, 0 gives 16-bit depth. 2 gives packed depth24/stencil8 when the extension is
	 * listed, otherwise 16-bit depth only. 5 gives 8-bit stencil only. Any other value creates no
	 * renderbuffer.
	 */
	public GLFrameBuffer(int width, int height, int depthFormat)
	{
		texture = new GLTexture(GLES20.GL_TEXTURE_2D, 1, width, height);
		String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
		// depth only
		if (depthFormat == 0)
		{
			GLES20.glGenRenderbuffers(1,  renderBufferId);
			GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderBufferId.array()[0]);
			GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
			hasDepth = true;
			hasStencil = false;
		}
		// packed depth and stencil
		else if (depthFormat == 2)
		{
			GLES20.glGenRenderbuffers(1,  renderBufferId);
			GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderBufferId.array()[0]);
			// check for packed stencil depth package
			if (extensions.contains("GL_OES_packed_depth_stencil"))
			{
				GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES30.GL_DEPTH24_STENCIL8, width, height);
				// Stencil is enabled only if the packed storage call raised no GL error; depth
				// stays marked available either way.
				int err = GLES20.glGetError();
				hasDepth = true;
				if (err == GLES20.GL_NO_ERROR)
					hasStencil = true;
			}
			else
			{
				Log.e("GLFrameBuffer", "no stencil support due to no DEPTH_24_STENCIL_8 extension support");
				GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
				hasStencil = false;
			}
		}
		// stencil only
		else if(depthFormat == 5){
			hasDepth = false;
			hasStencil = true;
			GLES20.glGenRenderbuffers(1,  renderBufferId);
			GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderBufferId.array()[0]);
			GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_STENCIL_INDEX8, width, height);
		} else {
			hasDepth = false;
			hasStencil = false;
		}
	}


	public void bind()
	{
		// cache the previous frame buffer
		GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFrameBuffer);
		// If this framebuffer is already bound, recording it would make unbind a no-op, so 0 is
		// stored instead.
		if (previousFrameBuffer.array()[0] == frameBufferId[0])
		{
			Log.e("GLFrameBuffer", "failed to get previous frame buffer id " + frameBufferId[0]);
			previousFrameBuffer.array()[0] = 0; // reset to 0
		}

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId[0]);

	}

	/**
	 * The order is: allocate the texture, generate the framebuffer, bind it (saving the previous
	 * binding), attach, check completeness, then restore.
	 */
	public void create()
	{
		texture.allocate(GLES20.GL_TEXTURE0);  //glActiveTexture(GLES20.GL_TEXTURE0) 创建与默认纹理单元的目标绑定
		GLES20.glGenFramebuffers(1, frameBufferId, 0);
		bind();
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture.getTextureIds()[0], 0);
		// In packed mode the same renderbuffer goes to both the depth and the stencil attachment;
		// id 0 clears an attachment.
		if(hasDepth)
			GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderBufferId.array()[0]);
		else
			GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, 0);
		if(hasStencil)
		{
			GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_STENCIL_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderBufferId.array()[0]);
		}
		else
			GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_STENCIL_ATTACHMENT, GLES20.GL_RENDERBUFFER, 0);
		int s = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
		// On failure this throws while this framebuffer is still bound.
		if (s != GLES20.GL_FRAMEBUFFER_COMPLETE)
			throw new RuntimeException("frame buffer status " + GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER));
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFrameBuffer.array()[0]);
	}

	public GLTexture getTexture()
	{
		return texture;
	}

	public void unbind()
	{
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFrameBuffer.array()[0]);
	}
}
