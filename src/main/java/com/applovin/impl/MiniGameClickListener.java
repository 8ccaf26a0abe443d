package com.applovin.impl;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.events.new_year.find_a_couple.GrandFindACouple;
import com.telvinia.cr.events.new_year.find_a_couple.adapters.GrandFindACoupleAdapter;
import com.telvinia.launcher.R;

import cards.SettingAnnotation;
import rpc.RpcMessage;

/**
 * Click listener of the project (not AppLovin's); the int picks the body. 1: the prize roulette's
 * loss panel repeat button: the panel goes and another spin is asked for; made with a card of the
 * New Year "find a couple" game instead, the card's tap: it turns face up; the first of two waits,
 * the second is compared with it: a pair stays open (the game ends when all are matched), else
 * an attempt is spent and both turn back half a second later.
 */
public final class MiniGameClickListener implements View.OnClickListener {
    /** The cards' faces, by picture 1..9. */
    private static final int[] CARD_FACES = {
            R.drawable.fac_card_1, R.drawable.fac_card_2, R.drawable.fac_card_3,
            R.drawable.fac_card_4, R.drawable.fac_card_5, R.drawable.fac_card_6,
            R.drawable.fac_card_7, R.drawable.fac_card_8, R.drawable.fac_card_9
    };

    private final View root;
    private final GrandFindACoupleAdapter adapter;
    private final SettingAnnotation card;
    private final GrandFindACoupleAdapter.ViewHolder holder;
    private final int id;

    public MiniGameClickListener(View root, int id) {
        this.root = root;
        this.adapter = null;
        this.card = null;
        this.holder = null;
        this.id = id;
    }

    public MiniGameClickListener(GrandFindACoupleAdapter adapter, SettingAnnotation card,
                 GrandFindACoupleAdapter.ViewHolder holder, int id) {
        this.root = holder.rootView;
        this.adapter = adapter;
        this.card = card;
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                if (adapter != null) {
                    turnCard();
                    break;
                }
                root.findViewById(R.id.grand_victory_loss).setVisibility(View.GONE);
                NvEventQueueActivity.sendRPC(new RpcMessage("roulette_run"));
                break;
        }
    }

    private void turnCard() {
        int position = holder.getAbsoluteAdapterPosition();
        if (card.matched || position == adapter.selectedPosition) {
            return;
        }
        ImageView face = root.findViewById(R.id.fac_item);
        face.setImageResource(CARD_FACES[card.icon - 1]);

        if (adapter.selectedPosition == -1) {
            adapter.selectedPosition = position;
            return;
        }
        SettingAnnotation first = adapter.items.get(adapter.selectedPosition);
        RecyclerView list = (RecyclerView) root.getParent();
        RecyclerView.ViewHolder firstHolder = list.findViewHolderForAdapterPosition(adapter.selectedPosition);
        adapter.selectedPosition = -1;

        if (first.icon == card.icon) {
            first.matched = true;
            card.matched = true;
            GrandFindACouple.getInstance().checkEnd();
            return;
        }
        GrandFindACouple.getInstance().removeAttempt();
        ImageView firstFace = firstHolder.itemView.findViewById(R.id.fac_item);
        root.postDelayed(() -> {
            face.setImageResource(R.drawable.fac_card_back);
            firstFace.setImageResource(R.drawable.fac_card_back);
        }, 500);
    }
}
