/*
 * Family enterprises page. It shows a carousel of enterprise cards: a main card with the previous
 * and next cards beside it, wrapping around both ends of the list. Cards are added one at a time
 * through addEnterpriseInfo and drawn when complete arrives. Prev and next move currentPage and
 * redraw. The back button, and each card's show-on-map button after it sends that card's list
 * index, close the page; closing unbinds, resets the index to 0 and empties the list.
 */
package com.telvinia.cr.family;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import data.EnterpriseInfo;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;

@RpcNamespace(namespace = "familyEnterprises")
public class GrandFamilyEnterprises implements FamilyPage {

    /**
     * Cards in arrival order. A card's position here is the index sent when it is clicked.
     */
    private final List<EnterpriseInfo> enterprises = new ArrayList<>();

    private ViewBinder binding;

    private View rootView;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    /**
     * Index of the main card, kept within 0..size-1 while the list is not empty.
     */
    private int currentPage = 0;

    @ClickHandler(value = R.id.family_enterprises_back, cooldown = 1000)
    public void onBackBtnClick(View v) {
        close();
    }

    @ClickHandler({R.id.family_enterprises_prev_button, R.id.family_enterprises_next_button})
    public void onBtnClick(View v) {
        // With no cards the click is ignored entirely, animation included.
        if(enterprises.size() == 0) return;
        v.startAnimation(btnClickAnim);
        switch (v.getId()) {
            case R.id.family_enterprises_prev_button:
                // Prev from the first card wraps to the last, e.g. with 4 cards index 0 becomes 3.
                if(currentPage == 0) currentPage = enterprises.size() - 1;
                else currentPage--;
                break;

            case R.id.family_enterprises_next_button:
                // Next from the last card wraps back to 0.
                if(currentPage == enterprises.size() - 1) currentPage = 0;
                else currentPage++;
                break;

            default:
                break;
        }

        this.updateSlots();
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_enterprises;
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

        GrandFamily.instance.onScreenReady(GrandFamily.FamilyScreen.ENTERPRISES);
    }

    @Override
    public void onDestroy() {
        if(this.binding != null) this.binding.unbind();
    }

    private void close() {
        this.onDestroy();
        // currentPage is reset so the list that is loaded next starts at its first card.
        currentPage = 0;
        enterprises.clear();
        GrandFamily.instance.hide(GrandFamily.FamilyScreen.ENTERPRISES);
    }

    @Subscribe
    public void addEnterpriseInfo(String name, String controlFamilyName, String time, String image) {
        // There is no duplicate check, so the same enterprise sent twice gives two cards.
        this.enterprises.add(new EnterpriseInfo(
                name,
                controlFamilyName,
                time,
                image
        ));
    }

    private void updateSlots() {
        this.setSlotInfo(rootView.findViewById(R.id.family_enterprises_main_back), currentPage);

        // The left neighbour wraps: with 4 cards and index 0 it shows card 3, and the right
        // neighbour of card 3 is card 0. With a single card, all three slots show card 0.
        if(currentPage == 0) this.setSlotInfo(rootView.findViewById(R.id.family_enterprises_left_back), enterprises.size() - 1);
        else this.setSlotInfo(rootView.findViewById(R.id.family_enterprises_left_back), currentPage - 1);

        if(currentPage == enterprises.size() - 1) this.setSlotInfo(rootView.findViewById(R.id.family_enterprises_right_back), 0);
        else this.setSlotInfo(rootView.findViewById(R.id.family_enterprises_right_back), currentPage + 1);
    }

    public void setSlotInfo(View slotView, int index) {
        // Out-of-range indexes return early and leave the slot as it was.
        if(index < 0 || index >= enterprises.size()) return;

        EnterpriseInfo enterprise = enterprises.get(index);

        TextView nameVIew = slotView.findViewById(R.id.family_enterprises_name);
        nameVIew.setText(enterprise.name);

        TextView timeView = slotView.findViewById(R.id.family_enterprises_time);
        timeView.setText(enterprise.time);

        TextView controlFamilyNameView = slotView.findViewById(R.id.family_enterprises_control_family_name);
        controlFamilyNameView.setText(enterprise.controlFamilyName);

        AppCompatImageView mapImageView = slotView.findViewById(R.id.family_enterprises_map_image);
        mapImageView.setImageResource(enterprise.imageRes);

        View showButton = slotView.findViewById(R.id.family_show_on_map);
        // The lambda captures index, so the button keeps the card it was drawn for until the slot
        // is redrawn.
        showButton.setOnClickListener(v -> {
            RpcMessage rpcMessage = new RpcMessage();
            rpcMessage.setName("familyEnterprises_clickSlot");
            rpcMessage.addInt(index);
            NvEventQueueActivity.sendRPC(rpcMessage);
            // Closing right after the send also clears the cards and unbinds the views.
            close();
        });
    }

    @Subscribe
    public void complete() {
        // Draws the three cards around the current index, which is 0 on first use and after close.
        this.updateSlots();
    }

    public void update() { }
}
