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

/**
 * Fills each widget from SharedPreferences: the "location" and "date" strings, plus a "data" JSON
 * array of daily entries. It shows today's six times in 12-hour form and highlights the prayer
 * whose time passed most recently.
 */
public final class PrayerTimeWidgetClear extends BaseWidgetProvider {
   /**
    * These formatters are shared across every call and every widget. SimpleDateFormat keeps parse
    * state, so use them from one thread at a time.
    */
   private final SimpleDateFormat timeFormat;
   private final SimpleDateFormat twelveHourFormat;
   private final SimpleDateFormat dateTimeFormat;

   @Override
   public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData) {
      try {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
         Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
         Intrinsics.checkNotNullParameter(widgetData, "widgetData");
         int index = 0;

         // Each widget id gets its own fresh RemoteViews, so no state carries over between
         // widgets.
         for(int count = appWidgetIds.length; index < count; ++index) {
            int widgetId = appWidgetIds[index];
            RemoteViews views = new RemoteViews(context.getPackageName(), WidgetRes.widget_clear);
            PendingIntent pendingIntent = IntentHelper.activityPendingIntent$default(IntentHelper.INSTANCE, context, MainActivity.class, null, 4, null);
            views.setOnClickPendingIntent(IdRes.widget_container, pendingIntent);

            try {
               // When "data" is missing, "[]" gives zero entries, so the loop exits at once and
               // only location and date are filled in.
               JSONArray jsonArray = new JSONArray(widgetData.getString("data", "[]"));
               // Locale.US keeps the month abbreviation in English whatever the device locale is.
               // That keeps today comparable with the stored "date" and parseable by
               // dateTimeFormat.
               SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
               String today = dayFormat.format(new Date());
               String location = widgetData.getString("location", "Location");
               views.setTextViewText(IdRes.tvLocation, (CharSequence)location);
               String date = widgetData.getString("date", "Date");
               views.setTextViewText(IdRes.tvDate, (CharSequence)date);
               // These placeholders and the cleared backgrounds remain when no entry matches
               // today, or when "data" is empty. In that case the widget shows dashes and no
               // highlight.
               views.setTextViewText(IdRes.tvSubuh, "--:--");
               views.setTextViewText(IdRes.tvSyuruk, "--:--");
               views.setTextViewText(IdRes.tvZohor, "--:--");
               views.setTextViewText(IdRes.tvAsar, "--:--");
               views.setTextViewText(IdRes.tvMaghrib, "--:--");
               views.setTextViewText(IdRes.tvIsyak, "--:--");
               views.setInt(IdRes.bgSubuh, "setBackgroundResource", DrawableRes.widget_background_none);
               views.setInt(IdRes.bgSyuruk, "setBackgroundResource", DrawableRes.widget_background_none);
               views.setInt(IdRes.bgZohor, "setBackgroundResource", DrawableRes.widget_background_none);
               views.setInt(IdRes.bgAsar, "setBackgroundResource", DrawableRes.widget_background_none);
               views.setInt(IdRes.bgMaghrib, "setBackgroundResource", DrawableRes.widget_background_none);
               views.setInt(IdRes.bgIsyak, "setBackgroundResource", DrawableRes.widget_background_none);
               Calendar now = Calendar.getInstance();
               int length = jsonArray.length();
               int entryIndex = 0;
               String currentPrayer = "";

               while(true) {
                  // The highlight is applied only after every entry has been scanned, so it
                  // reflects the last matching entry. At most one row turns blue.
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
                  // This is a plain string match, so the "date" field must be in exactly the
                  // dayFormat form. If several entries match today, a later one keeps the earlier
                  // result unless one of its own times has passed.
                  if (today.equals(prayerTime.getString("date"))) {
                     // "hijri" holds yyyy-MM-dd and is shown as "dd <month name> yyyy"
                     String hijriPart = prayerTime.getString("hijri");
                     // Fixed offsets assume "hijri" is yyyy-MM-dd: 8..10 is the day, 5..7 the
                     // month and 0..4 the year. A shorter string throws
                     // StringIndexOutOfBoundsException, which escapes the JSONException handler,
                     // so the widget ids after this one are not updated.
                     hijriPart = hijriPart.substring(8, 10);
                     StringBuilder builder = (new StringBuilder()).append(hijriPart).append(' ');
                     hijriPart = prayerTime.getString("hijri");
                     hijriPart = hijriPart.substring(5, 7);
                     builder = builder.append(this.hijriMonthName(hijriPart)).append(' ');
                     hijriPart = prayerTime.getString("hijri");
                     hijriPart = hijriPart.substring(0, 4);
                     String hijriDate = builder.append(hijriPart).toString();
                     builder = new StringBuilder();
                     String gregorianDate = prayerTime.getString("date");
                     // Dashes in the stored date become spaces, and the hijri date follows after "
                     // / ". A hijri month of "09" is shown as "Ramadhan".
                     views.setTextViewText(IdRes.tvDate, builder.append(StringsKt.replace(gregorianDate, "-", " ", false)).append(" / ").append(hijriDate).toString());
                     SimpleDateFormat subuhDisplay = this.twelveHourFormat;
                     SimpleDateFormat subuhInput = this.timeFormat;
                     String subuh = prayerTime.getString("fajr");
                     // Only the first five characters, HH:mm, are kept, so a trailing seconds part
                     // such as ":00" is dropped. For example, "05:48:00" becomes "05:48" and is
                     // displayed as "5:48AM".
                     subuh = subuh.substring(0, 5);
                     views.setTextViewText(IdRes.tvSubuh, subuhDisplay.format(subuhInput.parse(subuh)));
                     SimpleDateFormat syurukDisplay = this.twelveHourFormat;
                     SimpleDateFormat syurukInput = this.timeFormat;
                     String syuruk = prayerTime.getString("syuruk");
                     syuruk = syuruk.substring(0, 5);
                     views.setTextViewText(IdRes.tvSyuruk, syurukDisplay.format(syurukInput.parse(syuruk)));
                     SimpleDateFormat zohorDisplay = this.twelveHourFormat;
                     SimpleDateFormat zohorInput = this.timeFormat;
                     String zohor = prayerTime.getString("dhuhr");
                     zohor = zohor.substring(0, 5);
                     views.setTextViewText(IdRes.tvZohor, zohorDisplay.format(zohorInput.parse(zohor)));
                     SimpleDateFormat asarDisplay = this.twelveHourFormat;
                     SimpleDateFormat asarInput = this.timeFormat;
                     String asar = prayerTime.getString("asr");
                     asar = asar.substring(0, 5);
                     views.setTextViewText(IdRes.tvAsar, asarDisplay.format(asarInput.parse(asar)));
                     SimpleDateFormat maghribDisplay = this.twelveHourFormat;
                     SimpleDateFormat maghribInput = this.timeFormat;
                     String maghrib = prayerTime.getString("maghrib");
                     maghrib = maghrib.substring(0, 5);
                     views.setTextViewText(IdRes.tvMaghrib, maghribDisplay.format(maghribInput.parse(maghrib)));
                     SimpleDateFormat isyakDisplay = this.twelveHourFormat;
                     SimpleDateFormat isyakInput = this.timeFormat;
                     String isyak = prayerTime.getString("isha");
                     isyak = isyak.substring(0, 5);
                     views.setTextViewText(IdRes.tvIsyak, isyakDisplay.format(isyakInput.parse(isyak)));
                     Calendar fajrTime = Calendar.getInstance();
                     SimpleDateFormat fajrFormat = this.dateTimeFormat;
                     StringBuilder fajrText = (new StringBuilder()).append(today).append(' ');
                     String fajrClock = prayerTime.getString("fajr");
                     fajrClock = fajrClock.substring(0, 5);
                     // The clock is joined to today's date and parsed with the same pattern as
                     // dayFormat, so the result lands on today in the default time zone and
                     // compares directly with now. A ParseException here is not a JSONException,
                     // so it leaves through the outer catch.
                     fajrTime.setTime(fajrFormat.parse(fajrText.append(fajrClock).toString()));
                     Calendar syurukTime = Calendar.getInstance();
                     SimpleDateFormat syurukFormat = this.dateTimeFormat;
                     StringBuilder syurukText = (new StringBuilder()).append(today).append(' ');
                     String syurukClock = prayerTime.getString("syuruk");
                     syurukClock = syurukClock.substring(0, 5);
                     syurukTime.setTime(syurukFormat.parse(syurukText.append(syurukClock).toString()));
                     Calendar dhuhrTime = Calendar.getInstance();
                     SimpleDateFormat dhuhrFormat = this.dateTimeFormat;
                     StringBuilder dhuhrText = (new StringBuilder()).append(today).append(' ');
                     String dhuhrClock = prayerTime.getString("dhuhr");
                     dhuhrClock = dhuhrClock.substring(0, 5);
                     dhuhrTime.setTime(dhuhrFormat.parse(dhuhrText.append(dhuhrClock).toString()));
                     Calendar asrTime = Calendar.getInstance();
                     SimpleDateFormat asrFormat = this.dateTimeFormat;
                     StringBuilder asrText = (new StringBuilder()).append(today).append(' ');
                     String asrClock = prayerTime.getString("asr");
                     asrClock = asrClock.substring(0, 5);
                     asrTime.setTime(asrFormat.parse(asrText.append(asrClock).toString()));
                     Calendar maghribTime = Calendar.getInstance();
                     SimpleDateFormat maghribFormat = this.dateTimeFormat;
                     StringBuilder maghribText = (new StringBuilder()).append(today).append(' ');
                     String maghribClock = prayerTime.getString("maghrib");
                     maghribClock = maghribClock.substring(0, 5);
                     maghribTime.setTime(maghribFormat.parse(maghribText.append(maghribClock).toString()));
                     Calendar ishaTime = Calendar.getInstance();
                     SimpleDateFormat ishaFormat = this.dateTimeFormat;
                     StringBuilder ishaText = (new StringBuilder()).append(today).append(' ');
                     String ishaClock = prayerTime.getString("isha");
                     ishaClock = ishaClock.substring(0, 5);
                     ishaTime.setTime(ishaFormat.parse(ishaText.append(ishaClock).toString()));
                     // The latest prayer whose time today has already passed is the current one
                     String latestPrayer = currentPrayer;
                     if (now.after(fajrTime)) {
                        latestPrayer = "fajr";
                     }

                     if (now.after(syurukTime)) {
                        latestPrayer = "syuruk";
                     }

                     if (now.after(dhuhrTime)) {
                        latestPrayer = "dhuhr";
                     }

                     if (now.after(asrTime)) {
                        latestPrayer = "asr";
                     }

                     if (now.after(maghribTime)) {
                        latestPrayer = "maghrib";
                     }

                     if (now.after(ishaTime)) {
                        latestPrayer = "isha";
                     }

                     currentPrayer = latestPrayer;
                  }

                  ++entryIndex;
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            // This runs for every widget id, even after a JSON error, so each widget gets at least
            // the placeholders.
            appWidgetManager.updateAppWidget(widgetId, views);
         }
      } catch (Throwable thrown) {
         // Checked exceptions such as ParseException are rethrown unchanged, and the remaining
         // widget ids are skipped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Maps a two-digit, zero-padded month number from "01" to "12" to its name. Any other input,
    * such as "1" or "13", returns "". The result is then printed as an empty month between two
    * spaces.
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

   public PrayerTimeWidgetClear() {
      // Locale.US keeps "AM"/"PM" and the month abbreviations in English. dateTimeFormat must use
      // the same date pattern as dayFormat in updateWidgets, or parsing today's date-time fails.
      Locale locale = Locale.US;
      this.timeFormat = new SimpleDateFormat("HH:mm", locale);
      this.twelveHourFormat = new SimpleDateFormat("h:mmaa", locale);
      this.dateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm", locale);
   }

   // Rethrows any throwable, including checked ones such as ParseException, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
