/*
 * Shows two leaderboards, one for event type 0 (cakes) and one for every other type (postcards),
 * plus the player's own row for each and a progress bar with a row of prize icons. The constructor
 * registers the fragment with the EventBus, and onDestroy unregisters it. Pushed data reaches
 * setData and setProgress, which fill views and adapters that exist only after onViewCreated;
 * updates that arrive earlier are dropped by null guards. The own-prize fields and rating lists
 * stored by setData are read later by the click handlers that open the prize tooltip and the
 * all-prizes view.
 */
package com.telvinia.cr.events.anniversary.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.anniversary.views.GrandAnniversaryRatingAllPrizes;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import com.telvinia.cr.events.anniversary.adapters.RatingAdapter;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import com.telvinia.cr.events.anniversary.models.PrizeItem;
import models.RatingEntry;

import formatting.NumberFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import tooltip.Tooltip;

import decorations.GridSpacingDecoration;
import decorations.ItemOffsetDecoration;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "anniversaryRatings")
public class AnniversaryRatingsFragment extends Fragment {
    /**
     * Kept so onDestroyView can unbind what onViewCreated bound; it stays null if the view was
     * never created.
     */
    private ViewBinder binding;

    /**
     * At most one tooltip is kept open: showPresentTooltip dismisses the previous one, and the
     * dismiss listener clears this field.
     */
    private Tooltip presentTooltip;

    @BindView(R.id.ann_rating_cakes_rv)
    private RecyclerView cakesRv;
    @BindView(R.id.ann_rating_postcards_rv)
    private RecyclerView postcardsRv;

    @BindView(R.id.ann_rating_my_cakes_name)
    private AppCompatTextView myCakesName;
    @BindView(R.id.ann_rating_my_cakes_value)
    private AppCompatTextView myCakesValue;
    @BindView(R.id.ann_rating_my_cakes_top)
    private AppCompatTextView myCakesTop;
    @BindView(R.id.ann_rating_my_postcards_name)
    private AppCompatTextView myPostcardsName;
    @BindView(R.id.ann_rating_my_postcards_value)
    private AppCompatTextView myPostcardsValue;
    @BindView(R.id.ann_rating_my_postcards_top)
    private AppCompatTextView myPostcardsTop;

    @BindView(R.id.ann_rating_progress_bar)
    private ZzHorizontalProgressBar progressBar;
    @BindView(R.id.ann_rating_prizes)
    private LinearLayoutCompat prizesLayout;
    @BindView(R.id.ann_rating_progress_text)
    private AppCompatTextView progressText;

    /**
     * Copied from the latest setData call for each board and read by the present buttons; the
     * names are null and the rarities 0 until that board's first event.
     */
    private String myCakesPrizeName;
    private String myCakesTextureName;
    private int myCakesRarity;
    private String myPostcardsPrizeName;
    private String myPostcardsTextureName;
    private int myPostcardsRarity;

    private RatingAdapter cakesAdapter;
    private RatingAdapter postcardsAdapter;

    /**
     * These hold the same list objects passed to setData, not copies, and are null until each
     * board's first accepted event.
     */
    private List<RatingEntry> cakesRating;
    private List<RatingEntry> postcardsRating;

    /**
     * Turns a leaderboard row into a PrizeItem from its prize name, texture and rarity only; the
     * row's other values are dropped. addPostcardPrize below does the same.
     */
    public static void addCakePrize(ArrayList list, RatingEntry entry) {
        list.add(new PrizeItem(entry.prizeName, entry.textureName, entry.rarity));
    }
    public static void addPostcardPrize(ArrayList list, RatingEntry entry) {
        list.add(new PrizeItem(entry.prizeName, entry.textureName, entry.rarity));
    }
    /**
     * Only records an analytics event named for fetching ratings; it is called as the last step of
     * onViewCreated.
     */
    private void getData() {
        analytics.Analytics.track("anniversary_getRatingsData");
    }

    @Subscribe
    private void setData(int eventType, int myTop, String myPlayerName, int myScore, String myPrizeName, String myPrizeTextureName, int myPrizeRarity, List<RatingEntry> prizes) {
        // Type 0 fills the cakes board; any other value, negatives included, goes to postcards.
        if (eventType == 0) {
            // cakes

            if (myCakesTop == null || myCakesName == null || myCakesValue == null || cakesAdapter == null)
                return;
            // Stored only after the guard passes, so a dropped update leaves the previous list for
            // the all-prizes button.
            cakesRating = prizes;

            // A rank of -1 shows the list size with a plus sign: with 3 entries the label reads
            // "3+"; any other value is shown as-is. prizes must not be null.
            myCakesTop.setText(myTop == -1 ? prizes.size() + "+" : String.valueOf(myTop));
            myCakesName.setText(myPlayerName);
            myCakesValue.setText(NumberFormatter.format(myScore));
            myCakesPrizeName = myPrizeName;
            myCakesTextureName = myPrizeTextureName;
            myCakesRarity = myPrizeRarity;
            // The adapter keeps its own list, created in onViewCreated, so rows are replaced in
            // place and notifyDataSetChanged redraws the whole list.
            cakesAdapter.items.clear();
            cakesAdapter.items.addAll(prizes);
            cakesAdapter.notifyDataSetChanged();
        } else {
            // postcards

            if (myPostcardsTop == null || myPostcardsName == null || myPostcardsValue == null || postcardsAdapter == null)
                return;
            postcardsRating = prizes;

            // Same rank rule as the cakes board, e.g. 4 entries and rank -1 give "4+".
            myPostcardsTop.setText(myTop == -1 ? prizes.size() + "+" : String.valueOf(myTop));
            myPostcardsName.setText(myPlayerName);
            myPostcardsValue.setText(NumberFormatter.format(myScore));
            myPostcardsPrizeName = myPrizeName;
            myPostcardsTextureName = myPrizeTextureName;
            myPostcardsRarity = myPrizeRarity;
            postcardsAdapter.items.clear();
            postcardsAdapter.items.addAll(prizes);
            postcardsAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    private void setProgress(int current, int max, List<PrizeItem> allPrizes) {
        // Before onViewCreated binds these views, the whole progress event is ignored.
        if (progressText == null || progressBar == null || prizesLayout == null)
            return;

        // With current 12 and max 20 the label reads "12/20", using the default locale's digits.
        progressText.setText(String.format(Locale.getDefault(),"%d/%d", current, max));
        // The maximum is set before the current value and invalidate asks for a redraw.
        progressBar.setMax(max);
        progressBar.setProgress(current);
        progressBar.invalidate();

        // Old icons are removed first, so repeated events replace the row instead of adding to it;
        // each prize then gets one 30sdp square icon with a 5sdp left margin, in list order.
        prizesLayout.removeAllViews();
        allPrizes.forEach(prize -> {
            ViewGroup.MarginLayoutParams params = new LinearLayoutCompat.LayoutParams(ViewUtils.getPixelSize(R.dimen._30sdp), ViewUtils.getPixelSize(R.dimen._30sdp));
            params.setMargins(ViewUtils.getPixelSize(R.dimen._5sdp), 0, 0, 0);

            // The icon is built with the activity from NvUtil rather than the fragment's own
            // context.
            AppCompatImageView icon = new AppCompatImageView(NvUtil.getInstance().getActivity(), null);
            icon.setLayoutParams(params);
            ImageLoader.loadTexture(icon, prize.textureName);
            prizesLayout.addView(icon);
        });
    }

    @ClickHandler(value = R.id.ann_rating_all_prizes_btn, anim = 2130771986, cooldown = 1000)
    private void onAllPrizesBtnClick(View v) {
        // Fresh lists are built on every click from the stored ratings, one PrizeItem per
        // leaderboard row, and handed to GrandAnniversaryRatingAllPrizes, whose constructor is the
        // only call made on it.
        ArrayList<PrizeItem> cakePrizes = new ArrayList<>();
        ArrayList<PrizeItem> postcardPrizes = new ArrayList<>();

        // Both lists come only from setData; a type with no event yet contributes no prizes.
        if (cakesRating != null)
            cakesRating.forEach(d -> addCakePrize(cakePrizes, d));
        if (postcardsRating != null)
            postcardsRating.forEach(d -> addPostcardPrize(postcardPrizes, d));

        new GrandAnniversaryRatingAllPrizes(cakePrizes, postcardPrizes);
    }

    @ClickHandler(value = R.id.ann_rating_my_cakes_present_btn, anim = 2130771986, cooldown = 1000)
    private void onMyCakesPresentBtnClick(View v) {
        // The own prize is wrapped in a RatingEntry with rank 0, an empty name and score 0;
        // showPresentTooltip reads only the prize name, texture and rarity.
        showPresentTooltip(v, new RatingEntry(0, "", 0, myCakesPrizeName, myCakesTextureName, myCakesRarity));
    }

    @ClickHandler(value = R.id.ann_rating_my_postcards_present_btn, anim = 2130771986, cooldown = 1000)
    private void onMyPostcardsPresentBtnClick(View v) {
        showPresentTooltip(v, new RatingEntry(0, "", 0, myPostcardsPrizeName, myPostcardsTextureName, myPostcardsRarity));
    }

    /**
     * Shared by both own-prize buttons and by both adapters' row callbacks.
     */
    private void showPresentTooltip(View target, RatingEntry prize) {
        // Closes any tooltip that is still open, so a second tap never leaves two of them on
        // screen.
        if (presentTooltip != null) {
            presentTooltip.dismiss();
            presentTooltip = null;
        }
        Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity());
        builder.setLayout(R.layout.grand_anniversary_rating_tooltip);
        builder.anchor = target;
        builder.offset = ViewUtils.getPixelSize(R.dimen._3sdp);
        builder.cancelable = true;
        // Clears the field when the tooltip closes by itself, so the next call skips the dismiss.
        builder.dismissListener = () -> presentTooltip = null;
        presentTooltip = new Tooltip(builder);
        AppCompatImageView image = presentTooltip.contentView.findViewById(R.id.i_slot_image);
        AppCompatTextView name = presentTooltip.contentView.findViewById(R.id.item_name);
        View rarity = presentTooltip.contentView.findViewById(R.id.item_rarity);
        name.setText(prize.prizeName);
        // The rarity is used directly as an index into GrandInventory.rarityColors, so it must lie
        // within that array's bounds.
        rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[prize.rarity]));
        ImageLoader.loadTexture(image, prize.textureName);
        // Show once the anchor view has been laid out
        target.post(() -> presentTooltip.show());
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no default creation extras for view models created from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Registering here keeps the subscription for the fragment's whole life, until onDestroy,
     * while views exist only between onViewCreated and onDestroyView; events outside that window
     * meet the null guards.
     */
    public AnniversaryRatingsFragment() {
        super(R.layout.grand_anniversary_rating_fragment);
        EventBus.getInstance().register(this);

        // Sample payloads for the setData and setProgress events; they are built but never dispatched
        Arrays.asList(
                new Pair<>("anniversaryRatings_setData", Arrays.asList(0, 2, "Sample_Two", 123, "Test Prize (3270)", "veh_3270", 2, Arrays.asList(
                        new RatingEntry(1, "Sample_One", 231, "Test Prize 1 (603)", "veh_603", 2),
                        new RatingEntry(2, "Sample_Two", 123, "Test Prize (3270)", "veh_3270", 2),
                        new RatingEntry(3, "Sample_Three", 94, "Test Prize 2 (3259)", "veh_3259", 2),
                        new RatingEntry(4, "Sample_Four", 12, "Test Prize 3 (3257)", "veh_3257", 2)
                ))),
                new Pair<>("anniversaryRatings_setData", Arrays.asList(1, -1, "Sample_Two", 13, "Test Prize 5 (3157)", "veh_3157", 2, Arrays.asList(
                        new RatingEntry(1, "Sample_One", 231, "Test Prize 1 (3184)", "veh_3184", 2),
                        new RatingEntry(2, "Sample_Four", 123, "Test Prize 2 (3257)", "veh_3257", 2),
                        new RatingEntry(3, "Sample_Three", 94, "Test Prize 3 (603)", "veh_603", 2)
                ))),
                new Pair<>("anniversaryRatings_setProgress", Arrays.asList(
                        12,
                        20,
                        Arrays.asList(
                                new PrizeItem("Test Prize 1 (3184)", "veh_3184", 2),
                                new PrizeItem("Test Prize 2 (3257)", "veh_3257", 2),
                                new PrizeItem("Test Prize 3 (603)", "veh_603", 2)
                        )
                ))
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binder gets the activity, the fragment and its root view; the @BindView fields are
        // used right after this, so binding must come before the adapters are attached.
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;

        // Both adapters start empty and are filled by setData; a row callback passes the tapped
        // view and its entry to showPresentTooltip, and each board uses its own icon drawable.
        cakesAdapter = new RatingAdapter(new ArrayList<>(), pair -> showPresentTooltip(pair.first, pair.second), R.drawable.ic_anniversary);
        postcardsAdapter = new RatingAdapter(new ArrayList<>(), pair -> showPresentTooltip(pair.first, pair.second), R.drawable.ic_postcard_currency);

        this.cakesRv.setAdapter(cakesAdapter);
        // Both lists get the same spacing: 2sdp at the top, 7sdp at the bottom and 2sdp between
        // grid items.
        this.cakesRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.TOP, ViewUtils.getPixelSize(R.dimen._2sdp)));
        this.cakesRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.BOTTOM, ViewUtils.getPixelSize(R.dimen._7sdp)));
        this.cakesRv.addItemDecoration(new GridSpacingDecoration(ViewUtils.getPixelSize(R.dimen._2sdp)));

        this.postcardsRv.setAdapter(postcardsAdapter);
        this.postcardsRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.TOP, ViewUtils.getPixelSize(R.dimen._2sdp)));
        this.postcardsRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.BOTTOM, ViewUtils.getPixelSize(R.dimen._7sdp)));
        this.postcardsRv.addItemDecoration(new GridSpacingDecoration(ViewUtils.getPixelSize(R.dimen._2sdp)));

        // Runs last, once the adapters that setData checks for already exist.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is null when onViewCreated never ran, so there is nothing to unbind.
        if (this.binding != null)
            this.binding.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in the constructor, ending event delivery to this fragment.
        EventBus.getInstance().unregister(this);
    }
}
