/*
 * Packs a deferred action as an integer tag, a target object and a payload, so one Runnable type
 * can carry many unrelated jobs. run switches on the tag and casts both fields to the types that
 * case expects, so a tag paired with the wrong objects fails with ClassCastException. Its cases
 * create input and output surfaces for a dual-surface processor, release renderers, surfaces and
 * handles, and apply player info updates. They also answer MethodResult callbacks, forward media
 * metrics events, finish jobs and settle task completions. Any tag outside 0 to 28 waits on a
 * future and runs a fallback if it fails.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.SurfaceTexture;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.util.Size;
import android.view.Surface;

import com.cloudwebrtc.webrtc.record.MediaRecorderImpl;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import kotlin.Unit;

import org.webrtc.EglRenderer;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run; what object and payload hold depends entirely on it.
     */
    public final int type;
    public final Object object;
    public final Object payload;

    public TaskRunnable(int type, Object object, Object payload) {
        this.type = type;
        this.object = object;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object obj = this.object;
        switch (this.type) {
            // Makes a SurfaceTexture on the renderer's primary or secondary texture id, sized to
            // the request. It wraps that in a Surface and gives it to the requester with a release
            // callback. Only the secondary texture gets a frame-available listener on the callback
            // handler; the primary is just stored.
            case 0:
                DualSurfaceProcessor processor = (DualSurfaceProcessor) obj;
                SurfaceTextureRequest request = (SurfaceTextureRequest) this.payload;
                // The request is counted before the checks, so a request that then fails a check
                // is still counted.
                int requestCount = processor.surfaceRequestCount + 1;
                processor.surfaceRequestCount = requestCount;
                TextureRenderer renderer = processor.renderer;
                boolean isPrimary = request.isPrimary;
                Size size = request.size;
                // Checks the renderer's initialized flag and its GL thread before any texture is
                // made.
                GlChecks.checkFlag(renderer.initialized, true);
                GlChecks.checkThread(renderer.glThread);
                int textureId = isPrimary ? renderer.primaryTextureId : renderer.secondaryTextureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                SurfaceReleaseCallback releaseCallback = new SurfaceReleaseCallback(processor, surfaceTexture, surface);
                request.provideSurface(surface, processor.executor, releaseCallback);
                if (isPrimary) {
                    processor.primaryTexture = surfaceTexture;
                    return;
                }
                processor.secondaryTexture = surfaceTexture;
                surfaceTexture.setOnFrameAvailableListener(processor, processor.callbackHandler);
                return;
            // Gets the target's surface with an IndexedCallback of tag 2, makes it the renderer's
            // output, and records it per target.
            case 1:
                DualSurfaceProcessor outputProcessor = (DualSurfaceProcessor) obj;
                OutputTarget target = (OutputTarget) this.payload;
                Surface outputSurface = target.getSurface(outputProcessor.executor, new IndexedCallback(2, outputProcessor, target));
                outputProcessor.renderer.setOutputSurface(outputSurface);
                outputProcessor.outputSurfaces.put(target, outputSurface);
                return;
            // Cases 2 and 3 hand the payload Runnable or CountDownLatch to the matching
            // EglRenderer release call.
            case 2:
                EglRenderer.releaseEglSurface((EglRenderer) obj, (Runnable) this.payload);
                return;
            case 3:
                EglRenderer.release((EglRenderer) obj, (CountDownLatch) this.payload);
                return;
            // Each update lowers pendingOperationAcks by its ack count, and a discontinuity it
            // carries is kept pending. Playback info is applied only when the count reaches zero,
            // so updates for operations still outstanding are absorbed.
            case 4:
                PlayerCore player = (PlayerCore) obj;
                InfoUpdate update = (InfoUpdate) this.payload;
                int pendingAcks = player.pendingOperationAcks - update.operationAcks;
                player.pendingOperationAcks = pendingAcks;
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (pendingAcks == 0) {
                    MediaTimeline timeline = update.playbackInfo.timeline;
                    boolean wasEmpty = player.playbackInfo.timeline.isEmpty();
                    int windowIndex = -1;
                    // Going from a non-empty to an empty timeline clears the masked window index
                    // and position.
                    if (!wasEmpty && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    // Copies each child timeline into the holder snapshot at the same index;
                    // checkState fails if the counts differ.
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        StateChecks.checkState(list.size() == player.holderSnapshots.size());
                        for (int j = 0; j < list.size(); j++) {
                            ((HolderSnapshot) player.holderSnapshots.get(j)).timeline = (MediaTimeline) list.get(j);
                        }
                    }
                    boolean reportDiscontinuity = true;
                    // Position passed on when no discontinuity is reported, paired with window
                    // index -1.
                    long positionUs = -9223372036854775807L;
                    if (player.pendingDiscontinuity) {
                        boolean bothEmpty = update.playbackInfo.timeline.isEmpty() && player.playbackInfo.timeline.isEmpty();
                        boolean samePeriod = update.playbackInfo.periodKey.equals(player.playbackInfo.periodKey);
                        boolean samePosition = update.playbackInfo.requestedPositionUs == player.playbackInfo.positionUs;
                        // Nothing is reported when both timelines are empty, or when the period
                        // key is unchanged and the requested position equals the current one.
                        if (bothEmpty || samePeriod && samePosition) {
                            reportDiscontinuity = false;
                        }
                        if (reportDiscontinuity) {
                            windowIndex = player.getCurrentWindowIndex();
                            // For a content period in a non-empty timeline, the period's
                            // positionInWindowUs is added. For example, requesting 2,000,000 us in
                            // a period offset by 500,000 gives 2,500,000. Ads and empty timelines
                            // use the requested position as is.
                            if (!timeline.isEmpty() && !update.playbackInfo.periodKey.isAd()) {
                                PlaybackSnapshot snapshot = update.playbackInfo;
                                PeriodKey periodKey = snapshot.periodKey;
                                long requestedPositionUs = snapshot.requestedPositionUs;
                                Object periodUid = periodKey.periodUid;
                                PeriodInfo period = player.period;
                                timeline.getPeriodByUid(periodUid, period);
                                positionUs = requestedPositionUs + period.positionInWindowUs;
                            } else {
                                positionUs = update.playbackInfo.requestedPositionUs;
                            }
                        }
                    } else {
                        windowIndex = -1;
                        positionUs = -9223372036854775807L;
                        reportDiscontinuity = false;
                    }
                    // Cleared on every applied update, whether or not a discontinuity was
                    // reported.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, 1, reportDiscontinuity, player.pendingDiscontinuityReason, positionUs, windowIndex);
                    return;
                }
                return;
            // Cases 5 and 6 report a save outcome: the saved Uri's path, or a fixed message with
            // the exception's text.
            case 5:
                ((SaveCallback) obj).onSaved(((Uri) this.payload).getPath());
                return;
            case 6:
                ((SaveCallback) obj).onError("Error while saving file", ((Exception) this.payload).getMessage());
                return;
            // Cases 7 and 8 pass the payload as the success value; case 8 casts it to Map first.
            case 7:
                ((MethodResult) obj).success(this.payload);
                return;
            case 8:
                ((MethodResult) obj).success((Map) this.payload);
                return;
            // Fails with code too_many and details mapping limit to 500.
            case 9:
                MethodResult limitCallback = (MethodResult) obj;
                String limitMessage = ((LimitExceededException) this.payload).getMessage();
                Map details = Collections.singletonMap("limit", 500);
                details.getClass();
                limitCallback.error("too_many", limitMessage, details);
                return;
            // Falls back to the exception's simple class name when its message is null, so the
            // error text is never null.
            case 10:
                MethodResult ioCallback = (MethodResult) obj;
                Throwable ioError = (Exception) this.payload;
                String ioMessage = ioError.getMessage();
                ioCallback.error("io", ioMessage == null ? ioError.getClass().getSimpleName() : ioMessage, null);
                return;
            case 11:
                ResultHolder resultHolder = (ResultHolder) obj;
                resultHolder.result.success(this.payload);
                return;
            case 12:
                ((CoroutineResumer) obj).resume((DispatcherHandle) this.payload, Unit.INSTANCE);
                return;
            // Reloads the bundle stored under the playlist's Uri in the tracker's parent; a Uri
            // with no bundle throws NullPointerException.
            case 13:
                PlaylistRefreshTask refreshTask = (PlaylistRefreshTask) obj;
                MediaPlaylist playlist = (MediaPlaylist) this.payload;
                ValueHolder trackerHolder = refreshTask.owner;
                Uri playlistUri = playlist.uri;
                ((PlaylistBundle) ((PlaylistTracker) trackerHolder.value).parent.bundles.get(playlistUri)).load(true);
                return;
            // The first handle is always released, the second only when present.
            case 14:
                ResourceHandle first = (ResourceHandle) obj;
                ResourceHandle second = (ResourceHandle) this.payload;
                first.release();
                if (second != null) {
                    second.release();
                    return;
                }
                return;
            // Settles the completion with the callable's result or with the Exception it throws;
            // Errors are not caught and escape run.
            case 15:
                TaskCallable callable = (TaskCallable) obj;
                TaskCompletion completion = (TaskCompletion) this.payload;
                try {
                    completion.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    completion.setException(e);
                    return;
                }
            // The false argument to jobFinished asks JobScheduler not to reschedule the job.
            case 16:
                JobService service = (JobInfoSchedulerService) obj;
                JobParameters parameters = (JobParameters) this.payload;
                int schedulerValue = JobInfoSchedulerService.X;
                service.jobFinished(parameters, false);
                return;
            case 17:
                ValueHolder valueHolder = (ValueHolder) obj;
                SetupTask setupTask = (SetupTask) this.payload;
                Set set = new HashSet<>();
                if (valueHolder != null) {
                    set.addAll((LinkedHashSet) valueHolder.value);
                }
                ((EmptyListener) setupTask.listener).getClass();
                return;
            // Builds a result from the provider with the host's config and 0, and stores it in the
            // host's pendingResult.
            case 18:
                DecoderHost host = (DecoderHost) obj;
                CompositeProvider provider = (CompositeProvider) this.payload;
                host.pendingResult.set(host.createResult(provider, host.config, 0));
                return;
            // Cases 19 to 23 forward each android.media.metrics event type to the reporter's
            // session through its matching report method.
            case 19:
                ((MetricsReporter) obj).session.reportTrackChangeEvent((TrackChangeEvent) this.payload);
                return;
            case 20:
                ((MetricsReporter) obj).session.reportNetworkEvent((NetworkEvent) this.payload);
                return;
            case 21:
                ((MetricsReporter) obj).session.reportPlaybackErrorEvent((PlaybackErrorEvent) this.payload);
                return;
            case 22:
                ((MetricsReporter) obj).session.reportPlaybackMetrics((PlaybackMetrics) this.payload);
                return;
            case 23:
                ((MetricsReporter) obj).session.reportPlaybackStateEvent((PlaybackStateEvent) this.payload);
                return;
            case 24:
                MediaRecorderImpl.stopRecording((MediaRecorderImpl) obj, (Runnable) this.payload);
                return;
            case 25:
                ((EventConsumer) obj).accept((PlaybackEvent) this.payload);
                return;
            // Here the payload is the registry and the object is the listener, the reverse of the
            // other cases.
            case 26:
                ((ListenerRegistry) this.payload).add((RegistryListener) obj);
                return;
            // The Surface is released first, then the SurfaceTexture.
            case 27:
                ((Surface) obj).release();
                ((SurfaceTexture) this.payload).release();
                return;
            // An OutOfMemoryError raised while delivering the payload is reported as an
            // out_of_memory error instead of escaping run.
            case 28:
                MethodResult resultCallback = ((ResultHolder) obj).result;
                try {
                    resultCallback.success(this.payload);
                    return;
                } catch (OutOfMemoryError outOfMemory) {
                    resultCallback.error("out_of_memory", "Selected files are too large to load into memory.", null);
                    return;
                }
            // A successful get discards the future's value; if get throws any Exception, the
            // fallback runs instead.
            default:
                Future future = (PendingFuture) obj;
                Invocable invocable = (Invocable) this.payload;
                try {
                    future.get();
                    return;
                } catch (Exception failure) {
                    invocable.execute();
                    return;
                }
        }
    }
}
