/*
 * Keeps the last DeviceCapabilities resolved for the context, attributes and routed device. A new
 * value reaches the listener only when it differs from that one. register resolves the first value
 * and returns it without calling the listener, then registers an AudioDevicesListener on the main
 * looper.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** Follows the audio outputs and tells the listener when the playable capabilities change. */
public final class AudioRouteMonitor {
    public final Context context;
    public final Consumer<DeviceCapabilities> listener;
    public PlaybackAttributes attributes;
    public AudioDeviceInfo routedDevice;
    public DeviceCapabilities capabilities;

    public AudioRouteMonitor(Context context, PlaybackAttributes attributes, Consumer<DeviceCapabilities> listener) {
        this.context = context;
        this.attributes = attributes;
        this.listener = listener;
    }

    /** Starts listening for device changes and returns the current capabilities. */
    public DeviceCapabilities register() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        capabilities = DeviceCapabilities.resolve(context, attributes, routedDevice);
        audioManager.registerAudioDeviceCallback(new AudioDevicesListener(this), new Handler(Looper.getMainLooper()));
        return capabilities;
    }

    public void onCapabilitiesChanged(DeviceCapabilities newCapabilities) {
        // Compared with equals against the value register set, so an identical result from a
        // device event is dropped.
        if (!newCapabilities.equals(capabilities)) {
            capabilities = newCapabilities;
            listener.accept(newCapabilities);
        }
    }
}
