package unnamed;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import java.util.*;
import java.util.concurrent.Executor;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L6: MediaDocumentProvider's decoder choice and its other kinds. */
@RunWith(RobolectricTestRunner.class)
public class DecoderKindsTest {
    static vk0 format(String mime) { return new vk0(mime, List.of()); }

    @Test
    public void choosesSubtitleAndMetadataDecoders() {
        MediaDocumentProvider subtitles = MediaDocumentProvider.callback, metadata = MediaDocumentProvider.array;
        // MIME type, parser, cue replacement
        Object[][] parsers = {{"text/x-ssa", ey1.class, 1}, {"application/x-mp4-vtt", rs0.class, 2},
            {"application/ttml+xml", q72.class, 1}, {"application/x-subrip", u02.class, 1}, {"text/vtt", if1.class, 1},
            {"application/x-quicktime-tx3g", t72.class, 2}, {"application/pgs", st1.class, 2},
            {"application/vobsub", st1.class, 2}, {"application/dvbsubs", t70.class, 2}};
        for (Object[] each : parsers) {
            vk0 f = format((String) each[0]);
            assertSame(each[1], subtitles.a(f).getClass());
            assertEquals(each[2], subtitles.f(f));
            assertTrue(subtitles.e(f) && !metadata.e(f));
        }
        assertEquals(2, subtitles.g());
        Object[][] decoders = {{"application/id3", ps0.class}, {"application/x-emsg", r5.class},
            {"application/x-scte35", px1.class}, {"application/x-icy", ks0.class}, {"application/vnd.dvb.ait", r5.class}};
        for (Object[] each : decoders) {
            vk0 f = format((String) each[0]);
            assertSame(each[1], metadata.createDecoder(f).getClass());
            assertTrue(metadata.e(f) && !subtitles.e(f));
        }
        // Unsupported MIME types are refused by every chooser.
        vk0 audio = format("audio/mp4a-latm");
        assertFalse(subtitles.e(audio) || metadata.e(audio));
        assertEquals("Unsupported MIME type: audio/mp4a-latm",
                assertThrows(IllegalArgumentException.class, () -> subtitles.a(audio)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> subtitles.f(format("application/id3")));
        assertThrows(IllegalArgumentException.class, () -> metadata.createDecoder(format("text/vtt")));
    }

    static final Continuation<Object> NONE = new Continuation<Object>() {
        public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        public void resumeWith(Object r) { }
    };

    static final List<String> LOG = new ArrayList<>();

    /** Upper-case names don't want the data; names starting with "x" fail their clean-up. */
    record Migration(String name) implements DataMigration {
        public Object shouldMigrate(Object data, Continuation c) { return name.equals(name.toLowerCase()); }
        public Object migrate(Object data, Continuation c) { return data + name; }
        public Object cleanUp(Continuation c) {
            LOG.add(name);
            if (name.startsWith("x")) throw new IllegalStateException(name);
            return Unit.INSTANCE;
        }
    }

    @Test
    public void otherKindsDoTheirWork() throws Throwable {
        MediaDocumentProvider provider = new MediaDocumentProvider(1);
        byte[] bytes = {1};
        assertSame(bytes, provider.apply(bytes));
        o90 encoders = new o90();
        provider.configure(encoders);
        assertEquals(20, encoders.encoders.size());
        Executor executor = Runnable::run;
        assertSame(executor, ((ua0) provider.create(new ec(Map.of(new ik1(ed.class, Executor.class), executor)))).executor);

        byte[] encoded = MediaDocumentProvider.encodeBundles(42L, new uu0(Arrays.asList("hi", null)));
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(encoded, 0, encoded.length);
        parcel.setDataPosition(0);
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        assertEquals(42L, bundle.getLong("d"));
        ArrayList<Bundle> cues = bundle.getParcelableArrayList("c");
        assertEquals("hi", cues.get(0).getCharSequence("0").toString());
        assertNull(cues.get(1));

        assertEquals("a_b_c", MediaDocumentProvider.sanitizeName(" a/b\\c "));
        assertNull(MediaDocumentProvider.sanitizeName("  "));
        MediaDocumentProvider.INSTANCE = null;
        MediaDocumentProvider.ensureInstance();
        Object made = MediaDocumentProvider.INSTANCE;
        MediaDocumentProvider.ensureInstance();
        assertSame(made, MediaDocumentProvider.INSTANCE);
        BinaryMessenger messenger = new BinaryMessenger();
        assertEquals(18, new MediaDocumentProvider(messenger).type);
        assertTrue(messenger.handlers.get("flutter/deferredcomponent") instanceof fq0);

        // Wanted migrations run in order, clean-ups after the update, failures gathered.
        pz updater = (transform, c) -> {
            Object stored = ((Function2) transform).invoke("v", c);
            LOG.add("stored " + stored);
            return stored;
        };
        provider.retrieveFrames(List.of(new Migration("a"), new Migration("B"), new Migration("c")), updater, NONE);
        assertEquals(List.of("stored vac", "a", "c"), LOG);
        LOG.clear();
        IllegalStateException failed = assertThrows(IllegalStateException.class, () -> provider.retrieveFrames(
                List.of(new Migration("xa"), new Migration("b"), new Migration("xc")), updater, NONE));
        assertEquals("xa", failed.getMessage());
        assertEquals("xc", failed.getSuppressed()[0].getMessage());
        assertEquals(List.of("stored vxabxc", "xa", "b", "xc"), LOG);
    }
}
