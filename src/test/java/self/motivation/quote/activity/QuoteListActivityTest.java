/*
 * Checks the main quote screen. The daily pager opens on today's date and quote and begins at the
 * first day of the notification window, and the language preference switches the quote column. The
 * drawer swaps between a category pager and the daily pager, and back must be pressed twice within
 * two seconds to leave. The expected quotes are read straight from the databases the splash
 * copied, through a small read-only query helper, so the tests follow the data instead of fixed
 * strings.
 */
package self.motivation.quote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import self.motivation.quote.R;
import self.motivation.quote.Start;
import self.motivation.quote.fragment.QuoteDisplayFragment;

@RunWith(RobolectricTestRunner.class)
public class QuoteListActivityTest {

    @Test
    public void dailyPagerShowsTodaysQuoteFromTheFirstDayOfTheWindow() {
        Start.mainScreen(Start.launch());
        Calendar today = Calendar.getInstance();
        View page = Start.shownPage();
        // The label is the date in English "d MMM yyyy" form, with no leading zero on the day.
        assertEquals(new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(today.getTime()),
                text(page, R.id.id));
        assertEquals(todaysQuote("lan_guj"), text(page, R.id.description));

        // The window starts on the first of the month before, or on 1 January.
        Calendar first = (Calendar) today.clone();
        // Every month but January starts the window on the 1st of the month before. For month 3
        // the first page is day 1 of month 2, while in January it is day 1 of January itself.
        if (first.get(Calendar.MONTH) != Calendar.JANUARY) {
            first.add(Calendar.MONTH, -1);
        }
        ((ViewPager) QuoteDisplayFragment.view).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Today's year always fits, because the January case keeps the window inside the current
        // year.
        assertEquals("1 " + new SimpleDateFormat("MMM", Locale.ENGLISH).format(first.getTime()) + " "
                + today.get(Calendar.YEAR), text(Start.shownPage(), R.id.id));
    }

    @Test
    public void englishPreferenceShowsTheEnglishQuote() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lang_pref", "lang_eng").commit();
        Start.mainScreen(Start.launch());
        assertEquals(todaysQuote("lan_uni"), text(Start.shownPage(), R.id.description));
    }

    @Test
    public void drawerShowsACategoryAndSelfTheDailyQuotesAgain() {
        Activity main = Start.mainScreen(Start.launch());
        NavigationView drawer = main.findViewById(R.id.navigationView);
        // The friends item opens category 3, the id categoryQuotes reads below.
        drawer.getMenu().performIdentifierAction(R.id.friends, 0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> friends = categoryQuotes(3);
        View page = Start.shownPage();
        // The label is the page number counted from 1, over the category's size. The page in view
        // is expected to be the first quote.
        assertEquals("1/" + friends.size(), text(page, R.id.id));
        assertEquals(friends.get(0), text(page, R.id.description));

        drawer.getMenu().performIdentifierAction(R.id.self, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing self puts the daily pager back in view, on today's quote.
        assertEquals(todaysQuote("lan_guj"), text(Start.shownPage(), R.id.description));
    }

    @Test
    public void backOnceWarnsAndBackAgainWithinTwoSecondsLeaves() {
        Activity main = Start.mainScreen(Start.launch());
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms passes the two-second window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        // A second toast shows that the late press warned again instead of leaving. Only the third
        // press, within the window, finishes.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Today's quote in column, read from the copied quote_db. */
    static String todaysQuote(String column) {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to match the month column. get(0) throws
        // when no row matches today.
        return query("quote_db", "SELECT " + column + " FROM quote WHERE date=? AND month=?",
                String.valueOf(today.get(Calendar.DAY_OF_MONTH)),
                String.valueOf(today.get(Calendar.MONTH) + 1)).get(0);
    }

    /** The category's quotes in column lan_guj, in id order, read from the copied database. */
    static List<String> categoryQuotes(int category) {
        // Ordered by id, the order the category pager is expected to show.
        return query("quote_db_category", "SELECT lan_guj FROM quote WHERE category_id=? ORDER BY id",
                String.valueOf(category));
    }

    /**
     * Each call opens its own read-only connection at the app's database path and closes it before
     * returning.
     */
    private static List<String> query(String database, String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        // Starting before the first row, moveToNext visits every row; a query with no rows yields
        // an empty list.
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return values;
    }
}
