/*
 * Owns one or more GL texture names for a single target and fills the first one in one of four
 * ways: empty RGBA storage of the given size, an external OES texture, a Bitmap, or a cube map
 * from six Bitmaps. Each fill method activates the given unit, generates all names, configures
 * textureIds[0], unbinds it, and records the unit for bind and getTextureUnit. release deletes the
 * names at most once.
 */
package com.alibaba.ais.vrsdk.vrbase.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class GLTexture
{
	private int target;
	private int[] textureIds;
	/**
	 * This holds the GL_TEXTUREi enum value passed to glActiveTexture, not an index; it is 0 until
	 * a fill method runs.
	 */
	private int textureUnit;
	private int width;
	private int height;
	private boolean released = false;

	/**
	 * width and height are only used by allocate for a GL_TEXTURE_2D target.
	 */
	public GLTexture(int target,int numberOfTextures, int w, int h){
		textureIds = new int[numberOfTextures];
		this.width = w;
		this.height = h;
		this.target = target;
	}

	/**
	 * 纹理参数设置方法 ，过滤方式和拉伸方式
	 */
	public static void setDefaultParams(){

		// These calls act on whatever is bound to GL_TEXTURE_2D on the active unit.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		//当像素超出了纹理坐标范围
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
	}

	/**
	 * The argument picks an index into textureIds, while the active unit comes from the stored
	 * field.
	 */
	public void bind(int textureUnit){
		GLES20.glActiveTexture(this.textureUnit);
		GLES20.glBindTexture(this.target, textureIds[textureUnit]);
	}

	public void allocate(int textureUnit){
		GLES20.glActiveTexture(textureUnit);

		//创建多个纹理
		GLES20.glGenTextures(textureIds.length,textureIds,0);
		GLES20.glBindTexture(this.target,textureIds[0]);

		// Other targets are only generated and bound here, with no parameters or storage.
		if(this.target == GLES20.GL_TEXTURE_2D)
		{
			// empty texture storage of width x height
			GLES20.glTexImage2D(this.target,0,GLES20.GL_RGBA,
					width,height,0,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,null);
			setDefaultParams();
		}
		else if(this.target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
		{
			// An external OES texture gets nearest filtering and edge clamping; no storage is
			// allocated for it.
			GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
					GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
					GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}

		GLES20.glBindTexture(this.target,0);
		this.textureUnit = textureUnit;
	}

	/**
	 * The size comes from the bitmap, not from width and height. setDefaultParams sets
	 * GL_TEXTURE_2D parameters, so they only apply when the target is GL_TEXTURE_2D.
	 */
	public void loadBitmap(int textureUnit, Bitmap bitmap){

		GLES20.glActiveTexture(textureUnit);
		//创建多个纹理
		GLES20.glGenTextures(textureIds.length,textureIds,0);
		GLES20.glBindTexture(this.target,textureIds[0]);

		//set default params
		setDefaultParams();

		//设定位图
		GLUtils.texImage2D(this.target, 0, bitmap, 0);

		GLES20.glBindTexture(this.target,0); //later glActiveTexture will not affect the texture
		this.textureUnit = textureUnit;
	}

	/**
	 * Parameters are set on GL_TEXTURE_CUBE_MAP, so the target needs to be that. bitmaps needs at
	 * least six entries, in the order -X, +X, -Y, +Y, -Z, +Z.
	 */
	public void loadCubeMap(int textureUnit, Bitmap[] bitmaps){
		GLES20.glActiveTexture(textureUnit);
		//创建多个纹理
		GLES20.glGenTextures(textureIds.length,textureIds,0);
		GLES20.glBindTexture(this.target,textureIds[0]);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);

		//6个面
		GLUtils.texImage2D(GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_X, 0, bitmaps[0], 0);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X, 0, bitmaps[1], 0);

		GLUtils.texImage2D(GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, 0, bitmaps[2], 0);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Y, 0, bitmaps[3], 0);

		GLUtils.texImage2D(GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, 0, bitmaps[4], 0);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, 0, bitmaps[5], 0);

		GLES20.glBindTexture(this.target,0); //later glActiveTexture will not affect the texture
		this.textureUnit = textureUnit;
	}

	/**
	 * The released flag keeps a second call from deleting the names again.
	 */
	public void release(){
		if(!released) {
			GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
			released = true;
		}
	}

	/**
	 * Returns the internal array itself, so callers see later changes to it.
	 */
	public int[] getTextureIds()
	{
		return textureIds;
	}

	public int getTextureUnit()
	{
		return textureUnit;
	}
}
