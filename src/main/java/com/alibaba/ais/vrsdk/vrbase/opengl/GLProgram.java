/*
 * Compiles a vertex and a fragment shader from source, links them into a program, and keeps its id
 * for use.
 */
package com.alibaba.ais.vrsdk.vrbase.opengl;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.IntBuffer;

public class GLProgram
{

	private int programId;

	public GLProgram(){
		IntBuffer result = IntBuffer.allocate(1);
	}

	/**
	 * Throws if either shader fails to compile. A link failure is logged, the program is deleted,
	 * and both the returned and stored ids become 0, so use() then binds program 0.
	 */
	public int link(String vs, String fs) throws RuntimeException{
		int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vs);
		if(vertex == 0){  //fail to compile
			throw new RuntimeException("failed to load vertex Shader");
		}

		int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fs);
		if(fragment == 0){
			throw new RuntimeException("failed to load fragment Shader");
		}

		int id = GLES20.glCreateProgram();
		if(id != 0){
			GLES20.glAttachShader(id, vertex);
			GLES20.glAttachShader(id, fragment);
			GLES20.glLinkProgram(id);

			//检查链接是否成功
			int[] status = new int[1];
			status[0] = GLES20.GL_FALSE;
			GLES20.glGetProgramiv(id,GLES20.GL_LINK_STATUS,status,0);
			if(status[0] != GLES20.GL_TRUE)
			{
				Log.e("GLProgram","couldn't link program");
				Log.e("GLProgram",GLES20.glGetProgramInfoLog(id));
				GLES20.glDeleteProgram(id);
				id = 0;
			}
		}

		programId = id;
		return id;
	}

	/** The name the callers use for {@link #link(String, String)}. */
	public int compile(String vs, String fs) {
		return link(vs, fs);
	}

	public int getProgramId(){
		return programId;
	}

	/**
	 * Returns 0 if the shader cannot be created or does not compile; the log message includes the
	 * shader type enum.
	 */
	public int compileShader(int type, String src){
		int shader = GLES20.glCreateShader(type);
		if(shader != 0){
			GLES20.glShaderSource(shader,src);
			GLES20.glCompileShader(shader);

			int[] status = new int[1];
			GLES20.glGetShaderiv(shader,GLES20.GL_COMPILE_STATUS,status, 0);
			if(status[0] == GLES20.GL_FALSE)
			{
				String info = GLES20.glGetShaderInfoLog(shader);
				GLES20.glDeleteShader(shader);
				Log.e("GLProgram","Couldn't compile shader " + type + " : " + info);
				shader = 0;
			}
		}

		return shader;
	}

	public void use(){
		GLES20.glUseProgram(programId);
	}
}
