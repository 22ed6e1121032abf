package widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Android side of the home-widget plugin (not served here): a widget provider
 * whose update hands the app's widget SharedPreferences, where the Flutter side stores the data,
 * to updateWidgets.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    /** The SharedPreferences that the Flutter side writes and every widget reads. */
    public static final String PREFERENCES = "HomeWidgetPreferences";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds, context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE));
    }

    public abstract void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData);
}
