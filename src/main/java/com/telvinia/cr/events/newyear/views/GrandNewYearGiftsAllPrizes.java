/*
 * Full-screen grid of gift prizes that gets its items from the event bus rather than from
 * constructor arguments. The constructor registers the screen with the screen registry and the
 * event bus, then init binds the layout, attaches an adapter that starts with an empty list, and
 * hooks an animation end listener onto the root view. Lists delivered to the subscribed setData
 * replace the adapter's items, and a subscribed close, like the close button, tears the screen
 * down. onDestroy unregisters from the bus, then unbinds and releases the view.
 */
package com.telvinia.cr.events.newyear.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.GiftsAdapter;

import model.Prize;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import decorations.GridSpacingDecoration;

import ui.ViewUtils;

@RpcNamespace(
    namespace = "newyearRewards"
)
public class GrandNewYearGiftsAllPrizes implements Screen, Closeable {

    //#################################################################
    //# Private fields
    //#################################################################

    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.ny_rv) private RecyclerView recyclerView;
    /**
     * Created in init; setData writes into it, so it is null until init has run.
     */
    private GiftsAdapter adapter;

    //#################################################################
    //# Constructor
    //#################################################################

    public GrandNewYearGiftsAllPrizes() {
        ScreenRegistry.instance.register(this);
        // Registration is what lets the @Subscribe methods setData and close receive events;
        // onDestroy undoes it.
        EventBus.getInstance().register(this);
        EventBus.getInstance();
        // Sample prize list; the result is not used.
        Arrays.asList(
                new Prize("veh_603", "Test Item 1"),
                new Prize("accs_15918", "Test Item 2"),
                new Prize("accs_15903", "Test Item 3"),
                new Prize("skin_2841", "Test Item 4"),
                new Prize("veh_3270", "Test Item 5"),
                new Prize("veh_603", "Test Item 6"),
                new Prize("accs_15918", "Test Item 7"),
                new Prize("accs_15903", "Test Item 8"),
                new Prize("skin_2841", "Test Item 9"),
                new Prize("veh_3270", "Test Item 10"),
                new Prize("veh_603", "Test Item 11"),
                new Prize("accs_15918", "Test Item 12"),
                new Prize("accs_15903", "Test Item 13"),
                new Prize("skin_2841", "Test Item 14"),
                new Prize("veh_3270", "Test Item 15")
        );

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void setData(List<Prize> data) {
        // Assigns the incoming list object itself, not a copy, then notifyDataSetChanged tells the
        // RecyclerView to rebind all of its rows.
        adapter.items = data;
        adapter.notifyDataSetChanged();
    }

    //#################################################################
    //# Public static methods
    //#################################################################

    // Consumes every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {return true;}

    //#################################################################
    //# (GrandNewYearGiftsAllPrizes) click handlers
    //#################################################################

    @ClickHandler(value = R.id.sb_close_btn, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(GrandNewYearGiftsAllPrizes::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        // Starts empty, so the grid shows no items until setData supplies a list.
        ArrayList<Prize> data = new ArrayList<>();
        GiftsAdapter rewardedAdapter = new GiftsAdapter();
        rewardedAdapter.items = data;
        adapter = rewardedAdapter;
        recyclerView.setAdapter(rewardedAdapter);
        int gridSpacing = ViewUtils.dimenPixels(R.dimen._5sdp);
        recyclerView.addItemDecoration(new GridSpacingDecoration(gridSpacing, 0));
        // RewardsReloadListener's onAnimationEnd tracks the newyear_getRewardsData analytics
        // event.
        ViewUtils.setAnimationEndListener(rootView, new RewardsReloadListener());
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_gifts_all_prizes;
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in the constructor, before the views that setData touches
        // are unbound and released.
        EventBus.getInstance().unregister(this);
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.release(rootView);
    }
}
