// Stand-in for WebRTC's EglRenderer (org.webrtc): no EGL here, so its render-thread steps only run the caller's completion.
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    /** On the render thread: drops the EGL surface, then runs the caller's completion. */
    public static void releaseEglSurface(EglRenderer renderer, Runnable completionCallback) {
        completionCallback.run();
    }

    /** On the render thread: releases surface and context, then lets the waiting caller go on. */
    public static void release(EglRenderer renderer, CountDownLatch completionLatch) {
        completionLatch.countDown();
    }
}
