package unnamed;

// Registers encoders on an encoder configuration.
public interface EncoderConfigurator {
    void configure(EncoderConfig config);
}
