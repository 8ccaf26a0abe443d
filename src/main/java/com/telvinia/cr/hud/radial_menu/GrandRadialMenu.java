/*
 * Drives a two-column menu whose content comes from the native side. Bridge calls clear and
 * addItem build pages, a map from page number to item list, and setFavoriteItem fills favourite
 * slots, all before open inflates the layout. init binds the views and wires an ItemAdapter for
 * the current page on the right and a FavoriteAdapter for favourites on the left; adapter
 * callbacks come back in through the static helpers. Clicking an item opens its sub-page, assigns
 * it to the selected favourite slot in edit mode, or reports the click over RPC. isShow keeps open
 * from inflating twice, and onDestroy clears it.
 */
package com.telvinia.cr.hud.radial_menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.sdk.ad.EditModeToggleTask;
import com.applovin.impl.sdk.ad.ScreenCallback;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.ItemType;
import models.RadialItem;
import adapters.FavoriteAdapter;
import callbacks.LeftCallback;
import click.ClickHandler;
import decorations.SpaceItemDecoration;
import inject.BindView;
import registry.ScreenRegistry;
import decorations.GridSpacingDecoration;
import toast.ToastHelper;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "radialMenu")
public class GrandRadialMenu implements Screen, Closeable {
    @BindView(R.id.rm_right_rv) private RecyclerView rightRv;
    @BindView(R.id.rm_left_rv) private RecyclerView leftRv;
    @BindView(R.id.rm_right_text) private AppCompatTextView rightText;
    @BindView(R.id.rm_left_text) private AppCompatTextView leftText;

    private View rootView;
    private ViewBinder binding;
    /**
     * Set at the end of init and cleared in onDestroy; open returns early while it is true.
     */
    private boolean isShow = false;

    private int currentPage = 0;
    private int previousPage = 0;

    private ItemAdapter rightAdapter;
    private FavoriteAdapter leftAdapter;
    private List<RadialItem> rightListItems;
    
    /**
     * Slot chosen in edit mode that is waiting for an item; -1 means no slot is selected.
     */
    private int selectedFavoriteItem = -1;
    private boolean isEnableEditMode = false;
    
    int verticalSpace;
    int space;
    
    /**
     * Keyed by page number; page 0 is what open shows first.
     */
    private Map<Integer, List<RadialItem>> pages = new HashMap<>();
    private Map<Integer, ItemType> favoriteItems = new HashMap<>();

    public GrandRadialMenu() {
        // Pixel sizes are read once from dimension resources; space sets the item spacing and also
        // drives the label margins in updateVisualSizes.
        verticalSpace = ViewUtils.getDimen(R.dimen._3sdp);
        space = ViewUtils.getDimen(R.dimen._10sdp);

        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);
    }

    // Entry points used by the adapter callbacks.
    public static void handleItemClick(GrandRadialMenu menu, RadialItem item) {
        menu.onItemClick(item);
    }

    public static void removeFavorite(GrandRadialMenu menu, int index) {
        menu.removeFavoriteItem(index);
    }
    public static void selectFavoriteSlot(GrandRadialMenu menu, Integer index) {
        menu.onSlotSelected(index);
    }
    public static void toggleEditMode(GrandRadialMenu menu) {
        menu.onEditToggle();
    }

    @Subscribe
    private void clear() {
        pages.clear();
    }

    @Subscribe
    private void setFavoriteItem(int index, int ordinal) {
        // -1 marks an empty slot, so nothing is stored for it. Any other ordinal must be a valid
        // ItemType index, or values()[ordinal] throws ArrayIndexOutOfBoundsException.
        if(ordinal == -1){
            return;
        }

        ItemType items = ItemType.values()[ordinal];
        favoriteItems.put(index, items);
    }

    @Subscribe
    private void addItem(int page, int icon, int id, int nameResId, int ordinal, int newParam5, int newParam6, int newParam7, int newParam8, int newParam9, int newParam10, int newParam11, int newParam12) {
        // Creates a page's list on its first item, so items for one page accumulate in call order
        // until clear drops every page.
        if (!pages.containsKey(page)) {
            List<RadialItem> listNot = new ArrayList<>();
            pages.put(page, listNot);
        }

        pages.get(page).add(new RadialItem(id, ItemType.values()[ordinal]));
    }

    private void onItemClick(RadialItem item) {
        // A page other than -1 means the item opens a sub-page: the right list switches to that
        // page's items and the page being left is remembered.
        if (item.page != -1) {
            previousPage = currentPage;
            currentPage = item.page;
            rightListItems = pages.get(currentPage);
            rightAdapter.items = rightListItems;
            rightAdapter.notifyDataSetChanged();
        } else {
            if (isEnableEditMode) {
                // In edit mode an item can only be placed after a favourite slot is chosen;
                // otherwise an error toast is shown and nothing is sent.
                if (selectedFavoriteItem == -1) {
                    ToastHelper.makeText(NvUtil.getInstance().getActivity(), R.string.rm_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the slot and item type to the native side and mirrors the change locally.
                // It then resets the selection to -1, so the next assignment needs a new slot
                // choice.
                RpcMessage msg = new RpcMessage("radialMenu_setFavoriteItem");
                msg.putInt(selectedFavoriteItem);
                msg.putInt(item.type.ordinal());
                NvEventQueueActivity.sendRPC(msg);

                favoriteItems.put(selectedFavoriteItem, item.type);
                selectedFavoriteItem = -1;
                leftAdapter.setFavorites(favoriteItems);
                leftAdapter.selectedSlot = selectedFavoriteItem;
                leftAdapter.notifyDataSetChanged();
            } else {
                // Outside edit mode, a leaf item is reported with the current page, -1 and its
                // type ordinal.
                RpcMessage msg = new RpcMessage("radialMenu_itemClickSecondCircle");
                msg.putInt(currentPage);
                msg.putInt(-1);
                msg.putInt(item.type.ordinal());
                NvEventQueueActivity.sendRPC(msg);

            }
        }
    }

    private void onEditToggle() {
        // Both adapters get the same flag, so the two columns always switch mode together; the
        // margins are then recomputed.
        isEnableEditMode = !isEnableEditMode;

        leftAdapter.editMode = isEnableEditMode;
        leftAdapter.notifyDataSetChanged();
        rightAdapter.editMode = isEnableEditMode;
        rightAdapter.notifyDataSetChanged();


        updateVisualSizes();
    }

    private void onSlotSelected(Integer index) {
        // Slot taps outside edit mode are ignored.
        if (isEnableEditMode) {
            selectedFavoriteItem = index;
            leftAdapter.selectedSlot = selectedFavoriteItem;
            leftAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        this.init(ViewUtils.inflate(getLayoutId()));
    }


    @ClickHandler(value = R.id.rm_close_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onCloseBtnClick(View v) {
        close();
    }

    @Subscribe
    private void open() {
        // Repeated open calls while the menu is shown do nothing; otherwise the menu always starts
        // again at page 0.
        if (isShow) return;

        currentPage = 0;
        isEnableEditMode = false;
        selectedFavoriteItem = -1;
        initView();
    }

    private void removeFavoriteItem(int index) {
        // index is boxed to Integer, so Map.remove(Object) deletes that slot key.
        favoriteItems.remove(index);
        RpcMessage msg = new RpcMessage("radialMenu_removeFavoriteItem");
        msg.putInt(index);
        NvEventQueueActivity.sendRPC(msg);
        leftAdapter.setFavorites(favoriteItems);
    }

    private void setFavoriteItem() {
    }


    @Override
    @Subscribe
    public void close() {
        // The native side is told about the exit before the view is torn down.
        NvEventQueueActivity.sendRPC(new RpcMessage("radialMenu_exit"));
        onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.grand_radial_menu;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this,
            rootView);
        binding = viewBinder;

        rightRv.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity()));
        rightRv.addItemDecoration(new SpaceItemDecoration(space, false));
        rightRv.addItemDecoration(new GridSpacingDecoration(verticalSpace));

        leftRv.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity()));
        leftRv.addItemDecoration(new SpaceItemDecoration(space, true));
        leftRv.addItemDecoration(new GridSpacingDecoration(verticalSpace));

        // The right adapter starts on the list for currentPage, which is 0 after open, so addItem
        // must have filled page 0 beforehand.
        rightListItems = this.pages.get(currentPage);
        RadialCallback rightCallback = new RadialCallback(this, 0);
        rightAdapter = new ItemAdapter(rightListItems, rightCallback);

        Map<Integer, ItemType> favorites = new HashMap<>();
        LeftCallback leftCallback = new LeftCallback(this, 2);
        EditModeToggleTask leftViewStateCallback = new EditModeToggleTask(this, 1);
        ScreenCallback favoriteSetter = new ScreenCallback(this, 2);
        // The adapter is built with an empty map and then receives favoriteItems through
        // setFavorites.
        leftAdapter = new FavoriteAdapter(favorites,
            leftCallback, 
            leftViewStateCallback, 
            favoriteSetter);

        leftAdapter.setFavorites(this.favoriteItems);

        rightRv.setAdapter(rightAdapter);
        leftRv.setAdapter(leftAdapter);

        // With only one page, the favourites column and its label are hidden.
        if (pages.size() == 1) {
            leftRv.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
        } else {
            leftRv.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.VISIBLE);
        }

        // Runs after both adapters exist because it reads their item counts.
        updateVisualSizes();

        isShow = true;

        ViewUtils.attach(rootView);
    }

    private void updateVisualSizes() {
        ViewGroup.MarginLayoutParams rightParams = (ViewGroup.MarginLayoutParams) rightText.getLayoutParams();
        // Each margin is half the spacing times the item count, using integer division. With space
        // 10, 5 right items give a right margin of 25 and 3 favourites give a left margin of 15.
        rightParams.rightMargin = (space * rightListItems.size()) / 2;
        rightText.setLayoutParams(rightParams);

        ViewGroup.MarginLayoutParams leftParams = (ViewGroup.MarginLayoutParams) leftText.getLayoutParams();
        leftParams.leftMargin = (space * leftAdapter.getItemCount()) / 2;
        leftText.setLayoutParams(leftParams);

        // The left list is padded by half its item count, rounded up, times space; 3 favourites
        // give ceil(1.5) = 2, so the padding is 20 when space is 10.
        int offsetItems = (int) Math.ceil(leftAdapter.getItemCount() / 2.0);
        int paddingEnd = offsetItems * space;
        leftRv.setPadding(paddingEnd, 0, 0, 0);
    }

    @Override
    public void onDestroy() {

        if (binding != null) {
            binding.unbind();
        }

        // Clearing isShow lets the next open inflate a fresh view.
        isShow = false;

        ViewUtils.detach(rootView);
    }
}
