/*
 * Shows a purchase confirmation for a Discount. The constructor stores the Discount and a buy
 * callback, then runs init on a view for this screen's layout. init fills the reward rows, prize
 * and price from the Discount and hides empty entries, then makes the DonateApi call with a
 * handler that wraps this screen. The balance text is filled only through applyBalance. The buy,
 * cancel and close buttons all end in close, which is just onDestroy, and only buy then runs the
 * callback.
 */
package com.telvinia.cr.events.halloween_new.features.discount;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import services.ServiceLocator;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import ui.ViewUtils;

import om.Discount;

public class GrandHalloweenBuyPromoType3Confirmation implements Screen, Closeable {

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
     * init dereferences or compares every value it reads from this directly, so the Discount, its
     * booster name and its prize must all be non-null.
     */
    private final Discount discount;
    private final Runnable onBuy;
    private View rootView = null;
    private ViewBinder binding = null;

    public GrandHalloweenBuyPromoType3Confirmation(Discount discount, Runnable runnable) {
        this.discount = discount;
        this.onBuy = runnable;
        // init runs inside the constructor and reads discount at once, so both fields must be
        // assigned above this call.
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Entry point for the balance callback.
    public static void applyBalance(GrandHalloweenBuyPromoType3Confirmation confirmation, Integer balance) {
        confirmation.setBalanceText(balance);
    }

    // Entry point for the root view touch listener.
    public static boolean onRootTouch(View view, MotionEvent motionEvent) {
        return consumeTouchEvent(view, motionEvent);
    }

    private void setBalanceText(Integer num) {
        // num is unboxed here, so a null balance throws NullPointerException rather than clearing
        // the text.
        this.textBalance.setText(formatting.NumberFormatter.format(num.intValue()));
    }

    private static boolean consumeTouchEvent(View view, MotionEvent motionEvent) {
        // Always true, so every touch passed here counts as handled.
        return true;
    }

    @click.ClickHandler(value = R.id.button_buy, cooldown = 1000, anim = R.anim.anim_btn_pulse)
    private void onBuyClick(View view) {
        // The screen is torn down before the callback runs, so onBuy always runs after this
        // screen's onDestroy; a null callback just closes the screen.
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
        return R.layout.grand_halloween_buy_promo_type_3_confirmation;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(new touch.ConsumeTouchListener(8));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        // A row shows only for a positive amount: pumpkins 3
        // shows its row, while 0 or a negative count hides it.
        this.viewPumpkins.setVisibility(this.discount.getPumpkins() > 0 ? View.VISIBLE : View.GONE);
        this.viewAmmo.setVisibility(this.discount.getBullets() > 0 ? View.VISIBLE : View.GONE);
        this.viewEnergy.setVisibility(this.discount.getEnergy() > 0 ? View.VISIBLE : View.GONE);
        // The booster row depends on a non-empty name rather than on a count.
        this.viewBooster.setVisibility(!this.discount.getBoosterName().isEmpty() ? View.VISIBLE : View.GONE);
        // Texts are set even for hidden rows; concatenating with an empty string gives the decimal
        // form, so 15 becomes "15".
        this.textPumpkins.setText("" + this.discount.getPumpkins());
        this.textAmmo.setText("" + this.discount.getBullets());
        this.textEnergy.setText("" + this.discount.getEnergy());
        this.textBooster.setText(this.discount.getBoosterName());
        // This is the opposite test from the rows above: the prize is hidden for an empty string
        // and shown for anything else.
        this.textPrize.setVisibility(this.discount.getPrize().isEmpty() ? View.GONE : View.VISIBLE);
        this.textPrize.setText(this.discount.getPrize());
        this.textPrice.setText(formatting.NumberFormatter.format(this.discount.getGc()));
        ServiceLocator.get(DonateApi.class).requestBalance(new b8.CarClickHandler(this, 6));
        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        ViewBinder viewBinder = this.binding;
        if (viewBinder != null) {
            // binding is null until init assigns it, hence the check.
            viewBinder.unbind();
        }
        ViewUtils.detach(this.rootView);
    }
}
