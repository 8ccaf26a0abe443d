/*
 * Runs the Halloween event screen. open stores the event data from the event bus and either
 * inflates the screen or refreshes its badges, while the tab row swaps fragments into one
 * container. loadFragment is the single path for switching tabs: it skips reloading the current
 * type unless forced, picks a slide direction from the enum ordinals, builds a fragment by ordinal
 * when none is given, and calls update so badge and pumpkin visibility match the new tab.
 * updateBalance keeps the latest currency counts for the getters and pushes them to registered
 * MapScreen listeners, which onDestroy drops. One instance is kept in a static field, and the
 * scream overlay is tracked so only one is held at a time.
 */
package com.telvinia.cr.events.halloween_new;

import callbacks.ScreamCallback;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import touch.ConsumeTouchListener;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import com.applovin.impl.GameScreenHelper;
import com.telvinia.cr.events.halloween_new.features.fight.GrandHalloweenFight;
import com.telvinia.cr.events.halloween_new.features.scream.GrandHalloweenScream;
import com.telvinia.cr.events.halloween_new.fragments.HWDiscountFragment;
import com.telvinia.cr.events.halloween_new.fragments.HWInfoFragment;
import com.telvinia.cr.events.halloween_new.fragments.HWMainFragment;
import com.telvinia.cr.events.halloween_new.fragments.HWRatingFragment;
import com.telvinia.cr.events.halloween_new.fragments.HWShopFragment;
import com.telvinia.cr.events.halloween_new.fragments.HWTasksFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import tabs.FragmentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import balance.MapScreen;

import inject.BindView;

import click.ClickHandler;

import formatting.NumberFormatter;

import models.Case;
import models.Prize;

import registry.ScreenRegistry;

import ui.ViewUtils;

@RpcNamespace(namespace = "halloween")
public class GrandHalloween implements Screen, Closeable
{
    /**
     * Overwritten by every constructor call, so it points to the most recently created screen;
     * getInstance creates one only when none exists.
     */
    private static GrandHalloween instance;

    private ViewBinder binding;
    private View rootView;
    private Fragment currentFragment;

    @BindView(R.id.tab_container)
    private LinearLayoutCompat tabContainer;
    @BindView(R.id.tab_main)
    private LinearLayoutCompat tabMain;
    @BindView(R.id.tab_shop)
    private LinearLayoutCompat tabShop;
    @BindView(R.id.image_view_new_promotion)
    private AppCompatImageView imageNewPromotion;
    @BindView(R.id.image_view_pumpkins)
    private AppCompatImageView imagePumpkins;
    @BindView(R.id.text_view_pumpkins)
    private AppCompatTextView textPumpkins;

    private FragmentType currentFragmentType;
    /**
     * Listeners are called in the order they were added; duplicates are kept, and each copy is
     * called.
     */
    private final List<MapScreen> updateBalanceListeners = new ArrayList<>();

    private int endTime = 0;
    /**
     * Replaced wholesale by open and passed as-is to HWMainFragment.newInstance.
     */
    private List<Integer> stages = new ArrayList<>();
    private List<Prize> prizes = new ArrayList<>();
    private List<Case> cases = new ArrayList<>();
    private GrandHalloweenScream halloweenScream;

    private boolean isNewPromotions = false;
    private int energy = 0;
    private int pumpkins = 0;
    private int lockpicks = 0;
    private int ammo = 0;
    private int ammoSilver = 0;
    private int gc = 0;
    private boolean isShow = false;

    public GrandHalloween()
    {
        instance = this;
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    public static boolean consumeTouch(View view, MotionEvent event)
    {
        return GrandHalloween.consumeTouchInternal(view, event);
    }

    public static void clearScream(GrandHalloween halloween)
    {
        halloween.clearHalloweenScream();
    }

    private Fragment getFragment(FragmentType type)
    {
        // Each case builds a new fragment, so returning to a tab does not reuse its earlier
        // instance. Ordinal 2 is the only case that receives the stored event data; the default
        // case builds a main fragment without it.
        int ordinal = type.ordinal();
        Fragment fragment = null;
        switch (ordinal) {
            case 0: {
                fragment = new HWInfoFragment();
                break;
            }
            case 1: {
                fragment = new HWRatingFragment();
                break;
            }
            case 2: {
                fragment = HWMainFragment.newInstance(this.endTime, this.stages, this.prizes, this.cases);
                break;
            }
            case 3: {
                fragment = new HWTasksFragment();
                break;
            }
            case 4: {
                fragment = new HWDiscountFragment();
                break;
            }
            case 5: {
                fragment = new HWShopFragment();
                break;
            }
            default: {
                fragment = new HWMainFragment();
            }
        }
        return fragment;
    }

    public static GrandHalloween getInstance()
    {
        // Lazy creation also registers the new screen with the registry and the event bus through
        // the constructor.
        if (GrandHalloween.instance == null) {
            GrandHalloween.instance = new GrandHalloween();
        }
        return GrandHalloween.instance;
    }

    private static boolean consumeTouchInternal(View v, MotionEvent event)
    {
        return true;
    }

    private void openTestData()
    {
        this.open(72000, Arrays.asList(1, 1, 1), Arrays.asList(new Prize(1, "Prize1", ""), new Prize(2, "Prize2", ""), new Prize(3, "Prize3", ""), new Prize(4, "Prize4", ""), new Prize(5, "Prize5", ""), new Prize(6, "Prize6", ""), new Prize(7, "Prize7", ""), new Prize(8, "Prize8", ""), new Prize(9, "Prize9", ""), new Prize(10, "Prize10", ""), new Prize(11, "Prize11", ""), new Prize(12, "Prize12", "")), Arrays.asList(new Case(1, "Case1", ""), new Case(2, "Case2", ""), new Case(3, "Case3", ""), new Case(4, "Case4", "")), true);
    }

    private void clearHalloweenScream()
    {
        this.halloweenScream = null;
    }

    private void loadFragment(FragmentType type, boolean isForce)
    {
        this.loadFragment(type, null, isForce);
    }

    @Subscribe
    private void open(int endTime, List<Integer> stages, List<Prize> prizes, List<Case> cases, boolean isNewPromotions)
    {
        this.endTime = endTime;
        this.stages = stages;
        this.prizes = prizes;
        this.cases = cases;
        this.isNewPromotions = isNewPromotions;
        // On a second open the new data is stored, but a main fragment already on screen keeps the
        // data it was built with; update only refreshes badge and counter visibility.
        if (!this.isShow) {
            this.init(ViewUtils.inflate(this.getLayoutId()));
        }
        else {
            this.update();
        }
    }

    private void setTabSelected(View view, boolean selected)
    {
        view.setSelected(selected);
        // Only direct children are recolored: white when selected, 0xFFB0A8FF otherwise.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                int color = Color.WHITE;
                View childAt = group.getChildAt(i);
                if (!selected) {
                    color = 0xFFB0A8FF;
                }
                if (childAt instanceof AppCompatTextView) {
                    ((AppCompatTextView) childAt).setTextColor(color);
                }
                if (childAt instanceof AppCompatImageView) {
                    childAt.setBackgroundTintList(ColorStateList.valueOf(color));
                }
                // An empty FrameLayout gives a null first child; the resulting exception is
                // ignored so the remaining children still get their color.
                if (childAt instanceof FrameLayout) {
                    FrameLayout frame = (FrameLayout) childAt;
                    try {
                        frame.getChildAt(0).setBackgroundTintList(ColorStateList.valueOf(color));
                    }
                    catch (Exception exc) {
                    }
                }
            }
        }
    }

    @Subscribe
    private void showScary()
    {
        // Closing the previous scream first means at most one is referenced; clearScream sets the
        // field back to null from outside.
        if (this.halloweenScream != null) {
            this.halloweenScream.close();
        }
        this.halloweenScream = new GrandHalloweenScream(new ScreamCallback(this, 6));
    }

    private void update()
    {
        // Viewing the discount tab clears the new-promotion flag, so the badge set below hides and
        // stays hidden until open sets the flag again.
        if (this.currentFragment instanceof HWDiscountFragment) {
            this.isNewPromotions = false;
        }
        // The pumpkin counter is shown only on the shop tab.
        if (this.currentFragment instanceof HWShopFragment) {
            this.imagePumpkins.setVisibility(View.VISIBLE);
            this.textPumpkins.setVisibility(View.VISIBLE);
        }
        else {
            this.imagePumpkins.setVisibility(View.GONE);
            this.textPumpkins.setVisibility(View.GONE);
        }
        this.imageNewPromotion.setVisibility(this.isNewPromotions ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    private void updateBalance(int energy, int pumpkins, int lockpicks, int ammo, int ammoSilver, int gc)
    {
        this.energy = energy;
        this.pumpkins = pumpkins;
        this.lockpicks = lockpicks;
        this.ammo = ammo;
        this.ammoSilver = ammoSilver;
        this.gc = gc;
        Iterator<MapScreen> iterator = this.updateBalanceListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onUpdateBalance(energy, pumpkins, lockpicks, ammo, ammoSilver, gc);
        }
        // textPumpkins is null until the first bind, so balance updates before the screen opens
        // reach only the fields and the listeners.
        if (this.textPumpkins != null) {
            this.textPumpkins.setText(NumberFormatter.format(pumpkins));
        }
    }

    @Subscribe
    private void winFight()
    {
        GrandHalloweenFight.getInstance().winFight();
    }

    /**
     * Listeners added before the screen closes are dropped by onDestroy and must be added again
     * after it reopens.
     */
    public void addUpdateBalanceListener(MapScreen listener)
    {
        this.updateBalanceListeners.add(listener);
    }

    @Subscribe
    @Override
    public void close()
    {
        // onDestroy here does not remove the view, so each close variant removes it itself: this
        // one through normal removal, closeImmediately at once.
        this.onDestroy();
        ViewUtils.removeView(this.rootView);
    }

    public void closeImmediately()
    {
        this.onDestroy();
        ViewUtils.removeViewImmediately(this.rootView);
    }

    public int getAmmo()
    {
        return this.ammo;
    }

    public int getAmmoSilver()
    {
        return this.ammoSilver;
    }

    public int getEnergy()
    {
        return this.energy;
    }

    public int getGc()
    {
        return this.gc;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.grand_halloween;
    }

    public int getLockpicks()
    {
        return this.lockpicks;
    }

    public int getPumpkins()
    {
        return this.pumpkins;
    }

    @Override
    public View getView()
    {
        return this.rootView;
    }

    @Override
    public void init(View rootView)
    {
        this.isShow = true;
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(2));
        ViewBinder viewBinding = new ViewBinder();
        viewBinding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = viewBinding;
        // isForce is true, so MAIN reloads even when currentFragmentType is still MAIN from an
        // earlier session, and the first load gets no slide animation.
        this.setTabSelected(this.tabMain, true);
        this.loadFragment(FragmentType.MAIN, true);
        ViewUtils.showView(this.rootView);
        NvEventQueueActivity.setAntiPause(true);
    }

    public boolean isShow()
    {
        return this.isShow;
    }

    @Override
    public void onDestroy()
    {
        this.isShow = false;
        if (this.binding != null) {
            this.binding.unbind();
        }
        NvEventQueueActivity.setAntiPause(false);
        this.updateBalanceListeners.clear();
    }

    public void removeUpdateBalanceListener(MapScreen listener)
    {
        // If the listener was added twice, only its first entry is removed.
        this.updateBalanceListeners.remove(listener);
    }

    @ClickHandler(value = R.id.image_view_close, anim = R.anim.btn_click, cooldown = 1000)
    private void onBtnClose(View view)
    {
        this.close();
    }

    @ClickHandler(value = {R.id.tab_main, R.id.tab_rating, R.id.tab_shop, R.id.tab_tasks, R.id.tab_info, R.id.tab_discount}, anim = R.anim.btn_click, cooldown = 1000)
    private void onChangeTab(View view)
    {
        // The switch sits inside the loop, so loadFragment is called once per child. Only the
        // first call can switch tabs; later calls find the type already current and return at the
        // guard. Example: with six tabs and Rating clicked, iteration 0 loads RATING and
        // iterations 1 to 5 return early. If Rating was already current, no call loads anything.
        for(int i = 0; i < tabContainer.getChildCount(); i++)
        {
            View child = tabContainer.getChildAt(i);
            setTabSelected(child, child == view);
            switch(view.getId())
            {
                case R.id.tab_main:
                {
                    loadFragment(FragmentType.MAIN, false);
                    break;
                }
                case R.id.tab_rating:
                {
                    loadFragment(FragmentType.RATING, false);
                    break;
                }
                case R.id.tab_shop:
                {
                    loadFragment(FragmentType.SHOP, false);
                    break;
                }
                case R.id.tab_tasks:
                {
                    loadFragment(FragmentType.TASKS, false);
                    break;
                }
                case R.id.tab_info:
                {
                    loadFragment(FragmentType.INFO, false);
                    break;
                }
                case R.id.tab_discount:
                {
                    loadFragment(FragmentType.DISCOUNT, false);
                    break;
                }
            }
        }
    }

    public void showCase(int cost)
    {
        // All tabs are deselected first, because the tab current before the call may be any of
        // them.
        for(int i = 0; i < tabContainer.getChildCount(); i++)
        {
            setTabSelected(tabContainer.getChildAt(i), false);
        }
        setTabSelected(tabShop, true);
        HWShopFragment fragment = new HWShopFragment(1, cost);
        // Forced only when the shop tab is already current, so the given fragment still replaces it.
        loadFragment(FragmentType.SHOP, fragment, currentFragmentType == FragmentType.SHOP);
    }

    private void loadFragment(FragmentType type, Fragment fragment, boolean isForce)
    {
        // An unforced request for the type already shown does nothing.
        if(currentFragmentType == type && !isForce)
            return;
        FragmentManager fragmentManager = GameScreenHelper.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Forced loads and the first load skip the slide. Example: moving from ordinal 5 to
        // ordinal 2 uses slide_in_left, while 2 to 5 uses slide_in_right. The pop animations are
        // 0, so back-stack pops get no animation.
        if(currentFragmentType != null && !isForce)
        {
            if(currentFragmentType.ordinal() > type.ordinal())
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
            else
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
        }
        if(fragment == null)
            fragment = getFragment(type);
        // The fields are set before commit, and update reads currentFragment rather than the
        // fragment manager, so it sees the new tab even though commit only schedules the
        // transaction.
        currentFragment = fragment;
        currentFragmentType = type;
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(null);
        ft.commit();
        update();
    }
}
