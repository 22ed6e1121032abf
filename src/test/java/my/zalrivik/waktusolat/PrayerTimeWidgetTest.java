/*
 * Drives both prayer-time widgets through Robolectric's widget manager and checks what they render
 * from the stored preferences. Each test writes the preferences first and then calls place, which
 * creates a fresh widget whose update reads what was just stored. The resulting view is inspected
 * for texts, text colours and the drawable resource behind each row. The fixture times of 00:00
 * and 23:59 keep the expected highlight valid whenever the test runs.
 */
package my.zalrivik.waktusolat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import widget.BaseWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimeWidgetTest {
    /**
     * The three arrays follow the same prayer order, so index i names one row's background, label
     * and time.
     */
    private static final int[] ROWS = {R.id.bgSubuh, R.id.bgSyuruk, R.id.bgZohor, R.id.bgAsar, R.id.bgMaghrib, R.id.bgIsyak};
    private static final int[] LABELS = {R.id.tvLSubuh, R.id.tvLSyuruk, R.id.tvLZohor, R.id.tvLAsar, R.id.tvLMaghrib, R.id.tvLIsyak};
    private static final int[] TIMES = {R.id.tvSubuh, R.id.tvSyuruk, R.id.tvZohor, R.id.tvAsar, R.id.tvMaghrib, R.id.tvIsyak};
    /** Zohor (index 2) is the latest prayer passed at any time of day between 00:00 and 23:59. */
    private static final int ACTIVE = 2;

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void blueShowsTodayAndHighlightsTheLatestPassedPrayer() throws Exception {
        storeThreeDays();
        View view = place(PrayerTimeWidgetBlue.class);

        assertToday(view);
        for (int i = 0; i < ROWS.length; i++) {
            // Only the active row uses blue1; every other label and time is grey.
            int colour = context.getColor(i == ACTIVE ? R.color.blue1 : R.color.grey);
            assertEquals(colour, text(view, TIMES[i]).getCurrentTextColor());
            assertEquals(colour, text(view, LABELS[i]).getCurrentTextColor());
            assertEquals(i == ACTIVE ? R.drawable.widget_background_blue_transparent : R.drawable.widget_background_none, background(view, ROWS[i]));
        }
    }

    @Test
    public void clearShowsTodayAndHighlightsTheLatestPassedPrayer() throws Exception {
        storeThreeDays();
        View view = place(PrayerTimeWidgetClear.class);

        assertToday(view);
        for (int i = 0; i < ROWS.length; i++) {
            // Only backgrounds are checked for the clear widget. Its active row takes the opaque
            // blue drawable rather than the transparent one.
            assertEquals(i == ACTIVE ? R.drawable.widget_background_blue : R.drawable.widget_background_none, background(view, ROWS[i]));
        }
    }

    @Test
    public void withoutTodaysEntryOrWithAKeyMissingTheUpdateIsStillPushed() throws Exception {
        for (Class<? extends AppWidgetProvider> provider : new Class[] {PrayerTimeWidgetBlue.class, PrayerTimeWidgetClear.class}) {
            // commit writes synchronously, so the next widget update reads the cleared
            // preferences.
            preferences().clear().commit();
            View empty = place(provider);
            // With nothing stored, placeholder texts replace the location and date, and every row
            // keeps the plain background.
            assertEquals("Location", text(empty, R.id.tvLocation).getText().toString());
            assertEquals("Date", text(empty, R.id.tvDate).getText().toString());
            for (int i = 0; i < ROWS.length; i++) {
                assertEquals("--:--", text(empty, TIMES[i]).getText().toString());
                assertEquals(R.drawable.widget_background_none, background(empty, ROWS[i]));
            }

            JSONObject noIsha = entry(day(0));
            noIsha.remove("isha");
            store(new JSONArray().put(noIsha));
            View partial = place(provider);
            // The remaining keys still render. The missing isha shows the placeholder, and Zohor,
            // the row that would otherwise be active, is not highlighted.
            assertEquals("12:00AM", text(partial, R.id.tvSubuh).getText().toString());
            assertEquals("11:59PM", text(partial, R.id.tvMaghrib).getText().toString());
            assertEquals("--:--", text(partial, R.id.tvIsyak).getText().toString());
            assertEquals(R.drawable.widget_background_none, background(partial, R.id.bgZohor));
        }
    }

    @Test
    public void aTapOnEitherWidgetOpensMainActivity() {
        for (Class<? extends AppWidgetProvider> provider : new Class[] {PrayerTimeWidgetBlue.class, PrayerTimeWidgetClear.class}) {
            // performClick fires the container's PendingIntent. getNextStartedActivity also
            // removes the intent it returns, so each provider is checked on its own.
            place(provider).findViewById(R.id.widget_container).performClick();
            Intent started = shadowOf(context).getNextStartedActivity();
            assertNotNull(provider.getSimpleName(), started);
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    private void assertToday(View view) {
        assertEquals("Kuala Lumpur", text(view, R.id.tvLocation).getText().toString());
        // The date line comes from today's entry, not the stored "date" preference: the
        // dd-MMM-yyyy date with spaces in place of dashes, then the Hijri 1448-06-24 as day, month
        // name and year.
        assertEquals(day(0).replace('-', ' ') + " / 24 Jamadil Akhir 1448", text(view, R.id.tvDate).getText().toString());
        // Both the HH:mm and HH:mm:ss forms show in 12-hour form: 00:00 and 00:00:00 become
        // 12:00AM, and 23:59 becomes 11:59PM.
        String[] shown = {"12:00AM", "12:00AM", "12:00AM", "11:59PM", "11:59PM", "11:59PM"};
        for (int i = 0; i < TIMES.length; i++) {
            assertEquals(shown[i], text(view, TIMES[i]).getText().toString());
        }
    }

    private void storeThreeDays() throws Exception {
        // Yesterday and tomorrow each differ from today in one time and the Hijri day, so picking
        // either changes a Zohor or Asar time and the date that assertToday expects.
        JSONObject yesterday = entry(day(-1)).put("dhuhr", "13:00").put("hijri", "1448-06-23");
        JSONObject tomorrow = entry(day(1)).put("asr", "16:00").put("hijri", "1448-06-25");
        store(new JSONArray().put(yesterday).put(entry(day(0))).put(tomorrow));
    }

    /** Fajr, syuruk and dhuhr at 00:00, the rest at 23:59, in both the HH:mm and HH:mm:ss forms. */
    private static JSONObject entry(String date) throws Exception {
        return new JSONObject().put("date", date).put("hijri", "1448-06-24")
                .put("fajr", "00:00").put("syuruk", "00:00:00").put("dhuhr", "00:00")
                .put("asr", "23:59:00").put("maghrib", "23:59").put("isha", "23:59");
    }

    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends. Locale.US keeps the month abbreviation in
        // English whatever the JVM's default locale.
        day.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(day.getTime());
    }

    private void store(JSONArray data) {
        preferences().putString("location", "Kuala Lumpur").putString("date", "Stored date").putString("data", data.toString()).commit();
    }

    private SharedPreferences.Editor preferences() {
        return context.getSharedPreferences(BaseWidgetProvider.PREFERENCES, Context.MODE_PRIVATE).edit();
    }

    private View place(Class<? extends AppWidgetProvider> provider) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int layout = provider == PrayerTimeWidgetBlue.class ? R.layout.widget_blue : R.layout.widget_clear;
        // createWidget makes the provider run its update for a new widget id, and getViewFor gives
        // the views that update pushed.
        return widgets.getViewFor(widgets.createWidget(provider, layout));
    }

    private static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    private static int background(View view, int id) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so rows
        // are compared by resource id.
        return shadowOf(view.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
