/*
 * Mirrors eight upgrade slots sent over RPC. setSlotContent and clearSlot store slot data under
 * keys 0 to 7, while the server numbers the slots 1 to 8, and setSlotContentVisual copies one
 * entry into its slot view. init must run before any rendering, because it fills the slots list
 * that the renderer indexes, and the back button empties that list again. A slot's buy button
 * sends familyUpgrade_clickSlot with the slot's 1-based number back over RPC. The FP balance in
 * the header is set separately by setFP.
 */
package com.telvinia.cr.family;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import model.UpgradeSlotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "familyUpgrade")
public class GrandFamilyUpgrade implements FamilyPage {
    @BindView(R.id.family_upgrade_header_fp)
    public TextView fpView;

    private ViewBinder binding;
    private View rootView;

    private final List<View> slots = new ArrayList<>();
    private final Map<Integer, UpgradeSlotInfo> slotsInfo = new HashMap<>();
    /**
     * Holds -1 until setFP is first called.
     */
    private int fp = -1;

    /**
     * Starts all eight slots as hidden placeholders, so a render before any data arrives shows the
     * blurred state.
     */
    public GrandFamilyUpgrade() {
        for (int i = 1; i <= 8; i++) {
            clearSlot(i);
        }
    }

    @Subscribe
    public void clearSlot(int index) {
        // index is 1-based, so slot 1 is stored under key 0.
        slotsInfo.put(index - 1, new UpgradeSlotInfo(false, "", 0, 0, 0, "", "", 0, 0, false));
    }

    /**
     * Renders all eight stored entries; needs the slots list that init fills.
     */
    @Subscribe
    public void complete() {
        for (int i = 0; i < 8; i++) {
            setSlotContentVisual(i);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_upgrade;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        
        this.binding = binding;
        // Looks up family_upgrade_slot1 to family_upgrade_slot8, so slots[0] is slot 1 and matches
        // the 0-based keys of slotsInfo.
        for (int i = 1; i <= 8; i++) {
            Resources res = NvUtil.getInstance().getActivity().getResources();
            int resId = res.getIdentifier("family_upgrade_slot" + i, "id",  NvUtil.getInstance().getActivity().getPackageName());
            slots.add(view.findViewById(resId));
        }

        GrandFamily.activate(GrandFamily.FamilyScreen.UPGRADE);
    }

    @ClickHandler(cooldown = 1000, value = R.id.family_upgrade_back)
    public void onBackBtnClick(View view) {
        // With slots emptied, any render after this fails until init runs again.
        slots.clear();
        onDestroy();

        GrandFamily.instance.close(GrandFamily.FamilyScreen.UPGRADE);
    }
    
    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
    }

    @Subscribe
    public void setFP(int value) {
        fp = value;
        fpView.setText(NumberFormatter.format(value) + " fp");
    }

    @Subscribe
    public void setSlotContent(
            int index, 
            String header,
            int fp, 
            int from, 
            int to, 
            String fromType, 
            String toType, 
            int page, 
            int pages,
            boolean maxLvl
    ) {
        // Indices outside 1 to 8 are ignored and change nothing.
        if (index < 1 || index > 8) {
            return;
        }

        slotsInfo.put(index - 1, new UpgradeSlotInfo(true, header, fp, from, to, fromType, toType, page, pages, maxLvl));
        setSlotContentVisual(index - 1);
    }

    /**
     * index is 0-based. The loading indicator is hidden whether or not the entry is shown.
     */
    public void setSlotContentVisual(int index) {
        UpgradeSlotInfo slotInfo = slotsInfo.get(index);
        if (slotInfo == null) {
            return;
        }

        View slot = slots.get(index);
        slot.findViewById(R.id.upgrade_slot_loading).setVisibility(View.GONE);

        AppCompatImageView blurView = slot.findViewById(R.id.upgrade_slot_blur_image);
        // A hidden entry only shows the blur overlay; its text fields keep whatever they showed
        // before.
        if (!slotInfo.visible) {
            blurView.setVisibility(View.VISIBLE);
            
            return;
        }
        
        blurView.setVisibility(View.GONE);

        ((TextView) slot.findViewById(R.id.family_upgrade_slot_header)).setText(slotInfo.header);
        ((TextView) slot.findViewById(R.id.family_upgrade_slot_fp)).setText(slotInfo.fp + " FP");
        ((TextView) slot.findViewById(R.id.family_upgrade_slot_from)).setText(String.valueOf(slotInfo.from));
        ((TextView) slot.findViewById(R.id.family_upgrade_slot_to)).setText(String.valueOf(slotInfo.to));
        ((TextView) slot.findViewById(R.id.family_upgrade_slot_from_type)).setText(slotInfo.fromType);
        ((TextView) slot.findViewById(R.id.family_upgrade_slot_to_type)).setText(slotInfo.toType);
        ((TextView) slot.findViewById(R.id.family_upgrade_slot_page)).setText(slotInfo.page + "/" + slotInfo.pages);

        TextView buttonText = slot.findViewById(R.id.family_upgrade_slot_button_text);
        View button = slot.findViewById(R.id.family_upgrade_slot_button);

        // At max level the button is hidden but still takes up its space, and the text shows the
        // max level label in green.
        if (slotInfo.maxLevel) {
            button.setVisibility(View.INVISIBLE);
            buttonText.setText(R.string.fam_max_level);
            buttonText.setTextColor(Color.parseColor("#8ADE1F"));
        }
        
        else {
            button.setVisibility(View.VISIBLE);
            buttonText.setText(R.string.buy);
            buttonText.setTextColor(Color.WHITE);
        }

        // The listener is registered on every render and replaces any earlier one; index + 1
        // converts back to the server's 1-based slot number.
        button.findViewById(R.id.family_upgrade_slot_button).setOnClickListener(v -> {
            RpcMessage event = new RpcMessage();
            event.setMethod("familyUpgrade_clickSlot");
            event.addInt(index + 1);
    
            NvEventQueueActivity.sendRPC(event);
        });
    }

    public void update() {
    }
}
