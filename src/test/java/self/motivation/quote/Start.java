package self.motivation.quote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import self.motivation.quote.fragment.QuoteDisplayFragment;

/**
 * The app's start, with Robolectric as its Android host: it launches the launcher activity as
 * Android does, lets the splash's 4 s pass, follows it into the screen it opens and prints what
 * that screen shows. README gives the command that runs it; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity main = mainScreen(launch());
        View page = shownPage();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.title)).getText());
        System.out.println("Page: " + ((TextView) page.findViewById(R.id.id)).getText());
        System.out.println("Quote: " + ((TextView) page.findViewById(R.id.description)).getText());
    }

    /** Starts the launcher activity, as Android does when the app's icon is tapped. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Lets the splash's 4 s pass and starts the activity it opens. */
    public static Activity mainScreen(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** Starts the activity that an intent names and lets it settle. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page of the shown quote pager that holds the middle of the screen. */
    public static View shownPage() {
        ViewPager pager = (ViewPager) QuoteDisplayFragment.view;
        int middle = pager.getScrollX() + pager.getWidth() / 2;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() <= middle && middle < page.getRight()) {
                return page;
            }
        }
        throw new AssertionError("no page on screen");
    }
}
