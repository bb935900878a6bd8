/*
 * Passes Android audio device add and remove callbacks on to an AudioRouteMonitor. Each time, it
 * recomputes the monitor's capabilities from the monitor's context, attributes and routed device.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

public final class AudioDevicesListener extends AudioDeviceCallback {
    public final AudioRouteMonitor host;

    public AudioDevicesListener(AudioRouteMonitor host) {
        this.host = host;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        AudioRouteMonitor monitor = this.host;
        monitor.onCapabilitiesChanged(DeviceCapabilities.resolve(monitor.context, monitor.attributes, monitor.routedDevice));
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        AudioRouteMonitor monitor = this.host;
        // The routed device is cleared before resolve when it was among those removed, so resolve
        // no longer sees it.
        if (MathUtil.contains(removedDevices, monitor.routedDevice)) {
            monitor.routedDevice = null;
        }
        monitor.onCapabilitiesChanged(DeviceCapabilities.resolve(monitor.context, monitor.attributes, monitor.routedDevice));
    }
}
