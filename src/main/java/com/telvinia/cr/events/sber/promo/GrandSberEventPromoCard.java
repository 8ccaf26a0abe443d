/*
 * Walks the user through the card offer in steps driven by cardStatus, which starts from the value
 * the launch screen passes in. The constructor inflates and shows the layout at once, and
 * updateByStage sets the description and button text for statuses 1 and 2. Each press of the next
 * button runs stageClick first. At status 0 it moves to 1; at status 1 it reports the click, opens
 * the link in a browser and closes; at status 2 it sends the claim request and closes. Anti-pause
 * is set in init and cleared in onDestroy.
 */
package com.telvinia.cr.events.sber.promo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import click.ClickHandler;

import inject.BindView;

public class GrandSberEventPromoCard implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.sberCardDescr) private AppCompatTextView sberCardDescr;
    @BindView(R.id.sberCardNextText) private AppCompatTextView sberCardNextText;
    @BindView(R.id.sberCardNext) private MaterialCardView sberCardNext;


    /**
     * Opened in a browser only when the next button is pressed at status 1.
     */
    private final String link;
    /**
     * Only stageClick changes it, and only from 0 to 1.
     */
    private int cardStatus;

    public GrandSberEventPromoCard(String link, int cardStatus) {
        this.link = link;
        this.cardStatus = cardStatus;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.slott_back, cooldown = 1000, anim = R.anim.click_scale_in)
    private void onBack(View view) {
        close();
    }

    @ClickHandler(value = R.id.sberCardNext, cooldown = 1000, anim = R.anim.click_scale_in)
    private void onNextClick(View view) {
        // stageClick must run first so that updateByStage sees the new status. For example, a
        // press at 0 moves the status to 1 and shows the step 1 texts. At 1 or 2 the screen has
        // already been closed by stageClick.
        stageClick();
        // Status 3 has no case in stageClick, so a press at 3 changes nothing.
        if(cardStatus > 2) {
            return;
        }
        updateByStage();
    }

    @ClickHandler(value = R.id.sberRules, cooldown = 1000, anim = R.anim.click_scale_in)
    private void onRulesClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GrandSberEventPromo.rulesUrl));
        NvUtil.getInstance().getActivity().startActivity(browserIntent);
    }

    private void stageClick() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        switch (cardStatus) {
            case 0:
                cardStatus = 1;
                break;
            case 1: {
                RpcMessage message = new RpcMessage("sber_clickSberUrl");
                // 1 identifies the card offer, matching the launch screen's card claim; the prime
                // screen sends 0.
                message.addInt(1);
                NvEventQueueActivity.sendRPC(message);
                // The click is reported before the browser opens and before the screen closes.
                NvUtil.getInstance().getActivity().startActivity(browserIntent);
                close();
                break;
            }
            case 2: {
                RpcMessage message = new RpcMessage("sber_claimSberUrl");
                message.addInt(1);
                NvEventQueueActivity.sendRPC(message);
                close();
                break;
            }
        }
    }

    private void updateByStage() {
        // Statuses 0 and 3 match no case, so both texts stay as the layout defines them.
        switch (cardStatus) {
            case 1:
                sberCardDescr.setText(R.string.sber_promo_card_step_1);
                sberCardNextText.setText(R.string.sber_promo_action_to_partner);
                break;
            case 2: {
                sberCardDescr.setText(R.string.sber_promo_card_step_2);
                sberCardNextText.setText(R.string.sber_promo_action_get_prize);
                break;
            }
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_promo_card;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);
        ViewBinder v = new ViewBinder();
        v.bind(NvUtil.getInstance().getActivity(), this, rootView);

        binding = v;

        updateByStage();

        ViewUtils.show(rootView);

        // Paired with the clear in onDestroy, so every close path resets it.
        NvEventQueueActivity.setAntiPause(true);
    }

    @Override
    public void onDestroy() {
        if(binding != null) {
            binding.unbind();
        }
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.remove(rootView);
    }
}
