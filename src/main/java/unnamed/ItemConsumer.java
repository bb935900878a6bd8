/*
 * Takes one item at a time; MetricsUploadTask hands it the dropped-event counts.
 */
package unnamed;

public interface ItemConsumer {
    void accept(Object item);
}
