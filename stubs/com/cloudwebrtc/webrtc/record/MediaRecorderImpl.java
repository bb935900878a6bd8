// Stand-in for flutter-webrtc's MediaRecorderImpl (com.cloudwebrtc.webrtc.record): records a track to a file.
package com.cloudwebrtc.webrtc.record;

import java.io.File;

public class MediaRecorderImpl {
    public final Integer id;
    public File file;
    public boolean recording;

    public MediaRecorderImpl(Integer id) {
        this.id = id;
    }

    public void startRecording(File file) {
        this.file = file;
        recording = true;
    }

    /** Ends the recording, then runs the caller's callback. */
    public static void a(MediaRecorderImpl recorder, Runnable onStopped) {
        recorder.recording = false;
        onStopped.run();
    }
}
