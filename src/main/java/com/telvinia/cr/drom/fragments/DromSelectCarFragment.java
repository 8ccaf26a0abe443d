/*
 * Shows a paged list of cars for sale taken from the GrandDrom singleton, lets the user pick one,
 * and opens DromConfigureOrderFragment with that car's details. onViewCreated binds the views,
 * installs a placeholder adapter and a scroll listener that requests the next page, subscribes to
 * the sorting parameters at once, and subscribes to the for-sale orders list 500 ms later. Each
 * incoming orders list either replaces the real adapter's contents or swaps the placeholder back
 * in when empty, and clears the isLoading flag that a page request sets. Search text and the price
 * sort toggle are written back through updateSortingMyParameter, and onDestroyView cancels the
 * pending subscription and removes both observers.
 */
package com.telvinia.cr.drom.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import reactive.Observable;

import toast.ToastHelper;

import com.telvinia.cr.drom.GrandDrom;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import scroll.ScrollLoadListener;

import nj.CarListAdapter;
import adapters.PlaceholderAdapter;

import oj.Order;
import model.SortOrder;
import dromdata.SortingParameters;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnEditorAction;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

import decorations.GridSpacingDecoration;

import ui.ViewUtils;

public class DromSelectCarFragment extends Fragment {
    /**
     * Kept so onDestroyView can unbind; stays null until onViewCreated runs.
     */
    private ViewBinder binding;
    @BindView(R.id.dm_search)
    private AppCompatEditText searchView;
    @BindView(R.id.dm_sort_price_order)
    private AppCompatTextView sortPriceOrderView;
    /**
     * Held in a field so the same observer instance can be removed in onDestroyView.
     */
    private Observable.Observer<SortingParameters> sortingParametersObserver;
    @BindView(R.id.dm_recycler)
    private RecyclerView recyclerView;
    /**
     * Set to true when a next page is requested and cleared when the orders observer gets any
     * non-null list; the scroll listener reads it through isLoading().
     */
    private boolean isLoading = false;
    private CarListAdapter adapter;
    /**
     * Stays null until the delayed configureListObservers call runs.
     */
    private Observable.Observer<List<Order>> forSaleOrdersObserver;
    /**
     * Last car tapped in the list; while it is null the select button only shows an error toast.
     */
    private Order selectedCar;
    private PlaceholderAdapter placeholderAdapter;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that runs
     * onViewCreated.
     */
    private Handler listObserversHandler;

    public DromSelectCarFragment() {
        super(R.layout.grand_drom_select_car_fragment);
    }

    /**
     * The placeholder adapter is attached first; the real adapter starts empty and is only
     * attached once a non-empty orders list arrives.
     */
    private void configureAdapters() {
        var app = GrandDrom.getInstance();
        var orders = new ArrayList<Order>();
        this.adapter = new CarListAdapter(orders, this::selectCar);
        this.placeholderAdapter = new PlaceholderAdapter();
        recyclerView.setAdapter(placeholderAdapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.getDimenPx(R.dimen._5sdp), 0));
        // Throws if the RecyclerView has no layout manager, and the cast fails if it is not a
        // LinearLayoutManager.
        var layoutManager = (LinearLayoutManager)Objects.requireNonNull(recyclerView.getLayoutManager());
        // Requests the next page of cars for sale while more pages remain
        recyclerView.addOnScrollListener(new ScrollLoadListener(layoutManager) {
            @Override
            public void loadMore() {
                // app is captured once at setup, so if it was null then, no further pages are ever
                // requested.
                if (app != null) {
                    var currentPage = app.getForSaleCurrentPage().value;
                    var totalPages = app.getForSaleTotalPages().value;
                    // If either paging value has not been set yet, nothing is requested.
                    if (currentPage == null || totalPages == null) {
                        return;
                    }
                    // For example, with currentPage 2 and totalPages 4, 3 < 4 holds and page 3 is
                    // requested; at currentPage 3, 4 < 4 fails and no more pages are requested.
                    if (currentPage + 1 < totalPages) {
                        // Set before the request so that later scroll callbacks see a load in
                        // progress until the orders observer clears it.
                        DromSelectCarFragment.this.isLoading = true;
                        GrandDrom.getInstance().getDataForSale(currentPage + 1);
                    }
                }
            }
            @Override
            public boolean isLoading() {
                return DromSelectCarFragment.this.isLoading;
            }
        });
    }

    /**
     * Subscribes to the for-sale orders list; onViewCreated runs it 500 ms after the view is
     * created.
     */
    private void configureListObservers() {
        var app = GrandDrom.getInstance();
        if (app != null) {
            forSaleOrdersObserver = list -> {
                if (list == null) {
                    return;
                }
                // A non-empty list puts the real adapter back and replaces all of its items with
                // the new list, then redraws every row.
                if (!list.isEmpty()) {
                    recyclerView.setAdapter(adapter);
                    var items = adapter.items;
                    items.clear();
                    items.addAll(new ArrayList<>(list));
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setAdapter(placeholderAdapter);
                }
                // Cleared for every non-null list, empty ones included, so scrolling can trigger
                // the next page request.
                isLoading = false;
            };
            app.getForSaleOrders().addObserver(forSaleOrdersObserver);
        }
    }

    /**
     * Mirrors the shared sorting parameters into the search field and the sort label whenever they
     * change.
     */
    private void configureObservers() {
        var app = GrandDrom.getInstance();
        if (app != null) {
            sortingParametersObserver = parameters -> {
                if (parameters != null) {
                    if (searchView != null) {
                        searchView.setText(parameters.searchText);
                    }
                    if (sortPriceOrderView != null) {
                        // Any order other than Ascending shows the descending label.
                        if (parameters.sortOrder == SortOrder.Ascending) {
                            sortPriceOrderView.setText(R.string.ascending);
                        } else {
                            sortPriceOrderView.setText(R.string.descending);
                        }
                    }
                }
            };
            app.getSortingMyParameters().addObserver(sortingParametersObserver);
        }
    }

    /**
     * Passed to CarListAdapter as the tap callback; it stores the ad id in the adapter so the
     * matching row can be drawn as selected, then redraws all rows.
     */
    private void selectCar(Order car) {
        adapter.selectedAdId = car.adId;
        adapter.notifyDataSetChanged();
        selectedCar = car;
    }

    @ClickHandler(value = R.id.dm_back, anim = R.anim.button_click_anim, cooldown = 1000)
    private void onBackBtnClick(View v) {
        ViewUtils.replaceFragment(R.id.drom_container, DromMainFragment.class,
                R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @ClickHandler(value = R.id.dm_select_car, anim = R.anim.button_click_anim, cooldown = 1000)
    private void onSelectCarBtnClick(View v) {
        if (selectedCar == null) {
            ToastHelper.show(R.string.select_car_error);
        } else {
            // The Bundle carries the ad id under carId and the car's price under premiumPrice,
            // together with its name and texture.
            var data = new Bundle();
            data.putInt("carId", selectedCar.adId);
            data.putInt("premiumPrice", selectedCar.carPrice);
            data.putString("carName", selectedCar.carName);
            data.putString("carTexture", selectedCar.carTexture);
            var fragment = new DromConfigureOrderFragment();
            fragment.setArguments(data);
            ViewUtils.addFragment(R.id.drom_container, fragment,
                    R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @OnEditorAction(R.id.dm_search)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            var app = GrandDrom.getInstance();
            if (app != null) {
                app.updateSortingMyParameter(params -> {
                    // The text is read inside the update callback, so it is taken when the sorting
                    // parameters are updated.
                    var value = searchView.getText();
                    if (value != null) {
                        params.searchText = value.toString();
                    }
                    return null;
                });
            }
            // The keyboard is hidden after Done even when no GrandDrom instance exists.
            var method = (InputMethodManager) NvUtil.getInstance().getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            method.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    @ClickHandler(value = R.id.dm_sort_price_order, anim = R.anim.button_click_anim, cooldown = 1000)
    private void onSortPriceOrderBtnClick(View v) {
        var app = GrandDrom.getInstance();
        if (app == null) {
            return;
        }
        app.updateSortingMyParameter(params -> {
            if (params.sortOrder == SortOrder.Ascending) {
                params.sortOrder = SortOrder.Descending;
            } else {
                params.sortOrder = SortOrder.Ascending;
            }
            return null;
        });
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        var viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        configureAdapters();
        configureObservers();
        listObserversHandler = new Handler();
        listObserversHandler.postDelayed(this::configureListObservers, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listObserversHandler != null) {
            listObserversHandler.removeCallbacksAndMessages(null);
        }
        var app = GrandDrom.getInstance();
        if (app != null) {
            app.getSortingMyParameters().removeObserver(sortingParametersObserver);
            app.getForSaleOrders().removeObserver(forSaleOrdersObserver);
        }
        if (binding != null) {
            binding.unbind();
        }
    }
}
