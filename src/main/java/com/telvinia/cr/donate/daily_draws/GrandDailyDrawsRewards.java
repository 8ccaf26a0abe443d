/*
 * Shows the rewards of one draw schedule: one large featured reward and a list of smaller ones.
 * The constructor registers with ScreenRegistry and the event bus, stores the schedule, then runs
 * init. init binds views, sets up a RewardAdapter, attaches the view and sends
 * dailyDraws_getRewards with the schedule. The reply arrives in setRewards, which fills the big
 * item from the first reward and hands the rest to the adapter. onDestroy unregisters, clears the
 * list, unbinds and detaches.
 */
package com.telvinia.cr.donate.daily_draws;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import adapters.RewardAdapter;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import xi.DrawSchedule;
import models.DailyPrize;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "dailyDrawsRewards")
public class GrandDailyDrawsRewards implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private RewardAdapter adapter;
    /**
     * The schedule is sent as its enum ordinal, so reordering DrawSchedule constants changes which
     * schedule the server is asked for.
     */
    private final DrawSchedule type;
    private List<DailyPrize> rewards = new ArrayList<>();

    @BindView(R.id.dd_big_item)
    private ConstraintLayout item;

    @BindView(R.id.dd_small_items)
    private RecyclerView itemsRv;

    public GrandDailyDrawsRewards(DrawSchedule type) {
        ScreenRegistry.instance.register(this);
        // The bus is registered before init sends the request, so setRewards can receive the
        // reply.
        EventBus.getInstance().register(this);
        this.type = type;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_daily_draws_rewards;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // Consume all touches on the root view
        view.setOnTouchListener((touchedView, event) -> true);
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binder;

        ArrayList<DailyPrize> data = new ArrayList<>();
        // The adapter's list is assigned directly. setRewards later replaces that reference rather
        // than refilling it.
        adapter = new RewardAdapter();
        adapter.items = data;
        itemsRv.setAdapter(adapter);

        ViewUtils.attach(rootView);

        RpcMessage payload = new RpcMessage("dailyDraws_getRewards");
        payload.addInt(type.ordinal());
        NvEventQueueActivity.sendRPC(payload);
    }

    @Subscribe
    private void setRewards(List<DailyPrize> rewards) {
        this.rewards = rewards;
        // An empty list changes nothing on screen. A null first element also leaves both the big
        // item and the small list untouched.
        if (!rewards.isEmpty()) {
            DailyPrize bigReward = rewards.get(0);
            if (bigReward != null) {
                View rarityView = rootView.findViewById(R.id.item_rarity);
                AppCompatTextView nameView = rootView.findViewById(R.id.item_name);
                AppCompatImageView imageView = rootView.findViewById(R.id.i_slot_image);

                // prizeRarity indexes rarityColors directly, so it must lie within the array or
                // this line throws. In the mask below, & binds before |, so 0xFFAA5500 becomes
                // 0x3DAA5500: the same RGB with alpha 0x3D.
                int color = GrandCraft.rarityColors[bigReward.getPrizeRarity()];
                // Rarity color with 0x3D alpha as the background
                item.setBackgroundColor(color & 0x00ffffff | 0x3D000000);
                rarityView.setBackgroundTintList(ColorStateList.valueOf(color));

                nameView.setText(bigReward.getPrizeName());
                ImageLoader.loadTexture(imageView, bigReward.getPrizeTexture());
                // Everything after the first reward becomes the small list: four rewards give
                // three rows, and one gives none. subList is a view backed by the received list,
                // so rewards.clear() in onDestroy empties adapter.items too.
                adapter.items = rewards.subList(1, rewards.size());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        // Clears the list most recently received from setRewards, or the initial empty list if
        // none has arrived.
        rewards.clear();
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    /**
     * Close current dialog
     */
    @ClickHandler(value = R.id.dd_dialog_close, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }
}
