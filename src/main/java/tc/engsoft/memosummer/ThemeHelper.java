package tc.engsoft.memosummer;

/**
 * Picks the store's colour theme: 0 Red, 1 Pink, 2 Deep purple, 3 Indigo, 4 Blue, 5 Cyan, 6 Lime,
 * 7 Orange, 8 Brown (AcquireFragment).
 */
public class ThemeHelper {

    /** Nothing in the app chooses another theme, so the store keeps the default, Red. */
    public static int getThemeIndex() {
        // Any other value must stay within 0 to 8 from the list above.
        return 0;
    }
}
