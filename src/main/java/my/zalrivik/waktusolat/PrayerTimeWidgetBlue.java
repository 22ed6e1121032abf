/*
 * Renders the blue home-screen prayer-time widget from JSON kept in SharedPreferences under
 * "data", along with the "location" and "date" strings. For each widget id, updateWidgets builds a
 * fresh RemoteViews and resets all six time rows to dashes, grey text and no background. It then
 * fills the rows from the array entry whose "date" matches today in dd-MMM-yyyy form. Next it
 * picks the latest time already passed and highlights that row in blue. hijriMonthName turns the
 * Hijri month digits into a name for the date line, and sneakyThrow lets a time-parsing failure
 * escape as an unchecked exception.
 */
package my.zalrivik.waktusolat;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import widget.BaseWidgetProvider;
import widget.IntentHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PrayerTimeWidgetBlue extends BaseWidgetProvider {

    /**
     * Parses the first five characters of a stored time, such as "13:05" out of "13:05:00"; only
     * the hour and minute of the result are used, for display.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * US-locale display form with an hour that has no leading zero and an AM/PM marker, so 13:05
     * is shown as 1:05PM.
     */
    private final SimpleDateFormat displayTimeFormat = new SimpleDateFormat("h:mmaa", Locale.US);
    /**
     * Joins today's date string with a stored HH:mm, giving a full instant on today that can be
     * compared with the current time.
     */
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);

    @Override
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData) {
        // Each widget id gets its own RemoteViews and its own updateAppWidget call; a
        // ParseException leaves the method, so ids later in the array are not updated.
        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_blue);
            // The intent, built by IntentHelper for MainActivity, is attached to the container so
            // a tap anywhere on it fires the intent.
            PendingIntent pendingIntentWithData = IntentHelper.activityPendingIntent$default(IntentHelper.INSTANCE, context, MainActivity.class, null, 4, null);
            views.setOnClickPendingIntent(R.id.widget_container, pendingIntentWithData);

            try {

                // A missing "data" key falls back to an empty array, so the loop below does
                // nothing and the placeholders stay; malformed JSON throws here, before location
                // and date are set.
                JSONArray jsonArray = new JSONArray(widgetData.getString("data", "[]"));
                // Must match each entry's "date" field exactly, including the US month
                // abbreviation, or no entry is found for today.
                String todayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());

                // Fallback texts are shown when the keys are absent; tvDate is overwritten below
                // if an entry for today exists.
                views.setTextViewText(R.id.tvLocation, widgetData.getString("location", "Location"));
                views.setTextViewText(R.id.tvDate, widgetData.getString("date", "Date"));

                // Placeholders come first, so a day with no matching entry shows dashes in grey
                // with no row highlighted.
                views.setTextViewText(R.id.tvSubuh, "--:--");
                views.setTextViewText(R.id.tvSyuruk, "--:--");
                views.setTextViewText(R.id.tvZohor, "--:--");
                views.setTextViewText(R.id.tvAsar, "--:--");
                views.setTextViewText(R.id.tvMaghrib, "--:--");
                views.setTextViewText(R.id.tvIsyak, "--:--");

                views.setTextColor(R.id.tvSubuh, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvSyuruk, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvZohor, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvAsar, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvMaghrib, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvIsyak, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvLSubuh, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvLSyuruk, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvLZohor, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvLAsar, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvLMaghrib, ContextCompat.getColor(context, R.color.grey));
                views.setTextColor(R.id.tvLIsyak, ContextCompat.getColor(context, R.color.grey));

                // Backgrounds are cleared for all six rows; after the loop, at most one is set
                // back to the blue drawable.
                views.setInt(R.id.bgSubuh, "setBackgroundResource", R.drawable.widget_background_none);
                views.setInt(R.id.bgSyuruk, "setBackgroundResource", R.drawable.widget_background_none);
                views.setInt(R.id.bgZohor, "setBackgroundResource", R.drawable.widget_background_none);
                views.setInt(R.id.bgAsar, "setBackgroundResource", R.drawable.widget_background_none);
                views.setInt(R.id.bgMaghrib, "setBackgroundResource", R.drawable.widget_background_none);
                views.setInt(R.id.bgIsyak, "setBackgroundResource", R.drawable.widget_background_none);

                // Read once, so all six comparisons use the same moment.
                Calendar currentTime = Calendar.getInstance();
                // Stays empty if no entry matches today or the time is still before fajr, and then
                // no row is highlighted.
                String activeSolat = "";

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject currentObj = jsonArray.getJSONObject(i);

                    // If several entries carry today's date, each later one overwrites the texts
                    // written by an earlier one.
                    if (todayDate.equals(currentObj.getString("date"))) {
                        // The "hijri" value is read by position as yyyy-MM-dd: characters 8-9 are
                        // the day, 5-6 the month and 0-3 the year, so month 09 renders as day,
                        // "Ramadhan", year. A string shorter than ten characters throws
                        // StringIndexOutOfBoundsException, which neither catch block handles.
                        String hijriDate = currentObj.getString("hijri");
                        hijriDate = hijriDate.substring(8,10) + " "
                                + hijriMonthName(hijriDate.substring(5,7)) + " "
                                + hijriDate.substring(0,4);

                        // The Gregorian part keeps dd-MMM-yyyy with its dashes turned into spaces,
                        // followed by a slash and the Hijri date.
                        views.setTextViewText(R.id.tvDate, currentObj.getString("date").replace('-', ' ') + " / " + hijriDate);

                        // Each stored time must start with HH:mm, and anything after it, such as
                        // seconds, is cut off, so "13:05:00" displays as 1:05PM.
                        views.setTextViewText(R.id.tvSubuh, displayTimeFormat.format(timeFormat.parse(currentObj.getString("fajr").substring(0,5))));
                        views.setTextViewText(R.id.tvSyuruk, displayTimeFormat.format(timeFormat.parse(currentObj.getString("syuruk").substring(0,5))));
                        views.setTextViewText(R.id.tvZohor, displayTimeFormat.format(timeFormat.parse(currentObj.getString("dhuhr").substring(0,5))));
                        views.setTextViewText(R.id.tvAsar, displayTimeFormat.format(timeFormat.parse(currentObj.getString("asr").substring(0,5))));
                        views.setTextViewText(R.id.tvMaghrib, displayTimeFormat.format(timeFormat.parse(currentObj.getString("maghrib").substring(0,5))));
                        views.setTextViewText(R.id.tvIsyak, displayTimeFormat.format(timeFormat.parse(currentObj.getString("isha").substring(0,5))));

                        Calendar fajrTime = Calendar.getInstance();
                        // Each time is rebuilt on today's date; a time that fails to parse raises
                        // ParseException, which is rethrown below.
                        fajrTime.setTime(dateTimeFormat.parse(todayDate + " " + currentObj.getString("fajr").substring(0,5)));
                        Calendar syurukTime = Calendar.getInstance();
                        syurukTime.setTime(dateTimeFormat.parse(todayDate + " " + currentObj.getString("syuruk").substring(0,5)));
                        Calendar zohorTime = Calendar.getInstance();
                        zohorTime.setTime(dateTimeFormat.parse(todayDate + " " + currentObj.getString("dhuhr").substring(0,5)));
                        Calendar asarTime = Calendar.getInstance();
                        asarTime.setTime(dateTimeFormat.parse(todayDate + " " + currentObj.getString("asr").substring(0,5)));
                        Calendar maghribTime = Calendar.getInstance();
                        maghribTime.setTime(dateTimeFormat.parse(todayDate + " " + currentObj.getString("maghrib").substring(0,5)));
                        Calendar ishaTime = Calendar.getInstance();
                        ishaTime.setTime(dateTimeFormat.parse(todayDate + " " + currentObj.getString("isha").substring(0,5)));

                        // The latest prayer time already passed becomes the active one
                        activeSolat = currentTime.after(fajrTime) ? "fajr" : activeSolat;
                        // Each later check overwrites an earlier one, so the result depends on the
                        // stored times being in ascending order. With now at 14:00, dhuhr at 13:05
                        // and asr at 16:30, the result is "dhuhr". The after check is strict, so a
                        // time equal to now does not yet count.
                        activeSolat = currentTime.after(syurukTime) ? "syuruk" : activeSolat;
                        activeSolat = currentTime.after(zohorTime) ? "dhuhr" : activeSolat;
                        activeSolat = currentTime.after(asarTime) ? "asr" : activeSolat;
                        activeSolat = currentTime.after(maghribTime) ? "maghrib" : activeSolat;
                        activeSolat = currentTime.after(ishaTime) ? "isha" : activeSolat;
                    }

                }

                // activeSolat holds one value, so at most one of these blocks runs; each turns its
                // row background, its time and its label blue.
                if(Objects.equals(activeSolat, "fajr")) {
                    views.setInt(R.id.bgSubuh, "setBackgroundResource", R.drawable.widget_background_blue_transparent);
                    views.setTextColor(R.id.tvSubuh, ContextCompat.getColor(context, R.color.blue1));
                    views.setTextColor(R.id.tvLSubuh, ContextCompat.getColor(context, R.color.blue1));
                }

                if(Objects.equals(activeSolat, "syuruk")) {
                    views.setInt(R.id.bgSyuruk, "setBackgroundResource", R.drawable.widget_background_blue_transparent);
                    views.setTextColor(R.id.tvSyuruk, ContextCompat.getColor(context, R.color.blue1));
                    views.setTextColor(R.id.tvLSyuruk, ContextCompat.getColor(context, R.color.blue1));
                }

                if(Objects.equals(activeSolat, "dhuhr")) {
                    views.setInt(R.id.bgZohor, "setBackgroundResource", R.drawable.widget_background_blue_transparent);
                    views.setTextColor(R.id.tvZohor, ContextCompat.getColor(context, R.color.blue1));
                    views.setTextColor(R.id.tvLZohor, ContextCompat.getColor(context, R.color.blue1));
                }

                if(Objects.equals(activeSolat, "asr")) {
                    views.setInt(R.id.bgAsar, "setBackgroundResource", R.drawable.widget_background_blue_transparent);
                    views.setTextColor(R.id.tvAsar, ContextCompat.getColor(context, R.color.blue1));
                    views.setTextColor(R.id.tvLAsar, ContextCompat.getColor(context, R.color.blue1));
                }

                if(Objects.equals(activeSolat, "maghrib")) {
                    views.setInt(R.id.bgMaghrib, "setBackgroundResource", R.drawable.widget_background_blue_transparent);
                    views.setTextColor(R.id.tvMaghrib, ContextCompat.getColor(context, R.color.blue1));
                    views.setTextColor(R.id.tvLMaghrib, ContextCompat.getColor(context, R.color.blue1));
                }

                if(Objects.equals(activeSolat, "isha")) {
                    views.setInt(R.id.bgIsyak, "setBackgroundResource", R.drawable.widget_background_blue_transparent);
                    views.setTextColor(R.id.tvIsyak, ContextCompat.getColor(context, R.color.blue1));
                    views.setTextColor(R.id.tvLIsyak, ContextCompat.getColor(context, R.color.blue1));
                }

            } catch (JSONException e) {
                // A JSON error is only logged, and the views built so far, possibly only partly
                // filled, are still pushed below.
                e.printStackTrace();
            } catch (ParseException e) {
                // A malformed time escapes as an unchecked exception, so updateAppWidget is
                // skipped for this widget and the method ends.
                throw sneakyThrow(e);
            }

            appWidgetManager.updateAppWidget(widgetId, views);

        }

    }

    /**
     * Maps a two-digit Hijri month from "01" to "12" to its name, and any other input, including
     * null or "1", yields an empty string. At most one comparison can match, so the order of the
     * lines does not matter.
     */
    public final String hijriMonthName(String input) {
        String monthName = "";
        monthName = Objects.equals(input, "01") ? "Muharram": monthName;
        monthName = Objects.equals(input, "02") ? "Safar": monthName;
        monthName = Objects.equals(input, "03") ? "Rabi'ul Awal": monthName;
        monthName = Objects.equals(input, "04") ? "Rabi'ul Akhir": monthName;
        monthName = Objects.equals(input, "05") ? "Jamadil Awal": monthName;
        monthName = Objects.equals(input, "06") ? "Jamadil Akhir": monthName;
        monthName = Objects.equals(input, "07") ? "Rejab": monthName;
        monthName = Objects.equals(input, "08") ? "Syaaban": monthName;
        monthName = Objects.equals(input, "09") ? "Ramadhan": monthName;
        monthName = Objects.equals(input, "10") ? "Syawal": monthName;
        monthName = Objects.equals(input, "11") ? "Zulkaedah": monthName;
        monthName = Objects.equals(input, "12") ? "Zulhijjah": monthName;
        return monthName;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is not checked at runtime, so the original exception is thrown as it is.
        // The RuntimeException return type lets callers write throw sneakyThrow(e), which ends
        // that path for Java's flow rules.
        throw (T) thrown;
    }

}
