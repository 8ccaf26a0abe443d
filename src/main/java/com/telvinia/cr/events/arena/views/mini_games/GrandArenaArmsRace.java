/*
 * Drives the arms-race mini-game overlay. init binds the inflated layout, and then the @Subscribe
 * methods update the kill counter, the current and next weapon icons and two scoreboard rows.
 * setInfo fans out to the two gun setters and the counter setter, and setTopInfo routes an index
 * to either the leader row or the player's own row. init hides the right-side notification and
 * close shows it again, so the two calls bracket the overlay's lifetime.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import inject.BindView;

import com.telvinia.cr.events.arena.GrandArena;
import com.telvinia.cr.hud.notifications.GrandRightNotification;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;
import rpc.Subscribe;
import binder.ViewBinder;

@RpcNamespace(namespace = "grandArenaArmsRace")
public class GrandArenaArmsRace {

    /**
     * Set by init and handed back by getBinding; null before init has run.
     */
    private ViewBinder binding;
    /**
     * Null until init runs; close relies on that to skip closing a menu that was never set up.
     */
    private View rootView;

    @BindView(R.id.current_gun_icon)
    AppCompatImageView currentGunImageView;

    @BindView(R.id.next_gun_icon)
    AppCompatImageView nextGunImageView;

    @BindView(R.id.kill_count)
    TextView killCountTextView;

    /**
     * Leader row container; its visibility alone decides whether the name and count beneath it are
     * seen.
     */
    @BindView(R.id.fight_top_1)
    LinearLayout fightTop1Layout;

    @BindView(R.id.fight_top_1_name)
    TextView fightTop1NameTextView;

    @BindView(R.id.fight_top_1_count)
    TextView fightTop1CountTextView;

    /**
     * Uses the fight_top_4 ids, the same ones GrandArenaFight uses for its player row;
     * setTopMyInfo fills it here.
     */
    @BindView(R.id.fight_top_4)
    LinearLayout fightTop4Layout;

    @BindView(R.id.fight_top_4_name)
    TextView fightTop4NameTextView;

    @BindView(R.id.fight_top_4_count)
    TextView fightTop4CountTextView;


    public View getRootView() {
        return rootView;
    }

    public ViewBinder getBinding() {
        return binding;
    }

    @Subscribe
    private void close() {
        // The arena menu is closed only once init has set rootView, but the notification is always
        // shown again, undoing the tempHide from init.
        if (getRootView() != null) {
            GrandArena.getInstance().closeArmsRaceMenu();
        }
        GrandRightNotification.getInstance().tempShow();
    }

    public int getLayoutId() {
        return R.layout.grand_arena_arms_race;
    }

    public void init (View inflatedView) {
        rootView = inflatedView;

        ViewBinder binder = new ViewBinder();
        binder.bind(
                NvUtil.getInstance().getActivity(),
                this,
                rootView
        );
        binding = binder;

        // Both rows start hidden with empty text. These calls write to @BindView fields that this
        // class never assigns itself, so they must come after bind.
        setTop1Info(false, "", 0, 0);
        setTopMyInfo(false, "", 0, 0);
        GrandRightNotification.getInstance().tempHide();
    }

    /**
     * Updates all three header views in one call. For example, (3, 10, 2, 3) shows arena_mp5_en as
     * the current gun, arena_ak47_dis as the next gun and "3/10" as the count.
     */
    @Subscribe
    public void setInfo(int killCount, int maxKills, int currentGunID, int nextGunID) {
        setCurrentGun(currentGunID);
        setNextGun(nextGunID);
        setKillCount(killCount, maxKills);
    }

    @Subscribe
    public void setKillCount(int current, int max) {
        // Plain string concatenation, so 3 and 10 show "3/10"; nothing checks that current stays
        // within max.
        killCountTextView.setText(current + "/" + max);
    }



    @Subscribe
    public void setCurrentGun(int gunID) {
        // Stays 0 for any ID outside 1 to 10, so such IDs pass resource 0 to the image view.
        int resId = 0;

        // IDs 1 to 10 pick the _en variant of each weapon drawable; setNextGun maps the same IDs
        // to the _dis variants.
        switch (gunID) {
            case 1:
                resId = R.drawable.arena_desert_eagle_en;
                break;
            case 2:
                resId = R.drawable.arena_mp5_en;
                break;
            case 3:
                resId = R.drawable.arena_ak47_en;
                break;
            case 4:
                resId = R.drawable.arena_mp5_2_en;
                break;
            case 5:
                resId = R.drawable.arena_glock_en;
                break;
            case 6:
                resId = R.drawable.arena_shotgun_en;
                break;
            case 7:
                resId = R.drawable.arena_rifle_en;
                break;
            case 8:
                resId = R.drawable.arena_silenced_glock_en;
                break;
            case 9:
                resId = R.drawable.arena_tec_9_en;
                break;
            case 10:
                resId = R.drawable.arena_knife_en;
                break;
        }

        currentGunImageView.setImageResource(resId);
    }

    @Subscribe
    public void setNextGun(int gunID) {
        // Same ID table as setCurrentGun but with _dis drawables; an unknown ID again leaves 0.
        int resId = 0;

        switch (gunID) {
            case 1:
                resId = R.drawable.arena_desert_eagle_dis;
                break;
            case 2:
                resId = R.drawable.arena_mp5_dis;
                break;
            case 3:
                resId = R.drawable.arena_ak47_dis;
                break;
            case 4:
                resId = R.drawable.arena_mp5_2_dis;
                break;
            case 5:
                resId = R.drawable.arena_glock_dis;
                break;
            case 6:
                resId = R.drawable.arena_shotgun_dis;
                break;
            case 7:
                resId = R.drawable.arena_rifle_dis;
                break;
            case 8:
                resId = R.drawable.arena_silenced_glock_dis;
                break;
            case 9:
                resId = R.drawable.arena_tec_9_dis;
                break;
            case 10:
                resId = R.drawable.arena_knife_dis;
                break;
        }

        nextGunImageView.setImageResource(resId);
    }

    @Subscribe
    public void setTopInfo(int num, boolean show, String name, int kills, int color) {
        // Index 0 is the leader row and 1 is the player's row, and any other index is ignored.
        // This is zero-based, unlike GrandArenaFight, which uses 1 to 4.
        if (num == 0) {
            setTop1Info(show, name, kills, color);
        } else if (num == 1) {
            setTopMyInfo(show, name, kills, color);
        }
    }

    @Subscribe
    public void setTop1Info(boolean show, String name, int kills, int color) {
        // GONE rather than INVISIBLE, so a hidden row takes no space. The text and colour below
        // are still written while it is hidden.
        if (show) {
            fightTop1Layout.setVisibility(View.VISIBLE);
        } else {
            fightTop1Layout.setVisibility(View.GONE);
        }

        fightTop1NameTextView.setText(name);
        fightTop1CountTextView.setText(String.valueOf(kills));
        // color is a packed ARGB int applied to both the name and the count; the 0 passed by init
        // is fully transparent.
        fightTop1NameTextView.setTextColor(color);
        fightTop1CountTextView.setTextColor(color);
    }

    @Subscribe
    public void setTopMyInfo(boolean show, String name, int kills, int color) {
        // Same steps as setTop1Info, applied to the fight_top_4 row.
        if (show) {
            fightTop4Layout.setVisibility(View.VISIBLE);
        } else {
            fightTop4Layout.setVisibility(View.GONE);
        }

        fightTop4NameTextView.setText(name);
        fightTop4CountTextView.setText(String.valueOf(kills));
        fightTop4NameTextView.setTextColor(color);
        fightTop4CountTextView.setTextColor(color);
    }
}
