/*
 * Robolectric tests for separate player parts: a VBR seek map's byte/time conversion, start and
 * end trimming in the silence-skipping processor, playlist window indexing and source release, a
 * URI loader, how player info updates and listener actions are dispatched, audio route and display
 * HDR checks, and when a surface view hands its surface over. Small helpers build frame buffers,
 * source holders and decoded outputs for the assertions. Work posted to handlers runs only when a
 * test idles the main looper. The surface test shares one static surface with the shadow class and
 * swaps it between steps.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.FrameLayout;
import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/** The player parts: seek maps, silence skipping, the playlist, loading, updates, audio devices and surfaces. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPartsTest {
    /** Robolectric's SurfaceView holder has no surface. */
    @Implements(SurfaceView.class)
    public static class SurfaceShadow extends ShadowSurfaceView {
        /**
         * The test sets this, and each holder reads it when getSurface is called, so the test can
         * swap the surface between view callbacks.
         */
        static Surface surface;

        /**
         * Each call returns a fresh holder, but every holder reads the shared static field at call
         * time rather than copying it.
         */
        @Implementation @Override protected SurfaceHolder getHolder() {
            return new FakeSurfaceHolder() { @Override public Surface getSurface() { return surface; } };
        }
    }

    /**
     * Runs every task posted to the main looper, so callbacks posted to handlers reach the test
     * only after this is called.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void vbrSeekMapMapsPositionsAndTimes() {
        long[] table = new long[100];
        // Table entry i holds 2i, so entry 64 holds 128, and the scaled value 128 of 256 lines up
        // with 64 percent of the 10 s duration, 6.4 s.
        Arrays.setAll(table, i -> 2 * i);
        // Data at 1000, first frame 100 bytes, 10 s in 1,000,000 bytes.
        VbrSeekMap map = new VbrSeekMap(1000, 100, 10_000_000L, 383, 1_000_000L, table);
        assertEquals(0, map.getTimeUs(1100)); // in the first frame
        assertEquals(6_400_000, map.getTimeUs(501_000)); // scaled 128 = table[64]
        assertEquals(9_950_000, map.getTimeUs(887_719)); // scaled 227: table[99]=198 runs on to 256
        // 2.55 s lies halfway between table[25]=50 and table[26]=52, giving 51; 51/256 of
        // 1,000,000 bytes is about 199,219, plus the 1000 data start.
        assertEquals(new SeekPoint(2_550_000, 200_219), map.getSeekPoints(2_550_000).first);
        // The same 9.95 s and 887,719 pair as the getTimeUs check above, so the two directions
        // agree at the far end.
        assertEquals(new SeekPoint(9_950_000, 887_719), map.getSeekPoints(9_950_000).second);
        // Clamped to the first frame and to the last data byte.
        assertEquals(new SeekPoint(0, 1100), map.getSeekPoints(-5).first);
        // 20 s is past the 10 s duration, so time clamps to 10,000,000 and the position to 1000 +
        // 1,000,000 - 1.
        assertEquals(new SeekPoint(10_000_000, 1_000_999), map.getSeekPoints(20_000_000).first);
    }

    /**
     * Writes one 4-byte int per frame, holding the frame's own index, so the values in the output
     * show which frames passed through.
     */
    static ByteBuffer frames(int from, int to) {
        ByteBuffer b = ByteBuffer.allocateDirect((to - from) * 4);
        for (int f = from; f < to; f++) b.putInt(f);
        // flip puts the limit at the bytes written and the position back to 0, so the processor
        // reads the buffer from its start.
        return (ByteBuffer) b.flip();
    }

    /**
     * Reads the pending output back into frame indices; the order is set to big-endian to match
     * how frames wrote them.
     */
    static List<Integer> out(BaseProcessor p) {
        List<Integer> got = new ArrayList<>();
        for (ByteBuffer o = p.takeOutput().order(ByteOrder.BIG_ENDIAN); o.hasRemaining(); ) got.add(o.getInt());
        return got;
    }

    @Test
    public void silenceSkippingTrimsStartAndEnd() throws Exception {
        // First pass: the stream ends as the last item. Second pass: the next item is configured
        // before the end of the stream.
        for (boolean nextItem : new boolean[] {false, true}) {
            SilenceSkippingProcessor p = new SilenceSkippingProcessor();
            p.trimStartFrames = 2;
            p.trimEndFrames = 3;
            InputFormat stereo16 = new InputFormat(44100, 2, 2);
            p.setInputFormat(stereo16);
            p.flush();
            p.processInput(frames(0, 1));
            p.processInput(frames(1, 5)); // the start trim ends inside this buffer
            // Frames 0 to 4 have arrived: 0 and 1 are trimmed, and 2, 3 and 4 are held back as a
            // possible 3-frame end trim, so nothing is output.
            assertEquals(List.of(), out(p));
            p.processInput(frames(5, 7));
            // With 2 to 6 pending, the last three (4, 5, 6) stay held back, so only 2 and 3 come
            // out.
            assertEquals(List.of(2, 3), out(p));
            p.processInput(frames(7, 13));
            // After frames 7 to 12, frames 10, 11 and 12 stay held back and 4 to 9 are released.
            assertEquals(List.of(4, 5, 6, 7, 8, 9), out(p));
            if (nextItem) p.setInputFormat(stereo16); // gapless: next item configured first
            p.queueEndOfStream();
            // Drained mid-stream the held frames come out; before a next item they are trimmed.
            assertEquals(nextItem, p.isFinished());
            assertEquals(nextItem ? List.of() : List.of(10, 11, 12), out(p));
            // Only the 2 start frames count as skipped when draining as the last item; with a next
            // item the 3 held end frames are dropped too, making 5.
            assertEquals(nextItem ? 5 : 2, p.skippedFrames);
            // 2 + 3 trimmed frames at 44,100 Hz are about 113.4 µs, and the result is 113 in both
            // passes.
            assertEquals(1_000_000 - 113, p.adjustDurationUs(1_000_000));
        }
    }

    /**
     * Builds a holder whose timeline has one uid per window, name plus index (a0, a1, and so on),
     * with zero-filled arrays for the two long arrays.
     */
    static SourceHolder holder(String name, int windows) {
        Object[] uids = new Object[windows];
        Arrays.setAll(uids, i -> name + i);
        return new SourceHolder(new MediaSourceBase(new MediaTimeline(uids, new long[windows], new long[windows])));
    }

    /**
     * Lists each holder's first window index, in playlist order.
     */
    static List<Integer> starts(PlaylistController c) {
        List<Integer> got = new ArrayList<>();
        for (Object h : c.holders) got.add(((SourceHolder) h).firstWindowIndex);
        return got;
    }

    static ArrayList<Object> list(Object... items) { return new ArrayList<>(List.of(items)); }

    @Test
    public void playlistControllerAddsRemovesAndReleases() {
        List<Integer> released = new ArrayList<>();
        // The sink records the window index of each DRM-session release; the other constructor
        // arguments are null or a no-op.
        PlaylistController c = new PlaylistController(null, () -> { }, new AnalyticsSink() {
            public void onSourcePrepared(int window) { }
            public void onDrmSessionsReleased(int window) { released.add(window); }
        }, null);
        c.addMediaSources(0, list(holder("a", 2), holder("b", 1)), null);
        // a (2 windows) and b (1) are followed by d (3) inserted at 1, giving a, d, b with 6
        // windows and starts 0, 2, 5.
        assertEquals(6, c.addMediaSources(1, list(holder("d", 3)), null).getWindowCount());
        assertEquals(List.of(0, 2, 5), starts(c));
        // Removing index 1 drops d, so b's start falls back from 5 to 2.
        c.removeMediaSourceRange(1, 2);
        assertEquals(List.of(0, 2), starts(c));
        c.removeMediaSourceRange(0, 2);

        // Attached: with no period yet new holders are queued, else disabled at once.
        c.attached = true;
        SourceHolder e = holder("e", 1), f = holder("f", 2), g = holder("g", 1);
        c.addMediaSources(0, list(e, g), null);
        MaskingPeriod period = new MaskingPeriod("e0");
        // Maps a period to e and marks e as having it active, so the controller now counts as
        // having a period.
        c.holdersByPeriod.put(period, e);
        e.activePeriodIds.add("e0");
        c.addMediaSources(2, list(f), null);
        // Added after a period exists, so f is not left enabled.
        assertEquals(Set.of(), f.source.enabledCallers);
        c.releaseUnusedHolders(); // g idle: disabled; e has a period: stays
        assertEquals(Set.of(), g.source.enabledCallers);
        // e has an active period, so it stays enabled and is only recorded as pending release.
        assertEquals(Set.of(e), c.pendingReleases);

        // Released only once removed and idle.
        c.removeMediaSourceRange(0, 1);
        // e was removed above; releasing its last period leaves it idle, so it is released now: it
        // is no longer prepared, and its registration and pending entry are dropped.
        c.releasePeriod(period);
        assertEquals(List.of(), e.source.preparedCallers);
        assertFalse(c.registrations.containsKey(e) || c.pendingReleases.contains(e));
        assertEquals(List.of(), released); // posted on the listener's handler
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), released);
        c.maybeRelease(f); // idle but still in the playlist
        // f still has its one prepared caller, because maybeRelease keeps a holder that is still
        // in the playlist.
        assertEquals(1, f.source.preparedCallers.size());
    }

    @Test
    public void uriLoaderLoadsThroughItsSourceAndParses() throws Exception {
        Uri uri = Uri.parse("https://h/list.m3u8");
        List<String> calls = new ArrayList<>();
        ByteArrayInputStream data = new ByteArrayInputStream("#EXTM3U\nseg1.ts\nseg2.ts\n".getBytes());
        ByteSource source = new ByteSource() {
            public long open(DataRequest r) { calls.add("open"); return data.skip(r.position); }
            public int read(byte[] b, int offset, int length) { return data.read(b, offset, length); }
            public Uri getUri() { return uri; }
            public void close() { calls.add("close"); }
        };
        // Position 8 skips the 8 bytes of "#EXTM3U\n"; -1 sets no length limit. The parser gets
        // the URI and the stream.
        UriLoader loader = new UriLoader(source, new DataRequest(uri, 8, -1), 4, (u, in) -> u + " " + new String(in.readAllBytes()).trim());
        loader.load();
        assertEquals("https://h/list.m3u8 seg1.ts\nseg2.ts", loader.result);
        // Only the 16 bytes after position 8 are read: "seg1.ts\n" and "seg2.ts\n".
        assertEquals(16, loader.dataSource.bytesRead);
        // The source is opened once and closed after parsing.
        assertEquals(List.of("open", "close"), calls);
    }

    @Test
    public void playerUpdateAndListenerActions() {
        // The third array's 500 for y1 is the period offset that shows up in the discontinuity
        // position below.
        MediaTimeline y = new MediaTimeline(new Object[] {"y0", "y1"}, new long[2], new long[] {0, 500});
        PlaylistTimeline full = new PlaylistTimeline(List.of(holder("x", 1), new SourceHolder(new MediaSourceBase(y))), null);
        PlayerCore player = new PlayerCore(new PlaybackSnapshot(full, new PeriodKey("x0", 0), 0, 0, 1), Looper.getMainLooper());
        // Both snapshots start with null timelines; the update fills in y's.
        player.holderSnapshots.addAll(List.of(new HolderSnapshot("x", null), new HolderSnapshot("y", null)));
        List<PlaybackEvent> got = new ArrayList<>();
        player.listeners.add(got::add);
        // Each InfoUpdate here acknowledges one operation, so no event goes out until both updates
        // have arrived.
        player.pendingOperationAcks = 2;
        PlaybackSnapshot seek = new PlaybackSnapshot(full, new PeriodKey("y1", 0), 2_000_000, 0, 3);
        InfoUpdate first = new InfoUpdate(seek, 1);
        first.positionDiscontinuity = true;
        first.discontinuityReason = 2;
        player.onPlaybackInfoUpdate(first);
        idle();
        assertEquals(0, got.size()); // one operation unacknowledged
        // This second update has no discontinuity of its own, yet the event checked below still
        // carries the one from the first update.
        player.onPlaybackInfoUpdate(new InfoUpdate(seek, 1));
        idle();
        PlaybackEvent event = got.get(0);
        assertSame(y, player.holderSnapshots.get(1).timeline);
        assertTrue(event.positionDiscontinuity && event.discontinuityReason == 2);
        assertEquals(2_000_500, event.discontinuityPositionUs); // plus the period's start in its window

        // Listener actions; ActionTask also binds the next list item.
        List<Object> heard = new ArrayList<>();
        // One proxy stands in for both interfaces and records each call's arguments as a list.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PlaybackListener.class, ItemHandler.class},
                (proxy, m, args) -> heard.add(Arrays.asList(args)));
        PlaylistItem item = new PlaylistItem("song");
        PlaybackPosition from = new PlaybackPosition(0, 10), to = new PlaybackPosition(1, 0);
        // Heard as [3, 5]: the seek snapshot's last constructor value, 3, paired with 5.
        new ConsumerAdapter(seek, 5, 0).accept(listener);
        new ConsumerAdapter(item, 1, 1).accept(listener);
        new ActionTask(1, from, to).accept(listener);
        // Index 4 reaches the listener as 5, with a null item and false.
        new ActionTask(new ItemBinder(listener), null, 4).run();
        assertEquals(List.of(List.of(3, 5), List.of(item, 1), List.of(1, from, to), Arrays.asList(null, 5, false)), heard);
        SampleBuffer buffer = new SampleBuffer();
        // Reads nothing; it returns -4 and sets flag 4 on the buffer.
        assertEquals(-4, new EmptySampleStream().readData(null, buffer, 0));
        assertEquals(4, buffer.flags);
    }

    @Test
    @Config(shadows = SurfaceShadow.class)
    public void audioDevicesDisplayHdrAndSurface() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAudioManager audio = shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        List<DeviceCapabilities> heard = new ArrayList<>();
        AudioRouteMonitor monitor = new AudioRouteMonitor(context, new PlaybackAttributes(new AudioAttributes.Builder().build()), heard::add);
        monitor.register();
        AudioProfile ac3 = AudioProfileBuilder.newBuilder().setFormat(5).setChannelMasks(new int[] {AudioFormat.CHANNEL_OUT_5POINT1}).build();
        AudioDeviceInfo usb = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_USB_HEADSET).setProfiles(List.of(ac3)).build();
        audio.addOutputDeviceWithDirectProfiles(usb);
        // Registered both with direct profiles and as a plain output device, so both kinds of
        // device lookup find it.
        audio.addOutputDevice(usb, true);
        idle();
        // The profile's 5.1 mask gives 6 channels; the profile's format 5 is reported together
        // with 2.
        assertEquals(List.of(new DeviceCapabilities(new int[] {2, 5}, 6)), heard);
        // Marks usb as the routed device, so its removal must clear this field and report the
        // default capabilities.
        monitor.routedDevice = usb;
        audio.removeOutputDeviceWithDirectProfiles(usb);
        audio.removeOutputDevice(usb, true);
        idle();
        assertNull(monitor.routedDevice);
        assertEquals(DeviceCapabilities.DEFAULT, heard.get(1));

        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setDisplayHdrCapabilities(0, 1000f, 500f, 0.1f, 2, 3); // HDR10 and HLG only
        assertFalse(DisplayHdrSupport.supportsHdr(context));
        // Once type 1 is in the list, HDR is reported as supported.
        display.setDisplayHdrCapabilities(0, 1000f, 500f, 0.1f, 2, 1);
        assertTrue(DisplayHdrSupport.supportsHdr(context));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Surface> handed = new ArrayList<>();
        FrameLayout parent = new FrameLayout(activity);
        SurfaceHolderView view = new SurfaceHolderView(activity, new VideoOutputImpl(handed::add));
        parent.addView(view);
        // Set before the view sees any visibility change, so each later callback reads this
        // surface until it is replaced.
        SurfaceShadow.surface = new Surface(new SurfaceTexture(1));
        view.onVisibilityChanged(view, View.VISIBLE); // no window
        SurfaceShadow.surface.release();
        activity.setContentView(parent); // invalid surface
        // A fresh, valid surface replaces the one released above.
        SurfaceShadow.surface = new Surface(new SurfaceTexture(2));
        parent.setVisibility(View.INVISIBLE);
        // While the parent is invisible, nothing is handed over even though the surface is valid
        // and the view is attached.
        assertEquals(List.of(), handed);
        parent.setVisibility(View.VISIBLE);
        // Becoming visible hands over exactly the current surface, once.
        assertEquals(List.of(SurfaceShadow.surface), handed);
    }
}
