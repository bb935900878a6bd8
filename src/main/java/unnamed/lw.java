package unnamed;

// Subtitle decoder factory: which formats it takes, the parser for one, and how its cues replace earlier ones.
public interface lw {
    g12 a(vk0 format);

    boolean e(vk0 format);

    int f(vk0 format);
}
