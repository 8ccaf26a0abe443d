/*
 * Presents a confirmation for buying a Discount. The constructor keeps the Discount and a buy
 * callback, then calls init on a view made for this layout. init shows only the reward entries the
 * Discount actually holds and writes the price, then makes the DonateApi call with a handler that
 * wraps this screen. The balance line changes only through applyBalance. Every button closes the
 * screen through onDestroy, and only the buy button then runs the callback.
 */
package com.telvinia.cr.events.halloween_new.features.discount;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import services.ServiceLocator;

import com.telvinia.cr.drom.fragments.ModalAction;
import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import ui.ViewUtils;

import om.Discount;

public class GrandHalloweenBuyPromoType4Confirmation implements Screen, Closeable {

    @inject.BindView(R.id.text_view_ammo)
    private AppCompatTextView textAmmo;

    @inject.BindView(R.id.text_view_balance)
    private AppCompatTextView textBalance;

    @inject.BindView(R.id.text_view_booster)
    private AppCompatTextView textBooster;

    @inject.BindView(R.id.text_view_energy)
    private AppCompatTextView textEnergy;

    @inject.BindView(R.id.text_view_price)
    private AppCompatTextView textPrice;

    @inject.BindView(R.id.text_view_prize)
    private AppCompatTextView textPrize;

    @inject.BindView(R.id.text_view_pumpkins)
    private AppCompatTextView textPumpkins;

    @inject.BindView(R.id.view_ammo)
    private View viewAmmo;

    @inject.BindView(R.id.view_booster)
    private View viewBooster;

    @inject.BindView(R.id.view_energy)
    private View viewEnergy;

    @inject.BindView(R.id.view_pumpkins)
    private View viewPumpkins;
    /**
     * Must be non-null, and so must its booster name and prize strings, because init calls isEmpty
     * on them and reads its counts without checks.
     */
    private final Discount discount;
    private final Runnable onBuy;
    private View rootView = null;
    private ViewBinder binding = null;

    /**
     * Both fields are assigned before init because init runs here and reads discount immediately.
     */
    public GrandHalloweenBuyPromoType4Confirmation(Discount discount, Runnable runnable) {
        this.discount = discount;
        this.onBuy = runnable;
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Entry point for the root view touch listener.
    public static boolean onRootTouch(View view, MotionEvent motionEvent) {
        return consumeTouchEvent(view, motionEvent);
    }

    // Entry point for the balance callback.
    public static void applyBalance(GrandHalloweenBuyPromoType4Confirmation confirmation, Integer balance) {
        confirmation.setBalanceText(balance);
    }

    private void setBalanceText(Integer num) {
        // A null Integer throws NullPointerException on unboxing before any text is set.
        this.textBalance.setText(formatting.NumberFormatter.format(num.intValue()));
    }

    private static boolean consumeTouchEvent(View view, MotionEvent motionEvent) {
        // Returning true marks each touch given to this method as consumed.
        return true;
    }

    @click.ClickHandler(value = R.id.button_buy, cooldown = 1000, anim = R.anim.anim_btn_pulse)
    private void onBuyClick(View view) {
        // close runs first, so by the time onBuy executes this screen has already been destroyed;
        // a missing callback only closes.
        close();
        Runnable runnable = this.onBuy;
        if (runnable != null) {
            runnable.run();
        }
    }

    @click.ClickHandler(value = R.id.button_cancel, cooldown = 1000, anim = R.anim.anim_btn_pulse)
    private void onCancelClick(View view) {
        close();
    }

    @click.ClickHandler(value = R.id.button_close, cooldown = 1000, anim = R.anim.anim_btn_pulse)
    private void onCloseClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_buy_promo_type_4_confirmation;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(new touch.ConsumeTouchListener(4));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        // A positive amount gives VISIBLE and anything else GONE; for example, energy 0
        // hides the energy row and energy 20 shows it.
        this.viewPumpkins.setVisibility(this.discount.getPumpkins() > 0 ? View.VISIBLE : View.GONE);
        this.viewAmmo.setVisibility(this.discount.getBullets() > 0 ? View.VISIBLE : View.GONE);
        this.viewEnergy.setVisibility(this.discount.getEnergy() > 0 ? View.VISIBLE : View.GONE);
        // The booster row is shown whenever a name is present, whatever the other amounts are.
        this.viewBooster.setVisibility(!this.discount.getBoosterName().isEmpty() ? View.VISIBLE : View.GONE);
        // Row texts are filled even when their rows are hidden; the "" prefix turns each int into
        // its decimal string, so 7 becomes "7".
        this.textPumpkins.setText("" + this.discount.getPumpkins());
        this.textAmmo.setText("" + this.discount.getBullets());
        this.textEnergy.setText("" + this.discount.getEnergy());
        this.textBooster.setText(this.discount.getBoosterName());
        // The prize test runs the other way: an empty prize string hides the line and any other
        // value shows it.
        this.textPrize.setVisibility(this.discount.getPrize().isEmpty() ? View.GONE : View.VISIBLE);
        this.textPrize.setText(this.discount.getPrize());
        this.textPrice.setText(formatting.NumberFormatter.format(this.discount.getGc()));
        ServiceLocator.get(DonateApi.class).requestBalance(new ModalAction(this, 3));
        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        ViewBinder viewBinder = this.binding;
        if (viewBinder != null) {
            // init assigns binding, and until then the field is null, which this check covers.
            viewBinder.unbind();
        }
        ViewUtils.detach(this.rootView);
    }
}
