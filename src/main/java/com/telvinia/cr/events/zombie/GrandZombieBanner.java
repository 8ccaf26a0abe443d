/*
 * Shows the zombie event banner with two prize cards. The engine calls show with a reward list,
 * which is stored and then applied in init once the binder has filled the views; close, from the
 * engine or the close button, unbinds and detaches the view. The next button also notifies the
 * engine over RPC before closing.
 */
package com.telvinia.cr.events.zombie;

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

@RpcNamespace(namespace = "zombieBanner")
public class GrandZombieBanner implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @inject.BindView(R.id.first_prize_name)
    private AppCompatTextView firstPrizeNameView;
    @inject.BindView(R.id.second_prize_name)
    private AppCompatTextView secondPrizeNameView;

    @inject.BindView(R.id.first_prize_image)
    private AppCompatImageView firstPrizeImageView;
    @inject.BindView(R.id.second_prize_image)
    private AppCompatImageView secondPrizeImageView;

    /**
     * Only the first two entries are ever displayed.
     */
    private List<yk.BannerReward> rewards;

    public GrandZombieBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }


    /**
     * Returning true consumes every touch on the root so nothing behind the banner receives it.
     */
    private static boolean alwaysConsumeTouch(View v, MotionEvent event) {
        return true;
    }

    @click.ClickHandler(value = R.id.zombie_banner_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    @click.ClickHandler(value = R.id.zombie_banner_next_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onNextBtnClick(View v){
        // The RPC goes out before the banner is torn down.
        NvEventQueueActivity.sendRPC(new RpcMessage("zombie_clickBanner"));

        close();
    }

    @Subscribe()
    private void show(List<yk.BannerReward> rewards){
        this.rewards = rewards;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe()
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_zombie_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View root) {
        this.rootView = root;

        rootView.setOnTouchListener(GrandZombieBanner::alwaysConsumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        // With a null list or fewer than two rewards the prize views keep their layout defaults;
        // entries after the second are ignored.
        if(rewards != null && rewards.size() >= 2){
            yk.BannerReward firstReward = rewards.get(0);
            yk.BannerReward secondReward = rewards.get(1);

            // Textures load into the image views while titles are set directly as text.
            ui.ImageLoader.load(firstPrizeImageView, firstReward.texture);
            ui.ImageLoader.load(secondPrizeImageView, secondReward.texture);

            firstPrizeNameView.setText(firstReward.title);
            secondPrizeNameView.setText(secondReward.title);
        }

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }
}
