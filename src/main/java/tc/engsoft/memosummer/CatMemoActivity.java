/*
 * Shows a screen of widget setup instructions and a promotional message in one of six languages,
 * chosen by the "language_key" preference. attachBaseContext seeds that preference from the device
 * locale when it is unset, then wraps the base context through LocaleHelper so the stored language
 * drives resource lookup. onCreate fills a spinner with the six language names, selects the entry
 * matching the preference, and fills two text views with hard-coded HTML for that language.
 * Picking another spinner entry stores the new key and calls recreate(), which runs
 * attachBaseContext again with it. onResume repeats the comparison so the spinner and the locale
 * keep following the stored key.
 */
package tc.engsoft.memosummer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CatMemoActivity extends Activity {
    /**
     * Shared default preferences. They are first read in attachBaseContext, which runs before
     * onCreate, and fetched again in onCreate from the attached activity.
     */
    private SharedPreferences prefs;
    ImageView translateImage, storeLinkImage;
    Spinner spinner;
    /**
     * Language key in effect when onCreate ran; the spinner listener compares the chosen entry
     * against it to skip selections that change nothing.
     */
    String currentLanguage;
    /**
     * Static, so every attachBaseContext call of any instance replaces it; it holds the helper
     * built for the most recent base context.
     */
    public static LocaleHelper localeHelper;

    @Override
    protected void attachBaseContext(Context newBase) {

        // Preferences must come from newBase here, because the activity's own context is not
        // attached yet.
        prefs = PreferenceManager.getDefaultSharedPreferences(newBase);
        // The default "none" marks an unset preference and triggers the seeding below.
        String language = prefs.getString("language_key", "none");
        // Locale.toString() gives "language_COUNTRY", e.g. "zh_CN" splits into deviceLanguage "zh"
        // and deviceCountry "CN"; a bare "ja" yields no second part, so deviceCountry stays empty.
        String deviceLocale = Locale.getDefault().toString();
        String[] parts = deviceLocale.split("_");
        String deviceLanguage = parts[0];
        String deviceCountry = "";
        if (parts.length > 1) {
            deviceCountry = parts[1];
        }

        // First launch: derive the language preference from the device locale
        if (language.equals("none")) {

            // Only ja, zh, ko and fr map to their own keys. Chinese is split by country, so a
            // zh_CN device gets "zh_CN" while zh_TW or a bare zh gets "zh". Any other language,
            // such as de, falls back to "en".
            if (deviceLanguage.equals("ja")) {
                prefs.edit().putString("language_key", "ja").commit();
            } else {
                if (deviceLanguage.equals("zh")) {
                    if (deviceCountry.equals("CN")) {
                        prefs.edit().putString("language_key", "zh_CN").commit();
                    } else {
                        prefs.edit().putString("language_key", "zh").commit();
                    }
                } else {
                    if (deviceLanguage.equals("ko")) {
                        prefs.edit().putString("language_key", "ko").commit();
                    } else {
                        if (deviceLanguage.equals("fr")) {
                            prefs.edit().putString("language_key", "fr").commit();
                        } else {
                            prefs.edit().putString("language_key", "en").commit();
                        }
                    }
                }
            }

        }
        // Runs on every attach, including the one after recreate(), so a key stored by the spinner
        // takes effect here.
        localeHelper = new LocaleHelper(newBase);
        // The context returned by applyLocale becomes the activity's base, so later resource
        // lookups such as R.string.lang go through it.
        super.attachBaseContext(localeHelper.applyLocale(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every API level except 26 (Android O), where this code requests
        // no orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_cat_memo);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        spinner = findViewById(R.id.spinner);
        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        // This index order is shared by the setSelection calls, the listener and onResume: 0
        // English, 1 zh, 2 zh_CN, 3 ja, 4 ko, 5 fr.
        categories.add("English");
        categories.add("中文(繁體)");
        categories.add("中文(简体)");
        categories.add("日本語");
        categories.add("한국어");
        categories.add("Français");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories);

        spinner.setAdapter(dataAdapter);

        // current locale
        if (Integer.parseInt(this.getString(R.string.lang)) == 4) {
            currentLanguage = prefs.getString("language_key", "ja");
        } else {
            if (Integer.parseInt(this.getString(R.string.lang)) == 3) {
                currentLanguage = prefs.getString("language_key", "zh_CN");
            } else if (Integer.parseInt(this.getString(R.string.lang)) == 2) {
                currentLanguage = prefs.getString("language_key", "zh");
            } else if (Integer.parseInt(this.getString(R.string.lang)) == 5) {
                currentLanguage = prefs.getString("language_key", "ko");
            } else if (Integer.parseInt(this.getString(R.string.lang)) == 6) {
                currentLanguage = prefs.getString("language_key", "fr");
            } else {
                currentLanguage = prefs.getString("language_key", "en");
            }
        }

        // Any key outside the five checked here, including "en", selects English at index 0.
        if (currentLanguage.equals("zh")) {
            spinner.setSelection(1);
        } else if (currentLanguage.equals("zh_CN")) {
            spinner.setSelection(2);
        } else if (currentLanguage.equals("ja")) {
            spinner.setSelection(3);
        } else if (currentLanguage.equals("ko")) {
            spinner.setSelection(4);
        } else if (currentLanguage.equals("fr")) {
            spinner.setSelection(5);
        } else {
            spinner.setSelection(0);
        }

        // Setting the adapter and the selection can itself deliver an onItemSelected call. The
        // early returns below, taken when the position already matches currentLanguage, stop that
        // call from triggering recreate() over and over.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch returns if the chosen entry equals currentLanguage. Otherwise it
                // shows the message in the new language, commits the new key and falls through to
                // recreate().
                if (position == 1) {
                    if (currentLanguage.equals("zh")) {
                        return;
                    }
                    messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">新免費便利貼應用程式「便利貼豪華版」已經推出，使用方法與你正在使用的這個應用程式類似，但</font><b><font color=\"red\">功能更全面</font></b><font color=\"#0000A0\">。請</font><a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>按此</a><font color=\"#0000A0\">了解更多。</font>" + "<" + "br>"));
                    prefs.edit().putString("language_key", "zh").commit();
                } else if (position == 2) {
                    if (currentLanguage.equals("zh_CN")) {
                        return;
                    }
                    messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">新免费便利贴应用程式「便利贴豪华版」已经推出，使用方法与你正在使用的这个应用程式类似，但</font><b><font color=\"red\">功能更全面</font></b><font color=\"#0000A0\">。请</font><a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>按此</a><font color=\"#0000A0\">了解更多。</font>" + "<" + "br>"));
                    prefs.edit().putString("language_key", "zh_CN").commit();
                } else if (position == 3) {
                    if (currentLanguage.equals("ja")) {
                        return;
                    }
                    messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">新しい無料メモアプリ「メモ帳ウィジェットプレミアム」が出ました。「メモ帳ウィジェットプレミアム」はこのアプリに似ていますが、</font><b><font color=\"red\">より便利な機能</font></b><font color=\"#0000A0\">を備えています。</font><a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>ここ</a><font color=\"#0000A0\">をタップして「メモ帳ウィジェットプレミアム」の詳細を見る。</font>" + "<" + "br>"));
                    prefs.edit().putString("language_key", "ja").commit();
                } else if (position == 4) {
                    if (currentLanguage.equals("ko")) {
                        return;
                    }
                    messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">새로운 무료 메모 어플리케이션 \'메모장 위젯 프리미엄\'이 나왔습니다. \'메모장 위젯 프리미엄\'이 <font color=\"red\">더 편리한 기능</font>을 제공합니다. <a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>여기를 눌러 \'메모장 위젯 프리미엄\'의 내용을보십시오.</a></font>" + "<" + "br>"));
                    prefs.edit().putString("language_key", "ko").commit();
                } else if (position == 5) {
                    if (currentLanguage.equals("fr")) {
                        return;
                    }
                    messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">Notre application GRATUITE, \"La note de premier choix\", a été publiée. Veuillez cliquer ICI pour voir. Elle est similaire à cette application, mais avec <font color=\"red\">des fonctions plus complètes.</font><a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>Veuillez cliquer ICI pour voir.</a></font>" + "<" + "br>"));
                    prefs.edit().putString("language_key", "fr").commit();
                } else {
                    if (currentLanguage.equals("en")) {
                        return;
                    }
                    messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">Our FREE app, Memo Premium, has been released. It is similar to this app, but with more </font><b><font color=\"red\">comprehensive</font></b><font color=\"#0000A0\"> functions. Please tab </font><a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>HERE</a><font color=\"#0000A0\"> to view.</font>" + "<" + "br>"));
                    prefs.edit().putString("language_key", "en").commit();
                }
                // Restarts the activity, so attachBaseContext reapplies the locale and onCreate
                // rebuilds every text from the new key.
                recreate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The views are looked up only after setContentView. messageTextView and textView0 are
        // fields declared at the end of the class.
        translateImage = findViewById(R.id.translate);
        storeLinkImage = findViewById(R.id.usage_6);
        messageTextView = findViewById(R.id.messagetextView);
        textView0 = findViewById(R.id.textView0);



        // The texts are chosen from the stored key, with "en" as fallback, not from
        // currentLanguage. Each branch sets a bold setup instruction in textView0 and a
        // promotional message in messageTextView, both through Html.fromHtml. The message strings
        // repeat the ones in the spinner listener, so an edit to one copy must also be made to the
        // other.
        if (prefs.getString("language_key", "en").equals("ja")) {
            Log.d("Debug", "JPN: " + prefs.getString("language_key", "en"));

            textView0.setText(Html.fromHtml("<b>このメモ帳ウィジェットを使うには、<font color=\"red\">必ず</font>このメモ帳ウィジェットをデバイスのホーム画面に設置してください。メモ帳ウィジェットの設置方法：</b><br>"));
            messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">新しい無料メモアプリ「メモ帳ウィジェットプレミアム」が出ました。「メモ帳ウィジェットプレミアム」はこのアプリに似ていますが、</font><b><font color=\"red\">より便利な機能</font></b><font color=\"#0000A0\">を備えています。</font><a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>ここ</a><font color=\"#0000A0\">をタップして「メモ帳ウィジェットプレミアム」の詳細を見る。</font>" + "<" + "br>"));
        } else if (prefs.getString("language_key", "en").equals("zh_CN")) {
            textView0.setText(Html.fromHtml("<b>要开始使用这个便利贴小工具（Widget），你<font color=\"red\">必须</font>把这个小工具（Widget）贴在你的装置的主画面：</b><br>"));
            messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">新免费便利贴应用程式「便利贴豪华版」已经推出，使用方法与你正在使用的这个应用程式类似，但</font><b><font color=\"red\">功能更全面</font></b><font color=\"#0000A0\">。请</font><a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>按此</a><font color=\"#0000A0\">了解更多。</font>" + "<" + "br>"));
        } else if (prefs.getString("language_key", "en").equals("zh") ) {
            textView0.setText(Html.fromHtml("<b>要開始使用這個便利貼小工具（Widget），你<font color=\"red\">必須</font>把這個小工具（Widget）貼在你的裝置的主畫面：</b><br>"));
            messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">新免費便利貼應用程式「便利貼豪華版」已經推出，使用方法與你正在使用的這個應用程式類似，但</font><b><font color=\"red\">功能更全面</font></b><font color=\"#0000A0\">。請</font><a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>按此</a><font color=\"#0000A0\">了解更多。</font>" + "<" + "br>"));
        } else if (prefs.getString("language_key", "en").equals("ko")) {
            textView0.setText(Html.fromHtml("<b>위젯을 장치의 홈 화면에 부착해야합니다：</b><br>"));
            messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">새로운 무료 메모 어플리케이션 \'메모장 위젯 프리미엄\'이 나왔습니다. \'메모장 위젯 프리미엄\'이 <font color=\"red\">더 편리한 기능</font>을 제공합니다. <a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>여기를 눌러 \'메모장 위젯 프리미엄\'의 내용을보십시오.</a></font>" + "<" + "br>"));
        } else if (prefs.getString("language_key", "en").equals("fr")) {
            textView0.setText(Html.fromHtml("<b>Ceci est un WIDGET. Une fois l\'application lancée, il faut ajouter le widget sur l\'écran de votre appareil.  Le verset s\'affiche dans le widget et non l\'application：</b><br>"));
            messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">Notre application GRATUITE, \"La note de premier choix\", a été publiée. Veuillez cliquer ICI pour voir. Elle est similaire à cette application, mais avec <font color=\"red\">des fonctions plus complètes.</font><a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>Veuillez cliquer ICI pour voir.</a></font>" + "<" + "br>"));
        } else {
            textView0.setText(Html.fromHtml("<b>You <font color=\"red\">MUST</font> add this widget onto the homescreen of your device to start using. To add this widget onto the homescreen of your device:</b><br>"));
            messageTextView.setText(Html.fromHtml("<font color=\"#0000A0\">Our FREE app, Memo Premium, has been released. It is similar to this app, but with more </font><b><font color=\"red\">comprehensive</font></b><font color=\"#0000A0\"> functions. Please tab </font><a href=https://play.google.com/store/apps/details?id=tc.engsoft.memopremium>HERE</a><font color=\"#0000A0\"> to view.</font>" + "<" + "br>"));
        }
        // Without LinkMovementMethod, the anchor in the message would render but ignore taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        storeLinkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Google Play listing through ACTION_VIEW, and the system picks the app
                // that handles it. startActivity throws ActivityNotFoundException if no installed
                // app can take the intent.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tc.engsoft.memopremium"));
                startActivity(browserIntent);
            }
        });

        translateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the spinner's dropdown as if the spinner itself had been tapped.
                spinner.performClick();
            }
        });

        findViewById(R.id.OKimageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen. Nothing needs saving here, because the language key is
                // committed at the moment it is chosen.
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key is read again every time the activity returns to the front, so a value stored
        // while this screen was paused is picked up.
        String language = prefs.getString("language_key", "en");
        // Example: a stored "ko" with position 3 selected moves the spinner to 4 and recreates the
        // activity. The key equals at most one of the six strings, so at most one branch below
        // acts. A key matching none of them leaves the screen as it is.
        int position = spinner.getSelectedItemPosition();
        if (language.equals("zh")) {
            if (position != 1) {
                spinner.setSelection(1);
                recreate();
            }
        }

        if (language.equals("zh_CN")) {
            if (position != 2) {
                spinner.setSelection(2);
                recreate();
            }
        }

        if (language.equals("ja")) {
            if (position != 3) {
                spinner.setSelection(3);
                recreate();
            }
        }

        if (language.equals("ko")) {
            if (position != 4) {
                spinner.setSelection(4);
                recreate();
            }
        }

        if (language.equals("fr")) {
            if (position != 5) {
                spinner.setSelection(5);
                recreate();
            }
        }

        if (language.equals("en")) {
            if (position != 0) {
                spinner.setSelection(0);
                recreate();
            }
        }
    }

    /**
     * Assigned in onCreate after the spinner listener has been registered. The listener writes the
     * promotional message into messageTextView when a new language is picked.
     */
    TextView messageTextView;
    TextView textView0;
}
