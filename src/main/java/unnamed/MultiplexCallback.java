/*
 * One class implements many callback interfaces. Each method casts target to the type it needs,
 * and several methods use kind to choose a behaviour while the rest ignore it. An instance
 * therefore works only through the interface whose target type it was built with. The paths it
 * covers are cue samples, local event store maintenance, camera image buffering, event relaying,
 * task completion, video frames, channel method calls into the receive service, and camera zoom.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;

import fm.fliq.app.ReceiveService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

// Shared callback implementation; kind selects the behaviour applied to target.
public final class MultiplexCallback implements ViewMatcher, ZoomSuggestionOptions.ZoomCallback, MethodCallHandler, ImageAvailableListener, TaskCompleteListener, EventDispatcher, VideoSink, Producer, ItemConsumer {
    public final int kind;
    public final Object target;

    public MultiplexCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean matchesViewType(View view) {
        // Here target must be a Class array. The view matches if it is an instance of any listed
        // class, so an empty array never matches.
        for (Class cls : (Class[]) this.target) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 6:
                // Kind 6 turns the timed cues into an encoded sample and always appends it to the
                // extractor's list, even when the sample is not written.
                CueSampleExtractor extractor = (CueSampleExtractor) this.target;
                TimedCues timedCues = (TimedCues) obj;
                CueSample sample = new CueSample(timedCues.startTimeUs, CueCodec.encode(timedCues.durationUs, timedCues.cues));
                extractor.samples.add(sample);
                long seekTimeUs = extractor.seekTimeUs;
                // While a seek time is set, cues ending before it are kept but not written. For
                // example, with a seek at 5000000 us, a cue ending at 4000000 us is only stored.
                if (seekTimeUs != TimedCues.TIME_UNSET && timedCues.endTimeUs < seekTimeUs) {
                    return;
                }
                extractor.writeSample(sample);
                return;
            // Every kind other than 6 forwards the cues unchanged to the target sink.
            default:
                ((TimedCuesSink) this.target).onCues((TimedCues) obj);
                return;
        }
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 8:
                // Kind 8 clears the dropped-event table and stamps the last metrics upload time
                // from the store's clock. Both statements run in one transaction, so neither
                // persists without the other.
                MetricsUploadTask uploadTask = (MetricsUploadTask) this.target;
                LocalEventStore eventStore = (LocalEventStore) uploadTask.store;
                SQLiteDatabase db = eventStore.getDatabase();
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    // endTransaction in finally commits only if setTransactionSuccessful was
                    // reached, so an exception in either statement rolls both back.
                    db.endTransaction();
                }
            default:
                // Any other kind restores the delivery contexts that still have stored events and
                // reschedules them.
                ContextRestorer restorer = (ContextRestorer) this.target;
                SQLiteDatabase database = ((LocalEventStore) restorer.eventStore).getDatabase();
                database.beginTransaction();
                ArrayList arrayList;
                try {
                    // The join with events plus DISTINCT yields one row per context that has at
                    // least one event; contexts without events are not returned.
                    Cursor rawQuery = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        arrayList = new ArrayList();
                        while (rawQuery.moveToNext()) {
                            ContextBuilder builder = DeliveryContext.builder();
                            builder.setBackendName(rawQuery.getString(1));
                            // The priority column is stored as an int and mapped back to a
                            // priority. Extras are stored as Base64 text, and a null column gives
                            // null extras rather than an empty array.
                            builder.priority = PriorityCodes.fromInt(rawQuery.getInt(2));
                            String string = rawQuery.getString(3);
                            builder.extras = string == null ? null : Base64.decode(string, Base64.DEFAULT);
                            arrayList.add(builder.build());
                        }
                    } finally {
                        // The cursor is closed before the transaction ends, even if building a
                        // context throws.
                        rawQuery.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Scheduling starts only after the transaction has ended, so the scheduler is
                // never called while the database transaction is open.
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    DeliveryContext context = (DeliveryContext) arrayList.get(index);
                    ContextScheduler scheduler = (ContextScheduler) restorer.workScheduler;
                    scheduler.schedule(context, 1, false);
                }
                return null;
        }
    }

    @Override
    public void onImageAvailable(ImageSource reader) {
        // The collector's ring buffer keeps recent images whose focus, exposure and white balance
        // have settled.
        FocusedImageCollector collector = (FocusedImageCollector) this.target;
        try {
            CapturedImage acquireLatestImage = reader.acquireLatestImage();
            if (acquireLatestImage != null) {
                ImageRingBuffer buffer = collector.buffer;
                // getClass throws NullPointerException if the buffer is missing, before any image
                // handling.
                buffer.getClass();
                ImageInfoData info = acquireLatestImage.getImageInfo();
                CaptureStateResult state = info instanceof CaptureImageInfo ? ((CaptureImageInfo) info).captureResult : null;
                if (state != null) {
                    FocusState focusState = state.getFocusState();
                    // An image counts as settled only when focus is locked or passively focused
                    // and both auto-exposure and white balance have converged.
                    boolean settled = (focusState == FocusState.LOCKED_FOCUSED || focusState == FocusState.PASSIVE_FOCUSED) && state.getExposureState() == ExposureState.CONVERGED && state.getWhiteBalanceState() == WhiteBalanceState.CONVERGED;
                    if (settled) {
                        Object evicted = null;
                        synchronized (buffer.lock) {
                            // At most three images are kept. A fourth settled image first evicts
                            // the oldest, then goes to the front.
                            if (((ArrayDeque) buffer.images).size() >= 3) {
                                evicted = buffer.removeOldest();
                            }
                            ((ArrayDeque) buffer.images).addFirst(acquireLatestImage);
                        }
                        // The evicted image is closed outside the lock. The newly added image
                        // stays open because the buffer now holds it.
                        if (evicted != null) {
                            ((CapturedImage) evicted).close();
                            return;
                        }
                        return;
                    }
                }
                // Images with no capture result, or not yet settled, are closed right away because
                // nothing keeps them.
                acquireLatestImage.close();
            }
        } catch (IllegalStateException unused) {
            // An IllegalStateException anywhere in this handling drops the frame; the error is
            // logged only if the CXCP tag is loggable at error level.
            if (CameraLog.isLoggable(Log.ERROR, "CXCP")) {
                Log.e("CXCP", "Failed to acquire latest image");
            }
        }
    }

    @Override
    public void dispatchEvent(long time, EventArgs args) {
        switch (this.kind) {
            // Kind 5 sends the event to the hub's listeners and every other kind posts it; both
            // pass the same time and args.
            case 5:
                TimedEventRelay.send(time, args, ((EventHub) this.target).listeners);
                return;
            default:
                TimedEventRelay.post(time, args, ((EventHub) this.target).listeners);
                return;
        }
    }

    @Override
    public void onComplete(CompletedTask task) {
        switch (this.kind) {
            // Kind 0 closes the scanner once its task completes, whatever the task's outcome;
            // getClass only rejects a null task.
            case 0:
                BarcodeScanner barcodeScanner = (BarcodeScanner) this.target;
                task.getClass();
                barcodeScanner.close();
                return;
            case 12:
                WakefulIntents.complete((Intent) this.target);
                return;
            // Kind 13 completes the holder's completion source with a null result.
            case 13:
                ((TaskHolder) this.target).completionSource.trySetResult(null);
                return;
            // Any other kind cancels the scheduled future without interrupting it if it is already
            // running.
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        // Every frame is handed unchanged to the target video source.
        VideoSource.deliverFrame((VideoSource) this.target, videoFrame);
    }

    @Override
    public void onMethodCall(ArgumentMap call, MethodResult result) {
        boolean readyYield;
        boolean stopYield;
        // The call's method name picks the action. Each branch answers result exactly once, and
        // unknown names are answered as not implemented.
        ReceiveService receiveService = (ReceiveService) this.target;
        call.getClass();
        String method = call.method;
        int i = 0;
        // number starts at 0 and serves as the default for both done and total in the
        // notification.
        Number number = 0;
        switch (method) {
            case "update":
                // Only an explicit Boolean true for active refreshes the last-active time and
                // keeps the service alive; a missing or false value leaves both untouched.
                if (Objects2.areEqual(call.argument("active"), Boolean.TRUE)) {
                    receiveService.lastActiveAt = SystemClock.elapsedRealtime();
                    receiveService.keepAlive();
                }
                // The progress notification is skipped once the service is stopping or finished,
                // but the status below is still stored.
                if (!receiveService.stopping && !receiveService.finished) {
                    String title = (String) call.argument("title");
                    if (title == null) {
                        title = "Receiving files";
                    }
                    String text = (String) call.argument("text");
                    if (text == null) {
                        text = "";
                    }
                    Number done = (Number) call.argument("done");
                    if (done == null) {
                        done = number;
                    }
                    long longValue = done.longValue();
                    Number total = (Number) call.argument("total");
                    if (total != null) {
                        number = total;
                    }
                    // For example, arguments with no title, done 3 and no total post "Receiving
                    // files", an empty text, 3 and 0.
                    receiveService.getSystemService(NotificationManager.class).notify(ReceiveService.NOTIFICATION_ID, ReceiveNotifications.build(receiveService, title, text, longValue, number.longValue()));
                }
                Object args = call.arguments;
                // Non-map arguments, including null, become the empty mapping, so the shared
                // status is never null.
                if (!(args instanceof Map)) {
                    args = null;
                }
                Map status = (Map) args;
                if (status == null) {
                    status = EmptyMapping.INSTANCE;
                }
                // Status is replaced under the shared lock, and a coded runnable is then posted to
                // the main handler.
                synchronized (ReceiveState.lock) {
                    ReceiveState.status = status;
                }
                ReceiveState.mainHandler.post(new CodedRunnable(7));
                result.success(null);
                return;
            case "done":
                result.success(null);
                // done replies before posting the service runnable, so the caller gets its answer
                // without waiting for that work.
                receiveService.handler.post(new ServiceRunnable(receiveService, 2));
                return;
            case "stop":
                Integer requestedWake = (Integer) call.argument("wake");
                // A missing wake counts as 0. A stop whose wake is below the service's wake is
                // refused with false unless a yield was requested; for example, wake 1 against
                // service wake 2 with no yield returns false.
                if ((requestedWake != null ? requestedWake.intValue() : i) < receiveService.wake) {
                    synchronized (ReceiveState.lock) {
                        stopYield = ReceiveState.yieldRequested;
                    }
                    if (!stopYield) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                }
                // An accepted stop marks the service as stopping and restarts the 15-second stop
                // timer. Removing first leaves only one pending stopTask, so repeated stops push
                // the deadline back.
                receiveService.stopping = true;
                receiveService.handler.removeCallbacks(receiveService.stopTask);
                receiveService.handler.postDelayed(receiveService.stopTask, 15000L);
                result.success(Boolean.TRUE);
                return;
            case "ready":
                synchronized (ReceiveState.lock) {
                    readyYield = ReceiveState.yieldRequested;
                }
                Boolean valueOf = Boolean.valueOf(readyYield);
                // ready answers with a map of the yield flag, read under the lock, and the
                // service's current wake.
                KeyValuePair yieldPair = new KeyValuePair("yield", valueOf);
                Integer wake = receiveService.wake;
                result.success(MapBuilder.of(yieldPair, new KeyValuePair("wake", wake)));
                return;
            default:
                break;
        }
        result.notImplemented();
    }

    @Override
    public boolean setZoom(float ratio) {
        ScanController controller = (ScanController) this.target;
        try {
            CameraSession session = controller.session;
            // getClass throws NullPointerException for a missing session before the camera is
            // read.
            session.getClass();
            BoundCamera camera = session.camera;
            // Returns true after setting the zoom ratio. With no bound camera it throws, and the
            // catch turns that into false, so callers only ever see a boolean.
            if (camera != null) {
                camera.getControl().setZoomRatio(ratio);
                return true;
            }
            throw new CameraClosedException();
        } catch (CameraClosedException unused) {
            return false;
        }
    }
}
