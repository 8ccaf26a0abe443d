/*
 * Walks the user through the prime offer in steps driven by primeStatus, which starts from the
 * value the launch screen passes in. The constructor inflates and shows the layout immediately,
 * and updateByStage fills the description and button text for statuses 1 and 2. The next button
 * calls stageClick and then relabels the view. At status 0 the status moves to 1; at status 1 the
 * click is reported, the link opens in a browser and the screen closes; at status 2 a claim
 * request is sent and the screen closes. init sets anti-pause and onDestroy clears it.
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
import rpc.Subscribe;
import rpc.RpcNamespace;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "sberPromo")
public class GrandSberEventPromoPrime implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.sberPrimeDescr) private AppCompatTextView sberPrimeDescr;
    @BindView(R.id.sberPrimeNextText) private AppCompatTextView sberPrimeNextText;
    @BindView(R.id.sberPrimeNext) private MaterialCardView sberPrimeNext;

    private int stage = 0;
    /**
     * Used only by stageClick at status 1 to build the browser intent.
     */
    private final String link;
    /**
     * Mutable copy of the launch screen's status; stageClick is the only code that changes it, and
     * only from 0 to 1.
     */
    private int primeStatus;

    public GrandSberEventPromoPrime(String link, int primeStatus) {
        this.link = link;
        this.primeStatus = primeStatus;
        init(ViewUtils.inflate(getLayoutId()));
    }


    @Subscribe
    public void showMain(String link) {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.slott_back, cooldown = 1000, anim = R.anim.click_scale_in)
    private void onBack(View view) {
        close();
    }

    @ClickHandler(value = R.id.sberPrimeNext, cooldown = 1000, anim = R.anim.click_scale_in)
    private void onNextClick(View view) {
        // The status is advanced before the relabel. For example, a press at 0 sets it to 1, and
        // updateByStage then shows the step 1 texts. At 1 or 2 stageClick has already closed the
        // screen.
        stageClick();
        // At status 3 stageClick has no matching case, so the press does nothing.
        if(primeStatus > 2) {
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
        switch (primeStatus) {
            case 0:
                primeStatus = 1;
                break;
            case 1: {
                RpcMessage message = new RpcMessage("sber_clickSberUrl");
                // 0 identifies the prime offer in the click message, the same value the launch
                // screen uses for its prime claim.
                message.addInt(0);
                NvEventQueueActivity.sendRPC(message);
                // The click is reported to the server before the browser opens and before this
                // screen closes.
                NvUtil.getInstance().getActivity().startActivity(browserIntent);
                close();
                break;
            }
            case 2: {
                RpcMessage message = new RpcMessage("sber_claimSberUrl");
                // The same claim message that the launch screen sends when the prime offer is
                // already at status 2.
                message.addInt(0);
                NvEventQueueActivity.sendRPC(message);
                close();
                break;
            }
        }
    }

    private void updateByStage() {
        // Statuses 0 and 3 match no case, so the layout's own description and button text remain.
        switch (primeStatus) {
            case 1:
                sberPrimeDescr.setText(R.string.sber_promo_prime_step_1);
                sberPrimeNextText.setText(R.string.sber_promo_action_to_partner);
                break;
            case 2: {
                sberPrimeDescr.setText(R.string.sber_promo_prime_step_2);
                sberPrimeNextText.setText(R.string.sber_promo_action_get_prize);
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
        return R.layout.grand_sber_promo_prime;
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

        // Set before the view is shown; onDestroy clears it, so every close path resets it.
        NvEventQueueActivity.setAntiPause(true);
        ViewUtils.show(rootView);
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
