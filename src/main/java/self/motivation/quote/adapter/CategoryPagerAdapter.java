/*
 * Supplies pages to a ViewPager from a list of string maps, one page per map, each showing the
 * map's "uni" text and a "position/total" counter. instantiateItem inflates the page layout and
 * colours its inner layout with the primary colour. It then loads a typeface from assets, hands
 * the description to Utility for further settings and adds the page to the pager. destroyItem and
 * isViewFromObject cast the returned page to ScrollView, so the layout's root view must be one.
 */
package self.motivation.quote.adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
public class CategoryPagerAdapter extends PagerAdapter {
    Calendar c;
    Typeface font;
    private ArrayList<HashMap<String, String>> results;
    private Context context;
    LayoutInflater inflater;
    private Typeface fontGujarati;

    ActionBar actionBar;

    /**
     * The context must be an Activity, because its action bar is read through a cast that throws
     * otherwise.
     */
    public CategoryPagerAdapter(final Context c,
                                ArrayList<HashMap<String, String>> results,
                                int resouce, String[] from, int[] to, Typeface font) {

        this.results = results;
        context = c;
        this.font = font;
        actionBar = ((Activity) context).getActionBar();
    }

    /**
     * Each page takes 93% of the pager's width, which leaves a strip of the next page visible.
     */
    public float getPageWidth(int position) {
        return 0.93f;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public boolean isViewFromObject(final View v, final Object obj) {
        // This is an identity check against the root returned by instantiateItem; any object that
        // is not a ScrollView throws ClassCastException at the cast.
        return v == ((ScrollView) obj);
    }

    @SuppressWarnings("deprecation")
    public Object instantiateItem(final ViewGroup container, final int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.category_singal_for_viewpager,
                container, false);

        int backgroundColor = context.getResources().getColor(R.color.colorPrimary);

        c = Calendar.getInstance();
        int year = Calendar.getInstance().get(Calendar.YEAR);

        TextView id = (TextView) viewLayout.findViewById(R.id.id);
        TextView description = (TextView) viewLayout
                .findViewById(R.id.description);

        LinearLayout mainscolllayout = (LinearLayout) viewLayout.findViewById(R.id.mainscroll);
        mainscolllayout.setBackgroundColor(backgroundColor);

        // For the first of 10 entries, at position 0, the counter reads "1/10".
        id.setText((position + 1) + "/" + results.size());
        description.setText(results.get(position).get("uni"));
        // The typeface is recreated from the asset every time a page is instantiated and
        // overwrites this field.
        fontGujarati = Typeface.createFromAsset(context.getAssets(), "fonts/final.ttf");
        description.setTypeface(fontGujarati);
        id.setTypeface(fontGujarati);

        Utility.setcurruntsettingcategory(description, context);

        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position,
                            final Object object) {
        ((ViewPager) container).removeView((ScrollView) object);
    }

    /**
     * Maps month numbers 1 to 12 to short names, e.g. 3 gives "Mar"; 0 gives the empty string, and
     * anything outside 0 to 12 throws ArrayIndexOutOfBoundsException.
     */
    public String getmonth(int m) {
        String mList[] = {"", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
                "Sep", "Oct", "Nov", "Dec"};
        return (mList[m]);
    }

}
