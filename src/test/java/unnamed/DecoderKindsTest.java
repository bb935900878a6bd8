/*
 * Robolectric tests for the kinds of MediaDocumentProvider. Two shared instances choose subtitle
 * parsers and metadata decoders by MIME type, and each refuses the other's types and any
 * unsupported type. Other instances pass bytes through, register encoders, build a component from
 * a component map, encode cues into a parcelled Bundle, sanitize names, keep one shared instance
 * and install a deferred-component handler. runMigrations is checked on its order, on which
 * clean-ups it runs, and on how it gathers failures.
 */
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

/** MediaDocumentProvider's decoder choice and its other kinds. */
@RunWith(RobolectricTestRunner.class)
public class DecoderKindsTest {
    /**
     * A Format holding only a MIME type, with no initialization data.
     */
    static Format format(String mime) { return new Format(mime, List.of()); }

    @Test
    public void choosesSubtitleAndMetadataDecoders() {
        // callback chooses subtitle parsers and array chooses metadata decoders; each row below is
        // checked against both.
        MediaDocumentProvider subtitles = MediaDocumentProvider.callback, metadata = MediaDocumentProvider.array;
        // MIME type, parser, cue replacement
        Object[][] parsers = {{"text/x-ssa", SsaParser.class, 1}, {"application/x-mp4-vtt", Mp4WebvttParser.class, 2},
            {"application/ttml+xml", TtmlParser.class, 1}, {"application/x-subrip", SubripParser.class, 1}, {"text/vtt", WebvttParser.class, 1},
            {"application/x-quicktime-tx3g", Tx3gParser.class, 2}, {"application/pgs", BitmapSubtitleParser.class, 2},
            {"application/vobsub", BitmapSubtitleParser.class, 2}, {"application/dvbsubs", DvbParser.class, 2}};
        for (Object[] each : parsers) {
            Format f = format((String) each[0]);
            assertSame(each[1], subtitles.createParser(f).getClass());
            // getCueReplacementBehavior must give the number in each row's third column.
            assertEquals(each[2], subtitles.getCueReplacementBehavior(f));
            assertTrue(subtitles.supportsFormat(f) && !metadata.supportsFormat(f));
        }
        // The subtitle chooser gives mode 2 through g.
        assertEquals(2, subtitles.g());
        Object[][] decoders = {{"application/id3", Id3Decoder.class}, {"application/x-emsg", EventMessageOrAitDecoder.class},
            {"application/x-scte35", SpliceInfoDecoder.class}, {"application/x-icy", IcyDecoder.class}, {"application/vnd.dvb.ait", EventMessageOrAitDecoder.class}};
        for (Object[] each : decoders) {
            Format f = format((String) each[0]);
            // The emsg and DVB AIT types both map to the same decoder class.
            assertSame(each[1], metadata.createDecoder(f).getClass());
            assertTrue(metadata.supportsFormat(f) && !subtitles.supportsFormat(f));
        }
        // Unsupported MIME types are refused by every chooser.
        Format audio = format("audio/mp4a-latm");
        assertFalse(subtitles.supportsFormat(audio) || metadata.supportsFormat(audio));
        assertEquals("Unsupported MIME type: audio/mp4a-latm",
                assertThrows(IllegalArgumentException.class, () -> subtitles.createParser(audio)).getMessage());
        // Each chooser throws IllegalArgumentException for a type from the other's table.
        assertThrows(IllegalArgumentException.class, () -> subtitles.getCueReplacementBehavior(format("application/id3")));
        assertThrows(IllegalArgumentException.class, () -> metadata.createDecoder(format("text/vtt")));
    }

    /**
     * Continuation handed to the coroutine-style methods; resumeWith does nothing with its result.
     */
    static final Continuation<Object> NONE = new Continuation<Object>() {
        public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        public void resumeWith(Object r) { }
    };

    /**
     * Shared by the migrations and the updater; it is cleared between the two runs, so each check
     * sees one run.
     */
    static final List<String> LOG = new ArrayList<>();

    /** Upper-case names don't want the data; names starting with "x" fail their clean-up. */
    record Migration(String name) implements DataMigration {
        /**
         * Wanted only when the name is all lower case, so "B" is skipped and "xa", "b" and "xc"
         * are all wanted.
         */
        public Object shouldMigrate(Object data, Continuation c) { return name.equals(name.toLowerCase()); }
        /**
         * Appends the name to the data, so running a and then c on "v" gives "vac".
         */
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
        // As a transformer, kind 1 returns the very array it is given.
        assertSame(bytes, provider.apply(bytes));
        EncoderConfig encoders = new EncoderConfig();
        provider.configure(encoders);
        // configure must add 20 encoder registrations.
        assertEquals(20, encoders.encoders.size());
        Executor executor = Runnable::run;
        // create takes the Executor qualified as BackgroundExecutor from the component map and
        // keeps it in the component it builds.
        assertSame(executor, ((ExecutorComponent) provider.create(new ComponentMap(Map.of(new QualifiedType(BackgroundExecutor.class, Executor.class), executor)))).executor);

        // Encodes a timestamp and cues into parcelled Bundle bytes, read back below: key "d" holds
        // the long, and key "c" holds one Bundle per cue, with null for a null cue.
        byte[] encoded = MediaDocumentProvider.encodeBundles(42L, new CueList(Arrays.asList("hi", null)));
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(encoded, 0, encoded.length);
        parcel.setDataPosition(0);
        // The test's class loader is passed so that the nested Bundles can be rebuilt.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        assertEquals(42L, bundle.getLong("d"));
        ArrayList<Bundle> cues = bundle.getParcelableArrayList("c");
        assertEquals("hi", cues.get(0).getCharSequence("0").toString());
        assertNull(cues.get(1));

        // Trims spaces and turns each slash and backslash into an underscore; a name that is blank
        // after trimming gives null.
        assertEquals("a_b_c", MediaDocumentProvider.sanitizeName(" a/b\\c "));
        assertNull(MediaDocumentProvider.sanitizeName("  "));
        // Cleared first so that ensureInstance must create it; the second call must keep that same
        // object.
        MediaDocumentProvider.INSTANCE = null;
        MediaDocumentProvider.ensureInstance();
        Object made = MediaDocumentProvider.INSTANCE;
        MediaDocumentProvider.ensureInstance();
        assertSame(made, MediaDocumentProvider.INSTANCE);
        BinaryMessenger messenger = new BinaryMessenger();
        // Built with a messenger, the provider has type 18 and registers a
        // DeferredComponentHandler on the deferred-component channel.
        assertEquals(18, new MediaDocumentProvider(messenger).type);
        assertTrue(messenger.handlers.get("flutter/deferredcomponent") instanceof DeferredComponentHandler);

        // Wanted migrations run in order, clean-ups after the update, failures gathered.
        DataUpdater updater = (transform, c) -> {
            // Calls the transform once on "v" and logs the stored result before the clean-ups run.
            Object stored = ((Function2) transform).invoke("v", c);
            LOG.add("stored " + stored);
            return stored;
        };
        // a and c are wanted and B is not, so the stored value is "vac", and only a and c are
        // cleaned up after it.
        provider.runMigrations(List.of(new Migration("a"), new Migration("B"), new Migration("c")), updater, NONE);
        assertEquals(List.of("stored vac", "a", "c"), LOG);
        LOG.clear();
        // Every clean-up runs even after one fails: the first failure, "xa", is thrown, "xc" is
        // added to it as suppressed, and "b" still cleans up in between.
        IllegalStateException failed = assertThrows(IllegalStateException.class, () -> provider.runMigrations(
                List.of(new Migration("xa"), new Migration("b"), new Migration("xc")), updater, NONE));
        assertEquals("xa", failed.getMessage());
        assertEquals("xc", failed.getSuppressed()[0].getMessage());
        assertEquals(List.of("stored vxabxc", "xa", "b", "xc"), LOG);
    }
}
