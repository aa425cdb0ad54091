/*
 * Shows an animated splash screen and does first-run setup before opening QuoteListActivity.
 * onCreate creates both databases and, unless the "alaram" preference is already true, schedules a
 * daily AlarmReceiver broadcast at 08:00 and saves that time. Four words start animating at 0,
 * 1000, 2000 and 3000 ms beside a tagline. A task posted for 4000 ms sets the "alaram" flag, opens
 * the quote list with a custom transition and finishes this activity.
 */
package self.motivation.quote.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;

import com.hanks.htextview.HTextView;
import com.hanks.htextview.HTextViewType;

import java.util.Calendar;

import self.motivation.quote.FontManager;
import self.motivation.quote.R;
import self.motivation.quote.data.DataAdapter;
import self.motivation.quote.helper.DBHelper;
import self.motivation.quote.notification.AlarmReceiver;

public class SplashActivity extends Activity {

    /**
     * At 4000 ms, the last word, which starts at 3000 ms, has begun animating before the hand-off.
     */
    private static int SPLASH_TIME_OUT = 4000;
    private Runnable run;
    private Handler han;
    private PendingIntent pendingIntent;
    AlarmManager alarmManager;
    SharedPreferences preferences;
    private HTextView hTextView1, hTextView2, hTextView3, hTextView5, hTextView6;
    public static DBHelper dbHelper;
    private boolean stat = false;
    /**
     * The first-run alarm time. setAlarm stores it, so AlaramMainActivity later reads 08:00 rather
     * than its own 7:00 fallback.
     */
    private static int timeHour = 8, timeMinute = 0;

    public static SharedPreferences.Editor editor;

    public static DataAdapter dba;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.screen_splash_layout);

        // Uses the same receiver class and request code 0 as AlaramMainActivity, so both screens
        // build matching PendingIntents, and scheduling from either one replaces the other's
        // alarm.
        Intent myIntent = new Intent(SplashActivity.this, AlarmReceiver.class);
//Create an PendingIntent that holds the NotificationReceiverIntent
        pendingIntent = PendingIntent.getBroadcast(SplashActivity.this, 0, myIntent, 0);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        dba = new DataAdapter(getApplicationContext());
        dbHelper = new DBHelper(getApplicationContext());
        // An exception from either createDB call jumps past the alarm check for this launch.
        try {
            dba.createDB();
            dbHelper.createDB();

            // "alaram" is written true only by the hand-off task, so every launch before the first
            // completed hand-off schedules 08:00 again.
            boolean isset = preferences.getBoolean("alaram", false);
            if (!isset) {
                setAlarm();
            }


        } catch (Exception e) {
        }



        hTextView1 = (HTextView) findViewById(R.id.text1);
        hTextView2 = (HTextView) findViewById(R.id.text2);
        hTextView3 = (HTextView) findViewById(R.id.text3);

        hTextView5 = (HTextView) findViewById(R.id.text5);

        hTextView6 = (HTextView) findViewById(R.id.text6);


        hTextView1.setTextColor(Color.WHITE);
        hTextView1.setTypeface(FontManager.getInstance(getAssets()).getFont("fonts/final.ttf"));
        hTextView1.setAnimateType(HTextViewType.ANVIL);
        hTextView1.animateText("THINK");


        // Each view's postDelayed runs its runnable on the main thread after the given delay,
        // which staggers the words one second apart.
        hTextView2.postDelayed(new Runnable() {
            @Override
            public void run() {
                hTextView2.setTextColor(Color.WHITE);
                hTextView2.setTypeface(FontManager.getInstance(getAssets()).getFont("fonts/final.ttf"));
                hTextView2.setAnimateType(HTextViewType.TYPER);
                hTextView2.animateText("DO");
            }
        }, 1000);

        hTextView3.postDelayed(new Runnable() {
            @Override
            public void run() {
                hTextView3.setTextColor(Color.WHITE);
                hTextView3.setTypeface(FontManager.getInstance(getAssets()).getFont("fonts/final.ttf"));
                hTextView3.setAnimateType(HTextViewType.TYPER);
                hTextView3.animateText("BE");
            }
        }, 2000);

        hTextView5.postDelayed(new Runnable() {
            @Override
            public void run() {
                hTextView5.setTextColor(Color.WHITE);
                hTextView5.setTypeface(FontManager.getInstance(getAssets()).getFont("fonts/final.ttf"));
                hTextView5.setAnimateType(HTextViewType.ANVIL);
                hTextView5.animateText("POSITIVE");
            }
        }, 3000);

        hTextView6.setTextColor(Color.WHITE);
        // The tagline uses a different font asset and starts at once, together with the first
        // word.
        hTextView6.setTypeface(FontManager.getInstance(getAssets()).getFont("fonts/Am.ttf"));
        hTextView6.setAnimateType(HTextViewType.LINE);
        hTextView6.animateText("Stay Positive");


        // Start home activity
        try {
            stat = true;
            run = new Runnable() {

                @Override
                public void run() {
                    // stat is set true just before and cleared in onDestroy, so the hand-off runs
                    // when the delay ends unless the splash was left.
                    if (stat) {
                        // Only here is "alaram" committed true, so later launches skip setAlarm.
                        editor = preferences.edit();
                        editor.putBoolean("alaram", true);

                        // Commit the edits!
                        editor.commit();
                        Intent intent = new Intent(SplashActivity.this, QuoteListActivity.class);

                        startActivity(intent);

                        // Called right after startActivity, so these enter and exit animations
                        // replace the default transition.
                        overridePendingTransition(R.anim.open_next, R.anim.close_next);
                        finish();

                    }
                }
            };
            han = new Handler();
            han.postDelayed(run, SPLASH_TIME_OUT);

        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        stat = false;
        super.onDestroy();
    }


    /**
     * Follows the same rule as AlaramMainActivity.setAlarm, with 08:00. Example: launched at
     * 21:10:42, today's 08:00:42 has passed, so the first alarm is tomorrow at 08:00:42, then
     * every INTERVAL_DAY. The hour and minute are committed afterwards; an exception before that
     * commit is printed and nothing is saved.
     */
    private void setAlarm() {
        try {
            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, timeHour);
            calendar.set(Calendar.MINUTE, timeMinute);
            long intendedTime = 0;
            long currentTime = 0;
            // set time for repeat
            intendedTime = calendar.getTimeInMillis(); // next notification time

            Calendar currentCal = Calendar.getInstance();

            currentTime = currentCal.getTimeInMillis(); // current time

            if (intendedTime >= currentTime) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, intendedTime,
                        AlarmManager.INTERVAL_DAY, pendingIntent);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                intendedTime = calendar.getTimeInMillis(); // if the time has passed
                // then add one day and get the time in millis
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, intendedTime,
                        AlarmManager.INTERVAL_DAY, pendingIntent);
            }
            editor = preferences.edit();
            editor.putInt("time_hour", timeHour);
            editor.putInt("time_minute", timeMinute);

            // Commit the edits!
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
