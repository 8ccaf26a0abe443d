/*
 * Shows a certificate document built from a name, fraction, rank and account id passed to the
 * constructor. The values are only stored until init receives the inflated layout. init then binds
 * the annotated text views through ViewBinder and copies the values into them, and onDestroy
 * releases that binding.
 */
package com.telvinia.cr.hud.docs;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

public class GrandCertificate implements Screen {
    private final String name;
    private final String fraction;
    private final String rank;
    private final int accId;
    private View view;
    private ViewBinder binding;
    @BindView(R.id.cert_name)
    public AppCompatTextView nameView;
    @BindView(R.id.cert_id)
    public AppCompatTextView idView;
    @BindView(R.id.cert_rank)
    public AppCompatTextView rankView;
    @BindView(R.id.cert_fraction)
    public AppCompatTextView fractionView;

    public GrandCertificate(String name, String fraction, String rank, int id){
        this.name = name;
        this.fraction = fraction;
        this.rank = rank;
        this.accId = id;
    }

    @Override
    public int getLayoutId(){
        return R.layout.grand_doc_certificate;
    }

    @Override
    public View getView(){
        return view;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void init(View view){
        this.view = view;
        // Views must be bound before the setText calls below; until then the annotated fields are
        // still null.
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        nameView.setText(name);
        rankView.setText(rank);
        fractionView.setText(fraction);
        // The numeric id is shown through GrandDocs.formatId, the same helper every document
        // screen here uses for its id view.
        idView.setText(GrandDocs.formatId(accId));
    }

    @Override
    public void onDestroy(){
        if (binding != null) {
            binding.unbind();
        }
    }
}
