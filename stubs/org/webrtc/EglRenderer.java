// Stand-in for WebRTC's EglRenderer (org.webrtc): keeps whether its EGL surface and context are live.
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public final String name;
    public boolean hasEglSurface;
    public boolean released;

    public EglRenderer(String name) {
        this.name = name;
    }

    /** On the render thread: drops the EGL surface, then runs the caller's completion. */
    public static void a(EglRenderer renderer, Runnable completionCallback) {
        renderer.hasEglSurface = false;
        completionCallback.run();
    }

    /** On the render thread: releases surface and context, then lets the waiting caller go on. */
    public static void d(EglRenderer renderer, CountDownLatch completionLatch) {
        renderer.hasEglSurface = false;
        renderer.released = true;
        completionLatch.countDown();
    }
}
