/*
 * Modal that asks how many units of an item to split off and hands the chosen amount to a
 * SplitListener. The constructor inflates the layout and runs init, and the binder routes the all
 * button, the input field and the complete button to handlers that share inputCount. A successful
 * complete passes inputCount to the listener and then closes; a touch on the background closes
 * after a short delay.
 */
package com.telvinia.cr.trade.items.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import ui.ViewUtils;

import callbacks.SplitListener;

public class GrandTradeItemSplitView implements Screen, Closeable {
    private View rootView;
    private final String itemName;
    private final int count;
    /**
     * -1 means the field has not been edited yet; onInputMoney overwrites it after every edit,
     * with 0 for an empty field, so it never returns to -1.
     */
    private int inputCount = -1;
    private final SplitListener onSplit;
    private ViewBinder binding;
    @BindView(R.id.trade_split_count)
    private AppCompatTextView tradeSplitCount;
    @BindView(R.id.trade_split_name)
    private AppCompatTextView tradeSplitName;
    @BindView(R.id.trade_split_input)
    private AppCompatEditText tradeSplitInput;

    public GrandTradeItemSplitView(String itemName, int count, SplitListener onSplit) {
        ScreenRegistry.instance.register(this);
        this.itemName = itemName;
        this.count = count;
        this.onSplit = onSplit;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_trade_item_split;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener((v, event) -> {
            // The close is posted 100 ms later instead of running inside the touch callback, while
            // returning true still consumes the event.
            new Handler().postDelayed(this::close, 100);
            return true;
        });

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(),this,rootView);
        tradeSplitCount.setText(StringResources.format(R.string.arena_items_count, count));
        tradeSplitName.setText(itemName);
        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        if(binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @ClickHandler(value = {R.id.trade_split_all_btn}, anim = R.anim.grand_press_btn, cooldown = 1000)
    private void onAllBtnClick(View e) {
        // setText triggers the after-text-changed listener below, so inputCount follows too; with
        // count 7 the field shows "7" and inputCount becomes 7.
        tradeSplitInput.setText(String.valueOf(this.count));
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.trade_split_input)
    public void onInputMoney(Editable text) {
        // The whole text is parsed as an int; an empty field counts as 0.
        try {
            inputCount = Integer.parseInt(text.toString().isEmpty() ? "0" : text.toString());
        } catch (NumberFormatException e) {
            // Input that does not fit an int exceeds any stack, so completion stays ignored.
            inputCount = Integer.MAX_VALUE;
        }
    }

    @ClickHandler(value = {R.id.trade_split_complete_btn}, anim = R.anim.grand_press_btn, cooldown = 1000)
    private void onCompleteBtnClick(View e) {
        // The tap is ignored while nothing has been entered or the amount is larger than the
        // stack; with count 5, inputs 0 through 5 go through and 6 is ignored.
        if(inputCount == -1 || inputCount > count) {
            return;
        }
        onSplit.onSplit(inputCount);
        close();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }
}
