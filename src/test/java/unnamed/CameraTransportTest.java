/*
 * Robolectric tests for camera capture helpers and for the data-transport layer. On the camera
 * side they check single completion and equality of a started output, which settled-focus images a
 * collector keeps, zoom through a bound camera, and how a dual-surface processor provides and
 * releases surfaces. On the transport side they check backend lookup from service metadata,
 * restoring stored delivery contexts, uploading dropped-event counts from the SQLite store, and
 * how transports and field encoders are set up.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Size;
import android.view.Surface;
import com.google.android.datatransport.cct.CctBackendFactory;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraTransportTest {
    /**
     * Fake image whose capture result carries the given focus state, or no capture result when
     * focus is null; close only records that it was called.
     */
    static final class Image implements CapturedImage {
        final ImageInfoData info;
        boolean closed;
        Image(FocusState focus) {
            info = new CaptureImageInfo(focus == null ? null : new CaptureStateResult(focus, ExposureState.CONVERGED, WhiteBalanceState.CONVERGED));
        }
        @Override public ImageInfoData getImageInfo() { return info; }
        @Override public void close() { closed = true; }
    }

    @Test
    public void startedOutputCompletesOnceAndEqualityLeavesTheFlagOut() {
        List<Object> got = new ArrayList<>();
        OutputListener listener = got::add;
        // The second output below is built from the same arguments but never completed, so
        // equality and hashCode must not depend on completion.
        StartedOutput output = new StartedOutput(false, 7, 100, 2, 3, listener);
        output.complete(9, "frame");
        assertEquals(List.of("frame"), got);
        // A second complete throws and does not reach the listener, as the size check after it
        // confirms.
        assertThrows(IllegalStateException.class, () -> output.complete(9, "again"));
        assertEquals(1, got.size());
        StartedOutput fresh = new StartedOutput(false, 7, 100, 2, 3, listener);
        assertEquals(output, fresh);
        assertEquals(output.hashCode(), fresh.hashCode());
    }

    @Test
    public void collectorKeepsThreeSettledImagesAndClosesTheRest() {
        FocusedImageCollector collector = new FocusedImageCollector();
        Image[] settled = {new Image(FocusState.LOCKED_FOCUSED), new Image(FocusState.PASSIVE_FOCUSED),
                new Image(FocusState.LOCKED_FOCUSED), new Image(FocusState.PASSIVE_FOCUSED)};
        Image scanning = new Image(FocusState.SCANNING), noState = new Image(null);
        // Trace: settled[0] is kept, scanning and noState are closed, settled[1] and settled[2]
        // are kept, and settled[3] fills a full buffer of three, so the oldest, settled[0], is
        // closed.
        for (Image image : new Image[]{settled[0], scanning, settled[1], noState, settled[2], settled[3]}) {
            // The listener takes its image from the lambda, which here hands back the same fake
            // each time.
            collector.listener.onImageAvailable(() -> image);
        }
        assertTrue(scanning.closed && noState.closed && settled[0].closed);
        assertFalse(settled[1].closed || settled[2].closed || settled[3].closed);
        // The buffer lists its images newest first.
        assertEquals(List.of(settled[3], settled[2], settled[1]), new ArrayList<>(collector.buffer.images));
        // No image, or a failed acquire: nothing changes.
        collector.listener.onImageAvailable(() -> null);
        // A failed acquire is absorbed by the listener: the test goes on, and the buffer still
        // holds three images.
        collector.listener.onImageAvailable(() -> { throw new IllegalStateException(); });
        assertEquals(3, collector.buffer.images.size());
    }

    @Test
    public void zoomOnlyWithABoundCamera() {
        CameraSession session = new CameraSession();
        MultiplexCallback zoom = new MultiplexCallback(1, new ScanController(session));
        // With no camera bound, setZoom reports false and applies nothing.
        assertFalse(zoom.setZoom(2f));
        float[] ratio = {0};
        // BoundCamera forwards the ratio to this lambda, which records it for the check below.
        session.camera = new BoundCamera(r -> ratio[0] = r);
        assertTrue(zoom.setZoom(2.5f));
        assertEquals(2.5f, ratio[0], 0);
    }

    @Test
    public void dualSurfaceTasksProvideAndReleaseSurfaces() {
        // Runnable::run, passed as the executor, runs its work inline, so each callback's effect
        // can be seen as soon as the call returns.
        DualSurfaceProcessor processor = new DualSurfaceProcessor(Runnable::run, new Handler(Looper.getMainLooper()));
        SurfaceTextureRequest primary = new SurfaceTextureRequest(new Size(640, 480), true);
        SurfaceTextureRequest secondary = new SurfaceTextureRequest(new Size(320, 240), false);
        processor.onInputSurface(primary);
        processor.onInputSurface(secondary);
        // Counts the input surfaces currently provided; releasing one lowers it, as checked after
        // primary.release.
        assertEquals(2, processor.surfaceRequestCount);
        assertNotNull(processor.primaryTexture);
        assertNotNull(processor.secondaryTexture);
        OutputTarget target = new OutputTarget(new Surface(new android.graphics.SurfaceTexture(99)));
        processor.onOutputSurface(target);
        // The output surface becomes the renderer's target and is stored under its OutputTarget.
        assertSame(target.surface, processor.renderer.outputSurface);
        assertSame(target.surface, processor.outputSurfaces.get(target));
        Surface input = primary.surface;
        assertTrue(input.isValid());
        // Releasing the primary request clears its texture, lowers the count and makes the Surface
        // it was given invalid.
        primary.release();
        assertNull(processor.primaryTexture);
        assertEquals(1, processor.surfaceRequestCount);
        assertFalse(input.isValid());
        // Closing the target removes its entry and detaches the renderer from it.
        target.requestClose();
        assertTrue(processor.outputSurfaces.isEmpty());
        assertNull(processor.renderer.outputSurface);
    }

    public static final class NullFactory extends CctBackendFactory {
        /**
         * Counts constructor calls, so the test can tell how often the registry creates this
         * factory.
         */
        static int made;
        public NullFactory() { made++; }
        @Override public unnamed.DeliveryBackend create(BackendContext context) { return null; }
    }

    /**
     * Publishes metadata on a service named CompositeProvider.DISCOVERY in this package, which
     * maps "backend:" plus each factory's class name to a comma-separated list of backend names.
     */
    static void declareBackends(Context context, String cct, String nul) {
        ServiceInfo info = new ServiceInfo();
        info.packageName = context.getPackageName();
        info.name = CompositeProvider.DISCOVERY;
        info.metaData = new Bundle();
        info.metaData.putString("backend:" + CctBackendFactory.class.getName(), cct);
        info.metaData.putString("backend:" + NullFactory.class.getName(), nul);
        shadowOf(context.getPackageManager()).addOrUpdateService(info);
    }

    @Test
    public void registryCachesWhatFactoriesMakeButNotMissingFactories() {
        Context context = RuntimeEnvironment.getApplication();
        TimeSource wall = () -> 1, uptime = () -> 2;
        TransportRegistry registry = new TransportRegistry(context, new ReadRegistry(context, wall, uptime));
        // Nothing is declared yet, so the lookup gives null; the later lookup of the same name
        // succeeds, so this miss was not cached.
        assertNull(registry.getBackend("cct"));
        declareBackends(context, "cct, other", "nul");
        // The same backend instance comes back on a second lookup, and its context carries the
        // name and the wall clock given to ReadRegistry.
        CctBackendFactory.Backend backend = (CctBackendFactory.Backend) registry.getBackend("cct");
        assertSame(backend, registry.getBackend("cct"));
        assertEquals("cct", backend.context.backendName);
        assertSame(wall, backend.context.wallClock);
        // NullFactory gives no backend on either lookup, yet it is created only once over both.
        assertNull(registry.getBackend("nul"));
        assertNull(registry.getBackend("nul"));
        assertEquals(1, NullFactory.made);
        // other is listed for the same factory class but gets its own backend.
        assertNotSame(backend, registry.getBackend("other"));
    }

    @Test
    public void eventStoreRestoresContextsAndUploadsDroppedCounts() {
        long[] now = {1000};
        // now[0] is the store's clock, moved to 5000 before the upload so that the recorded upload
        // time can be checked.
        LocalEventStore store = new LocalEventStore(RuntimeEnvironment.getApplication(), null, () -> now[0]);
        SQLiteDatabase db = store.getDatabase();
        // Contexts 1 and 2 get pending events below and context 3 gets none, so only cct and fl
        // should be scheduled; cct's third value, 2, must come back as PriorityCodes.HIGHEST with
        // its Base64 extras decoded.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, ?), (2, 'fl', 0, NULL), (3, 'idle', 1, NULL)",
                new Object[]{Base64.encodeToString(new byte[]{7, 8}, 0)});
        db.execSQL("INSERT INTO events (context_id) VALUES (1), (1), (2)");
        // Dropped counts are summed per first column: a gives 2 + 3 = 5 and b gives 1, and the
        // upload then empties the table.
        db.execSQL("INSERT INTO log_event_dropped VALUES ('a', 1, 2), ('a', 2, 3), ('b', 1, 1)");
        Map<String, DeliveryContext> scheduled = new HashMap<>();
        // Each restored context must be scheduled once, with attempt 1 and no force.
        new ContextRestorer(store, (ctx, attempt, force) -> {
            assertTrue(attempt == 1 && !force);
            assertNull(scheduled.put(ctx.backendName, ctx));
        }).run();
        assertEquals(Set.of("cct", "fl"), scheduled.keySet());
        assertEquals(PriorityCodes.HIGHEST, scheduled.get("cct").priority);
        assertArrayEquals(new byte[]{7, 8}, scheduled.get("cct").extras);
        assertNull(scheduled.get("fl").extras);

        List<Object> uploaded = new ArrayList<>();
        now[0] = 5000;
        new MetricsUploadTask(store, uploaded::add).run();
        assertEquals(List.of(Map.of("a", 5L, "b", 1L)), uploaded);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        // The upload time is taken from the store's clock, not the system clock.
        assertEquals(5000, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
    }

    @Test
    public void transportsAndEncoders() {
        List<Object[]> made = new ArrayList<>();
        // Records the name, encoding and transformer of each transport request instead of building
        // a transport.
        TransportSource source = (name, encoding, transformer) -> made.add(new Object[]{name, encoding, transformer});
        // Kinds 0 to 3 alternate between json and proto encodings; get returns true for each.
        String[] encodings = {"json", "proto", "json", "proto"};
        for (int i = 0; i < 4; i++) {
            assertEquals(true, new TransportProvider(source, i).get());
            assertEquals("FIREBASE_ML_SDK", made.get(i)[0]);
            assertEquals(new PayloadEncoding(encodings[i]), made.get(i)[1]);
        }
        // Only kind 1's transformer is checked: it is MediaDocumentProvider.preset.
        assertSame(MediaDocumentProvider.preset, made.get(1)[2]);
        for (FieldEncoder encoder : new FieldEncoder[]{CodecRegistrar.INSTANCE, WlEncoderRegistrar.INSTANCE, WlEncoderRegistrarAlt.INSTANCE}) {
            // Each encoder rejects a null value with NullPointerException and a value of the wrong
            // type with ClassCastException.
            assertThrows(NullPointerException.class, () -> encoder.encode(null, null));
            assertThrows(ClassCastException.class, () -> encoder.encode("x", null));
        }
        Map<Class<?>, Object> props = new HashMap<>();
        FieldDescriptor field = new FieldDescriptor("tag", props);
        // The descriptor reads the map it was given, so the ProtoTag put afterwards is visible
        // through getProperty.
        assertNull(field.getProperty(ProtoTag.class));
        props.put(ProtoTag.class, new ProtoTagValue(4, IntegerEncoding.DEFAULT));
        assertEquals(4, field.getProperty(ProtoTag.class).tag());
    }
}
