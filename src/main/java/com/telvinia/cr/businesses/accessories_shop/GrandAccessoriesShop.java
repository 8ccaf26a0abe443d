/*
 * Runs the accessories shop screen: open() inflates the layout, binds the views, builds the six
 * fixed categories and asks the game for data with accessoriesShop_getData, after which addItem
 * calls bring in items one at a time. One RecyclerView swaps between the category adapter and an
 * item adapter filled with the tapped category's items, and the back button swaps it back.
 * Selecting, unselecting and buying each go to the game as an RPC, with the item id where there is
 * one. isShow blocks a second open and decides whether close sends an analytics event.
 */
package com.telvinia.cr.businesses.accessories_shop;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringResources;

import analytics.Analytics;

import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import jh.CategoryAdapter;
import jh.ItemAdapter;

import kh.AccessoryCategory;
import kh.AccessoryItem;
import kh.CategoryEntry;


import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "accessoriesShop")
public class GrandAccessoriesShop implements Screen, Closeable {

    /**
     * Fixed category list, rebuilt in init in display order and passed to the category adapter.
     */
    private final List<CategoryEntry> categories = new ArrayList<>();
    /**
     * Every item the game has sent since the last init, which showCategory filters per category.
     * As a copy-on-write list its forEach walks a snapshot, so an addItem arriving during a filter
     * does not disturb the loop.
     */
    private final List<AccessoryItem> items = new CopyOnWriteArrayList<>();
    private ItemAdapter itemsAdapter;
    private CategoryAdapter categoriesAdapter;
    private View rootView;

    @BindView(R.id.shop_recycler)
    private RecyclerView itemsRecycler;

    @BindView(R.id.shop_header)
    private AppCompatTextView showHeaderTextView;

    @BindView(R.id.shop_back_button)
    private AppCompatImageView backButton;

    @BindView(R.id.shop_buy_button)
    private AppCompatTextView shopBuyButton;

    private ViewBinder binding;
    /**
     * Set by selectItem and cleared by back and close. onBuyBtnClick reads its id.
     */
    private AccessoryItem selectedItem = null;
    /**
     * True from the end of init until onDestroy. It blocks re-entry in open and gates the close
     * analytics event.
     */
    private boolean isShow = false;

    public GrandAccessoriesShop() {
        // Registration happens once per instance, not on each open.
        registry.ScreenRegistry.instance.register(this);
        EventBus.get().register(this);
    }

    @Subscribe
    public void open() {
        // A second open while shown is ignored, so the layout is never inflated twice.
        if (isShow) {
            return;
        }
        init(ViewUtils.inflate(getLayoutId()));
        // Reuses the back handler to start on the category list: it hides back and buy, clears the
        // selection, sends unselect and sets the shop title. It must run after init because it
        // needs the bound views and categoriesAdapter.
        onBackBtnClick(null);
        // Turned on while the shop is shown; onDestroy turns it off again.
        NvEventQueueActivity.setAntiPause(true);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void addItem(int id, int category, String model, int slot, String thumbnail, boolean isSelected) {
        // category indexes AccessoryCategory.values(), so the sender's numbering must match the
        // enum order, and an index outside it throws ArrayIndexOutOfBoundsException. This requires
        // init to have run, because categoriesAdapter is null before that.
        items.add(new AccessoryItem(id, AccessoryCategory.values()[category], model, slot, thumbnail, isSelected));
        categoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_accessories_shop;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @Subscribe
    public void close() {
        // Data is cleared even when no view exists, so a repeat close does nothing more. Only the
        // first call after open reaches onDestroy and removes the view.
        items.clear();
        categories.clear();
        selectedItem = null;

        // Checked before onDestroy resets isShow, so the event fires only when the screen was
        // actually shown.
        if (isShow) {
            Analytics.track("accessoriesShop_close");
        }

        if (rootView == null) return;
        onDestroy();
        ViewUtils.remove(rootView);
        rootView = null;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged", "ClickableViewAccessibility"})
    public void init(View view) {
        // AtomicReference serves as a mutable holder the touch lambda can update, because captured
        // locals must be effectively final.
        AtomicReference<Float> ev_last_x = new AtomicReference<>((float) 0);
        AtomicReference<Float> ev_first_x = new AtomicReference<>((float) 0);
        rootView = view;
        // Horizontal drag on the screen rotates the player model
        rootView.setOnTouchListener((v, event) -> {
            float x = event.getX();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ev_first_x.set(x);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                ev_first_x.set((float) 0);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ev_last_x.set(x);
                if (x < ev_last_x.get()) {
                    ev_first_x.set(ev_last_x.get());
                }
                // The rotation step is the drag distance from the touch-down point scaled by 1/20.
                // A press at x=100 moved to x=300 gives 200, so rotatePlayer gets 10.0.
                float angle = x - ev_first_x.get();
                NvEventQueueActivity.rotatePlayer(angle / 20.0f);
            }
            // Returning true consumes every touch on the root view, so nothing behind the shop
            // receives it.
            return true;
        });

        ViewBinder viewBinder = new ViewBinder();
        // The @BindView fields used below are only filled once this bind has run.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        items.clear();
        categories.clear();
        // The order of these adds is the order of the category list.
        categories.add(new CategoryEntry(AccessoryCategory.BACKPACKS));
        categories.add(new CategoryEntry(AccessoryCategory.HATS));
        categories.add(new CategoryEntry(AccessoryCategory.MASKS));
        categories.add(new CategoryEntry(AccessoryCategory.SHOULDER));
        categories.add(new CategoryEntry(AccessoryCategory.GLASSES));
        categories.add(new CategoryEntry(AccessoryCategory.OTHER));

        // Starts empty; showCategory replaces its items each time a category is opened.
        itemsAdapter = new ItemAdapter(new ArrayList<>(), this::selectItem);
        categoriesAdapter = new CategoryAdapter(categories, this::showCategory);

        RpcMessage rpcMessage = new RpcMessage();
        rpcMessage.setMethod("accessoriesShop_getData");
        // Sent after both adapters exist, since the reply arrives through addItem, which notifies
        // categoriesAdapter.
        NvEventQueueActivity.sendRPC(rpcMessage);
        itemsRecycler.setAdapter(categoriesAdapter);
        ViewUtils.applyGradient(showHeaderTextView,
                Color.WHITE,
                0x60ffffff);
        isShow = true;
    }

    /**
     * Records the tapped item, sends its id to the game, refreshes the item list and shows the buy
     * button.
     */
    private void selectItem(AccessoryItem item) {
        selectedItem = item;
        RpcMessage rpcMessage = new RpcMessage();
        rpcMessage.setMethod("accessoriesShop_select");
        rpcMessage.addArg(selectedItem.id);
        NvEventQueueActivity.sendRPC(rpcMessage);
        itemsAdapter.notifyDataSetChanged();
        shopBuyButton.setVisibility(View.VISIBLE);
    }

    private void showCategory(AccessoryCategory category) {
        List<AccessoryItem> isInCategory = new ArrayList<>();
        items.forEach(item -> {
            if (item.category == category) {
                isInCategory.add(item);
            }
        });
        // The filtered list replaces the adapter's items, and a selectedPosition of -1 clears any
        // earlier highlight, so each category opens with nothing marked.
        itemsAdapter.items = isInCategory;
        itemsAdapter.selectedPosition = -1;
        itemsAdapter.notifyDataSetChanged();
        // Swapping adapters on the same RecyclerView moves the screen from categories to items;
        // onBackBtnClick swaps back.
        itemsRecycler.setAdapter(itemsAdapter);
        backButton.setVisibility(View.VISIBLE);
        showHeaderTextView.setText(getCategoryHeaderText(category));
    }

    public static String getCategoryHeaderText(AccessoryCategory category) {
        // A null category makes this switch throw NullPointerException.
        switch (category) {
            case BACKPACKS:
                return StringResources.getString(R.string.accessories_type_backpacks);
            case HATS:
                return StringResources.getString(R.string.accessories_type_hats);
            case GLASSES:
                return StringResources.getString(R.string.accessories_type_glasses);
            case SHOULDER:
                return StringResources.getString(R.string.accessories_type_shoulder);
            case MASKS:
                return StringResources.getString(R.string.accessories_type_masks);
            case OTHER:
                return StringResources.getString(R.string.accessories_type_other);
            default:
                return "";
        }
    }

    @ClickHandler(value = R.id.shop_back_button)
    private void onBackBtnClick(View view) {
        backButton.setVisibility(View.GONE);
        shopBuyButton.setVisibility(View.GONE);
        selectedItem = null;
        RpcMessage rpcMessage = new RpcMessage();
        rpcMessage.setMethod("accessoriesShop_unselect");
        NvEventQueueActivity.sendRPC(rpcMessage);
        // Showing categoriesAdapter again leaves itemsAdapter's list as it was until the next
        // showCategory.
        itemsRecycler.setAdapter(categoriesAdapter);
        showHeaderTextView.setText(StringResources.getString(R.string.accessories_title));
    }

    @ClickHandler(value = R.id.shop_buy_button)
    private void onBuyBtnClick(View view) {
        RpcMessage rpcMessage = new RpcMessage();
        rpcMessage.setMethod("accessoriesShop_buy");
        // The buy button only becomes visible in selectItem, which sets selectedItem first, and
        // back hides the button again when it clears the selection.
        rpcMessage.addArg(selectedItem.id);
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    @ClickHandler(value = R.id.shop_close_button)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        // Releases the anti-pause set in open and resets isShow so the next open inflates again.
        // Clearing items and removing the view are left to close.
        NvEventQueueActivity.setAntiPause(false);
        if (binding != null) binding.unbind();
        isShow = false;
    }
}
