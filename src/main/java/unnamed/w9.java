package unnamed;

// Registers encoders on an encoder configuration.
public interface w9 {
    void configure(o90 config);
}
