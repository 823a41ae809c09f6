/*
 * Robolectric tests of CatMemoActivity's language handling and buttons: the language picked on
 * first launch from the device locale, a switch made from the spinner, a change made while the
 * activity was paused, and what the translate, usage_6 and OK images open or close. Each test
 * works through the default shared preferences and R.string.lang, whose values the cases pair with
 * codes: en 1, zh 2, zh_CN 3, ja 4, ko 5, fr 6.
 */
package tc.engsoft.memosummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManagerGlobal;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CatMemoActivityTest {
    /**
     * Captured when the test instance is built, before any test sets its own default.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault changes the whole JVM, so without this the next test would start under
        // the last locale set here.
        Locale.setDefault(deviceLocale);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private CatMemoActivity launch() {
        CatMemoActivity activity = Robolectric.buildActivity(CatMemoActivity.class).setup().get();
        // Runs the work posted to the main looper, so anything queued during setup has happened
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(CatMemoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchInJapaneseThenPickingFrenchComesBackInFrench() {
        Locale.setDefault(Locale.JAPAN);
        ActivityController<CatMemoActivity> controller = Robolectric.buildActivity(CatMemoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CatMemoActivity activity = controller.get();

        assertEquals("ja", prefs().getString("language_key", null));
        assertEquals("4", activity.getString(R.string.lang));
        assertTrue(text(activity, R.id.textView0).startsWith("このメモ帳ウィジェットを使うには"));
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals("日本語", spinner.getSelectedItem());

        // Position 5 is expected to store fr and destroy the activity on screen; controller.get()
        // then returns the new instance, which must show French.
        spinner.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", prefs().getString("language_key", null));
        assertTrue(activity.isDestroyed());
        activity = controller.get();
        assertEquals("6", activity.getString(R.string.lang));
        assertTrue(text(activity, R.id.textView0).startsWith("Ceci est un WIDGET"));
        assertEquals("Français", ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItem());
    }

    @Test
    public void firstLaunchTakesTheLanguageOfTheDeviceLocale() {
        Object[][] cases = {{Locale.SIMPLIFIED_CHINESE, "zh_CN", "3"}, {Locale.TRADITIONAL_CHINESE, "zh", "2"},
                {Locale.GERMANY, "en", "1"}};
        for (Object[] c : cases) {
            // Cleared on each round so every locale gets a true first launch; GERMANY, whose
            // language is not in the list, is expected to fall back to en.
            prefs().edit().clear().commit();
            Locale.setDefault((Locale) c[0]);
            CatMemoActivity activity = launch();
            assertEquals(c[1], prefs().getString("language_key", null));
            assertEquals(c[2], activity.getString(R.string.lang));
        }
    }

    @Test
    public void comingBackAfterTheLanguageChangedElsewhereShowsTheNewLanguage() {
        prefs().edit().putString("language_key", "en").commit();
        ActivityController<CatMemoActivity> controller = Robolectric.buildActivity(CatMemoActivity.class).setup();
        // Written while the activity is running; pausing and resuming must then be enough to show
        // Korean, without a new launch.
        prefs().edit().putString("language_key", "ko").commit();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        CatMemoActivity activity = controller.get();
        assertEquals("5", activity.getString(R.string.lang));
        assertTrue(text(activity, R.id.textView0).startsWith("위젯을"));
        assertEquals("한국어", ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItem());
    }

    @Test
    public void imagesOpenTheSpinnerAndTheStorePageAndOkCloses() {
        prefs().edit().putString("language_key", "en").commit();
        CatMemoActivity activity = launch();
        // Counts the open windows before the tap, so the check needs only the one window the
        // translate image adds.
        int windows = WindowManagerGlobal.getInstance().getWindowViews().size();
        activity.findViewById(R.id.translate).performClick();
        assertEquals(windows + 1, WindowManagerGlobal.getInstance().getWindowViews().size());

        activity.findViewById(R.id.usage_6).performClick();
        // usage_6 is expected to start an ACTION_VIEW intent carrying a store page address.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=tc.engsoft.memopremium", started.getDataString());

        activity.findViewById(R.id.OKimageView).performClick();
        assertTrue(activity.isFinishing());
    }
}
