/*
 * Drives the notification-time screen and the alarm receiver under Robolectric. The first test
 * opens the alarm screen from the bottom navigation and sets 21:05 in the time picker. It then
 * checks the label, the stored hour and minute, a single alarm aimed at AlarmReceiver, and the
 * toast and finish on OK. The second test fires the alarm scheduled at launch. It checks that the
 * notification text is today's quote in the column the language preference picks, and that tapping
 * the notification opens SplashActivity.
 */
package self.motivation.quote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import self.motivation.quote.R;
import self.motivation.quote.Start;
import self.motivation.quote.notification.AlarmReceiver;

@RunWith(RobolectricTestRunner.class)
public class AlaramMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * The shadow records every alarm set through the app's AlarmManager, so the tests can read,
     * peek at and fire them.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Test
    public void pickedTimeIsShownStoredAndScheduled() {
        Activity main = Start.mainScreen(Start.launch());
        ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu()
                .performIdentifierAction(R.id.alaram, 0);
        // The bottom item only starts an intent; Start.start builds that activity and lets it
        // settle.
        Activity screen = Start.start(shadowOf(main).getNextStartedActivity());
        TextView time = screen.findViewById(R.id.msg1);
        // 08:00 is the time stored on a first run, as SplashActivityTest checks.
        assertEquals("08:00", time.getText().toString());

        screen.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime plus the positive button calls the dialog's time-set listener with 21 and 5.
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click run before the label and stores are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("21:05", time.getText().toString());
        assertEquals(21, preferences.getInt("time_hour", -1));
        assertEquals(5, preferences.getInt("time_minute", -1));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Only one alarm: the picked time took the place of the 8:00 alarm the first launch
        // scheduled.
        assertEquals(1, scheduled.size());
        SplashActivityTest.assertNextAlarmAt(scheduled.get(0), 21, 5);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());

        screen.findViewById(R.id.ok).performClick();
        assertEquals("notification time set sucessfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alarmPostsTodaysQuoteThatOpensTheSplash() {
        // Launched only for its first-run work (the copied databases and the scheduled alarm); the
        // splash is not followed further.
        Start.launch();
        // The host's notification sound, which AlarmReceiver plays first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());

        Notification notification = fire();
        assertEquals(QuoteListActivityTest.todaysQuote("lan_guj"),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The preference changes between two fires without a new launch, so the language column is
        // chosen when the alarm fires.
        preferences.edit().putString("lang_pref", "lang_eng").commit();
        assertEquals(QuoteListActivityTest.todaysQuote("lan_uni"),
                fire().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Fires the scheduled alarm and returns the notification it posts. */
    private Notification fire() {
        // peekNextScheduledAlarm leaves the alarm scheduled, so a second call fires the same alarm
        // again.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is read under id 0. A second fire posting under that id replaces it,
        // which is why the second call sees the English text.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }
}
