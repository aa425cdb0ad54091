package self.motivation.quote.helper;

/**
 * State shared by the quote screens and the settings of the bottom navigation.
 */
public class Constants {
    /** True once a text setting has changed and the shown quotes must be drawn again. */
    public static boolean changcolor = false;
    /** The page shown on the category screen. */
    public static int Categorycurid = 0;
}
