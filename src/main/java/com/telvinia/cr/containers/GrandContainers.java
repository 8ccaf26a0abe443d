/*
 * Shows one container's betting screen: balance, last bet, recent bets and a countdown to the
 * start. open stores the server data and either refreshes the visible screen or inflates it, and
 * init binds the views, fills the list and starts a one-second Timer. The plus buttons add fixed
 * amounts to inputBet, and typing replaces it. Making a bet opens a confirmation whose callback
 * sends "containers_makeBet". updateLastBet refreshes only for the shown container id, and
 * onDestroy stops the timer and marks the screen hidden so the next open inflates it again.
 */
package com.telvinia.cr.containers;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.containers.views.GrandContainersConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import adapters.BetsAdapter;
import binder.ViewBinder;
import models.Bet;
import click.ClickHandler;
import handlers.OnTextChanged;
import inject.BindView;

import formatting.NumberFormatter;
import logging.Logger;
import decorations.EdgeOffsetDecoration;
import registry.ScreenRegistry;
import ui.ViewUtils;

@RpcNamespace(namespace = "containers")
public class GrandContainers implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    /**
     * inputBet is the amount that will be offered, kept in step by the plus buttons and by typing;
     * id selects the container that updates and bets refer to.
     */
    private int id, balance, lastBet, inputBet = 0, timeToStart;
    private List<Bet> bets;
    private BetsAdapter adapter;

    /**
     * Chooses between refreshing in place and inflating in open; init sets it and onDestroy clears
     * it.
     */
    private boolean isShow = false;

    @BindView(R.id.c_balance_text)
    private AppCompatTextView balanceText;

    @BindView(R.id.c_last_bet)
    private AppCompatTextView lastBetText;

    @BindView(R.id.c_last_bets_rv)
    private RecyclerView betsRv;

    /**
     * Four digit cells that show the countdown as mm and ss.
     */
    @BindView({
            R.id.c_time_0,
            R.id.c_time_1,
            R.id.c_time_2,
            R.id.c_time_3
    })
    private List<AppCompatTextView> timerTexts;

    @BindView(R.id.c_bet_input)
    private AppCompatEditText betInput;

    /**
     * Replaced on every init and cancelled in onDestroy; the UI-thread check compares against it.
     */
    private Timer timer;

    public GrandContainers() {
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);
    }

    /**
     * Метод, открывающий тестовые данные.
     */
    private void openTestData() {
        open(0, 1000, 100, 5520, Arrays.asList(
                new Bet(3000, 1717686881, "Player_One"),
                new Bet(2000, 1717682881, "Player_Two"),
                new Bet(1000, 1717681881, "Player_Three")

        ));
    }

    /**
     * Событие нажатия на кнопки добавление ставки
     *
     * @param view кнопка нажатия
     */
    @ClickHandler(anim = 2130771986, value = {
            R.id.c_plus_0,
            R.id.c_plus_1,
            R.id.c_plus_2,
            R.id.c_plus_3,
            R.id.c_plus_4
    }, cooldown = 1000)
    private void onAddBtnClick(View view) {
        // Each press adds to the current amount, e.g. from 0, c_plus_1 twice gives 200000; any
        // other id leaves it unchanged.
        switch (view.getId()) {
            case R.id.c_plus_0:
                inputBet += 50000;
                break;
            case R.id.c_plus_1:
                inputBet += 100000;
                break;
            case R.id.c_plus_2:
                inputBet += 250000;
                break;
            case R.id.c_plus_3:
                inputBet += 500000;
                break;
            case R.id.c_plus_4:
                inputBet += 1000000;
                break;
        }
        betInput.setText(String.valueOf(inputBet));
    }

    /**
     * Событие нажатия для закрытия окна
     *
     * @param view кнопка нажатия
     */
    @ClickHandler(anim = 2130771986, value = R.id.containers_close, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    /**
     * Событие нажатия на кнопку подтверждения делать ставку
     *
     * @param view кнопка нажатия
     */
    @ClickHandler(anim = 2130771986, value = R.id.containers_make_bet, cooldown = 1000)
    private void onMakeBetBtnClick(View view) {
        // Negative amounts stop here; zero still goes on to confirmation.
        if (inputBet < 0) return;
        Logger.debug("GrandContainers", "onMakeBetBtnClick: " + id + " " + inputBet);
        // The lambda sends the id and amount taken at this click, so later edits do not change it.
        final int betId = id;
        final int betAmount = inputBet;
        // The RPC is sent only from inside the callback handed to the confirmation, not at the
        // click itself.
        new GrandContainersConfirmation(betAmount, () -> {
            RpcMessage message = new RpcMessage("containers_makeBet");
            message.writeInt(betId);
            message.writeInt(betAmount);
            NvEventQueueActivity.sendRPC(message);
        });
    }

    @Subscribe
    private void open(int id, int balance, int lastBet, int timeToStart, List<Bet> bets) {
        this.id = id;
        this.balance = balance;
        this.lastBet = lastBet;
        this.timeToStart = timeToStart;
        this.bets = bets;
        // When already visible, the views are rewritten and the list refilled instead of inflating
        // a second screen.
        if (isShow) {
            balanceText.setText(NumberFormatter.format(balance));
            lastBetText.setText(NumberFormatter.format(lastBet));
            adapter.items.clear();
            adapter.items.addAll(bets);
            adapter.notifyDataSetChanged();
            betInput.setText(String.valueOf(lastBet));
            return;
        }
        init(ViewUtils.inflateScreen(getLayoutId()));
    }

    private void setTimerTexts(String data) {
        // Drops the colon, e.g. "91:59" becomes "9159"; only a result with exactly as many
        // characters as cells is shown, so "100:00" (five digits) leaves the cells unchanged.
        String[] split = data.split(":");
        data = split[0] + split[1];

        if (data.length() == timerTexts.size()) {
            for (int i = 0; i < timerTexts.size(); i++)
                timerTexts.get(i).setText(String.valueOf(data.charAt(i)));
        }
    }

    @Subscribe
    private void updateLastBet(int id, int lastBet, List<Bet> bets) {
        // Events for another container id are ignored.
        if (this.id != id) return;
        this.lastBet = lastBet;
        this.bets = bets;
        // The null checks let the stored values update even before the views are bound.
        if (lastBetText != null) lastBetText.setText(NumberFormatter.format(lastBet));
        if (adapter != null) {
            adapter.items.clear();
            adapter.items.addAll(bets);
            adapter.notifyDataSetChanged();
        }
        if (betInput != null) betInput.setText(String.valueOf(lastBet));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_containers;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener((v, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        adapter = new BetsAdapter(bets);
        // The offered amount starts from the last bet, matching the text put into the input below.
        inputBet = lastBet;

        balanceText.setText(NumberFormatter.format(balance));
        lastBetText.setText(NumberFormatter.format(lastBet));
        betInput.setText(String.valueOf(lastBet));

        // Cancels a timer left from an earlier init so two countdowns never tick at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Counts down once per second and shows the remaining time as mm:ss digits
        timer = new Timer();
        // Captured so the UI-thread update can tell whether this timer is still the current one.
        final Timer current = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The first run comes at once and already takes off a second, e.g. 5520 shows
                // "91:59"; at zero or below the task cancels itself after this last update.
                timeToStart--;
                if (timeToStart <= 0) {
                    cancel();
                }
                final String text = String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        timeToStart / 60,
                        timeToStart % 60
                );
                // Timer runs on its own thread, so the digits are set on the UI thread.
                NvEventQueueActivity.getInstance().runOnUiThread(() -> {
                    // Drops updates queued by a timer that a later init or onDestroy has already
                    // replaced or cleared.
                    if (timer == current) setTimerTexts(text);
                });
            }
        }, 0, 1000);

        betsRv.setAdapter(adapter);
        // Adds a 5sdp edge offset to the freshly inflated list.
        betsRv.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimen(R.dimen._5sdp)));
        ViewUtils.showView(rootView);
        isShow = true;
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clearing the flag makes the next open inflate and init the screen again.
        isShow = false;
        ViewUtils.removeView(rootView);
    }

    @OnTextChanged(R.id.c_bet_input)
    public void onInputBet(CharSequence s, int start, int before, int count) {
        try {
            // Empty input counts as 0, e.g. clearing the field then pressing c_plus_0 gives 50000.
            inputBet = Integer.parseInt(s.toString().isEmpty() ? "0" : s.toString());
        } catch (NumberFormatException e) {
            // Out of range: the previous amount is kept.
        }
    }
}
