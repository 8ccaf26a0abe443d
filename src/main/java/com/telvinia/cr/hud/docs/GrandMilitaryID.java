/*
 * Shows a military ID with a name, rank, a date, an experience count followed by the mounths
 * string, and an account id. Values are held from the constructor until init binds the annotated
 * text views and fills them, and onDestroy releases the binding.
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

public class GrandMilitaryID implements Screen {
    private final String name;
    private final String date;
    private final String rank;
    private final int experience;
    private final int accId;
    private View view;
    private ViewBinder binding;
    @BindView(R.id.mid_name)
    public AppCompatTextView nameView;
    @BindView(R.id.mid_id)
    public AppCompatTextView idView;
    @BindView(R.id.mid_time)
    public AppCompatTextView expView;
    /**
     * The date goes to the view bound to mid_time2, while mid_time holds the experience text.
     */
    @BindView(R.id.mid_time2)
    public AppCompatTextView dateView;
    @BindView(R.id.mid_rank)
    public AppCompatTextView rankView;

    public GrandMilitaryID(String name, String date, String rank, int experience, int id){
        this.name = name;
        this.date = date;
        this.rank = rank;
        this.experience = experience;
        this.accId = id;
    }

    @Override
    public int getLayoutId(){
        return R.layout.grand_doc_military_id;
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
        // This is plain concatenation with no separator: experience 12 gives "12" immediately
        // followed by the mounths string, so any space must come from the resource text.
        expView.setText(experience + StringResources.get(R.string.mounths));
        rankView.setText(rank);
        dateView.setText(date);
        idView.setText(GrandDocs.formatId(accId));
    }

    @Override
    public void onDestroy(){
        if (binding != null) {
            binding.unbind();
        }
    }
}
