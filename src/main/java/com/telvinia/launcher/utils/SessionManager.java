/*
 * Keeps the player's session as one lazily created shared instance: the session token (also
 * written to preferences), the cached device id, the account data and the lists of promo prizes,
 * rules, payments and donate packs, plus nested data classes for them. Network calls take a
 * request from ServiceLocator and run it with a callback object that is handed this manager. Token
 * refresh first decodes the JWT expiry, payment loading empties payments before asking for the
 * methods for a sum, and the donate queue is worked off one entry per request. The short methods
 * at the end only forward to the main ones.
 */
package com.telvinia.launcher.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.util.Base64;
import android.util.Pair;

import com.applovin.impl.QueueDoneCallback;
import com.applovin.impl.TokenRefreshCallback;
import com.applovin.impl.PaymentMethodsCallback;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.activities.AccountRequestListener;
import com.telvinia.launcher.network.grand.requests.api.AccountInfoRequest;
import com.telvinia.launcher.network.grand.requests.api.DonateEntryRequest;
import com.telvinia.launcher.network.grand.requests.api.TokenRefreshRequest;
import com.telvinia.launcher.network.grand.requests.donate_api.PaymentsBySumRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import nu.BaseRequest;
import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;
import services.ServiceLocator;
import state.AppState;

public final class SessionManager {

    public static SessionManager instance;

    /**
     * Cached ANDROID_ID; getAndroidId fills it on the first read that returns non-null.
     */
    public String androidId;
    /**
     * refreshTokenIfExpiring decodes this as a JWT to read its exp claim. Change it through
     * setSessionToken so the stored copy follows.
     */
    public String sessionToken;

    public boolean sessionValid;
    public boolean linked;

    public AccountInfo accountInfo;
    public List<PromoPrizeInfo> promoPrizes;
    public List<RulesInfo> rules;
    public List<PaymentInfo> payments;
    public List<DonatePackInfo> donatePacks;
    public DonateState donateState;
    public List<DonatePackInfo> pendingDonatePacks;
    /** The donate packs sold through the GetApps store. */
    public List<DonatePackInfo> getAppsDonatePacks;

    public SocialNetworkSubscriptions socialSubscriptions;
    /** The store sale the main menu advertises (its picture and end), or null when none runs. */
    public SaleInfo saleInfo;

    public int pendingAuthMethod;

    /** A sign-in in the browser (Discord) is for linking (update), not a new session. */
    public boolean isUpdate;
    /** After that sign-in, go back to the screen it started from. */
    public boolean returnToPreviousActivity;
    /** The character chosen to play, by its id (-1: none yet). */
    public int selectedCharacterId = -1;
    public int lastSyncedState;
    public int authType;

    /**
     * Creates the instance on the first call, with empty lists and a placeholder account, so
     * callers can read them before any request ends.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            SessionManager manager = new SessionManager();

            manager.androidId = null;
            manager.sessionToken = null;

            // Placeholder account: name and promocode are "ERROR", globalId and donate are -1, and
            // no networks are linked, until account data replaces it.
            manager.accountInfo = new AccountInfo("ERROR", -1, -1, "ERROR", null, 0, false, false, false, false, false, false, 0, 0);
            manager.promoPrizes = new ArrayList<>();
            manager.rules = new ArrayList<>();
            manager.payments = new ArrayList<>();
            manager.donatePacks = new ArrayList<>();
            manager.donateState = new DonateState();
            manager.pendingDonatePacks = new ArrayList<>();
            manager.getAppsDonatePacks = new ArrayList<>();
            manager.socialSubscriptions = new SocialNetworkSubscriptions();
            new LocalizationInfo();

            manager.pendingAuthMethod = -1;
            manager.lastSyncedState = -1;
            manager.authType = 6;

            manager.sessionValid = false;
            manager.linked = false;

            instance = manager;
        }

        return instance;
    }

    /**
     * Sets the field and writes the same value through PreferencesHelper under "sessionToken", so
     * the two stay in step.
     */
    public final void setSessionToken(String token) {
        sessionToken = token;

        PreferencesHelper.getInstance().putString("sessionToken", sessionToken);
    }

    /** Analytics events are sent unless turned off in the launcher's settings. */
    public static boolean isAnalyticsEnabled() {
        return PreferenceUtils.getBoolean("analytics_enabled", true);
    }

    /**
     * getInt returns the default -1 for a missing key, so this stays true until an int other than
     * -1 is stored under graphics_preset.
     */
    public static boolean isGraphicsPresetMissing() {
        return PreferencesHelper.getInstance().preferences.getInt("graphics_preset", -1) == -1;
    }

    /**
     * Returns the cached id and reads Settings.Secure only when nothing is cached. Any exception
     * gives "UNKNOWN" without caching, so the next call tries again, and a null read is retried
     * too.
     */
    @SuppressLint("HardwareIds")
    public final String getAndroidId() {
        try {
            if (androidId == null) {
                androidId = Settings.Secure.getString(GrandMobileApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            return androidId;
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /**
     * Hands callback the current token unless it expires within an hour; otherwise it asks
     * TokenRefreshRequest for a new one. With no token, the callback gets null and nothing is
     * sent.
     */
    public final void refreshTokenIfExpiring(final TokenCallback callback) {
        if (sessionToken == null) {
            callback.onToken(null);
            return;
        }

        int expireTime = 0;
        try {
            // A token without a dot fails here at parts[1]. Like any decode or JSON error, this is
            // caught and leaves expireTime at 0, which forces a refresh.
            String[] parts = sessionToken.split("\\.");
            String jwtPayload = parts[1];

            byte[] data = Base64.decode(jwtPayload, Base64.URL_SAFE);
            String decodedString = new String(data, "UTF-8");
            JSONObject object = new JSONObject(decodedString);

            // These values are unused, but a missing or non-integer id or iat throws, and that
            // also forces a refresh.
            object.getInt("id");
            object.getInt("iat");
            expireTime = object.getInt("exp");
        } catch (Exception e) {
            e.printStackTrace();
        }

        long time = System.currentTimeMillis() / 1000L;
        // Refresh when the token expires within the next hour
        if (expireTime <= time + (TimeUnit.HOURS.toMillis(1) / 1000)) {
            TokenRefreshRequest request = ServiceLocator.get(TokenRefreshRequest.class);
            // TokenRefreshCallback gets this manager and the caller's callback; the device id is
            // sent as "device".
            request.execute(new TokenRefreshCallback(this, callback), new Pair<>("device", SessionManager.getInstance().getAndroidId()));
        } else {
            callback.onToken(sessionToken);
        }
    }

    /**
     * Empties payments before the request, so readers see no methods until PaymentMethodsCallback,
     * built with 2, this manager and resultCallback, handles the reply.
     */
    public final void loadPaymentsBySum(final AppState.ResultCallback resultCallback, int sum) {
        payments.clear();

        PaymentsBySumRequest request = ServiceLocator.get(PaymentsBySumRequest.class);
        request.execute(new PaymentMethodsCallback(2, this, resultCallback), new Pair<>("sum", sum));
    }

    /**
     * Loads the payment methods for a donation of the sum (the payment choice shows them), then runs
     * the callback once they came; a failed load runs nothing.
     */
    public final void requestDonate(Runnable onLoaded, int sum) {
        // Adapts the Runnable to a ResultCallback; a false result is dropped, so the caller hears
        // nothing on failure.
        loadPaymentsBySum(success -> {
            if (success) {
                onLoaded.run();
            }
        }, sum);
    }

    /**
     * Another way into requestDonate, with the same Runnable behaviour.
     */
    public final void donate(Runnable onLoaded, int sum) { requestDonate(onLoaded, sum); }

    /**
     * Sets the listener on the request object that ServiceLocator returns, replacing any earlier
     * one, then sends the device id; the result goes to SelectorBackClick along with this manager.
     */
    public final void loadAccountInfo(final AppState.ResultCallback resultCallback, BaseRequest.ResponseCallback dialogCallback) {
        AccountInfoRequest request = ServiceLocator.get(AccountInfoRequest.class);
        request.listener = new AccountRequestListener(this, dialogCallback);
        request.execute(new SelectorBackClick(this, resultCallback), new Pair<>("device", SessionManager.getInstance().getAndroidId()));
    }

    /**
     * Drains entries from the tail: for [a, b, c], the first DonateEntryRequest sends c's id, and
     * CharacterHelpClick receives the shortened queue and the done callback. An empty queue calls
     * onQueueDone at once, without a request.
     */
    public final void processDonateQueue(final LinkedList queue, final QueueDoneCallback callback) {
        if (queue.isEmpty()) {
            callback.onQueueDone();
            return;
        }

        // remove(int) on the raw LinkedList takes the element at that index, here the last one;
        // any element that is not a DonateEntry throws ClassCastException.
        AccountInfo.DonateEntry entry = (AccountInfo.DonateEntry) queue.remove(queue.size() - 1);

        DonateEntryRequest request = ServiceLocator.get(DonateEntryRequest.class);
        request.execute(new CharacterHelpClick(this, entry, queue, callback), new Pair<>("id", entry.id));
    }

    /** True on the first start after install; later starts read the flag saved here. */
    public static boolean isFirstOpen() {
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // Checks and marks in one step: the first call ever returns true and stores "1", and every
        // later call, even in the same run, returns false.
        boolean first = prefs.getString("first_open_done") == null;
        if (first) {
            prefs.putString("first_open_done", "1");
        }
        return first;
    }

    /**
     * Stores the method and logs select_authorization_method with it as text; for example, 3
     * becomes auth_type "3".
     */
    public final void setAuthType(int authType) {
        this.authType = authType;

        String str = Analytics.tag;

        HashMap params = new HashMap<>();
        params.put("auth_type", String.valueOf(authType));
        Analytics.logEvent("select_authorization_method", params);
    }

    /**
     * Items start as an empty list from the initializer; count and label start as 0 and null.
     */
    public static final class DonateState {
        public ArrayList<DonateStateItem> items;
        public int count;
        public String label;

        {
            this.items = new ArrayList<DonateState.DonateStateItem>();
        }

        public static final class DonateStateItem implements RuStoreBilling.Item {
            public int bonus;
            public int cost;
            public int duration;
            public int level;
            public String code;
            public int id;
            public String title;
            public int rate;

            @Override
            public final void setLevel(int i) {
                level = i;
            }

            @Override
            public final String getTitle() {
                return this.title;
            }
        }
    }

    @Keep
    @KeepClassMembers
    public static class AccountInfo {
        public int donate;
        public String promocode;
        public int paymentType;
        public String promoModer;
        public String userName;
        public int globalId;
        public int promoMembersCount;

        public boolean appleStatus;
        public boolean googleStatus;
        public boolean telegramStatus;
        public boolean vkStatus;
        public boolean twitterStatus;
        public boolean discordStatus;

        public int bonusTime;
        public int bonusFactor;
        public List<DonateEntry> newDonates;

        /**
         * The argument order differs from the field order: after promoMembersCount come discord,
         * google, vk, twitter, telegram and apple. paymentType and newDonates are not set here and
         * stay 0 and null.
         */
        public AccountInfo(String name, int globalId, int donate, String promocode, String promoModer, int promoMembersCount, boolean discordStatus, boolean googleStatus, boolean vkStatus, boolean twitterStatus, boolean telegramStatus, boolean appleStatus, int bonusTime, int bonusFactor) {
            this.userName = name;
            this.globalId = globalId;
            this.donate = donate;
            this.promocode = promocode;
            this.promoModer = promoModer;
            this.promoMembersCount = promoMembersCount;

            this.appleStatus = appleStatus;
            this.googleStatus = googleStatus;
            this.vkStatus = vkStatus;
            this.twitterStatus = twitterStatus;
            this.telegramStatus = telegramStatus;
            this.discordStatus = discordStatus;

            this.bonusTime = bonusTime;
            this.bonusFactor = bonusFactor;
        }

        /**
         * Leaves every field at its Java default, including newDonates as null.
         */
        public AccountInfo() {}

        @Keep
        @KeepClassMembers
        public static class DonateEntry {
            /**
             * processDonateQueue sends this as "id", one request per entry.
             */
            public int id;
            public int amount;
            public String paymentType;
        }
    }

    @Keep
    @KeepClassMembers
    public static class SaleInfo {
        public String imageUrl;
        /** When the sale ends, in epoch seconds. */
        public int endTime;
    }

    @Keep
    @KeepClassMembers
    public static class SocialNetworkSubscriptions {
        public boolean vk;
        public boolean tg;
        public boolean discord;
    }

    @Keep
    @KeepClassMembers
    public static class LocalizationInfo {
        public String language;
        public String region;
    }

    @Keep
    @KeepClassMembers
    public static class PromoPrizeInfo {
        public boolean activated;
        public boolean active;
        public String urlDefault;
        public String urlActive;
        public int refs;
    }

    @Keep
    @KeepClassMembers
    public static class RulesInfo {
        public String text;
        public String platform;
        public String _id;
        public String category;
    }

    @Keep
    @KeepClassMembers
    public static class DonatePackInfo {
        public int coins;
        public String packName;
        public int oldPrice;
        public boolean isPopular;
        public int benefitPercent;
        public int doubleBenefitCoins;
    }

    @Keep
    @KeepClassMembers
    public static class PaymentInfo {
        public int paymentType;
        public float paymentBonus;
        public String name;
        public String img;
        public boolean isEmail;
        public String domain;
    }

    /** The discount packs on offer (GrandDiscount); null until the session has them. */
    public SessionInfo packInfo;

    /**
     * Buying a discount pack for the price outside the EU store path: the payment methods for the
     * price are loaded, then onReady opens the pack's buy confirmation, where the purchase is paid.
     */
    public void buyPack(Runnable onReady, int price) {
        requestDonate(onReady, price);
    }

    /** What the session offers the player: the discount packs. */
    public static class SessionInfo {
        /**
         * Starts as an empty list, so a new SessionInfo has no packs rather than null.
         */
        public List<Pack> packs = new ArrayList<>();

        public static class Pack {
            public String productId;
            public int price;
            public String imageUrl;
            public int discountPercent;
            public int coins;
            public int bonusCoins;
        }
    }

    /**
     * onToken gets null when no token is held, or the current token when it is not close to
     * expiry; the refresh path goes through TokenRefreshCallback.
     */
    public interface TokenCallback {
        void onToken(String token);
    }
    /**
     * Same as donate: runs onLoaded only after the payment methods for the sum have loaded.
     */
    public final void requestPayment(Runnable onLoaded, int sum) { requestDonate(onLoaded, sum); }
    public final String getDevice() { return getAndroidId(); }
    /**
     * Stores the token exactly as setSessionToken does, preferences included.
     */
    public final void setAccount(String token) { setSessionToken(token); }
    public final void loadAccount(final AppState.ResultCallback resultCallback, BaseRequest.ResponseCallback dialogCallback) { loadAccountInfo(resultCallback, dialogCallback); }
    /**
     * Unlike the Runnable overload, this passes the ResultCallback straight through, so the caller
     * also learns of failures.
     */
    public final void requestDonate(final AppState.ResultCallback resultCallback, int sum) { loadPaymentsBySum(resultCallback, sum); }
}
