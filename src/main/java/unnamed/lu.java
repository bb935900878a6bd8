package unnamed;

// Metadata decoder factory: whether a format is supported.
public interface lu {
    boolean e(vk0 format);
}
