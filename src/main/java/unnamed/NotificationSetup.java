package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

// Creates the notification channels the app posts to; creating an existing channel is a no-op.
public final class NotificationSetup {
	private NotificationSetup() {
	}

	public static void createChannels(Context context) {
		final NotificationManager manager = context.getSystemService(NotificationManager.class);
		manager.createNotificationChannel(new NotificationChannel("fliq_received", "Received files", NotificationManager.IMPORTANCE_DEFAULT));
	}
}
