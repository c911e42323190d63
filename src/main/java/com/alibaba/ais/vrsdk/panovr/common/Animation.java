package com.alibaba.ais.vrsdk.panovr.common;

import android.opengl.GLES20;

import com.alibaba.ais.vrsdk.panovr.common.geometry.Geometry;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLTexture;

import java.util.Calendar;

public class Animation {

	private boolean		animating;

	private double		startTime;

	private Geometry	geometry;

	private GLTexture	texture;

	public void setGeometry(Geometry g) {
		this.geometry = g;
	}

	public void setTexture(GLTexture texture) {
		this.texture = texture;
	}

	/**
	 * Geometry must be set before this call. startTime is wall-clock milliseconds.
	 */
	public void start() {
		this.animating = true;
		final Calendar cl = Calendar.getInstance();

		this.startTime = cl.getTimeInMillis();
		geometry.setBlendRatio(0);
	}

	public void update() {
		// On the first images there is no old texture to fade from, and the new one shows as is.
		if (this.animating && this.texture != null) {
			this.texture.bind(0);
			final Calendar cl = Calendar.getInstance();
			double curTime = cl.getTimeInMillis();
			// A zero start time means start() never ran. The texture is still bound on this path.
			if (this.startTime == 0) {
				return;
			}

			double passedTime = curTime - this.startTime;
			// The fade takes one second (times are in milliseconds).
			double newPassDelta = passedTime / 1000.0F;

			if (this.texture.getTextureUnit() == GLES20.GL_TEXTURE0) {
				geometry.setBlendRatio((float) newPassDelta);
			}
			else {
				geometry.setBlendRatio(1 - (float) newPassDelta);
			}

			// On finish the ratio snaps to the new texture's unit (1 when this old texture is on
			// GL_TEXTURE0, 0 otherwise), and this texture is released.
			if (newPassDelta >= 1.0) {
				this.animating = false;
				if (this.texture.getTextureUnit() == GLES20.GL_TEXTURE0) {
					geometry.setBlendRatio(1);
				}
				else {
					geometry.setBlendRatio(0);
				}
				this.texture.release();
			}

		}
	}
}
