/*
 * Value key for a media period: equality and hashing cover all four fields, so two keys for the
 * same period uid still differ when their ad indexes or window sequence numbers differ.
 */
package unnamed;

import java.util.Objects;

/** Identifies a media period: its uid and, for an ad, the ad group and the ad within it. */
public final class PeriodKey {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInGroup;
    public final long windowSequenceNumber;

    public PeriodKey(Object periodUid, int adGroupIndex, int adIndexInGroup, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInGroup = adIndexInGroup;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    public PeriodKey(Object periodUid, long windowSequenceNumber) {
        // Content periods take -1 for both ad indexes.
        this(periodUid, -1, -1, windowSequenceNumber);
    }

    /**
     * -1 is the no-ad marker that the two-argument constructor sets, so keys built with it are
     * never ads.
     */
    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PeriodKey)) {
            return false;
        }
        PeriodKey other = (PeriodKey) o;
        return Objects.equals(periodUid, other.periodUid) && adGroupIndex == other.adGroupIndex
                && adIndexInGroup == other.adIndexInGroup && windowSequenceNumber == other.windowSequenceNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, adGroupIndex, adIndexInGroup, windowSequenceNumber);
    }
}
