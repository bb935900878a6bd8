/*
 * Wraps an integer alternate-group id as a metadata item. Two instances are equal exactly when
 * their ids match, and the hash is the id itself, so equal groups always hash alike.
 */
package unnamed;

public final class AlternateGroup implements MetadataItem {
    public final int groupId;

    public AlternateGroup(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlternateGroup)) {
            return false;
        }
        // instanceof would accept subclasses, but the class is final, so only AlternateGroup
        // instances reach this id comparison.
        return this.groupId == ((AlternateGroup) obj).groupId;
    }

    @Override
    public final int hashCode() {
        return this.groupId;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // For id 2 this renders as "Mp4AlternateGroup: 2".
        sb.append("Mp4AlternateGroup: ");
        sb.append(this.groupId);
        return sb.toString();
    }
}
