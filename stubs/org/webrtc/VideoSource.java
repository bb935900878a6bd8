// Stand-in for WebRTC's video source: captured frames go to the sinks added to it (the native
// track source's part).
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource {
    public final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    /** Hands a captured frame to every sink of the source. */
    public static void deliverFrame(VideoSource source, VideoFrame frame) {
        for (VideoSink sink : source.sinks) {
            sink.onFrame(frame);
        }
    }
}
