/*
 * Declares Java bindings to a native image library, loaded once when the class initializes; every
 * native method except createEngine takes a long handle, the type createEngine returns.
 */
package mellerel.doc.reader;

import android.util.Log;

public class NativeImage {
	public native long createEngine();
	public native int loadImage(long engHandle, byte[] imgData, int imgLen);
	public native int getImageWidth(long engHandle);
	public native int getImageHeight(long engHandle);
	public native int getImageComponent(long engHandle);
	/**
	 * Returns a long rather than a Java array.
	 */
	public native long getImageDataEx(long engHandle);
	public native int freeImage(long engHandle);
	public native int closeEngine(long engHandle);
	
	static {
		try {
			// The platform maps this name to its library file, such as libimageengine.so on
			// Android.
			System.loadLibrary("imageengine");
		} catch (Exception ex) {
			Log.e("JNI", ex.toString());
		}
	}
	
	@Override
	public void finalize() {
	
	}	
}
