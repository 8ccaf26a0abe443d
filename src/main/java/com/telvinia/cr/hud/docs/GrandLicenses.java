/*
 * Shows a licenses document: a name, an account id and four yes/no flags for vehicle, air, water
 * and gun licenses. The constructor only stores the values. init binds the annotated text views
 * and writes a there_is or no string resource for each flag, and onDestroy releases the binding.
 */
package com.telvinia.cr.hud.docs;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import strings.StringResources;

public class GrandLicenses implements Screen {
    private final String name;
    private final boolean veh;
    private final boolean air;
    private final boolean water;
    private final boolean guns;
    private final int accId;
    private View view;
    private ViewBinder binding;
    @BindView(R.id.lic_name)
    public AppCompatTextView nameView;
    @BindView(R.id.lic_id)
    public AppCompatTextView idView;
    @BindView(R.id.lic_car)
    public AppCompatTextView carView;
    @BindView(R.id.lic_air)
    public AppCompatTextView airView;
    @BindView(R.id.lic_water)
    public AppCompatTextView waterView;
    @BindView(R.id.lic_gun)
    public AppCompatTextView gunView;

    /**
     * The parameter order is car, water, air, guns, which differs from the field order, so callers
     * must pass water before air.
     */
    public GrandLicenses(String name, boolean car, boolean water, boolean air, boolean guns, int id){
        this.name = name;
        this.veh = car;
        this.water = water;
        this.air = air;
        this.guns = guns;
        this.accId = id;
    }

    @Override
    public int getLayoutId(){
        return R.layout.grand_doc_lic;
    }

    @Override
    public View getView(){
        return view;
    }

    @Override
    public void init(View view){
        this.view = view;
        ViewBinder binder = new ViewBinder();
        // Binding has to happen before any setText below, since ViewBinder is what fills the view
        // fields.
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        nameView.setText(name);

        // Each flag picks one of two string resources: true shows there_is and false shows no.
        waterView.setText(water ? StringResources.get(R.string.there_is) : StringResources.get(R.string.no));
        gunView.setText(guns ? StringResources.get(R.string.there_is) : StringResources.get(R.string.no));
        carView.setText(veh ? StringResources.get(R.string.there_is) : StringResources.get(R.string.no));
        airView.setText(air ? StringResources.get(R.string.there_is) : StringResources.get(R.string.no));
        idView.setText(GrandDocs.formatId(accId));
    }

    @Override
    public void onDestroy(){
        if (binding != null) {
            binding.unbind();
        }
    }
}
