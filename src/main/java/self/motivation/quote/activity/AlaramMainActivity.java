/*
 * Shows and edits the daily notification time and keeps a repeating alarm for AlarmReceiver
 * registered at that time. onCreate reads the saved hour and minute from the default shared
 * preferences into static fields, using 7:00 if they are unset, shows them as HH:MM and schedules
 * the alarm. The pick-time button opens MyDialogFragment with the current values and a MyHandler.
 * When that handler gets a message, it saves, redisplays and reschedules. The ok button saves the
 * values again, shows a toast and closes the screen.
 */
package self.motivation.quote.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import self.motivation.quote.R;
import self.motivation.quote.notification.AlarmReceiver;
import self.motivation.quote.notification.MyDialogFragment;

public class AlaramMainActivity extends FragmentActivity {

    AlarmManager alarmManager;
    /**
     * Static, so these values outlive one instance of this activity within the process; the click
     * listeners, MyHandler and setAlarm all read or write them.
     */
    private static int timeHour = 0, timeMinute = 0;
    public static Activity fa;
    private PendingIntent pendingIntent;
    SharedPreferences preferences;
    TextView textView1;
    Button ok;
    public static AlaramMainActivity activityA;
    public static SharedPreferences.Editor editor;
    ActionBar actionBar;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // fa and activityA both hold this instance in public static fields, where other classes
        // can reach it.
        fa = this;
        setContentView(R.layout.screen_set_alaram);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        timeHour = preferences.getInt("time_hour", 7);
        timeMinute = preferences.getInt("time_minute", 0);

        textView1 = (TextView) findViewById(R.id.msg1);

        // "%02d" pads to two digits, so hour 7 and minute 0 display as "07:00".
        String mHoursStr = String.format("%02d", timeHour);
        String mMinutesStr = String.format("%02d", timeMinute);

        textView1.setText(mHoursStr + ":" + mMinutesStr);
        ok = (Button) findViewById(R.id.ok);
        //Get the instance of AlarmManager
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        //Create an Intent to broadcast to the AlarmReceiver
        Intent myIntent = new Intent(AlaramMainActivity.this, AlarmReceiver.class);

        //Create an PendingIntent that holds the NotificationReceiverIntent
        pendingIntent = PendingIntent.getBroadcast(AlaramMainActivity.this, 0, myIntent, 0);
        activityA = this;
        View.OnClickListener listener1 = new View.OnClickListener() {
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putInt("time_hour", timeHour);
                args.putInt("time_minute", timeMinute);

                // The no-argument Handler constructor binds to the current thread's Looper, here
                // the main thread, so handleMessage may update textView1 directly.
                MyDialogFragment dialog = new MyDialogFragment(new MyHandler());

                dialog.setArguments(args);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // The fragment is added by the tag "time_picker" with no container view; args
                // carries the current hour and minute under the same keys MyHandler reads back.
                ft.add(dialog, "time_picker");
                ft.commit();
            }
        };

        ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Commits again the same keys MyHandler already committed, so the next onCreate
                // shows these values.
                editor = preferences.edit();
                editor.putInt("time_hour", timeHour);
                editor.putInt("time_minute", timeMinute);
                editor.commit();

                CharSequence text = "notification time set sucessfully";
                int duration = Toast.LENGTH_SHORT;

                Toast toast = Toast.makeText(AlaramMainActivity.this, text, duration);
                toast.show();
                finish();
            }


        });

        Button btn1 = (Button) findViewById(R.id.button1);

        btn1.setOnClickListener(listener1);

        setAlarm();


    }



    /**
     * Reads the chosen time from the message's data bundle under "time_hour" and "time_minute"; a
     * missing key reads as 0. It commits both values before calling setAlarm, so the stored time
     * and the scheduled alarm agree.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            Bundle bundle = message.getData();

            timeHour = bundle.getInt("time_hour");
            timeMinute = bundle.getInt("time_minute");
            editor = preferences.edit();
            editor.putInt("time_hour", timeHour);
            editor.putInt("time_minute", timeMinute);
            editor.commit();

            String mHoursStr = String.format("%02d", timeHour);
            String mMinutesStr = String.format("%02d", timeMinute);

            textView1.setText(mHoursStr + ":" + mMinutesStr);

            setAlarm();
        }
    }


    /**
     * Calendar.getInstance starts at now, and only the hour and minute are replaced, so the
     * current seconds and milliseconds stay. Example: at 09:30:15 with 07:00 saved, today's
     * 07:00:15 has passed, so one day is added and the first alarm is tomorrow at 07:00:15, then
     * every INTERVAL_DAY. An equal PendingIntent, with the same receiver and request code, makes
     * setRepeating replace the earlier alarm rather than add a second one.
     */
    private void setAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, timeHour);
        calendar.set(Calendar.MINUTE, timeMinute);
        long intendedTime = 0;
        long currentTime = 0;
        // set time for repeat
        intendedTime = calendar.getTimeInMillis(); // next notification time

        Calendar currentCal = Calendar.getInstance();

        currentTime = currentCal.getTimeInMillis(); // current time

        // Equal counts as not passed, so a time matching the current millisecond is scheduled for
        // today.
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
    }
}
