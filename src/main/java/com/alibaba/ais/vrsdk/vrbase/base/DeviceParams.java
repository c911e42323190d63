/*
 * Holds one device's screen width and height, lens distance and border size. The constructor sets
 * these once and only getters read them. There is also one shared default instance and one shared
 * two-element array of distortion coefficients.
 */
package com.alibaba.ais.vrsdk.vrbase.base;

public class DeviceParams {
	
	    // screen
		private float screenWidth;
		private float screenHeight;
		
		// lens
		private float lensDistance;
		private float borderSize;
		
		// lens distortion coefficients
		public static float[] distortionCoefficients = new float[]{0.441f, 0.156f};
		
		public static DeviceParams defaultParams =  new DeviceParams(0.06f, 0.035f, 0.042f, 0.003f);
		
	   public DeviceParams(float width, float height, float distance, float border) {
         this.screenWidth = width;
         this.screenHeight = height;
         this.lensDistance = distance;
         this.borderSize = border;
	   }
	   
	   public float getBorderSize() {
		   return this.borderSize;
	   }
	   
	   public float getScreenWidth() {
		   return this.screenWidth;
	   }
	   
	   public float getLensDistance() {
		   return this.lensDistance;
	   }
	   
	   public float getScreenHeight(){
		   return this.screenHeight;
	   }
}
