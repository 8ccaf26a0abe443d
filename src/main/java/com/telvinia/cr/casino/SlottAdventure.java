/*
 * Runs the client side of a crash-style betting game whose rounds are driven by server events
 * arriving through the "slott" event namespace. openGame inflates the screen and stores the four
 * bet amounts as button tags, a bet button or setBet fixes currentBet, and the bet button sends
 * "slott_startGame". The @Subscribe calls then move the round along: startGame swaps to the
 * in-game panel, setTimer counts down and starts the animation at zero, and setRate updates the
 * multiplier until it reports the end. endGame then schedules restartGameView, which puts a fresh
 * SlottAdventureView in place for the next round.
 */
package com.telvinia.cr.casino;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;
import com.applovin.impl.LabelPrefix;
import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import tasks.GameStartTask;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;

import registry.ScreenRegistry;
import strings.StringResources;
import toast.ToastHelper;
import ui.ViewUtils;

@RpcNamespace(namespace = "slott")
public class SlottAdventure implements Screen, Closeable {

    /**
     * Holds only the delayed restart posted by endGame, so onDestroy can cancel it by clearing
     * this handler.
     */
    private final Handler restartGameTimer = new Handler();
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.slott_balance)
    private TextView slottBalanceTextView;
    @BindView(R.id.bet_10)
    private AutoResizeTextView bet10Button;
    @BindView(R.id.bet_50)
    private AutoResizeTextView bet50Button;
    @BindView(R.id.bet_100)
    private AutoResizeTextView bet100Button;
    @BindView(R.id.bet_500)
    private AutoResizeTextView bet500Button;
    @BindView(R.id.bet_edit_button)
    private TextView betEditButton;
    @BindView(R.id.slott_result_text)
    private TextView resultTextView;
    @BindView(R.id.slott_result_text_end)
    private TextView resultTextEndGameView;
    @BindView(R.id.game_parent_view)
    private LinearLayout gameParentView;
    @BindView(R.id.bet_info_layout)
    private LinearLayout betInfoLayout;
    @BindView(R.id.in_process_game_info_layout)
    private LinearLayout inProcessGameInfoLayout;
    @BindView(R.id.result_table_layout)
    private LinearLayout resultTableLayout;
    @BindView(R.id.line_of_coefficients_layout)
    private LinearLayout lineOfCoefficientsLayout;
    @BindView(R.id.result_table_scroll)
    private ScrollView resultTableScroll;
    @BindView(R.id.your_bet)
    private TextView yourBetTextView;
    @BindView(R.id.cash_out_text)
    private AutoResizeTextView cashOutSumTextView;
    @BindView(R.id.slott_begin_timer)
    private View beginTimerLayout;
    @BindView(R.id.slott_begin_timer_text)
    private TextView beginTimerTextView;
    private SlottAdventureView gameView;
    /**
     * Zero means no bet is chosen yet, and onBetButtonClick refuses to start a round while it
     * stays zero.
     */
    private int currentBet = 0;
    /**
     * True from startGame until a cash-out or a view restart; while it is true the back button
     * does nothing.
     */
    private boolean gameIsActive = false;

    public SlottAdventure() {
        // Registering with the event bus is what lets the @Subscribe methods below be invoked, and
        // it happens once per instance rather than once per opening.
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);
    }

    private void addToLine(float value) {
        // Inflates one coefficient chip from the coefficient line's entry layout, using the
        // current activity as the context.
        TextView view = (TextView) ViewUtils.inflate(R.layout.slott_adventure_line_entry, NvUtil.getInstance().getActivity());
        view.setText(String.format(Locale.US, "%.2f", value));
        LinearLayout.LayoutParams params;
        // -2 is WRAP_CONTENT for both width and height.
        params = new LinearLayout.LayoutParams(-2, -2);
        params.rightMargin = ViewUtils.getDimen(R.dimen._3sdp);
        // Index 0 puts the newest result first, so a round ending at 1.5f shows "1.50" ahead of
        // older chips.
        lineOfCoefficientsLayout.addView(view, 0, params);
    }

    private void clickBetButton(View view) {
        // Buttons have no tag until openGame sets one, so a tap before that is ignored.
        if (view.getTag() == null) return;
        final int bet = (int) view.getTag();
        // Every preset is greyed first and then only the tapped one is highlighted, so exactly one
        // looks selected.
        bet10Button.setBackgroundResource(R.drawable.slott_table_bet_dis_background);
        bet50Button.setBackgroundResource(R.drawable.slott_table_bet_dis_background);
        bet100Button.setBackgroundResource(R.drawable.slott_table_bet_dis_background);
        bet500Button.setBackgroundResource(R.drawable.slott_table_bet_dis_background);
        view.setBackgroundResource(R.drawable.slott_table_bet_en_background);
        setBet(bet);
    }

    private void endGame() {
        // Flags the current game view as finished, and the result text stays visible until the
        // restart.
        gameView.gameEnded = true;
        resultTextEndGameView.setVisibility(View.VISIBLE);
        betInfoLayout.setVisibility(View.VISIBLE);
        inProcessGameInfoLayout.setVisibility(View.GONE);
        // After 3000 ms restartGameView clears the end text and builds a new game view; onDestroy
        // cancels this if the screen closes first.
        restartGameTimer.postDelayed(this::restartGameView, TimeUnit.SECONDS.toMillis(3));
    }

    private void open() {
        init(ViewUtils.inflateScreen(getLayoutId()));
    }

    private void realStartGame() {
        resultTextView.setVisibility(View.VISIBLE);
        // Each round starts its display at "1.00", and setRate later replaces it.
        resultTextView.setText(String.format(Locale.US, "%.2f", 1f));
        SlottAdventureView gameView = this.gameView;
        // The start time is stamped before GameStartTask is posted to the view's own handler.
        gameView.startTimeMillis = System.currentTimeMillis();
        gameView.handler.post(new GameStartTask(gameView));
    }

    private void restartGameView() {
        resultTextEndGameView.setVisibility(View.GONE);
        resultTextView.setVisibility(View.GONE);
        gameParentView.removeAllViews();
        // Replaces the view rather than reusing it, so nothing from the finished round is carried
        // over.
        gameView = new SlottAdventureView(NvUtil.getInstance().getActivity());
        // -1 is MATCH_PARENT, so the game view fills gameParentView.
        gameParentView.addView(gameView, new ViewGroup.LayoutParams(-1, -1));
        gameIsActive = false;
    }

    private void updateBetButton(AutoResizeTextView button) {
        button.setBackgroundResource(R.drawable.slott_table_bet_dis_background);
        if (button.getTag() != null) {
            // The tag holds the bet amount, so a server-sent setBet of 100 highlights whichever
            // preset was tagged 100; an amount with no matching preset leaves all four grey.
            if ((int) button.getTag() == currentBet)
                button.setBackgroundResource(R.drawable.slott_table_bet_en_background);
        }
    }

    @Subscribe
    public void addTop(String player, int bet, float roi, int prize) {
        final View view = ViewUtils.inflate(R.layout.slott_adventure_table_entry, NvUtil.getInstance().getActivity());
        ((TextView) view.findViewById(R.id.bet)).setText(bet + StringResources.getString(R.string.currency_0));
        // A prize of 0 shows "-" in both the factor and result columns, otherwise roi is shown
        // with two decimals, e.g. 2.5f becomes "2.50".
        if (prize != 0)
            ((TextView) view.findViewById(R.id.factor)).setText(String.format(Locale.US, "%.2f", roi));
        else ((TextView) view.findViewById(R.id.factor)).setText("-");
        if (prize != 0)
            ((TextView) view.findViewById(R.id.result)).setText(prize + StringResources.getString(R.string.currency_0));
        else ((TextView) view.findViewById(R.id.result)).setText("-");
        resultTableLayout.addView(view, new LinearLayout.LayoutParams(-1, -2));
        // Posting the scroll lets it run after the new row has been laid out, so the table ends at
        // the latest entry.
        resultTableScroll.post(() -> resultTableScroll.fullScroll(View.FOCUS_DOWN));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.slott_adventure;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // Consuming every touch keeps taps from passing through this screen to whatever lies under
        // it.
        view.setOnTouchListener((v, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // Must come after bind, since it uses the bound gameParentView and result views.
        restartGameView();
    }

    @ClickHandler(value = R.id.slott_back, cooldown = 1000)
    public void onBackClick(View view) {
        if (gameIsActive) return;
        // Tells the server the player left before tearing the screen down.
        NvEventQueueActivity.sendRPC(new RpcMessage("slott_exit"));
        close();
    }

    @ClickHandler(value = R.id.bet_100, cooldown = 1000)
    public void onBet100Click(View view) {
        clickBetButton(view);
    }

    @ClickHandler(value = R.id.bet_10, cooldown = 1000)
    public void onBet10Click(View view) {
        clickBetButton(view);
    }

    @ClickHandler(value = R.id.bet_500, cooldown = 1000)
    public void onBet500Click(View view) {
        clickBetButton(view);
    }

    @ClickHandler(value = R.id.bet_50, cooldown = 1000)
    public void onBet50Click(View view) {
        clickBetButton(view);
    }

    @ClickHandler(value = R.id.slott_bet_button, cooldown = 1000)
    public void onBetButtonClick(View view) {
        if (currentBet == 0) {
            // Shows a toast instead of sending a request when no bet is chosen.
            ToastHelper.makeText(NvUtil.getInstance().getActivity(), "Введите ставку!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The server is only asked to start; the panel switch waits for the startGame event.
        final RpcMessage message = new RpcMessage("slott_startGame");
        message.writeInt(currentBet);
        NvEventQueueActivity.sendRPC(message);
    }

    @ClickHandler(value = R.id.bet_edit_button, cooldown = 1000)
    public void onBetEditClick(View view) {
        Analytics.track("slott_setBet");
    }

    @ClickHandler(value = R.id.slott_cash_out, cooldown = 1000)
    public void onCashOutButtonClick(View view) {
        Analytics.track("slott_cashOut");
        // Clears the active flag and shows the bet panel again, so the back button works once
        // more.
        gameIsActive = false;
        betInfoLayout.setVisibility(View.VISIBLE);
        inProcessGameInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        // Passing null removes every pending callback, including a restart posted by endGame.
        restartGameTimer.removeCallbacksAndMessages(null);
        ViewUtils.removeView(rootView);
        gameIsActive = false;
        // With gameView null, setTimer returns early and setRate skips its end-of-game branch.
        gameView = null;
        currentBet = 0;
    }

    @Subscribe
    public void openGame(int bal, int bet10, int bet50, int bet100, int bet500) {
        // Inflates and binds first, because the lines below write to the bound views.
        open();
        setCoins(bal);
        bet10Button.setText(bet10 + StringResources.getString(R.string.currency_0));
        bet50Button.setText(bet50 + StringResources.getString(R.string.currency_0));
        bet100Button.setText(bet100 + StringResources.getString(R.string.currency_0));
        bet500Button.setText(bet500 + StringResources.getString(R.string.currency_0));
        // The tags are the amounts that clickBetButton and updateBetButton read back.
        bet10Button.setTag(bet10);
        bet50Button.setTag(bet50);
        bet100Button.setTag(bet100);
        bet500Button.setTag(bet500);
    }

    @Subscribe
    public void setBet(int bet) {
        betEditButton.setText(bet + StringResources.getString(R.string.currency_0));
        currentBet = bet;
        updateBetButton(bet10Button);
        updateBetButton(bet50Button);
        updateBetButton(bet100Button);
        updateBetButton(bet500Button);
    }

    @Subscribe
    public void setCoins(int coins) {
        slottBalanceTextView.setText(coins + StringResources.getString(R.string.currency_0));
    }

    @Subscribe
    public void setRate(float value, int cashOut, boolean isFinished) {
        resultTextView.setText(String.format(Locale.US, "%.2f", value));
        cashOutSumTextView.setText(cashOut + StringResources.getString(R.string.currency_0));
        // The end-of-round work runs only while a game view exists, so a late event after close
        // does not schedule a restart.
        if (isFinished && gameView != null) {
            endGame();
            addToLine(value);
        }
    }

    @Subscribe
    public void setTimer(int value) {
        if (gameView == null) return;
        // Zero hides the countdown and starts the round; any other value is shown as the seconds
        // left.
        if (value == 0) {
            beginTimerLayout.setVisibility(View.GONE);
            realStartGame();
        } else {
            beginTimerLayout.setVisibility(View.VISIBLE);
            beginTimerTextView.setText(String.valueOf(value));
        }
    }

    @Subscribe
    public void startGame() {
        gameIsActive = true;
        betInfoLayout.setVisibility(View.GONE);
        inProcessGameInfoLayout.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        // Builds the "your bet" label followed by ": ", then appends the amount, e.g. a bet of 100
        // gives the label, ": 100" and the currency suffix.
        LabelPrefix.startLabel(R.string.cc_your_bet, ": ", builder);
        yourBetTextView.setText(builder.append(currentBet).append(StringResources.getString(R.string.currency_0)).toString());
        // Until the first setRate arrives, the cash-out sum equals the stake.
        cashOutSumTextView.setText(currentBet + StringResources.getString(R.string.currency_0));
    }
}
