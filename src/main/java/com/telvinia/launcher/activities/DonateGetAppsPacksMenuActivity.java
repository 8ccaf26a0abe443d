/*
 * Shows up to six purchasable packs from SessionManager's getAppsDonatePacks list next to the
 * account's donate balance, then attaches the shared BillingManager to this screen. onCreate fills
 * each card from its DonatePackInfo and gives it a GetAppsPackClickListener. It then either starts
 * a billing connection or runs BillingReadyTask at once if billing is already connected. onResume
 * re-reads the balance and sets the analytics screen, and onStart restarts the background video.
 * An empty pack list leaves every card with its layout defaults.
 */
package com.telvinia.launcher.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.cr.util.views.DiagonalStrikeThroughTextView;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.BillingManager;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import formatting.NumberFormatter;
import listeners.GetAppsPackClickListener;
import state.AppState;

import java.util.List;

public class DonateGetAppsPacksMenuActivity extends BaseActivity {

    /**
     * Starting index of the card loop; cards and packs are matched by position, so pack 0 goes
     * into donateGridPack1.
     */
    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.backgroundVideo)
    VideoView backgroundVideo;

    @BindView(R.id.donateBalanceTextView)
    TextView donateBalanceTextView;
    /**
     * Six card views in fixed order; the order decides which pack and which background drawable
     * each card gets.
     */
    @BindViews(value={R.id.donateGridPack1, R.id.donateGridPack2,
            R.id.donateGridPack3, R.id.donateGridPack4,
            R.id.donateGridPack5, R.id.donateGridPack6})
    List<View> donatePacksViews;

    /**
     * Set in onCreate to the static BillingManager.instance, so every screen using that instance
     * shares this same object.
     */
    public BillingManager billingManager;

    @OnClick(R.id.donateBackButton)
    public void clickBackButton(View view) {
        ViewUtils.handleClick(new PromoGetPrizeClickListener(this, 1), view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launcher_donate_packs);
        ButterKnife.bind(this);

        // accountInfo is used without a null check, so SessionManager must already hold account
        // data when this screen opens.
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        donateBalanceTextView.setText(NumberFormatter.format(account.donate));
        List<SessionManager.DonatePackInfo> packs = SessionManager.getInstance().getAppsDonatePacks;
        // Stops at the shorter of the six card views and the pack list: with four packs, cards 5
        // and 6 keep their layout defaults and get no click listener.
        for (int i = DEFAULT_INDEX; i < donatePacksViews.size() && packs.size() > i; i++) {
            View donatePackView = donatePacksViews.get(i);
            SessionManager.DonatePackInfo packInfo = packs.get(i);
            AppCompatImageView backImageView = donatePackView.findViewById(R.id.la_donate_pack_entry_back);
            TextView coinsTextView = donatePackView.findViewById(R.id.la_donate_pack_entry_coins);
            TextView benefitTextView = donatePackView.findViewById(R.id.la_donate_pack_entry_benefit);
            TextView popularTextView = donatePackView.findViewById(R.id.la_donate_pack_entry_popular);
            LinearLayout doubleBenefitLayout = donatePackView.findViewById(R.id.la_donate_pack_entry_double_benefit);
            TextView doubleBenefitTextView = donatePackView.findViewById(R.id.la_donate_pack_entry_double_benefit_text);
            TextView priceTextView = donatePackView.findViewById(R.id.la_donate_pack_entry_price_text);
            DiagonalStrikeThroughTextView oldPriceTextView = donatePackView.findViewById(R.id.la_donate_pack_entry_coins_old);

            // The index picks the card's background art; i never passes 5 because donatePacksViews
            // has six entries.
            if (i == 0) {
                backImageView.setImageResource(R.drawable.la_donate_pack_1);
            }
            else if (i == 1) {
                backImageView.setImageResource(R.drawable.la_donate_pack_2);
            }
            else if (i == 2) {
                backImageView.setImageResource(R.drawable.la_donate_pack_3);
            }
            else if (i == 3) {
                backImageView.setImageResource(R.drawable.la_donate_pack_4);
            }
            else if (i == 4) {
                backImageView.setImageResource(R.drawable.la_donate_pack_5);
            }
            else if (i == 5) {
                backImageView.setImageResource(R.drawable.la_donate_pack_6);
            }
            coinsTextView.setText(NumberFormatter.format(packInfo.coins));
            // The price starts as the loading string; this loop never writes a real price.
            priceTextView.setText(R.string.loading);
            // Each optional badge is shown only when its value is nonzero or true and is
            // explicitly hidden otherwise, so no card keeps the layout's default visibility.
            if (packInfo.doubleBenefitCoins != 0) {
                doubleBenefitLayout.setVisibility(View.VISIBLE);
                doubleBenefitTextView.setText(NumberFormatter.format(packInfo.doubleBenefitCoins));
            }
            else {
                doubleBenefitLayout.setVisibility(View.GONE);
            }
            if (packInfo.benefitPercent != 0) {
                benefitTextView.setVisibility(View.VISIBLE);
                // A benefitPercent of 30 renders as "BENEFIT 30%", with the number passed through
                // NumberFormatter.
                benefitTextView.setText("BENEFIT " + NumberFormatter.format(packInfo.benefitPercent) + "%");
            }
            else {
                benefitTextView.setVisibility(View.GONE);
            }
            if (packInfo.oldPrice != 0) {
                oldPriceTextView.setVisibility(View.VISIBLE);
                oldPriceTextView.setText(NumberFormatter.format(packInfo.oldPrice));
            }
            else {
                oldPriceTextView.setVisibility(View.GONE);
            }
            if (packInfo.isPopular) {
                popularTextView.setVisibility(View.VISIBLE);
            }
            else {
                popularTextView.setVisibility(View.GONE);
            }

            // The listener captures this pack's DonatePackInfo, so a click acts on the pack shown
            // at this index.
            donatePackView.setOnClickListener(new GetAppsPackClickListener(3, this, packInfo));
        }

        // Reuse the shared billing instance and rebind it to this activity
        if (com.telvinia.launcher.utils.BillingManager.instance == null) {
            com.telvinia.launcher.utils.BillingManager.instance = new com.telvinia.launcher.utils.BillingManager(this);
        }
        else {
            com.telvinia.launcher.utils.BillingManager.instance.activity = this;
        }
        // Both branches above end with the same shared object, now bound to this activity.
        billingManager = com.telvinia.launcher.utils.BillingManager.instance;
        BillingReadyTask listener = new BillingReadyTask(this);
        // When billing is not connected, BillingReadyTask is handed to a BillingConnectionListener
        // and the connection starts; when it is connected, the task runs right away inside
        // onCreate.
        if (!billingManager.isConnected) {
            com.telvinia.launcher.utils.BillingConnectionListener connectionListener =
                    new com.telvinia.launcher.utils.BillingConnectionListener(
                            billingManager, listener);
            billingManager.billingClient.startConnection(connectionListener);
        }
        else {
            listener.run();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The balance is re-read on each resume, so a change made on another screen shows here.
        AppState.getInstance().currentScreen = AppState.AppScreen.GET_APPS_DONATE_PACKS;
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        donateBalanceTextView.setText(NumberFormatter.format(account.donate));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The video is restarted on every start, including a return from the background.
        ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg);
    }
}
