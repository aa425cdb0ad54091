/*
 * Checks that colour and size picks from the bottom navigation show on the quote page in view, and
 * that reset brings back white at 20 sp. The second test picks on a category pager moved to its
 * second page, so the redraw must keep both the pager shown and its page.
 */
package self.motivation.quote.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import self.motivation.quote.R;
import self.motivation.quote.Start;
import self.motivation.quote.fragment.QuoteDisplayFragment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * The same values as the yellow and cyan entries of Utility's colours, at indices 1 and 2.
     */
    private static final int YELLOW = 0xFFFFEB3B, CYAN = 0xFF80DEEA;

    @Test
    public void colourSizeAndResetShowOnTheDailyQuote() {
        Activity main = Start.mainScreen(Start.launch());
        // Index 1 is yellow and size index 2 is 26 sp.
        pick(main, R.id.menu_fontColor, 1);
        pick(main, R.id.menu_fontSize, 2);
        assertShown(main, YELLOW, 26);

        ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu()
                .performIdentifierAction(R.id.menu_resetDefault, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Reset falls back to the first colour and the second size.
        assertShown(main, Color.WHITE, 20);
    }

    @Test
    public void pickOnACategoryShowsThereOnItsPage() {
        Activity main = Start.mainScreen(Start.launch());
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu()
                .performIdentifierAction(R.id.student, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) QuoteDisplayFragment.view).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        pick(main, R.id.menu_fontColor, 2);
        assertTrue(((TextView) Start.shownPage().findViewById(R.id.id)).getText().toString().startsWith("2/"));
        assertShown(main, CYAN, 20);
    }

    /** Opens the dialog of a bottom item and picks its choice at index. */
    private static void pick(Activity main, int item, int index) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        // The clicked index reaches the dialog listener as which.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShown(Activity main, int color, int sp) {
        TextView quote = Start.shownPage().findViewById(R.id.description);
        assertEquals(color, quote.getCurrentTextColor());
        // getTextSize is in pixels, so the expected sp is converted with the screen's metrics and
        // compared within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                main.getResources().getDisplayMetrics()), quote.getTextSize(), 0.01f);
    }
}
