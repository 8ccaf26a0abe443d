/*
 * Shows the donate packs screen: the player's login and donate balance, a horizontal list of packs
 * and a sale banner with a once-a-second timer, all read from SessionManager's shared session
 * state. onCreate binds the views through ButterKnife, builds the pack adapter and starts billing.
 * onResume refreshes the account line, restarts the timer and asks DonateApi for fresh data, and
 * onPause stops the timer again. The generated view binding routes button clicks to the click
 * methods, which hand their work to ViewUtils click helpers.
 */
package com.telvinia.launcher.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.cr.drom.fragments.SelectorFunction;
import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;
import com.telvinia.launcher.utils.BillingManager;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import decorations.EdgeOffsetDecoration;
import decorations.ItemOffsetDecoration;
import donate.DonatePacksAdapter;
import donate.PackKeyFunction;
import formatting.NumberFormatter;
import services.ServiceLocator;
import state.AppState;
import ui.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.stream.Collectors;

public class DonatePacksNewMenuActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.background_video)
    VideoView backgroundVideo;

    @BindView(R.id.group_donate_info)
    Group groupDonateInfo;
    @BindView(R.id.web_info_popup)
    View viewDonateWebInfo;

    @BindView(R.id.grand_coins)
    TextView donateBalanceTextView;
    @BindView(R.id.donate_user_login)
    TextView userLoginTextView;

    @BindView(R.id.view_sale)
    View viewSale;
    @BindView(R.id.image_view_sale)
    AppCompatImageView imageSale;
    @BindView(R.id.text_view_sale_timer)
    AppCompatTextView saleTimer;
    /**
     * onCreate, onResume and onPause share this timer. Each start cancels and replaces any
     * existing timer, so at most one runs at a time.
     */
    public Timer timer;

    @BindView(R.id.recycler_packs)
    RecyclerView recyclerPacks;
    public DonatePacksAdapter donatePacksAdapter;
    public BillingManager billingManager;

    /**
     * Reads the session's account info afresh on each call, so each resume shows what the session
     * holds at that moment.
     */
    public final void updateAccountInfo() {
        SessionManager.AccountInfo accountInfo = SessionManager.getInstance().accountInfo;
        userLoginTextView.setText(accountInfo.userName);
        donateBalanceTextView.setText(NumberFormatter.format(accountInfo.donate));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_donate_packs_new);
        // Must run after setContentView and before any view field is used, because it fills the
        // @BindView fields from the inflated layout.
        ButterKnife.bind(this);
        updateAccountInfo();
        SessionManager.DonateState donateState = SessionManager.getInstance().donateState;
        // With no donate state in the session, the pack list is given no adapter at all.
        if (donateState != null) {

            PackSelectListener listener = new PackSelectListener(this);
            DonatePacksAdapter adapter = new DonatePacksAdapter();
            // The adapter is attached with empty collections; the real list and map replace them
            // below.
            adapter.items = new ArrayList<>();
            adapter.itemMap = new HashMap<>();
            adapter.listener = listener;
            donatePacksAdapter = adapter;
            recyclerPacks.setHasFixedSize(true);
            recyclerPacks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            recyclerPacks.setAdapter(donatePacksAdapter);
            // One pixel size, converted from the _14sdp dimension, goes to both the edge
            // decoration and the LEFT item offset.
            int padding = ViewUtils.dimenToPx(R.dimen._14sdp);
            recyclerPacks.addItemDecoration(new EdgeOffsetDecoration(padding, true));
            recyclerPacks.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Side.LEFT, padding));

            donatePacksAdapter.items = donateState.items;
            // Collectors.toMap throws IllegalStateException if two packs give the same key from
            // PackKeyFunction, so pack keys must be unique.
            donatePacksAdapter.itemMap = donateState.items.stream()
                    .collect(Collectors.toMap(new PackKeyFunction(), new SelectorFunction(1)));
            // Needed because the list and map were swapped after the adapter was attached; without
            // it the RecyclerView keeps showing the empty set.
            donatePacksAdapter.notifyDataSetChanged();
        }

        SessionManager.DonateState saleState = SessionManager.getInstance().donateState;
        if (saleState != null) {
            // The label is used as the sale image source. A null or empty label hides the banner,
            // but INVISIBLE still keeps its space in the layout.
            String saleUrl = saleState.label;
            if (saleUrl != null && !saleUrl.isEmpty()) {
                ImageLoader.load(imageSale, saleState.label);
                saleTimer.setText("");

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                timer = new Timer();
                // The first tick runs at once, then one every 1000 ms on the Timer's own
                // background thread until it is cancelled.
                timer.schedule(new SaleTimerTask(this, saleState), 0, 1000L);
            } else {
                viewSale.setVisibility(View.INVISIBLE);
            }
        }

        billingManager = BillingManager.getInstance(this);
        billingManager.setOnReadyListener(new BillingReadyListener(this));
    }

    @Override
    public final void onPause() {
        // Clears the countdown text and stops the timer so no ticks run while the screen is
        // paused; onResume starts a new one.
        saleTimer.setText("");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Records this screen as the current one in the shared app state each time it comes to the
        // front.
        AppState.getInstance().currentScreen = AppState.AppScreen.DONATE_PACKS_NEW;
        updateAccountInfo();

        SessionManager.DonateState saleState = SessionManager.getInstance().donateState;
        // onResume always follows onCreate, so this replaces the timer that onCreate started.
        saleTimer.setText("");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new SaleTimerTask(this, saleState), 0, 1000L);

        // Requests donate data on every resume; DonatePacksLoadedCallback receives the result
        // together with this activity.
        ServiceLocator.get(DonateApi.class)
                .requestDonateApi(new DonatePacksLoadedCallback(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Starting the video in onStart restarts the background each time the screen becomes
        // visible again.
        ViewUtils.playVideo(this, backgroundVideo, R.raw.fire_bg);
    }

    @OnClick
    public void clickBackButton(View v) {
        // Reached through BackButtonClickListener; the work runs in BackRunnable under
        // ViewUtils.runOnceClick.
        ViewUtils.runOnceClick(new BackRunnable(this, 1), v);
    }

    @OnClick
    public void clickShopInfo(View v) {
        ViewUtils.handleClick(new ShopInfoAction(this, 1), v);
    }

    @OnClick
    public void clickWebShopInfo(View v) {
        ViewUtils.handleClick(new WebShopInfoAction(this, 2), v);
    }

    @OnClick
    public void clickWebShop(View v) {
        // The single target for three views, btn_grand_shop, text_view_web_site and btn_web, each
        // wired through its own listener class.
        ViewUtils.runOnceClick(new WebShopRunnable(this, 2), v);
    }

    @OnClick
    public void clickCloseInfoButton(View v) {
        ViewUtils.runOnceClick(new CloseRulesListener(this, 1), v);
    }

    @OnClick
    public void clickCloseWebInfoButton(View v) {
        ViewUtils.handleClick(new CloseWebInfoAction(this, 1), v);
    }
}
