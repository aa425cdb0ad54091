/*
 * Hosts the main quote screen: a toolbar with a drawer toggle, a side drawer, a bottom navigation
 * bar, an ad banner and a frame that holds one content fragment at a time. onCreate wires these
 * up, creates the database through DataAdapter and, only on a fresh start, posts a task that puts
 * QuoteDisplayFragment in the frame. Drawer items swap the frame's fragment for
 * QuoteDisplayFragment or for a QuotesByCategoryFragment given a category id, then close the
 * drawer. Bottom items open the alarm screen or run Utility's colour, size and reset actions
 * against QuoteDisplayFragment's static view and fragment. A first back press only warns; a second
 * press within two seconds exits.
 */
package self.motivation.quote.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

import self.motivation.quote.R;
import self.motivation.quote.data.DataAdapter;
import self.motivation.quote.fragment.QuoteDisplayFragment;
import self.motivation.quote.fragment.QuotesByCategoryFragment;
import self.motivation.quote.helper.Constants;
import self.motivation.quote.helper.Utility;

@SuppressWarnings("deprecation")
public class QuoteListActivity extends AppCompatActivity {

    /**
     * Public static, so other classes can reach the adapter and the title view that onCreate
     * assigns.
     */
    public static DataAdapter dba;
    public static TextView title;
    @SuppressLint("StaticFieldLeak")
    public static Fragment fragment = null;
    public static final int All = 0;
    public static final View view = null;
    /**
     * Even at 0 ms, the first-fragment task goes through the main thread's message queue, so it
     * runs after onCreate returns rather than inside it.
     */
    private static int FIRST_FRAGMENT_DELAY = 0;
    /**
     * True only during the 2000 ms after a first back press.
     */
    boolean doubleBackToExitPressedOnce = false;
    private Runnable run;
    private Handler han;
    private boolean stat = false;
    private DrawerLayout drawer;
    public FragmentTransaction fragmentTransaction;
    public FragmentManager fragmentManager;
    Toolbar toolbar;
    ActionBar actionBar;

    private Fragment subFragment = null;
    private ActionBarDrawerToggle toggle;
    public NavigationView navigationView;
    private Menu menu;
    private FragmentTransaction ft = null;
    private AdView mAdView;


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_fragmentframe_layout);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // As a drawer listener, the toggle's indicator follows the drawer opening and closing;
        // syncState in onPostCreate sets its starting state.
        drawer.addDrawerListener(toggle);

        navigationView = (NavigationView) findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(navigationItemSelectedListener);


        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Runs after the listener is attached; it changes the bottom bar's private menu state
        // through reflection.
        disableShiftMode(navigation);

        dba = new DataAdapter(getApplicationContext());

        // Any exception from createDB is dropped, and startup goes on.
        try {
            dba.createDB();
        } catch (Exception e) {
        }

        // Load an ad into the AdMob banner view.
        mAdView = (AdView) findViewById(R.id.adView);
        // A default AdRequest with no extra settings; loadAd fetches asynchronously into the
        // banner from the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The title gets the asset font "fonts/final.ttf"; Typeface.createFromAsset throws if that
        // asset cannot be found.
        title = (TextView) findViewById(R.id.title);

        // Loading Font Face
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/final.ttf");

        // Applying font
        title.setTypeface(font);


        try {
            stat = savedInstanceState == null;
            // stat is false when the activity is recreated, so the restored fragment stays;
            // otherwise this runnable commits QuoteDisplayFragment.
            run = new Runnable() {

                @Override
                public void run() {
                    if (stat) {

                        // Uses the platform FragmentManager from getFragmentManager, as every
                        // drawer transaction here does; replace removes whatever fragment the
                        // frame held before.
                        subFragment = new QuoteDisplayFragment();
                        ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.frame_container, subFragment);
                        ft.commit();
                    }
                }
            };
            han = new Handler();
            // The Handler is created on the main thread, so the task runs there.
            han.postDelayed(run, FIRST_FRAGMENT_DELAY);

        } catch (Exception e) {
        }

    }

    /**
     * The item id is read but not acted on; both paths return the superclass result.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int menuid = item.getItemId();
        } catch (Exception e) {
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and shows the toast; a press at 1.5 s reaches
        // super.onBackPressed; a press at 2.5 s finds the flag already cleared by the posted reset
        // and warns again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the tapped bottom item as selected. The alarm, colour and size
            // items return false and leave the selection unchanged, as does any id not listed.
            switch (item.getItemId()) {
                case R.id.alaram:
                    // startActivity opens the alarm screen on top, and this activity stays beneath
                    // it in the back stack.
                    Intent intentalaram = new Intent(QuoteListActivity.this, AlaramMainActivity.class);
                    startActivity(intentalaram);

                    break;


                case R.id.menu_fontColor:
                    // Constants.changcolor is cleared before each Utility call, and
                    // QuoteDisplayFragment.setagain runs as soon as that call returns.
                    Constants.changcolor = false;
                    Utility.colorPickerDialog(QuoteListActivity.this, QuoteDisplayFragment.view, QuoteDisplayFragment.fragment);
                    QuoteDisplayFragment.setagain();
                    break;


                case R.id.menu_fontSize:
                    Constants.changcolor = false;
                    Utility.fontSizeDialog(QuoteListActivity.this, QuoteDisplayFragment.view, QuoteDisplayFragment.fragment);
                    QuoteDisplayFragment.setagain();
                    break;

                case R.id.menu_resetDefault:
                    Constants.changcolor = false;
                    Utility.setDefaultSetting(QuoteListActivity.this, QuoteDisplayFragment.view, QuoteDisplayFragment.fragment);
                    QuoteDisplayFragment.setagain();
                    return true;


            }
            return false;
        }


    };
    private NavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener
            = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Bundle bundle;
            bundle = new Bundle();
            // Each case builds a fresh fragment, replaces the frame's content, closes the drawer
            // and returns true so the item shows as checked; unmatched ids return false. Category
            // cases reset Constants.Categorycurid to 0 and pass their id under "id": student 2,
            // entrepreneur 1, friends 3, parents 4.
            switch (item.getItemId()) {
                case R.id.self:
                    // Unlike the category items, this fragment gets no arguments.
                    subFragment = new QuoteDisplayFragment();
                    ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, subFragment);
                    ft.commit();
                    drawer.closeDrawers();
                    return true;

                case R.id.student:
                    Constants.Categorycurid = 0;
                    bundle.putInt("id", 2);
                    subFragment = new QuotesByCategoryFragment();
                    subFragment.setArguments(bundle);
                    ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, subFragment);
                    ft.commit();
                    drawer.closeDrawers();
                    return true;

                case R.id.entrepreneur:
                    Constants.Categorycurid = 0;
                    bundle.putInt("id", 1);
                    subFragment = new QuotesByCategoryFragment();
                    subFragment.setArguments(bundle);
                    ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, subFragment);
                    ft.commit();
                    drawer.closeDrawers();
                    return true;

                case R.id.friends:
                    bundle.putInt("id", 3);
                    Constants.Categorycurid = 0;
                    subFragment = new QuotesByCategoryFragment();
                    subFragment.setArguments(bundle);
                    ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, subFragment);
                    ft.commit();
                    drawer.closeDrawers();
                    return true;

                case R.id.parents:
                    bundle.putInt("id", 4);
                    Constants.Categorycurid = 0;
                    subFragment = new QuotesByCategoryFragment();
                    subFragment.setArguments(bundle);
                    ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, subFragment);
                    ft.commit();
                    drawer.closeDrawers();
                    return true;

            }
            return false;
        }
    };



    /**
     * Writes false into the private field "mShiftingMode" of the bar's first child, cast to
     * BottomNavigationMenuView, then turns shifting mode off on each item view. The loop sits
     * inside the same try as the field lookup. If the field is absent, the NoSuchFieldException is
     * logged and no item is changed.
     */
    @SuppressLint("RestrictedApi")
    public void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView,false);
            // Access is switched back off once the value is written.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // syncState runs here, after any saved state has been restored, so the toggle indicator
        // matches the drawer's actual open or closed state. Any exception is printed and ignored.
        super.onPostCreate(savedInstanceState);

        try {
            toggle.syncState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An instance field assigned in onCreate from R.id.navigation, although it is declared at the
     * end of the class.
     */
    BottomNavigationView navigation;

}
