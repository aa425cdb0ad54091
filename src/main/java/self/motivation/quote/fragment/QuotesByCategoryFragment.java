/*
 * Builds the category quote screen from the rows of one category, read in the language column that
 * the preference picks and turned into pager rows by QuoteDisplayFragment.rows.
 * QuoteDisplayFragment.show then registers the pager as the shown quote screen, so a text setting
 * redraws it. Constants.Categorycurid decides the page it opens on and is rewritten on every page
 * change, so a screen built later opens where this one was left.
 */
package self.motivation.quote.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import self.motivation.quote.FontManager;
import self.motivation.quote.R;
import self.motivation.quote.adapter.CategoryPagerAdapter;
import self.motivation.quote.helper.Constants;
import self.motivation.quote.helper.DBHelper;

/**
 * Quotes of the category given under "id", a page each, opened on Constants.Categorycurid, which
 * follows the page shown.
 */
public class QuotesByCategoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle.getInt gives 0 when "id" is absent, so such a call reads category 0.
        ArrayList<HashMap<String, String>> results = QuoteDisplayFragment.rows(new DBHelper(getActivity())
                .get_categorydatabyid(QuoteDisplayFragment.column(getActivity()), getArguments().getInt("id")));
        ViewPager pager = QuoteDisplayFragment.show(this, new CategoryPagerAdapter(getActivity(), results,
                R.layout.category_singal_for_viewpager, new String[]{"uni"}, new int[]{R.id.description},
                FontManager.getInstance(getActivity().getAssets()).getFont("fonts/final.ttf")),
                Constants.Categorycurid);
        // Each selected position is written back to Categorycurid, so a redraw or a rebuilt screen
        // lands on the page the user was on.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Constants.Categorycurid = position;
            }
        });
        return pager;
    }
}
