/*
 * Copies a NotificationBuilder's fields and its stored notification's fields into a new platform
 * builder once, in the constructor; later changes to the NotificationBuilder are not carried over.
 */
package unnamed;

import android.app.Notification;

// Carries a NotificationBuilder's state into a platform Notification.Builder (mBuilder).
public final class StyleBuilder {
    public final NotificationBuilder builder;
    public final Notification.Builder mBuilder;

    public StyleBuilder(NotificationBuilder b) {
        this.builder = b;
        Notification n = b.mNotification;
        Notification.Builder nb = new Notification.Builder(b.mContext, b.mChannelId);
        // The stored notification's flag bits become the ongoing, alert-once and auto-cancel
        // switches, and each switch is on only when its bit is set.
        nb.setWhen(n.when)
                .setShowWhen(b.mShowWhen)
                .setSmallIcon(n.icon, n.iconLevel)
                .setTicker(n.tickerText)
                .setDeleteIntent(n.deleteIntent)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setSound(n.sound, n.audioAttributes)
                .setVibrate(n.vibrate)
                .setContentTitle(b.mContentTitle)
                .setContentText(b.mContentText)
                .setContentIntent(b.mContentIntent)
                .setNumber(b.mNumber)
                .setPriority(b.mPriority)
                .setColor(b.mColor)
                .setVisibility(b.mVisibility);
        for (Object person : b.mPeople) {
            // Each entry goes in as its string form, so a null entry becomes "null".
            nb.addPerson(String.valueOf(person));
        }
        // Extras are added only when present, and addExtras merges them into the builder's own.
        if (b.mExtras != null) {
            nb.addExtras(b.mExtras);
        }
        this.mBuilder = nb;
    }
}
