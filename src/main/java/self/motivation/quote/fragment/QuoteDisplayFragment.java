package self.motivation.quote.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import self.motivation.quote.FontManager;
import self.motivation.quote.R;
import self.motivation.quote.activity.QuoteListActivity;
import self.motivation.quote.adapter.MySimplePagerAdapter;
import self.motivation.quote.data.DataAdapter;
import self.motivation.quote.helper.Constants;
import self.motivation.quote.notification.Utils;

/**
 * Daily quotes: a pager over the quotes from the first day of the window that the notification
 * uses up to today, opened on today's page.
 */
public class QuoteDisplayFragment extends Fragment {

    /**
     * The quote pager on screen and its fragment, daily or by category, which the text settings
     * draw again.
     */
    @SuppressLint("StaticFieldLeak")
    public static View view;
    @SuppressLint("StaticFieldLeak")
    public static Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DataAdapter dba = QuoteListActivity.dba;
        int[] range = new int[4];
        String condition = Utils.window(dba, range);
        ArrayList<HashMap<String, String>> results = rows(dba.get_AllList(column(getActivity()),
                range[0], range[1], range[2], range[3], condition));
        return show(this, new MySimplePagerAdapter(getActivity(), results,
                R.layout.listviewdisplay_singal_for_viewpager, new String[]{"date", "uni"},
                new int[]{R.id.id, R.id.description},
                FontManager.getInstance(getActivity().getAssets()).getFont("fonts/final.ttf")),
                results.size() - 1);
    }

    /**
     * The quote column that lang_pref selects, as Utils reads it: lan_uni for lang_eng, else
     * lan_guj.
     */
    public static String column(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("lang_pref", "lang_guj").equals("lang_eng") ? "lan_uni" : "lan_guj";
    }

    /**
     * Rows of a quote cursor (id, date, month, quote, ...) as the pager adapters read them, under
     * "date", "month" and "uni". The cursor is closed.
     */
    public static ArrayList<HashMap<String, String>> rows(Cursor cursor) {
        ArrayList<HashMap<String, String>> results = new ArrayList<>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("date", cursor.getString(1));
            row.put("month", cursor.getString(2));
            row.put("uni", cursor.getString(3));
            results.add(row);
        }
        cursor.close();
        return results;
    }

    /**
     * A pager over the adapter, opened on the page given, which becomes the quote screen shown.
     */
    public static ViewPager show(Fragment shown, PagerAdapter adapter, int page) {
        ViewPager pager = new ViewPager(shown.getActivity());
        pager.setAdapter(adapter);
        pager.setCurrentItem(page);
        view = pager;
        fragment = shown;
        return pager;
    }

    /**
     * Once a text setting has changed, builds the pages of the shown quotes again, on the same
     * page.
     */
    public static void setagain() {
        if (Constants.changcolor && view != null) {
            Constants.changcolor = false;
            ViewPager pager = (ViewPager) view;
            int page = pager.getCurrentItem();
            pager.setAdapter(pager.getAdapter());
            pager.setCurrentItem(page);
        }
    }
}
