/*
 * Immutable key pairing a lifecycle owner's hash with a camera identifier; equality, hashing and
 * the text form all cover both fields.
 */
package unnamed;

public final class CameraKey {
    public final int lifecycleOwnerHash;
    public final CameraId cameraIdentifier;

    public CameraKey(int lifecycleOwnerHash, CameraId cameraIdentifier) {
        this.lifecycleOwnerHash = lifecycleOwnerHash;
        this.cameraIdentifier = cameraIdentifier;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CameraKey)) {
            return false;
        }
        CameraKey key = (CameraKey) o;
        // cameraIdentifier must be non-null here and in hashCode.
        return this.lifecycleOwnerHash == key.lifecycleOwnerHash && this.cameraIdentifier.equals(key.cameraIdentifier);
    }

    public int hashCode() {
        // Example: with lifecycleOwnerHash 0 this is (0 ^ 1000003) * 1000003, overflowing int,
        // then XORed with the identifier's hash.
        return ((this.lifecycleOwnerHash ^ 1000003) * 1000003) ^ this.cameraIdentifier.hashCode();
    }

    public String toString() {
        return "Key{lifecycleOwnerHash=" + this.lifecycleOwnerHash + ", cameraIdentifier=" + this.cameraIdentifier + "}";
    }
}
