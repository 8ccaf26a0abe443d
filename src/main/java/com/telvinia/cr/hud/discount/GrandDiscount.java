/*
 * A singleton discount popup that shows up to three packs from the session with a countdown. show
 * picks the first three session packs, or shows an error toast if there are none, and then init
 * inflates the layout. init styles the views from the DiscountType and fills the pack slots. In
 * the EU region, or when paymentType is 1, it also creates a billing helper that loads live prices
 * and closes the popup when a purchase finishes. A Timer ticks once a second from endTime until
 * onDestroy stops it, and anti-pause stays on between init and onDestroy.
 */
package com.telvinia.cr.hud.discount;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.events.vs_packs.GrandPackBuyConfirmation;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.ChestViewState;
import com.telvinia.launcher.utils.DonateHelper;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;
import com.telvinia.launcher.utils.SessionManager.SessionInfo;
import com.telvinia.launcher.utils.SessionManager.SessionInfo.Pack;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import toast.ToastHelper;


import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import typefaces.FontLoader;

import promo.DiscountType;

import ui.ImageLoader;
import ui.ViewUtils;


import rpc.EventBus;

import registry.ScreenRegistry;

public class GrandDiscount implements Screen, Closeable {

    private static GrandDiscount instance;

    public static GrandDiscount getInstance() {
        if (instance == null) instance = new GrandDiscount();
        return instance;
    }

    private View rootView;
    private ViewBinder binding;

    private DiscountType type;
    /**
     * Remaining seconds for the countdown. The timer task reduces it by one every tick.
     */
    private int endTime;

    @BindView(R.id.view_packs)
    private ViewGroup rootViewPacks;

    @BindView({R.id.view_pack1, R.id.view_pack2, R.id.view_pack3})
    private List<ViewGroup> viewPacks;

    @BindView(R.id.space_pack1)
    private Space space1;

    @BindView(R.id.space_pack2)
    private Space space2;

    @BindView(R.id.image_view_bg)
    private AppCompatImageView imageBackground;

    @BindView(R.id.image_view_girl)
    private AppCompatImageView imageGirl;

    @BindView(R.id.text_view_title)
    private AppCompatTextView tvTitle;

    @BindView(R.id.text_view_left)
    AppCompatTextView tvLeft;

    /**
     * Holds at most three packs, index-aligned with viewPacks and the pack1 to pack3 ids.
     */
    private List<Pack> packs = new ArrayList<>();
    /**
     * Created only on the EU path, so on other paths it stays null.
     */
    private ChestViewState billingManager;
    private Timer timer;

    /**
     * Both flags are reset to false on every init. isEuVersion chooses between store billing and
     * the session purchase.
     */
    boolean isEuVersion = false;
    boolean isRuStoreVersion = false;

    /**
     * The constructor sets instance itself and registers with RpcDispatcher and ScreenRegistry. A
     * second construction therefore replaces the singleton and registers again.
     */
    public GrandDiscount() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_discount;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(GrandDiscount::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        // type is set by show. Calling init through any other route with no type throws at this
        // line.
        imageBackground.setImageResource(type.getBackgroundRes());
        imageGirl.setImageResource(type.getGirlImageRes());
        tvTitle.setText(type.getTitle());
        tvTitle.setTextColor(type.getTitleColor());
        tvTitle.setTypeface(FontLoader.load(type.getTitleFontRes(), NvUtil.getInstance().getActivity()));
        initPacks();
        isEuVersion = false;
        isRuStoreVersion = false;
        // paymentType 1 selects the EU billing path even outside the EU region.
        if (LocaleUtils.isEuRegion() || SessionManager.getInstance().accountInfo.paymentType == 1) {
            isEuVersion = true;
        }
        if (isEuVersion) {
            billingManager = ChestViewState.create(NvUtil.getInstance().getActivity());
            // Prices are queried only after the billing helper reports success. Each result
            // arrives through updatePackPrice.
            billingManager.setOnSuccess(() -> queryPackPrices(this));
            billingManager.onPurchaseFinished = () -> closeOnInit(this);
        }
        startTimer();
        ViewUtils.attach(this.rootView);
        // Paired with setAntiPause(false) in onDestroy, so every init must be matched by a close.
        NvEventQueueActivity.setAntiPause(true);
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        NvEventQueueActivity.setAntiPause(false);
        // Cancels the Timer, so the countdown stops posting to a detached view.
        stopTimer();
        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    public void show(DiscountType type, int endTime) {
        this.type = type;
        this.endTime = endTime;

        SessionInfo sessionInfo = SessionManager.getInstance().packInfo;
        if (sessionInfo != null && !sessionInfo.packs.isEmpty()) {
            // Example: with 5 session packs, min(3, 5) keeps indices 0 to 2; with 2 packs, both
            // are kept. The result is a subList view over the session list.
            packs = sessionInfo.packs.subList(0, Math.min(3, sessionInfo.packs.size()));
            init(ViewUtils.inflate(getLayoutId()));
        } else {
            ToastHelper.show(
                    R.string.discount_packs_absent_error,
                    NvUtil.getInstance().getActivity(),
                    Toast.LENGTH_SHORT
            );
        }
    }

    private void showStandardPromo() {
        // endTime 1000 counts down from 0 days, 0 hours, 16 minutes and 40 seconds.
        show(new DiscountType.Promo.Standard(), 1000);
    }

    private void showExtendedPromo() {
        show(new DiscountType.Special.Extended(), 1000);
    }

    private static void showPromoTier1() {
        // The four tier methods send the same RPC name with rising pairs (1/20 through 4/80) and
        // the same 5000.
        EventBus.getInstance().post("hud_showOpenDiscountPromo", 1, 20, 5000);
    }

    private static void showPromoTier2() {
        EventBus.getInstance().post("hud_showOpenDiscountPromo", 2, 40, 5000);
    }

    private static void showPromoTier3() {
        EventBus.getInstance().post("hud_showOpenDiscountPromo", 3, 60, 5000);
    }

    private static void showPromoTier4() {
        EventBus.getInstance().post("hud_showOpenDiscountPromo", 4, 80, 5000);
    }

    private void initPackPrice() {
        // Clears the helper, then asks for prices of every product id, in the same order as packs.
        billingManager.reset();
        ArrayList<String> packProductIds = new ArrayList<>();
        for (Pack product : packs) {
            packProductIds.add(product.productId);
        }
        if (!billingManager.querySkuDetails(packProductIds, (packProductId, price) -> updatePackPrice(
                this,
                packProductId,
                price
        ))) {
            // A false return means the query could not be started, and a toast reports it.
            ToastHelper.show(R.string.la_google_play_products_query_failed);
        }
    }

    public static void queryPackPrices(GrandDiscount popup) {
        popup.initPackPrice();
    }

    /**
     * Finds the first pack whose productId matches and writes the price into the slot at the same
     * index. Example: a match at packs[1] sets the price in view_pack2. An unknown id is ignored.
     */
    public static void updatePackPrice(GrandDiscount popup, String packProductId, String price) {
        Optional<Pack> optionalPack = popup.packs.stream()
                .filter(pack -> pack.productId.equals(packProductId))
                .findFirst();
        if (!optionalPack.isPresent()) return;
        int packIndex = popup.packs.indexOf(optionalPack.get());
        ViewGroup viewPack = popup.viewPacks.get(packIndex);
        AppCompatTextView tvPrice = viewPack.findViewById(R.id.text_view_price);
        tvPrice.setText(price);
    }

    public static void closeAfterPurchase(GrandDiscount popup) {
        popup.close();
    }

    public static void closeOnInit(GrandDiscount popup) {
        popup.close();
    }

    private void initPacks() {
        // The background array is indexed by pack position, so it needs at least packs.size()
        // entries.
        int[] packBgResIds = type.getPackBackgroundRes();
        for (int i = 0; i < packs.size(); i++) {
            Pack pack = packs.get(i);
            ViewGroup viewPack = viewPacks.get(i);
            AppCompatImageView imageBg = viewPack.findViewById(R.id.bg);
            AppCompatImageView imageIcon = viewPack.findViewById(R.id.image);
            AppCompatImageView imageArrow = viewPack.findViewById(R.id.image_arrow);
            View viewCoins = viewPack.findViewById(R.id.view_coins);
            AppCompatTextView tvAmount = viewPack.findViewById(R.id.text_view_coins);
            AppCompatTextView tvCoinsExtra = viewPack.findViewById(R.id.text_view_coins_extra);
            AppCompatTextView tvDiscountPercent = viewPack.findViewById(R.id.text_view_discount_percent);
            AppCompatTextView tvPrice = viewPack.findViewById(R.id.text_view_price);
            imageBg.setImageResource(packBgResIds[i]);
            ImageLoader.load(imageIcon, pack.imageUrl);
            viewCoins.setBackgroundColor(type.getCoinsBackgroundColor());
            tvAmount.setText(type.getCoinsText(pack));
            tvCoinsExtra.setText(type.getCoinsExtraText(pack));
            tvDiscountPercent.setText("-" + pack.discountPercent + "%");
            // Non-EU prices come from the pack plus a currency label, while EU prices arrive later
            // from the billing query.
            if (!isEuVersion) {
                tvPrice.setText(pack.price + " " + StringResources.getString(R.string.currency_0));
            }
            tvCoinsExtra.setVisibility(type.getExtraVisibility());
            imageArrow.setVisibility(type.getExtraVisibility());
            tvDiscountPercent.setVisibility(type.getDiscountPercentVisibility());
        }
        if (packs.isEmpty()) rootViewPacks.setVisibility(View.GONE);
        // One pack hides slots 2 and 3 and both spacers; two packs hide slot 3 and the second
        // spacer. Hidden slots cannot be clicked, so the click handler never indexes past the
        // list.
        if (packs.size() == 1) {
            viewPacks.get(1).setVisibility(View.GONE);
            viewPacks.get(2).setVisibility(View.GONE);
            space1.setVisibility(View.GONE);
            space2.setVisibility(View.GONE);
        }
        if (packs.size() == 2) {
            viewPacks.get(2).setVisibility(View.GONE);
            space2.setVisibility(View.GONE);
        }
    }

    private void startTimer() {
        // Cancels any earlier Timer first, so reopening does not leave two tasks decrementing
        // endTime.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example: endTime 90061 gives 1 day, 1 hour, 1 minute and 1 second. Once endTime
                // drops below zero, the task still fires each second but does nothing.
                if (endTime < 0) return;
                long d = endTime / 86400;
                long h = endTime % 86400 / 3600;
                long m = endTime % 3600 / 60;
                long s = endTime % 60;
                // TimerTask runs off the main thread, so view updates must be posted through
                // runOnUiThread.
                NvUtil.getInstance().getActivity().runOnUiThread(new CountdownRunnable(this, d, h, m, s));
                endTime -= 1;
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @ClickHandler(
            value = R.id.btn_close,
            cooldown = 1000,
            anim = 2130771986
    )
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(
            value = {R.id.view_pack1, R.id.view_pack2, R.id.view_pack3},
            cooldown = 1000,
            anim = 2130771986
    )
    private void onPackBtnClick(View view) {
        Pack pack;
        // Maps the clicked slot id to the pack at the same index; any other id leaves pack null
        // and the method returns.
        switch (view.getId()) {
            case R.id.view_pack1: pack = packs.get(0); break;
            case R.id.view_pack2: pack = packs.get(1); break;
            case R.id.view_pack3: pack = packs.get(2); break;
            default: pack = null; break;
        }
        if (pack == null) return;

        if (!isEuVersion) {
            if (isRuStoreVersion) {
                try {
                    // The callback is set before donate is called, so a completed donation closes
                    // the popup. Any exception is logged and shown in a long toast instead of
                    // propagating.
                    DonateHelper.callback = () -> closeAfterPurchase(this);
                    String productId = pack.productId;
                    int price = pack.price;
                    DonateHelper.donate(price, price, productId);
                } catch (Exception e) {
                    e.printStackTrace();
                    Analytics.logError("Donate", e, false);
                    ToastHelper.makeText(
                            NvUtil.getInstance().getActivity(),
                            StringResources.format(R.string.la_ru_store_donate_error, new Object[]{e.toString()}),
                            Toast.LENGTH_LONG
                    ).show();
                }
                return;
            }

            // Non-EU purchase goes through the session, and the buy confirmation opens from its
            // callback with this pack.
            SessionManager.getInstance().buyPack(() -> showPackBuyConfirmation(pack), pack.price);
            return;
        }

        // On the EU path, a finished purchase closes the popup through onPurchaseFinished, which
        // was set in init.
        if (billingManager != null) {
            billingManager.purchase(pack.productId);
        }
    }

    public static void showPackBuyConfirmation(Pack pack) {
        // The created object is not kept; everything it does happens in its constructor.
        new GrandPackBuyConfirmation(pack.productId, pack.price);
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch on the root, so the popup blocks input to the views
        // behind it.
        return true;
    }

}
