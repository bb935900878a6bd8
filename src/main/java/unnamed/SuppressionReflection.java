package unnamed;

import java.lang.reflect.Method;

// Throwable.addSuppressed(Throwable) found by reflection, or null where it is missing.
public final class SuppressionReflection {
    public static final Method addSuppressedMethod = find();

    private SuppressionReflection() {
    }

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
