/*
 * Shows a top-up screen where the player picks how much of a resource to buy and then sends a
 * purchase request. The constructor registers the screen and inflates it. init binds the views,
 * subscribes to balance updates and draws the starting amount. Plus, minus and typed input all go
 * through updatePrices, which clamps the value, rewrites the text field and recomputes the price.
 * Buy switches to a confirm stage, and confirm closes the screen and sends the type id and the
 * amount as an RPC.
 */
package com.telvinia.cr.events.halloween_new.features.balance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import services.ServiceLocator;

import registry.ScreenRegistry;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import gm.BalanceType;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcMessage;

public class GrandHalloweenBalance implements Screen, Closeable {
    private final BalanceType type;

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.image_view_res)
    private AppCompatImageView imageRes;
    @BindView(R.id.image_view_res2)
    private AppCompatImageView imageRes2;
    @BindView(R.id.image_view_res3)
    private AppCompatImageView imageRes3;

    @BindView(R.id.text_view_title)
    private AppCompatTextView textTitle;
    @BindView(R.id.edit_text_res)
    private AppCompatEditText editTextRes;
    @BindView(R.id.text_view_res)
    private AppCompatTextView textRes;
    @BindView(R.id.text_view_price_gc)
    private AppCompatTextView textPriceGC;
    @BindView(R.id.text_view_price_total_gc)
    private AppCompatTextView textPriceTotalGC;
    @BindView(R.id.view_edit)
    private View viewEdit;
    @BindView(R.id.btn_buy)
    private MaterialCardView btnBuy;
    @BindView(R.id.btn_confirm)
    private MaterialCardView btnConfirm;
    @BindView(R.id.text_view_balance)
    private AppCompatTextView textBalance;
    /**
     * Last clamped quantity. It starts at type.startAmount, and afterwards only updatePrices
     * changes it, so confirm always sends a clamped value.
     */
    private int amount = 0;
    /**
     * True in the confirm stage, where the edit controls and the buy button are hidden and the
     * confirm button is shown. update() applies this state to the views.
     */
    private boolean isFinal = false;

    public GrandHalloweenBalance(BalanceType type) {
        this.type = type;
        // Set before init so that the first updatePrices call there can clamp and display it.
        this.amount = type.startAmount;

        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Called by the DonateApi callback registered in init with each reported balance.
     */
    private void showBalance(int balance) {
        textBalance.setText(NumberFormatter.format(balance));
    }

    @ClickHandler(R.id.btn_buy)
    private void onBuyClick(View view) {
        // Nothing is sent yet; only the view switches to the confirm stage.
        isFinal = true;
        update();
    }

    @ClickHandler(value = R.id.btn_cancel,
                anim = 2130771986,
                cooldown = 1000)
    private void onCancelClick(View view) {
        // Cancel goes back one step: from the confirm stage it returns to editing, otherwise it
        // closes the screen.
        if (isFinal) {
            isFinal = false;
            update();
            return;
        }

        close();
    }

    @ClickHandler(value = R.id.btn_close,
                anim = 2130771986,
                cooldown = 1000)
    private void onCloseClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.btn_confirm,
                anim = 2130771986,
                cooldown = 1000)
    private void onConfirmClick(View view) {
        // The screen is torn down before the RPC is built; type and amount are plain fields, so
        // they stay readable after close.
        close();

        // Payload order is the type id, then the amount.
        RpcMessage messsge = new RpcMessage("halloween_buyTopUpGC");
        messsge.add(type.id);
        messsge.add(amount);
        NvEventQueueActivity.sendRPC(messsge);
    }

    @ClickHandler(value = R.id.btn_minus,
                anim = 2130771986)
    private void onMinusClick(View view) {
        // Results below minAmount are clamped. For example, with minAmount 10, step 5 and amount
        // 12, 12 - 5 = 7 becomes 10.
        updatePrices(amount - type.step);
    }

    @ClickHandler(value = R.id.btn_plus,
                anim = 2130771986)
    private void onPlusClick(View view) {
        // With maxAmount 100 and step 5, pressing plus at 98 gives 103, which is clamped to 100.
        updatePrices(amount + type.step);
    }

    private void update() {
        if (isFinal) {
            viewEdit.setVisibility(View.GONE);
            btnBuy.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            viewEdit.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
        }
    }

    private void updatePrices(int res) {
        // The lower bound is applied first, then the upper. A typed 500 with the range 10..100
        // ends as 100.
        res = Math.max(res, type.minAmount);
        res = Math.min(res, type.maxAmount);

        // The selection is read before setText replaces the text, then capped to the new length. A
        // caret at 3 in "100" becomes 2 when the text turns into "99", because setSelection past
        // the end of the text throws.
        int start = editTextRes.getSelectionStart();
        int end = editTextRes.getSelectionEnd();

        String resString = String.valueOf(res);
        editTextRes.setText(resString);

        if (start > resString.length()) {
            start = resString.length();
        }

        if (end > resString.length()) {
            end = resString.length();
        }

        editTextRes.setSelection(start, end);
        textRes.setText(NumberFormatter.format(res));

        // Both price labels show the same product. With unitPrice 3 and res 20, both read 60.
        int price = type.unitPrice * res;
        textPriceGC.setText(NumberFormatter.format(price));
        textPriceTotalGC.setText(NumberFormatter.format(price));

        // Stored last, so amount only ever holds a clamped value.
        amount = res;
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // The watcher detaches itself because updatePrices calls setText, which would
                // otherwise fire afterTextChanged again and recurse.
                editTextRes.removeTextChangedListener(this);

                String textRes = s.toString();
                // An empty or non-numeric field makes parseInt throw. The catch then leaves both
                // the text and amount unchanged.
                int res = Integer.parseInt(textRes);
                updatePrices(res);
            } catch (Exception exception) {
                // Not a number; leave the text as typed.
            } finally {
                // Reattached in finally so the watcher keeps working after a parse failure.
                editTextRes.addTextChangedListener(this);
            }
        }
    };

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_balance;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallow touches so they do not reach the views below.
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        // Must run before any @BindView field below is used, since it fills those fields from
        // rootView.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        DonateApi donateApi = ServiceLocator.get(DonateApi.class);
        // Each balance that DonateApi reports through this callback is formatted into textBalance.
        donateApi.addCallback(balance -> showBalance(balance));

        // update and updatePrices run before the watcher is added, so the initial setText does not
        // pass through the watcher.
        update();
        updatePrices(amount);
        editTextRes.addTextChangedListener(textWatcher);
        textTitle.setText(type.getTitle());
        imageRes.setImageResource(type.getImageResId());
        imageRes2.setImageResource(type.getImageResId());
        imageRes3.setImageResource(type.getImageResId());
        // All views are filled before the root is attached.
        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        // The null checks let teardown run even if init never reached the binding step.
        if (editTextRes != null) {
            editTextRes.removeTextChangedListener(textWatcher);
        }

        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }
}
