/*
 * Shows a small overlay that offers to buy a test drive. open stores the message and cost,
 * inflates the layout and passes it to init. init binds the annotated views and click handlers,
 * fills the two text views and shows the root. The buy handler sends a "carMarket_buyTestDriveCar"
 * RPC and then closes, while the other button only closes. Closing unbinds the views and removes
 * the root view.
 */
package com.telvinia.cr.businesses.test_drive;

import strings.StringResources;
import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandTestDriveButton implements Screen, Closeable {

    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.text_view)
    private AppCompatTextView text;
    @BindView(R.id.text_view_price)
    private AppCompatTextView textPrice;

    private String message = "";
    private int cost = 0;

    /**
     * Registers with the event bus when the object is built, before open has inflated any view.
     */
    public GrandTestDriveButton() {
        EventBus.getInstance().register(this);
    }

    // Swallows every touch on the root view
    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_test_drive_button;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(new ConsumeTouchListener(3));

        binding = new ViewBinder();
        // Binding has to run before the setText calls below, because text and textPrice are only
        // filled in by the binder from their BindView ids.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        text.setText(message);
        // The cost is passed through formatNumber into the drom_test_drive_buy format string. With
        // the default cost of 0, the price line shows a formatted zero.
        textPrice.setText(StringResources.getFormattedString(R.string.drom_test_drive_buy, NumberFormatter.formatNumber(cost)));

        ViewUtils.showView(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.removeView(rootView);
    }

    /**
     * Message and cost are saved before init runs, because init reads them when it fills the text
     * views.
     */
    public void open(String message, int cost) {
        this.message = message;
        this.cost = cost;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.test_drive_buy_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onBuyBtnClick(View buyButton) {
        // The RPC carries only its name, with no car or price, and the screen closes right after
        // sending it.
        NvEventQueueActivity.sendRPC(new RpcMessage("carMarket_buyTestDriveCar"));
        close();
    }

    @ClickHandler(value = R.id.test_drive_button, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View closeButton) {
        close();
    }
}
