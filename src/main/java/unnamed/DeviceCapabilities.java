/*
 * Works out which audio encodings an output accepts and its largest channel count. resolve
 * collects encodings into a sorted set. They come from the routed device, or else the first HDMI
 * output, and on API 33+ also from the direct profiles for the given attributes. It then returns
 * DEFAULT or a new instance. equals and hashCode compare by content, so two resolves that give the
 * same result compare equal.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioProfile;
import android.os.Build;

import java.util.Arrays;
import java.util.TreeSet;

/** The encodings an audio output plays and its largest channel count. */
public final class DeviceCapabilities {
    /**
     * The shared fallback that resolve returns when it finds no encodings.
     */
    public static final DeviceCapabilities DEFAULT = new DeviceCapabilities(new int[] {2}, 2);

    public final int[] encodings;
    public final int maxChannelCount;

    public DeviceCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    /**
     * Reads the routed device, else the first HDMI output, plus (API 33+) the direct profiles for
     * the attributes. With neither, plain 16-bit stereo PCM.
     */
    public static DeviceCapabilities resolve(Context context, PlaybackAttributes attributes, AudioDeviceInfo routedDevice) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A routed device from the caller takes priority, and the HDMI search runs only when none
        // is given.
        AudioDeviceInfo device = routedDevice;
        if (device == null && audioManager != null) {
            // The search stops at the first HDMI, HDMI ARC or HDMI eARC output, in the order
            // AudioManager lists them.
            for (AudioDeviceInfo output : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                int type = output.getType();
                if (type == AudioDeviceInfo.TYPE_HDMI || type == AudioDeviceInfo.TYPE_HDMI_ARC || type == AudioDeviceInfo.TYPE_HDMI_EARC) {
                    device = output;
                    break;
                }
            }
        }
        // The TreeSet drops codes reported by both the device and the profiles and keeps them in
        // ascending order, so equal capabilities give equal arrays.
        TreeSet<Integer> encodings = new TreeSet<>();
        int maxChannels = 0;
        if (device != null) {
            for (int encoding : device.getEncodings()) {
                encodings.add(encoding);
            }
            // An empty list of channel counts leaves maxChannels at 0, and it becomes 2 below.
            for (int count : device.getChannelCounts()) {
                maxChannels = Math.max(maxChannels, count);
            }
        }
        if (Build.VERSION.SDK_INT >= 33 && audioManager != null && attributes != null) {
            for (AudioProfile profile : audioManager.getDirectProfilesForAttributes(attributes.audioAttributes)) {
                encodings.add(profile.getFormat());
                for (int mask : profile.getChannelMasks()) {
                    // A channel mask has one set bit per channel, so its bit count is the channel
                    // count; mask 0b1100 gives 2.
                    maxChannels = Math.max(maxChannels, Integer.bitCount(mask));
                }
            }
        }
        // When no encodings are found, any channel count found is dropped and DEFAULT is returned.
        if (encodings.isEmpty()) {
            return DEFAULT;
        }
        // Encoding 2 is added to every non-default result; device encodings {5, 6} become [2, 5,
        // 6].
        encodings.add(2);
        return new DeviceCapabilities(encodings.stream().mapToInt(Integer::intValue).toArray(), maxChannels == 0 ? 2 : maxChannels);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeviceCapabilities)) {
            return false;
        }
        DeviceCapabilities other = (DeviceCapabilities) obj;
        return maxChannelCount == other.maxChannelCount && Arrays.equals(encodings, other.encodings);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal instances hash alike.
        return maxChannelCount + 31 * Arrays.hashCode(encodings);
    }
}
