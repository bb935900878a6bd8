/*
 * Collects notification settings in public fields and produces an Android Notification. build
 * hands this builder to a StyleBuilder, lets the optional style apply itself, builds, and tags the
 * extras with the style's class name. setStyle keeps the builder and its style linked to each
 * other.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

public final class NotificationBuilder {
    public CharSequence mContentTitle;
    public CharSequence mContentText;
    public PendingIntent mContentIntent;
    public IconCompat mLargeIcon;
    public int mNumber;
    public NotificationStyle mStyle;
    public Bundle mExtras;
    public final ArrayList mActions = new ArrayList<>();
    public final ArrayList mPeople = new ArrayList<>();
    public final ArrayList mInvisibleActions = new ArrayList<>();
    public boolean mShowWhen = true;
    public boolean mPreventCancel = false;
    public int mColor = 0;
    public int mVisibility = 0;
    public final Notification mNotification = new Notification();
    public final Context mContext;
    public String mChannelId;
    public int mPriority;
    public final ArrayList persons;
    public final boolean groupSummary;

    /**
     * The notification time starts as construction time and the audio stream as the platform
     * default.
     */
    public NotificationBuilder(Context context, String channelId) {
        mContext = context;
        mChannelId = channelId;
        mNotification.when = System.currentTimeMillis();
        mNotification.audioStreamType = Notification.STREAM_DEFAULT;
        mPriority = 0;
        persons = new ArrayList<>();
        groupSummary = true;
    }

    /**
     * Caps text at 5120 characters: a 6000-character title keeps its first 5120, while null or
     * shorter text is returned as is.
     */
    public static CharSequence limitCharSequence(CharSequence charSequence) {
        if (charSequence == null || charSequence.length() <= 5120) {
            return charSequence;
        }
        return charSequence.subSequence(0, 5120);
    }

    public final Notification build() {
        StyleBuilder style = new StyleBuilder(this);
        NotificationBuilder builder = style.builder;
        NotificationStyle notificationStyle = builder.mStyle;
        // The style applies before building so its changes reach the built notification. The extra
        // added after the build records which compat style produced it.
        if (notificationStyle != null) {
            notificationStyle.apply(style);
        }
        Notification notification = style.mBuilder.build();
        if (notificationStyle != null) {
            BaseBundle extras = notification.extras;
            if (extras != null) {
                extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", notificationStyle.getClassName());
            }
        }
        return notification;
    }

    public final void setStyle(NotificationStyle notificationStyle) {
        // Setting the same style again does nothing.
        if (mStyle != notificationStyle) {
            mStyle = notificationStyle;
            // The recursive call returns at once because mStyle is already set; it only completes
            // the style's link back to this builder. A null style clears the style.
            if (notificationStyle != null && notificationStyle.builder != this) {
                notificationStyle.builder = this;
                setStyle(notificationStyle);
            }
        }
    }
}
