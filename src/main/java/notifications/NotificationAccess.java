package notifications;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Whether the user lets this app post notifications.
 */
public final class NotificationAccess {
    public final NotificationManager manager;

    public NotificationAccess(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final boolean isEnabled() {
        return this.manager.areNotificationsEnabled();
    }
}
