/*
 * Host for the Twix job screens, fed by an event bus. The constructor registers the object with
 * EventBus and ScreenRegistry, stores it in the static instance field and sets up five reward
 * slots. The @Subscribe methods store level, experience and the rewards for each slot.
 * initTwixMainLayout then builds the main card. Every card is made by createCardView, which gives
 * it a header showing the level current at that moment. Game outcomes go through showResult and
 * showMistake, which send grandTwix_gameFinish, or grandTwix_gameEnd through closeCard, and then
 * take the card down.
 */
package com.telvinia.cr.jobs.twix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.jobs.mail.MiningBgClickListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.EventBus;

import java.util.ArrayList;

import listeners.ExitClickListener;

import registry.ScreenRegistry;

import cards.GameCard;
import cards.SecondGame;

import minigames.BonusGame;
import minigames.FirstGame;

import extras.ExtraCard;

import animation.AnimationHelper;
import twixhost.TwixHost;

import ui.ViewUtils;

import nt.PendingTransition;
import nt.MainGame;

import screen.Closeable;

@RpcNamespace(namespace = "grandTwix")
public class GrandTwix implements TwixHost, Closeable {
    /**
     * Holds the most recently constructed host; each new GrandTwix overwrites it.
     */
    public static GrandTwix instance;
    /**
     * Five slots, indexed by game 0 to 4. setGameReward writes them and showResult reads them.
     */
    public final ArrayList gameRewards;
    public final ArrayList gameRewardsAlt;
    public final NvEventQueueActivity activity;
    /**
     * experience, maxExperience and level are exposed through the TwixHost getters; level also
     * picks the header background and text in createCardView.
     */
    public int experience = 0;
    public int maxExperience = 0;
    public int level = 0;

    public MainGame secondCardGame = null;

    /**
     * Its view stays up until the first game's card finishes animating in, and then dismissOverlay
     * detaches it.
     */
    public PendingTransition overlay = null;

    public GameCard gameCard = null;

    public SecondGame secondGame = null;

    public FirstGame firstGame = null;

    public BonusGame bonusGame = null;

    public ExtraCard extraCard = null;

    public GrandTwix() {
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);

        instance = this;
        this.activity = NvEventQueueActivity.getInstance();
        gameRewards = new ArrayList();
        gameRewardsAlt = new ArrayList();

        // The lists are pre-filled with five zeros because ArrayList.set throws on an index that
        // was never added, and setGameReward relies on set.
        int i = 0;
        while (i < 5) {
            gameRewards.add(0);
            gameRewardsAlt.add(0);
            i = i + 1;
        }
    }

    /**
     * Clears the field after detaching, so a second call finds null and does nothing.
     */
    public static void dismissOverlay(GrandTwix twix) {
        PendingTransition o = twix.overlay;
        if (o != null) {
            ViewUtils.detach(o.view);
            twix.overlay = null;
        }
    }

    @Override
    public final int getMaxExperience() {
        return maxExperience;
    }

    @Override
    public final int getExperience() {
        return experience;
    }

    @Override
    public final void close() {

    }

    /**
     * Builds a new FirstGame with its view and slot fields cleared and selectedIndex at -1, below
     * any slot index. It inits the game on a fresh card and animates the card in, removing the
     * overlay only when that animation ends.
     */
    public final void showFirstGame() {
        FirstGame firstGame = new FirstGame();
        firstGame.rootView = null;
        firstGame.firstSlot = null;
        firstGame.secondSlot = null;
        firstGame.thirdSlot = null;
        firstGame.selectedIndex = -1;
        this.firstGame = firstGame;

        firstGame.init(
                createCardView(
                        R.layout.grand_twix_infliction_condensed_milk_game,
                        activity.getResources().getString(R.string.twix_card_desc_1)
                )
        );

        // Read after init rather than before, because rootView was set to null just above.
        final View finalView = firstGame.rootView;
        AnimationHelper.animate(finalView, 0, new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                dismissOverlay(GrandTwix.this);
            }
        });
    }

    @Override
    public final int getLevel() {
        return level;
    }

    /**
     * Same pattern as showFirstGame, but with no end listener, so the overlay is left as it is.
     */
    public final void showSecondGame() {
        SecondGame secondGame = new SecondGame();
        secondGame.rootView = null;
        this.secondGame = secondGame;

        secondGame.init(
                createCardView(R.layout.grand_twix_second_chocolate_game,
                        activity.getResources().getString(R.string.twix_second_game_desc)
                ));

        AnimationHelper.animate(secondGame.rootView, 0, null);
    }

    /**
     * Inflates the layout and wires its exit and background clicks. It then shows one header logo
     * and hides the other two, and fills the header from level. Changing level later does not
     * update cards that are already built.
     */
    public final View createCardView(int layoutId, String desc) {
        View view = ViewUtils.inflate(layoutId);

        view.findViewById(R.id.twix_exit).setOnClickListener(new ExitClickListener(1, this, view));
        view.findViewById(R.id.twix_bg).setOnClickListener(new MiningBgClickListener());

        view.findViewById(R.id.hot_stuff_logo).setVisibility(View.VISIBLE);
        view.findViewById(R.id.twix_header_logo).setVisibility(View.GONE);
        view.findViewById(R.id.twix_header_logo_container).setVisibility(View.GONE);

        ((AppCompatImageView) view.findViewById(R.id.twix_header_bg)).setImageResource(
                level > 10
                        ? R.drawable.ic_lvl_view_bg_2
                        : level > 5
                        ? R.drawable.ic_lvl_view_bg_1
                        : R.drawable.ic_lvl_view_bg_0
        );

        ((AppCompatTextView) view.findViewById(R.id.twix_header_lvl)).setText(String.valueOf(level));
        ((AppCompatTextView) view.findViewById(R.id.twix_header_desc)).setText(desc);

        return view;
    }

    @Override
    public final NvEventQueueActivity getActivity() {
        return activity;
    }

    @Subscribe
    public void initTwixMainLayout(int level, int exp, int maxExp) {
        setLevel(level);
        setExperience(exp, maxExp);
        (secondCardGame = new MainGame(0, this)).init(createCardView(R.layout.grand_work_main, activity.getString(R.string.twix_default_description)));
    }

    @Subscribe
    public void setExperience(int exp, int maxExp) {
        experience = exp;
        maxExperience = maxExp;
    }

    @Subscribe
    public void setGameReward(int index, int reward, int rewardAlt) {
        // An index outside 0 to 4 throws IndexOutOfBoundsException from ArrayList.set.
        gameRewards.set(index, reward);
        gameRewardsAlt.set(index, rewardAlt);
    }

    @Subscribe
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The result of game 0 to 4 over its card, with that slot's reward and alternative reward; its
     * button tells the engine grandTwix_gameFinish with the game and takes the result and the card
     * down.
     */
    public final void showResult(final int game, final View card) {
        // The stored slot values are cast back to Integer to pass on as this slot's reward and
        // alternative reward.
        AnimationHelper.showResult(card, false, level, (Integer) gameRewards.get(game), (Integer) gameRewardsAlt.get(game), null, v -> {
            // Dropping the listener first means a second tap cannot send grandTwix_gameFinish
            // again.
            v.setOnClickListener(null);
            RpcMessage finish = new RpcMessage("grandTwix_gameFinish");
            finish.putInt(game);
            NvEventQueueActivity.sendRPC(finish);
            // The button's parent is the whole result view, which is animated away.
            View result = (View) v.getParent();
            AnimationHelper.animate(result, 1, new ViewHideListener(result));
            // false, because the finish message was already sent; grandTwix_gameEnd is only for
            // games that are left.
            closeCard(card, false);
        });
    }

    /**
     * A mistake over a game's card: "try again" runs retry on the same card, "leave" takes the card
     * down as an unfinished game.
     */
    public final void showMistake(final View card, int message, final Runnable retry) {
        AnimationHelper.showError(card, activity.getString(message), v -> {
            // Listener cleared so retry runs only once per error view.
            v.setOnClickListener(null);
            retry.run();
            View error = (View) v.getParent();
            AnimationHelper.animate(error, 1, new HideViewOnEndListener(error));
        }, v -> {
            v.setOnClickListener(null);
            View error = (View) v.getParent();
            AnimationHelper.animate(error, 1, new HideViewOnEndListener(error));
            // Leaving counts as unfinished, so closeCard also sends grandTwix_gameEnd.
            closeCard(card, true);
        });
    }

    /**
     * Fades a card out and removes it; a game left unfinished tells the engine grandTwix_gameEnd.
     */
    public final void closeCard(View card, boolean unfinished) {
        // The RPC below is sent immediately, without waiting for this animation.
        AnimationHelper.animate(card, 1, new DismissOnEndListener(card));
        if (unfinished) {
            NvEventQueueActivity.sendRPC(new RpcMessage("grandTwix_gameEnd"));
        }
    }
}
