/*
 * Immutable value describing one audio track: id, label, language, a selection flag, and an
 * optional bitrate, sample rate, channel count and codec. Equality, hashing and the string form
 * all cover every field, so two messages built from the same values compare equal and hash alike.
 */
package unnamed;

public final class AudioTrackMessage {

    public final Long bitrate;

    public final Long channelCount;

    public final String codec;

    public final String id;

    public final String label;

    public final String language;
    public final boolean selected;

    public final Long sampleRate;

    public AudioTrackMessage(String id, String label, String language, boolean selected, Long bitrate, Long sampleRate, Long channelCount, String codec) {
        this.id = id;
        this.label = label;
        this.language = language;
        this.selected = selected;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.codec = codec;
    }

    @Override
    public final boolean equals(Object obj) {
        // Requires this exact class rather than instanceof, so null or any other class returns
        // false.
        if (obj != null && obj.getClass().equals(AudioTrackMessage.class)) {
            // The same instance skips the field comparison and falls through to true.
            if (this != obj) {
                AudioTrackMessage audioTrackMessage = (AudioTrackMessage) obj;
                // Fields are compared in constructor order through MessageUtils.deepEquals, and
                // the first mismatch returns false. The boolean is boxed so that it goes through
                // the same helper.
                if (!MessageUtils.deepEquals(this.id, audioTrackMessage.id) || !MessageUtils.deepEquals(this.label, audioTrackMessage.label) || !MessageUtils.deepEquals(this.language, audioTrackMessage.language) || !MessageUtils.deepEquals(Boolean.valueOf(this.selected), Boolean.valueOf(audioTrackMessage.selected)) || !MessageUtils.deepEquals(this.bitrate, audioTrackMessage.bitrate) || !MessageUtils.deepEquals(this.sampleRate, audioTrackMessage.sampleRate) || !MessageUtils.deepEquals(this.channelCount, audioTrackMessage.channelCount) || !MessageUtils.deepEquals(this.codec, audioTrackMessage.codec)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the class hash and folds in the fields in the order id, label, language,
        // selected, bitrate, sampleRate, channelCount, codec. Each step multiplies the running
        // value by 31 and adds the next field's deep hash.
        return MessageUtils.deepHash(this.codec) + ((MessageUtils.deepHash(this.channelCount) + ((MessageUtils.deepHash(this.sampleRate) + ((MessageUtils.deepHash(this.bitrate) + ((MessageUtils.deepHash(Boolean.valueOf(this.selected)) + ((MessageUtils.deepHash(this.language) + ((MessageUtils.deepHash(this.label) + ((MessageUtils.deepHash(this.id) + (AudioTrackMessage.class.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AudioTrackMessage(id=");
        sb.append(this.id);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", language=");
        sb.append(this.language);
        // The selected flag is printed under the label isSelected.
        sb.append(", isSelected=");
        sb.append(this.selected);
        sb.append(", bitrate=");
        sb.append(this.bitrate);
        sb.append(", sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", channelCount=");
        sb.append(this.channelCount);
        sb.append(", codec=");
        sb.append(this.codec);
        sb.append(')');
        return sb.toString();
    }
}
