/*
 * Names a payload encoding; two instances are equal and hash alike exactly when their name strings
 * match, so they can serve as map keys.
 */
package unnamed;

// How a transport's payload is encoded, by name ("json", "proto").
public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PayloadEncoding && ((PayloadEncoding) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
