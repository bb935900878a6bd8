package unnamed;

import android.app.Notification;

public abstract class NotificationHelper {
    public static void clearShortCriticalText(Notification.Builder builder) {
        // setShortCriticalText came with API 36, newer than the platform built against: called
        // by reflection; where it is missing there is no short critical text to clear.
        try {
            Notification.Builder.class.getMethod("setShortCriticalText", String.class).invoke(builder, (Object) null);
        } catch (NoSuchMethodException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
