/*
 * Shows a vehicle document with a name, plate number, price, mileage, owner count, account id,
 * eight upgrade levels, a hydraulics flag and a headlight color. The constructor only stores the
 * values. init binds the annotated views and writes each value as text. It then recolors the level
 * images inside each upgrade container through updateLevelVisual, and tints the headlight swatch
 * when a color is given. onDestroy releases the binding.
 */
package com.telvinia.cr.hud.docs;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import coins.CoinsFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import strings.StringResources;

public class GrandPTS implements Screen {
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
     * Headlight color channels. A value of -1 in any of the three skips the tint, so the swatch
     * keeps whatever the layout sets.
     */
    private final int lightColorR;
    private final int lightColorG;
    private final int lightColorB;
    private final boolean hydraulic;
    private View view;
    private ViewBinder binding;
    @BindView(R.id.pts_name)
    public AppCompatTextView nameView;
    @BindView(R.id.pts_id)
    public AppCompatTextView idView;
    @BindView(R.id.pts_number)
    public AppCompatTextView numberView;
    @BindView(R.id.pts_price)
    public AppCompatTextView priceView;
    @BindView(R.id.pts_owners)
    public AppCompatTextView ownersView;
    @BindView(R.id.pts_mileage)
    public AppCompatTextView mileageView;
    @BindView(R.id.pts_engine_lvl)
    public AppCompatTextView engineLvlView;
    @BindView(R.id.pts_chip_lvl)
    public AppCompatTextView chipLvlView;
    @BindView(R.id.pts_transmission_lvl)
    public AppCompatTextView transmissionLvlView;
    @BindView(R.id.pts_turbo_lvl)
    public AppCompatTextView turboLvlView;
    @BindView(R.id.pts_brakes_lvl)
    public AppCompatTextView brakesLvlView;
    @BindView(R.id.pts_tires_lvl)
    public AppCompatTextView tiresLvlView;
    @BindView(R.id.pts_nitro_lvl)
    public AppCompatTextView nitroLvlView;
    @BindView(R.id.pts_suspension_lvl)
    public AppCompatTextView suspensionLvlView;
    @BindView(R.id.pts_hydraulic)
    public AppCompatTextView hydraulicView;
    @BindView(R.id.pts_headlights_color)
    public AppCompatImageView colorView;


    /**
     * The signature is long and positional: the light channels come in R, G, B order and hydraulic
     * comes last. Swapping two int arguments still compiles and shows the wrong data.
     */
    public GrandPTS(String name, String number, int price, int mileage, int owners, int id,
                    int engineLvl, int chipLvl, int transmissionLvl, int turbochargingLvl, int brakesLvl, int tiresLvl,
                    int nitroLvl, int suspensionLvl, int lightColorR, int lightColorG, int lightColorB, boolean hydraulic){
        this.name = name;
        this.number = number;
        this.price = price;
        this.mileage = mileage;
        this.ownersCount = owners;
        this.accId = id;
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
    }

    @Override
    public int getLayoutId(){
        return R.layout.grand_doc_pts;
    }

    @Override
    public View getView(){
        return view;
    }

    @Override
    public void init(View view){
        this.view = view;
        ViewBinder binder = new ViewBinder();
        // Binding must come first, because ViewBinder fills every view field used below.
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        nameView.setText(name);
        // The price goes to CoinsFormatter along with a fresh StringBuilder, a space string, the
        // currency_0 resource and priceView.
        CoinsFormatter.setFormatted(price, new StringBuilder(), " ", R.string.currency_0, priceView);
        ownersView.setText(String.valueOf(ownersCount));
        numberView.setText(number);
        // Mileage is joined to the km string with a space, so 1500 shows as "1500 " followed by
        // that text.
        mileageView.setText(mileage + " " + StringResources.get(R.string.km));
        // Each level label comes from the pts_level format resource, with the level as its
        // argument.
        engineLvlView.setText(StringResources.format(R.string.pts_level, engineLvl));
        chipLvlView.setText(StringResources.format(R.string.pts_level, chipLvl));
        transmissionLvlView.setText(StringResources.format(R.string.pts_level, transmissionLvl));
        turboLvlView.setText(StringResources.format(R.string.pts_level, turbochargingLvl));
        brakesLvlView.setText(StringResources.format(R.string.pts_level, brakesLvl));
        tiresLvlView.setText(StringResources.format(R.string.pts_level, tiresLvl));
        nitroLvlView.setText(StringResources.format(R.string.pts_level, nitroLvl));
        suspensionLvlView.setText(StringResources.format(R.string.pts_level, suspensionLvl));

        // These calls run after the view is stored, because updateLevelVisual looks up containers
        // through getView().
        updateLevelVisual(R.id.pts_engine_container, engineLvl);
        updateLevelVisual(R.id.pts_chip_container, chipLvl);
        updateLevelVisual(R.id.pts_transmission_container, transmissionLvl);
        updateLevelVisual(R.id.pts_turbo_container, turbochargingLvl);
        updateLevelVisual(R.id.pts_brakes_container, brakesLvl);
        updateLevelVisual(R.id.pts_tires_container, tiresLvl);
        updateLevelVisual(R.id.pts_nitro_container, nitroLvl);
        updateLevelVisual(R.id.pts_suspension_container, suspensionLvl);

        // Here setText takes the resource id directly, instead of going through StringResources as
        // the other labels do.
        if (hydraulic) hydraulicView.setText(R.string.there_is);
        else hydraulicView.setText(R.string.no);

        if (lightColorR != -1 && lightColorB != -1 && lightColorG != -1){
            // Each channel must be in 0 to 255 to give two hex digits. For example, 255, 128, 0
            // becomes "#ff8000", which Color.parseColor turns into an opaque color.
            String colorStr = String.format("#%02x%02x%02x", lightColorR, lightColorG, lightColorB);
            colorView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorStr)));
        }
        idView.setText(GrandDocs.formatId(accId));
    }

    /**
     * Marks a container's level images active or inactive; a level of 0 or below leaves the
     * container untouched.
     */
    private void updateLevelVisual(int containerId, int lvl){
        if (lvl > 0) {
            LinearLayoutCompat cnt = getView().findViewById(containerId);
            int imageView = 0;
            // the first lvl image children are marked active, the rest inactive
            for (int i = 0; i < cnt.getChildCount(); i++) {
                View v = cnt.getChildAt(i);
                if (v instanceof AppCompatImageView) {
                    // The counter only advances on image children, so other children neither count
                    // as levels nor change. With lvl 3 and five images, images 1 to 3 get
                    // ic_active_level and images 4 to 5 get ic_inactive_level.
                    if (lvl >= ++imageView) {
                        v.setBackgroundResource(R.drawable.ic_active_level);
                    } else {
                        v.setBackgroundResource(R.drawable.ic_inactive_level);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy(){
        if (binding != null) {
            binding.unbind();
        }
    }
}
