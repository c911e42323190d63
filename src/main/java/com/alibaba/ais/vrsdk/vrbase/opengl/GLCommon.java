/*
 * Declares an empty class with no fields or methods.
 */
package com.alibaba.ais.vrsdk.vrbase.opengl;

public class GLCommon
{
}
