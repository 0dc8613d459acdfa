/*
 * Reads the OpenGL ES 2.0 maximum texture size by building a throwaway EGL setup. It initializes
 * the default display, picks an ES2 config with 8-bit red, green, blue and alpha channels and no
 * depth or stencil buffer, and creates a context and a 100x100 pbuffer surface. It makes them
 * current so the GL query has a context, then releases and destroys everything before returning
 * the value.
 */
package vn.com.cyretro.viewcontroller.cropimage.imagecrop.util;

import android.opengl.EGL14;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GLUtils {
    public static int getMaxTextureSize() {
      int[] dims = new int[2];
      EGL10 egl = (EGL10) EGLContext.getEGL();
      EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
      egl.eglInitialize(dpy, dims);
      int[] configAttr = {
          EGL10.EGL_DEPTH_SIZE, 0,
          EGL10.EGL_STENCIL_SIZE, 0,
          EGL10.EGL_RED_SIZE, 8,
          EGL10.EGL_GREEN_SIZE, 8,
          EGL10.EGL_BLUE_SIZE, 8,
          EGL10.EGL_ALPHA_SIZE, 8,
          EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
          EGL10.EGL_NONE
      };
      int[] numConfig = new int[1];
      // The first call passes a null array only to learn how many configs match, and the second
      // call fills an array of exactly that size.
      egl.eglChooseConfig(dpy, configAttr, null, 0, numConfig);
      EGLConfig[] configs = new EGLConfig[numConfig[0]];
      egl.eglChooseConfig(dpy, configAttr, configs, configs.length, numConfig);
      EGLConfig config = configs[0];
      int[] ctxAttrib = {
          EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
          EGL10.EGL_NONE
      };
      EGLContext ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrib);
      int[] surfAttr = {
          EGL10.EGL_WIDTH, 100,
          EGL10.EGL_HEIGHT, 100,
          EGL10.EGL_NONE
      };
      EGLSurface surf = egl.eglCreatePbufferSurface(dpy, config, surfAttr);
      // GLES20 calls act on the current context, so glGetIntegerv below needs this binding to
      // return a real limit.
      egl.eglMakeCurrent(dpy, surf, surf, ctx);
      int[] maxSize = new int[1];
      GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
      // Unbinds before destroying, so the surface and context are not current when they are
      // deleted and the display is terminated.
      egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
      egl.eglDestroySurface(dpy, surf);
      egl.eglDestroyContext(dpy, ctx);
      egl.eglTerminate(dpy);
      return maxSize[0];
    }
  }
