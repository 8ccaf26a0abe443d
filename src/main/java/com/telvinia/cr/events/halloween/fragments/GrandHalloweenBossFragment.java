/*
 * Drives the Halloween boss screen: the boss image, shared damage progress, time left, a top
 * rating list, and buttons to deal damage or view prizes. onViewCreated registers the RPC
 * handlers, clears both lists, gives the adapter the rating list itself and sends getData. Replies
 * arrive as addPrize and addRating calls followed by complete, while setData and updateProgress
 * fill the header and the progress bar. setData also starts a one-second Timer that counts down to
 * an absolute end time. The prizes button swaps in a result fragment, and that fragment's back
 * callback swaps this same instance back into the container.
 */
package com.telvinia.cr.events.halloween.fragments;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.n10_2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import fv.CountdownFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import binder.ViewBinder;

import inject.BindView;

import zm.b_2;

@RpcNamespace(namespace = "halloweenBoss")
public class GrandHalloweenBossFragment extends p_2 {
    @BindView(R.id.halloween_boss_timer) public AppCompatTextView timerView;
    @BindView(R.id.halloween_boss_progress) private AppCompatTextView progressView;
    @BindView(R.id.halloween_boss_progress_total) private AppCompatTextView totalProgressView;
    @BindView(R.id.halloween_boss_btn_count) private AppCompatTextView countView;
    @BindView(R.id.halloween_boss_result_img) private AppCompatImageView bossTextureView;
    @BindView(R.id.ar_my_nick) private AppCompatTextView myNickView;
    @BindView(R.id.ar_my_score) private AppCompatTextView myScoreView;
    @BindView(R.id.ar_my_pos) private AppCompatTextView myPosView;
    @BindView(R.id.halloween_boss_progress_bar) private ZzHorizontalProgressBar progressBarView;
    @BindView(R.id.halloween_boss_top_recycler) private RecyclerView topRecycler;

    /**
     * Indexes bossTextures, so it must be 0, 1 or 2 or the array lookup throws.
     */
    private int bossId = 0;
    /**
     * Milliseconds between accepted damage clicks. It stays 1000 until setData replaces it.
     */
    private int damageCooldown = 1000;
    /**
     * The deadline in seconds since the epoch, compared against the current clock on each tick.
     */
    private long endTimestamp = 0;
    /**
     * Set when a damage RPC is sent and cleared again by the delayed clearDamageCooldown.
     */
    private boolean isCooldown = false;

    private final int[] bossTextures = new int[] {
            R.drawable.halloween_boss_1_img,
            R.drawable.halloween_boss_2_img,
            R.drawable.halloween_boss_3_img
    };

    private final List<dn.c_2> ratingData = new ArrayList<>();
    private final List<dn.b_2> prizeData = new ArrayList<>();

    private ViewBinder binding;
    private b_2 adapter;
    private Timer timer;
    private p_2 backFragment;

    public GrandHalloweenBossFragment() {
        super(R.layout.grand_halloween_boss_fragment);
    }

    @Subscribe
    private void addPrize(dn.b_2 data) {
        this.prizeData.add(data);
    }

    @Subscribe
    private void addRating(dn.c_2 data) {
        this.ratingData.add(data);
    }

    @Subscribe @SuppressLint({ "NotifyDataSetChanged" })
    private void complete() {
        // With no rating entries there is no player row to show, so the views and the adapter are
        // left untouched.
        if (this.ratingData.size() == 0) {
            return;
        }

        // The last rating entry is taken as the player's own row and shown apart from the list.
        final dn.c_2 my = this.ratingData.get(this.ratingData.size() - 1);

        this.myNickView.setText(my.getName().replace("_", " "));
        this.myScoreView.setText(NumberFormatter.format(my.getScore()));

        this.adapter.notifyDataSetChanged();
    }

    @Override public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    public long getEndTimestamp() {
        return this.endTimestamp;
    }

    @click.ClickHandler(value = R.id.halloween_boss_damage_btn, anim = R.anim.grand_click, cooldown = 500)
    private void onDamageBtnClick(final View view) {
        if (this.isCooldown) {
            // The wait is shown in whole seconds, truncated, so 1500 ms is shown as 1.
            final int cooldown = (int) TimeUnit.MILLISECONDS.toSeconds(this.damageCooldown);
            g60.a_2.d(NvUtil.getInstance().getActivity(), StringResources.format(R.string.halloween_boss_damage_cooldown, CountdownFormat.h(cooldown, CountdownFormat.a_2.SECONDS)), Toast.LENGTH_SHORT).show();
            return;
        }

        // This is posted before the flag is set. After damageCooldown milliseconds the click gate
        // reopens, whatever the server replied.
        new Handler().postDelayed(
                this::clearDamageCooldown,
                this.damageCooldown
        );

        this.isCooldown = true;

        final rpc.RpcMessage rpc = new rpc.RpcMessage(this, "damage");
        NvEventQueueActivity.sendRPC(rpc);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    @click.ClickHandler(value = R.id.halloween_boss_prizes_btn, anim = R.anim.grand_click, cooldown = 500)
    private void onPrizesBtnClick(final View view) {
        final FragmentManager fragmentManager = c0.GameFragments.manager();
        final androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);

        // Passes the prize list object itself and the current boss's texture, so bossId must still
        // be in range at this point.
        final GrandHalloweenBossResultFragment fragment = GrandHalloweenBossResultFragment.newInstance(
                this.prizeData,
                this.bossTextures[this.bossId],
                this::returnBackFragment
        );

        fragmentTransaction.i(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
        fragmentTransaction.h(fragment, R.id.halloween_container);

        fragmentTransaction.k(false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);

        this.binding = new ViewBinder();
        this.binding.bind(NvUtil.getInstance().getActivity(), this, view);

        this.ratingData.clear();
        this.prizeData.clear();

        this.adapter = new b_2();
        // The adapter reads this same list, so addRating entries show up when complete notifies
        // it.
        this.adapter.i = this.ratingData;
        this.topRecycler.setAdapter(this.adapter);

        final rpc.RpcMessage rpc = new rpc.RpcMessage(this, "getData");
        NvEventQueueActivity.sendRPC(rpc);

        // Kept so that returnBackFragment can put this same instance back after the prizes screen.
        this.backFragment = this;
    }

    @Subscribe
    private void setData(int bossId, int progress, int totalProgress, int timer, int count, int damageCooldown) {
        this.bossId = bossId;
        this.damageCooldown = damageCooldown;
        // The timer argument is stored unchanged, and the countdown treats it as an epoch-second
        // deadline.
        this.endTimestamp = timer;

        this.progressView.setText(NumberFormatter.format(progress));
        this.totalProgressView.setText(" / " + NumberFormatter.format(totalProgress));
        this.bossTextureView.setImageResource(this.bossTextures[bossId]);
        this.countView.setText(NumberFormatter.format(count));

        this.progressBarView.setMax(totalProgress);
        this.progressBarView.setProgress(progress);
        this.progressBarView.invalidate();

        // The old timer is cancelled first, so repeated setData replies never run parallel
        // countdowns.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.timer = new Timer();
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override public void run() {
                final long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                final long difference = GrandHalloweenBossFragment.this.getEndTimestamp() - currentTime;
                String sTimer = "00:00:00";

                // Once the deadline has passed, the text stays at 00:00:00. Otherwise a difference
                // of 3725 seconds gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
                // shown as 01:02:05.
                if (GrandHalloweenBossFragment.this.getEndTimestamp() > currentTime) {
                    final long hours = TimeUnit.SECONDS.toHours(difference) % 24;
                    final long minutes = TimeUnit.SECONDS.toMinutes(difference) % 60;
                    final long seconds = TimeUnit.SECONDS.toSeconds(difference) % 60;

                    sTimer = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                }

                // The timer thread must not touch views, so the string goes through runOnUiThread.
                NvUtil.getInstance().getActivity().runOnUiThread(new n10_2(2, this, sTimer));
            }
        }, 0, 1000);
    }

    private void clearDamageCooldown() {
        this.isCooldown = false;
    }

    /**
     * A lighter update that refreshes only the numbers and the bar. The boss image, the timer and
     * the cooldown stay as they are.
     */
    @Subscribe
    private void updateProgress(int progress, int totalProgress) {
        this.progressView.setText(NumberFormatter.format(progress));
        this.totalProgressView.setText(" / " + NumberFormatter.format(totalProgress));

        this.progressBarView.setMax(totalProgress);
        this.progressBarView.setProgress(progress);
        this.progressBarView.invalidate();
    }

    /**
     * Invoked through the result fragment's back button. It shows this fragment again in the
     * halloween container, sliding the opposite way to onPrizesBtnClick.
     */
    private void returnBackFragment() {
        final FragmentManager fragmentManager = c0.GameFragments.manager();
        final androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);

        fragmentTransaction.i(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
        fragmentTransaction.h(this.backFragment, R.id.halloween_container);

        fragmentTransaction.k(false);
    }
}
