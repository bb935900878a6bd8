package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Qualifier for the background executor.
@Retention(RetentionPolicy.RUNTIME)
public @interface BackgroundExecutor {
}
