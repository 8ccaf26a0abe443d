/*
 * Fills the family main page from figures kept in the shared GrandFamily instance and routes its
 * buttons to other family screens. The subscribed open call stores the server's figures in that
 * instance and pushes the main screen. init binds the annotated views through ViewBinder and
 * writes the stored figures into them, and onDestroy unbinds them. A handler answers taps on the
 * page's buttons.
 */
package com.telvinia.cr.family;

import strings.StringResources;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.hud.notifications.GrandNotification;
import com.telvinia.launcher.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import inject.BindView;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import ui.ViewUtils;

@RpcNamespace(namespace = "grandFamilyMenu")
public class GrandFamilyMenu implements FamilyPage {

    private View rootView;

    /**
     * Created in init and unbound in onDestroy; null until init runs.
     */
    private ViewBinder binding;

    /**
     * These fields are filled by ViewBinder.bind in init and stay null until then.
     */
    @BindView(R.id.family_name)
    public TextView nameView;

    @BindView(R.id.family_money_text)
    public TextView balanceView;

    @BindView(R.id.family_online_members_text)
    public TextView onlineMembersView;

    @BindView(R.id.family_already_members_text)
    public TextView alreadyMembersView;

    @BindView(R.id.family_bank_progress_bar)
    public CircularProgressBar bankProgressBarView;

    @BindView(R.id.family_bank_progress_text)
    public TextView bankProgressView;

    @BindView(R.id.family_bank_level)
    public TextView bankLevelView;

    @BindView(R.id.family_control_locked)
    public AppCompatImageView controlRankBtnView;

    @Override
    public int getLayoutId() {
        return R.layout.family_menu;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        ViewBinder viewBinder = new ViewBinder();
        // Binding must come first, since every view field used below is null before it.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = viewBinder;

        int bankProgress = GrandFamily.instance.bankProgress;
        int bankMax = GrandFamily.instance.bankMax;

        this.nameView.setText(GrandFamily.instance.familyName);
        this.balanceView.setText(
                NumberFormatter.format(GrandFamily.instance.money) + " " + StringResources.getString(R.string.currency_0)
        );
        this.onlineMembersView.setText(StringResources.formatString(R.string.fam_online_members, GrandFamily.instance.onlineCount));
        this.alreadyMembersView.setText(StringResources.formatString(R.string.fam_already_members, GrandFamily.instance.memberCount));


        this.bankLevelView.setText(StringResources.formatString(R.string.bp_level, GrandFamily.instance.bankLevel));
        // Bank text shows progress over max, such as "40/100", next to the matching circular bar.
        this.bankProgressView.setText(bankProgress + "/" + bankMax);

        // The lock icon shows only to members with none of the leader, officer or manager flags;
        // canControl does not count.
        if (isControlAccess()) {
            controlRankBtnView.setVisibility(View.GONE);
        } else {
            controlRankBtnView.setVisibility(View.VISIBLE);
        }

        ViewUtils.setProgress(this.bankProgressBarView, bankProgress, bankMax);
    }

    /**
     * The engine opens the family menu (the player menu's family item asks it: grandMenu_openButton 4) with
     * the family's figures, which the container keeps for its pages.
     */
    @Subscribe
    public void open(String name, int money, int members, int online, int level, int levelProgress, int bankLevel,
                     int bankProgress, int bankMax, boolean leader, boolean officer, boolean manager, boolean canControl) {
        GrandFamily family = GrandFamily.instance;
        family.familyName = name;
        family.money = money;
        // Member and online counts each go into two fields; this page reads memberCount and
        // onlineCount.
        family.memberCount = family.totalMembers = members;
        family.onlineCount = family.onlineMembers = online;
        family.level = level;
        family.levelProgress = levelProgress;
        family.bankLevel = bankLevel;
        family.bankProgress = bankProgress;
        family.bankMax = bankMax;
        family.hasLeaderAccess = leader;
        family.hasOfficerAccess = officer;
        family.hasManagerAccess = manager;
        family.canControl = canControl;
        // Every figure is stored before push, because init on this page reads them from the
        // instance.
        family.push(GrandFamily.FamilyScreen.MAIN);
    }

    private boolean isControlAccess() {
        // Any one of the three rank flags is enough; canControl is not checked.
        return GrandFamily.instance.hasLeaderAccess || GrandFamily.instance.hasOfficerAccess ||
                GrandFamily.instance.hasManagerAccess;
    }

    public void update() {
    }

    @Override
    public void onDestroy() {
        // Null when init never ran, so unbinding is skipped.
        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    private void close() {
        // Unbinds before navigating back to the main screen.
        onDestroy();
        GrandFamily.instance.navigate(GrandFamily.FamilyScreen.MAIN);
    }

    @ClickHandler(
            value = {R.id.family_bank_button,
                    R.id.family_control_button,
                    R.id.family_main_exit_button,
                    R.id.family_members_button,
                    R.id.family_money_back,
                    R.id.family_stars_back,
                    R.id.family_stats_button,
                    R.id.family_upgrade_button,
            },
            cooldown = 2000

    )
    public void onClickControlBtn(View view) {
        switch (view.getId()) {
            case R.id.family_main_exit_button:
                close();
                break;
            case R.id.family_members_button:
                GrandFamily.instance.push(GrandFamily.FamilyScreen.MEMBERS);
                break;
            case R.id.family_bank_button:
                // Pushes no screen; GrandFamilyInventory.open pushes the inventory screen when it
                // arrives over RPC.
                RpcMessage response = new RpcMessage();
                response.setName("grandFamilyMenu_openInventory");
                NvEventQueueActivity.sendRPC(response);
                break;
            case R.id.family_control_button:
                // Members without a rank flag get an error notification instead of the control
                // screen.
                if(isControlAccess()) {
                    GrandFamily.instance.push(GrandFamily.FamilyScreen.CONTROL_MEMBERS);
                }  else {
                    GrandNotification notification = GrandNotification.instance;

                    // The notification instance may be null, in which case nothing is shown.
                    if (notification != null) {
                        notification.showWithErrorIcon(2, StringResources.getString(R.string.fam_error_low_rang));
                    }
                }
                break;
            case R.id.family_money_back:
                GrandFamily.instance.push(GrandFamily.FamilyScreen.BANK);
                break;
            case R.id.family_stars_back:
                GrandFamily.instance.push(GrandFamily.FamilyScreen.STARS_TOP);
                break;
            case R.id.family_stats_button:
                GrandFamily.instance.push(GrandFamily.FamilyScreen.ENTERPRISES);
                break;
            case R.id.family_upgrade_button:
                GrandFamily.instance.push(GrandFamily.FamilyScreen.UPGRADE);
                break;
        }
    }

}
