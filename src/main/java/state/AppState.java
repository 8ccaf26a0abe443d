package state;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.api.GrandOnlineInfoRequest;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;
import com.telvinia.launcher.network.grand.requests.donate_api.GrandDonateGetAppsPackRequest;
import com.telvinia.launcher.network.grand.requests.donate_api.GrandDonatePackRequest;
import com.telvinia.launcher.network.grand.requests.api.GrandRulesRequest;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import services.ServiceLocator;

/**
 * The launcher's screen state and navigator: which screen is showing, and which comes next. The
 * first screen registers here; it loads the game servers' online info and hands on to sign-in
 * (no saved session), the storage permission (below Android 10, not yet granted) or the main menu.
 */
public final class AppState {
    /** The launcher's screens, each with the activity that shows it. */
    public enum AppScreen {
        INIT("com.telvinia.launcher.InitMenuActivity"),
        API_ERROR("com.telvinia.launcher.activities.ApiErrorActivity"),
        PICK_REGION("com.telvinia.launcher.activities.PickRegionActivity"),
        SELF_UPDATE("com.telvinia.launcher.activities.SelfUpdateMenuActivity"),
        NEED_UPDATE("com.telvinia.launcher.activities.NeedUpdateActivity"),
        PLEASE_UPDATE("com.telvinia.launcher.activities.PleaseUpdateActivity"),
        GAME_IN_UPDATE_SCREEN("com.telvinia.launcher.activities.GameUpdateScreenActivity"),
        PERMISSIONS("com.telvinia.launcher.activities.PermissionsMenuActivity"),
        DOWNLOAD("com.telvinia.launcher.activities.DownloadMenuActivity"),
        DOWNLOAD_WITH_MINI_GAME("com.telvinia.launcher.activities.DownloadWithMiniGameMenuActivity"),
        AUTH("com.telvinia.launcher.activities.AuthMenuActivity"),
        LOGIN("com.telvinia.launcher.activities.LoginMenuActivity"),
        GUEST_AUTH("com.telvinia.launcher.activities.auth.GuestAuthActivity"),
        GOOGLE_AUTH("com.telvinia.launcher.activities.auth.GoogleAuthActivity"),
        VK_AUTH("com.telvinia.launcher.activities.auth.VkAuthActivity"),
        DISCORD_AUTH("com.telvinia.launcher.activities.auth.DiscordAuthActivity"),
        TWITTER_AUTH("com.telvinia.launcher.activities.auth.TwitterAuthActivity"),
        TELEGRAM_AUTH("com.telvinia.launcher.activities.auth.TelegramAuthActivity"),
        MAIN("com.telvinia.launcher.activities.MainMenuActivity"),
        SETTINGS("com.telvinia.launcher.activities.SettingsMenuActivity"),
        SELECT_GRAPHICS_PRESET("com.telvinia.launcher.activities.SelectGraphicsPresetActivity"),
        ACCOUNT("com.telvinia.launcher.activities.AccountMenuActivity"),
        SELECT_SERVER("com.telvinia.launcher.activities.ServerSelectorMenuActivity"),
        SELECT_SERVER_NEW("com.telvinia.launcher.activities.NewServerSelectorMenuActivity"),
        SELECT_CHARACTER("com.telvinia.launcher.activities.CharacterSelectorMenuActivity"),
        CREATE_CHARACTER("com.telvinia.launcher.activities.CharacterCreatorMenuActivity"),
        SELECT_SPAWN("com.telvinia.launcher.activities.SpawnSelectorMenuActivity"),
        RULES("com.telvinia.launcher.activities.ServerRulesMenuActivity"),
        DONATE("com.telvinia.launcher.activities.DonateMenuActivity"),
        DONATE_NEW("com.telvinia.launcher.activities.DonateNewMenuActivity"),
        DONATE_PACKS("com.telvinia.launcher.activities.DonatePacksMenuActivity"),
        DONATE_PACKS_NEW("com.telvinia.launcher.activities.DonatePacksNewMenuActivity"),
        GET_APPS_DONATE_PACKS("com.telvinia.launcher.activities.DonateGetAppsPacksMenuActivity"),
        SELECT_PAYMENT("com.telvinia.launcher.activities.SelectPaymentActivity"),
        DONATE_SELECT_PAYMENT("com.telvinia.launcher.activities.DonateSelectPaymentActivity"),
        DONATE_STATUS("com.telvinia.launcher.activities.DonateStatusActivity");

        public final String activityClass;

        AppScreen(String activityClass) {
            this.activityClass = activityClass;
        }
    }

    /** A request's outcome handed back to the screen that asked (true when it succeeded). */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    private static AppState instance;

    /** The game server's API address: a setting (R.string.api_url) that points at this machine. */
    public static String apiUrl;

    /** Whether the region picker offers the extra regions (BR, KZ) besides WW and CIS. */
    public static boolean extraRegionsEnabled;

    /** What the launcher loaded for the current session's region; a region change starts it anew. */
    public static List<Object> loadedItems = new ArrayList<>();
    /**
     * The launcher's newer version, as the update push reports it (handleData; the update screens
     * show it): its number and name, and its package (file name and checksum) for the self-update.
     */
    public static String newVersion;
    public static String newVersionName;
    public static String versionName;
    public static String apkFileName;
    public static long apkFileHash;
    /** Where the package is fetched: serverUrl/android/apk, or directUpdateUrl/apk when useDirectUpdateUrl. */
    public static String serverUrl;
    public static String directUpdateUrl;
    public static boolean useDirectUpdateUrl;

    /** The screen showing now; each screen sets it when it resumes. */
    public AppScreen currentScreen;

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        if (apiUrl == null) {
            apiUrl = GrandMobileApp.getInstance().getString(R.string.api_url);
        }
        return instance;
    }

    public void openScreen(Activity from, AppScreen screen) {
        openScreen(from, screen, new Bundle(), true);
    }

    /** Starts the screen's activity with the extras; finishCurrent closes the screen it came from. */
    public void openScreen(Activity from, AppScreen screen, Bundle extras, boolean finishCurrent) {
        Intent intent = new Intent().setClassName(from, screen.activityClass);
        intent.putExtras(extras);
        from.startActivity(intent);
        if (finishCurrent) {
            from.finish();
        }
    }

    /**
     * The first screen registers here: the servers' online info is loaded, then the next screen is
     * chosen. If the API cannot be reached, the API error screen opens.
     */
    public void register(Activity initActivity) {
        currentScreen = AppScreen.INIT;
        GrandOnlineInfoRequest request = ServiceLocator.get(GrandOnlineInfoRequest.class);
        request.listener = (code, message) -> openScreen(initActivity, AppScreen.API_ERROR);
        ServiceLocator.get(GrandRulesRequest.class).execute(rules -> { });
        request.execute(servers -> {
            GameServerManager.onlineServers = (List<GameServerManager.OnlineInfo>) servers;
            GameServerManager.serverCount = GameServerManager.onlineServers.size();
            GameServerManager.totalOnline = 0;
            for (GameServerManager.OnlineInfo server : GameServerManager.onlineServers) {
                GameServerManager.totalOnline += server.online;
            }
            // the donate packs and the sale the donate screens show (the store's and GetApps')
            ServiceLocator.get(GrandDonatePackRequest.class).execute(packs -> { });
            ServiceLocator.get(GrandDonateGetAppsPackRequest.class).execute(packs -> { });
            ServiceLocator.get(DonateApi.class).fetchDonateInfo(info -> { });
            openScreen(initActivity, nextScreen(initActivity));
        });
    }

    /** Sign-in without a saved session, else the storage permission where needed, else the main menu. */
    public AppScreen nextScreen(Context context) {
        String token = PreferencesHelper.getInstance().getString("sessionToken");
        if (token == null) {
            return AppScreen.AUTH;
        }
        SessionManager.getInstance().sessionToken = token;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return AppScreen.PERMISSIONS;
        }
        return AppScreen.MAIN;
    }

    /**
     * A data push (it has a "type"): logged, and when its type names a launcher screen and the
     * launcher is in front, that screen opens. An update push (need_update, please_update,
     * self_update) carries the new version and its package (newVersion, newVersionName,
     * apkFileName, apkFileHash, serverUrl: the game server's address when it names none).
     */
    public static void handleData(Context context, Map<String, String> data) {
        String type = data.get("type");
        Analytics.logEvent("push_data", new java.util.HashMap<String, Object>(data));
        if (data.containsKey("newVersion")) {
            newVersion = data.get("newVersion");
            newVersionName = data.get("newVersionName");
            apkFileName = data.get("apkFileName");
            apkFileHash = Long.parseLong(data.getOrDefault("apkFileHash", "0"));
            serverUrl = data.getOrDefault("serverUrl", apiUrl);
        }
        AppScreen screen;
        try {
            screen = AppScreen.valueOf(type.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return;
        }
        GrandMobileApp app = GrandMobileApp.getInstance();
        Activity current = app == null ? null : app.currentActivity;
        if (current != null && !app.inBackground) {
            getInstance().openScreen(current, screen, new Bundle(), false);
        }
    }
}
