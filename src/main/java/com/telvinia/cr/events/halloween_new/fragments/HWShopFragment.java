/*
 * Hosts the Halloween shop screen, which has three tabs, each backed by its own block fragment
 * placed into shop_container. The tab selected at start comes from the tabId passed to the
 * constructor, and later tab clicks swap the block through loadFragment, which records the current
 * block and its type. Bridge calls in the "halloweenShop" namespace carry store items, boosters,
 * case data and case rewards. Each is forwarded only when the current block is the kind that
 * handles it, so data meant for a hidden tab is dropped. A case reward call opens a separate
 * confirmation and does not touch the blocks.
 */
package com.telvinia.cr.events.halloween_new.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.cr.events.halloween_new.features.shop.GrandHalloweenCaseRewardConfirmation;
import com.telvinia.cr.events.halloween_new.features.shop.fragments.HWShopBlock1Fragment;
import com.telvinia.cr.events.halloween_new.features.shop.fragments.HWShopBlock2Fragment;
import com.telvinia.cr.events.halloween_new.features.shop.fragments.HWShopBlock3Fragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import models.Booster;
import models.CaseData;
import models.CaseReward;
import shop.ShopBlockType;
import models.StoreItem;

import base.ShopBlockFragment;

import java.util.List;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "halloweenShop")
public class HWShopFragment extends Fragment {

    /**
     * ViewBinder assigns these views in onViewCreated, and they are null before it runs.
     */
    @BindView(R.id.tab_container)
    private LinearLayoutCompat tabContainer;
    @BindView(R.id.tab_block1)
    private FrameLayout tabBlock1;
    @BindView(R.id.tab_block2)
    private FrameLayout tabBlock2;
    @BindView(R.id.tab_block3)
    private FrameLayout tabBlock3;

    /**
     * Together these record which block is on screen; loadFragment updates both, and the bridge
     * methods test the class of currentFragment.
     */
    private ShopBlockType currentFragmentType;
    private ShopBlockFragment currentFragment;
    private ViewBinder binding;

    /**
     * Only the two-argument constructor sets these: tabId picks the starting tab and caseId is
     * passed to the cases block.
     */
    private int tabId = 0;
    private int caseId = 0;

    public HWShopFragment() {
        super(R.layout.grand_halloween_shop);
    }

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation both
     * values fall back to 0.
     */
    public HWShopFragment(int tabId, int caseId) {
        super(R.layout.grand_halloween_shop);
        this.tabId = tabId;
        this.caseId = caseId;
    }

    @ClickHandler(value = {R.id.tab_block1, R.id.tab_block2, R.id.tab_block3}, anim = R.anim.button_click)
    private void onChangeTab(View v) {
        // Marks only the clicked child as selected and recolors the labels of every tab.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            var child = tabContainer.getChildAt(i);
            setTabSelected(child, child == v);

            // The switch runs on every pass, but after the first pass loads the block the type
            // matches, so later calls return at the guard; three tabs give one load and two early
            // returns.
            switch (v.getId()) {
                case R.id.tab_block1:
                    loadFragment(ShopBlockType.BLOCK1, false);
                    break;
                case R.id.tab_block2:
                    loadFragment(ShopBlockType.BLOCK2, false);
                    break;
                case R.id.tab_block3:
                    loadFragment(ShopBlockType.BLOCK3, false);
                    break;
            }
        }
    }

    /**
     * Builds a new block on each call. Only the cases block receives caseId, and the default
     * branch falls through to the first block.
     */
    private ShopBlockFragment getFragment(ShopBlockType type) {
        switch (type) {
            default:
            case BLOCK1:
                return new HWShopBlock1Fragment();
            case BLOCK2:
                return new HWShopBlock2Fragment(caseId);
            case BLOCK3:
                return new HWShopBlock3Fragment();
        }

    }

    private void loadFragment(ShopBlockType type, boolean force) {
        // Reselecting the current tab does nothing unless force is set, as it is for the initial
        // load.
        if (this.currentFragmentType == type && !force) return;

        var fm = android.support.v4.media.session.EventScreenHelper.fragmentManager();
        var trx = fm.beginTransaction();

        // An animation is chosen only for user switches. Moving to a lower ordinal, such as BLOCK3
        // to BLOCK1, uses slide_in_top and slide_out_bottom; any other move uses the bottom-in,
        // top-out pair.
        if (currentFragmentType != null && !force) {
            if (currentFragmentType.ordinal() > type.ordinal()) {
                trx.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom, 0, 0);
            } else {
                trx.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, 0, 0);
            }
        }

        // currentFragment is replaced before the transaction runs, so bridge calls that follow are
        // routed to the new block.
        currentFragment = getFragment(type);
        currentFragmentType = type;

        trx.replace(R.id.shop_container, currentFragment);
        trx.commit();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this instance so that bridge calls in the "halloweenShop" namespace reach its
        // annotated methods.
        EventBus.getInstance().register(this);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;

        // Only a tabId of 0, 1 or 2 selects a tab and loads a block. Any other value leaves the
        // container empty and currentFragment null, so all bridge data is ignored.
        switch (tabId) {
            case 0:
                setTabSelected(tabBlock1, true);
                loadFragment(ShopBlockType.BLOCK1, true);
                break;
            case 1:
                setTabSelected(tabBlock2, true);
                loadFragment(ShopBlockType.BLOCK2, true);
                break;
            case 2:
                setTabSelected(tabBlock3, true);
                loadFragment(ShopBlockType.BLOCK3, true);
                break;
        }
    }

    /**
     * Store pages go only to the first block; while another tab is showing, the call has no
     * effect.
     */
    @Subscribe
    private void setStore(int page, int panels, List<StoreItem> storeItems) {
        if (currentFragment != null && currentFragment instanceof HWShopBlock1Fragment) {
            ((HWShopBlock1Fragment) this.currentFragment).update(page, panels, storeItems);
        }
    }

    @Subscribe
    private void setBoosters(List<Booster> boosters) {
        if (currentFragment != null && currentFragment instanceof HWShopBlock3Fragment) {
            ((HWShopBlock3Fragment) currentFragment).update(boosters);
        }
    }

    /**
     * The case list and the rewards of a single case both target the cases block.
     */
    @Subscribe
    private void showCasesData(List<CaseData> caseDatas) {
        if (currentFragment != null && currentFragment instanceof HWShopBlock2Fragment) {
            ((HWShopBlock2Fragment) currentFragment).update(caseDatas);
        }
    }

    @Subscribe
    private void showCasesRewards(int caseId, String caseName, List<CaseReward> caseRewards) {
        if (currentFragment != null && currentFragment instanceof HWShopBlock2Fragment) {
            ((HWShopBlock2Fragment) currentFragment).update(caseId, caseName, caseRewards);
        }
    }

    /**
     * Flags the tab view and sets its direct text children to 0xFFFFFFFF when selected or
     * 0xFFB0A8FF otherwise; text views nested more deeply are not recolored.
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

    @Subscribe
    private void showCaseReward(String prizeName, String texturePack, int rarity) {
        // The confirmation is constructed but not stored, so this fragment holds no reference to
        // it.
        new GrandHalloweenCaseRewardConfirmation(prizeName, texturePack, rarity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);

        if (binding != null) {
            // Releases the bindings made in onViewCreated; this is skipped if the view was never
            // bound.
            binding.unbind();
        }
    }
}
