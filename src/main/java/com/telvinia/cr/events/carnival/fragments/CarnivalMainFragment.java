/*
 * Drives the carnival main page by drawing up to five slot rows from a list of CarnivalSlot
 * records, choosing each row's look by the slot's status. The last slot with status 1 becomes
 * currentSlot. It fills the bargain cost and the ticket button, and it is the slot the buy,
 * bargain and ticket buttons act on. Data arrives through the public update method, which writes
 * straight to bound views, so the view must be created and bound first. On teardown the slot list
 * and current slot are reset and the binder is released.
 */
package com.telvinia.cr.events.carnival.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import strings.StringResources;
import androidx.lifecycle.viewmodel.CreationExtras;

import rpc.RpcMessage;

import com.telvinia.cr.events.carnival.GrandCarnival;
import com.telvinia.cr.events.carnival.GrandCarnivalBargainConfirmation;
import com.telvinia.cr.events.carnival.GrandCarnivalBuyConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import carnivaldata.CarnivalSlot;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;

public class CarnivalMainFragment extends Fragment {

    @BindView(R.id.text_view_tickets)
    private AppCompatTextView textTickets;

    @BindView(R.id.image_view_ticket)
    private AppCompatImageView imageTickets;

    @BindView(R.id.btn_ticket)
    private LinearLayoutCompat btnTickets;

    @BindView(R.id.text_view_cost_bargain)
    private AppCompatTextView textCostBargain;

    /**
     * Each of these lists holds five slot views in slot order, so index i in every list, and in
     * the slots list, belongs to the same slot.
     */
    @BindView({R.id.text_view_current_price_slot1, R.id.text_view_current_price_slot2, R.id.text_view_current_price_slot3, R.id.text_view_current_price_slot4, R.id.text_view_current_price_slot5 })
    private List<AppCompatTextView> slotTextCurrentPrices;

    @BindView({R.id.text_view_base_price_slot1, R.id.text_view_base_price_slot2, R.id.text_view_base_price_slot3, R.id.text_view_base_price_slot4, R.id.text_view_base_price_slot5 })
    private List<AppCompatTextView> slotTextBasePrices;

    @BindView({R.id.text_view_slot1, R.id.text_view_slot2, R.id.text_view_slot3, R.id.text_view_slot4, R.id.text_view_slot5 })
    private List<AppCompatTextView> slotTexts;

    @BindView({R.id.image_view_slot1, R.id.image_view_slot2, R.id.image_view_slot3, R.id.image_view_slot4, R.id.image_view_slot5 })
    private List<AppCompatImageView> slotImages;

    @BindView({R.id.image_view_status_slot1, R.id.image_view_status_slot2, R.id.image_view_status_slot3, R.id.image_view_status_slot4, R.id.image_view_status_slot5 })
    private List<AppCompatImageView> slotStatusImages;

    @BindView({R.id.btn_buy_slot1, R.id.btn_buy_slot2, R.id.btn_buy_slot3, R.id.btn_buy_slot4, R.id.btn_buy_slot5 })
    private List<View> slotBuyButtons;

    @BindView(R.id.view_cost_info)
    private View viewCostInfo;

    /**
     * Kept in fields so the parameterless update() can redraw from stored state.
     */
    private int ticketsLeft = 0;
    private int ticketsLimit = 0;

    private List<CarnivalSlot> slots = new ArrayList<>();

    private CarnivalSlot currentSlot;

    private ViewBinder binding;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public CarnivalMainFragment() {
        super(R.layout.carnival_main_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Asks for fresh main-page data only after binding, since update() writes to the bound
        // views.
        GrandCarnival.getInstance().updateMain();
    }

    /**
     * Stores the ticket counts and the slot list as given, keeping the same list object, then
     * redraws.
     */
    public void update(int ticketsLeft, int ticketsLimit, int costSoft1, int costSoft2, List<CarnivalSlot> slots) {
        this.ticketsLeft = ticketsLeft;
        this.ticketsLimit = ticketsLimit;
        this.slots = slots;
        update();
    }

    private void update() {
        textTickets.setText(ticketsLeft + "/" + ticketsLimit);

        boolean hideCostInfo = true;
        // Walks at most five slots. With three slots the loop stops after index 2, and rows 4 and
        // 5 keep whatever they showed before. Slots past the fifth are ignored.
        for (int slotId = 0; slotId < 5 && slotId <= slots.size() - 1; slotId++) {
            CarnivalSlot slot = slots.get(slotId);
            ImageLoader.load(slotImages.get(slotId), slot.getTexture());
            slotTexts.get(slotId).setText(slot.getName());

            // Statuses 0 and 2 show a status icon and hide the buy button. Status 1 shows the buy
            // button with prices. Any other status leaves the row's icon and button visibility as
            // they were.
            switch (slot.getStatus()) {
                case 0: {
                    slotStatusImages.get(slotId).setVisibility(View.VISIBLE);
                    slotStatusImages.get(slotId).setImageResource(R.drawable.ic_carnival_status_0);
                    slotBuyButtons.get(slotId).setVisibility(View.GONE);
                } break;
                case 1: {
                    slotStatusImages.get(slotId).setVisibility(View.GONE);
                    slotBuyButtons.get(slotId).setVisibility(View.VISIBLE);
                    slotTextCurrentPrices.get(slotId).setText(slot.getCurrentPriceGC() + "");
                    slotTextBasePrices.get(slotId).setText(slot.getBasePriceGC() + "");
                    // The base price shows only when it differs from the current one. Current 800
                    // with base 1000 shows both; current 1000 with base 1000 hides the base.
                    slotTextBasePrices.get(slotId).setVisibility(slot.getCurrentPriceGC() == slot.getBasePriceGC() ? View.GONE : View.VISIBLE);
                } break;
                case 2:{
                    slotStatusImages.get(slotId).setVisibility(View.VISIBLE);
                    slotStatusImages.get(slotId).setImageResource(R.drawable.ic_carnival_status_2);
                    slotBuyButtons.get(slotId).setVisibility(View.GONE);
                } break;
            }
            // If several slots have status 1, the last one becomes currentSlot and sets the
            // bargain cost and ticket button. The first one is enough to keep the cost info
            // visible.
            if (slot.getStatus() == 1) {
                currentSlot = slot;
                hideCostInfo = false;
                textCostBargain.setText(NumberFormatter.format(slot.getBargainCostSoft()) + " " + StringResources.getString(R.string.currency_0));
                imageTickets.setImageResource(slot.isTicketActivated() ?  R.drawable.sber_check_circle : R.drawable.ic_carnival_ticket);
                // The ticket button tint switches between two fixed colors, depending on whether
                // this slot's ticket is already activated.
                btnTickets.setBackgroundTintList(ColorStateList.valueOf(slot.isTicketActivated() ? -16724645 : -1));
            }
        }
        // When no slot has status 1, the cost info block is hidden.
        viewCostInfo.setVisibility(hideCostInfo ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets to the same empty state as a new fragment, so a recreated view starts without the
        // old slots or current slot.
        slots = new ArrayList<>();
        currentSlot = null;
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * All five buy buttons share one handler and open the confirmation for currentSlot, not for
     * the row that was tapped. Only status 1 rows show a buy button.
     */
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = {
            R.id.btn_buy_slot1,
            R.id.btn_buy_slot2,
            R.id.btn_buy_slot3,
            R.id.btn_buy_slot4,
            R.id.btn_buy_slot5,
    })
    public void onBuyBtnClick(View view) {
        GrandCarnivalBuyConfirmation.getInstance().open(currentSlot);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.btn_bargain)
    public void onBargainBtnClick(View view) {
        GrandCarnivalBargainConfirmation.getInstance().open(currentSlot);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.btn_ticket)
    public void onTicketBtnClick(View view) {
        // With no status 1 slot there is nothing to apply a ticket to, so the tap is ignored.
        if (currentSlot == null) {
            return;
        }
        // Sends the current slot's id in a grandCarnival_useTicket RPC.
        RpcMessage rpcMessage = new RpcMessage("grandCarnival_useTicket");
        rpcMessage.put(currentSlot.getId());
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.btn_faq)
    public void onFaqBtnClick(View view) {
        GrandCarnival.getInstance().clickFaq();
    }
}
