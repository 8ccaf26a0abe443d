/*
 * Lets the player pick a plate country and then a region, then a vehicle, and finally either opens
 * the number generator or starts a donate purchase. A country click swaps the region list in the
 * shared RegionAdapter and records numberType. A region click arrives through the adapter
 * callback, records regionId and slides in the Next button. Next opens a vehicle picker fed by the
 * vehicles list, which addVehicle fills after setDonate requests it. isDonate changes the
 * background, the back button, touch blocking and the order of the reveal animations.
 */
package com.telvinia.cr.police;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.donate.GrandDonateBuyNumber;
import com.telvinia.cr.police.views.SelectVehicle;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.AnimRes;
import inject.BindView;

import click.ClickHandler;

import adapters.RegionAdapter;

import plates.PoliceNumber;
import models.ListStyle;
import models.Vehicle;

import java.util.ArrayList;
import java.util.List;

import ui.ViewUtils;

import strings.StringResources;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

@RpcNamespace(namespace = "selectRegion")
public class GrandPoliceSelectRegion extends Fragment {

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    @BindView(R.id.back_button)
    private AppCompatImageView backView;
    @BindView(R.id.select_country_recycler)
    private RecyclerView recyclerView;
    @BindView({R.id.country_by, R.id.country_kz, R.id.country_ua, R.id.country_ru})
    private List<LinearLayoutCompat> countries;
    @BindView(R.id.next_bg)
    private LinearLayoutCompat nextView;
    @BindView(R.id.select_country_text)
    private AppCompatTextView countryTextView;

    /**
     * Guards the one-time reveal done on the first country click; onDestroyView clears it so a
     * recreated view plays the reveal again.
     */
    private boolean isCountrySelected = false;
    private boolean isDonate = false;

    private ViewBinder binding;
    private RegionAdapter adapter;
    private PoliceNumber.NumberType numberType;
    /**
     * Adapter position of the chosen region, taken straight from the adapter callback; -1 until a
     * region is picked, and reset to -1 on every view creation.
     */
    private int regionId = -1;
    /**
     * Final so SelectVehicle and addVehicle always work on the same list instance; it is emptied
     * in setDonate before each vehicle request.
     */
    private final List<Vehicle> vehicles = new ArrayList<>();

    public GrandPoliceSelectRegion() {
        super(R.layout.grand_police_get_number);
        // Registered at construction so bridge calls can reach this instance before its view
        // exists, including replies to the getVehicles request sent from setDonate.
        EventBus.getInstance().register(this);
    }

    @ClickHandler({R.id.country_by, R.id.country_kz, R.id.country_ua, R.id.country_ru})
    private void onCountryChange(View view) {
        // Every country tile is reset to the plain background first, so only the clicked one ends
        // up highlighted.
        countries.forEach(layout -> layout.setBackgroundResource(R.drawable.number_plate_country_bg));
        view.startAnimation(btnClickAnim);
        view.setBackgroundResource(R.drawable.number_plate_country_selected_bg);

        // Clearing the selection keeps a highlight from the previous country's list from landing
        // on an unrelated row of the new list.
        adapter.selectedPosition = -1;
        regionId = -1;

        // countryIndex does not follow the binding order: BY is 1, KZ 0, UA 2 and RU 3, so each
        // value must stay paired with its ListStyle list.
        if (view.getId() == R.id.country_by) {
            adapter.countryIndex = 1;
            adapter.regions = ListStyle.BY;
            adapter.notifyDataSetChanged();
            numberType = PoliceNumber.NumberType.BY;
        } else if (view.getId() == R.id.country_kz) {
            adapter.countryIndex = 0;
            adapter.regions = ListStyle.KZ;
            adapter.notifyDataSetChanged();
            numberType = PoliceNumber.NumberType.KZ;
        } else if (view.getId() == R.id.country_ru) {
            adapter.countryIndex = 3;
            adapter.regions = ListStyle.RU;
            adapter.notifyDataSetChanged();
            numberType = PoliceNumber.NumberType.RU;
        } else if (view.getId() == R.id.country_ua) {
            adapter.countryIndex = 2;
            adapter.regions = ListStyle.UA;
            adapter.notifyDataSetChanged();
            numberType = PoliceNumber.NumberType.UA;
        }

        // In donate mode Next slides out by 80sdp on every country change, so it comes back only
        // after selectRegion picks a region.
        if (isDonate) {
            nextView.animate().translationX(ViewUtils.getDimension(R.dimen._80sdp)).setDuration(400).start();
        }

        if (!isCountrySelected) {
            isCountrySelected = true;

            // Outside donate mode the first country pick is enough to slide Next in; in donate
            // mode the prompt text and region list fade in instead.
            if (!isDonate) {
                nextView.animate().translationX(0).setDuration(400).start();
            } else {
                countryTextView.animate().alpha(1).setDuration(400).start();
                recyclerView.animate().alpha(1).setDuration(400).start();
            }
        }
    }

    @ClickHandler(value = R.id.back_button, anim = R.anim.btn_click, cooldown = 1000)
    private void onBackBtnClick(View view) {
        // The fragment is removed only after the fade ends, so the transaction is built inside the
        // animator callback using the activity's fragment manager.
        ViewUtils.fadeOut(getView(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FragmentManager manager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(GrandPoliceSelectRegion.this);
                transaction.commit();
            }
        });
    }

    @ClickHandler(value = R.id.next_bg, cooldown = 1000)
    private void OnNextBtnClick(View view) {
        GrandPolice police = GrandPolice.getInstance();

        // The police screen is hidden while the vehicle picker is up and shown again on both the
        // pick and the cancel callbacks.
        if (!isDonate) {
            police.getView().setVisibility(View.GONE);
        }

        new SelectVehicle(StringResources.getString(R.string.police_select_vehicle_title), vehicles, vehicleId -> {
            if (!isDonate) {
                police.getView().setVisibility(View.VISIBLE);
                // The generator is built from numberType and regionId captured by the earlier
                // clicks and the vehicleId chosen in the picker, with 0 as its second argument.
                GrandPoliceGenerateNumber number = GrandPoliceGenerateNumber.newInstance(numberType, 0, regionId, vehicleId);
                FragmentManager manager = host.FragmentHost.getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.police_container, number);
                transaction.commitNow();
            } else {
                // In donate mode the purchase takes the same three values, and the police view was
                // never hidden, so there is nothing to restore.
                new GrandDonateBuyNumber(numberType, regionId, vehicleId);
            }
        }, () -> {
            if (!isDonate) {
                police.getView().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * RegionAdapter passes the clicked row position, which becomes both the highlighted row and
     * the regionId passed on later.
     */
    private void selectRegion(int id) {
        adapter.selectedPosition = id;
        adapter.notifyDataSetChanged();
        nextView.animate().translationX(0).setDuration(400).start();
        regionId = id;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);

        if (isDonate) {
            // Consuming every touch keeps taps from passing through this donate overlay to views
            // beneath it.
            view.setOnTouchListener((v, event) -> true);
        }

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // Repeats the donate styling from setDonate, which had no view or bound backView when it
        // was called from newInstance.
        if (isDonate && getView() != null) {
            getView().setBackgroundResource(R.drawable.ic_sct_bg);
            backView.setVisibility(View.VISIBLE);
        }

        ViewUtils.setupView(view);

        // The adapter starts empty; rows appear only once a country click assigns its regions
        // list.
        adapter = new RegionAdapter(new ArrayList<>(), id -> selectRegion(id));
        recyclerView.setAdapter(adapter);

        // Zero duration parks Next 80sdp to the right at once, until a country or region choice
        // slides it back to 0.
        nextView.animate().translationX(ViewUtils.getDimension(R.dimen._80sdp)).setDuration(0).start();
        regionId = -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCountrySelected = false;
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Subscribe
    public void addVehicle(int id, String name) {
        // Each call appends one vehicle with no duplicate check, so the picker shows entries in
        // the order the bridge calls arrive.
        vehicles.add(new Vehicle(id, name));
    }

    public void setDonate(boolean isDonate) {
        this.isDonate = isDonate;
        if (isDonate && getView() != null) {
            getView().setBackgroundResource(R.drawable.ic_sct_bg);
            backView.setVisibility(View.VISIBLE);
            getView().setOnTouchListener((v, event) -> true);
        }
        // The request goes to the donate or the grandSelectSign handler depending on the mode; the
        // vehicles come back one by one through addVehicle.
        vehicles.clear();
        NvEventQueueActivity.sendRPC(new RpcMessage(isDonate ? "donate" : "grandSelectSign", "getVehicles"));
    }

    public static GrandPoliceSelectRegion newInstance(boolean isDonate) {
        GrandPoliceSelectRegion fragment = new GrandPoliceSelectRegion();
        // Here the fragment has no view yet, so setDonate only stores the flag and sends the
        // vehicle request.
        fragment.setDonate(isDonate);
        return fragment;
    }

    @Subscribe
    public void complete() {}
}
