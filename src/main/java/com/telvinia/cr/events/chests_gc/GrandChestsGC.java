/*
 * Shows a chest-purchase screen driven by bridge calls in the chestsGc RPC namespace. open stores
 * the chest list. On the first call it inflates the layout and runs init, which binds the three
 * chest views, builds a ChestsAdapter over them and attaches the view; later calls while shown
 * only push the new list to the adapter. The adapter reports the chosen case through
 * setSelectedCaseId, and onSuccessBuy later sends that id in a chestsGc_buyCase RPC. close and the
 * close button both end in onDestroy, which unbinds, clears listeners and detaches the view.
 */
package com.telvinia.cr.events.chests_gc;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.DonateHelper;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import gl.ChestsAdapter;

import hl.Chest;

import java.util.List;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "chestsGc")
public class GrandChestsGC implements Screen, Closeable {

    /**
     * Every constructor call overwrites this, so getInstance returns the most recently created
     * screen, or null before any exists.
     */
    private static GrandChestsGC instance;

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.chest0)
    private View chest0;
    @BindView(R.id.chest1)
    private View chest1;
    @BindView(R.id.chest2)
    private View chest2;

    private ChestsAdapter adapter;

    private List<Chest> chests;

    /**
     * -1 means no case is chosen; onSuccessBuy does nothing while it holds this value.
     */
    private int selectedCaseId = -1;
    private boolean isShow = false;

    public GrandChestsGC() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);

        instance = this;
    }

    public static GrandChestsGC getInstance () { return instance; }

    private static boolean ignoreTouch (View view, MotionEvent motionEvent) { return true; }

    public static boolean consumeTouch (View v, MotionEvent event) { return ignoreTouch(v, event); }

    private void setSelectedCaseId (Integer caseId) { selectedCaseId = caseId; }

    @Subscribe
    private void open (List<Chest> chests) {
        this.chests = chests;

        // isShow is true only between init and onDestroy, so a second open while visible reuses
        // the bound views instead of inflating and attaching another copy.
        if (isShow) {
            adapter.setChests(chests);
        } else {
            View view = ui.ViewUtils.inflate(getLayoutId());
            init(view);
        }
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_chest_gc;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.closeBtn)
    private void onCloseBtnClick (View view) {
        close();
    }

    @Override
    public void init (View view) {
        rootView = view;
        // Returning true consumes every touch that reaches the root, so touches don't fall through
        // to views under the screen.
        rootView.setOnTouchListener(GrandChestsGC::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        adapter = new ChestsAdapter(chest0, chest1, chest2, this::setSelectedCaseId);
        // open assigns chests before init runs, so the adapter gets the list from the current
        // call.
        adapter.setChests(chests);

        NvEventQueueActivity.setAntiPause(true);

        ViewUtils.attach(rootView);

        isShow = true;
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        if (adapter != null) {
            if (adapter.viewState != null) adapter.viewState.buyCaseListener = null;
            DonateHelper.callback = null;
        }

        isShow = false;
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.detach(rootView);
    }

    public void onSuccessBuy () {
        if (selectedCaseId == -1) return;

        RpcMessage message = new RpcMessage("chestsGc_buyCase");
        message.putInt(selectedCaseId);
        NvEventQueueActivity.sendRPC(message);

        // Resetting the id means a repeated call sends no second buy message until a new case is
        // selected.
        selectedCaseId = -1;
        if (adapter != null) {
            if (adapter.paymentView != null) adapter.paymentView.close();
        }
    }
}
