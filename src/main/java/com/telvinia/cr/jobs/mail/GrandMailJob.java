/*
 * Hosts the mail job as a singleton that the game reaches through bridge methods in the
 * grandMailJob namespace. The constructor publishes itself in instance, stores the activity and
 * seeds three reward and bonus slots with zero. initMailMainLayout stores the level, progress and
 * score and builds the main screen, and setGameReward fills the slots. showPreparingGame and
 * showCheckingGame build a mini-game screen through createGameView, fade it in, and remove any
 * pending transition view when the fade ends. The mini-games read instance, level, the activity
 * and the slots, and dismiss views through fadeOutAndRemove.
 */
package com.telvinia.cr.jobs.mail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.telvinia.cr.jobs.mail.packing.GrandMailPackingGame;
import com.telvinia.cr.jobs.mail.preparing.GrandMailPreparingGame;
import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import at.ExitClickListener;

import mt.JobHost;
import animation.AnimationHelper;

import ui.ViewUtils;

import nt.MainGame;
import nt.PendingTransition;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "grandMailJob")
public class GrandMailJob implements JobHost {

    /**
     * Assigned in the constructor, so the most recently built job is the one the mini-games read.
     * It is null before any job is built.
     */
    public static GrandMailJob instance;

    /**
     * Raw lists of boxed Integers, fixed at three entries by the constructor. Readers cast each
     * entry back to Integer.
     */
    public final ArrayList rewards;
    public final ArrayList bonuses;
    /** The same two lists, typed, as the packing and preparing games read them. */
    public final java.util.List<Integer> rewardValues, rewardExtras;
    public final NvEventQueueActivity activity;
    public int level;
    public int progress = 0;
    public int score = 0;
    public MainGame mainGame;
    /**
     * Each show method replaces the matching field with a new instance.
     */
    public GrandMailPreparingGame preparingGame;
    public GrandMailCheckingGame checkingGame;
    public GrandMailPackingGame packingGame;

    /**
     * When this is non-null, its view is removed after the next game screen has faded in, and the
     * field is then cleared.
     */
    public PendingTransition pendingTransition;

    /**
     * Plays the click animation on the view, runs transition 1 on its parent, and removes the
     * parent when that ends. The parent must be a View, or the cast throws.
     */
    public static void fadeOutAndRemove(View view) {
        view.startAnimation(
                AnimationUtils.loadAnimation(
                        view.getContext(), R.anim.btn_click));

        View parent = (View) view.getParent();

        AnimationHelper.animate(parent, 1,
                new FadeOutListener(parent));
    }

    public static void dismissView(View view) { fadeOutAndRemove(view); }

    @Override
    public final int getScore() {
        return score;
    }

    @Override
    public final int getProgress() {
        return progress;
    }

    /**
     * The fields are stored before createGameView because the header reads level. The main screen
     * is given -1 as its game index.
     */
    @Subscribe
    public void initMailMainLayout(int level, int progress, int score) {
        this.level = level;
        this.progress = progress;
        this.score = score;

        {
            mainGame = new MainGame(3, this);

            View view = createGameView(R.layout.grand_work_main, -1,
                    activity.getString(R.string.twix_default_description));

            mainGame.init(view);

            AnimationHelper.animate(mainGame.view, 0, null);
        }
    }

    @Subscribe
    public void setGameReward(int idx, int reward, int bonus) {
        // ArrayList.set throws for any idx outside 0–2.
        rewards.set(idx, reward);
        bonuses.set(idx, bonus);
    }

    public final void showPreparingGame() {
        preparingGame = new GrandMailPreparingGame();

        preparingGame.init(
                createGameView(
                        preparingGame.getLayoutId(),
                        2,
                        activity.getString(
                                R.string.mail_job_preparing_desc)));

        AnimationHelper.animate(
                preparingGame.getView(), 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);

                if (pendingTransition != null) {
                    PendingTransition t =
                            GrandMailJob.this.pendingTransition;
                    ViewUtils.remove(t.view);
                    pendingTransition = null;
                }
            }
        });


    }

    /**
     * Uses slot index 1 and has the same fade-in and cleanup as showPreparingGame.
     */
    public final void showCheckingGame() {
        checkingGame = new GrandMailCheckingGame();

        checkingGame.init(
                createGameView(
                        checkingGame.getLayoutId(),
                        1,
                        activity.getString(
                                R.string.mail_job_checking_desc)));

        AnimationHelper.animate(
                checkingGame.getView(), 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);

                // The field is cleared after removal so that a later fade-in cannot try to remove
                // the same view again.
                if (pendingTransition != null) {
                    PendingTransition t =
                            GrandMailJob.this.pendingTransition;
                    ViewUtils.remove(t.view);
                    pendingTransition = null;
                }
            }
        });
    }

    /**
     * Inflates the layout and fills the shared header: the exit button, the background with its
     * own click listener, the logo and the texts. It also sets the level number and the given
     * description.
     */
    public final View createGameView(int layoutId, int currentGameIdx, String desc) {
        View view = ViewUtils.inflate(layoutId);

        View exit = view.findViewById(R.id.twix_exit);

        exit.setOnClickListener(new ExitClickListener(2, this, view));

        {
            AppCompatImageView background = view.findViewById(R.id.twix_bg);
            background.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.ic_mail_job_bg));
            background.setOnClickListener(new NoopClickListener(0));
        }

        {
            AppCompatImageView icon = view.findViewById(R.id.twix_header_logo);
            icon.setImageResource(R.drawable.ic_mail_job_icon);
        }


        {
            // Header background depends on the level.
            AppCompatImageView background = view.findViewById(R.id.twix_header_bg);

            // The header background depends on the level field, which must be set first. A level
            // over 10 uses bg_2, 6–10 uses bg_1, and 5 or below uses bg_0. For example, level 7
            // gets bg_1.
            if (level > 10) {
                background.setImageResource(R.drawable.ic_lvl_view_bg_2);
            } else if (level > 5) {
                background.setImageResource(R.drawable.ic_lvl_view_bg_1);
            } else {
                background.setImageResource(R.drawable.ic_lvl_view_bg_0);
            }

        }
        {
            AutoResizeTextView header_logo_title = view.findViewById(R.id.twix_logo_title);

            header_logo_title.setText(activity.getString(R.string.mail_job_logo_first));

            AutoResizeTextView header_logo_desc = view.findViewById(R.id.twix_logo_desc);

            header_logo_desc.setText(activity.getString(R.string.mail_job_logo_second));
        }

        {
            AppCompatTextView info_job_1_number = view.findViewById(R.id.twix_header_lvl);
            info_job_1_number.setText(String.valueOf(level));

            AppCompatTextView info_job_1_text = view.findViewById(R.id.twix_header_desc);
            info_job_1_text.setText(
                    desc);

        }

        return view;
    }

    public GrandMailJob() {

        rewards = new ArrayList();
        bonuses = new ArrayList();
        rewardValues = rewards;
        rewardExtras = bonuses;

        int i = 0;

        // Seeds indexes 0–2 so that setGameReward and the get(1) reads never run past the end of
        // the lists.
        while (i < 3) {
            rewards.add(0);
            bonuses.add(0);

            i++;
        }

        EventBus.getInstance().register(this);

        // instance is published before activity is assigned, so no code may read the activity
        // through instance until the constructor returns.
        GrandMailJob.instance = this;
        activity = NvEventQueueActivity.getInstance();
    }

    @Override
    public final int getLevel() {
        return level;
    }

    @Override
    public final NvEventQueueActivity getActivity() {
        return activity;
    }

    /**
     * Holds the view to detach and removes it from its parent when the animation ends.
     */
    static class FadeOutListener extends AnimatorListenerAdapter {

        private final View view;

        FadeOutListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator anim) {
            super.onAnimationEnd(anim);

            ViewUtils.remove(view);
        }
    }
}
