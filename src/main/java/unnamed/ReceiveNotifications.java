/*
 * Builds the ongoing, low-importance notification for receiving and creates its channel on first
 * use. Callers pass a title, text and done and total counts. The notification alerts only once, so
 * it can be rebuilt and reposted for progress updates. Tapping it opens the app's launch activity
 * when the package has one.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

// The receive service's ongoing progress notification.
public final class ReceiveNotifications {
    public static final String CHANNEL_ID = "fliq_receive";

    public static Notification build(Context context, String title, String text, long done, long total) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Checked on each build so the channel exists before the builder refers to it.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Receiving", NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(2131165301)
                .setColor(-6603265)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        // Progress in thousandths so any long total fits; without a total it is indeterminate.
        if (total > 0) {
            // Double arithmetic avoids overflow in done times 1000; example: done 250 of total
            // 1000 gives 250, and min caps done at total.
            builder.setProgress(1000, (int) (Math.min(done, total) * 1000.0 / total), false);
        } else {
            builder.setProgress(0, 0, true);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent, the notification has no tap action.
        if (launch != null) {
            // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with request code 0;
            // FLAG_IMMUTABLE stops others from changing it.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
