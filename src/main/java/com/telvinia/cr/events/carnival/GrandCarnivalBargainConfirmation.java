/*
 * Shows a confirmation dialog for bargaining on one carnival slot. open stores the slot and either
 * inflates and initialises the layout or, when the dialog is already visible, rewrites the cost
 * text. Confirming closes the dialog and sends the slot id to the server as a bargain RPC;
 * cancelling only closes it. The constructor keeps a single instance and registers it with the
 * screen registry.
 */
package com.telvinia.cr.events.carnival;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import strings.StringResources;

import rpc.RpcMessage;

import carnivaldata.CarnivalSlot;

import formatting.NumberFormatter;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandCarnivalBargainConfirmation implements Screen, Closeable
{
    private static GrandCarnivalBargainConfirmation instance;
    /**
     * Set by open before init runs; init and the buy handler both read it, and close does not
     * clear it.
     */
    private CarnivalSlot slot;
    @BindView(R.id.text_view_cost)
    private AppCompatTextView textCost;
    private ViewBinder binding;
    private View rootView;
    /**
     * True between init and onDestroy; decides whether open inflates a new view.
     */
    private boolean isShow = false;

    // Swallows every touch so it does not reach the views underneath.
    private static boolean _lambda$init$0(final View view, final MotionEvent motionEvent) {
        return true;
    }

    public static GrandCarnivalBargainConfirmation getInstance() {
        if (GrandCarnivalBargainConfirmation.instance == null) {
            GrandCarnivalBargainConfirmation.instance = new GrandCarnivalBargainConfirmation();
        }
        return GrandCarnivalBargainConfirmation.instance;
    }

    public static boolean consumeTouch(final View view, final MotionEvent motionEvent) {
        return _lambda$init$0(view, motionEvent);
    }

    public GrandCarnivalBargainConfirmation() {
        GrandCarnivalBargainConfirmation.instance = this;
        ScreenRegistry.instance.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_carnival_bargain_confirmation;
    }

    @Override
    public void init(final View rootView) {
        // Binding must finish before textCost is written. The text is the slot's soft bargain
        // cost, formatted and followed by the currency suffix.
        this.isShow = true;
        (this.rootView = rootView).setOnTouchListener(new ConsumeTouchListener(2));
        (this.binding = new ViewBinder()).bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.textCost.setText(NumberFormatter.format(this.slot.getBargainCostSoft()) + " " + StringResources.getString(R.string.currency_0));
        ViewUtils.show(this.rootView);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    public void open(final CarnivalSlot slot) {
        // A null slot is ignored and leaves any shown dialog as it is.
        if (slot == null) {
            return;
        }
        this.slot = slot;
        // When already shown, the stored slot is replaced and the cost text is redrawn. init is not
        // run again.
        if (!this.isShow) {
            this.init(ViewUtils.inflate(this.getLayoutId()));
        } else {
            this.textCost.setText(NumberFormatter.format(this.slot.getBargainCostSoft()) + " " + StringResources.getString(R.string.currency_0));
        }
    }

    @ClickHandler(value = R.id.btnCancel, anim = R.anim.btn_click, cooldown = 1000)
    public void onCancelBtnClick(final View view) {
        this.close();
    }

    @ClickHandler(value = R.id.btnBuy, anim = R.anim.btn_click, cooldown = 1000)
    public void onBuyBtnClick(final View view) {
        // Closing first only removes the view; slot is still set, so its id can still be read for
        // the message.
        this.close();
        final RpcMessage rpcMessage = new RpcMessage("grandCarnival_clickBargain");
        rpcMessage.addParam(this.slot.getId());
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        // Resetting isShow makes the next open inflate and bind again.
        this.isShow = false;
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.remove(this.rootView);
    }
}
