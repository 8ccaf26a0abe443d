/*
 * Shows one upgrade category as a list and has its contents swapped in by the parent pager.
 * newInstance stores the category's enum name in the arguments, and onCreate reads it back into
 * tab. onViewCreated builds the list adapter, which setData later fills, so setData needs the view
 * to exist first.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments.upgrades;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import eu.f_2;

import gu.h_2;

import java.util.ArrayList;
import java.util.List;

import ql.g_2;

import androidx.lifecycle.viewmodel.CreationExtras;

import inject.BindView;

public class UpgradesPageFragment extends p_2 {

    private static final String ARG_KEY_TAB = "key_tab";

    @BindView(R.id.botb_upgrades_page_recycler)
    private RecyclerView recyclerView;
    private g_2 adapter;
    private binder.ViewBinder binding;

    /**
     * Stays h when the fragment is created without arguments.
     */
    private rl.k_2 tab = rl.k_2.h;

    public static UpgradesPageFragment newInstance(rl.k_2 type) {
        final UpgradesPageFragment fragment = new UpgradesPageFragment();
        final Bundle args = new Bundle();
        // Stored by name and restored with valueOf in onCreate, so the name has to stay a constant
        // of rl.k_2.
        args.putString(ARG_KEY_TAB, type.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null)
            tab = rl.k_2.valueOf(args.getString(ARG_KEY_TAB, "INTEGRATIONS"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.grand_botb_upgrades_page_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Binding is null if onViewCreated never ran.
        if (binding != null)
            binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final binder.ViewBinder binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Starts empty and is filled later by setData.
        adapter = new g_2(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Adds an f_2 built from the _5sdp dimension through h_2.o.
        recyclerView.addItemDecoration(new f_2(h_2.o(R.dimen._5sdp)));
    }

    /**
     * Needs onViewCreated to have run, because the adapter is created there.
     */
    public void setData(List<rl.j_2> list) {
        // Clearing first replaces the old list rather than adding to it. notifyDataSetChanged then
        // redraws every row.
        adapter.i.clear();
        adapter.i.addAll(list);
        adapter.notifyDataSetChanged();
    }

}
