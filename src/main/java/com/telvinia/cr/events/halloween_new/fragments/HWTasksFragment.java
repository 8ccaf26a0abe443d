/*
 * Hosts the Halloween tasks screen, which has three tab blocks shown in tasks_container inside the
 * activity. onViewCreated always starts on the first block, and tab clicks switch blocks through
 * loadFragment, which records the current block and its type. The only bridge call in the
 * "halloweenTasks" namespace, setData, passes the full task payload to whichever block is current,
 * so every block shares one data entry point. Unlike the shop, placing a block is skipped when
 * tasks_container cannot be found in the activity.
 */
package com.telvinia.cr.events.halloween_new.fragments;

import android.os.Bundle;
import android.support.v4.media.session.EventScreenHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.cr.events.halloween_new.features.tasks.fragments.HWTaskBlock1Fragment;
import com.telvinia.cr.events.halloween_new.features.tasks.fragments.HWTaskBlock2Fragment;
import com.telvinia.cr.events.halloween_new.features.tasks.fragments.HWTaskBlock3Fragment;
import com.telvinia.cr.events.halloween_new.features.tasks.fragments.TaskBlockFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.List;

import tasks.TaskBlockType;
import tasks.TaskItem;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "halloweenTasks")
public class HWTasksFragment extends Fragment {

    /**
     * Only the first tab is bound as a field because onViewCreated selects it directly; the other
     * tabs are reached through tabContainer.
     */
    @BindView(R.id.tab_container)
    private LinearLayoutCompat tabContainer;
    @BindView(R.id.tab_block1)
    private FrameLayout tabBlock1;

    /**
     * currentFragment is reassigned on every switch, even when the container lookup later skips
     * placing it.
     */
    private TaskBlockType currentFragmentType;
    private TaskBlockFragment currentFragment;
    private ViewBinder binding;

    public HWTasksFragment() {
        super(R.layout.grand_halloween_tasks);
    }

    @ClickHandler(value = {R.id.tab_block1, R.id.tab_block2, R.id.tab_block3}, anim = R.anim.button_click)
    private void onChangeTab(View v) {
        // Each child is flagged as selected only if it is the clicked view.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            var child = tabContainer.getChildAt(i);
            setTabSelected(child, child == v);

            // After the first pass loads the block, the repeated calls on later passes stop at the
            // type guard.
            switch (v.getId()) {
                case R.id.tab_block1:
                    loadFragment(TaskBlockType.BLOCK1, false);
                    break;
                case R.id.tab_block2:
                    loadFragment(TaskBlockType.BLOCK2, false);
                    break;
                case R.id.tab_block3:
                    loadFragment(TaskBlockType.BLOCK3, false);
                    break;
            }
        }
    }

    /**
     * Builds a new block for each switch; an unmatched type falls back to the first block.
     */
    private TaskBlockFragment getFragment(TaskBlockType type) {
        switch (type) {
            default:
            case BLOCK1:
                return new HWTaskBlock1Fragment();
            case BLOCK2:
                return new HWTaskBlock2Fragment();
            case BLOCK3:
                return new HWTaskBlock3Fragment();
        }
    }

    private void loadFragment(TaskBlockType type, boolean force) {
        // force lets onViewCreated load BLOCK1 even though no block is being replaced, and it also
        // skips the animation.
        if (this.currentFragmentType == type && !force) return;
        var fm = EventScreenHelper.fragmentManager();
        var trx = fm.beginTransaction();

        if (currentFragmentType != null && !force) {
            // Moving to a lower ordinal, such as BLOCK2 to BLOCK1, slides in from the top; any
            // higher target uses the bottom-in pair.
            if (currentFragmentType.ordinal() > type.ordinal()) {
                trx.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom, 0, 0);
            } else {
                trx.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, 0, 0);
            }
        }

        currentFragment = getFragment(type);
        currentFragmentType = type;

        // Only commit while the tasks container is present in the activity
        if (NvUtil.getInstance().getActivity().findViewById(R.id.tasks_container) != null) {
            trx.replace(R.id.tasks_container, currentFragment);
            trx.commitAllowingStateLoss();
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this instance so that bridge calls in the "halloweenTasks" namespace reach
        // setData.
        EventBus.getInstance().register(this);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;

        // The first tab is highlighted directly because no click has happened yet.
        setTabSelected(tabBlock1, true);
        loadFragment(TaskBlockType.BLOCK1, true);
    }

    @Subscribe
    private void setData(int day, int season, int isTester, int startTs,
                         int endTs, int month, int isLeader, int total,
                         String playerName, String language, int prestige,
                         int collected, int left, List<TaskItem> tasks) {
        // Forwarded to any current block without a type check, so every task block accepts the
        // same fourteen values; data that arrives before a block exists is dropped.
        if (currentFragment != null) {
            currentFragment.setData(day, season, isTester, startTs,
                    endTs, month, isLeader, total,
                    playerName, language, prestige,
                    collected, left, tasks);
        }
    }

    /**
     * Flags the tab and colors its direct text children 0xFFFFFFFF when selected or 0xFFB0A8FF
     * otherwise.
     */
    private void setTabSelected(View view, boolean selected) {
        view.setSelected(selected);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                int color = selected ? 0xFFFFFFFF : 0XFFB0A8FF;
                if (child instanceof AppCompatTextView) {
                    ((AppCompatTextView) child).setTextColor(color);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);

        if (binding != null) {
            // Releases the bindings made in onViewCreated; binding is null if the view was never
            // created.
            binding.unbind();
        }
    }
}
