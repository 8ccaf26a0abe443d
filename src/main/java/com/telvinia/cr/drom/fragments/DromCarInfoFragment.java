/*
 * Shows the full details of one car ad and routes the user to buy, withdraw, preview or go back.
 * onCreate reads the ad fields and a parcelled PtsParams from the arguments Bundle. onViewCreated
 * binds the views and fills the technical section only when PtsParams is present. It then always
 * fills the image, owner, price, button label and expiration date. The buy button opens
 * DromCarUnSellFragment for the user's own ad and DromCarBuyFragment otherwise, forwarding the
 * same Bundle so the next screen reads the same keys. Level bars are coloured by counting the
 * non-Space children of each bar layout.
 */
package com.telvinia.cr.drom.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.legacy.widget.Space;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pts.PtsParams;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;

import formatting.NumberFormatter;

import ui.ViewUtils;

import strings.StringResources;

public class DromCarInfoFragment extends Fragment {
    private ViewBinder binding;

    private int adId;
    private String ownerName;
    private String carTexture;
    private int carPrice;
    /**
     * Seconds since the epoch; onViewCreated scales the value to milliseconds before building a
     * Date.
     */
    private int adExpirationTime;
    /**
     * When true, the ad belongs to the current user, which switches the button label and the
     * screen the buy button opens.
     */
    private boolean isUserAd;
    private PtsParams ptsParams;

    @BindView(R.id.dci_title) private AppCompatTextView carNameView;
    @BindView(R.id.dci_image) private AppCompatImageView carImageView;
    @BindView(R.id.dci_price) public AppCompatTextView priceView;
    @BindView(R.id.dci_buy_text) public AppCompatTextView buyBtnText;
    @BindView(R.id.dci_owner) private AppCompatTextView ownerView;
    @BindView(R.id.dci_date) public AppCompatTextView dateView;

    @BindView(R.id.dci_gov_price) private AppCompatTextView govPriceView;
    @BindView(R.id.dci_owners) private AppCompatTextView ownersView;
    @BindView(R.id.dci_mileage) private AppCompatTextView mileageView;
    @BindView(R.id.dci_number) private AppCompatTextView numberView;
    /**
     * A plain View whose background tint is set to the car's headlight colour when all three
     * channels are known.
     */
    @BindView(R.id.dci_headlights) private View headlightsColorView;
    @BindView(R.id.dci_engine_lvl) public AppCompatTextView engineLvlView;
    @BindView(R.id.dci_chip_lvl) public AppCompatTextView chipLvlView;
    @BindView(R.id.dci_transmission_lvl) public AppCompatTextView transmissionLvlView;
    @BindView(R.id.dci_turbocharging_lvl) public AppCompatTextView turboLvlView;
    @BindView(R.id.dci_brakes_lvl) public AppCompatTextView brakesLvlView;
    @BindView(R.id.dci_tires_lvl) public AppCompatTextView tiresLvlView;
    @BindView(R.id.dci_nitro_lvl) public AppCompatTextView nitroLvlView;
    @BindView(R.id.dci_suspension_lvl) public AppCompatTextView suspensionLvlView;
    @BindView(R.id.dci_hydraulic_lvl) public AppCompatTextView hydraulicView;

    public DromCarInfoFragment() {
        super(R.layout.grand_drom_car_info_fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            adId = getArguments().getInt("adId");
            ownerName = getArguments().getString("ownerName");
            carTexture = getArguments().getString("carTexture");
            carPrice = getArguments().getInt("carPrice");
            adExpirationTime = getArguments().getInt("adExpirationTime");
            isUserAd = getArguments().getBoolean("isUserAd");

            ptsParams = getArguments().getParcelable("ptsParams");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Without PtsParams the whole technical section is skipped, and those views keep whatever
        // their layout defines.
        if (ptsParams != null) {
            carNameView.setText(ptsParams.name);

            // -1 in any channel marks the colour as unknown. The tint is applied only when all
            // three channels are set; otherwise the layout's own tint stays.
            if (ptsParams.headlightRed != -1 && ptsParams.headlightBlue != -1 && ptsParams.headlightGreen != -1) {
                // Each channel is written as two lowercase hex digits in red, green, blue order.
                // For example, 255, 200, 32 gives "#ffc820", which parseColor reads as an opaque
                // RGB colour.
                var headLightsColor = String.format("#%02x%02x%02x", ptsParams.headlightRed, ptsParams.headlightGreen, ptsParams.headlightBlue);
                headlightsColorView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(headLightsColor)));
            }

            govPriceView.setText(NumberFormatter.format(ptsParams.govPrice));
            ownersView.setText(String.valueOf(ptsParams.owners));
            // The raw mileage number is joined to the localized unit string with one space, for
            // example 12000 becomes "12000 " followed by the R.string.km text.
            mileageView.setText(ptsParams.mileage + " " + StringResources.getString(R.string.km));
            numberView.setText(ptsParams.number);

            // Every tuning level goes through the same pts_level format string, so only the number
            // differs between rows.
            engineLvlView.setText(StringResources.formatString(R.string.pts_level, ptsParams.engineLevel));
            chipLvlView.setText(StringResources.formatString(R.string.pts_level, ptsParams.chipLevel));
            transmissionLvlView.setText(StringResources.formatString(R.string.pts_level, ptsParams.transmissionLevel));
            turboLvlView.setText(StringResources.formatString(R.string.pts_level, ptsParams.turboLevel));
            brakesLvlView.setText(StringResources.formatString(R.string.pts_level, ptsParams.brakesLevel));
            tiresLvlView.setText(StringResources.formatString(R.string.pts_level, ptsParams.tiresLevel));
            nitroLvlView.setText(StringResources.formatString(R.string.pts_level, ptsParams.nitroLevel));
            suspensionLvlView.setText(StringResources.formatString(R.string.pts_level, ptsParams.suspensionLevel));

            // Hydraulics have no level, only a yes/no label, and they get no bar below.
            if (ptsParams.hasHydraulic) {
                hydraulicView.setText(R.string.there_is);
            } else {
                hydraulicView.setText(R.string.no);
            }

            // The bars are looked up through getView(). The fragment's view is already set while
            // onViewCreated runs, so these calls reach the layout.
            updateLevelVisual(R.id.dci_engine_lvl_bar, ptsParams.engineLevel);
            updateLevelVisual(R.id.dci_chip_lvl_bar, ptsParams.chipLevel);
            updateLevelVisual(R.id.dci_transmission_lvl_bar, ptsParams.transmissionLevel);
            updateLevelVisual(R.id.dci_turbocharging_lvl_bar, ptsParams.turboLevel);
            updateLevelVisual(R.id.dci_brakes_lvl_bar, ptsParams.brakesLevel);
            updateLevelVisual(R.id.dci_tires_lvl_bar, ptsParams.tiresLevel);
            updateLevelVisual(R.id.dci_nitro_lvl_bar, ptsParams.nitroLevel);
            updateLevelVisual(R.id.dci_suspension_lvl_bar, ptsParams.suspensionLevel);
        }

        // Everything from here on does not depend on PtsParams and runs even when the technical
        // section was skipped.
        ImageLoader.load(carImageView, carTexture);

        ownerView.setText(ownerName);
        priceView.setText(NumberFormatter.format(carPrice));
        // The same button either withdraws the user's own ad or buys someone else's; onBuyBtnClick
        // makes the matching choice of screen.
        buyBtnText.setText(isUserAd ? R.string.unsell : R.string.buy_1);

        // The 1000L literal makes the multiplication long. A seconds value above about 2,147,483
        // would overflow int if multiplied as int.
        Date expirationDate = new Date(adExpirationTime * 1000L);

        // Shows only the day number and the full Russian month name, with no year or time, in the
        // device's default time zone.
        DateFormat format = new SimpleDateFormat("dd MMMM", new Locale("ru"));
        dateView.setText(format.format(expirationDate));
    }

    @ClickHandler(value = R.id.dci_preview_btn, anim = 2130771986, cooldown = 1000)
    private void onPreviewBtnClick(View view) {
        // Only the ad id is sent; this screen itself does not change after the request.
        RpcMessage message = new RpcMessage("drom_previewCar");
        message.writeInt(adId);
        NvEventQueueActivity.sendRPC(message);
    }

    @ClickHandler(value = R.id.dci_buy_btn, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        Fragment fragmentI;

        // The branch mirrors the button label set in onViewCreated: the user's own ad leads to
        // withdrawal confirmation, and any other ad leads to purchase confirmation.
        if (isUserAd) {
            fragmentI = new DromCarUnSellFragment();
        } else {
            fragmentI = new DromCarBuyFragment();
        }

        // The whole arguments Bundle is forwarded, so both target screens read adId, carTexture,
        // carPrice and ptsParams under the same keys.
        fragmentI.setArguments(getArguments());

        ViewUtils.replaceFragment(
                R.id.drom_container,
                fragmentI,
                R.anim.slide_in_right, R.anim.slide_out_left
        );
    }

    @ClickHandler(value = R.id.dci_back, anim = 2130771986, cooldown = 1000)
    private void onBackBtnClick(View view) {
        // The list screen is addressed by class, and no arguments are passed back to it.
        ViewUtils.replaceFragmentByClass(
                R.id.drom_container,
                DromMainFragment.class,
                R.anim.slide_in_left, R.anim.slide_out_right
        );
    }

    /**
     * Colours a segmented bar to show a level from 1 upward. Space children are skipped, and the
     * remaining segments are numbered from 1; segments numbered at or below the level get the
     * filled colour, and the rest get the empty colour. For example, level 3 on five segments
     * fills segments 1 to 3 and empties 4 and 5. A level above the segment count fills all of
     * them.
     */
    private void updateLevelVisual(int layoutId, int level) {
        // A level of zero or below leaves the bar exactly as the layout draws it, and a missing
        // view means there is nothing to colour.
        if (level <= 0 || getView() == null) {
            return;
        }

        LinearLayoutCompat linearLayout = getView().findViewById(layoutId);
        int levelIndex = 0;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            var childView = linearLayout.getChildAt(i);
            // Spacers between segments are not counted, so levelIndex counts only real segments.
            if (childView instanceof Space) {
                continue;
            }

            levelIndex++;
            if (level >= levelIndex) {
                childView.setBackgroundColor(0xFFFFC820);
            } else {
                childView.setBackgroundColor(0xFFD9D9D9);
            }
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binding != null) {
            binding.unbind();
        }
    }
}
