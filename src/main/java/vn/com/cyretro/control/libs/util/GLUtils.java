/*
 * Reads the device's GL_MAX_TEXTURE_SIZE by building a short-lived off-screen OpenGL ES 2.0
 * context. It initializes the default EGL display, picks an RGBA 8-bit ES2 config, creates a
 * context and a 100x100 pbuffer surface, makes them current and queries the limit. It then unbinds
 * and destroys everything. The query needs a current context, which is why the throwaway surface
 * and context exist.
 */
package vn.com.cyretro.control.libs.util;

import android.opengl.EGL14;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GLUtils {
    public static int getMaxTextureSize() {
        final int[] maxTextureSize = new int[1];

        //Trying with EGL
        int[] version = new int[2];
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // version receives the EGL major and minor numbers, which are not used afterwards.
        egl.eglInitialize(display, version);

        int[] attributes = new int[] {
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs;
        int[] numConfigs = new int[1];
        // This first call passes a null array so it only counts the matching configs, letting the
        // array be sized for the second call.
        egl.eglChooseConfig(display, attributes, null, 0, numConfigs);

        int configSize = numConfigs[0];
        configs = new EGLConfig[configSize];
        egl.eglChooseConfig(display, attributes, configs, configSize, numConfigs);

        // Any matching config will do, so the first is taken.
        EGLConfig config = configs[0];

        int[] contextAttributes = new int[] {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };

        EGLContext context = egl.eglCreateContext(
                display, config, EGL10.EGL_NO_CONTEXT, contextAttributes);

        // The size does not matter; the query only needs some current surface.
        int[] surfaceAttributes = new int[] {
                EGL10.EGL_WIDTH, 100,
                EGL10.EGL_HEIGHT, 100,
                EGL10.EGL_NONE
        };

        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttributes);

        egl.eglMakeCurrent(display, surface, surface, context);

        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

        // The context is released from this thread before the surface and context are destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);

        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        return maxTextureSize[0];
    }
}
