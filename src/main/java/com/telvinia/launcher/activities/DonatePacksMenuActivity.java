/*
 * Shows up to six donate packs from SessionManager's donatePacks list beside the account's donate
 * balance. Each card gets a DonatePackClickListener bound to its pack. onCreate fills the cards
 * and asks the BillingConnector singleton to connect, with a BillingResultCallback built from this
 * activity. Each resume refreshes the balance, sets the analytics screen and requests donate info
 * through DonateApi with a DonateApiCallback. Unlike the get-apps pack screen, this one does not
 * branch on connection state itself; BillingConnector.connect handles that.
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

import com.telvinia.cr.jobs.mail.preparing.DonatePackClickListener;
import com.telvinia.cr.util.views.DiagonalStrikeThroughTextView;
import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;
import com.telvinia.launcher.utils.BillingConnector;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import formatting.NumberFormatter;
import state.AppState;

import java.util.List;

public class DonatePacksMenuActivity extends BaseActivity {

    /**
     * Starting index of the card loop; pack i always goes to the i-th card view.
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
     * Holds the BillingConnector singleton obtained in onCreate.
     */
    public BillingConnector billingManager;

    @OnClick(R.id.donateBackButton)
    public void clickBackButton(View view) {
        ViewUtils.handleClick(new DonateMenuClickAction(this, 1), view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launcher_donate_packs);
        ButterKnife.bind(this);

        // accountInfo is used without a null check, so account data must be loaded before this
        // screen opens.
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        donateBalanceTextView.setText(NumberFormatter.format(account.donate));
        List<SessionManager.DonatePackInfo> packs = SessionManager.getInstance().donatePacks;
        // Runs over the shorter of the six views and the pack list; with two packs, cards 3 to 6
        // keep their layout defaults and stay unclickable.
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

            // Picks the background art by position; i stays within 0 to 5 because there are six
            // views.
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
            // Every price starts as the loading string; this loop never sets a real price.
            priceTextView.setText(R.string.loading);
            // Each badge is shown only for a nonzero or true value and hidden otherwise, so no
            // card keeps the layout's default visibility.
            if (packInfo.doubleBenefitCoins != 0) {
                doubleBenefitLayout.setVisibility(View.VISIBLE);
                doubleBenefitTextView.setText(NumberFormatter.format(packInfo.doubleBenefitCoins));
            }
            else {
                doubleBenefitLayout.setVisibility(View.GONE);
            }
            if (packInfo.benefitPercent != 0) {
                benefitTextView.setVisibility(View.VISIBLE);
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

            // The listener keeps this card's DonatePackInfo, so a click refers to the pack at the
            // same index.
            donatePackView.setOnClickListener(new DonatePackClickListener(1, this, packInfo));
        }

        // getInstance receives this activity, and connect is then called on every onCreate;
        // BillingResultCallback carries this activity and 1.
        billingManager = BillingConnector.getInstance(this);
        billingManager.connect(new BillingResultCallback(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        // The balance is re-read on each resume, so a change made on another screen shows here.
        donateBalanceTextView.setText(NumberFormatter.format(account.donate));

        AppState.getInstance().currentScreen = AppState.AppScreen.DONATE_PACKS;

        // A donate-info request is sent on every resume, with the response going to a
        // DonateApiCallback holding this activity.
        DonateApi donateApi = services.ServiceLocator.get(DonateApi.class);
        donateApi.fetchDonateInfo(new DonateApiCallback(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The background video is restarted on every start.
        ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg);
    }
}
