/*
 * Runs MultiplexCallback under several kind numbers and TaskRunnable through several of its
 * branches, on Robolectric's main Looper, where posted work runs only when a test idles it. The
 * first constructor argument picks what the shared class does with the object it is given. Each
 * test pairs a kind with that object and checks the visible effect: bytes written, events
 * delivered, a scanner closed, a future cancelled or a reply filled in.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskKindsTest {
    @Test
    public void cuesAreSampledButWrittenOnlyFromTheSeekTime() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CueSampleExtractor extractor = new CueSampleExtractor(out);
        extractor.seekTimeUs = 5000;
        MultiplexCallback cues = new MultiplexCallback(6, extractor);
        // Both cues are sampled, but only the second is written; its span, 4000 to 6000, reaches
        // past the seek time of 5000, while the first ends at 4000.
        cues.accept(new TimedCues(List.of("early"), 1000, 3000));
        cues.accept(new TimedCues(List.of("late"), 4000, 2000));
        assertEquals(2, extractor.samples.size());
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
        // A written record is the start time as a long, then the encoded length as an int, then
        // CueCodec's bytes for the duration and the cue texts.
        assertEquals(4000, in.readLong());
        assertArrayEquals(CueCodec.encode(2000, List.of("late")), in.readNBytes(in.readInt()));
        // Nothing follows the one record, so the early cue wrote nothing.
        assertEquals(0, in.available());
        List<TimedCues> sunk = new ArrayList<>();
        TimedCues timed = new TimedCues(List.of(), 0, 1);
        // Kind 1 with a sink passes the same TimedCues object straight through.
        new MultiplexCallback(1, (TimedCuesSink) sunk::add).accept(timed);
        assertEquals(List.of(timed), sunk);
    }

    @Test
    public void kindFiveSendsEventsNowOthersPostThem() {
        EventHub hub = new EventHub();
        List<String> got = new ArrayList<>();
        hub.listeners.add((time, args) -> got.add(time + args.name));
        new MultiplexCallback(5, hub).dispatchEvent(1, new EventArgs("a", null));
        new MultiplexCallback(4, hub).dispatchEvent(2, new EventArgs("b", null));
        // Kind 5 calls the listeners at once; kind 4 only posts, so 2b shows up after the looper
        // idles.
        assertEquals(List.of("1a"), got);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1a", "2b"), got);
    }

    @Test
    public void completionsAndViewMatching() throws Exception {
        CompletedTask task = new CompletedTask();
        TaskHolder holder = new TaskHolder().follow(task);
        com.google.mlkit.vision.barcode.BarcodeScanner scanner = new com.google.mlkit.vision.barcode.BarcodeScanner();
        holder.completionSource.addListener(new MultiplexCallback(0, scanner));
        assertFalse(scanner.closed);
        task.trySetResult("x");
        // Kind 0 closes the scanner when the followed task completes, not when the listener is
        // added.
        assertTrue(scanner.closed);
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture<?> future = executor.schedule(() -> {}, 1, TimeUnit.HOURS);
        // Kind 1 cancels the future on completion; the one-hour delay keeps the future from
        // finishing first.
        new MultiplexCallback(1, future).onComplete(task);
        assertTrue(future.isCancelled());
        executor.shutdown();

        Button button = new Button(RuntimeEnvironment.getApplication());
        // A view matches when it is an instance of any listed class, and an empty array matches
        // nothing.
        assertTrue(new MultiplexCallback(1, new Class[]{View.class, TextView.class}).matchesViewType(button));
        assertFalse(new MultiplexCallback(1, new Class[]{android.widget.ImageView.class}).matchesViewType(button));
        assertFalse(new MultiplexCallback(1, new Class[0]).matchesViewType(button));
    }

    @Test
    public void taskRunnableBranches() {
        AppHarness.Reply io = new AppHarness.Reply();
        new TaskRunnable(10, io, new FileNotFoundException()).run();
        assertEquals("io", io.code);
        // Kind 10 reports the exception to the reply with code io and the exception's simple class
        // name as the message.
        assertEquals("FileNotFoundException", io.message);
        // A refresh forces the load even while one is pending.
        PlaylistTracker tracker = new PlaylistTracker(null);
        PlaylistBundle bundle = new PlaylistBundle(android.net.Uri.parse("a.m3u8"), () -> "list");
        tracker.bundles.put(bundle.uri, bundle);
        bundle.loadPending = true;
        new PlaylistRefreshTask(new ValueHolder(new PlaylistTracker(tracker)), new android.os.Handler(Looper.getMainLooper())).schedule(new MediaPlaylist(bundle.uri, 0), 10);
        // The refresh runs once the looper has advanced 10 ms, the delay passed to schedule.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        assertEquals("list", bundle.playlist);
        TaskCompletion done = new TaskCompletion(), failed = new TaskCompletion();
        new TaskRunnable(15, (TaskCallable) () -> 3, done).run();
        new TaskRunnable(15, (TaskCallable) () -> { throw new IOException("x"); }, failed).run();
        assertEquals(3, done.join());
        // Kind 15 completes the completion with the callable's value, or completes it
        // exceptionally when the callable throws.
        assertTrue(failed.isCompletedExceptionally());
        List<String> codes = new ArrayList<>();
        MethodResult big = new MethodResult() {
            @Override public void success(Object result) { throw new OutOfMemoryError(); }
            @Override public void error(String code, String message, Object details) { codes.add(code); }
            @Override public void notImplemented() {}
        };
        new TaskRunnable(28, new ResultHolder(big), "bytes").run();
        // Kind 28 turns an OutOfMemoryError thrown from success into an error reply with code
        // out_of_memory.
        assertEquals(List.of("out_of_memory"), codes);
        int[] fallbacks = {0};
        PendingFuture ok = new PendingFuture(), cancelled = new PendingFuture();
        ok.complete(1);
        cancelled.cancel(true);
        new TaskRunnable(99, ok, (Invocable) () -> fallbacks[0]++).run();
        new TaskRunnable(99, cancelled, (Invocable) () -> fallbacks[0]++).run();
        // Across one completed and one cancelled future, the invocable runs once in total.
        assertEquals(1, fallbacks[0]);
        DecoderHost host = new DecoderHost("cfg", (p, c) -> c + "!");
        host.load(null, Runnable::run);
        // A direct executor makes load finish before returning, so pendingResult already holds the
        // decoder's output, cfg!.
        assertEquals("cfg!", host.pendingResult.get());
    }
}
