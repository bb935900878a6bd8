// Stand-in for Firebase Cloud Messaging: one instance per app; the token is this stand-in's own
// registration (a random id made once, stored in the app's preferences until deleted). New tokens
// and incoming messages go to the sinks the app's push code sets, as they would reach its
// messaging service.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import unnamed.AppRegistry;
import unnamed.PendingTask;
import unnamed.TaskSource;
import unnamed.TokenFetchTask;

public final class FirebaseMessaging {
    public static volatile Consumer<String> tokenSink;
    public static volatile Consumer<Map<String, String>> messageSink;
    private static final Map<AppRegistry, FirebaseMessaging> instances = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** The manifest switches. */
    public final Config config;
    /** Where token work runs. */
    public final Executor executor;
    private final SharedPreferences store;

    private FirebaseMessaging(AppRegistry app) {
        this.config = new Config(app.context);
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Firebase-Messaging-Task");
            thread.setDaemon(true);
            return thread;
        });
        this.store = app.context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance(AppRegistry app) {
        FirebaseMessaging instance = instances.get(app);
        if (instance == null) {
            instance = new FirebaseMessaging(app);
            instances.put(app, instance);
        }
        return instance;
    }

    /** Deletes the token; the task completes on the executor. */
    public PendingTask deleteToken() {
        TaskSource source = new TaskSource();
        executor.execute(new TokenFetchTask(this, source, 1));
        return source.task;
    }

    /** The stored token, registering a new one when there is none. */
    public String blockingGetToken() {
        String token;
        synchronized (this) {
            token = store.getString("token", null);
            if (token != null) return token;
            token = randomId(16) + ":" + randomId(96);
            store.edit().putString("token", token).commit();
        }
        Consumer<String> sink = tokenSink;
        if (sink != null) sink.accept(token);
        return token;
    }

    public synchronized void blockingDeleteToken() {
        store.edit().remove("token").commit();
    }

    /** A message from the server reaching this app. */
    public void deliverMessage(Map<String, String> data) {
        Consumer<Map<String, String>> sink = messageSink;
        if (sink != null) sink.accept(data);
    }

    private static String randomId(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        return Base64.encodeToString(raw, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static final class Config {
        private final boolean installationIdEnabled;

        Config(Context context) {
            Bundle metaData = null;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                metaData = info.metaData;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            installationIdEnabled = metaData != null && metaData.getBoolean("firebase_messaging_installation_id_enabled", false);
        }

        /** True when the token API is switched off by the manifest meta-data. */
        public boolean isInstallationIdEnabled() {
            return installationIdEnabled;
        }
    }
}
