/*
 * Hosts the Summer Rush event window: a tab strip whose buttons swap fragments into a single
 * container, plus bridge methods under the summerRush namespace that feed it data. The constructor
 * registers the screen with ScreenRegistry and the event bus and records itself as the static
 * instance. Nothing is inflated until open delivers the event data and calls init, which selects
 * the main tab and loads its fragment. Later bridge calls are forwarded to whichever fragment is
 * current, and close unbinds, turns anti-pause back off and hides the view.
 */
package com.telvinia.cr.events.summer_rush;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import oo.PassRewardItem;
import bq.PrizeItem;
import oo.BpRewardItem;

import registry.ScreenRegistry;

import com.telvinia.cr.events.summer_rush.fragments.SRCompetitionsFragment;
import com.telvinia.cr.events.summer_rush.fragments.SRMainFragment;
import com.telvinia.cr.events.summer_rush.fragments.SRRacesFragment;
import com.telvinia.cr.events.summer_rush.fragments.SRRewardsFragment;
import com.telvinia.cr.events.summer_rush.fragments.SRStoreFragment;
import com.telvinia.cr.events.summer_rush.fragments.SRTabType;
import com.telvinia.cr.events.summer_rush.fragments.SRTasksFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "summerRush")
public class GrandSummerRush implements Screen, Closeable {
    /**
     * Holds the most recently constructed host; getInstance returns null until one exists.
     */
    private static GrandSummerRush instance = null;
    private ViewBinder binding;
    private View rootView;
    /**
     * currentFragmentType and currentFragment always change together in loadFragment, and they
     * decide where bridge data goes and whether a tab click does nothing.
     */
    private SRTabType currentFragmentType;
    private Fragment currentFragment;
    public int endTime = 0;
    public int seasonPassExp = 0;
    /**
     * stages and prizes start empty and are replaced by reference, not copied, when open is
     * called.
     */
    public List<StageItem> stages = new ArrayList<>();
    public List<PrizeItem> prizes = new ArrayList<>();
    @BindView(R.id.tabMain)
    private AppCompatTextView mainTab;
    @BindView(R.id.tabContainer)
    private LinearLayoutCompat tabContainer;

    public GrandSummerRush() {
        ScreenRegistry.INSTANCE.register(this);
        rpc.EventBus.getInstance().register(this);
        instance = this;
    }

    @Subscribe
    private void open(int endTime, int seasonPassExp, List<StageItem> stages, List<PrizeItem> prizes) {
        this.endTime = endTime;
        this.seasonPassExp = seasonPassExp;
        this.stages = stages;
        this.prizes = prizes;
        // The data fields are set before init so they are already in place when the main fragment
        // is loaded.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {R.id.tabMain, R.id.tabRewards, R.id.tabTasks, R.id.tabRaces, R.id.tabCompetitions, R.id.tabStore}, anim = R.anim.btn_click, cooldown = 1000)
    private void changeTab(View view) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View children = tabContainer.getChildAt(i);
            children.setSelected(children == view);

            // The switch sits inside the loop, so loadFragment runs once per tab child, but only
            // the first call swaps the fragment; each later call finds the type already current
            // and returns early.
            switch (view.getId()) {
                case R.id.tabMain -> loadFragment(SRTabType.MAIN, false);
                case R.id.tabRaces -> loadFragment(SRTabType.RACES, false);
                case R.id.tabStore -> loadFragment(SRTabType.STORE, false);
                case R.id.tabRewards -> loadFragment(SRTabType.REWARDS, false);
                case R.id.tabTasks -> loadFragment(SRTabType.TASKS, false);
                case R.id.tabCompetitions -> loadFragment(SRTabType.COMPETITIONS, false);
            }
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_rush_host;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't pass through the overlay.
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        mainTab.setSelected(true);
        // skipAnim true bypasses both the same-tab check and the slide animation, so opening
        // always commits a fresh main fragment even if MAIN was the last tab shown.
        loadFragment(SRTabType.MAIN, true);
        ViewUtils.show(rootView);
        // Anti-pause is switched on while the window is open and switched off again in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
    }

    @ClickHandler(value = R.id.sr_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onClose(View view) {
        close();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.hide(rootView);
    }

    private void loadFragment(SRTabType type, boolean skipAnim) {
        // Reselecting the current tab does nothing unless skipAnim forces a reload.
        if (currentFragmentType == type && !skipAnim) return;
        FragmentTransaction fragmentTransaction = android.support.v4.media.session.EventScreenHelper.fragmentManager().beginTransaction();

        // Slide in the direction of the tab order
        if (currentFragmentType != null && !skipAnim) {
            // Moving from a tab with ordinal 3 to one with ordinal 1 slides the new fragment in
            // from the left, and moving to a higher ordinal slides it in from the right; the two
            // zeros give no animation when the back stack is popped.
            if (currentFragmentType.ordinal() > type.ordinal())
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
            else
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
        }

        // The fields are updated before commit, so bridge calls that arrive right after a tab
        // change are routed by the new type.
        currentFragment = getFragment(type);
        currentFragmentType = type;

        fragmentTransaction.replace(R.id.fragmentContainer, currentFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private Fragment getFragment(SRTabType type) {
        // A new fragment is built on every switch, so no fragment state survives leaving a tab;
        // the default branch falls back to the main fragment.
        return switch (type) {
            case MAIN -> new SRMainFragment();
            case RACES -> new SRRacesFragment();
            case STORE -> new SRStoreFragment();
            case REWARDS -> new SRRewardsFragment();
            case TASKS -> new SRTasksFragment();
            case COMPETITIONS -> new SRCompetitionsFragment();
            default -> new SRMainFragment();
        };
    }

    /**
     * These helpers let other screens, such as the stage modal, jump to a tab: each marks the tab
     * with the matching id as selected and then loads its fragment with animation.
     */
    public void toStore() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View children = tabContainer.getChildAt(i);
            children.setSelected(children.getId() == R.id.tabStore);
        }
        loadFragment(SRTabType.STORE, false);
    }

    public void toRewards() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View children = tabContainer.getChildAt(i);
            children.setSelected(children.getId() == R.id.tabRewards);
        }
        loadFragment(SRTabType.REWARDS, false);
    }

    public void toTasks() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View children = tabContainer.getChildAt(i);
            children.setSelected(children.getId() == R.id.tabTasks);
        }
        loadFragment(SRTabType.TASKS, false);
    }

    @Subscribe
    private void setBpPassData(boolean isPremium, int level, List<PassRewardItem> rewards) {
        // Season pass data is dropped, not stored, when the rewards tab is not showing.
        if (currentFragment != null && currentFragment instanceof SRRewardsFragment) {
            ((SRRewardsFragment) currentFragment).updateSeasonPassData(isPremium, level, rewards);
        }
    }

    @Subscribe
    private void setBpPassRewards(String img, String name, int minLevel, int maxLevel, int bpLevel, int bpExp, List<PassRewardItem> rewards) {
        if (currentFragment != null && currentFragment instanceof SRRewardsFragment) {
            ((SRRewardsFragment) currentFragment).setBpPassRewards(img, name, minLevel, maxLevel, bpLevel, bpExp, rewards);
        }
    }

    @Subscribe
    private void setRewardBP(int activeLvl, int activeProgress, int granted, List<BpRewardItem> rewards) {
        if (currentFragment != null) {
            // Every reward is logged whenever any fragment is current, even if it is not the
            // rewards fragment that receives them.
            for (BpRewardItem item : rewards) {
                Log.d("RewardsItemModel", "id: " + item.prizeIndex + "Name: " + item.name + ", Status: " + item.status + ", isPremium: " + item.isPremium);
            }
            if (currentFragment instanceof SRRewardsFragment)
                ((SRRewardsFragment) currentFragment).updateRewards(activeLvl, activeProgress, granted, rewards);
        }
    }

    @Subscribe
    private void setFuelRate(int race, int output) {
        if (currentFragment != null) {
            // Fuel rates reach only the races fragment; on any other tab they are discarded.
            if (currentFragment instanceof SRRacesFragment)
                ((SRRacesFragment) currentFragment).updateFuelRate(race, output);
        }
    }

    public static GrandSummerRush getInstance() {
        return instance;
    }
}
