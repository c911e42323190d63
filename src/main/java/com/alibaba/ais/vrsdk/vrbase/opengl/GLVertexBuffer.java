/*
 * Holds interleaved vertex floats and 16-bit indices, uploads them into one array buffer and one
 * element buffer, and records attribute layouts to bind at draw time. The calls go in this order:
 * setData, upload, addAttribute for each attribute, then bindAttributes before drawing and
 * unbindAttributes after.
 */
package com.alibaba.ais.vrsdk.vrbase.opengl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class GLVertexBuffer
{

	private float[] vertices;
	private short[] indices;
	private int[] bufferIds = new int[2];
	private FloatBuffer vertexBuffer;
	private ShortBuffer indexBuffer;
	private ArrayList<VertexAttribute> attributes = new ArrayList<>(20);

	private class VertexAttribute
	{
		public int location;
		public int type;
		public int size;
		public int stride;
		public int offset;

		/**
		 * The name is not stored; addAttribute uses it only to look up the location.
		 */
		public VertexAttribute(String name, int std, int size, int stride, int offset)
		{
			this.type = std;
			this.size = size;
			this.stride = stride;
			this.offset = offset;
		}
	}

	public void addAttribute(int program, String name, int std, int size, int stride, int offset)
	{
		VertexAttribute attribute = new VertexAttribute(name, std, size, stride, offset);
		// glGetAttribLocation returns -1 when the name is not an active attribute of the program.
		attribute.location = GLES20.glGetAttribLocation(program, name);
		attributes.add(attribute);
	}

	/**
	 * Re-points every attribute at the array buffer; useProgram only decides whether the arrays
	 * are also enabled. The element buffer stays bound, so glDrawElements with offset 0 reads
	 * these indices.
	 */
	public void bindAttributes(boolean useProgram)
	{
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0]);
		for (int i = 0; i < attributes.size(); ++i)
		{
			VertexAttribute vs = attributes.get(i);
			// type must be one of GL_BYTE, GL_UNSIGNED_BYTE, GL_SHORT, GL_UNSIGNED_SHORT, GL_FIXED, or GL_FLOAT
			GLES20.glVertexAttribPointer(vs.location, vs.size, vs.type, false, vs.stride, vs.offset);
			if (useProgram)
			{
				GLES20.glEnableVertexAttribArray(vs.location);
			}
		}
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferIds[1]);
	}

	/**
	 * Sizes are in bytes: 4 per float and 2 per short. Each call generates new buffer names, and
	 * both targets are unbound at the end.
	 */
	public void upload()
	{
		GLES20.glGenBuffers(bufferIds.length, bufferIds, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0]);
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * vertices.length, vertexBuffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferIds[1]);
		GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, 2 * indices.length, indexBuffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
	}

	/**
	 * The input arrays are copied into private arrays and into direct, native-order buffers for
	 * GL. Positions are reset to 0 so glBufferData reads from the start.
	 */
	public void setData(float[] vs, short[] id)
	{
		vertices = new float[vs.length];
		indices = new short[id.length];
		vertexBuffer = ByteBuffer.allocateDirect(4 * vertices.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indexBuffer = ByteBuffer.allocateDirect(2 * indices.length).order(ByteOrder.nativeOrder()).asShortBuffer();
		System.arraycopy(vs, 0, vertices, 0, vs.length);
		System.arraycopy(id, 0, indices, 0, id.length);
		((Buffer) vertexBuffer.put(vs)).position(0);
		((Buffer) indexBuffer.put(indices)).position(0);
	}

	/**
	 * Disables every recorded location and unbinds both buffer targets.
	 */
	public void unbindAttributes()
	{
		for (int i = 0; i < attributes.size(); ++i)
		{
			VertexAttribute vs = attributes.get(i);
			GLES20.glDisableVertexAttribArray(vs.location);
		}
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
	}
}
