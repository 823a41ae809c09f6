/*
 * Maps the language code stored under "language_key" to a Locale and returns a context whose
 * resources use that locale; a missing key, or any code not listed, falls back to English.
 */
package tc.engsoft.memosummer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Gives a context whose resources are in the language stored under "language_key": en, zh
 * (Traditional), zh_CN (Simplified), ja, ko or fr.
 */
public class LocaleHelper {
    private final SharedPreferences prefs;

    public LocaleHelper(Context context) {
        // These are the default preferences, the same ones NumberedBackgroundItem reads the
        // language from.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Context applyLocale(Context context) {
        Locale locale;
        switch (prefs.getString("language_key", "en")) {
            case "zh": locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "zh_CN": locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "ja": locale = Locale.JAPANESE;
                break;
            case "ko": locale = Locale.KOREAN;
                break;
            case "fr": locale = Locale.FRENCH;
                break;
            default: locale = Locale.ENGLISH;
                break;
        }
        // Copies the current configuration so the caller's context keeps its own locale; the
        // change shows only through the new context that is returned, so callers must use that
        // one.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
