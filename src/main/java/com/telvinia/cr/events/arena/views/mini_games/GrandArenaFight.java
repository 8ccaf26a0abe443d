/*
 * Drives the fight overlay's four-row scoreboard: three leader rows plus the player's own row.
 * init binds the layout, clears every row through setTopInfo and hides the right-side
 * notification. close asks GrandArena to close the fight menu and shows the notification again.
 * setTopInfo maps a one-based index to the per-row setter, and each setter toggles its row, writes
 * the name and kill count and tints both texts.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import inject.BindView;

import com.telvinia.cr.events.arena.GrandArena;
import com.telvinia.cr.hud.notifications.GrandRightNotification;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;
import rpc.Subscribe;
import binder.ViewBinder;

@RpcNamespace(namespace = "grandArenaFight")
public class GrandArenaFight {

    private ViewBinder binding;
    private View rootView;


    /**
     * Rows 1 to 3 are leader slots; each one has a container, a name view and a count view.
     */
    @BindView(R.id.fight_top_1)
    LinearLayout fightTop1Layout;

    @BindView(R.id.fight_top_1_name)
    TextView fightTop1NameTextView;

    @BindView(R.id.fight_top_1_count)
    TextView fightTop1CountTextView;

    @BindView(R.id.fight_top_2)
    LinearLayout fightTop2Layout;

    @BindView(R.id.fight_top_2_name)
    TextView fightTop2NameTextView;

    @BindView(R.id.fight_top_2_count)
    TextView fightTop2CountTextView;

    @BindView(R.id.fight_top_3)
    LinearLayout fightTop3Layout;

    @BindView(R.id.fight_top_3_name)
    TextView fightTop3NameTextView;

    @BindView(R.id.fight_top_3_count)
    TextView fightTop3CountTextView;

    /**
     * Row 4 holds the player's own entry and is filled by setTopMyInfo.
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
        // rootView is null before init, so closing an overlay that was never set up only restores
        // the notification.
        if (getRootView() != null) {
            GrandArena.getInstance().closeFightMenu();
        }
        GrandRightNotification.getInstance().tempShow();
    }

    public int getLayoutId() {
        return R.layout.grand_arena_fight;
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

        // The index runs from 1 to 4 to match setTopInfo, so every row starts GONE with empty text
        // and a count of 0. This loop must follow bind because the row views are @BindView fields.
        for (int i = 1; i <= 4; i++) {
            setTopInfo(i, false, "", 0, 0);
        }
        GrandRightNotification.getInstance().tempHide();
    }

    @Subscribe
    public void setTopInfo(int num, boolean show, String name, int kills, int color) {
        // num is one-based here: 4 goes to the player's row, and 0 or any value above 4 does
        // nothing.
        if (num == 1) {
            setTop1Info(show, name, kills, color);
        } else if (num == 2) {
            setTop2Info(show, name, kills, color);
        } else if (num == 3) {
            setTop3Info(show, name, kills, color);
        } else if (num == 4) {
            setTopMyInfo(show, name, kills, color);
        }
    }

    @Subscribe
    public void setTop1Info(boolean show, String name, int kills, int color) {
        // GONE removes the row from the layout. The name, count and colour are written even when
        // hidden, so the row keeps the last values it was sent.
        if (show) {
            fightTop1Layout.setVisibility(View.VISIBLE);
        } else {
            fightTop1Layout.setVisibility(View.GONE);
        }

        fightTop1NameTextView.setText(name);
        fightTop1CountTextView.setText(String.valueOf(kills));
        // color is a packed ARGB int; the 0 passed by init is fully transparent.
        fightTop1NameTextView.setTextColor(color);
        fightTop1CountTextView.setTextColor(color);
    }

    @Subscribe
    public void setTop2Info(boolean show, String name, int kills, int color) {
        // Same steps as setTop1Info, applied to row 2.
        if (show) {
            fightTop2Layout.setVisibility(View.VISIBLE);
        } else {
            fightTop2Layout.setVisibility(View.GONE);
        }

        fightTop2NameTextView.setText(name);
        fightTop2CountTextView.setText(String.valueOf(kills));
        fightTop2NameTextView.setTextColor(color);
        fightTop2CountTextView.setTextColor(color);
    }

    @Subscribe
    public void setTop3Info(boolean show, String name, int kills, int color) {
        // Same steps as setTop1Info, applied to row 3.
        if (show) {
            fightTop3Layout.setVisibility(View.VISIBLE);
        } else {
            fightTop3Layout.setVisibility(View.GONE);
        }

        fightTop3NameTextView.setText(name);
        fightTop3CountTextView.setText(String.valueOf(kills));
        fightTop3NameTextView.setTextColor(color);
        fightTop3CountTextView.setTextColor(color);
    }

    @Subscribe
    public void setTopMyInfo(boolean show, String name, int kills, int color) {
        // Same steps as setTop1Info, applied to the player's row 4.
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
