/*
 * Checks what the application sets up when Robolectric creates it before each test: the singleton,
 * the shared network client, preferences, a notification channel, and the region and language
 * picked from the device locale.
 */
package com.telvinia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.PreferencesHelper;

import java.util.Locale;

import localization.LocaleManager;
import networking.Networking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrandMobileAppTest {
    @Test
    public void startUpSetsUpNetworkingLocaleChannelAndPush() {
        // Robolectric creates the application class named in the manifest, so the cast holds and
        // getInstance returns that same object.
        GrandMobileApp app = (GrandMobileApp) RuntimeEnvironment.getApplication();

        assertEquals(app, GrandMobileApp.getInstance());
        // The shared client has exactly two interceptors and a connect timeout of 20,000 ms.
        assertEquals(2, Networking.client.interceptors().size());
        assertEquals(20_000, Networking.client.connectTimeoutMillis());
        assertNotNull(PreferencesHelper.getInstance().preferences);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("file_upload_status"));
        // an English device without a saved region gets the worldwide region and its language
        assertEquals(LocaleUtils.Region.WW, LocaleUtils.region);
        assertEquals("en", LocaleManager.getInstance().getLocale().getLanguage());
        // The default locale is switched to English too, not only the app's own locale manager.
        assertEquals("en", Locale.getDefault().getLanguage());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "ru")
    public void aRussianDeviceGetsTheCisRegion() {
        // Start-up has already run by this point, and this call only gets the created application.
        RuntimeEnvironment.getApplication();

        // A Russian device without a saved region is given the CIS region and Russian language.
        assertEquals(LocaleUtils.Region.CIS, LocaleUtils.region);
        assertEquals("ru", LocaleManager.getInstance().getLocale().getLanguage());
    }
}
