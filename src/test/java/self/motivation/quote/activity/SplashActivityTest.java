/*
 * Checks what the launcher does on a first run and on a later one. On a clean install the launch
 * alone copies both quote databases, schedules the daily 8:00 alarm and stores that time. The
 * "alaram" flag is set only once the splash hands over to the quote list after its delay. With the
 * flag already set, a launch keeps the stored hour and schedules nothing. assertNextAlarmAt is
 * shared with AlaramMainActivityTest.
 */
package self.motivation.quote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import self.motivation.quote.Start;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Test
    public void firstRunCopiesDatabasesSchedulesEightOClockAndOpensQuoteList() {
        Activity splash = Start.launch();

        for (String name : new String[]{"quote_db", "quote_db_category"}) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            Cursor count = db.rawQuery("SELECT count(*) FROM quote", null);
            count.moveToFirst();
            // A count above zero shows that the file holds rows, not just an empty table.
            assertTrue(name, count.getInt(0) > 0);
            count.close();
            db.close();
        }
        assertNextAlarmAt(alarms.getNextScheduledAlarm(), 8, 0);
        assertEquals(8, preferences.getInt("time_hour", -1));
        assertEquals(0, preferences.getInt("time_minute", -1));
        // The flag is still false here, before the splash delay has passed.
        assertFalse(preferences.getBoolean("alaram", false));

        Activity main = Start.mainScreen(splash);
        assertTrue(main instanceof QuoteListActivity);
        assertTrue(splash.isFinishing());
        // The flag flips only after the hand-over to QuoteListActivity.
        assertTrue(preferences.getBoolean("alaram", false));
    }

    @Test
    public void laterRunKeepsTheStoredTimeAndSchedulesNothing() {
        // Only the hour is stored, which is enough to see the launch left the time untouched.
        preferences.edit().putBoolean("alaram", true).putInt("time_hour", 21).commit();
        Start.launch();
        // With the flag set, no alarm is scheduled at all, not even at the stored time.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(21, preferences.getInt("time_hour", -1));
    }

    /** A repeating daily RTC_WAKEUP alarm at the next hour:minute to come. */
    static void assertNextAlarmAt(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        // A wait in (0, one day] proves this is the next occurrence: a time already gone today
        // must have moved to tomorrow.
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
        // The alarm repeats daily and runs on the wall clock, waking the device.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
    }
}
