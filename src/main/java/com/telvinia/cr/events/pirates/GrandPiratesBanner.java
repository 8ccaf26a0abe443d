/*
 * Shows a two-prize banner for the pirates event when show is called through the EventBus with a
 * prize list. The constructor only registers with the screen registry and the EventBus. show
 * stores the rewards, tears down any banner already open and inflates a fresh one, and init then
 * fills in the first two prizes. The back arrow just closes the banner, while the next button
 * first sends a pirates_clickBanner RPC and then closes.
 */
package com.telvinia.cr.events.pirates;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import bk.PrizeReward;

import touch.ConsumeTouchListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "piratesBanner")
public class GrandPiratesBanner implements Screen, Closeable {

    @BindView(R.id.first_prize_image)
    private AppCompatImageView firstPrizeImageView;
    @BindView(R.id.second_prize_image)
    private AppCompatImageView secondPrizeImageView;

    @BindView(R.id.first_prize_name)
    private AppCompatTextView firstPrizeNameView;
    @BindView(R.id.second_prize_name)
    private AppCompatTextView secondPrizeNameView;

    private View rootView;
    private ViewBinder binding;

    /**
     * Kept between show and init; init reads it after inflating.
     */
    private List<PrizeReward> rewards;

    public GrandPiratesBanner() {

        registry.ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_banner;
    }

    @Subscribe
    private void show(final List<PrizeReward> rewards) {
        this.rewards = rewards;

        // A banner still shown from an earlier call is taken off first.
        if (rootView != null) {
            onDestroy();
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void init(final View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(5));

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Fewer than two rewards, or none at all, leaves the images and names as the layout
        // defines them. Entries after the second are ignored.
        if (rewards != null && rewards.size() >= 2) {
            final PrizeReward firstPrize = rewards.get(0);
            final PrizeReward secondPrize = rewards.get(1);

            ImageLoader.load(firstPrizeImageView, firstPrize.texture);
            ImageLoader.load(secondPrizeImageView, secondPrize.texture);

            // Example: rewards [A, B, C] load A's texture and title into the first slots and B's
            // into the second, and C is not shown.
            firstPrizeNameView.setText(firstPrize.title);
            secondPrizeNameView.setText(secondPrize.title);
        }

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(value = R.id.ae_arrow_back,
            anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(final View button) {
        close();
    }

    @ClickHandler(value = R.id.banner_next_btn,
            anim = 2130771986, cooldown = 1000)
    private void onNextBtnClick(final View button) {
        // The RPC is sent before close, so it goes out even though the banner is torn down right
        // after.
        NvEventQueueActivity.sendRPC(new RpcMessage("pirates_clickBanner"));
        close();
    }

    public static boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }

}
