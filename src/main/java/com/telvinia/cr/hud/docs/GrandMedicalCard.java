/*
 * Shows a medical card with a name, date, diagnosis and account id. The constructor stores the
 * values, init binds the annotated text views through ViewBinder and fills them, and onDestroy
 * unbinds if init had run.
 */
package com.telvinia.cr.hud.docs;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

public class GrandMedicalCard implements Screen {
    private final String name;
    private final String date;
    private final String diagnosis;
    private final int accId;
    private View view;
    private ViewBinder binding;
    @BindView(R.id.med_name)
    public AppCompatTextView nameView;
    @BindView(R.id.med_id)
    public AppCompatTextView idView;
    @BindView(R.id.med_time)
    public AppCompatTextView timeView;
    @BindView(R.id.med_diagnosis)
    public AppCompatTextView diagnosisView;

    public GrandMedicalCard(String name, String date, String diagnosis, int id){
        this.name = name;
        this.date = date;
        this.diagnosis = diagnosis;
        this.accId = id;
    }

    @Override
    public int getLayoutId(){
        return R.layout.grand_doc_med_card;
    }

    @Override
    public View getView(){
        return view;
    }

    @Override
    public void init(View view){
        this.view = view;
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        nameView.setText(name);
        // The date string is shown as given in the view bound to med_time; no parsing or
        // formatting happens here.
        timeView.setText(date);
        diagnosisView.setText(diagnosis);
        idView.setText(GrandDocs.formatId(accId));
    }

    @Override
    public void onDestroy(){
        // binding is still null when init was never called, so this check skips unbinding in that
        // case.
        if (binding != null) {
            binding.unbind();
        }
    }
}
