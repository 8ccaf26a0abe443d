/*
 * Connects CheckSubscriptionActivity to views under source for three channels: vk, telegram and
 * discord. Each channel gets a bonus image and a mark image, a button and a check button. The six
 * image views and a two-item list of header and help text go into the activity's fields. The six
 * buttons, plus the back button, get debounced listeners that pass the clicked view to the
 * matching activity handler. The seven clickable views are kept in this object only for unbind,
 * which clears the activity's fields and detaches the listeners. A second unbind throws.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;

public class CheckSubscriptionActivity_ViewBinding implements Unbinder {
   /**
    * Set by the constructor and nulled by unbind; a null value marks the bindings as already
    * cleared.
    */
   public CheckSubscriptionActivity target;
   /**
    * The seven views below are never given to the activity; they are kept only so unbind can
    * remove their click listeners.
    */
   public View discordCheckView;
   public View telegramCheckView;
   public View discordButtonView;
   public View vkButtonView;
   public View vkCheckView;
   public View telegramButtonView;
   public View backButtonView;

   public CheckSubscriptionActivity_ViewBinding(final CheckSubscriptionActivity target, View source) {
      this.target = target;
      // The throwing lookup and cast means a missing id or a view that is not an
      // AppCompatImageView stops binding with an IllegalStateException naming this field.
      target.vkSubscriptionBonusImageView = Utils.findRequiredViewAsType(source, R.id.launcher_vk_subscription_bonus, "field 'vkSubscriptionBonusImageView'", AppCompatImageView.class);
      // castView over findRequiredView gives the same result as findRequiredViewAsType, including
      // the same errors for a missing or mistyped view.
      target.telegramSubscriptionBonusImageView = Utils.castView(Utils.findRequiredView(source, R.id.launcher_telegram_subscription_bonus, "field 'telegramSubscriptionBonusImageView'"), R.id.launcher_telegram_subscription_bonus, "field 'telegramSubscriptionBonusImageView'", AppCompatImageView.class);
      target.discordSubscriptionBonusImageView = Utils.castView(Utils.findRequiredView(source, R.id.launcher_discord_subscription_bonus, "field 'discordSubscriptionBonusImageView'"), R.id.launcher_discord_subscription_bonus, "field 'discordSubscriptionBonusImageView'", AppCompatImageView.class);
      target.vkSubscriptionMarkImageView = Utils.castView(Utils.findRequiredView(source, R.id.launcher_vk_subscription_mark, "field 'vkSubscriptionMarkImageView'"), R.id.launcher_vk_subscription_mark, "field 'vkSubscriptionMarkImageView'", AppCompatImageView.class);
      target.telegramSubscriptionMarkImageView = Utils.castView(Utils.findRequiredView(source, R.id.launcher_telegram_subscription_mark, "field 'telegramSubscriptionMarkImageView'"), R.id.launcher_telegram_subscription_mark, "field 'telegramSubscriptionMarkImageView'", AppCompatImageView.class);
      target.discordSubscriptionMarkImageView = Utils.castView(Utils.findRequiredView(source, R.id.launcher_discord_subscription_mark, "field 'discordSubscriptionMarkImageView'"), R.id.launcher_discord_subscription_mark, "field 'discordSubscriptionMarkImageView'", AppCompatImageView.class);
      View view;
      // Each lookup is stored in its field right away, because the shared view variable is
      // overwritten by the next button's lookup.
      view = Utils.findRequiredView(source, R.id.subscription_back_button, "method 'clickBackButton'");
      this.backButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickBackButton(p0);
         }
      });
      // The vk, discord and telegram buttons are wired in that order. Each listener captures the
      // final target parameter, not this.target, so clearing the field in unbind does not reach
      // the listeners; only setOnClickListener(null) removes them.
      view = Utils.findRequiredView(source, R.id.launcher_vk_subscription_button, "method 'clickVkButton'");
      this.vkButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickVkButton(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.launcher_discord_subscription_button, "method 'clickDiscordButton'");
      this.discordButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickDiscordButton(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.launcher_telegram_subscription_button, "method 'clickTelegramButton'");
      this.telegramButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickTelegramButton(p0);
         }
      });
      // Each check button gets its own handler. Because the debounce flag is shared, tapping a
      // check and a channel button at once runs only the first handler.
      view = Utils.findRequiredView(source, R.id.vk_subscription_check, "method 'clickCheckVk'");
      this.vkCheckView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickCheckVk(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.discord_subscription_check, "method 'clickCheckDiscord'");
      this.discordCheckView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickCheckDiscord(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.telegram_subscription_check, "method 'clickCheckTelegram'");
      this.telegramCheckView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickCheckTelegram(p0);
         }
      });
      // Both lookups are required, so the list always holds two views in this order: header first,
      // then help text.
      target.whiteGradientViews = Utils.listFilteringNull(Utils.castView(Utils.findRequiredView(source, R.id.subscription_header, "field 'whiteGradientViews'"), R.id.subscription_header, "field 'whiteGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.subscription_help, "field 'whiteGradientViews'"), R.id.subscription_help, "field 'whiteGradientViews'", TextView.class));
   }

   @Override
   public final void unbind() {
      // Reading the field into a local and clearing it first makes a second unbind fail at the
      // check below.
      CheckSubscriptionActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.vkSubscriptionBonusImageView = null;
      target.telegramSubscriptionBonusImageView = null;
      target.discordSubscriptionBonusImageView = null;
      target.vkSubscriptionMarkImageView = null;
      target.telegramSubscriptionMarkImageView = null;
      target.discordSubscriptionMarkImageView = null;
      target.whiteGradientViews = null;
      // Each listener is removed before the field is nulled, so the view no longer holds a
      // listener that refers to the activity.
      this.backButtonView.setOnClickListener(null);
      this.backButtonView = null;
      this.vkButtonView.setOnClickListener(null);
      this.vkButtonView = null;
      this.discordButtonView.setOnClickListener(null);
      this.discordButtonView = null;
      this.telegramButtonView.setOnClickListener(null);
      this.telegramButtonView = null;
      this.vkCheckView.setOnClickListener(null);
      this.vkCheckView = null;
      this.discordCheckView.setOnClickListener(null);
      this.discordCheckView = null;
      this.telegramCheckView.setOnClickListener(null);
      this.telegramCheckView = null;
   }
}
