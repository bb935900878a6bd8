/*
 * Value type: equals and hashCode both use the time and the position, so equal points can key hash
 * maps and sets.
 */
package unnamed;

/** A time and the byte position to read from for it. */
public final class SeekPoint {
    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SeekPoint)) {
            return false;
        }
        SeekPoint other = (SeekPoint) obj;
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public int hashCode() {
        // E.g. time 2 and position 5 hash to 31 * 2 + 5 = 67.
        return 31 * Long.hashCode(timeUs) + Long.hashCode(position);
    }
}
