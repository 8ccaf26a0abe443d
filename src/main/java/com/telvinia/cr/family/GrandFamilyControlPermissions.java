/*
 * Reusable switch page. A caller sets the headers, permission rows, mode and slot/value through
 * the setters before the page is shown, and init then builds one switch row per permission in the
 * left or right column. Every reported switch change sends familyControl_changePermission with the
 * row index, the stored value, the new state and the slot. In mode 1 the switches act as a single
 * choice, and only switch-on events are reported. Back unbinds, resets the mode to 0 and empties
 * both lists.
 */
package com.telvinia.cr.family;

import strings.StringResources;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import data.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandFamilyControlPermissions implements FamilyPage {

    private final List<PermissionInfo> permissions = new ArrayList<>();
    /**
     * Kept in the same order as permissions, so a switch's index here is the row index sent in the
     * RPC.
     */
    private final List<SwitchCompat> switchList = new ArrayList<>();

    private View rootView;

    @BindView(R.id.family_full_members_text)
    public TextView fullMembersView;

    @BindView(R.id.family_online_members_text)
    public TextView onlineMembersView;

    @BindView(R.id.family_control_header)
    public TextView headerView;

    @BindView(R.id.family_left_header)
    public TextView leftHeaderView;

    @BindView(R.id.family_right_header)
    public TextView rightHeaderView;

    private ViewBinder binding;

    /**
     * At 0 every change is reported. Any other value suppresses switch-off events, and 1 also
     * keeps a single switch checked.
     */
    private int permissionType = 0;
    private int addSlot = 0;
    private int addValue = 0;
    private String topHeaderText, leftHeaderText, rightHeaderText;

    /**
     * The switch most recently turned on in mode 1, which the loop in the listener leaves on while
     * unchecking the others; cleared after each RPC.
     */
    private SwitchCompat lastClickCompact = null;

    public void setTopHeader(String topHeader) {
        topHeaderText = topHeader;
    }

    public void setLeftHeader(String leftHeader) {
        leftHeaderText = leftHeader;
    }

    public void setRightHeader(String rightHeader) {
        rightHeaderText = rightHeader;
    }

    public void addPermission(PermissionInfo permissionInfo) {
        permissions.add(permissionInfo);
    }

    public void clearPermission() {
        permissions.clear();
    }

    @ClickHandler(value = R.id.family_stars_header_back_button, cooldown = 1000)
    public void onBackBtnClick(View v) {
        onDestroy();
        // Reset so a caller that skips setPermissionsType gets mode 0.
        permissionType = 0;
        switchList.clear();
        permissions.clear();
        GrandFamily.instance.hide(GrandFamily.FamilyScreen.CONTROL_PERMISSIONS);
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_control;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        fullMembersView.setText(StringResources.format(R.string.fam_all_members, GrandFamily.instance.totalMembers));
        onlineMembersView.setText(StringResources.format(R.string.fam_online_members, GrandFamily.instance.onlineMembers));

        headerView.setText(topHeaderText);
        rightHeaderView.setText(rightHeaderText);
        leftHeaderView.setText(leftHeaderText);

        // Rebuilt here so each switch's index matches its permission row.
        switchList.clear();
        for(int i = 0; i < permissions.size(); i++) {
            addPermissionRow(permissions.get(i).leftColumn, i);
        }
    }

    public void addPermissionRow(boolean leftColumn, int i) {
        View permLayout = ViewUtils.inflate(R.layout.family_control_perm, NvUtil.getInstance().getActivity());

        String info = this.permissions.get(i).info;
        TextView permissionName = permLayout.findViewById(R.id.family_perm_name);
        TextView permissionInfo = permLayout.findViewById(R.id.family_perm_info);
        permissionName.setText(this.permissions.get(i).name);
        // An empty info string leaves the info view's layout text in place.
        if (!info.equals("")) permissionInfo.setText(this.permissions.get(i).info);

        LinearLayout permLayoutList = (leftColumn ? rootView.findViewById(R.id.family_perm_list1) : rootView.findViewById(R.id.family_perm_list2));
        // Rows are full width (-1 is MATCH_PARENT) and 40sdp tall.
        permLayoutList.addView(permLayout, new LinearLayout.LayoutParams(-1, ViewUtils.dimenPx(R.dimen._40sdp)));

        SwitchCompat compat = permLayout.findViewById(R.id.family_perm_switch);
        switchList.add(compat);
        // Set before the listener is attached, so the initial state sends no RPC.
        compat.setChecked(this.permissions.get(i).checked);
        compat.setOnCheckedChangeListener((compoundButton, b) -> {
            // Example: with the second of three switches on, the user turns on the third. The loop
            // counts both and switches the second off; that nested event returns early. Then the
            // third's event is sent.
            if (permissionType == 1) {
                //one enabled permissions;
                if(b) lastClickCompact = (SwitchCompat) compoundButton;
                int count = 0;
                for(SwitchCompat sw : switchList) {
                    if(sw.isChecked()) {
                        count++;
                        if(sw != lastClickCompact) sw.setChecked(false);
                    }
                }

                // Turning off the only checked switch turns the first one back on. That re-enters
                // the listener with b true, and the first row's event is sent.
                if(count == 0) switchList.get(0).setChecked(true);
            }

            if (!b && permissionType != 0) return;
            lastClickCompact = null;
            RpcMessage rpcMessage = new RpcMessage();
            rpcMessage.setName("familyControl_changePermission");
            // Payload order is row index, value, new state, slot.
            rpcMessage.addInt(i);
            rpcMessage.addInt(addValue);
            rpcMessage.addBool(b);
            rpcMessage.addInt(addSlot);
            NvEventQueueActivity.sendRPC(rpcMessage);
        });
    }

    @Override
    public void onDestroy() {
        if(this.binding != null) this.binding.unbind();
    }

    public void update() { }

    public void setPermissionsType(int permissionType) {
        this.permissionType = permissionType;
    }

    public void setPermissionsSlotValue(int slot, int value) {
        this.addSlot = slot;
        this.addValue = value;
    }
}
