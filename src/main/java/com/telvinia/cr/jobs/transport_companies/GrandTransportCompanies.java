/*
 * Shows the transport companies order list. A show call stores level and experience, inflates the
 * layout and runs init, which binds the views, builds the order adapter, animates the level bar
 * and sends transportCompanies_getData. Orders then arrive one by one through addOrder and appear
 * when complete refreshes the adapter. Picking a row fills the info panel and records that row;
 * the take button sends transportCompanies_takeOrder and closes the screen. isShow keeps show and
 * onDestroy from running twice.
 */
package com.telvinia.cr.jobs.transport_companies;

import formatting.NumberFormatter;

import strings.StringResources;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.datastore.preferences.protobuf.IntEnumValues;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;

import screens.Screen;
import screen.Closeable;

import registry.ScreenRegistry;

import transportui.OrdersAdapter;

import transportdata.Order;

import binder.ViewBinder;

import inject.AnimRes;

import inject.BindView;

import click.ClickHandler;

import ui.ViewUtils;

@RpcNamespace(namespace = "transportCompanies")
public class GrandTransportCompanies implements Screen, Closeable {
    /**
     * Handed to the adapter created in init, so orders appended by addOrder reach it once complete
     * is called.
     */
    private final List<Order> ordersList = new ArrayList<>();
    @BindView(R.id.tc_map)
    private AppCompatImageView mapView;
    @BindView(R.id.tc_lvl_line)
    private AppCompatImageView lvlLineView;
    @BindView(R.id.tc_lvl)
    private AppCompatTextView lvlView;
    @BindView(R.id.tc_to_next_lvl_top)
    private AppCompatTextView toNextLvlDescView;
    @BindView(R.id.tc_to_next_lvl)
    private AppCompatTextView toNextLvlView;
    @BindView(R.id.tc_title)
    private AppCompatTextView titleView;
    @BindView(R.id.tc_price)
    private AppCompatTextView priceView;
    @BindView(R.id.tc_recycler)
    private RecyclerView recyclerView;
    @BindView(R.id.tc_info_container)
    private LinearLayoutCompat infoContainer;
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    private View rootView;
    /**
     * Holds the list position of the chosen row, set by the adapter callback, not an Order id; -1
     * means no row is chosen.
     */
    private int selectedOrderId = -1;
    private int level;
    private int exp;
    private int expToNextLevel;
    private OrdersAdapter adapter;
    private ViewBinder binding;
    /**
     * True between show and onDestroy; it blocks a second inflate and a second removal.
     */
    private boolean isShow = false;

    /**
     * Registers with the event bus for the subscribed calls, and with ScreenRegistry.
     */
    public GrandTransportCompanies() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @ClickHandler(R.id.tc_back_btn)
    private void onBackBtnClick(final View view) {
        view.startAnimation(btnClickAnim);
        close();
    }

    @ClickHandler(cooldown = 1000, value = R.id.tc_take_order_btn)
    private void onTakeOrderBtnClick(final View view) {
        view.startAnimation(btnClickAnim);
        // With no order chosen, nothing is sent and the screen stays open.
        if (selectedOrderId == -1) return;
        takeOrder(ordersList.get(selectedOrderId));
        close();
    }

    /**
     * Sends the order's id and then its price as the RPC arguments, in that order.
     */
    private void takeOrder(final Order order) {
        final RpcMessage msg = new RpcMessage("transportCompanies_takeOrder");
        msg.add(order.id);
        msg.add(order.price);
        NvEventQueueActivity.sendRPC(msg);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_transport_companies;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // Refreshes the whole list after the addOrder calls; adapter must already have been
        // created by init.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void addOrder(final int id, final int level, final int type, final int price, final String title) {
        // Only appends; nothing appears on screen until complete is called.
        ordersList.add(new Order(id, level, type, price, title));
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    public void init(View view) {
        this.rootView = view;
        // Returning true consumes every touch on the root, so touches do not reach views behind
        // the screen.
        view.setOnTouchListener((v, event) -> true);
        // Cleared on every init so orders from an earlier showing are not listed twice when
        // getData refills the list, and no order of theirs stays chosen.
        ordersList.clear();
        selectedOrderId = -1;
        final ViewBinder binding = new ViewBinder();
        // The annotated view and animation fields are used only after this bind.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        // Row callback: marks the row in the adapter, shows the title and the dot-formatted price
        // with the currency string, picks the map, fades the info panel to full opacity over 500
        // ms and stores the row in selectedOrderId.
        adapter = new OrdersAdapter(ordersList, (index) -> {
            adapter.selectedIndex = index;
            adapter.notifyDataSetChanged();
            final Order order = ordersList.get(index);
            titleView.setText(order.title);
            priceView.setText(NumberFormatter.toDotFormat(order.price) + StringResources.get(R.string.currency_0));
            // Map image for the order's route type
            final int mapDrawable;
            // The value obtained for order.type selects the drawable, one below the case value: 1
            // maps to ic_tc_0, and so on up to 14, which maps to ic_tc_13.
            switch (IntEnumValues.values(14)[order.type]) {
                case 1:
                    mapDrawable = R.drawable.ic_tc_0;
                    break;
                case 2:
                    mapDrawable = R.drawable.ic_tc_1;
                    break;
                case 3:
                    mapDrawable = R.drawable.ic_tc_2;
                    break;
                case 4:
                    mapDrawable = R.drawable.ic_tc_3;
                    break;
                case 5:
                    mapDrawable = R.drawable.ic_tc_4;
                    break;
                case 6:
                    mapDrawable = R.drawable.ic_tc_5;
                    break;
                case 7:
                    mapDrawable = R.drawable.ic_tc_6;
                    break;
                case 8:
                    mapDrawable = R.drawable.ic_tc_7;
                    break;
                case 9:
                    mapDrawable = R.drawable.ic_tc_8;
                    break;
                case 10:
                    mapDrawable = R.drawable.ic_tc_9;
                    break;
                case 11:
                    mapDrawable = R.drawable.ic_tc_10;
                    break;
                case 12:
                    mapDrawable = R.drawable.ic_tc_11;
                    break;
                case 13:
                    mapDrawable = R.drawable.ic_tc_12;
                    break;
                case 14:
                    mapDrawable = R.drawable.ic_tc_13;
                    break;
                default:
                    throw null;
            }
            mapView.setImageResource(mapDrawable);
            infoContainer.animate().alpha(1f).setDuration(500).start();
            selectedOrderId = index;
        });
        // Anti-pause is switched on here and back off in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
        lvlView.setText(String.valueOf(level));
        // Shows expToNextLevel as the number of flights still needed.
        toNextLvlView.setText(StringResources.getFormatted(R.string.tc_flights, expToNextLevel));
        // Level bar progress is the drawable level in the range 0..10000
        final int max = exp + expToNextLevel;
        // For example, exp 30 and expToNextLevel 70 give max 100 and 10000*30/100 = 3000, a bar
        // 30% full; max 0 gives a full bar. The long multiply keeps 10000*exp from overflowing
        // int.
        final ValueAnimator anim = ValueAnimator.ofInt(0, max > 0 ? (int) (10000L * exp / max) : 10_000);
        anim.setDuration(1000);
        anim.addUpdateListener(a -> lvlLineView.getDrawable().setLevel((int) a.getAnimatedValue()));
        anim.start();
        // At max level the upper caption is hidden, and the text set above is replaced by the
        // max-level text with the current exp.
        if (expToNextLevel == 0) {
            toNextLvlDescView.setVisibility(View.GONE);
            toNextLvlView.setText(StringResources.getFormatted(R.string.tc_max_level, this.exp));
        }
        recyclerView.setAdapter(adapter);
        // Sent last, after the adapter is attached, so orders arriving through addOrder go into
        // the list cleared above.
        NvEventQueueActivity.sendRPC(new RpcMessage("transportCompanies_getData"));
    }

    @Override
    public void onDestroy() {
        // There is nothing to undo if show has not run.
        if (!isShow)
            return;
        if (binding != null)
            binding.unbind();
        isShow = false;
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.remove(rootView);
    }

    @Subscribe
    public void show(final int level, final int exp, final int expToNextLevel) {
        // A show while the screen is already visible is ignored, along with its new level and exp
        // values.
        if (isShow)
            return;
        this.level = level;
        this.exp = exp;
        this.expToNextLevel = expToNextLevel;
        isShow = true;
        // The stats are stored before init because init reads them for the level bar and captions.
        init(ViewUtils.inflate(getLayoutId()));
    }
}
