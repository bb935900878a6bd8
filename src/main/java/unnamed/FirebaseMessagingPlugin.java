/*
 * Bridges a Flutter method channel to Firebase Cloud Messaging and a Play services check.
 * onAttachedToEngine must run first: it stores the context, opens the channel with this object as
 * its handler, and adds two PushListener instances to the static lists in PushRegistry.
 * onDetachedFromEngine removes the same two instances and clears the handler. onMethodCall answers
 * "token", "deleteToken", "serviceState" and "availability"; each of these paths sends exactly one
 * reply through the result, while Firebase tasks reply later through a TaskResultListener.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import kotlin.Unit;

public final class FirebaseMessagingPlugin implements FlutterPlugin, MethodCallHandler {
    public Context context;
    public MethodChannel channel;
    /**
     * Both listeners are final, so the instances removed on detach are the ones added on attach.
     */
    public final PushListener tokenRefreshListener = new PushListener(this, 0);
    public final PushListener messageListener = new PushListener(this, 1);

    /**
     * Maps the checker status for the minimum version to "ok" on 0, or to "update" or "missing" as
     * the comment below describes.
     */
    public final String getPlayServicesAvailability() {
        PlayServicesChecker checker = PlayServices.checker;
        Context context = this.context;
        if (context != null) {
            int status = checker.getStatus(context, PlayServicesChecker.minimumVersion);
            if (status != 0) {
                // Status codes 2 and 18 are reported as "update", any other failure as "missing".
                return status != 2 ? status != 18 ? "missing" : "update" : "update";
            }
            return "ok";
        }
        // Reached only when context is still unset, before attach; the throw null ends this path
        // should that call return.
        Objects2.throwUninitialized("context");
        throw null;
    }

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Context context = binding.context;
        // Acts as a null check: a null context throws NullPointerException before anything is
        // stored.
        context.getClass();
        this.context = context;
        this.channel = new MethodChannel(binding.messenger, "fm.fliq.app/push");
        this.channel.setMethodCallHandler(this);
        // Reading the static field makes PushRegistry initialize before its listener lists are
        // used.
        Object state = PushRegistry.state;
        PushRegistry.tokenListeners.add(this.tokenRefreshListener);
        PushRegistry.messageListeners.add(this.messageListener);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Object state = PushRegistry.state;
        PushRegistry.tokenListeners.remove(this.tokenRefreshListener);
        PushRegistry.messageListeners.remove(this.messageListener);
        MethodChannel messageChannel = this.channel;
        // A null channel here means detach came without attach, which is reported as
        // uninitialized.
        if (messageChannel != null) {
            messageChannel.setMethodCallHandler(null);
        } else {
            Objects2.throwUninitialized("channel");
            throw null;
        }
    }

    @Override
    public final void onMethodCall(ArgumentMap call, MethodResult result) {
        call.getClass();
        String method = call.method;
        // The hash only narrows the choice; equals confirms the name, since two strings can share
        // a hash. A name that fails equals breaks out to notImplemented.
        switch (method.hashCode()) {
            case -1132128498:
                if (method.equals("deleteToken")) {
                    try {
                        FirebaseMessaging instance;
                        // getInstance is called while holding the FirebaseMessaging class lock.
                        synchronized (FirebaseMessaging.class) {
                            instance = FirebaseMessaging.getInstance(AppRegistry.getDefault());
                        }
                        instance.deleteToken().addCompletionListener(new TaskResultListener(result, 1));
                        return;
                    } catch (Exception unused) {
                        Boolean bool = Boolean.FALSE;
                        result.success(bool);
                        Unit unit = Unit.INSTANCE;
                        return;
                    }
                }
                break;
            case 110541305:
                if (method.equals("token")) {
                    // Only "missing" blocks the request; "update" still goes on to fetch a token.
                    if (getPlayServicesAvailability().equals("missing")) {
                        result.error("no_token", "Google Play services unavailable", null);
                        return;
                    }
                    try {
                        FirebaseMessaging instance;
                        synchronized (FirebaseMessaging.class) {
                            instance = FirebaseMessaging.getInstance(AppRegistry.getDefault());
                        }
                        PendingTask task;
                        // When isInstallationIdEnabled returns true, no fetch is started and the
                        // listener receives an already failed task.
                        if (instance.config.isInstallationIdEnabled()) {
                            task = TaskFactory.failed(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
                        } else {
                            TaskSource source = new TaskSource();
                            // The fetch runs on the messaging executor and completes the
                            // TaskSource, whose task is what the listener waits on.
                            instance.executor.execute(new TokenFetchTask(instance, source, 0));
                            task = source.task;
                        }
                        task.addCompletionListener(new TaskResultListener(result, 0));
                        return;
                    } catch (Exception e) {
                        String simpleName = e.getClass().getSimpleName();
                        result.error("no_token", simpleName, null);
                        Unit unit2 = Unit.INSTANCE;
                        return;
                    }
                }
                break;
            case 348976860:
                if (method.equals("serviceState")) {
                    Map state = PushRegistry.serviceState();
                    result.success(state);
                    return;
                }
                break;
            case 1997542747:
                if (method.equals("availability")) {
                    String playServicesAvailability = getPlayServicesAvailability();
                    result.success(playServicesAvailability);
                    return;
                }
                break;
        }
        // Also reached by any name not listed above.
        result.notImplemented();
    }
}
