// Stand-in for flutter-webrtc's MediaRecorderImpl (com.cloudwebrtc.webrtc.record): records a track to a file.
package com.cloudwebrtc.webrtc.record;

public class MediaRecorderImpl {
    public final Integer id;
    public boolean recording;

    public MediaRecorderImpl(Integer id) {
        this.id = id;
    }

    /** Ends the recording, then runs the caller's callback. */
    public static void a(MediaRecorderImpl recorder, Runnable onStopped) {
        recorder.recording = false;
        onStopped.run();
    }
}
