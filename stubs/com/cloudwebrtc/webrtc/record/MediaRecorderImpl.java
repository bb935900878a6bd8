// Stand-in for flutter-webrtc's MediaRecorderImpl (com.cloudwebrtc.webrtc.record): nothing is recorded here.
package com.cloudwebrtc.webrtc.record;

public class MediaRecorderImpl {
    /** Stops the recording, then runs the caller's callback. */
    public static void stopRecording(MediaRecorderImpl recorder, Runnable onStopped) {
        onStopped.run();
    }
}
