/*
 * Shows one vehicle's registration card: the constructor captures every value up front, and init
 * later fills the bound views from them once the layout has been inflated. A style flag read at
 * construction chooses the layout in getLayoutId, the active/inactive level drawables and the
 * style handed to the tuning adapter and the follow-up screen, so all of them stay consistent.
 * Each upgrade is shown twice, as level text and as a row of indicator images. Tapping a tuning
 * item dismisses this screen and opens a screen for disabling that item, and onDestroy releases
 * the view binding.
 */
package com.telvinia.cr.hud.docs;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringResources;

import bq.TuningItemsAdapter;

import coins.CoinsFormatter;

import com.telvinia.cr.hud.docs.view.GrandPtsDisableTuningItem;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.RegionUtils;
import com.nvidia.devtech.NvUtil;

import cq.ShopItem;

import java.util.List;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

public class GrandPTSv2 implements Screen {
    @BindView(R.id.pts_chip_lvl)
    public AppCompatTextView chipLvlView;
    @BindView(R.id.pts_nitro_lvl)
    public AppCompatTextView nitroLvlView;
    @BindView(R.id.pts_id)
    public AppCompatTextView idView;
    @BindView(R.id.pts_engine_lvl)
    public AppCompatTextView engineLvlView;
    @BindView(R.id.pts_hydraulic)
    public AppCompatTextView hydraulicView;
    @BindView(R.id.pts_transmission_lvl)
    public AppCompatTextView transmissionLvlView;
    @BindView(R.id.pts_owners)
    public AppCompatTextView ownersView;
    @BindView(R.id.pts_tuning_wrapper2)
    public ConstraintLayout tuningWrapperView;
    @BindView(R.id.pts_turbo_lvl)
    public AppCompatTextView turboLvlView;
    @BindView(R.id.pts_headlights_color)
    public AppCompatImageView colorView;
    @BindView(R.id.pts_brakes_lvl)
    public AppCompatTextView brakesLvlView;
    @BindView(R.id.pts_number)
    public AppCompatTextView numberView;
    @BindView(R.id.pts_tuning_items)
    public RecyclerView tuningItemsView;
    @BindView(R.id.pts_suspension_lvl)
    public AppCompatTextView suspensionLvlView;
    @BindView(R.id.pts_tires_lvl)
    public AppCompatTextView tiresLvlView;
    @BindView(R.id.pts_mileage)
    public AppCompatTextView mileageView;
    @BindView(R.id.pts_price)
    public AppCompatTextView priceView;
    @BindView(R.id.pts_name)
    public AppCompatTextView nameView;
    /**
     * Set in init and released in onDestroy; it stays null until init runs, which is why onDestroy
     * checks it.
     */
    private ViewBinder binding;
    private View view;
    private final String name;
    private final String number;
    private final int price;
    private final int mileage;
    private final int ownersCount;
    private final int accId;
    private final int engineLvl;
    private final int chipLvl;
    private final int transmissionLvl;
    private final int turbochargingLvl;
    private final int brakesLvl;
    private final int tiresLvl;
    private final int nitroLvl;
    private final int suspensionLvl;
    /**
     * Headlight colour channels; -1 in any of them means no colour is applied and the layout's
     * default tint is kept.
     */
    private final int lightColorR;
    private final int lightColorG;
    private final int lightColorB;
    private final boolean hydraulic;
    private final boolean showTuningPanel;
    private final List<ShopItem> tuningItems;
    private final boolean isDrom;

    public GrandPTSv2(String name,
            String number,
            int price,
            int mileage,
            int ownersCount,
            int accId,
            int engineLvl,
            int chipLvl,
            int transmissionLvl,
            int turbochargingLvl,
            int brakesLvl,
            int tiresLvl,
            int nitroLvl,
            int suspensionLvl,
            int lightColorR,
            int lightColorG,
            int lightColorB,
            boolean hydraulic,
            boolean showTuningPanel,
            List<ShopItem> tuningItems) {
        this.name = name;
        this.number = number;
        this.price = price;
        this.mileage = mileage;
        this.ownersCount = ownersCount;
        this.accId = accId;
        this.engineLvl = engineLvl;
        this.chipLvl = chipLvl;
        this.transmissionLvl = transmissionLvl;
        this.turbochargingLvl = turbochargingLvl;
        this.brakesLvl = brakesLvl;
        this.tiresLvl = tiresLvl;
        this.nitroLvl = nitroLvl;
        this.suspensionLvl = suspensionLvl;
        this.lightColorR = lightColorR;
        this.lightColorG = lightColorG;
        this.lightColorB = lightColorB;
        this.hydraulic = hydraulic;
        this.showTuningPanel = showTuningPanel;
        this.tuningItems = tuningItems;
        this.isDrom = !RegionUtils.isDefaultStyle();
        Log.d("GrandPTSv2", "isDrom: " + isDrom);
        Log.d("GrandPTSv2", "showTuningPanel: " + showTuningPanel);
        // tuningItems must not be null here, since its toString is called before anything else
        // uses the list.
        Log.d("GrandPTSv2", "tuningItems: " + tuningItems.toString());
    }

    @Override
    public int getLayoutId() {
        // Chosen from the flag captured at construction, so the layout always matches the
        // drawables picked in init.
        if(this.isDrom){
            return R.layout.grand_doc_pts_drom;
        }else
            return R.layout.grand_doc_pts;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void init(View view) {
        this.view = view;
        ViewBinder binding = new ViewBinder();
        // Fills every @BindView field from the inflated view; all later lines of init read those
        // fields, so binding has to come first.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        nameView.setText(name);
        // Price is written through CoinsFormatter with a space separator and the currency string
        // resource rather than plain setText.
        CoinsFormatter.setFormatted(price, new StringBuilder(), " ", R.string.currency_0, priceView);
        ownersView.setText(String.valueOf(ownersCount));
        numberView.setText(number);
        // Mileage is shown as the raw number, a space and the localized kilometre unit string.
        mileageView.setText(mileage + " " + StringResources.getString(R.string.km));

//        levels
        engineLvlView.setText(StringResources.formatString(R.string.pts_level, engineLvl));
        chipLvlView.setText(StringResources.formatString(R.string.pts_level, chipLvl));
        transmissionLvlView.setText(StringResources.formatString(R.string.pts_level, transmissionLvl));
        turboLvlView.setText(StringResources.formatString(R.string.pts_level, turbochargingLvl));
        brakesLvlView.setText(StringResources.formatString(R.string.pts_level, brakesLvl));
        tiresLvlView.setText(StringResources.formatString(R.string.pts_level, tiresLvl));
        nitroLvlView.setText(StringResources.formatString(R.string.pts_level, nitroLvl));
        suspensionLvlView.setText(StringResources.formatString(R.string.pts_level, suspensionLvl));

        // These calls look up containers through getView(), so they rely on this.view having been
        // assigned at the top of init.
        updateLevelVisual(R.id.pts_engine_container, engineLvl, isDrom);
        updateLevelVisual(R.id.pts_chip_container, chipLvl, isDrom);
        updateLevelVisual(R.id.pts_transmission_container, transmissionLvl, isDrom);
        updateLevelVisual(R.id.pts_turbo_container, turbochargingLvl, isDrom);
        updateLevelVisual(R.id.pts_brakes_container, brakesLvl, isDrom);
        updateLevelVisual(R.id.pts_tires_container, tiresLvl, isDrom);
        updateLevelVisual(R.id.pts_nitro_container, nitroLvl, isDrom);
        updateLevelVisual(R.id.pts_suspension_container, suspensionLvl, isDrom);

//        hydraulic
        if (hydraulic){
            // Hydraulics are a yes/no value: true shows the there_is string, false shows the no
            // string.
            hydraulicView.setText(R.string.there_is);
        }
        else
            hydraulicView.setText(R.string.no);

//        light color
        if(lightColorR != -1 && lightColorB != -1 && lightColorG != -1){
            colorView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(String.format("#%02x%02x%02x", lightColorR, lightColorG, lightColorB))));
        }

        idView.setText(GrandDocs.formatId(accId));

//        tuning items
        tuningWrapperView.setVisibility(showTuningPanel ? View.VISIBLE : View.GONE);

        // Tuning items scroll horizontally; the list is bound to the adapter even when the panel
        // above is hidden.
        tuningItemsView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The click callback routes through the static onTuningItem with this screen, and the
        // style flag is passed on so the item cells match the layout.
        tuningItemsView.setAdapter(new TuningItemsAdapter(tuningItems, item -> onTuningItem(this, item), isDrom));
    }

    @Override
    public void onDestroy() {
        if(binding != null)
            binding.unbind();
    }

    /**
     * Adapter-facing entry point that forwards a clicked item to the given screen instance.
     */
    public static void onTuningItem(GrandPTSv2 pts, ShopItem item){
        pts.openDisableTuning(item);
    }

    private void openDisableTuning(ShopItem item){
        // The current view is dismissed first, then the disable-tuning screen is constructed for
        // the clicked item with the same style flag.
        ViewUtils.dismiss(view);
        new GrandPtsDisableTuningItem(item, isDrom);
    }

    /**
     * Colours the indicator images inside the container levelId: the first level images get the
     * active drawable and the rest the inactive one, in child order. For level 3 with five images,
     * images 1–3 become active and 4–5 inactive; a level of 0 or less skips all work and leaves
     * every image as the layout defines it.
     */
    private void updateLevelVisual(int levelId, int level, boolean isDrom) {
        if(level > 0) {
            LinearLayoutCompat levelWrapper = getView().findViewById(levelId);
            int iteration = 0;
            for (int i = 0; i < levelWrapper.getChildCount(); i++) {
                View child = levelWrapper.getChildAt(i);
                // Only image children count toward iteration, so spacers or other views between
                // indicators don't shift the count.
                if (child instanceof AppCompatImageView) {
                    iteration++;
                    // A level above the number of images simply marks all of them active.
                    if (level >= iteration) {
                        child.setBackgroundResource(isDrom ? R.drawable.ic_drom_active_level : R.drawable.ic_active_level);
                    } else
                        child.setBackgroundResource(isDrom ? R.drawable.ic_drom_inactive_level : R.drawable.ic_inactive_level);
                }
            }
        }
    }
}
