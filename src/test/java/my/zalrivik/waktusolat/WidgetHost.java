/*
 * Reads a JSON file named by the widget.data property and writes its location, date and data into
 * the widget preferences. It then creates each widget and prints what it renders: location and
 * date, then for each row its label, time, text colours in hex and background drawable name.
 * Finally it taps the container and starts MainActivity from the intent the tap fired. The
 * preferences have to be written before any widget is created, because creating one runs its
 * update.
 */
package my.zalrivik.waktusolat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import widget.BaseWidgetProvider;

/**
 * The start: does the host's part for the widgets. Run as
 * {@code mvn -B test -Dtest=WidgetHost -Dwidget.data=FILE}, FILE holding a JSON object with
 * "location", "date" and "data" (the array of daily entries), as the Flutter side stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetHost {
    private static final String[] ROWS = {"Subuh", "Syuruk", "Zohor", "Asar", "Maghrib", "Isyak"};

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        String file = System.getProperty("widget.data");
        // Stops at once without the property rather than rendering empty widgets.
        if (file == null || file.isEmpty()) {
            throw new IllegalArgumentException("No data file: give -Dwidget.data=FILE");
        }
        JSONObject stored;
        try {
            stored = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any read or parse failure, such as a missing file or bad JSON, is rethrown with the
            // file name.
            throw new IllegalArgumentException("Cannot read the data file " + file + ": " + e);
        }
        // getString and getJSONArray throw if a key is missing or of the wrong type. The array is
        // stored back as its JSON string.
        context.getSharedPreferences(BaseWidgetProvider.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("location", stored.getString("location"))
                .putString("date", stored.getString("date"))
                .putString("data", stored.getJSONArray("data").toString())
                .commit();

        show(PrayerTimeWidgetBlue.class, R.layout.widget_blue);
        show(PrayerTimeWidgetClear.class, R.layout.widget_clear);
    }

    private void show(Class<? extends AppWidgetProvider> provider, int layout) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        View view = widgets.getViewFor(widgets.createWidget(provider, layout));
        System.out.println(provider.getSimpleName() + ": " + text(view, "tvLocation") + " | " + text(view, "tvDate"));
        // View ids are built from the row name: "Zohor" gives tvLZohor, tvZohor and bgZohor.
        for (String row : ROWS) {
            TextView label = find(view, "tvL" + row);
            TextView time = find(view, "tv" + row);
            int background = shadowOf(find(view, "bg" + row).getBackground()).getCreatedFromResId();
            // %08X prints each ARGB colour as eight hex digits, opaque white as FFFFFFFF.
            System.out.printf("  %-8s %-8s text %08X/%08X  background %s%n", label.getText(), time.getText(),
                    label.getCurrentTextColor(), time.getCurrentTextColor(), context.getResources().getResourceEntryName(background));
        }

        find(view, "widget_container").performClick();
        // If the tap started nothing, tap is null and the next line throws.
        Intent tap = shadowOf(context).getNextStartedActivity();
        System.out.println("  tap on widget_container starts " + tap.getComponent().getClassName());
        // setup runs the activity through create, start and resume; isFinishing then shows whether
        // it called finish along the way.
        Activity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        System.out.println("  " + activity.getClass().getSimpleName() + " started, finishing: " + activity.isFinishing());
    }

    private String text(View view, String id) {
        return ((TextView) find(view, id)).getText().toString();
    }

    private <T extends View> T find(View view, String id) {
        // getIdentifier gives 0 for a name that is not an id of this package.
        return view.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
    }
}
