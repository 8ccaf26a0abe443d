/*
 * Shows a modal banner with two prizes, opened by a call from the event bus and removed by either
 * of its two buttons. The constructor registers the banner with the screen registry and the event
 * bus. `show` must store the reward list before it inflates the layout, because `init` binds the
 * views and then fills them from that list. Both buttons end in `close`, which unbinds and
 * detaches the view. The next button first sends the `alchemy_clickBanner` RPC.
 */
package com.telvinia.cr.events.alchemy;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.List;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

@RpcNamespace(namespace = "alchemyBanner")
public class GrandAlchemyBanner implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @inject.BindView(R.id.first_prize_image)
    private AppCompatImageView firstPrizeImageView;

    @inject.BindView(R.id.second_prize_image)
    private AppCompatImageView secondPrizeImageView;

    @inject.BindView(R.id.first_prize_name)
    private AppCompatTextView firstPrizeNameView;

    @inject.BindView(R.id.second_prize_name)
    private AppCompatTextView secondPrizeNameView;

    private List<yk.BannerReward> rewards;

    public GrandAlchemyBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Returning true marks every touch on the root as handled, so the banner does not pass it on.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @click.ClickHandler(value = R.id.grand_alchemy_event_banner_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    @click.ClickHandler(value = R.id.grand_alchemy_event_banner_next_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onNextBtnClick(View v) {
        // The RPC goes out before the banner is torn down, so the click is reported even though
        // the view is then removed.
        NvEventQueueActivity.sendRPC(new RpcMessage("alchemy_clickBanner"));
        close();
    }

    @Subscribe
    private void show(List<yk.BannerReward> rewards) {
        // The list is stored first because `init` reads `rewards` right after inflating the
        // layout.
        this.rewards = rewards;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy_event_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(GrandAlchemyBanner::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // A null list or one with fewer than two entries leaves the prize views as the layout
        // inflated them. Only the first two entries are ever used.
        if (rewards != null && rewards.size() >= 2) {
            yk.BannerReward firstReward = rewards.get(0);
            yk.BannerReward secondReward = rewards.get(1);
            ui.ImageLoader.load(firstPrizeImageView, firstReward.texture);
            ui.ImageLoader.load(secondPrizeImageView, secondReward.texture);
            firstPrizeNameView.setText(firstReward.title);
            secondPrizeNameView.setText(secondReward.title);
        }

        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        // `binding` is still null if `close` arrives before any `show`, so the unbind is guarded.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

}
