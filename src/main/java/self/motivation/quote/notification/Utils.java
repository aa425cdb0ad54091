/*
 * Builds and posts the daily quote notification. generateNotification asks window for today's date
 * range and its joining condition. It then picks the quote column from the lang_pref preference
 * and fetches the quote text through the data adapter. The notification opens SplashActivity when
 * tapped. The static preferences, builder and mManager fields are overwritten on every call.
 */
package self.motivation.quote.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import self.motivation.quote.R;
import self.motivation.quote.activity.SplashActivity;
import self.motivation.quote.data.DataAdapter;

public class Utils {
    private static SharedPreferences preferences;
    public static NotificationCompat.Builder builder;
    public static NotificationManager mManager;
    public static void generateNotification(Context context) {
        // Every exception in the body is caught and dropped without logging, so a failing query or
        // lookup means no notification.
        try {
            DataAdapter dba = new DataAdapter(context);
            int[] range = new int[4];
            // window runs before the language check, so its getmaxid query happens even when
            // lang_pref matches neither branch.
            String Condition = window(dba, range);
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // lang_pref defaults to lang_guj, which selects the lan_guj column; lang_eng selects
            // lan_uni, and any other value posts nothing.
            if (preferences.getString("lang_pref", "lang_guj").equals("lang_guj")) {
                String todayquote = dba.getTodayQuote("lan_guj", range[0], range[1], range[2], range[3], Condition);
                mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent intent1 = new Intent(context, SplashActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls
                // instead of adding another.
                PendingIntent pendingNotificationIntent = PendingIntent
                        .getActivity(context, 0, intent1,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                builder = new NotificationCompat.Builder(context);

                builder.setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(todayquote)
                        .setContentIntent(pendingNotificationIntent).setAutoCancel(true)
                        .setOngoing(false);

                // The id is fixed at 0, so each new quote replaces the earlier notification.
                mManager.notify(0, builder.build());
            } else if (preferences.getString("lang_pref", "lang_guj").equals("lang_eng")) {
                String todayquote = dba.getTodayQuote("lan_uni", range[0], range[1], range[2], range[3], Condition);
                mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent intent1 = new Intent(context, SplashActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingNotificationIntent = PendingIntent
                        .getActivity(context, 0, intent1,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                builder = new NotificationCompat.Builder(context);

                builder.setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(todayquote)
                        .setContentIntent(pendingNotificationIntent).setAutoCancel(true)
                        .setOngoing(false);

                mManager.notify(0, builder.build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The window of quotes that ends today, as getTodayQuote and get_AllList take it: range gets
     * today's date, the first date, today's month and the first month; the condition joining the
     * two parts is returned.
     */
    public static String window(DataAdapter dba, int[] range) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd");
        String currentdate = df.format(c.getTime());
        SimpleDateFormat df2 = new SimpleDateFormat("MM");
        String currentmonth = df2.format(c.getTime());
        // temp is today's day of month minus what getmaxid gives for today; its sign decides
        // whether the start date falls in this month or the previous one. Days parse from
        // zero-padded text, so "08" gives 8.
        int temp = Integer.parseInt(currentdate) - dba.getmaxid(Integer.parseInt(currentdate), Integer.parseInt(currentmonth));
        int tdate;
        int tmonth;
        int t;
        String Condition = null;
        // Example: on 10 March with getmaxid giving 15, temp is -5 and t is 2. In a 28-day
        // February, maxdate 28 gives d 23, so range becomes {10, 24, 3, 2} and the condition is
        // "or".
        if (temp < 0) {
            // The range wraps into the previous month
            t = Integer.parseInt(currentmonth) - 1;
            if (t == 0) {
                t = 12;
            }
            // Calendar months are zero-based, hence t - 1; the t == 0 check above turns
            // January into December. The 1st keeps a day that month lacks from rolling over.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, t - 1);

            int maxdate = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            int d = maxdate - Math.abs(temp);
            tdate = d + 1;
            tmonth = t;
            Condition = "or";
        } else {
            // temp is not negative here, so Math.abs leaves it unchanged: on day 20 with getmaxid
            // giving 5, tdate is 16 in the current month, and temp 0 gives tdate 1.
            tdate = Math.abs(temp) + 1;
            tmonth = Integer.parseInt(currentmonth);
            Condition = "and";
        }
        range[0] = Integer.parseInt(currentdate);
        range[1] = tdate;
        range[2] = Integer.parseInt(currentmonth);
        range[3] = tmonth;
        return Condition;
    }

}
