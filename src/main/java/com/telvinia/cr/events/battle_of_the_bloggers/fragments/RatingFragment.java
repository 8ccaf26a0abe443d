/*
 * Shows the bloggers-battle leaderboard with two switchable ratings and the player's own row on a
 * card. fetchData records the chosen rating, sets isLoading, adjusts the column headers, swaps in
 * the loading container and emits an event carrying the rating index. The subscribed setData fills
 * the own-row card, stores its prize, replaces the adapter items, reveals the list and clears
 * isLoading. Tab taps are ignored while a load is pending. Prize tooltips open from the own-row
 * present button or from an adapter row, and the rewards button sends an RPC for the rating last
 * fetched.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.RatingAdapter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.inventory.GrandInventory;
import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import decorations.GridSpacingDecoration;

import formatting.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

import model.RatingEntry;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import tooltip.Tooltip;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "bloggersBattleRating")
public class RatingFragment extends Fragment {
    @BindView(R.id.botb_rating_my_place)
    private AppCompatTextView myPlaceView;
    @BindView(R.id.botb_rating_my_name)
    private AppCompatTextView myNameView;
    @BindView(R.id.botb_rating_my_command_name)
    private AppCompatTextView myCommandNameView;
    @BindView(R.id.botb_rating_my_server_name)
    private AppCompatTextView myServerNameView;
    @BindView(R.id.botb_rating_my_score)
    private AppCompatTextView myScoreView;
    @BindView(R.id.botb_my_rating_card)
    private MaterialCardView myRatingCard;
    @BindView(R.id.botb_rating_my_command_image)
    private AppCompatImageView myCommandImageView;

    @BindView(R.id.botb_rating_recycler)
    private RecyclerView recyclerView;
    @BindView(R.id.botb_rating_loading_container)
    private View loadingContainer;
    @BindView(R.id.botb_rating_main_container)
    private View mainContainer;

    @BindView({R.id.botb_rating_one, R.id.botb_rating_two})
    private List<View> tabViews;

    @BindView(R.id.botb_rating_server)
    private AppCompatTextView serverHeaderView;
    @BindView(R.id.botb_rating_value_text)
    private AppCompatTextView valueHeaderView;

    /**
     * Own-row prize from the latest setData, kept so the present button can open its tooltip
     * later. The defaults apply if it is tapped before any data arrives.
     */
    private String myPrizeTexture = "";
    private String myPrizeName = "";
    private int myPrizeRarity = 0;
    /**
     * Index of the rating last requested by fetchData: 0 for the first tab, 1 for the second.
     * showRewards sends it.
     */
    private int currentRating = 0;

    private ViewBinder binding;
    private RatingAdapter adapter;
    /**
     * At most one tooltip is held. It is replaced on each new tooltip, cleared by the dismiss
     * listener, and hidden in onDestroyView.
     */
    private Tooltip presentTooltip;
    /**
     * Set by fetchData and cleared at the end of setData. While true, tab clicks are dropped, so a
     * second request cannot start before the first reply is shown.
     */
    private boolean isLoading = false;


    public RatingFragment() {
        super(R.layout.grand_battle_of_the_bloggers_rating_fragment);
    }

    @ClickHandler(
            value = {R.id.botb_rating_one, R.id.botb_rating_two},
            anim = 2130771986,
            cooldown = 1000
    )
    private void onTabBtnClick(View view) {

        if (isLoading) {
            return;
        }
        // Empties the list before the new request so rows from the previous rating are not shown
        // under the new tab.
        adapter.items.clear();
        adapter.items.addAll(new ArrayList<>());
        adapter.notifyDataSetChanged();
        // Every tab is reset to grey first, then the tapped one is highlighted in yellow, so
        // exactly one tab is marked.
        tabViews.forEach(RatingFragment::resetTabBackground);
        view.setBackgroundColor(0xFFFFC821);

        int viewId = view.getId();
        if (viewId == R.id.botb_rating_one) {
            fetchData(0);
        } else if (viewId == R.id.botb_rating_two) {
            fetchData(1);
        }
    }

    @ClickHandler(
            value = R.id.botb_rating_my_present_btn,
            anim = 2130771986,
            cooldown = 1000
    )
    private void onPresentBtnClick(View view) {
        showPresentTooltip(view, myPrizeName, myPrizeTexture, myPrizeRarity);
    }


    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    private static void resetTabBackground(View v) {
        v.setBackgroundColor(0xFFE3E3E3);
    }

    /**
     * Every step after the assignment is null-guarded, so it can run before or after views are
     * bound without throwing.
     */
    private void fetchData(int rating) {

        this.currentRating = rating;

        isLoading = true;

        if (serverHeaderView != null && valueHeaderView != null) {
            // Rating 0 hides the server column and labels the value column with tube coins. Rating
            // 1 shows the server column and uses the generic value label.
            serverHeaderView.setVisibility(rating == 0 ? View.GONE : View.VISIBLE);
            valueHeaderView.setText(rating == 0 ? R.string.rating_tube_coins : R.string.rating_value);
        }

        // The own-row card stays hidden until setData supplies fresh values for it.
        if (myRatingCard != null) {
            myRatingCard.setVisibility(View.GONE);
        }


        if (loadingContainer != null && mainContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
        }

        // Carries the rating index with the request event, so the reply to setData belongs to that
        // rating.
        Analytics.trackEvent(rating, "bloggersBattle_getRatingsData");
    }

    /**
     * Reply to fetchData: shows the own row and the list and ends the loading state. The rank
     * argument is what fills the place view.
     */
    @Subscribe
    private void setData(int place, int rank, String name, String commandImage, String commandName,
                         String prizeTexture, String prizeName, int prizeRarity,
                         String serverName, int score, List<RatingEntry> entries) {

        if (myRatingCard != null) {
            myRatingCard.setVisibility(View.VISIBLE);
        }

        if (loadingContainer != null && mainContainer != null) {
            loadingContainer.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
        }

        // Stored for onPresentBtnClick rather than shown here, so the present button always opens
        // the prize from the most recent reply.
        this.myPrizeTexture = prizeTexture;
        this.myPrizeName = prizeName;
        this.myPrizeRarity = prizeRarity;

        myPlaceView.setText(NumberFormatter.format(rank));
        myNameView.setText(name);
        myCommandNameView.setText(commandName);
        myServerNameView.setText(serverName);
        myScoreView.setText(NumberFormatter.format(score));

        ImageLoader.load(myCommandImageView, commandImage);
        adapter.items.clear();
        adapter.items.addAll(entries);
        adapter.notifyDataSetChanged();
        // Cleared last, so tabs unlock only after the new rows are in the adapter.
        isLoading = false;
    }

    /**
     * Requires adapter to exist already; onViewCreated creates it just before this call.
     */
    private void setupRecyclerView() {
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._2sdp)));
    }

    /**
     * Hides any open tooltip first so only one is on screen. Its rarity is used directly as an
     * index into GrandInventory.rarityColors.
     */
    private void showPresentTooltip(View anchor, String name, String textureName, int rarity) {
        if (presentTooltip != null) {
            presentTooltip.hide();
            presentTooltip = null;
        }

        Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity());
        builder.setLayout(R.layout.grand_anniversary_rating_tooltip);
        builder.anchor = anchor;
        builder.offset = ViewUtils.dimenToPx(R.dimen._3sdp);
        builder.cancelable = true;
        // Dropping the reference on dismiss keeps the next showPresentTooltip from hiding a
        // tooltip that is already gone.
        builder.dismissListener = () -> clearPresentTooltip(this);

        presentTooltip = new Tooltip(builder);

        AppCompatImageView imageView = presentTooltip.contentView.findViewById(R.id.i_slot_image);
        TextView nameView = presentTooltip.contentView.findViewById(R.id.item_name);
        View rarityView = presentTooltip.contentView.findViewById(R.id.item_rarity);

        nameView.setText(name);
        rarityView.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[rarity]));
        ImageLoader.load(imageView, textureName);
        // This show is posted to the anchor's message queue, so it runs after this method
        // returns.
        anchor.post(() -> showTooltipView(this));
    }

    @ClickHandler(
            value = R.id.botb_rating_rewards_btn,
            anim = 2130771986,
            cooldown = 1000
    )
    private void showRewards(View view) {
        // Requests the reward list for whichever rating was last fetched, not for the highlighted
        // tab if the two differ.
        RpcMessage message = new RpcMessage("bloggersBattle_getRatingRewards");
        message.putInt(currentRating);
        NvEventQueueActivity.sendRPC(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);

        if (binding != null) binding.unbind();

        // Hides a tooltip still on screen so it does not outlive the fragment's view.
        if (presentTooltip != null) {
            presentTooltip.hide();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // Row taps in the adapter route back through onPresentPairChosen with the tapped view and
        // its entry.
        adapter = new RatingAdapter(new ArrayList<>(), pair -> onPresentPairChosen(this, pair));

        setupRecyclerView();
        // The first rating is loaded on every view creation, independent of which tab was last
        // selected.
        fetchData(0);
    }

    public static void showTooltipView(RatingFragment fragment) {
        fragment.presentTooltip.show();
    }

    public static void clearPresentTooltip(RatingFragment fragment) {
        fragment.presentTooltip = null;
    }

    /**
     * Anchors the tooltip to the tapped row view and takes the name, texture and rarity from that
     * row's entry.
     */
    public static void onPresentPairChosen(RatingFragment fragment, Pair<View, RatingEntry> pair) {
        fragment.showPresentTooltip(pair.first, pair.second.prizeName, pair.second.prizeTexture, pair.second.prizeRarity);
    }
}
