// Stand-in for WebRTC's video frame: one captured frame, handed on to the sinks as it is.
package org.webrtc;

public class VideoFrame {
    public VideoFrame(int rotation, long timestampNs) {
    }
}
