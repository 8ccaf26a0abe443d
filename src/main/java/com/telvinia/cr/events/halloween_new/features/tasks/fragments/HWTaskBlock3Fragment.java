/*
 * Renders the third task block. Its bar counts passed stages out of the total instead of points,
 * and its task list goes to the base class's initRecycler.
 */
package com.telvinia.cr.events.halloween_new.features.tasks.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.halloween_new.views.HalloweenProgressView;
import com.telvinia.launcher.R;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

public class HWTaskBlock3Fragment extends TaskBlockFragment {

    @BindView(R.id.text_view_progress)
    private AppCompatTextView textProgress;
    @BindView(R.id.progress)
    private HalloweenProgressView progress;

    @BindView(R.id.recycler_tasks)
    private RecyclerView recyclerTasks;

    @Override
    public int getBlockId() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.halloween_task_block3_fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycler(recyclerTasks);
    }

    @Override
    public void update() {
        // With 2 of 5 stages passed, the text reads "2 / 5" and the bar gets value 2 and maxValue
        // 5. stageMode is set true here, where block two sets it false.
        textProgress.setText(stagesPassed + " / " + stagesTotal);
        progress.progress = stagesPassed;
        progress.max = stagesTotal;
        progress.gradientEnabled = true;
        progress.invalidate();
    }
}
