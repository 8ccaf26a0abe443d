/*
 * Runs a dice-game screen driven by events in the "dice" namespace: the constructor registers the
 * instance with the event bus and screen registry, and subscribed handlers receive table state.
 * show stores the full state, inserts a croupier slot at the front, tears down any earlier binding
 * and inflates a new layout through init, which binds views, starts the countdown and applies the
 * game state. Later events update slots, offers, timer and balances in place, while setGameState
 * switches button text, dimming and which containers are visible. Clicks choose a bet from five
 * preset cards, the text input or croupier offers, and send it through BetSender.
 */
package com.telvinia.cr.casino;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import coins.CoinsFormatter;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;
import mi.CroupierAdapter;
import mi.SlotsAdapter;
import ni.GameState;
import ni.Offer;
import ni.Slot;
import registry.ScreenRegistry;
import screen.Closeable;
import screens.Screen;
import binder.ViewBinder;
import click.ClickHandler;
import handlers.OnTextChanged;
import inject.BindView;
import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RpcNamespace(namespace = "dice")
public class GrandBones implements Screen, Closeable {

    /**
     * Last constructed instance, set in the constructor and returned by getInstance.
     */
    private static GrandBones instance;

    private View rootView;

    public int getSlotID() {
        return slotID;
    }

    public GameState getGameState() {
        return gameState;
    }

    public String getCroupierName() {
        return croupierName;
    }

    private boolean isCroupier;

    private String croupierName;

    private int timer;

    private int cBet;

    private int cBank;

    private int slotID;

    /**
     * Amount that setBet sends; -1 when nothing is chosen or the input text is not a number. It is
     * written by bet cards, the text input and croupier offers.
     */
    private int selectedBet = -1;

    private GameState gameState;

    /**
     * True while a non-croupier player in the INACTIVE state has the preset bet cards open; the
     * action button toggles it.
     */
    private boolean isSelectBet = false;

    /**
     * List received by show with a croupier entry inserted at index 0, so every server slot id
     * sits one position later in this list.
     */
    private List<Slot> slots;

    private List<Integer> bets;

    /**
     * Filled by offerBet and shared by reference with croupierAdapter, so edits here are what the
     * adapter draws.
     */
    private final List<Offer> offers = new ArrayList<>();

    private CroupierAdapter croupierAdapter;

    /**
     * Five preset bet cards matched by position with betViews; onBetBtnClick reads each card's tag
     * as an index into bets.
     */
    @BindView({R.id.bones_bet_1_card, R.id.bones_bet_2_card, R.id.bones_bet_3_card, R.id.bones_bet_4_card, R.id.bones_bet_5_card})
    private List<MaterialCardView> betCardViews;

    @BindView({R.id.bones_bet_1, R.id.bones_bet_2, R.id.bones_bet_3, R.id.bones_bet_4, R.id.bones_bet_5})
    private List<AppCompatTextView> betViews;

    @BindView(R.id.bones_bank)
    private AppCompatTextView bankView;

    @BindView(R.id.bones_bet)
    private AppCompatTextView betView;

    @BindView(R.id.bones_action_btn)
    private MaterialCardView actionBtn;

    @BindView(R.id.bones_bets_container)
    private LinearLayoutCompat betsContainer;

    @BindView(R.id.bones_bets_info)
    private LinearLayoutCompat betsInfoContainer;

    @BindView(R.id.bones_bets_input)
    private LinearLayoutCompat betsInputContainer;

    @BindView(R.id.bones_slots_container)
    private LinearLayoutCompat slotsContainer;

    @BindView(R.id.bones_slots_recycler)
    private RecyclerView slotsRecycler;

    @BindView(R.id.bones_action_text)
    private AppCompatTextView actionText;

    @BindView(R.id.bones_msg_card)
    private MaterialCardView messageCard;

    @BindView(R.id.bones_msg)
    private AppCompatTextView messageText;

    @BindView(R.id.bones_timer_card)
    public MaterialCardView timerCard;

    @BindView(R.id.bones_timer)
    public AppCompatTextView timerText;

    @BindView(R.id.bones_untouchable_0)
    private View untouchable0;

    @BindView(R.id.bones_untouchable_1)
    private View untouchable1;

    @BindView(R.id.trade_split_input)
    private AppCompatEditText inputEditText;

    /**
     * Current countdown; each positive setTimerTask replaces it, and stopping or onDestroy cancels
     * it.
     */
    private Timer timerTask;

    private ViewBinder binding;

    private SlotsAdapter slotsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.grand_bones;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View view) {
        this.rootView = view;
        // Binds the annotated views and click handlers; every BindView field used below is only
        // valid after this call.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        slotsAdapter = new SlotsAdapter();
        // The adapter shares this list reference, so later slot edits only need a notify.
        slotsAdapter.slots = slots;
        croupierAdapter = new CroupierAdapter(offers, this::onOfferSelected);
        // Listeners that return true consume every touch, so these overlay views stop input from
        // reaching views beneath them.
        untouchable0.setOnTouchListener((v, event) -> true);
        untouchable1.setOnTouchListener((v, event) -> true);
        ViewUtils.show(rootView);
        // Label i shows bets.get(i), so bets must hold at least as many entries as betViews or get
        // throws.
        for (int i = 0; i < betViews.size(); ++i) {
            final AppCompatTextView tv = betViews.get(i);
            if (tv != null) {
                tv.setText(NumberFormatter.format(bets.get(i)));
            }
        }
        CoinsFormatter.setFormatted(cBet, new StringBuilder(), " ", R.string.currency_0, betView);
        CoinsFormatter.setFormatted(cBank, new StringBuilder(), " ", R.string.currency_0, bankView);
        // Croupiers see the offer list, other players see the slot list.
        slotsRecycler.setAdapter(isCroupier ? croupierAdapter : slotsAdapter);
        setTimerTask(timer);
        // gameState must already be set, which holds when init is reached through show.
        setGameState(gameState.ordinal());
    }

    private void setTimerTask(int delay) {
        // A delay of zero or less stops any running countdown and hides the timer card.
        if (delay <= 0) {
            if (this.timerTask != null) this.timerTask.cancel();
            timerCard.setVisibility(View.INVISIBLE);
        }
        else {
            messageCard.setVisibility(View.GONE);
            timerCard.setVisibility(View.VISIBLE);
            if (this.timerTask != null) this.timerTask.cancel();
            // Each countdown gets its own Timer and the previous one is cancelled first, so two
            // countdowns never tick at once.
            final Timer countdown = new Timer();
            this.timerTask = countdown;
            final TimerTask tt = new TimerTask() {
                // Counts down once per tick. With delay 3 the ticks show 3, 2, 1 and 0; on the 0
                // tick, about three seconds in, the timer card hides, the message card shows and
                // the Timer stops.
                public int remaining;

                {
                    remaining = delay;
                }

                @Override
                public void run() {
                    // Copied because remaining is decremented before the posted runnable runs on
                    // the UI thread.
                    final int shown = remaining;
                    // TimerTask runs on the Timer's background thread, so view changes are posted
                    // to the UI thread.
                    NvEventQueueActivity.getInstance().runOnUiThread(() -> {
                        timerText.setText(NumberFormatter.formatTimeHHMMSS(shown));
                    });
                    if (remaining <= 0) {
                        NvEventQueueActivity.getInstance().runOnUiThread(() -> {
                            timerCard.setVisibility(View.INVISIBLE);
                            messageCard.setVisibility(View.VISIBLE);
                        });
                        countdown.cancel();
                        return;
                    }
                    --remaining;
                }
            };
            // First tick runs at once, then every 1000 ms.
            this.timerTask.scheduleAtFixedRate(tt, 0, 1000);
        }
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    public static GrandBones getInstance() {
        return instance;
    }

    @Subscribe
    private void updateCroupierName(String croupierName) {
        this.croupierName = croupierName;
        // Entry 0 is the croupier slot inserted by show, so this needs show to have run first.
        slots.get(0).setNickname(croupierName);
        this.slotsAdapter.slots = slots;
        this.slotsAdapter.notifyDataSetChanged();
    }

    public GrandBones() {
        super();
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Subscribe
    private void offerBet(int index, String name, int value) {
        // An index at or past the end appends instead of placing at that index. With two offers,
        // index 5 lands at position 2.
        if (this.offers.size() <= index)
            this.offers.add(new Offer(name, value));
        else
            this.offers.set(index, new Offer(name, value));
        // Null until init has run; offers received before then are still kept and used when the
        // adapter is created.
        if (croupierAdapter != null) {
            croupierAdapter.offers = offers;
            croupierAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    private void show(int gameState, int timer, boolean isCroupier, String croupierName, List<Integer> bets,
                      int currentBet, int currentBank, int slotId, List<Slot> slots) {
        // gameState arrives as an ordinal; a value outside the enum's range throws.
        this.gameState = GameState.values()[gameState];
        this.isCroupier = isCroupier;
        this.croupierName = croupierName;
        this.timer = timer;
        this.cBet = currentBet;
        this.cBank = currentBank;
        this.slotID = slotId;
        this.slots = slots;
        this.bets = bets;
        // Inserting changes the received list itself, so it must be mutable.
        this.slots.add(0, new Slot(true, croupierName, ""));
        // A non-null binding means a layout is already shown; it is torn down, timer included,
        // before the new one is inflated.
        if (this.binding != null) onDestroy();
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void updateSlot(int slotId, boolean isFree, String nickname, String bet) {
        // Ignored when show has not yet supplied slots or the id is negative.
        if (this.slots != null && (slotId >= 0 && slotId < this.slots.size())) {
            // index 0 holds the croupier entry
            Slot slot = slots.get(slotId + 1);
            // The server sends a free flag; the slot stores the opposite as its used flag.
            slot.setUsed(!isFree);
            slot.setNickname(nickname);
            slot.setValue(bet);
            if (slotsAdapter != null) {
                slotsAdapter.slots = slots;
                slotsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    private void setData(int timer, int currentBet, int currentBank) {
        this.cBet = currentBet;
        this.cBank = currentBank;
        // Restarts the countdown from the new value; zero or less stops it and hides the timer
        // card.
        setTimerTask(timer);
        CoinsFormatter.setFormatted(cBet, new StringBuilder(), " ", R.string.currency_0, betView);
        CoinsFormatter.setFormatted(cBank, new StringBuilder(), " ", R.string.currency_0, bankView);
    }

    @Subscribe
    private void setGameState(int gameState) {
        // Uses croupierAdapter and the bound views, so this is only valid after init.
        this.gameState = GameState.values()[gameState];
        switch (this.gameState) {
            // Resets to the starting layout: croupiers get the input field and offer list, others
            // the info panel and slot list, and any highlighted offer is cleared.
            case INACTIVE:
                actionBtn.setAlpha(1);
                actionText.setText(isCroupier ? R.string.bones_select_bet_2 : R.string.bones_select_bet_0);
                isSelectBet = false;
                betsContainer.setVisibility(View.GONE);
                slotsContainer.setVisibility(View.VISIBLE);
                betsInputContainer.setVisibility(isCroupier ? View.VISIBLE : View.GONE);
                betsInfoContainer.setVisibility(isCroupier ? View.GONE : View.VISIBLE);
                slotsRecycler.setAdapter(isCroupier ? croupierAdapter : slotsAdapter);
                setMessageText(isCroupier ? R.string.bones_info_2 : R.string.bones_info_0);
                croupierAdapter.selectedIndex = -1;
                croupierAdapter.notifyDataSetChanged();
                break;
            case STARTED:
                // Alpha only dims the button; clicks are filtered by onActionBtnClick, which has
                // no case for STARTED, BET_RECEIVED or END.
                actionBtn.setAlpha(0.25f);
                actionText.setText(R.string.bones_select_bet_0);
                break;
            case BET_ENABLED:
                actionBtn.setAlpha(1);
                actionText.setText(isCroupier ? R.string.bones_start_game : R.string.bones_set_bet);
                betsContainer.setVisibility(View.GONE);
                betsInputContainer.setVisibility(View.GONE);
                betsInfoContainer.setVisibility(View.VISIBLE);
                slotsContainer.setVisibility(View.VISIBLE);
                // In this state the croupier also sees the slot list instead of the offers.
                slotsRecycler.setAdapter(slotsAdapter);
                if (isCroupier) setMessageText(R.string.bones_info_3);
                break;
            case BET_RECEIVED:
                actionBtn.setAlpha(0.25f);
                actionText.setText(R.string.bones_set_bet);
                break;
            case THROW_ENABLED:
                actionBtn.setAlpha(isCroupier ? 0.25f : 1);
                actionText.setText(isCroupier ? R.string.bones_start_game : R.string.bones_throw);
                break;
            case END:
                actionBtn.setAlpha(0.25f);
                actionText.setText(R.string.bones_throw);
                break;
        }
    }

    private void setMessageText(int id) {
    }

    @ClickHandler(value = R.id.bones_action_btn, cooldown = 1000)
    private void onActionBtnClick(View view) {
        // States without a case here make the click do nothing.
        switch (this.gameState) {
            case THROW_ENABLED:
                throwBone();
                break;
            case INACTIVE:
                // A croupier sends the bet chosen from an offer or typed in directly, with no
                // extra step.
                if (isCroupier) setBet(selectedBet);
                else if (isSelectBet) {
                    // Second press by a player sends the chosen bet and returns to the slot view.
                    setBet(selectedBet);
                    isSelectBet = false;
                    slotsContainer.setVisibility(View.VISIBLE);
                    betsContainer.setVisibility(View.GONE);
                    betsInputContainer.setVisibility(View.GONE);
                    betsInfoContainer.setVisibility(View.VISIBLE);
                    setMessageText(R.string.bones_info_0);
                } else {
                    // First press by a player only opens the preset cards and input; nothing is
                    // sent yet.
                    isSelectBet = true;
                    slotsContainer.setVisibility(View.GONE);
                    betsContainer.setVisibility(View.VISIBLE);
                    betsInputContainer.setVisibility(View.VISIBLE);
                    betsInfoContainer.setVisibility(View.GONE);
                    setMessageText(R.string.bones_info_1);
                }
                break;
            case BET_ENABLED:
                // Croupier starts the round; a player sends the chosen bet.
                if (isCroupier) startGame();
                else setBet(selectedBet);
                break;
        }
    }

    private void startGame() {
        // Only records an analytics event with this name.
        analytics.Analytics.track("dice_startGame");
    }

    private void throwBone() {
        // Only records an analytics event with this name.
        analytics.Analytics.track("dice_throw");
    }

    @ClickHandler(value = {R.id.bones_bet_1_card, R.id.bones_bet_2_card, R.id.bones_bet_3_card, R.id.bones_bet_4_card, R.id.bones_bet_5_card},
            cooldown = 1000, anim = R.anim.anim_icon_click)
    private void onBetBtnClick(View view) {
        // Clears the highlight on every card and label before highlighting the clicked one.
        betCardViews.forEach(card -> resetBetCardColor(card));
        betViews.forEach(text -> resetBetTextColor(text));
        MaterialCardView card = (MaterialCardView) view;
        card.setCardBackgroundColor(0xffffe55d);
        ((AppCompatTextView) card.getChildAt(0)).setTextColor(0xff201e25);
        // The tag holds the index into bets as decimal text. With no tag the index is -1: the card
        // is still highlighted but selectedBet keeps its old value.
        Object tag = view.getTag();
        int betIndex = tag != null ? Integer.parseInt(tag.toString()) : -1;
        if (betIndex >= 0 && betIndex < bets.size()) {
            selectedBet = bets.get(betIndex);
            inputEditText.setText(String.valueOf(selectedBet));
        }
    }

    @OnTextChanged(value = R.id.trade_split_input)
    private void onBetTextChanged(CharSequence text, int start, int before, int count) {
        try {
            // Empty text counts as 0. Text that is not a number or exceeds the int range, such as
            // "abc" or "2147483648", gives -1.
            selectedBet = Integer.parseInt(text.toString().isEmpty() ? "0" : text.toString());
        } catch (NumberFormatException e) {
            selectedBet = -1;
        }
    }

    @ClickHandler(value = R.id.bones_exit_btn, cooldown = 1000, anim = R.anim.anim_icon_click)
    private void onExitBtnClick(View view) {
        // Only records an analytics event with this name.
        analytics.Analytics.track("dice_exit");
    }

    private void setBet(int bet) {
        // Passes the amount and the event name dice_setBet to BetSender.
        BetSender.sendBet(bet, "dice_setBet");
    }

    private static void resetBetTextColor(AppCompatTextView view) {
        view.setTextColor(0xffffffff);
    }

    private static void resetBetCardColor(MaterialCardView view) {
        view.setCardBackgroundColor(0x26ffffff);
    }

    private void onOfferSelected(int index) {
        // index comes from the adapter's selection callback and is a position in offers.
        selectedBet = offers.get(index).getValue();
        inputEditText.setText(String.valueOf(selectedBet));
        // Marks the highlighted offer row; the INACTIVE state resets it to -1.
        croupierAdapter.selectedIndex = index;
        croupierAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown ticks before the views they update are unbound and released.
        if (this.timerTask != null) this.timerTask.cancel();
        if (this.binding != null) binding.unbind();
        ViewUtils.release(rootView);
    }

}
