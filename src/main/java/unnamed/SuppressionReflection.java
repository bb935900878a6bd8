package unnamed;

import java.lang.reflect.Method;

// Throwable.addSuppressed(Throwable) found by reflection, or null where it is missing.
public final class SuppressionReflection {
    public static final Method addSuppressedMethod = find();

    private SuppressionReflection() {
    }

    private static Method find() {
        for (Method method : Throwable.class.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.getName().equals("addSuppressed") && params.length == 1 && params[0] == Throwable.class) {
                return method;
            }
        }
        return null;
    }
}
