/*
 * Handles a server request to show a not-enough-currency dialog and to start a donation for the
 * missing amount. The constructor stores a static instance and registers with EventBus and
 * ServiceLocator, but nothing is shown until the open RPC arrives with the needed amount; open
 * then inflates and initialises the layout. The user may edit the amount. Donate turns it into a
 * base payment that, with bonuses, covers the target, and starts SelectPaymentActivity through
 * SessionManager. Closing sends a false result RPC. isWaitingForPayment is set on donate and
 * cleared on destroy.
 */
package com.telvinia.cr.donate.views;

import formatting.NumberFormatter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import registry.ScreenRegistry;

import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.DonateMenuActivity;
import com.telvinia.launcher.activities.SelectPaymentActivity;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.SessionManager;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import strings.StringResources;

import ui.ViewUtils;

import toast.ToastHelper;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import handlers.OnTextChanged;

@RpcNamespace(namespace = "notEnoughCurrency")
public class GrandDonateNotEnoughCurrency implements Screen, Closeable {

    @BindView(R.id.sp_chances_donate_price_0)
    private AppCompatTextView neededCurrency0;
    @BindView(R.id.sp_chances_donate_price_1)
    private AppCompatTextView neededCurrency1;
    @BindView(R.id.duchess_top_up_input)
    private AppCompatEditText inputView;
    private View rootView;
    /**
     * Holds the most recently built object; getInstance returns null until one has been
     * constructed.
     */
    private static GrandDonateNotEnoughCurrency instance;
    private ViewBinder binding;
    private int neededCurrencyValue;
    /**
     * -1 means the user has not typed anything, and onDonateClick then falls back to
     * neededCurrencyValue.
     */
    private int inputSum = -1;
    private boolean isWaitingForPayment = false;

    public GrandDonateNotEnoughCurrency() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    public static GrandDonateNotEnoughCurrency getInstance() {
        return instance;
    }

    @Subscribe
    private void open(int neededCurrencyValue) {
        this.neededCurrencyValue = neededCurrencyValue;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_not_enough_currency;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(GrandDonateNotEnoughCurrency::consumeTouch);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        neededCurrency0.setText(NumberFormatter.format(neededCurrencyValue));
        neededCurrency1.setText(NumberFormatter.format(neededCurrencyValue));
        // Both price labels and the input start from the needed amount; later only the second
        // label follows the typed value.
        inputView.setText(String.valueOf(neededCurrencyValue));

        ViewUtils.attach(rootView);
        // Anti-pause is turned on while the dialog is shown and turned off again in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
    }

    @ClickHandler(value = R.id.donate_close_btn, anim = 2130771986, cooldown = 500)
    private void onCloseClick(View view) {
        sendResult(false);
        close();
    }

    @ClickHandler(value = R.id.sp_chances_donate, anim = 2130771986, cooldown = 500)
    private void onDonateClick(View view) {
        isWaitingForPayment = true;
        // The bonus factor applies only while the current time in seconds is before bonusTime;
        // otherwise the multiplier is 1.
        int bonus = System.currentTimeMillis() / 1000 < SessionManager.getInstance().accountInfo.bonusTime ? SessionManager.getInstance().accountInfo.bonusFactor : 1;
        int inputValue = inputSum == -1 ? neededCurrencyValue : inputSum;
        int initial = calculateInitialDonate(inputValue, bonus);
        // finalSum is the base multiplied by the time bonus, plus the amount bonus for that base.
        int finalSum = initial * bonus + DonateMenuActivity.calculateBonus(initial);
        // A base payment under 15 stops here with a toast naming the minimum of 15, before any
        // donate request is made.
        if (initial < 15) {
            NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
            ToastHelper.makeText(activity, StringResources.format(R.string.la_donate_min_price, 15), Toast.LENGTH_LONG).show();
            isWaitingForPayment = false;
            return;
        }
        // The callback uses the computed initial: it records analytics and opens the payment
        // screen with the amount and totalSum extras.
        SessionManager.getInstance().requestDonate(() -> {
            Analytics.trackDonate(initial);
            Intent intent = new Intent(NvUtil.getInstance().getActivity(), SelectPaymentActivity.class);
            intent.putExtra("amount", initial);
            intent.putExtra("totalSum", finalSum);
            NvUtil.getInstance().getActivity().startActivity(intent);
        }, initial);
    }

    // Largest amount, starting from ceil(targetSum / bonus), whose sum with its bonus does not exceed targetSum.
    public int calculateInitialDonate(int targetSum, int bonus) {
        // For targetSum 101 and bonus 2 the search starts at ceil(50.5) = 51. The loop then
        // compares initial plus calculateBonus(initial), without the bonus factor, against
        // targetSum and steps down one at a time.
        int initial = (int) Math.ceil((double) targetSum / bonus);
        int bonusSum = DonateMenuActivity.calculateBonus(initial);
        while (initial + bonusSum > targetSum) {
            initial--;
            bonusSum = DonateMenuActivity.calculateBonus(initial);
        }
        return initial;
    }

    public boolean isWaitingForPayment() {
        return isWaitingForPayment;
    }

    @Override
    public void close() {
        onDestroy();
    }

    public static void sendResult(boolean value) {
        // Static, so it can be sent without an instance; onCloseClick sends false.
        RpcMessage rpcCall = new RpcMessage("notEnoughCurrency_result");
        rpcCall.putBoolean(value);
        NvEventQueueActivity.sendRPC(rpcCall);
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Resets the input state so the next open starts from neededCurrencyValue again.
        isWaitingForPayment = false;
        inputSum = -1;
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.detach(rootView);
    }

    @OnTextChanged(R.id.duchess_top_up_input)
    public void onInputStartingHealth(CharSequence text, int a, int b, int c) {
        // Empty input is treated as "0" so parseInt does not throw on it; digits beyond the int
        // range keep the previous sum.
        String data = text.toString().isEmpty() ? "0" : text.toString();
        try {
            inputSum = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            return;
        }
        // Only the second label follows the input; the first keeps showing the needed amount.
        neededCurrency1.setText(NumberFormatter.format(inputSum));
    }
}
