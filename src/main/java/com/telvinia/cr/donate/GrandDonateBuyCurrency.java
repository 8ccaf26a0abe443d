/*
 * Lets the player convert GC into in-game currency. init binds the views through the shared
 * GrandDonate activity, subscribes to the event bus and asks the server for the exchange rate. The
 * rate arrives in setData and is kept in rate. Every edit of the amount field rebuilds two
 * previews from that rate, and the buy button sends the typed amount to the server. onDestroy
 * undoes the subscription and the binding.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screens.Screen;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import inject.AnimRes;
import inject.BindView;
import click.ClickHandler;
import handlers.OnTextChanged;

import binder.ViewBinder;

import formatting.NumberFormatter;
import strings.StringResources;

@RpcNamespace(namespace = "grandDonateBuyCurrency")
public class GrandDonateBuyCurrency implements Screen {

    /**
     * Read when the screen object is created, so GrandDonate.instance must already exist; its
     * activity is used for view binding.
     */
    private final GrandDonate grandDonate = GrandDonate.instance;

    private View view;

    private ViewBinder binding;

    /**
     * GC-to-game rate from the server; it stays 0 until setData runs, so any earlier preview shows
     * 0 in game currency.
     */
    private int rate;

    @BindView(R.id.donate_header_title)
    public AppCompatTextView titleView;

    @BindView(R.id.donate_buy_currency_bg)
    public AppCompatImageView background;

    @BindView(R.id.donate_buy_currency_exchange_rate)
    public AppCompatTextView exchangeRate;

    @BindView(R.id.donate_buy_currency_input)
    public AppCompatEditText currencyInput;

    @BindView(R.id.donate_buy_currency_result)
    public AppCompatTextView currencyResult;

    @BindView(R.id.donate_buy_currency_result_game)
    public AppCompatTextView currencyResultInGame;

    @BindView(R.id.donate_header_balance)
    public AppCompatTextView balanceView;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_buy_currency;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init(@NonNull View view) {
        this.view = view;
        // Subscribed before the rate request below is sent, so the screen is already listening
        // when the reply comes in.
        EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(grandDonate.activity, this, view);
        this.binding = binding;

        RpcMessage message = new RpcMessage();
        message.setName("grandDonateBuyCurrency_getCurrencyData");
        NvEventQueueActivity.sendRPC(message);

        titleView.setTextColor(0xffffd784);
    }

    public void setLevel(int level, int currentXp, int maxXp) {
        AppCompatTextView donateLevelText = getView().findViewById(R.id.donate_header_donate_level);
        donateLevelText.setText(String.valueOf(level));

        ZzHorizontalProgressBar donateLevelProgress = getView().findViewById(R.id.donate_header_donate_level_progress);
        donateLevelProgress.setMax(maxXp);
        donateLevelProgress.setProgress(currentXp);
        donateLevelProgress.invalidate();
    }

    public void setBalance(int balance) {
        balanceView.setText(NumberFormatter.format(balance) + " GC");
    }

    @Subscribe
    public void setData(int rate) {
        // Stores the rate for the preview math and shows it; for example, a rate of 1000 shows 1
        // GC = 1000 followed by the game_vault text.
        this.rate = rate;
        exchangeRate.setText("1 GC = " + rate + StringResources.get(R.string.game_vault));
    }

    @ClickHandler(cooldown = 1000, value = R.id.donate_buy_currency_buy_btn)
    public void onBuyCurrency(View view) {
        view.startAnimation(btnClickAnim);

        // An empty field is sent as a quantity of zero.
        String quantity = currencyInput.getText().toString().isEmpty() ? "0" : currencyInput.getText().toString();
        int count;
        try {
            count = Integer.parseInt(quantity);
        } catch (NumberFormatException e) {
            // Out of range: nothing is bought.
            return;
        }

        RpcMessage message2 = new RpcMessage();
        message2.setName("grandDonateBuyCurrency_buyCurrency");
        // The parsed count is the only argument of the purchase message.
        message2.putInt(count);

        NvEventQueueActivity.sendRPC(message2);
    }

    @OnTextChanged(R.id.donate_buy_currency_input)
    @SuppressLint("SetTextI18n")
    public void onInputCurrency(CharSequence s, int start, int before, int count) {
        // An empty field previews as 0.
        String input = s.toString().isEmpty() ? "0" : s.toString();
        int currencyCount;
        try {
            currencyCount = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            // Out of range: the previews are kept.
            return;
        }

        // The first preview shows the typed text itself, so 007 stays 007 even though the parsed
        // value is 7.
        currencyResult.setText(Html.fromHtml(StringResources.format(R.string.donate_format_buy_currency, String.valueOf(input)), Html.FROM_HTML_MODE_LEGACY));
        // The game-currency preview is the amount times the rate; for example, 5 GC at a rate of
        // 1000 gives 5000.
        currencyResultInGame.setText(Html.fromHtml(StringResources.format(R.string.donate_format_buy_currency2, currencyCount * rate), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onDestroy() {
        // Unsubscribes first, then unbinds if init got as far as creating the binder.
        EventBus.getInstance().unregister(this);
        if (binding != null) {
            binding.unbind();
        }
    }
}
