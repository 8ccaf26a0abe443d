package com.telvinia.launcher.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.api.SubscriptionsRequest;
import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

import services.ServiceLocator;
import toast.ToastHelper;
import ui.ViewUtils;

/**
 * The subscription bonus: the game's VK, Telegram and Discord communities, each with its bonus
 * until the account is subscribed and a mark once it is. A community's button opens it; its check
 * button asks the game server for the account's subscriptions again and shows them, saying so when
 * that community is still not subscribed.
 */
public class CheckSubscriptionActivity extends BaseActivity {
    AppCompatImageView vkSubscriptionBonusImageView;
    AppCompatImageView telegramSubscriptionBonusImageView;
    AppCompatImageView discordSubscriptionBonusImageView;
    AppCompatImageView vkSubscriptionMarkImageView;
    AppCompatImageView telegramSubscriptionMarkImageView;
    AppCompatImageView discordSubscriptionMarkImageView;
    List<TextView> whiteGradientViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_check_subscription);
        ButterKnife.bind(this);
        for (TextView view : whiteGradientViews) {
            ViewUtils.applyGradient(view, Color.WHITE, 0x66FFFFFF);
        }
        showSubscriptions();
    }

    /** Each community: its mark when subscribed, else its bonus. */
    public final void showSubscriptions() {
        SessionManager.SocialNetworkSubscriptions subscriptions = SessionManager.getInstance().socialSubscriptions;
        show(subscriptions.vk, vkSubscriptionMarkImageView, vkSubscriptionBonusImageView);
        show(subscriptions.tg, telegramSubscriptionMarkImageView, telegramSubscriptionBonusImageView);
        show(subscriptions.discord, discordSubscriptionMarkImageView, discordSubscriptionBonusImageView);
    }

    private static void show(boolean subscribed, View mark, View bonus) {
        mark.setVisibility(subscribed ? View.VISIBLE : View.INVISIBLE);
        bonus.setVisibility(subscribed ? View.INVISIBLE : View.VISIBLE);
    }

    private void openCommunity(int urlRes) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlRes))));
    }

    /** Asks the server for the subscriptions; the community asked about says when it is still not subscribed. */
    private void check(int community) {
        ServiceLocator.get(SubscriptionsRequest.class).execute(answer -> {
            showSubscriptions();
            SessionManager.SocialNetworkSubscriptions s = SessionManager.getInstance().socialSubscriptions;
            boolean subscribed = community == 0 ? s.vk : community == 1 ? s.tg : s.discord;
            if (!subscribed) {
                ToastHelper.makeText(this, R.string.la_subscription_not_found, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void clickBackButton(View view) {
        finish();
    }

    public void clickVkButton(View view) {
        openCommunity(R.string.la_subscription_vk_url);
    }

    public void clickTelegramButton(View view) {
        openCommunity(R.string.la_subscription_telegram_url);
    }

    public void clickDiscordButton(View view) {
        openCommunity(R.string.la_subscription_discord_url);
    }

    public void clickCheckVk(View view) {
        check(0);
    }

    public void clickCheckTelegram(View view) {
        check(1);
    }

    public void clickCheckDiscord(View view) {
        check(2);
    }
}
