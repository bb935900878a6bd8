// Stand-in for WebRTC's video frame: rotation and capture time of one frame.
package org.webrtc;

public class VideoFrame {
    public final int rotation;
    public final long timestampNs;

    public VideoFrame(int rotation, long timestampNs) {
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }
}
