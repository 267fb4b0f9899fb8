/*
 * Declares two static native methods, init and render, implemented outside Java.
 */
package com.example.h264dec.display;

public class OpenGLESDisplay {
	public static native void init(int width, int height, int surface);
	public static native void render(int size);
}
