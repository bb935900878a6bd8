package unnamed;

import android.app.Notification;

public abstract class NotificationHelper {
    public static void clearShortCriticalText(Notification.Builder builder) {
        builder.setShortCriticalText(null);
    }
}
