// Stand-in for the device's com.google.android.gles_jni.EGLContextImpl (android-all's makes a native GLImpl).
// EGL10.EGL_NO_CONTEXT is one of these, made when libGDX's Android backend first touches EGL10; under
// Robolectric no native GL library exists, so this one holds its handle and has no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
