/*
 * Holds the mining job's progress state (level, max level, experience, and three reward value/cost
 * slots) and builds the job's screens from it. Event-bus subscriptions deliver the data:
 * initMiningMainLayout stores the stats and opens the main screen, and setGameReward fills one
 * reward slot. The three open methods each create a minigame object and build its view through
 * createGameView, which inflates the given layout and fills the shared header from the current
 * level. Each then animates the game's root view and, when that animation ends, removes whatever
 * pendingPopup is set at that moment. The static instance field points at the most recently
 * constructed object.
 */
package com.telvinia.cr.jobs.mining;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.jobs.mail.MiningBgClickListener;
import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;

import androidx.core.content.ContextCompat;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;

import listeners.ExitClickListener;

import minigames.OreMiningGame;
import minigames.ShipmentGame;
import minigames.SortingGame;

import animation.AnimationHelper;
import jobui.MiningHost;

import nt.PendingTransition;
import nt.MainGame;

import strings.StringResources;

import ui.ViewUtils;

@RpcNamespace(namespace = "grandMining")
public class GrandMining implements MiningHost {
    public final NvEventQueueActivity activity;
    public int level = 0;
    public int maxLevel = 0;
    public int exp = 0;
    /**
     * Assigned in the constructor right after event-bus registration, so it refers to the latest
     * GrandMining created.
     */
    public static GrandMining instance;
    /**
     * Reward values and costs for each minigame, indexed 0 to 2; both lists start with three zeros
     * so setGameReward can overwrite by index.
     */
    public final ArrayList rewardValues = new ArrayList();
    public final ArrayList rewardCosts = new ArrayList();
    public OreMiningGame oreMiningGame;
    public ShipmentGame shipmentGame;
    public SortingGame sortingGame;
    public MainGame mainScreen;
    /**
     * Popup removed and cleared when a minigame's opening animation ends; it is read only at that
     * moment, not when the game is opened.
     */
    public PendingTransition pendingPopup;

    public GrandMining() {
        EventBus.getInstance().register(this);
        instance = this;
        activity = NvEventQueueActivity.getInstance();
        // Exactly three slots are created, so setGameReward only accepts indices 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            rewardValues.add(0);
            rewardCosts.add(0);
        }
    }

    @Override
    public int getExp() {
        return exp;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    public void openOreMiningGame() {
        oreMiningGame = new OreMiningGame();
        // Background index 0 maps to ic_mining_bg_0 in createGameView.
        final var gameView = createGameView(R.layout.grand_mining_ore_mining_game, 0, StringResources.getString(R.string.mining_ore_mining_desc));
        oreMiningGame.init(gameView);
        AnimationHelper.animateView(oreMiningGame.rootView, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The field is re-read and then nulled, so a popup set while the animation runs is
                // still removed, and only once.
                var popup = GrandMining.this.pendingPopup;
                if (popup != null) {
                    ViewUtils.remove(popup.view);
                    GrandMining.this.pendingPopup = null;
                }
            }
        });
    }

    public void openShipmentGame() {
        shipmentGame = new ShipmentGame();
        // Background index 2 maps to ic_mining_bg_2.
        final var gameView = createGameView(R.layout.grand_mining_shipment_game, 2, StringResources.getString(R.string.mining_shipment_desc));
        shipmentGame.init(gameView);
        AnimationHelper.animateView(shipmentGame.rootView, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                var popup = GrandMining.this.pendingPopup;
                if (popup != null) {
                    ViewUtils.remove(popup.view);
                    GrandMining.this.pendingPopup = null;
                }
            }
        });
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void openSortingGame() {
        sortingGame = new SortingGame();
        // Background index 1 maps to ic_mining_bg_1.
        final var gameView = createGameView(R.layout.grand_mining_sorting_game, 1, StringResources.getString(R.string.mining_sorting_desc));
        sortingGame.init(gameView);
        AnimationHelper.animateView(sortingGame.rootView, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                var popup = GrandMining.this.pendingPopup;
                if (popup != null) {
                    ViewUtils.remove(popup.view);
                    GrandMining.this.pendingPopup = null;
                }
            }
        });
    }

    /**
     * Inflates a layout and fills the common header: exit button, background, logo, level badge
     * and text, and the given description. The level shown is the level field at call time, so it
     * must be set before calling. bgIndex must be from -1 to 2.
     */
    public View createGameView(int layout, int bgIndex, String desc) {
        var view = ViewUtils.inflate(layout);
        view.findViewById(R.id.twix_exit).setOnClickListener(new ExitClickListener(2, this, view));
        int[] bgResIds = {R.drawable.ic_tesla_bg, R.drawable.ic_mining_bg_0, R.drawable.ic_mining_bg_1, R.drawable.ic_mining_bg_2};
        AppCompatImageView ivBg = view.findViewById(R.id.twix_bg);
        // The index is shifted by one so -1 selects ic_tesla_bg at position 0, and 2 selects
        // ic_mining_bg_2 at position 3. Any other value throws ArrayIndexOutOfBoundsException.
        int resId = bgResIds[bgIndex + 1];
        ivBg.setImageDrawable(ContextCompat.getDrawable(activity, resId));
        ivBg.setOnClickListener(new MiningBgClickListener());
        AppCompatImageView logoView = view.findViewById(R.id.twix_header_logo);
        logoView.setImageResource(R.drawable.ic_mining_logo);
        final var lvlCard = (AppCompatImageView) view.findViewById(R.id.twix_header_bg);
        // Badge tiers: level 0 to 5 uses bg_0, 6 to 10 uses bg_1, above 10 uses bg_2; for example
        // level 7 gives bg_1.
        int lvlBg = level;
        int lvlRes;
        if (lvlBg > 10) {
            lvlRes = R.drawable.ic_lvl_view_bg_2;
        } else {
            lvlRes = lvlBg > 5 ? R.drawable.ic_lvl_view_bg_1 : R.drawable.ic_lvl_view_bg_0;
        }
        lvlCard.setImageResource(lvlRes);
        final var autoResizeTextView = (AutoResizeTextView) view.findViewById(R.id.twix_logo_title);
        autoResizeTextView.setText(StringResources.getString(R.string.mining_logo_first));
        final var autoResizeTextView2 = (AutoResizeTextView) view.findViewById(R.id.twix_logo_desc);
        autoResizeTextView2.setText(StringResources.getString(R.string.mining_logo_second));
        final var appCompatTextView = (AppCompatTextView) view.findViewById(R.id.twix_header_lvl);
        appCompatTextView.setText(String.valueOf(level));
        final var appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.twix_header_desc);
        appCompatTextView2.setText(desc);
        return view;
    }

    @Override
    public NvEventQueueActivity getActivity() {
        return activity;
    }

    @Subscribe
    public void initMiningMainLayout(int level, int maxLevel, int exp) {
        // Stats are stored before createGameView runs, because the header reads the level field.
        this.level = level;
        this.maxLevel = maxLevel;
        this.exp = exp;
        mainScreen = new MainGame(2, this);
        final var mainView = createGameView(R.layout.grand_work_main, -1, StringResources.getString(R.string.twix_default_description));
        mainScreen.init(mainView);
        // No end listener here, so a pendingPopup is not removed when the main screen opens.
        AnimationHelper.animateView(mainScreen.view, 0, null);
    }

    @Subscribe
    public void setGameReward(int index, int value, int cost) {
        rewardValues.set(index, value);
        rewardCosts.set(index, cost);
    }
}
