/*
 * Picks, stores and applies the quote text colour and size. Both dialogs go through pick, which
 * stores the int at the chosen index of a value array in the default SharedPreferences and asks
 * QuoteDisplayFragment to redraw. The reset removes both keys, so later reads fall back to the
 * defaults. The setcurrunt methods read those keys onto the TextViews of each page.
 * Constants.changcolor carries "something changed" to setagain, which clears it once it redraws.
 */
package self.motivation.quote.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import self.motivation.quote.fragment.QuoteDisplayFragment;

/**
 * Text colour and size of the quotes: the dialogs that pick them, the reset to the defaults, and
 * the stored choice applied to the quote views. The first colour and the second size are the
 * defaults.
 */
public class Utility {

    private static final String TEXT_COLOR = "text_color", TEXT_SIZE = "text_size";
    /** Light colours, each readable on colorPrimary. */
    private static final String[] COLOR_NAMES = {"White", "Yellow", "Cyan", "Pink"};
    /**
     * Parallel to COLOR_NAMES: the dialog's index which selects COLORS[which], so "Yellow" at
     * index 1 stores 0xFFFFEB3B.
     */
    private static final int[] COLORS = {Color.WHITE, 0xFFFFEB3B, 0xFF80DEEA, 0xFFF8BBD0};
    private static final String[] SIZE_NAMES = {"Small", "Medium", "Large", "Extra large"};
    /**
     * Values are in sp, the unit TextView.setTextSize(float) takes; "Large" at index 2 stores 26.
     */
    private static final int[] SIZES = {16, 20, 26, 32};

    public static void colorPickerDialog(Activity activity, View view, Fragment fragment) {
        pick(activity, "Text colour", COLOR_NAMES, TEXT_COLOR, COLORS);
    }

    public static void fontSizeDialog(Activity activity, View view, Fragment fragment) {
        pick(activity, "Text size", SIZE_NAMES, TEXT_SIZE, SIZES);
    }

    /**
     * Raises the flag without calling setagain, unlike pick, so the shown pages change only when
     * setagain runs next.
     */
    public static void setDefaultSetting(Activity activity, View view, Fragment fragment) {
        // commit writes at once, so any page bound afterwards already reads the defaults.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .remove(TEXT_COLOR).remove(TEXT_SIZE).commit();
        Constants.changcolor = true;
    }

    /**
     * Stores the value picked under key and has the shown quotes drawn with it.
     */
    private static void pick(final Activity activity, String title, String[] names, final String key,
                             final int[] values) {
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is committed before setagain, so the pages rebuilt there read
                        // the new choice.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putInt(key, values[which]).commit();
                        Constants.changcolor = true;
                        // setagain clears the flag and redraws only when a pager is registered.
                        // With none, the flag stays true for later.
                        QuoteDisplayFragment.setagain();
                    }
                }).show();
    }

    public static void setcurruntsetting(TextView description, TextView date, TextView label,
                                         Context context) {
        setcurruntsettingcategory(description, context);
        // The colour is copied from description after it has been set, so the date and label
        // follow the stored colour. Their size is left alone.
        date.setTextColor(description.getCurrentTextColor());
        label.setTextColor(description.getCurrentTextColor());
    }

    public static void setcurruntsettingcategory(TextView description, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With no stored keys, on first run or after a reset, this gives COLORS[0] (white) and
        // SIZES[1] (20 sp).
        description.setTextColor(preferences.getInt(TEXT_COLOR, COLORS[0]));
        description.setTextSize(preferences.getInt(TEXT_SIZE, SIZES[1]));
    }
}
