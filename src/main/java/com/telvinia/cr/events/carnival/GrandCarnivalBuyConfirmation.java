/*
 * Shows a purchase confirmation for one carnival slot, with a title naming the slot, its texture
 * and its coin prices. open stores the slot and then always rebuilds the view: a visible dialog is
 * destroyed and a fresh layout is inflated so init redraws everything. Confirming closes the
 * dialog and sends the slot id as a buy RPC; cancelling only closes it. The constructor keeps a
 * single instance and registers it with the screen registry.
 */
package com.telvinia.cr.events.carnival;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import strings.StringResources;

import touch.ConsumeTouchListener;

import rpc.RpcMessage;

import carnivaldata.CarnivalSlot;

import text.ItemFactory;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandCarnivalBuyConfirmation implements Screen, Closeable
{
    private static GrandCarnivalBuyConfirmation instance;
    /**
     * Must be set before init, which reads its name, prices and texture; open assigns it first.
     */
    private CarnivalSlot slot;
    @BindView(R.id.text_view_title)
    private AppCompatTextView textTitle;
    @BindView(R.id.image_view_texture)
    private AppCompatImageView imageTexture;
    @BindView(R.id.text_view_base_cost)
    private AppCompatTextView textBaseCost;
    @BindView(R.id.text_view_current_cost)
    private AppCompatTextView textCurrentCost;
    private ViewBinder binding;
    private View rootView;
    private boolean isShow = false;

    // Swallows every touch so it does not reach the views underneath.
    private static boolean _lambda$init$0(final View view, final MotionEvent motionEvent) {
        return true;
    }

    public static GrandCarnivalBuyConfirmation getInstance() {
        if (GrandCarnivalBuyConfirmation.instance == null) {
            GrandCarnivalBuyConfirmation.instance = new GrandCarnivalBuyConfirmation();
        }
        return GrandCarnivalBuyConfirmation.instance;
    }

    public static boolean consumeTouch(final View view, final MotionEvent motionEvent) {
        return _lambda$init$0(view, motionEvent);
    }

    public GrandCarnivalBuyConfirmation() {
        GrandCarnivalBuyConfirmation.instance = this;
        ScreenRegistry.instance.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_carnival_buy_confirmation;
    }

    @Override
    public void init(final View rootView) {
        this.isShow = true;
        (this.rootView = rootView).setOnTouchListener(new ConsumeTouchListener(3));
        (this.binding = new ViewBinder()).bind(NvUtil.getInstance().getActivity(), this, rootView);
        final String title = StringResources.getString(R.string.carnival_buy_confirmation_title);
        // The title text is built from the title, the slot name and a trailing " ?". The highlight
        // range starts right after the title and runs name length plus one characters: a
        // 12-character title and a 6-character name give the range 12 to 19.
        final SpannableString spannableString = new SpannableString(ItemFactory.newBuilder(title, " ").append(this.slot.getName()).append(" ?").toString());
        // Highlights the slot name that follows the title.
        spannableString.setSpan(new ForegroundColorSpan(-14304), title.length(), title.length() + this.slot.getName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.textTitle.setText(spannableString);
        // Prices are coin amounts shown as plain numbers, without the formatting and currency
        // suffix used in the bargain dialog.
        this.textBaseCost.setText("" + this.slot.getBasePriceGC());
        this.textCurrentCost.setText("" + this.slot.getCurrentPriceGC());
        // The base price is shown only when it differs from the current price.
        if (this.slot.getBasePriceGC() == this.slot.getCurrentPriceGC()) {
            // Equal prices, such as 400 and 400, leave only the current price visible; a base of
            // 500 with a current price of 400 shows both.
            this.textBaseCost.setVisibility(View.GONE);
        }
        else {
            this.textBaseCost.setVisibility(View.VISIBLE);
        }
        ImageLoader.load(this.imageTexture, this.slot.getTexture());
        ViewUtils.show(this.rootView);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    public void open(final CarnivalSlot slot) {
        // A null slot is ignored, leaving any shown dialog untouched.
        if (slot == null) {
            return;
        }
        this.slot = slot;
        // When already shown, the earlier view is removed and init draws the new slot.
        if (this.isShow) {
            this.onDestroy();
        }
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @ClickHandler(value = R.id.btnCancel, anim = R.anim.btn_click, cooldown = 1000)
    public void onCancelBtnClick(final View view) {
        this.close();
    }

    @ClickHandler(value = R.id.btnBuy, anim = R.anim.btn_click, cooldown = 1000)
    public void onBuyBtnClick(final View view) {
        // slot survives close, so its id is still available for the buy message.
        this.close();
        final RpcMessage rpcMessage = new RpcMessage("grandCarnival_clickBuy");
        rpcMessage.addParam(this.slot.getId());
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        // Resetting isShow lets a later open skip the destroy step and go straight to inflating.
        this.isShow = false;
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.remove(this.rootView);
    }
}
