// Stand-in for androidx.core's IconCompat; the code only holds it in a field.
package androidx.core.graphics.drawable;

public class IconCompat {
}
