/*
 * Lists exclusive plate frames and lets the player pick one and buy it after a confirmation.
 * Constructing the object does all the setup: it registers with the screen registry and the event
 * bus, inflates the layout and runs init. init binds the views, creates the adapter, moves the
 * next button aside, attaches the root view and requests the frame list. The list arrives in
 * addPlate. Picking a row calls updateSelectedFrame, which slides the next button in. Confirming
 * sends the purchase and closes the screen.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.donate.views.GrandBuyFrameConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import dialogs.ConfirmationListener;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import adapters.FramesAdapter;

import java.util.HashMap;
import java.util.Map;

@RpcNamespace(namespace = "exclusivePlates")
public class GrandDonateBuyFrames implements Screen, Closeable {

    private ViewBinder binding;

    private View rootView;

    /**
     * -1 means no row has been picked yet.
     */
    private int selectedFrameId;

    /**
     * Frame ids mapped to the value handed to the confirmation dialog; addPlate replaces the whole
     * map.
     */
    private Map<Integer, Integer> frames = new HashMap<>();

    private FramesAdapter adapter;

    @BindView(R.id.next_bg)
    private LinearLayoutCompat nextView;

    @BindView(R.id.frames_recycler_view)
    private RecyclerView recyclerView;

    public GrandDonateBuyFrames() {
        this.selectedFrameId = -1;

        // Registration happens before init sends its request, so the frame list reply can reach
        // addPlate.
        ScreenRegistry.instance.add(this);
        EventBus.getInstance().register(this);

        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    private void updateSelectedFrame(int index, int id) {
        // Stores the picked row in the adapter and redraws every row so the highlight moves.
        adapter.selectedPosition = index;
        adapter.notifyDataSetChanged();

        // Slides the next button back to its resting place over 400 ms, undoing the 80sdp shift
        // made in init.
        nextView.animate().translationX(0).setDuration(400).start();

        selectedFrameId = id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_frames;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init(@NonNull View view) {
        rootView = view;
        // Consume touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new FramesAdapter(frames, (index, id) -> updateSelectedFrame(index, id));
        recyclerView.setAdapter(adapter);

        // Starts the next button shifted out by 80sdp with no animation, so it slides in only
        // after a selection.
        nextView.animate().translationX(ViewUtils.getDimension(R.dimen._80sdp)).setDuration(0).start();

        ViewUtils.attach(rootView);

        RpcMessage message2 = new RpcMessage("donate_getExclusivePlates");
        NvEventQueueActivity.sendRPC(message2);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void addPlate(Map<Integer, Integer> data) {
        // Both the field and the adapter get the new map, so onNextClick looks ids up in the
        // newest data.
        frames = data;
        adapter.setFrames(frames);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        // Closing does nothing beyond the teardown in onDestroy.
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Undoes the constructor and init: unbinds the views, leaves the event bus and detaches
        // the root view.
        if (binding != null) {
            binding.unbind();
        }

        EventBus.getInstance().unregister(this);

        ViewUtils.detach(rootView);
    }

    @ClickHandler(value = R.id.back_btn, anim = 2130771986, cooldown = 1000)
    private void onBackClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.donate_next_btn, anim = 2130771986, cooldown = 1000)
    private void onNextClick(View view) {
        // With no selection the id is -1, and unless the map holds the key -1, the value passed
        // also falls back to -1.
        new GrandBuyFrameConfirmation(selectedFrameId, frames.getOrDefault(selectedFrameId, -1), new ConfirmationListener() {
            @Override
            public void onCancel() { }

            @Override
            public void onConfirm() {
                // Only confirming sends the purchase; the screen then closes.
                RpcMessage message2 = new RpcMessage("donate_buyExclusivePlate");
                message2.putInt(selectedFrameId);
                NvEventQueueActivity.sendRPC(message2);
                close();
            }
        });
    }
}
