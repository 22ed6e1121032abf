package widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the home-widget plugin's intent helper (not served here): a PendingIntent that
 * starts an activity of the app.
 */
public final class IntentHelper {
    public static final IntentHelper INSTANCE = new IntentHelper();

    private IntentHelper() {
    }

    /** An immutable PendingIntent starting activityClass, with uri as its data when one is given. */
    public PendingIntent activityPendingIntent(Context context, Class<?> activityClass, Uri uri) {
        Intent intent = new Intent(context, activityClass);
        if (uri != null) {
            intent.setData(uri);
        }
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /** The default-argument bridge: bit 4 of mask leaves uri at its default, null. */
    public static PendingIntent activityPendingIntent$default(IntentHelper helper, Context context, Class<?> activityClass, Uri uri, int mask, Object unused) {
        return helper.activityPendingIntent(context, activityClass, (mask & 4) != 0 ? null : uri);
    }
}
