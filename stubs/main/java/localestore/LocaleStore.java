/*
 * Stand-in for the Lingver locale library's preference store: the locale as JSON under
 * "language_key" and the follow-the-system flag under "follow_system_locale_key".
 */
package localestore;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Keeps the locale as JSON (language, country, variant) under language_key; readLocale gives
 * defaultLocale when nothing is saved or the JSON fails to parse.
 */
public final class LocaleStore {
    public Locale defaultLocale;
    public SharedPreferences preferences;

    public boolean followsSystemLocale() {
        return preferences.getBoolean("follow_system_locale_key", false);
    }

    public void setFollowSystemLocale(boolean follow) {
        preferences.edit().putBoolean("follow_system_locale_key", follow).apply();
    }

    /** The saved locale, or defaultLocale when none is saved. */
    public Locale readLocale() {
        String json = preferences.getString("language_key", null);
        if (json == null) {
            return defaultLocale;
        }
        try {
            JSONObject o = new JSONObject(json);
            return new Locale(o.getString("language"), o.optString("country"), o.optString("variant"));
        } catch (JSONException e) {
            return defaultLocale;
        }
    }

    public void saveLocale(Locale locale) {
        JSONObject o = new JSONObject();
        try {
            o.put("language", locale.getLanguage());
            o.put("country", locale.getCountry());
            o.put("variant", locale.getVariant());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        preferences.edit().putString("language_key", o.toString()).apply();
    }
}
