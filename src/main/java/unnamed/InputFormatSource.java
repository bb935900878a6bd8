/*
 * A ConfigAccessor that also reports an input format as an int.
 */
package unnamed;

public interface InputFormatSource extends ConfigAccessor {
    int getInputFormat();
}
