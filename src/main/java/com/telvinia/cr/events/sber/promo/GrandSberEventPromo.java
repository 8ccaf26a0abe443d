/*
 * Shows the promo launch screen with two offers, prime and card, each with a claim status pushed
 * in by the showMain event. The constructor registers with the screen registry and the event bus.
 * showMain stores the link and both statuses, and init inflates the layout and relabels each offer
 * for statuses 2 and 3. Tapping an offer sends a claim request directly at status 2, does nothing
 * at status 3, and otherwise opens GrandSberEventPromoPrime or GrandSberEventPromoCard with the
 * link and status, then closes this screen. The rules button opens rulesUrl in a browser.
 */
package com.telvinia.cr.events.sber.promo;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "sberPromo")
public class GrandSberEventPromo implements Screen, Closeable {
    /**
     * Static so that the prime and card screens open the same rules address from their own rules
     * buttons.
     */
    public static String rulesUrl = "https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID";
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.sberCardTitleText) private AppCompatTextView sberCardTitleText;
    @BindView(R.id.sberPrimeTitleText) private AppCompatTextView sberPrimeTitleText;


    /**
     * Starts empty and is replaced on each showMain; it is passed unchanged to whichever offer
     * screen is opened.
     */
    private String clickOutLink = "";

    /**
     *
     * 0 CLAIM_STATUS_NOT_ACTIVATED = 0;
     * 1 CLAIM_STATUS_ACTIVATED = 1;
     * 2 CLAIM_STATUS_WAIT = 2;
     * 3 CLAIM_STATUS_GOT = 3;
     *
     */
    private int sberPrimeStatus = 0;
    /**
     * Uses the same 0 to 3 codes as sberPrimeStatus. Both fields are overwritten by every
     * showMain.
     */
    private int sberCardStatus = 0;

    public GrandSberEventPromo() {
        ScreenRegistry.instance.add(this);
        EventBus.getDefault().register(this);
    }

    @ClickHandler(value = R.id.sberPrime, cooldown = 1000, anim = R.anim.click_scale_in)
    private void onSberPrime(View view) {
        // Anti-pause is cleared before any branch runs. If an offer screen is opened, its init
        // sets it again.
        NvEventQueueActivity.setAntiPause(false);
        if(sberPrimeStatus == 2) {
            RpcMessage message = new RpcMessage("sber_claimSberUrl");
            // 0 selects the prime offer in the claim message; onSberCard sends 1 for the card.
            message.addInt(0);
            NvEventQueueActivity.sendRPC(message);
            this.close();
            return;
        }
        // Status 3 means the prize was already received, so the tap does nothing and this screen
        // stays open.
        if(sberPrimeStatus == 3) {
            return;
        }
        // The new screen inflates and shows itself from its constructor, so no reference is kept.
        // This screen is closed only after the new one is built.
        new GrandSberEventPromoPrime(clickOutLink, sberPrimeStatus);
        close();
    }

    @ClickHandler(value = R.id.sberCard, cooldown = 1000, anim = R.anim.click_scale_in)
    private void onSberCard(View view) {
        NvEventQueueActivity.setAntiPause(false);
        if(sberCardStatus == 2) {
            RpcMessage message = new RpcMessage("sber_claimSberUrl");
            message.addInt(1);
            NvEventQueueActivity.sendRPC(message);
            this.close();
            return;
        }
        if(sberCardStatus == 3) {
            return;
        }
        // Only statuses 0 and 1 reach this line, and the card screen starts from that same status.
        new GrandSberEventPromoCard(clickOutLink, sberCardStatus);
        close();
    }



    @ClickHandler(value = R.id.slott_back, cooldown = 1000, anim = R.anim.click_scale_in)
    private void onBack(View view) {
        NvEventQueueActivity.setAntiPause(false);
        close();
    }

    @ClickHandler(value = R.id.sberPromoRules, cooldown = 1000, anim = R.anim.click_scale_in)
    private void onRules(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rulesUrl));
        NvUtil.getInstance().getActivity().startActivity(browserIntent);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_promo_launch;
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

        // Status 2 (wait) relabels an offer to the get-prize text and status 3 (got) to the
        // received text. Statuses 0 and 1 keep whatever text the layout defines.
        if(sberPrimeStatus == 2) {
            sberPrimeTitleText.setText(R.string.sber_promo_action_get_prize);
        }
        if(sberCardStatus == 2) {
            sberCardTitleText.setText(R.string.sber_promo_action_get_prize);
        }

        if(sberPrimeStatus == 3) {
            sberPrimeTitleText.setText(R.string.sber_promo_got_auto);
        }
        if(sberCardStatus == 3) {
            sberCardTitleText.setText(R.string.sber_promo_got_auto);
        }

        ViewUtils.show(rootView);

        // Set only once the screen is visible; each click handler clears it again.
        NvEventQueueActivity.setAntiPause(true);
    }


    @Override
    public void onDestroy() {
        if(binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Subscribe
    public void showMain(String link, int sberPrimeStatus, int sberCardStatus) {
        // Stored before init, because init reads both statuses to choose the offer labels.
        this.clickOutLink = link;
        this.sberPrimeStatus = sberPrimeStatus;
        this.sberCardStatus = sberCardStatus;
        Log.d("GrandSberEventPromo", "showMain " + sberPrimeStatus + " " + sberCardStatus );
        init(ViewUtils.inflate(getLayoutId()));
    }
}
