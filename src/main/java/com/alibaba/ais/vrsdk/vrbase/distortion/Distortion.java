package com.alibaba.ais.vrsdk.vrbase.distortion;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.ais.vrsdk.vrbase.base.DeviceParams;

/**
 * Distortion correction: radial distortion model and display metrics.
 */
public class Distortion
{
	/**
	 * Both sides come from the real display size, so they do not depend on orientation: shortSide
	 * is never larger than longSide.
	 */
	public int longSide;
	public int shortSide;

	public float lensScale;

	/** The physical height of a pixel on the device in meters. */
	public float metersPerPixel;

	public float lensSeparation;

	public float lensTop;

	public float lensBottom;

	private DeviceParams deviceParams;

	public float clamp(float v, float a, float b) { return Math.max(a, Math.min(b, v));  }

	/** Returns the distorted radius. */
	public float distort(float radius) { return distortionFactor(radius) * radius; }

	/** Returns the factor by which the given radius is scaled by the distortion:
	 * 1 + k1 * r^2 + k2 * r^4.
	 */
	public float distortionFactor(float radius)
	{
		// The loop runs twice, so rn is r^2 and then r^4. Only coefficients 0 and 1 are read.
		// Example with r = 0.5: factor = 1 + k1 * 0.25 + k2 * 0.0625.
		float rSq = radius * radius;
		float factor = 1.0f;
		float rn = 1.0f;
		for (int i = 0; i < 2; ++i)
		{
			rn *= rSq;
			factor += DeviceParams.distortionCoefficients[i] * rn;
		}
		return factor;
	}

	public void loadDisplayParams(Context context)
	{
		deviceParams = DeviceParams.defaultParams;

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);

		// real screen size in pixels, including system decorations
		Point point = new Point();
		display.getRealSize(point);
		int realWidth = point.x;
		int realHeight = point.y;


		shortSide = realWidth > realHeight ? realHeight:realWidth;
		longSide =  realWidth <= realHeight ? realHeight:realWidth;

		// There are 0.0254 m per inch, so dividing by dots per inch gives meters per pixel. At 400
		// dpi this is 6.35e-5 m.
		metersPerPixel = 0.0254f/dm.ydpi;

		// lens parameters of the device
		lensSeparation = deviceParams.getScreenWidth();
		lensTop = deviceParams.getScreenHeight();
		lensScale = deviceParams.getLensDistance();
		lensBottom = deviceParams.getBorderSize();
	}
}
