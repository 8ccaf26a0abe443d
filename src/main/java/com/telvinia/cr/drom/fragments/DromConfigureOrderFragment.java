/*
 * Lets the user set up a car sale listing. The car's id, name, texture and premium price arrive as
 * fragment arguments, and the user picks one to three days, types a price and may tick a VIP
 * option. Choosing days or toggling VIP recalculates the publish cost from the GrandDrom per-day
 * ad price. The continue button checks that days and price are set, then passes everything on to
 * DromCarSellFragment. ViewBinder fills the annotated view fields and wires the annotated handlers
 * when the view is created, and unbinds them when it is destroyed.
 */
package com.telvinia.cr.drom.fragments;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import coins.CoinsFormatter;

import toast.ToastHelper;

import com.telvinia.cr.drom.GrandDrom;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnCheckedChanged;
import handlers.OnTextChanged;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class DromConfigureOrderFragment extends Fragment
{
    private ViewBinder binding;

    @BindView(R.id.dci_car_image)
    private AppCompatImageView carImageView;

    @BindView(R.id.dci_check1)
    private View check1View;

    @BindView(R.id.dci_check2)
    private View check2View;

    /**
     * The position of each ID in this list fixes the day count it selects: the first button gives
     * 1 day and the third gives 3.
     */
    @BindView({R.id.dci_days_1, R.id.dci_days_2, R.id.dci_days_3})
    private List<RadioButton> daysButtons;

    @BindView(R.id.dci_days_group)
    private RadioGroup daysGroup;

    @BindView(R.id.dci_price_for_day)
    private View priceForDayContainer;

    @BindView(R.id.dci_price_for_day_text)
    private AppCompatTextView priceForDayText;

    @BindView(R.id.dci_price_for_vip)
    private View priceForVipContainer;

    @BindView(R.id.dci_price_for_vip_text)
    private AppCompatTextView priceForVipText;

    @BindView(R.id.dci_buy_price)
    private AppCompatTextView publishPriceText;

    @BindView(R.id.dci_vip_container)
    private View vipContainer;

    @BindView(R.id.dci_vip_text)
    private AppCompatTextView vipText;

    private int carId = 0;
    /**
     * Zero means no duration has been chosen yet; the days listener sets it to 1, 2 or 3.
     */
    private int days = 0;
    /**
     * Parsed from the bet field; while it is zero the continue button refuses to proceed.
     */
    private int price = 0;
    /**
     * Cost of publishing, recomputed by recalculatePublishPrice and forwarded to the next screen.
     */
    private int publishPrice = 0;
    private int premiumPrice = 0;

    private String carName = "";
    private String carTexture = "";

    private boolean isVip = false;

    public DromConfigureOrderFragment()
    {
        super(R.layout.grand_drom_sell_car_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
    {
        // Supplies empty creation extras, so view models made by the default factory get none of
        // the fragment's arguments or saved-state entries.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults, including a zero premium price, which
        // later hides the VIP option.
        if ( getArguments() != null )
        {
            carId = getArguments().getInt("carId");
            premiumPrice = getArguments().getInt("premiumPrice");

            carName = getArguments().getString("carName");
            carTexture = getArguments().getString("carTexture");
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if ( binding != null )
        {
            // Releases what the binder attached to the view being torn down; a new binder is made
            // on each onViewCreated.
            binding.unbind();
        }
    }

    @ClickHandler(value = R.id.dci_back_btn, cooldown = 1000, anim = R.anim.bounce_center)
    private void onBackBtnClick(View view)
    {
        ViewUtils.replaceFragmentClass(R.id.drom_container, DromSelectCarFragment.class, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnTextChanged(R.id.dci_bet)
    public void onInputBet(CharSequence s, int start, int before, int count)
    {
        // Empty text, or a number too long for an int, counts as 0, which hides the second check
        // mark and makes the continue button refuse to proceed.
        try
        {
            price = Integer.parseInt(s.toString().isEmpty() ? "0" : s.toString());
        }
        catch (NumberFormatException e)
        {
            price = 0;
        }
        check2View.setVisibility(price == 0 ? View.GONE : View.VISIBLE);
    }

    @OnCheckedChanged(R.id.dci_vip_checkbox)
    private void onVipChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Ticking VIP before any days are chosen gives a publish price of just the premium,
        // because days is still 0.
        isVip = isChecked;

        vipText.setText(isVip ? R.string.yes : R.string.no);
        vipText.setTextColor(isVip ? 0xFFDC0915 : 0x66000000);

        priceForVipContainer.setVisibility(isVip ? View.VISIBLE : View.GONE);

        recalculatePublishPrice();
    }

    @ClickHandler(value = R.id.dci_select_car_btn, cooldown = 1000, anim = R.anim.bounce_center)
    private void onSelectCarBtnClick(View view)
    {
        // The checks run in this order, so with neither value set the user only sees the days
        // error.
        if ( days == 0 )
        {
            ToastHelper.show(R.string.drom_select_days_error);
            return;
        }

        if ( price == 0 )
        {
            ToastHelper.show(R.string.drom_enter_price_error);
            return;
        }

        // When the fragment has no arguments, the click passes validation but does nothing.
        if ( getArguments() != null )
        {
            Bundle bundle = new Bundle();
            bundle.putInt("carId", carId);
            bundle.putString("carName", carName);
            bundle.putString("carTexture", carTexture);

            bundle.putInt("days", days);
            bundle.putInt("price", price);
            bundle.putInt("publishPrice", publishPrice);

            bundle.putBoolean("isVip", isVip);

            Fragment fragment = new DromCarSellFragment();
            fragment.setArguments(bundle);

            ViewUtils.replaceFragment(R.id.drom_container, fragment, R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // Stored so onDestroyView can unbind it.
        this.binding = binding;

        GrandDrom drom = GrandDrom.getInstance();

        ImageLoader.load(carImageView, carTexture);
        priceForVipText.setText(NumberFormatter.format(premiumPrice));

        daysGroup.setOnCheckedChangeListener((group, checkedId) ->
        {
            // Every button is visited: the checked one sets days and gets the highlight colour,
            // and the rest get the plain colour, so only one stays highlighted.
            for ( int i = 0; i < daysButtons.size(); i++ )
            {
                if ( daysButtons.get(i).getId() == checkedId )
                {
                    days = i + 1;
                    daysButtons.get(i).setTextColor(0xFFFFFFFF);
                }
                else daysButtons.get(i).setTextColor(0xFF161616);
            }

            // The per-day row and its total appear only when a GrandDrom instance exists; check1
            // and the recalculation run either way.
            if ( drom != null )
            {
                priceForDayContainer.setVisibility(View.VISIBLE);
                CoinsFormatter.setTotalText(drom.getAdPricePerDay(), days, priceForDayText);
            }

            check1View.setVisibility(View.VISIBLE);

            recalculatePublishPrice();
        });

        // A zero premium price, for example from a missing argument, hides the whole VIP option.
        if ( premiumPrice == 0 )
        {
            vipContainer.setVisibility(View.GONE);
        }
        else
        {
            vipContainer.setVisibility(View.VISIBLE);
        }
    }

    private void recalculatePublishPrice()
    {
        GrandDrom drom = GrandDrom.getInstance();
        if ( drom != null )
        {
            // Example: a per-day price of 100, 3 days and VIP with a premium of 500 give 100 * 3 +
            // 500 = 800. With no GrandDrom instance, publishPrice keeps its previous value.
            publishPrice = drom.getAdPricePerDay() * days;

            publishPrice += (isVip ? premiumPrice : 0);

            // update price to UI
            if ( publishPriceText != null )
            {
                publishPriceText.setText(NumberFormatter.format(publishPrice));
            }
        }
    }
}
