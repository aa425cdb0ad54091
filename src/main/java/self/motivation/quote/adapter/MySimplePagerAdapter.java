/*
 * Supplies day-by-day pages to a ViewPager from a list of string maps. Each page shows the map's
 * "uni" text, scrollable inside its TextView, under a header built from the "date" and "month"
 * entries and the current year. Page creation follows the same inflate, colour, typeface and
 * Utility steps as the category pager, but passes the header to Utility as well as the
 * description. Pages must have a ScrollView root, because destroyItem and isViewFromObject cast to
 * that type.
 */
package self.motivation.quote.adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import self.motivation.quote.R;
import self.motivation.quote.helper.Utility;

@SuppressWarnings("deprecation")
public class MySimplePagerAdapter extends PagerAdapter {
    Calendar c;
    Typeface font;
    /**
     * Counts instantiateItem calls over the adapter's life; destroyItem never decrements it, so it
     * is not the number of live pages.
     */
    int count = 0;
    private ArrayList<HashMap<String, String>> results;
    private Context context;
    LayoutInflater inflater;
    SharedPreferences preferences;
    private Typeface fontGujarati;

    ActionBar actionBar;

    /**
     * Only an Activity can be passed, because the context is cast to Activity to read its action
     * bar.
     */
    public MySimplePagerAdapter(Context c,
                                ArrayList<HashMap<String, String>> results,
                                int resouce, String[] from, int[] to, Typeface font) {

        count = 0;
        this.results = results;
        context = c;
        this.font = font;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        actionBar = ((Activity) context).getActionBar();
    }

    public float getPageWidth(int position) {
        return 0.93f;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == ((ScrollView) obj);
    }

    @SuppressWarnings("deprecation")
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.listviewdisplay_singal_for_viewpager,
                container, false);

        count++;
        int backgroundColor = context.getResources().getColor(R.color.colorPrimary);

        c = Calendar.getInstance();
        // The year comes from the device clock, not from the row, so every header carries the
        // current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);

        TextView id = (TextView) viewLayout.findViewById(R.id.id);

        TextView description = (TextView) viewLayout
                .findViewById(R.id.description);

        LinearLayout mainscolllayout = (LinearLayout) viewLayout.findViewById(R.id.mainscroll);
        mainscolllayout.setBackgroundColor(backgroundColor);

        description.setText(results.get(position).get("uni"));
        // Lets the description TextView scroll its own text on touch, separately from the
        // enclosing ScrollView.
        description.setMovementMethod(new ScrollingMovementMethod());

        // With "date" "5" and "month" "3", the header reads "5 Mar " plus the current year; a
        // missing or non-numeric month makes parseInt throw NumberFormatException.
        id.setText(results.get(position).get("date")
                + " "
                + getmonth(Integer.parseInt(results.get(position).get("month"))) + " " + year);

        fontGujarati = Typeface.createFromAsset(context.getAssets(), "fonts/final.ttf");
        id.setTypeface(fontGujarati);
        description.setTypeface(fontGujarati);

        // The header view is passed as both the second and the third argument.
        Utility.setcurruntsetting(description, id, id, context);

        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ScrollView) object);
    }

    public String getmonth(int m) {
        String mList[] = {"", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
                "Oct", "Nov", "Dec"};
        return (mList[m]);
    }

}
