/*
 * Fills a home-screen widget with today's prayer times, which it reads from a JSON array stored in
 * shared preferences. For each widget id, updateWidgets builds a RemoteViews, makes a tap open
 * MainActivity, resets all six time slots to placeholders with plain backgrounds, and then scans
 * the "data" array for entries whose "date" equals today. A matching entry sets the date line,
 * using hijriMonthName for the Hijri month, and the six times in 12-hour form. It also picks the
 * latest time already passed, which gets a blue background. The three format fields are shared by
 * every call.
 */
package my.zalrivik.waktusolat;

import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.WidgetRes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import widget.BaseWidgetProvider;
import widget.IntentHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class PrayerTimeWidgetClear extends BaseWidgetProvider {
   /**
    * Reads the first five characters of a stored time. For example, "05:52" is parsed here and
    * then formatted by twelveHourFormat as "5:52AM".
    */
   private final SimpleDateFormat timeFormat;
   private final SimpleDateFormat twelveHourFormat;
   /**
    * Parses today's dd-MMM-yyyy string joined to an HH:mm time, so each prayer becomes an instant
    * on today's date that can be compared with now.
    */
   private final SimpleDateFormat dateTimeFormat;

   @Override
   public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData) {
      try {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
         Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
         Intrinsics.checkNotNullParameter(widgetData, "widgetData");

         // Each widget gets its own new RemoteViews. updateAppWidget runs after the inner try, so
         // a JSON error still pushes the placeholder views.
         for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), WidgetRes.widget_clear);
            PendingIntent pendingIntent = IntentHelper.activityPendingIntent$default(IntentHelper.INSTANCE, context, MainActivity.class, null, 4, null);
            // A tap anywhere on the container opens MainActivity.
            views.setOnClickPendingIntent(IdRes.widget_container, pendingIntent);

            try {
               // If the "data" key is missing, this becomes an empty array, so the loop ends at
               // once and the placeholders stay with nothing highlighted.
               JSONArray jsonArray = new JSONArray(widgetData.getString("data", "[]"));
               // Built with Locale.US and the same pattern that dateTimeFormat expects, so the
               // month abbreviation is stable. The equality check against each entry's "date"
               // needs that.
               SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
               String today = dayFormat.format(new Date());
               views.setTextViewText(IdRes.tvLocation, widgetData.getString("location", "Location"));
               views.setTextViewText(IdRes.tvDate, widgetData.getString("date", "Date"));
               // These placeholders stay on screen when no entry matches today.
               views.setTextViewText(IdRes.tvSubuh, "--:--");
               views.setTextViewText(IdRes.tvSyuruk, "--:--");
               views.setTextViewText(IdRes.tvZohor, "--:--");
               views.setTextViewText(IdRes.tvAsar, "--:--");
               views.setTextViewText(IdRes.tvMaghrib, "--:--");
               views.setTextViewText(IdRes.tvIsyak, "--:--");
               // All backgrounds are cleared first, so at most one slot ends up highlighted.
               views.setInt(IdRes.bgSubuh, "setBackgroundResource", DrawableRes.widget_background_none);
               views.setInt(IdRes.bgSyuruk, "setBackgroundResource", DrawableRes.widget_background_none);
               views.setInt(IdRes.bgZohor, "setBackgroundResource", DrawableRes.widget_background_none);
               views.setInt(IdRes.bgAsar, "setBackgroundResource", DrawableRes.widget_background_none);
               views.setInt(IdRes.bgMaghrib, "setBackgroundResource", DrawableRes.widget_background_none);
               views.setInt(IdRes.bgIsyak, "setBackgroundResource", DrawableRes.widget_background_none);
               // Taken once, so every comparison uses the same instant.
               Calendar now = Calendar.getInstance();
               int length = jsonArray.length();
               int entryIndex = 0;
               // An empty string matches none of the six names. Before today's fajr, no slot is
               // highlighted.
               String currentPrayer = "";

               while(true) {
                  // The highlight is applied only after the whole array is scanned. If several
                  // entries match today, the last one sets both the texts and currentPrayer.
                  if (entryIndex >= length) {
                     if (Intrinsics.areEqual(currentPrayer, "fajr")) {
                        views.setInt(IdRes.bgSubuh, "setBackgroundResource", DrawableRes.widget_background_blue);
                     }

                     if (Intrinsics.areEqual(currentPrayer, "syuruk")) {
                        views.setInt(IdRes.bgSyuruk, "setBackgroundResource", DrawableRes.widget_background_blue);
                     }

                     if (Intrinsics.areEqual(currentPrayer, "dhuhr")) {
                        views.setInt(IdRes.bgZohor, "setBackgroundResource", DrawableRes.widget_background_blue);
                     }

                     if (Intrinsics.areEqual(currentPrayer, "asr")) {
                        views.setInt(IdRes.bgAsar, "setBackgroundResource", DrawableRes.widget_background_blue);
                     }

                     if (Intrinsics.areEqual(currentPrayer, "maghrib")) {
                        views.setInt(IdRes.bgMaghrib, "setBackgroundResource", DrawableRes.widget_background_blue);
                     }

                     if (Intrinsics.areEqual(currentPrayer, "isha")) {
                        views.setInt(IdRes.bgIsyak, "setBackgroundResource", DrawableRes.widget_background_blue);
                     }
                     break;
                  }

                  JSONObject prayerTime = jsonArray.getJSONObject(entryIndex);
                  // Entries for other days are skipped without being parsed.
                  if (today.equals(prayerTime.getString("date"))) {
                     // "hijri" holds yyyy-MM-dd and is shown as "dd <month name> yyyy"
                     String hijri = prayerTime.getString("hijri");
                     // Character positions 8–10, 5–7 and 0–4 give day, month and year. A month
                     // "09" becomes "Ramadhan". An unknown month code gives an empty name, which
                     // leaves two spaces between day and year.
                     String hijriDate = hijri.substring(8, 10) + ' ' + hijriMonthName(hijri.substring(5, 7)) + ' ' + hijri.substring(0, 4);
                     // The dashes in the Gregorian date become spaces, and the result is joined to
                     // the Hijri date with " / ".
                     views.setTextViewText(IdRes.tvDate, StringsKt.replace(prayerTime.getString("date"), "-", " ", false) + " / " + hijriDate);
                     // substring(0, 5) keeps only HH:mm and drops any trailing part. A shorter
                     // string throws StringIndexOutOfBoundsException, and a malformed time throws
                     // ParseException. Neither is caught by the JSONException handler, so both
                     // reach the outer catch.
                     views.setTextViewText(IdRes.tvSubuh, twelveHourFormat.format(timeFormat.parse(prayerTime.getString("fajr").substring(0, 5))));
                     views.setTextViewText(IdRes.tvSyuruk, twelveHourFormat.format(timeFormat.parse(prayerTime.getString("syuruk").substring(0, 5))));
                     views.setTextViewText(IdRes.tvZohor, twelveHourFormat.format(timeFormat.parse(prayerTime.getString("dhuhr").substring(0, 5))));
                     views.setTextViewText(IdRes.tvAsar, twelveHourFormat.format(timeFormat.parse(prayerTime.getString("asr").substring(0, 5))));
                     views.setTextViewText(IdRes.tvMaghrib, twelveHourFormat.format(timeFormat.parse(prayerTime.getString("maghrib").substring(0, 5))));
                     views.setTextViewText(IdRes.tvIsyak, twelveHourFormat.format(timeFormat.parse(prayerTime.getString("isha").substring(0, 5))));
                     Calendar fajrTime = Calendar.getInstance();
                     // Prefixing today's date places the Calendar on today rather than on the
                     // epoch day, so after() compares against the real current moment.
                     fajrTime.setTime(dateTimeFormat.parse(today + ' ' + prayerTime.getString("fajr").substring(0, 5)));
                     Calendar syurukTime = Calendar.getInstance();
                     syurukTime.setTime(dateTimeFormat.parse(today + ' ' + prayerTime.getString("syuruk").substring(0, 5)));
                     Calendar dhuhrTime = Calendar.getInstance();
                     dhuhrTime.setTime(dateTimeFormat.parse(today + ' ' + prayerTime.getString("dhuhr").substring(0, 5)));
                     Calendar asrTime = Calendar.getInstance();
                     asrTime.setTime(dateTimeFormat.parse(today + ' ' + prayerTime.getString("asr").substring(0, 5)));
                     Calendar maghribTime = Calendar.getInstance();
                     maghribTime.setTime(dateTimeFormat.parse(today + ' ' + prayerTime.getString("maghrib").substring(0, 5)));
                     Calendar ishaTime = Calendar.getInstance();
                     ishaTime.setTime(dateTimeFormat.parse(today + ' ' + prayerTime.getString("isha").substring(0, 5)));
                     // The latest prayer whose time today has already passed is the current one
                     if (now.after(fajrTime)) {
                        currentPrayer = "fajr";
                     }

                     // The checks run in daily order and each later match overwrites the earlier
                     // one. With now at 13:30, dhuhr at 13:15 and asr at 16:30, the result is
                     // "dhuhr".
                     if (now.after(syurukTime)) {
                        currentPrayer = "syuruk";
                     }

                     if (now.after(dhuhrTime)) {
                        currentPrayer = "dhuhr";
                     }

                     if (now.after(asrTime)) {
                        currentPrayer = "asr";
                     }

                     if (now.after(maghribTime)) {
                        currentPrayer = "maghrib";
                     }

                     if (now.after(ishaTime)) {
                        // Isha stays current until midnight. After that, today changes and the
                        // count starts again with nothing highlighted.
                        currentPrayer = "isha";
                     }
                  }

                  ++entryIndex;
               }
            } catch (JSONException e) {
               // A JSON error is only logged. Whatever the views already hold is still sent to the
               // widget.
               e.printStackTrace();
            }

            appWidgetManager.updateAppWidget(widgetId, views);
         }
      } catch (Throwable thrown) {
         // The original throwable is rethrown unchanged. Writing "throw" lets the compiler treat
         // this as the end of the path.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Maps a two-digit month code "01" to "12" to a name. Any other input, such as "1" without the
    * leading zero, returns an empty string. All twelve comparisons run, with no early return.
    */
   public final String hijriMonthName(String input) {
      Intrinsics.checkNotNullParameter(input, "input");
      String monthName = "";
      if (Intrinsics.areEqual(input, "01")) {
         monthName = "Muharram";
      }

      if (Intrinsics.areEqual(input, "02")) {
         monthName = "Safar";
      }

      if (Intrinsics.areEqual(input, "03")) {
         monthName = "Rabi'ul Awal";
      }

      if (Intrinsics.areEqual(input, "04")) {
         monthName = "Rabi'ul Akhir";
      }

      if (Intrinsics.areEqual(input, "05")) {
         monthName = "Jamadil Awal";
      }

      if (Intrinsics.areEqual(input, "06")) {
         monthName = "Jamadil Akhir";
      }

      if (Intrinsics.areEqual(input, "07")) {
         monthName = "Rejab";
      }

      if (Intrinsics.areEqual(input, "08")) {
         monthName = "Syaaban";
      }

      if (Intrinsics.areEqual(input, "09")) {
         monthName = "Ramadhan";
      }

      if (Intrinsics.areEqual(input, "10")) {
         monthName = "Syawal";
      }

      if (Intrinsics.areEqual(input, "11")) {
         monthName = "Zulkaedah";
      }

      if (Intrinsics.areEqual(input, "12")) {
         monthName = "Zulhijjah";
      }

      return monthName;
   }

   /**
    * Locale.US fixes the English month abbreviations and AM/PM markers. "h:mmaa" puts no space
    * before the marker, so a time shows as "1:05PM".
    */
   public PrayerTimeWidgetClear() {
      this.timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
      this.twelveHourFormat = new SimpleDateFormat("h:mmaa", Locale.US);
      this.dateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
   }

   // Rethrows any throwable, including checked ones such as ParseException, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so nothing is checked and the same object is thrown
      // with its real type and stack trace.
      throw (T) thrown;
   }
}
