/*
 * Calls coroutine plumbing and a group of small helper classes the way their callers do, and
 * checks each one by its return value, the side effects it collects, or the error it throws. A
 * TemporaryFolder supplies real files for the store-reading and one-shot-file cases, and JUnit
 * deletes them after each test. The value-class test checks equals and hashCode with null fields
 * and after a field changes.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.DeadObjectException;
import androidx.window.extensions.layout.WindowLayoutInfo;
import com.google.android.gms.common.api.Status;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The coroutine parts and the small parts, called as their callers call them. */
public class SmallPartsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A terminal continuation: invokeSuspend appends each incoming result to got in arrival order
     * and returns it unchanged, so a test can read what a continuation handed on.
     */
    static final class Completion extends BaseContinuation {
        final List<Object> got = new ArrayList<>();

        Completion() { super(null); }

        @Override public Object invokeSuspend(Object result) { got.add(result); return result; }
    }

    /**
     * This completion is static and shared by the direct invoke calls, so anything ever resumed
     * into it would pile up in got across tests.
     */
    static final Completion NONE = new Completion();

    @Test
    public void continuationHelperLoadsAndReadsTheStore() throws Exception {
        File file = tmp.newFile("store");
        Files.writeString(file.toPath(), "data");
        VersionCounter counter = new VersionCounter(1);
        Repository repo = new Repository(LazyKt.lazyOf(new StoreConnection(file)), counter);
        // The counter moves from 1 to 4 after the repository is built, which shows which version
        // each call reads: 1 unflagged, 4 flagged.
        counter.setVersion(4);
        // Mode 0 pairs the load with its flag; the load reads at the cached version, or the counter's when flagged.
        assertEquals(new Pair<>(new StoreSnapshot("data", "data".hashCode(), 1), false),
                new ContinuationHelper(repo, 7, 0).invoke(false, NONE));
        assertEquals(new Pair<>(new StoreSnapshot("data", "data".hashCode(), 4), true),
                new ContinuationHelper(repo, 7, 0).invoke(true, NONE));
        // Other modes read the store with retryCount; nothing stored gives null with hash 0.
        Repository empty = new Repository(LazyKt.lazyOf(new StoreConnection(new File(tmp.getRoot(), "none"))), counter);
        // The file does not exist, so there is no data and the hash is 0; the version is the 9
        // passed to the helper, not the counter's 4.
        assertEquals(new StoreSnapshot(null, 0, 9), new ContinuationHelper(empty, 9, 1).invoke(false, NONE));

        // A failed load (the store is a directory) becomes a LoadFailure with retryCount, or the counter when flagged.
        Repository broken = new Repository(LazyKt.lazyOf(new StoreConnection(tmp.newFolder("dir"))), counter);
        for (boolean flag : new boolean[] {false, true}) {
            // On failure the result is still a Pair, and its first element is the LoadFailure.
            Pair<?, ?> failed = (Pair<?, ?>) new ContinuationHelper(broken, 7, 0).invoke(flag, NONE);
            assertEquals(flag ? 4 : 7, ((LoadFailure) failed.getFirst()).getVersion());
        }
    }

    @Test
    public void continuationResumesAndAdapterHandlesUndelivered() {
        List<Object> seen = new ArrayList<>();
        Object[] answer = {"done"};
        SuspendingOperation op = (input, continuation) -> {
            ContinuationImpl self = (ContinuationImpl) continuation;
            seen.add(self.result);
            seen.add(self.label);
            if (answer[0] instanceof RuntimeException) throw (RuntimeException) answer[0];
            return answer[0];
        };
        Completion completion = new Completion();
        ContinuationImpl impl = new ContinuationImpl(op, completion);
        // The assertion below expects the operation to see the resumed value as its result and the
        // label with its top bit added, 2 | Integer.MIN_VALUE, not the plain 2 set here.
        impl.label = 2;
        impl.resumeWith("value");
        assertEquals(List.of("value", 2 | Integer.MIN_VALUE), seen);
        // The operation's return value, not the resumed input, is what reaches the completion.
        assertEquals(List.of("done"), completion.got);
        // Suspending again hands nothing on; a failure reaches the completion as a failed result.
        answer[0] = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        impl.resumeWith("again");
        // got still holds only the first result, so the suspended run handed nothing on.
        assertEquals(1, completion.got.size());
        RuntimeException boom = new RuntimeException("boom");
        answer[0] = boom;
        impl.resumeWith("last");
        // got.get(1) is a failed Kotlin Result, and throwOnFailure rethrows the very exception the
        // operation threw.
        assertSame(boom, assertThrows(RuntimeException.class, () -> kotlin.ResultKt.throwOnFailure(completion.got.get(1))));

        List<Object> handled = new ArrayList<>();
        List<Throwable> reported = new ArrayList<>();
        ExecutionContext context = reported::add;
        // Only the element reaches the handler; the exception and the second argument play no part
        // in what it receives.
        new ContinuationAdapter(handled::add, "element").invoke(new RuntimeException(), "ignored", context);
        assertEquals(List.of("element"), handled);
        RuntimeException handlerFailure = new RuntimeException("handler");
        new ContinuationAdapter(e -> { throw handlerFailure; }, "lost").invoke(null, null, context);
        // A handler failure is not rethrown to the caller; the context gets a wrapper whose cause
        // is that failure.
        assertSame(handlerFailure, reported.get(0).getCause());
    }

    @Test
    public void smallPartsDoTheirWork() throws Exception {
        ProviderBundle bundle = new ProviderBundle(() -> "a", () -> "b", () -> "c");
        // The index picks which of the bundle's three providers the adapter reads: 0 gives a, 1
        // gives b, 2 gives c.
        assertEquals(List.of("a", "b", "c"), List.of(new ProviderAdapter(bundle, 0).get(),
                new ProviderAdapter(bundle, 1).get(), new ProviderAdapter(bundle, 2).get()));

        Exception main = new Exception("main");
        Exception other = new Exception("other");
        ExceptionUtils.addSuppressed(main, other);
        // Adding an exception to itself neither throws nor adds anything, so only other is left
        // suppressed.
        ExceptionUtils.addSuppressed(main, main);
        assertArrayEquals(new Throwable[] {other}, main.getSuppressed());

        File file = tmp.newFile("once");
        OneShotFile once = new OneShotFile(file);
        assertSame(file, once.take());
        // take hands the file out once, and every later call gives null.
        assertNull(once.take());

        List<Object> ran = new ArrayList<>();
        DelayedRunnable delayed = new DelayedRunnable(5, () -> ran.add("run"));
        delayed.run();
        assertEquals(List.of("run"), ran);
        // toString starts with the delay in nanos and then the wrapped runnable's own string, here
        // the class name of a lambda defined in this test class.
        assertTrue(delayed.toString().startsWith("Delayed[nanos=5]unnamed.SmallPartsTest"));

        SizedBuffer first = new SizedBuffer(3, ByteBuffer.allocate(4));
        SizedBuffer second = new SizedBuffer(first.buffer(), 3);
        // The two constructors take length and buffer in opposite order; both report length 3, but
        // the first form reports code 1 and the second code 2.
        assertEquals(List.of(3, 1, 3, 2), List.of(first.length(), first.code(), second.length(), second.code()));

        Receiver receiver = new Receiver();
        receiver.value = "v1";
        // The observer hands the receiver's current value to the listener it is given, so v1 is
        // appended after the earlier run entry.
        new ForwardingObserver(receiver).accept((ValueListener) ran::add);
        assertEquals(List.of("run", "v1"), ran);

        List<WindowLayoutInfo> layouts = new ArrayList<>();
        WindowLayoutConsumer consumer = layouts::add;
        WindowLayoutInfo info = new WindowLayoutInfo(List.of());
        // invoke hands the layout info, unchanged, to the consumer's accept.
        new WindowLayoutInfoForwarder(1, consumer, WindowLayoutConsumer.class, "accept", "", 0).invoke(info);
        assertEquals(List.of(info), layouts);

        // The wrapper reads INPUT_FORMAT from the source config's map, so 35 comes back out.
        assertEquals(35, new ConfigWrapper(new SourceConfig(Map.of(ConfigKeys.INPUT_FORMAT, 35))).getInputFormat());
        Config session = SessionFactory.DEFAULT.create(new SessionParams(Map.of("k", "v")), 2);
        assertEquals("v", session.retrieveOption("k"));
        // The session keeps the params' own options and stores the create call's second argument,
        // 2, under CAPTURE_MODE.
        assertEquals(2, session.retrieveOption(ConfigKeys.CAPTURE_MODE));

        Status status = RemoteCallback.statusFromRemoteException(new DeadObjectException("gone"));
        // A DeadObjectException maps to status code 19, and the message is the exception's simple
        // class name, a colon, then its message.
        assertEquals(19, status.statusCode);
        assertEquals("DeadObjectException: gone", status.statusMessage);
    }

    /**
     * Two kinds, so the key test can change nothing but the kind.
     */
    enum Kind implements KeyKind { A, B }

    @Test
    public void valueClassRules() {
        // A null argument is rejected with a NullPointerException.
        assertThrows(NullPointerException.class, () -> ProvidesNullChecks.requireNonNullProvides(null));

        // Null fields compare and hash without throwing.
        assertEquals(new TokenResult(null, 5, null), new TokenResult(null, 5, null));
        // Equal instances with null fields must also give equal hash codes.
        assertEquals(new TokenResult(null, 5, null).hashCode(), new TokenResult(null, 5, null).hashCode());
        assertNotEquals(new TokenResult(null, 5, null), new TokenResult("t", 5, null));

        KeyBuilder parts = new KeyBuilder();
        parts.name = "cam";
        parts.kind = Kind.A;
        CompositeKey key = new CompositeKey(parts);
        assertEquals(key, new CompositeKey(parts));
        assertEquals(key.hashCode(), new CompositeKey(parts).hashCode());
        parts.kind = Kind.B;
        // key was built while kind was A and now differs from a key built after kind became B, so
        // a key keeps the values it read at construction instead of following the builder.
        assertNotEquals(key, new CompositeKey(parts));

        AudioTrackMessage track = new AudioTrackMessage("1", "en", "en", true, null, 48000L, null, "aac");
        AudioTrackMessage same = new AudioTrackMessage("1", "en", "en", true, null, 48000L, null, "aac");
        assertEquals(track, same);
        assertEquals(track.hashCode(), same.hashCode());
        // Only the fifth argument differs, null against 1L, and that alone breaks equality.
        assertNotEquals(track, new AudioTrackMessage("1", "en", "en", true, 1L, 48000L, null, "aac"));
    }
}
