/*
 * Rejects a null value by passing a fixed message to Errors.fail; non-null values return at once.
 */
package unnamed;

public abstract class ProvidesNullChecks {
    public static void requireNonNullProvides(Object o) {
        if (o != null) {
            return;
        }
        Errors.fail(
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
