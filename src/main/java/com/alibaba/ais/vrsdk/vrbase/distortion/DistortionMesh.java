/*
 * Builds and draws the lens-distortion mesh for one eye. generateMesh turns the eye's field of
 * view and the shared Distortion parameters into a 40x40 grid of interleaved vertices and a
 * triangle-strip index list. setupAttributes uploads both arrays and maps the nine floats of each
 * vertex onto shader attributes, and draw renders the strip from the framebuffer's colour texture.
 * The eye is held weakly, so generateMesh and draw return early once it is gone. setProgram and
 * setFrameBuffer must be called before init, and init needs a current GL context.
 */
package com.alibaba.ais.vrsdk.vrbase.distortion;

import android.opengl.GLES20;

import com.alibaba.ais.vrsdk.vrbase.base.Eye;
import com.alibaba.ais.vrsdk.vrbase.base.FieldOfView;
import com.alibaba.ais.vrsdk.vrbase.base.Viewport;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLFrameBuffer;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLProgram;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLVertexBuffer;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class DistortionMesh
{

	//vertex data
	public float[] vertexData = new float[40 * 40 * 9];
	/**
	 * There are 39 strips of 80 indices each, plus one degenerate index before every strip after
	 * the first: 3120 + 38 = 3158. Each vertex in vertexData holds nine floats: position xy,
	 * vignette, then the red, green and blue texture uv.
	 */
	public short[] indexData = new short[40 * 2 * 39 + (39 - 1)];

	private Distortion distortion;
	private GLProgram program;
	private GLVertexBuffer vertexBuffer;
	private int textureLocation;
	private GLFrameBuffer frameBuffer;
	private WeakReference<Eye> eyeRef;

	public DistortionMesh(Distortion distortion, WeakReference<Eye> e)
	{
		this.distortion = distortion;
		vertexBuffer = new GLVertexBuffer();
		eyeRef = e;
	}


	/** Builds the 40x40 vertex grid of the distortion mesh and its triangle strip indices. */
	public void generateMesh()
	{
		int nVer;
		int tIdx;
		short vIdx;
		float x, y;
		float u, v;
		float xOffset;
		float R, g;
		float rf;
		float ndcX, ndcY;
		float ndcLensCenterX, ndcLensCenterY;
		float umax, vmax;
		float uLensCenter;
		float vignette, xo, yo, r;

		float ncols = 40;
		float nrows = 40;

		Eye eye = eyeRef.get();
		if(eye == null) return;

		FieldOfView fov = eye.getFieldOfView();

		float left = (float)Math.tan(Math.toRadians(fov.getLeft()));
		float right = (float)Math.tan(Math.toRadians(fov.getRight()));
		float bottom = (float)Math.tan(Math.toRadians(fov.getBottom()));
		float top = (float)Math.tan(Math.toRadians(fov.getTop()));

		// An eye of type 2 starts one eye width along u, so its grid samples the second half of
		// the side-by-side texture; other types start at 0.
		xOffset = eye.getType() == 2 ? (left + right) : 0;

		float eyeWidth = right + left;
		vmax = top + bottom;
		uLensCenter = left + xOffset;

		float longMeters = distortion.longSide * distortion.metersPerPixel;
		float shortMeters = distortion.shortSide * distortion.metersPerPixel;
		float lensScale = distortion.lensScale;

		if(eye.getType() == 1){
			ndcLensCenterX = (longMeters / 2.0f - distortion.lensSeparation / 2.0f ) / lensScale;
			ndcLensCenterY = (distortion.lensTop - distortion.lensBottom) / lensScale;
		}else{
			ndcLensCenterX = distortion.lensSeparation / 2.0f / distortion.lensScale;
			ndcLensCenterY = (distortion.lensTop - distortion.lensBottom) / lensScale;
		}

		// the texture holds both eyes side by side
		umax = eyeWidth * 2.0f;
		// w is half the long side and hMeter the whole short side, both in lens units, so each eye
		// spans half the screen width.
		float w = longMeters / lensScale / 2.0f;
		float hMeter = shortMeters / lensScale;

		int idx = 0;
		for (int row = 0; row < nrows; ++row)
		{
			for (int col = 0; col < ncols; ++col)
			{
				// u runs over [xOffset/umax, (xOffset+eyeWidth)/umax], which is [0, 0.5] or [0.5,
				// 1]. In v, the 0.0f/vmax and vmax/vmax terms reduce to 0 and 1, so v runs from 0
				// to 1.
				u = xOffset / umax + eyeWidth / umax * (col / (ncols - 1.0f));
				v = 0.0f / vmax + vmax / vmax * (row / (nrows - 1.0f));

				x =  u * umax;
				xo = x - uLensCenter;
				y = v * vmax;
				yo = y - bottom;
				r = (float)Math.sqrt(yo * yo + xo * xo);
				// The secant iteration looks for r0 with distort(r0) ≈ r, starting from r/0.9 and
				// 0.9r. It stops once successive guesses differ by at most 0.0001, or when the
				// step is NaN, because the negated comparison is then true. At r = 0 the ratio
				// r0/r would be undefined, so R is 1.
				if (r > 0)
				{
					// invert the distortion with the secant method
					float r0 = r / 0.9f;
					float r1 = 0.9f * r;
					float err0 = r - distortion.distort(r0);
					while (true)
					{
						float prev = r0;
						r0 = r1;
						float step = r0 - prev;
						if (!(Math.abs(step) > 0.0001f))
						{
							break;
						}
						float err1 = r - distortion.distort(r0);
						r1 = r0 - step / (err1 - err0) * err1;
						err0 = err1;
					}
					// R is the undistorted radius divided by the sampled radius; multiplying xo
					// and yo by it moves the vertex to where the lens will show this grid point.
					R = r0 / r;
				}
				else
				{
					R = 1.f;
				}

				xo = xo * R;
				yo = yo * R;

				// The corrected offset plus the lens centre, divided by the eye's screen size in
				// lens units, gives a position in [0,1] that is later mapped to [-1,1].
				ndcY = (yo + ndcLensCenterY) / hMeter;
				ndcX = (xo + ndcLensCenterX) / w;

				// rd is r0, so distortionFactor(rd) * rd ≈ r. Scaling the corrected offset by g
				// therefore brings the texture coordinate back near the original grid point.
				float rd = r * R;

				if (rd > 0.0f){
					g = distortion.distortionFactor(rd);
				}
				else{
					g = 1.0f;
				}

				float gu = (xo * g + uLensCenter) / umax;
				float gv = (g * yo + bottom) / vmax;

				// rf is computed exactly like g, so the red coordinates in slots 3–4 equal the
				// green ones; blue in slots 7–8 uses the plain grid u, v.
				if (rd > 0.0f)
				{
					rf = distortion.distortionFactor(rd);
				}
				else
				{
					rf = 1.0f;
				}

				// fade out towards the edges of the eye's area
				float vignetteSize = 0.002f / R;
				// dist is how far the point lies outside the eye's area shrunk by vignetteSize on
				// every side. Inside it vignette is 1, and it falls linearly to 0; for example,
				// dist = vignetteSize/2 gives 0.5.
				float errX = x - this.distortion.clamp(x, xOffset + vignetteSize, xOffset + eyeWidth - vignetteSize);
				float errY = y - this.distortion.clamp(y, vignetteSize + 0.0f, vmax + 0.0f - vignetteSize);
				float dist = (float)Math.sqrt(errY * errY + errX * errX);
				vignette = 1.0f - this.distortion.clamp(dist / vignetteSize, 0.0f, 1.0f);


				vertexData[idx + 0] = ndcX * 2 - 1;
				vertexData[idx + 1] = ndcY * 2 - 1;
				vertexData[idx + 2] = vignette;
				vertexData[idx + 3] = (xo * rf + uLensCenter) / umax;
				vertexData[idx + 4] = (yo * rf + bottom) / vmax;
				vertexData[idx + 5] = gu;
				vertexData[idx + 6] = gv;
				vertexData[idx + 7] = u;
				vertexData[idx + 8] = v;

				idx += 9;
			}
		}


		vIdx = 0;
		tIdx = 0;

		// Rows alternate direction. Row 0 emits (40,0), (41,1) … (79,39). Row 1 repeats 39, then
		// emits (119,79) … (80,40). Short indices suffice because the maximum is 1599.
		for (int row = 0; row < nrows - 1; ++row)
		{
			if (row > 0)
			{
				// degenerate index joining consecutive strips
				indexData[tIdx] = indexData[tIdx - 1];
				++tIdx;
			}
			for (nVer = 0; nVer < ncols; ++nVer)
			{
				if (nVer > 0)
				{
					if ((row & 1) == 0)
					{
						vIdx++;
					}
					else
					{
						vIdx--;
					}
				}
				indexData[tIdx] = (short) (vIdx + (int)ncols);
				++tIdx;
				indexData[tIdx] = vIdx;
				++tIdx;
			}
			vIdx += (int)ncols;
		}
	}


	public void setupAttributes(){
		// setData must come before upload, since upload reads the arrays it copies.
		vertexBuffer.setData(vertexData, indexData);
		vertexBuffer.upload();

		int id = program.getProgramId();
		// 0x1406 is GL_FLOAT. The stride is 36 bytes per vertex, and the offsets 0, 8, 12, 20 and
		// 28 match the slot order written in generateMesh.
		int FLOAT = 0x1406;
		vertexBuffer.addAttribute(id,"position", FLOAT, 2, 9 * 4, 0);
		vertexBuffer.addAttribute(id,"vignette", FLOAT, 1, 9 * 4, 2 * 4);
		vertexBuffer.addAttribute(id,"redTextureCoord", FLOAT, 2, 9 * 4, 3 * 4);
		vertexBuffer.addAttribute(id,"greenTextureCoord", FLOAT, 2, 9 * 4 , 5 * 4);
		vertexBuffer.addAttribute(id,"blueTextureCoord", FLOAT, 2, 9 * 4 , 7 * 4);
	}

	/**
	 * Type 1 makes the program current and enables the attribute arrays. Type 2 only re-points
	 * them, relying on that enabled state, and disables them afterwards, so the type-1 mesh must
	 * be drawn first.
	 */
	public void draw()
	{
		Eye eye = eyeRef.get();
		if(eye == null) return;

		Viewport viewport = eye.getViewport();
		GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);

		if(eye.getType() == 1){
			program.use();
			vertexBuffer.bindAttributes(true);
		}
		else{
			vertexBuffer.bindAttributes(false);
		}

		// bind the frame buffer texture and draw the mesh
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1i(textureLocation, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,frameBuffer.getTexture().getTextureIds()[0]);
		// Mode 5 is GL_TRIANGLE_STRIP; offset 0 reads from the element buffer left bound by
		// bindAttributes.
		GLES20.glDrawElements(5,indexData.length,GLES20.GL_UNSIGNED_SHORT,0);

		if (eye.getType() == 2)
		{
			vertexBuffer.unbindAttributes();
			Objects.requireNonNull(program);
		}
	}

	/**
	 * program.use comes first because glUniform1i sets the uniform on the current program. Any
	 * exception is printed and swallowed, leaving the mesh partly set up.
	 */
	public void init(){
		try {
			program.use();
			generateMesh();
			setupAttributes();
			textureLocation = GLES20.glGetUniformLocation(program.getProgramId(), "texSampler");
			GLES20.glUniform1i(textureLocation, 0);
			Objects.requireNonNull(program);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}


	public void setFrameBuffer(GLFrameBuffer b){
		frameBuffer = b;
	}

	public void setProgram(GLProgram x){
		program = x;
	}
}
