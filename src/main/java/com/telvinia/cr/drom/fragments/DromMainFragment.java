/*
 * Drives the main Drom listing screen: a paged strip of VIP orders, a regular order list that
 * loads more as the user scrolls, and a sort panel for price range, price order and search text.
 * The data lives in observables on the GrandDrom singleton. User actions update its sorting
 * parameters or request pages, and the observers set up here redraw the views when values change.
 * onViewCreated binds the views and builds adapters before recyclers. It attaches the page and
 * sorting observers at once and the two order-list observers half a second later. onDestroyView
 * cancels that pending step and detaches the five observers.
 */
package com.telvinia.cr.drom.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import reactive.Observable;
import reactive.ScrollListener;

import com.telvinia.cr.drom.GrandDrom;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.util.ArrayList;
import java.util.List;

import adapters.OrderAdapter;
import adapters.PlaceholderAdapter;

import oj.Order;
import model.OrderType;
import model.SortOrder;
import dromdata.SortingParameters;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnEditorAction;

import inject.BindView;

import decorations.GridSpacingDecoration;

import ui.ViewUtils;

public class DromMainFragment extends Fragment
{
    private ViewBinder binding;

    @BindView(R.id.dm_scroll)
    private NestedScrollView mainScrollView;

    @BindView(R.id.dci_price_from_edit)
    private AppCompatEditText priceFromEdit;

    @BindView(R.id.dci_price_to_edit)
    private AppCompatEditText priceToEdit;

    @BindView(R.id.dm_search)
    private AppCompatEditText searchView;

    @BindView(R.id.dm_sort_price_from)
    private AppCompatTextView sortPriceFromView;

    @BindView(R.id.dm_sort_price_order)
    private AppCompatTextView sortPriceOrderView;

    @BindView(R.id.dm_sort_price_to_text)
    private AppCompatTextView sortPriceToTextView;

    @BindView(R.id.dm_sort_price_to)
    private AppCompatTextView sortPriceToView;

    @BindView(R.id.dm_sort_price)
    private View sortPriceView;

    @BindView(R.id.dm_recycler)
    private RecyclerView recyclerView;

    /**
     * Both recyclers share one placeholder adapter, shown whenever their order list is empty.
     */
    private OrderAdapter regularAdapter;
    private PlaceholderAdapter placeholderAdapter;

    @BindView(R.id.dm_vip_container)
    private View vipContainer;

    @BindView(R.id.dm_vip_current_page)
    private AppCompatTextView vipCurrentPageView;

    @BindView(R.id.dm_vip_total_pages)
    private AppCompatTextView vipTotalPagesView;

    @BindView(R.id.dm_vip_pages_container)
    private View vipPagesContainer;

    private OrderAdapter vipAdapter;

    @BindView(R.id.dm_vip_recycler)
    private RecyclerView vipRecyclerView;

    /**
     * Kept as fields so the same instances can be removed in onDestroyView.
     */
    Observable.Observer<Integer> vipCurrentPageObserver;
    Observable.Observer<Integer> vipTotalPagesObserver;
    Observable.Observer<SortingParameters> sortingParametersObserver;
    Observable.Observer<List<Order>> regularOrdersObserver;
    Observable.Observer<List<Order>> vipOrdersObserver;

    /**
     * Holds the delayed attach of the order-list observers so it can be cancelled.
     */
    private Handler listObserverHandler;

    /**
     * Set when the next regular page is requested and cleared when the regular list observer
     * receives data, so further scroll ends do not send duplicate requests in between.
     */
    public boolean isLoading = false;

    public DromMainFragment()
    {
        super(R.layout.grand_drom_main_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
    {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if ( listObserverHandler != null )
        {
            // Cancels the delayed configureListObservers call if the view goes away within its 500
            // ms, so no observer gets attached to destroyed views.
            listObserverHandler.removeCallbacksAndMessages(null);
        }

        GrandDrom drom = GrandDrom.getInstance();
        if ( drom != null )
        {
            // Undoes the setHeaderBtnsStatus(true) made in onViewCreated.
            drom.setHeaderBtnsStatus(false);

            drom.getVipCurrentPage().removeObserver(vipCurrentPageObserver);
            drom.getVipTotalPages().removeObserver(vipTotalPagesObserver);
            drom.getSortingParameters().removeObserver(sortingParametersObserver);
            drom.getVipOrders().removeObserver(vipOrdersObserver);
            drom.getRegularOrders().removeObserver(regularOrdersObserver);
        }

        if ( binding != null )
        {
            binding.unbind();
        }
    }

    private void configureAdapters()
    {
        GrandDrom drom = GrandDrom.getInstance();

        // Both adapters take requestAdData as their per-order callback.
        vipAdapter = new OrderAdapter(new ArrayList<>(), DromMainFragment::requestAdData);
        regularAdapter = new OrderAdapter(new ArrayList<>(), DromMainFragment::requestAdData);
        placeholderAdapter = new PlaceholderAdapter();

        mainScrollView.setOnScrollChangeListener(new ScrollListener()
        {
            @Override
            public void onScrollEnd(@NonNull NestedScrollView v, int scrollY, int deltaY)
            {
                if ( recyclerView.getAdapter() == null )
                {
                    return;
                }

                if ( isLoading )
                {
                    return;
                }

                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if ( adapter.getItemCount() == 0 )
                {
                    return;
                }

                // The next regular page is requested only when the last item's view type is 0. The
                // page number is the item count divided by 3, rounded down: 9, 10 or 11 items all
                // ask for page 3.
                if ( adapter.getItemViewType(adapter.getItemCount() - 1) == 0 )
                {
                    isLoading = true;
                    drom.getOrders(OrderType.REGULAR, (int) Math.floor(adapter.getItemCount() / 3.0f));
                }
            }
        });
    }

    private void configureListObservers()
    {
        GrandDrom drom = GrandDrom.getInstance();
        if ( drom == null )
        {
            return;
        }

        vipOrdersObserver = orders ->
        {
            if ( orders == null ) return;

            // The incoming list is copied before the adapter's items are cleared, so the data
            // survives even if both are the same list.
            ArrayList<Order> copy = new ArrayList<>(orders);
            vipAdapter.items.clear();
            vipAdapter.items.addAll(copy);
            vipAdapter.notifyDataSetChanged();

            // An empty list swaps in the placeholder adapter; a non-empty one puts the VIP adapter
            // back.
            vipRecyclerView.setAdapter(
                orders.isEmpty() ? placeholderAdapter : vipAdapter
            );
        };

        regularOrdersObserver = orders ->
        {
            if ( orders == null ) return;

            ArrayList<Order> copy = new ArrayList<>(orders);
            regularAdapter.items.clear();
            regularAdapter.items.addAll(copy);
            regularAdapter.notifyDataSetChanged();

            recyclerView.setAdapter(
                orders.isEmpty() ? placeholderAdapter : regularAdapter
            );

            // Reopens paging for onScrollEnd once a regular page has arrived.
            isLoading = false;
        };

        drom.getVipOrders().observe(vipOrdersObserver);
        drom.getRegularOrders().observe(regularOrdersObserver);
        // GrandDrom is marked initialized only after both order-list observers are attached.
        drom.setInitialized(true);
    }

    private void configureObservers()
    {
        GrandDrom drom = GrandDrom.getInstance();
        if ( drom == null )
        {
            return;
        }

        vipCurrentPageObserver = page ->
        {
            if ( page == null ) return;
            // Pages are counted from 0 internally and shown from 1, so page 0 displays as 1.
            vipCurrentPageView.setText(String.valueOf(page + 1));
        };

        vipTotalPagesObserver = pages ->
        {
            if ( pages == null ) return;
            vipTotalPagesView.setText(" / " + pages);

            // With zero or fewer VIP pages the whole VIP block is hidden, although the total text
            // has already been updated.
            if ( pages <= 0 )
            {
                vipContainer.setVisibility(View.GONE);
                vipPagesContainer.setVisibility(View.GONE);

                return;
            }

            vipContainer.setVisibility(View.VISIBLE);
            vipPagesContainer.setVisibility(View.VISIBLE);
        };

        sortingParametersObserver = (SortingParameters params) ->
        {
            if ( params == null )
            {
                return;
            }

            if ( sortPriceFromView != null )
            {
                sortPriceFromView.setText(NumberFormatter.format(params.priceFrom));
            }
            if ( sortPriceToView != null )
            {
                sortPriceToView.setText(NumberFormatter.format(params.priceTo));
            }

            // A priceTo of 0, which is how an empty upper field is saved, hides the upper price
            // and its caption.
            if ( params.priceTo == 0 )
            {
                if ( sortPriceToView != null ) sortPriceToView.setVisibility(View.GONE);
                if ( sortPriceToTextView != null ) sortPriceToTextView.setVisibility(View.GONE);
            }
            else
            {
                if ( sortPriceToView != null ) sortPriceToView.setVisibility(View.VISIBLE);
                if ( sortPriceToTextView != null ) sortPriceToTextView.setVisibility(View.VISIBLE);
            }

            // Writing the stored search text back into the field keeps the field in step with the
            // parameters after every change.
            if ( searchView != null )
            {
                searchView.setText(params.searchText);
            }

            if ( sortPriceOrderView != null )
            {
                if ( params.sortOrder == SortOrder.Ascending )
                {
                    sortPriceOrderView.setText(R.string.ascending);
                }
                else
                {
                    sortPriceOrderView.setText(R.string.descending);
                }
            }
        };

        drom.getVipCurrentPage().observe(vipCurrentPageObserver);
        drom.getVipTotalPages().observe(vipTotalPagesObserver);
        drom.getSortingParameters().observe(sortingParametersObserver);
    }

    private void configureRecyclers()
    {
        // Both lists start on the placeholder until the order observers deliver data.
        vipRecyclerView.setAdapter(placeholderAdapter);
        recyclerView.setAdapter(placeholderAdapter);

        recyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenPx(R.dimen._5sdp), 0));
    }

    @ClickHandler(value = R.id.dm_vip_left_btn, anim = R.anim.bounce_center)
    private void onVipLeftBtnClick(View view)
    {
        GrandDrom drom = GrandDrom.getInstance();
        if ( drom == null ) return;

        int page = drom.getVipCurrentPage().value;
        // Only moves back from pages above 0. The VIP list is emptied first, so the placeholder
        // shows until the requested page arrives.
        if ( page > 0 )
        {
            drom.getVipOrders().setValue(new ArrayList<>());
            drom.getOrders(OrderType.VIP, page - 1);
        }
    }

    @ClickHandler(value = R.id.dm_vip_right_btn, anim = R.anim.bounce_center)
    private void onVipRightBtnClick(View view)
    {
        GrandDrom drom = GrandDrom.getInstance();
        if ( drom == null ) return;

        int currentPage = drom.getVipCurrentPage().value;
        int totalPages = drom.getVipTotalPages().value;

        // Pages are 0-based, so with 3 total pages the last is 2 and a click there does nothing;
        // from page 1 it requests page 2.
        if ( currentPage < totalPages - 1 )
        {
            drom.getVipOrders().setValue(new ArrayList<>());
            drom.getOrders(OrderType.VIP, currentPage + 1);
        }
    }

    @ClickHandler(value = R.id.dm_sort_price_back, cooldown = 1000, anim = R.anim.bounce_center)
    private void onBackSortPriceBtnClick(View view)
    {
        // The panel is only faded to zero alpha, not removed, and onSortPriceBtnClick fades it
        // back in.
        sortPriceView.animate().alpha(0).setDuration(500).start();

        GrandDrom drom = GrandDrom.getInstance();
        if ( drom != null )
        {
            // Refills the range fields from the saved parameters, showing a 0 bound as an empty
            // field.
            SortingParameters params = drom.getSortingMyParameters().value;

            priceFromEdit.setText(params.priceFrom == 0 ? "" : String.valueOf(params.priceFrom));
            priceToEdit.setText(params.priceTo == 0 ? "" : String.valueOf(params.priceTo));
        }
    }

    @ClickHandler(value = R.id.dci_save_price, cooldown = 1000, anim = R.anim.bounce_center)
    private void onSaveSortPriceBtnClick(View view)
    {
        sortPriceView.animate().alpha(0).setDuration(500).start();

        Editable textFrom = priceFromEdit.getText();
        Editable textTo = priceToEdit.getText();

        if ( textFrom != null && textTo != null )
        {
            GrandDrom drom = GrandDrom.getInstance();
            if ( drom != null ) drom.updateSortingParameter(params ->
            {
                // An empty field is saved as 0, so leaving both blank sets priceFrom and priceTo
                // to 0.
                String priceFrom = (textFrom.toString().isEmpty() ? "0" : textFrom.toString());
                String priceTo = (textTo.toString().isEmpty() ? "0" : textTo.toString());

                params.priceFrom = Integer.parseInt(priceFrom);
                params.priceTo = Integer.parseInt(priceTo);

                return null;
            });
        }

        // The fields are cleared after every save, whether or not parameters were updated.
        priceFromEdit.setText("");
        priceToEdit.setText("");
    }

    /**
     * Flips the sort order in place; any value other than Ascending becomes Ascending. It returns
     * Void so it can be passed as a method reference where a value-returning function is expected,
     * and the result is always null.
     */
    public static Void toggleSortOrder(SortingParameters params)
    {
        if ( params.sortOrder == SortOrder.Ascending )
        {
            params.sortOrder = SortOrder.Descending;
        }
        else params.sortOrder = SortOrder.Ascending;

        return null;
    }

    @ClickHandler(value = R.id.dm_sort_price_order, cooldown = 1000, anim = R.anim.bounce_center)
    private void onSortPriceOrderBtnClick(View view)
    {
        GrandDrom drom = GrandDrom.getInstance();
        if ( drom == null )
        {
            return;
        }

        drom.updateSortingParameter(DromMainFragment::toggleSortOrder);
    }

    @ClickHandler(value = R.id.dm_sort_price_container, cooldown = 1000, anim = R.anim.bounce_center)
    private void onSortPriceBtnClick(View view)
    {
        sortPriceView.animate().alpha(1).setDuration(500).start();
    }

    @OnEditorAction(R.id.dm_search)
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        // Only the Done action applies the search text and hides the keyboard. Returning true
        // marks the action handled; other actions return false and fall through to default
        // handling.
        if ( actionId == EditorInfo.IME_ACTION_DONE )
        {
            GrandDrom drom = GrandDrom.getInstance();
            if ( drom != null ) drom.updateSortingParameter(params ->
            {
                Editable editable = searchView.getText();

                if ( editable != null )
                {
                    params.searchText = editable.toString();
                }

                return null;
            });

            InputMethodManager inputMethodManager = (InputMethodManager) NvUtil.getInstance().getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Sends a drom_getAdData RPC carrying the order's adId through NvEventQueueActivity.
     */
    public static void requestAdData(Order order)
    {
        RpcMessage message = new RpcMessage("drom_getAdData");
        message.addInt(order.adId);

        NvEventQueueActivity.sendRPC(message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // configureAdapters must run before configureRecyclers, or the placeholder assigned there
        // would still be null.
        configureAdapters();
        configureRecyclers();
        configureObservers();

        // list observers are attached after a short delay
        listObserverHandler = new Handler();
        // The runnable goes through runListObservers, which calls configureListObservers on this
        // fragment, and the handler is kept so onDestroyView can cancel it.
        listObserverHandler.postDelayed(() -> DromMainFragment.runListObservers(this), 500);

        GrandDrom drom = GrandDrom.getInstance();
        if ( drom != null )
        {
            // Enables the header buttons while this screen's view exists; onDestroyView turns them
            // off again.
            drom.setHeaderBtnsStatus(true);
        }
    }

    public static void runListObservers(DromMainFragment self)
    {
        // Gives the delayed runnable a static entry point into the private configureListObservers.
        self.configureListObservers();
    }
}
