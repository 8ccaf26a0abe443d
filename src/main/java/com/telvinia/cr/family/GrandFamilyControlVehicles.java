/*
 * Family vehicles page. It lists vehicles in pages of six fixed slots, each showing a name, a
 * minimum rank and, for a leader, a control button that opens the permissions page set up as a
 * single-choice rank picker. Data arrives through the @Subscribe methods: setPermissionData,
 * addPermissionInfo for each rank name, addVehicle for each vehicle, then complete, which moves to
 * page 1 and draws it. updatePermission records a later rank change. Leaving through back or a nav
 * button clears all rank and vehicle data.
 */
package com.telvinia.cr.family;

import strings.StringResources;

import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;
import rpc.Subscribe;

import data.PermissionInfo;
import data.VehicleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "familyControlVehicles")
public class GrandFamilyControlVehicles implements FamilyPage {
    /**
     * Rank names in arrival order. A vehicle's rank indexes this list, and its entries become the
     * rows of the permissions page.
     */
    private final List<PermissionInfo> permissionsInfo = new ArrayList<>();
    /**
     * Maps each vehicle number to a map from rank position 0..9 to whether that rank is the
     * vehicle's minimum; at most one entry is true.
     */
    private final Map <Integer, Map<Integer, Boolean>> vehiclesPermissions = new ArrayMap<>();
    /**
     * Vehicles keyed by number. Page p draws keys (p-1)*6 through p*6-1.
     */
    private final Map<Integer, VehicleInfo> vehiclesList = new HashMap<>();

    private View rootView;

    @BindView(R.id.family_full_members_text)
    public TextView fullMembersView;

    @BindView(R.id.family_online_members_text)
    public TextView onlineMembersView;

    /**
     * 0 until complete sets it to 1.
     */
    private int currentPage;
    private boolean isLeader = false;

    @BindView(R.id.cars_page)
    public TextView pageTextView;

    @BindView({R.id.slot_0, R.id.slot_1, R.id.slot_2, R.id.slot_3, R.id.slot_4, R.id.slot_5})
    public List<View> slots;

    private String leftHeaderPermissionsText, rightHeaderPermissionsText;

    private ViewBinder binding;

    @Subscribe
    public void addPermissionInfo(int leftColumn, String text) {
        // Even leftColumn values go to the left column and odd ones to the right; the info text is
        // left empty.
        this.permissionsInfo.add(new PermissionInfo(leftColumn % 2 == 0, text, ""));
    }

    @Subscribe
    public void addVehicle(int number, int id, String name, int rank, boolean deleted, int numberVehicles) {
        // Capped at 9, the highest position written to the rank map below, e.g. rank 12 is stored
        // as 9.
        if (rank > 9) rank = 9;
        addVehicleStruct(number, new VehicleInfo(id, name, rank, deleted));
        // Only the matching position is true, e.g. rank 3 gives 3:true and false for the other
        // nine.
        for (int poz = 0; poz < 10; poz++) {
            if (!vehiclesPermissions.containsKey(number)) vehiclesPermissions.put(number, new ArrayMap<>());
            vehiclesPermissions.get(number).put(poz, rank == poz);
        }
    }

    // Invoked by the vehicle slot's click listener.
    public static void onSlotClick(GrandFamilyControlVehicles controlVehicles, int callbackID, View view) { controlVehicles.openPermissionsSettings(callbackID); }

    @Override
    public int getLayoutId() {
        return R.layout.family_control3;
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

        pageTextView.setText("1/1");
        // Key 0 holds an empty placeholder, so all six slots start with the empty label shown and
        // the control hidden. A real vehicle numbered 0 later replaces it.
        vehiclesList.put(0, new VehicleInfo(0, "", 0, false));
        for (int i = 0; i < 6; i++) {
            addVehicleSlot(0, i);
        }
        GrandFamily.instance.onScreenReady(GrandFamily.FamilyScreen.CONTROL_VEHICLES);
    }

    /**
     * Back only hides this page; the nav buttons also show their target screen. Permission and
     * vehicle data are cleared either way.
     */
    @ClickHandler(value = {R.id.family_stars_header_back_button, R.id.family_nav_ranks, R.id.family_nav_members}, cooldown = 5000)
    public void onLeftBtnClick(View v) {
        // MAIN is used only if the id matches none of the cases.
        GrandFamily.FamilyScreen screen = GrandFamily.FamilyScreen.MAIN;
        // Cleared before the switch so that both exit paths drop the cached data.
        permissionsInfo.clear();
        vehiclesPermissions.clear();
        vehiclesList.clear();
        this.onDestroy();
        switch (v.getId()) {
            case R.id.family_nav_members: {
                screen = GrandFamily.FamilyScreen.CONTROL_MEMBERS;
                break;
            }
            case R.id.family_nav_ranks: {
                screen = GrandFamily.FamilyScreen.CONTROL_RANKS;
                break;
            }
            case R.id.family_stars_header_back_button: {
                close();
                return;
            }
            default:
                break;
        }
        close();
        GrandFamily.instance.show(screen);
    }

    public void close() {
        GrandFamily.instance.hide(GrandFamily.FamilyScreen.CONTROL_VEHICLES);
    }

    @Override
    public void onDestroy() {
        if(this.binding != null) this.binding.unbind();
    }

    /**
     * Fills the shared permissions page for vehicle number callback. The title is the vehicle
     * name, the rows are the rank names with the vehicle's rank switched on, the mode is 1, and
     * slot and value are the vehicle number and its value. The screen is shown only when that
     * vehicle has a rank map.
     */
    public void openPermissionsSettings(int callback) {
        GrandFamily.FamilyScreen screen = GrandFamily.FamilyScreen.CONTROL_PERMISSIONS;
        GrandFamilyControlPermissions instance = (GrandFamilyControlPermissions) GrandFamily.instance.pages.get(screen);
        instance.setTopHeader(this.vehiclesList.get(callback).name);
        instance.setLeftHeader(leftHeaderPermissionsText);
        instance.setRightHeader(rightHeaderPermissionsText);
        instance.clearPermission();
        instance.setPermissionsType(1);
        instance.setPermissionsSlotValue(callback, this.vehiclesList.get(callback).value);
        if (!this.vehiclesPermissions.isEmpty() && this.vehiclesPermissions.containsKey(callback) && this.vehiclesPermissions.get(callback) != null) {
            Map<Integer, Boolean> vehiclePermissions = this.vehiclesPermissions.get(callback);
            if (vehiclePermissions != null) {
                for (PermissionInfo permissionInfo : permissionsInfo) {
                    // Each rank's position comes from indexOf. Ranks past the ten mapped positions
                    // have no entry and are skipped.
                    if (vehiclePermissions.get(permissionsInfo.indexOf(permissionInfo)) == null) continue;
                    instance.addPermission(new PermissionInfo(permissionInfo.name, permissionInfo.info, permissionInfo.leftColumn, vehiclePermissions.get(permissionsInfo.indexOf(permissionInfo)))
                    );
                }
                GrandFamily.instance.show(screen);
            }
        }
    }

    /**
     * Draws vehiclesList entry pos into slot slotId. A missing key returns early and leaves the
     * slot as updatePage cleared it.
     */
    public void addVehicleSlot(int pos, int slotId) {
        VehicleInfo vehicle = vehiclesList.get(pos);
        if(vehicle == null) return;
        String vehicleName = vehicle.name;
        int showControl;
        // 0 and 8 are View.VISIBLE and View.GONE. The control shows only for a named, unrestricted
        // vehicle when the player is leader and GrandFamily allows control.
        if (!vehicle.restricted && !vehicleName.equals("") && this.isLeader && GrandFamily.instance.canControl) showControl = 0;
        else showControl = 8;
        TextView name = slots.get(slotId).findViewById(R.id.family_vehicle_header_name);
        TextView isEmpty = slots.get(slotId).findViewById(R.id.family_vehicle_header_is_empty);
        TextView requiredRank = slots.get(slotId).findViewById(R.id.family_accessibility_from_rank_text);
        AppCompatImageView control = slots.get(slotId).findViewById(R.id.family_vehicle_control);
        name.setText(vehicleName);
        if (vehicle.restricted || vehicleName.equals("")) requiredRank.setText("");
        else {
            // The text is the fam_min_rang string followed by the rank's name. A rank with no
            // name, e.g. 5 when only 3 names arrived, throws and leaves the text as it was.
            try {
                requiredRank.setText(StringResources.getString(R.string.fam_min_rang) + permissionsInfo.get(vehicle.rank).name);
            } catch (Exception ignored) {}
        }
        isEmpty.setVisibility(vehicleName.equals("") ? View.VISIBLE : View.GONE);
        control.setVisibility(showControl);
        control.setOnClickListener(new VehicleSlotClickListener(this, pos, 0));
    }

    public void addVehicleStruct(int number, VehicleInfo vehicleInfo) {
        vehiclesList.put(number, vehicleInfo);
    }

    @ClickHandler(value = {R.id.prev_button, R.id.next_button}, cooldown = 500)
    public void onClickControlBtn(View v) {
        // Page count is ceil(size / 6), e.g. 7 vehicles give 2 pages. With no vehicles there is
        // nothing to page.
        if ((int) Math.ceil(vehiclesList.size() / 6f) == 0) {
            return;
        }
        if (v.getId() == R.id.prev_button) {
            // Prev stops at page 1 and next stops at the last page; neither wraps.
            if (currentPage != 1) currentPage--;
        } else if (currentPage < (int) Math.ceil(vehiclesList.size() / 6f))
            currentPage++;
        updatePage();
    }

    public void updatePage() {
        int sizeF6 = 6;
        // All six slots are blanked first, so slots past the last vehicle on the final page stay
        // empty.
        for (View slot : slots) {
            TextView name = slot.findViewById(R.id.family_vehicle_header_name);
            TextView isEmpty = slot.findViewById(R.id.family_vehicle_header_is_empty);
            TextView requiredRank = slot.findViewById(R.id.family_accessibility_from_rank_text);
            AppCompatImageView control = slot.findViewById(R.id.family_vehicle_control);
            name.setText("");
            requiredRank.setText("");
            isEmpty.setVisibility(View.VISIBLE);
            control.setVisibility(View.GONE);
        }
        pageTextView.setText(currentPage + "/" + ((int) Math.ceil(vehiclesList.size() / 6f)));
        // Page 2 draws keys 6..11 into slots 0..5. addVehicleSlot skips any key that has no
        // vehicle.
        for (int i = (currentPage - 1) * sizeF6; i < currentPage * sizeF6; i++) {
            addVehicleSlot(i, i % 6);
        }
    }

    @Subscribe
    public void complete() {
        currentPage = 1;
        updatePage();
    }

    @Subscribe
    public void setPermissionData(boolean leader) {
        // The permissions page's left header is the minimum-rank label, and its right header is
        // empty.
        leftHeaderPermissionsText = StringResources.getString(R.string.fam_min_rang);
        rightHeaderPermissionsText = "";
        isLeader = leader;
    }

    @Subscribe
    public void updatePermission(int key, int newRank) {
        // Same one-true map as addVehicle, but newRank is used as given, so a value outside 0..9
        // leaves every position false.
        for (int poz = 0; poz < 10; poz++) {
            if (!this.vehiclesPermissions.containsKey(key)) this.vehiclesPermissions.put(key, new ArrayMap<>());
            this.vehiclesPermissions.get(key).put(poz, newRank == poz);
        }
        // The stored rank changes too, so the slot's rank text follows on the next redraw.
        if (this.vehiclesList.containsKey(key)) {
            this.vehiclesList.get(key).rank = newRank;
        }
    }

    @Subscribe
    public void update() {
        // Only the rank names are dropped; vehicles and rank maps stay until the page is left.
        permissionsInfo.clear();
    }
}
