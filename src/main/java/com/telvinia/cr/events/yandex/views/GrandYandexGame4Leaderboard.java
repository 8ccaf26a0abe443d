/*
 * Shows a modal leaderboard with the player's own place, name and score, a remaining-time text,
 * and a grid-spaced RecyclerView of entries filled by setData. Tapping the player's own prize, or
 * selecting an entry through showTooltipFromPair, opens one tooltip at a time with the prize name,
 * image and rarity colour. Only presentTooltip is kept; it is dismissed before a new one is built
 * and again on destroy. The static helpers forward to private methods so outside callback objects
 * can reach them. The all-prizes button sends an RPC and closes this screen.
 */
package com.telvinia.cr.events.yandex.views;

import android.content.res.ColorStateList;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import adapters.LeaderboardAdapter;

import com.applovin.impl.LeaderboardTooltipTask;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.util.ArrayList;
import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.GridSpacingDecoration;

import tooltip.Tooltip;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandYandexGame4Leaderboard implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.yandex_game4_leaderboard_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.card_leaderboard_my_place_text)
    private AppCompatTextView myPlaceView;
    @BindView(R.id.card_leaderboard_my_name_text)
    private AppCompatTextView myNameView;
    @BindView(R.id.card_leaderboard_my_value_text)
    private AppCompatTextView myValueView;
    @BindView(R.id.yandex_game4_all_prizes_btn)
    private AppCompatTextView allPrizesBtn;
    @BindView(R.id.yandex_game4_time_remaining_text)
    private TextView timeRemainingText;

    /**
     * The player's own prize starts empty and is filled by setData. A tap on it before setData
     * shows an empty name and the colour for rarity 0.
     */
    private String myPrizeTexture = "";
    private String myPrizeName = "";
    private int myPrizeRarity = 0;

    /**
     * The one open tooltip, or null. showPresentTooltip replaces it and resetPresentTooltip clears
     * the reference.
     */
    private Tooltip presentTooltip;

    private LeaderboardAdapter adapter;

    public GrandYandexGame4Leaderboard() {
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Lets code outside this class select an entry. The pair's view becomes the anchor and its
     * entry supplies the prize fields.
     */
    public static void showTooltipFromPair(GrandYandexGame4Leaderboard tmp, Pair<View, model.LeaderboardEntry> v) {
        tmp.onPairSelected(v);
    }

    public static void showTooltipView(GrandYandexGame4Leaderboard tmp) {
        tmp.showTooltipView();
    }

    public static boolean consumeTouch(View v, MotionEvent t) {
        return isTouchConsumed(v, t);
    }

    public static void clearTooltipRef(GrandYandexGame4Leaderboard tmp) {
        tmp.resetPresentTooltip();
    }

    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }


    private void onPairSelected(Pair<View, model.LeaderboardEntry> v) {
        showPresentTooltip(v.first, v.second.prizeName, v.second.textureName, v.second.rarity);
    }

    /**
     * This only drops the reference and does not dismiss anything, so it suits a tooltip that is
     * already gone.
     */
    private void resetPresentTooltip() {
        presentTooltip = null;
    }

    /**
     * presentTooltip must be set here, or the call throws.
     */
    private void showTooltipView() {
        presentTooltip.show();
    }


    @ClickHandler(value = R.id.yandex_game4_all_prizes_close_btn, anim = R.anim.casino_spin_anim, cooldown = 1000)
    private void onCloseClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.card_leaderboard_my_prize, anim = R.anim.casino_spin_anim, cooldown = 1000)
    private void onMyPrizeClick(View view) {
        showPresentTooltip(view, myPrizeName, myPrizeTexture, myPrizeRarity);
    }

    @ClickHandler(value = R.id.yandex_game4_all_prizes_btn, anim = R.anim.casino_spin_anim, cooldown = 1000)
    private void onShowAllPrizesClick(View view) {
        // The request carries no payload, and this screen closes without waiting for the answer.
        NvEventQueueActivity.sendRPC(new RpcMessage("yandex_getRatingsPrizes"));
        close();
    }

    private void showPresentTooltip(View anchor, String prizeName, String prizeTexture, int rarity) {
        // The old tooltip is dismissed first so that at most one is shown at a time.
        if (presentTooltip != null) {
            presentTooltip.dismiss();
            presentTooltip = null;
        }

        final Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity());
        builder.setLayout(R.layout.grand_anniversary_rating_tooltip);
        builder.anchor = anchor;
        builder.offset = ViewUtils.getDimension(R.dimen._3sdp);
        builder.cancelable = true;
        builder.dismissListener = new callbacks.ItemClickListener2(this, 7);

        presentTooltip = new Tooltip(builder);
        // The content views are looked up only after the Tooltip is built from the builder's
        // layout.
        AppCompatImageView targetImage = presentTooltip.contentView.findViewById(R.id.i_slot_image);
        AppCompatTextView targetName = presentTooltip.contentView.findViewById(R.id.item_name);
        final View targetRarity = presentTooltip.contentView.findViewById(R.id.item_rarity);

        targetName.setText(prizeName);
        // The rarity indexes GrandInventory.rarityColors, so it must be within that array's range.
        targetRarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[rarity]));
        ImageLoader.load(targetImage, prizeTexture);
        // Rather than showing the tooltip inside this call, a task is posted to the anchor's
        // message queue.
        anchor.post(new LeaderboardTooltipTask(this, 5));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_yandex_game4_leaderboard;
    }


    @Override
    public View getView() {
        return rootView;
    }
    @Override
    public void init(View root) {
        this.rootView = root;
        rootView.setOnTouchListener(new touch.ConsumeTouchListener(3));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, root);
        binding = viewBinder;

        adapter = new LeaderboardAdapter(new callbacks.AdapterCallback(this, 4));
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._2sdp)));


        ViewUtils.addToScreen(rootView);
    }
    @Override
    public void onDestroy() {
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        // Any open tooltip is dismissed too, so it does not outlive the screen.
        if (presentTooltip != null)
            presentTooltip.dismiss();
        ViewUtils.removeFromScreen(rootView);
    }

    public void setData(int dataCode, int myPlace, String myName, int myValue, String prizeName, String prizeTexture, int rarity, long remainingSeconds, List<? extends model.LeaderboardEntry> dataList) {
        // Any dataCode other than 0 leaves the whole screen unchanged, including the own prize
        // fields.
        if (dataCode != 0) return;
        myPlaceView.setText(String.valueOf(myPlace));
        myNameView.setText(myName);
        myValueView.setText(String.valueOf(myValue));
        myPrizeName = prizeName;
        myPrizeTexture = prizeTexture;
        myPrizeRarity = rarity;
        // Leftover seconds are dropped. For example, 7384 seconds gives 2 hours, and 7384 % 3600 =
        // 184, which / 60 gives 3 minutes.
        final long hours = remainingSeconds / 3600;
        final long mins = (remainingSeconds % 3600) / 60;
        final String txtTime = rootView.getContext().getString(R.string.yaa_game4_leaderboard_time_remaining_text, hours, mins);
        timeRemainingText.setText(txtTime);


        final LeaderboardAdapter adapter = this.adapter;
            // The adapter's own list is replaced in place, and then every row is refreshed.
            final ArrayList<model.LeaderboardEntry> data = adapter.items;
            data.clear();
            data.addAll(dataList);
            adapter.notifyDataSetChanged();

    }
}
