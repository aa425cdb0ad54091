package self.motivation.quote;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font asset once and hands out the same Typeface for every later call with that path.
 */
public class FontManager {

    private static FontManager instance;
    private final AssetManager assets;
    private final HashMap<String, Typeface> fonts = new HashMap<>();

    private FontManager(AssetManager assets) {
        this.assets = assets;
    }

    public static FontManager getInstance(AssetManager assets) {
        if (instance == null) {
            instance = new FontManager(assets);
        }
        return instance;
    }

    public Typeface getFont(String path) {
        Typeface font = fonts.get(path);
        if (font == null) {
            font = Typeface.createFromAsset(assets, path);
            fonts.put(path, font);
        }
        return font;
    }
}
