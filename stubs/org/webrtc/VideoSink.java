// Stand-in for WebRTC's video sink interface.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
