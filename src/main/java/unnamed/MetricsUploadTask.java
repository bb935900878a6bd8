/*
 * Sums dropped-event counts per log source from the store, passes the map to the uploader, then
 * runs MultiplexCallback kind 8 with this task.
 */
package unnamed;

import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.Map;

// Hands the dropped-event counts per log source to the uploader, then resets them.
public final class MetricsUploadTask implements Runnable {
    public final LocalEventStore store;
    private final ItemConsumer uploader;

    public MetricsUploadTask(LocalEventStore store, ItemConsumer uploader) {
        this.store = store;
        this.uploader = uploader;
    }

    @Override
    public void run() {
        Map<String, Long> dropped = new LinkedHashMap<>();
        // Summing across reasons folds each source's rows into one total, ordered by source name;
        // try-with-resources closes the cursor.
        try (Cursor cursor = store.getDatabase().rawQuery("SELECT log_source, SUM(events_dropped_count) FROM log_event_dropped GROUP BY log_source ORDER BY log_source", new String[0])) {
            while (cursor.moveToNext()) {
                dropped.put(cursor.getString(0), cursor.getLong(1));
            }
        }
        // The uploader gets the counts before the follow-up callback runs.
        uploader.accept(dropped);
        new MultiplexCallback(8, this).call();
    }
}
