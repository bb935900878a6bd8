/*
 * Attaches one throwable to another as suppressed. The getClass calls act as null checks, and
 * suppressing a throwable into itself does nothing. When the SDK level is unknown or at least 19,
 * addSuppressed is called directly; on lower levels a reflected method is used, and any failure of
 * that call is rethrown unchanged.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ExceptionUtils {
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        exception.getClass();
        suppressed.getClass();
        // Throwable.addSuppressed throws IllegalArgumentException for self-suppression, so that
        // case returns first.
        if (exception == suppressed) {
            return;
        }
        Integer version = PlatformVersion.sdkInt;
        if (version == null || version.intValue() >= 19) {
            exception.addSuppressed(suppressed);
            return;
        }
        Method method = SuppressionReflection.addSuppressedMethod;
        if (method != null) {
            try {
                method.invoke(exception, suppressed);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
