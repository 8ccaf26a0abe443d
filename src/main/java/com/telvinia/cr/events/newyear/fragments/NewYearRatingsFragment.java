/*
 * Shows the New Year event rating screen: a progress bar with prize icons, the viewer's own place,
 * name and score, and a grid of ranked rows with their prizes. Data arrives through the two
 * @Subscribe handlers. setData fills the viewer's row and the adapter, and setProgress redraws the
 * bar and the prize icons. Button and row taps open either the all-prizes view or a single tooltip
 * showing one prize. The tooltip is built from the stored list and prize fields. The event-bus
 * subscription lasts from construction to onDestroy, so handlers can run while no view exists.
 */
package com.telvinia.cr.events.newyear.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import bn.RatingAdapter;

import cn.PrizeItem;
import cn.RatingEntry;

import analytics.Analytics;
import com.telvinia.cr.events.newyear.views.GrandNewYearRatingAllPrizes;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import formatting.NumberFormatter;

import tooltip.Tooltip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

import decorations.GridSpacingDecoration;
import decorations.ItemOffsetDecoration;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "newyearRatings")
public class NewYearRatingsFragment extends Fragment {
    @BindView(R.id.ny_rating_prizes)
    private LinearLayoutCompat prizesLayout;
    @BindView(R.id.ny_rating_progress_text)
    private AppCompatTextView progressText;
    @BindView(R.id.ny_rating_progress_bar)
    private ZzHorizontalProgressBar progressBar;
    @BindView(R.id.ny_rating_my_cakes_top)
    private AppCompatTextView myTop;
    @BindView(R.id.ny_rating_my_cakes_name)
    private AppCompatTextView myName;
    @BindView(R.id.ny_rating_my_cakes_value)
    private AppCompatTextView myValue;
    @BindView(R.id.ny_rating_rv)
    private RecyclerView cakesRv;

    private RatingAdapter ratingAdapter;
    private ViewBinder binding;
    /**
     * Holds the last list accepted by setData. The all-prizes button builds its prize list from
     * it, so until data arrives that list is empty.
     */
    private List<RatingEntry> ratingList = new ArrayList<>();
    /**
     * myPrizeName, myTextureName and myRarity describe the viewer's own prize for the present
     * button. They stay null, null and 0 until a setData call gets past its checks.
     */
    private String myPrizeName;
    private String myTextureName;
    private int myRarity;
    /**
     * The one tooltip open at a time, or null. showPresentTooltip hides it before building
     * another, and its dismiss listener clears it.
     */
    private Tooltip presentTooltip;

    public NewYearRatingsFragment() {
        super(R.layout.grand_new_year_rating_fragment);
        // Registering at construction and unregistering only in onDestroy means events can arrive
        // before onViewCreated or after onDestroyView. The handlers' null checks cover those gaps.
        EventBus.getInstance().register(this);
        // Sample payloads for local testing; built but never dispatched.
        Arrays.asList(
                new Pair<>("newyearRatings_setData",
                            Arrays.asList(
                                    0,
                                    2,
                                    "Test_Bravo",
                                    123,
                                    "Test Prize (3270)",
                                    "veh_3270",
                                    2,
                                    Arrays.asList(
                                            new RatingEntry(1, "Test_Alpha", 231, "Test Prize 1 (603)", "veh_603", 2),
                                            new RatingEntry(2, "Test_Bravo", 123, "Test Prize (3270)", "veh_3270", 2),
                                            new RatingEntry(3, "Test_Charlie", 94, "Test Prize 2 (3259)", "veh_3259", 2),
                                            new RatingEntry(4, "Test_Delta", 12, "Test Prize 3 (3257)", "veh_3257", 2),
                                            new RatingEntry(5, "Test_Bravo", 12, "Test Prize 4 (3259)", "veh_3259", 2),
                                            new RatingEntry(6, "Test_Charlie", 12, "Test Prize 5 (3257)", "veh_3257", 2),
                                            new RatingEntry(7, "Test_Bravo", 12, "Test Prize 6 (3270)", "veh_3270", 2),
                                            new RatingEntry(8, "Test_Alpha", 12, "Test Prize 7 (603)", "veh_603", 2)
                                    )
                            )
                ),
                new Pair<>("newyearRatings_setProgress",
                        Arrays.asList(
                                12,
                                20,
                                Arrays.asList(
                                        new PrizeItem("Test Prize 1 (3184)", "veh_3184", 2),
                                        new PrizeItem("Test Prize 2 (3257)", "veh_3257", 2),
                                        new PrizeItem("Test Prize 3 (603)", "veh_603", 2)
                                )
                        )
                )
        );
    }

    private void getData() {
        // Only tracks the named analytics event; nothing is read back in this method.
        Analytics.track("newyear_getRatingsData");
    }

    @ClickHandler(value = R.id.ny_rating_all_prizes_btn, anim = R.anim.arena_button_click, cooldown = 1000)
    private void onAllPrizesBtnClick(View ignored) {
        final ArrayList<PrizeItem> prizeItems = new ArrayList<>();
        // Makes one PrizeItem per rating entry, in list order and keeping duplicates, then hands
        // the list to the all-prizes view.
        ratingList.forEach(ratingEntry -> addPrizeToList(prizeItems, ratingEntry));
        new GrandNewYearRatingAllPrizes(prizeItems);
    }

    @ClickHandler(value = R.id.ny_rating_my_cakes_present_btn, anim = R.anim.arena_button_click, cooldown = 1000)
    private void onMyCakesPresentBtnClick(View v) {
        // Wraps the viewer's stored prize in a placeholder entry (place 0, empty name, value 0),
        // since the tooltip reads only prizeName, textureName and rarity.
        showPresentTooltip(v, new RatingEntry(0, "", 0, myPrizeName, myTextureName, myRarity));
    }

    @Subscribe
    private void setData(int status, int myPlace, String myName, int myValue, String myPrizeName,
                         String myTexture, int myRarity, List<RatingEntry> ratingList) {
        // A nonzero status discards the whole payload. The second check drops data that arrives
        // before the views are bound and the adapter is built.
        if (status != 0) return;
        if (this.myTop == null || this.myName == null ||
            this.myValue == null || this.ratingAdapter == null) return;
        // The caller's list is kept by reference, so later changes to it are seen by the
        // all-prizes button.
        this.ratingList = ratingList;
        // A place of -1 shows the list size plus "+". For example, with 8 entries and place -1 the
        // text is "8+"; with place 2 it is "2".
        this.myTop.setText(myPlace == -1 ? ratingList.size() + "+" : String.valueOf(myPlace));
        this.myName.setText(myName);
        this.myValue.setText(NumberFormatter.format(myValue));
        this.myPrizeName = myPrizeName;
        this.myTextureName = myTexture;
        this.myRarity = myRarity;
        // The adapter's own list is refilled in place rather than replaced, then fully redrawn.
        ratingAdapter.items.clear();
        ratingAdapter.items.addAll(ratingList);
        ratingAdapter.notifyDataSetChanged();
    }

    @Subscribe
    private void setProgress(int currentProgress, int maxProgress, List<PrizeItem> prizes) {
        if (progressText == null || this.progressBar == null || this.prizesLayout == null) return;
        // Formats with the default locale, e.g. 12 and 20 become "12/20".
        progressText.setText(String.format(Locale.getDefault(), "%d/%d",currentProgress, maxProgress));
        progressBar.setMax(maxProgress);
        progressBar.setProgress(currentProgress);
        progressBar.invalidate();

        // Old icons are removed first, so each call replaces the row instead of appending to it.
        // One icon is then added per prize, in list order.
        prizesLayout.removeAllViews();
        prizes.forEach(item -> addPrizeView(item));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty extras instead of the default set built from the fragment's state.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = new ViewBinder();
        // Binding must come first because cakesRv and the other @BindView fields are read right
        // after.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        final ArrayList<RatingEntry> ratingEntries = new ArrayList<>();
        // The adapter starts empty and setData fills it. A row request arrives as a (view, entry)
        // pair and opens that entry's tooltip anchored to the view.
        this.ratingAdapter = new RatingAdapter(pair -> onPresentTooltipRequested(pair),
                                               ratingEntries);
        cakesRv.setAdapter(ratingAdapter);
        // Three decorations stack: a 2sdp top offset, a 7sdp bottom offset, and 2sdp grid spacing.
        cakesRv.addItemDecoration(new ItemOffsetDecoration(
                ItemOffsetDecoration.Edge.TOP,
                ViewUtils.dimenToPx(R.dimen._2sdp)
        ));
        cakesRv.addItemDecoration(new ItemOffsetDecoration(
                ItemOffsetDecoration.Edge.BOTTOM,
                ViewUtils.dimenToPx(R.dimen._7sdp)
        ));
        cakesRv.addItemDecoration(new GridSpacingDecoration(
                ViewUtils.dimenToPx(R.dimen._2sdp)
        ));
        // Runs last, after the adapter that setData requires has been created.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null if no view was ever created.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription begun in the constructor.
        EventBus.getInstance().unregister(this);
    }

    private void showPresentTooltip(final View anchor, final RatingEntry ratingEntry) {
        // Only one tooltip is kept. Opening a new one hides the current one and drops the
        // reference first.
        if (presentTooltip != null) {
            presentTooltip.hide();
            presentTooltip = null;
        }

        Tooltip.TooltipBuilder tooltipBuilder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity());
        tooltipBuilder.setLayout(R.layout.grand_new_year_rating_tooltip);
        tooltipBuilder.anchor = anchor;
        tooltipBuilder.offset = ViewUtils.dimenToPx(R.dimen._3sdp);
        tooltipBuilder.cancelable = true;
        // Dismissal nulls the field, so the next open does not try to hide a tooltip that is
        // already gone.
        tooltipBuilder.dismissListener = () -> clearPresentTooltip();
        this.presentTooltip = new Tooltip(tooltipBuilder);
        AppCompatImageView prizeImage = this.presentTooltip.contentView.findViewById(R.id.i_slot_image);
        AppCompatTextView prizeName = this.presentTooltip.contentView.findViewById(R.id.item_name);
        View prizeRarity = this.presentTooltip.contentView.findViewById(R.id.item_rarity);
        prizeName.setText(ratingEntry.prizeName);
        // rarity is used directly as an index into rarityColors, so it must lie within that
        // array's bounds.
        prizeRarity.setBackgroundTintList(ColorStateList.valueOf(
                GrandInventory.rarityColors[ratingEntry.rarity]
        ));
        ImageLoader.load(prizeImage, ratingEntry.textureName);

        // Show once the anchor has been laid out.
        anchor.post(() -> displayPresentTooltip());
    }

    private void clearPresentTooltip() {
        this.presentTooltip = null;
    }

    private void displayPresentTooltip() {
        presentTooltip.show();
    }

    private void addPrizeView(PrizeItem item) {
        // Each prize gets a new 30sdp square image with a 5sdp left margin.
        final LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                ViewUtils.dimenToPx(R.dimen._30sdp),
                ViewUtils.dimenToPx(R.dimen._30sdp)
        );
        layoutParams.setMargins(
                ViewUtils.dimenToPx(R.dimen._5sdp),
                0, 0, 0
        );
        final AppCompatImageView view = new AppCompatImageView(NvUtil.getInstance().getActivity(), null);
        view.setLayoutParams(layoutParams);
        ImageLoader.load(view, item.textureName);
        prizesLayout.addView(view);
    }

    private static void addPrizeToList(ArrayList<PrizeItem> prizeItems, RatingEntry ratingEntry) {
        prizeItems.add(
                new PrizeItem(
                        ratingEntry.prizeName,
                        ratingEntry.textureName,
                        ratingEntry.rarity
                )
        );
    }

    private void onPresentTooltipRequested(Pair<View, RatingEntry> result) {
        // first is the anchor view from the adapter; second is the tapped row's entry.
        showPresentTooltip(result.first, result.second);
    }
}
