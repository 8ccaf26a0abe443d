/*
 * Runs the car-marketplace tablet screen. It keeps paged order lists, page counters and filter
 * settings in observable values that fragments in the container can watch, sends requests to the
 * game over RPC and receives the answers through the overridden event callbacks. open stores the
 * balance and inflates the layout; init binds views, points three wrapper singletons at this
 * screen, shows a loading fragment and requests the first VIP and regular pages once the entry
 * animation ends. Each received page is appended to its list, while filter changes empty the lists
 * before the new query is sent, and onDestroy undoes all of this and clears the static instance.
 */
package com.telvinia.cr.drom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import inject.BindView;

import com.telvinia.cr.drom.fragments.DromCarInfoFragment;
import com.telvinia.cr.drom.fragments.DromLoadingFragment;
import com.telvinia.cr.drom.fragments.DromSelectCarFragment;
import com.telvinia.cr.drom.wrappers.GrandDromCarInfoWrapper;
import com.telvinia.cr.drom.wrappers.GrandDromSellCarWrapper;
import com.telvinia.cr.drom.wrappers.GrandDromWrapper;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import oj.Order;
import model.OrderType;
import pts.PtsParams;
import dromdata.SortingParameters;

import dromevents.DromEventAdapter;

import dromtasks.DelayedTask;

import formatting.NumberFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import observable.ObservableValue;

import click.ClickHandler;

import rpc.RpcMessage;

import screen.Closeable;
import screens.Screen;

import registry.ScreenRegistry;

import ui.ViewUtils;

import binder.ViewBinder;

public class GrandDrom extends DromEventAdapter implements Screen, Closeable {
    /**
     * Set by the constructor and cleared in onDestroy, so getInstance returns null before
     * construction and after the screen is destroyed.
     */
    private static GrandDrom instance;
    @BindView(R.id.dm_header_balance)
    private AppCompatTextView balanceView;
    private ViewBinder binding;
    @BindView(R.id.dm_header_btns)
    private View headerBtns;
    private View rootView;
    @BindView(R.id.dm_sort_my_icon)
    private View sortMyIcon;
    /**
     * Both stay at -1 until open supplies the balance and the first for-sale response supplies the
     * daily ad price.
     */
    private int balance = -1;
    private int adPricePerDay = -1;
    /**
     * Clicks on the new-order and sort-my buttons are ignored until setInitialized(true) is
     * called.
     */
    private boolean isInitialized;
    /**
     * Every observable starts non-null, at zero or an empty list, and the lists are later replaced
     * with new ArrayList instances rather than changed in place.
     */
    private final ObservableValue<Integer> vipCurrentPage;
    private final ObservableValue<Integer> vipTotalPages;
    private final ObservableValue<Integer> regularCurrentPage;
    private final ObservableValue<Integer> regularTotalPages;
    private final ObservableValue<Integer> forSaleCurrentPage;
    private final ObservableValue<Integer> forSaleTotalPages;
    private final ObservableValue<List<Order>> vipOrders;
    private final ObservableValue<List<Order>> regularOrders;
    private final ObservableValue<List<Order>> forSaleOrders;
    private final ObservableValue<SortingParameters> sortingParameters;
    private final ObservableValue<SortingParameters> sortingMyParameters;

    public GrandDrom() {
        Integer zero = 0;
        isInitialized = false;
        vipCurrentPage = new ObservableValue<>(zero);
        vipTotalPages = new ObservableValue<>(zero);
        regularCurrentPage = new ObservableValue<>(zero);
        regularTotalPages = new ObservableValue<>(zero);
        forSaleCurrentPage = new ObservableValue<>(zero);
        forSaleTotalPages = new ObservableValue<>(zero);
        vipOrders = new ObservableValue<>(new ArrayList<>());
        regularOrders = new ObservableValue<>(new ArrayList<>());
        forSaleOrders = new ObservableValue<>(new ArrayList<>());
        sortingParameters = new ObservableValue<>(new SortingParameters());
        sortingMyParameters = new ObservableValue<>(new SortingParameters());
        // The constructor registers the screen and publishes the instance but inflates nothing;
        // open must be called to build the view.
        instance = this;
        ScreenRegistry.instance.register(this);
    }

    public static GrandDrom getInstance() {
        return instance;
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.tablet_close)
    private void onCloseBtnClick(View view) {
        // The exit RPC is sent before teardown; close itself sends nothing, so other callers of
        // close skip this message.
        NvEventQueueActivity.sendRPC(new RpcMessage("drom_exit"));
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.dm_new_order)
    private void onNewOrderBtnClick(View view) {
        if (!isInitialized) {
            return;
        }
        // Requests the first page of for-sale data, resets the my-orders filters to defaults and
        // empties the for-sale list so later pages are appended to an empty list, then slides in
        // the car selection fragment.
        getDataForSale(0);
        sortingMyParameters.setValue(new SortingParameters());
        forSaleOrders.setValue(new ArrayList<>());
        ViewUtils.replaceFragment(R.id.drom_container, DromSelectCarFragment.class, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.dm_sort_my)
    private void onSortMyBtnClick(View view) {
        if (!isInitialized) {
            return;
        }
        updateSortingParameter(parameters -> {
            // Flips sortMy and shows the icon only when the new value is true: false becomes true
            // and the icon turns VISIBLE, true becomes false and it turns GONE;
            // updateSortingParameter then clears both lists and resends every filter.
            boolean sortMy = parameters.sortMy;
            parameters.sortMy = !sortMy;
            View sortMyIcon = this.sortMyIcon;
            if (sortMyIcon != null) {
                sortMyIcon.setVisibility(!sortMy ? View.VISIBLE : View.GONE);
            }
            return null;
        });
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Only logs; it releases nothing.
        Log.d("GC", "Object GrandDrom finalized");
    }

    public int getAdPricePerDay() {
        return adPricePerDay;
    }

    public void getDataForSale(int page) {
        // Delegates the page request to BetSender under the drom_getDataForSale name; unlike
        // getOrders it carries no category.
        BetSender.send(page, "drom_getDataForSale");
    }

    public ObservableValue<Integer> getForSaleCurrentPage() {
        return forSaleCurrentPage;
    }

    public ObservableValue<List<Order>> getForSaleOrders() {
        return forSaleOrders;
    }

    public ObservableValue<Integer> getForSaleTotalPages() {
        return forSaleTotalPages;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tablet_drom;
    }

    public void getOrders(OrderType category, int page) {
        RpcMessage packet = new RpcMessage("drom_getData");
        // The payload order is the category ordinal, then the page, so reordering the OrderType
        // constants changes the number sent.
        packet.writeInt(category.ordinal());
        packet.writeInt(page);
        NvEventQueueActivity.sendRPC(packet);
    }

    public ObservableValue<Integer> getRegularCurrentPage() {
        return regularCurrentPage;
    }

    public ObservableValue<List<Order>> getRegularOrders() {
        return regularOrders;
    }

    public ObservableValue<Integer> getRegularTotalPages() {
        return regularTotalPages;
    }

    public ObservableValue<SortingParameters> getSortingMyParameters() {
        return sortingMyParameters;
    }

    public ObservableValue<SortingParameters> getSortingParameters() {
        return sortingParameters;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public ObservableValue<Integer> getVipCurrentPage() {
        return vipCurrentPage;
    }

    public ObservableValue<List<Order>> getVipOrders() {
        return vipOrders;
    }

    public ObservableValue<Integer> getVipTotalPages() {
        return vipTotalPages;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume all touches so they do not reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        // The balance is formatted here, so open must set it before inflating; with the
        // constructor default the header shows -1 formatted.
        balanceView.setText(NumberFormatter.format(balance));
        GrandDromWrapper dromWrapper = GrandDromWrapper.instance;
        (dromWrapper == null ? new GrandDromWrapper() : dromWrapper).grandDrom = this;
        GrandDromSellCarWrapper sellCarWrapper = GrandDromSellCarWrapper.instance;
        (sellCarWrapper == null ? new GrandDromSellCarWrapper() : sellCarWrapper).grandDrom = this;
        GrandDromCarInfoWrapper carInfoWrapper = GrandDromCarInfoWrapper.instance;
        (carInfoWrapper == null ? new GrandDromCarInfoWrapper() : carInfoWrapper).grandDrom = this;
        // The loading fragment appears first; the order requests wait until the entry animation
        // ends.
        ViewUtils.replaceFragment(R.id.drom_container, DromLoadingFragment.class);
        ViewUtils.animateIn(this.rootView, new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                GrandDrom drom = GrandDrom.this;
                drom.getOrders(OrderType.VIP, 0);
                drom.getOrders(OrderType.REGULAR, 0);
                // Posts DelayedTask(0) one second after the two page-0 requests, on a Handler tied
                // to the calling thread's looper.
                new Handler().postDelayed(new DelayedTask(0), 1000L);
            }
        });
    }

    @Override
    public void onDestroy() {
        ViewBinder binding = this.binding;
        if (binding != null) {
            binding.unbind();
        }
        // Each wrapper's back-reference is cleared so it no longer reaches this screen after
        // teardown.
        GrandDromWrapper dromWrapper = GrandDromWrapper.instance;
        (dromWrapper == null ? new GrandDromWrapper() : dromWrapper).grandDrom = null;
        GrandDromSellCarWrapper sellCarWrapper = GrandDromSellCarWrapper.instance;
        (sellCarWrapper == null ? new GrandDromSellCarWrapper() : sellCarWrapper).grandDrom = null;
        GrandDromCarInfoWrapper carInfoWrapper = GrandDromCarInfoWrapper.instance;
        (carInfoWrapper == null ? new GrandDromCarInfoWrapper() : carInfoWrapper).grandDrom = null;
        // Removes itself directly from the registry's screens collection, the counterpart of
        // register in the constructor.
        ScreenRegistry.instance.screens.remove(this);
        ViewUtils.detach(rootView);
        // Observers are dropped so fragments that subscribed are no longer called through this
        // object; the stored values stay.
        vipCurrentPage.clearObservers();
        vipTotalPages.clearObservers();
        regularCurrentPage.clearObservers();
        regularTotalPages.clearObservers();
        forSaleCurrentPage.clearObservers();
        forSaleTotalPages.clearObservers();
        vipOrders.clearObservers();
        regularOrders.clearObservers();
        forSaleOrders.clearObservers();
        sortingParameters.clearObservers();
        sortingMyParameters.clearObservers();
        // Cleared last, so getInstance keeps returning this object while the rest of teardown
        // runs.
        instance = null;
    }

    @Override
    public void onForSaleOrdersReceived(int currentPage, int totalPages, int adPricePerDay, List<Order> orders) {
        super.onForSaleOrdersReceived(currentPage, totalPages, adPricePerDay, orders);
        this.adPricePerDay = adPricePerDay;
        forSaleCurrentPage.setValue(currentPage);
        forSaleTotalPages.setValue(totalPages);
        // Append the received page to the orders already loaded
        List<Order> current = forSaleOrders.value;
        if (current != null) {
            ArrayList<Order> merged = new ArrayList<>(current);
            merged.addAll(orders);
            forSaleOrders.setValue(merged);
            return;
        }
        forSaleOrders.setValue(new ArrayList<>(orders));
    }

    @Override
    public void onOrdersReceived(OrderType category, int currentPage, int totalPages, List<Order> orders) {
        super.onOrdersReceived(category, currentPage, totalPages, orders);
        // Ordinal 0 fills the regular values and ordinal 1 the VIP values; any other category is
        // ignored after the superclass call. Appending works as in onForSaleOrdersReceived.
        int ordinal = category.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return;
            }
            vipCurrentPage.setValue(currentPage);
            vipTotalPages.setValue(totalPages);
            List<Order> current = vipOrders.value;
            if (current != null) {
                ArrayList<Order> merged = new ArrayList<>(current);
                merged.addAll(orders);
                vipOrders.setValue(merged);
                return;
            }
            vipOrders.setValue(new ArrayList<>(orders));
            return;
        }
        regularCurrentPage.setValue(currentPage);
        regularTotalPages.setValue(totalPages);
        List<Order> current = regularOrders.value;
        if (current != null) {
            ArrayList<Order> merged = new ArrayList<>(current);
            merged.addAll(orders);
            regularOrders.setValue(merged);
            return;
        }
        regularOrders.setValue(new ArrayList<>(orders));
    }

    @Override
    public void onShowAd(int adId, String ownerName, String carTexture, int carPrice, int adExpirationTime, boolean isUserAd, PtsParams ptsParams) {
        super.onShowAd(adId, ownerName, carTexture, carPrice, adExpirationTime, isUserAd, ptsParams);
        // Packs the ad details under fixed string keys as fragment arguments and slides in the car
        // info fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("adId", adId);
        bundle.putString("ownerName", ownerName);
        bundle.putString("carTexture", carTexture);
        bundle.putInt("carPrice", carPrice);
        bundle.putInt("adExpirationTime", adExpirationTime);
        bundle.putBoolean("isUserAd", isUserAd);
        bundle.putParcelable("ptsParams", ptsParams);
        Fragment fragment = new DromCarInfoFragment();
        fragment.setArguments(bundle);
        ViewUtils.replaceFragment(R.id.drom_container, fragment, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onStartPreview() {
        super.onStartPreview();
        // Hides the marketplace root and constructs the preview screen, which registers and shows
        // itself; the preview's back button makes this screen visible again.
        setInvisibleStatus(true);
        new GrandDromPreview();
    }

    public void open(int balance) {
        this.balance = balance;
        // The balance must be assigned before init, which formats it into the header.
        init(ViewUtils.inflate(getLayoutId()));
    }

    public void setHeaderBtnsStatus(boolean visible) {
        View headerBtns = this.headerBtns;
        // Null-checked so the call does nothing while the view is not bound.
        if (headerBtns == null) {
            return;
        }
        headerBtns.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    public void setInvisibleStatus(boolean invisible) {
        View rootView = this.rootView;
        // Does nothing before open has inflated the view; GONE removes the root from layout rather
        // than only hiding it.
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(invisible ? View.GONE : View.VISIBLE);
    }

    public void updateSortingMyParameter(Function<SortingParameters, Void> function) {
        // The function changes the current parameters in place and the same object is set back;
        // its return value is ignored.
        SortingParameters current = sortingMyParameters.value;
        if (current != null) {
            function.apply(current);
            sortingMyParameters.setValue(current);
        }
        SortingParameters parameters = sortingMyParameters.value;
        // Empties the for-sale list before sending, so pages answering the new filter are appended
        // to an empty list; only the search text and sort order are sent for the user's own
        // orders.
        forSaleOrders.setValue(new ArrayList<>());
        RpcMessage packet = new RpcMessage("drom_updateFiltersForSale");
        packet.writeValue(parameters.searchText);
        packet.writeInt(parameters.sortOrder.ordinal());
        NvEventQueueActivity.sendRPC(packet);
    }

    public void updateSortingParameter(Function<SortingParameters, Void> function) {
        SortingParameters current = sortingParameters.value;
        if (current != null) {
            function.apply(current);
            sortingParameters.setValue(current);
        }
        SortingParameters parameters = sortingParameters.value;
        // Both the VIP and regular lists are emptied, and the full filter set is sent: search
        // text, price range, sort order ordinal and the sortMy flag.
        vipOrders.setValue(new ArrayList<>());
        regularOrders.setValue(new ArrayList<>());
        RpcMessage packet = new RpcMessage("drom_updateFilters");
        packet.writeValue(parameters.searchText);
        packet.writeInt(parameters.priceFrom);
        packet.writeInt(parameters.priceTo);
        packet.writeInt(parameters.sortOrder.ordinal());
        packet.writeBoolean(parameters.sortMy);
        NvEventQueueActivity.sendRPC(packet);
    }
}
