package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

/** Creates a decoder for its config from a provider off the caller's thread; the result lands in pendingResult. */
public final class DecoderHost {
    private static final int MAX_ATTEMPTS = 3;

    public final Object config;
    public final BiFunction<CompositeProvider, Object, Object> factory;
    public final AtomicReference<Object> pendingResult = new AtomicReference<>();

    public DecoderHost(Object config, BiFunction<CompositeProvider, Object, Object> factory) {
        this.config = config;
        this.factory = factory;
    }

    public void load(CompositeProvider provider, Executor executor) {
        executor.execute(new TaskRunnable(18, this, provider));
    }

    /** Retries a failed creation until MAX_ATTEMPTS; the last failure is thrown. */
    public Object createResult(CompositeProvider provider, Object config, int attempt) {
        try {
            return factory.apply(provider, config);
        } catch (RuntimeException e) {
            if (attempt + 1 >= MAX_ATTEMPTS) {
                throw e;
            }
            return createResult(provider, config, attempt + 1);
        }
    }
}
