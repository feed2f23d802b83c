// Stand-in for the device's javax.microedition.khronos.egl.EGLContext (android-all's hands out a native
// EGL). Under Robolectric there is no GPU: getEGL() answers with an EGL10 that has one display and reports
// one config, enough for libGDX's Android backend to find GLES 2.0 (AndroidGraphics.checkGL20); every other
// EGL call answers "no". It comes ahead of android-all on the test classpath.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGLDisplay DISPLAY = new EGLDisplay() { };
    private static final EGLConfig CONFIG = new EGLConfig() { };
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (egl, method, args) -> {
                switch (method.getName()) {
                    case "eglGetDisplay":
                        return DISPLAY;
                    case "eglInitialize":
                        if (args[1] != null) {
                            ((int[]) args[1])[0] = 1;
                            ((int[]) args[1])[1] = 4;
                        }
                        return true;
                    case "eglChooseConfig":
                        if (args[2] != null && (Integer) args[3] > 0)
                            ((EGLConfig[]) args[2])[0] = CONFIG;
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglTerminate":
                        return true;
                    case "eglGetError":
                        return EGL10.EGL_SUCCESS;
                    case "hashCode":
                        return System.identityHashCode(egl);
                    case "equals":
                        return egl == args[0];
                    case "toString":
                        return "EGL10 stand-in";
                }
                return method.getReturnType() == boolean.class ? false : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
