/*
 * Switches the app's resources to the language code saved in SharedPref, for example "sr", by
 * changing both the default Locale and the Resources configuration.
 */
package biz.obvadex.timetrackingmeals.retrofit.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import biz.obvadex.timetrackingmeals.util.SharedPref;

import java.util.Locale;

public class LanguageUtils {

    /**
     * Applies the saved language to the context's resources. Called before super.onCreate so the
     * screen is built in that language.
     */
    public static void languageSetup(Context context) {
        Locale locale = new Locale(SharedPref.getLanguage(context));
        // Setting the default as well makes Locale-dependent formatting follow the chosen
        // language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
