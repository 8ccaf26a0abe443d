/*
 * Runs a mail warehouse screen driven by server RPC. Subscribed methods receive categories, item
 * pages, deletions and open or close requests, and click handlers send take, delete and category
 * requests back. addCategories only stores the list, while open inflates the layout and init turns
 * the stored categories into buttons, so categories must arrive before open to appear. Choosing a
 * category resets paging, clears the list and asks for page 1, and scrolling to the end asks for
 * later pages while the last page was full. The item list is shared between the screen and its
 * adapter, and one dialog view is reused for both the action and delete prompts.
 */
package com.telvinia.cr.mail_warehouse;

import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import checks.Preconditions;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.telvinia.cr.hud.GrandChat;
import com.telvinia.cr.hud.GrandHud;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.Column;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import click.ClickHandler;

import screen.Closeable;
import screens.Screen;

import registry.ScreenRegistry;

import scroll.ScrollLoadListener;

import ui.ImageLoader;

import typefaces.FontLoader;

import strings.StringResources;

import warehouse.MailWarehouseAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import proguard.annotation.KeepClassMembers;

@RpcNamespace(namespace = "mailWarehouse")
public class GrandMailWarehouse implements Screen, Closeable {
    @KeepClassMembers
    public static class MailCategory {
        @Column(id = 0)
        public int id;

        @Column(id = 1)
        public String name;
    }

    /**
     * Kept the same way, with Column ids 0 to 4 in declaration order.
     */
    @KeepClassMembers
    public static class MailItem {
        @Column(id = 0)
        public int id;

        @Column(id = 1)
        public String name;

        @Column(id = 2)
        public int remainingTimestamp;

        @Column(id = 3)
        public String iconName;

        @Column(id = 4)
        public boolean isNewItem;
    }

    @BindView(R.id.grand_mail_warehouse_dialog)
    View actionDialogView;

    @BindView(R.id.categories_layout)
    LinearLayout categoriesListLayout;

    @BindView(R.id.entry_table_scroll)
    RecyclerView itemsListLayout;

    /**
     * Created in init, so clearItems, addItems and deleteItemById must not run before the screen
     * has been opened at least once.
     */
    private MailWarehouseAdapter adapter;

    @BindView(R.id.menu_header)
    TextView menuHeaderTextView;

    @BindView(R.id.wait_logo)
    AppCompatImageView waitLogoImageView;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    private ViewBinder binding;
    View rootView;
    /**
     * Filled by addCategories and read only when init builds the category buttons.
     */
    List<MailCategory> categories = new ArrayList<>();
    /**
     * Accumulates every page received for the current category. After addItems the adapter holds
     * this same list object.
     */
    List<MailItem> items = new LinkedList<>();
    private boolean isShow = false;
    /**
     * Pages count from 1 and go back to 1 whenever a category is selected. currentCategory stays
     * -1 until the first selection.
     */
    private int page = 1;
    private int currentCategory = -1;
    /**
     * Set when a further page is requested and cleared only when addItems receives a non-empty
     * page.
     */
    private boolean isLoading = false;

    /**
     * Registration happens once per instance. onDestroy leaves it in place, so later open events
     * reach the same object.
     */
    public GrandMailWarehouse() {
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);
    }

    // Requests the next page once the list is scrolled to its end
    private class ItemsScrollListener extends ScrollLoadListener {
        ItemsScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void loadMore() {
            // A full page is taken to be 50 items, so a further page is asked for only when the
            // count is a multiple of 50. With 100 items on page 2, page 3 is requested; with 73
            // items nothing is. A count of 0 also passes.
            if (GrandMailWarehouse.this.items.size() % 50 == 0) {
                GrandMailWarehouse.this.isLoading = true;
                GrandMailWarehouse.this.page++;
                getData();
            }
        }

        @Override
        public boolean isLoading() {
            return GrandMailWarehouse.this.isLoading;
        }
    }

    private void addCategoriesVisual(List<MailCategory> categoryList) {
        // Old buttons are removed first so reopening the screen does not duplicate them.
        categoriesListLayout.removeAllViews();
        if (!categoryList.isEmpty()) {
            for (MailCategory category : categoryList) {
                TextView textView = new TextView(NvUtil.getInstance().getActivity());
                textView.setBackgroundResource(R.drawable.mail_warehouse_type_background_dis);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setText(category.name.toUpperCase());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ViewUtils.dimenToPx(R.dimen._10sdp));
                textView.setTypeface(FontLoader.load(R.font.akrobat_extra_bold, NvUtil.getInstance().getActivity()));
                // -1 is MATCH_PARENT, so each button spans the column width at a fixed height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ViewUtils.dimenToPx(R.dimen._30sdp));
                params.bottomMargin = ViewUtils.dimenToPx(R.dimen._5sdp);
                categoriesListLayout.addView(textView, params);
                textView.setOnClickListener(view -> selectCategory((TextView) view, category.id));
            }
            // Selecting the first category here is what sends the first data request when the
            // screen opens. An empty list leaves no button selected and requests nothing.
            selectCategory((TextView) categoriesListLayout.getChildAt(0), categoryList.get(0).id);
        }
    }

    private void clearItems() {
        waitLogoImageView.setVisibility(View.VISIBLE);
        // The adapter gets a fresh empty list before the shared one is cleared. The wait logo
        // stays visible until addItems receives a non-empty page.
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        items.clear();
    }

    private void closeItemDialog() {
        actionDialogView.setVisibility(View.GONE);
    }

    private void getData() {
        // The category id is written before the page number.
        RpcMessage rpc = new RpcMessage("mailWarehouse_clickCategory");
        rpc.writeInt(currentCategory);
        rpc.writeInt(page);
        NvEventQueueActivity.sendRPC(rpc);
    }

    /**
     * Reuses the single dialog view. Every call overwrites its texts, colors and click listeners,
     * so the delete prompt opened from the right button replaces this one in place.
     */
    private void openActionDialog(MailItem item) {
        actionDialogView.setVisibility(View.VISIBLE);
        TextView header = actionDialogView.findViewById(R.id.dialog_header);
        TextView name = actionDialogView.findViewById(R.id.mail_warehouse_name);
        AppCompatImageView icon = actionDialogView.findViewById(R.id.mail_warehouse_icon);
        LauncherCustomButton leftButton = actionDialogView.findViewById(R.id.dialog_left_button);
        LauncherCustomButton rightButton = actionDialogView.findViewById(R.id.dialog_right_button);

        header.setText(StringResources.getString(R.string.mail_actions_title));
        ViewUtils.applyTextShadow(header, Color.WHITE, 1728053247);
        name.setText(item.name);
        ImageLoader.load(icon, item.iconName);
        leftButton.setText(R.string.take);
        leftButton.setBackColor(-10924);
        leftButton.setGradientStartColor(-14211785);
        leftButton.setGradientEndColor(-1725487817);
        leftButton.invalidate();
        rightButton.setText(R.string.inv_destroy);
        rightButton.setBackColor(-43948);
        rightButton.invalidate();

        // Taking sends the item id and hides the dialog without removing the item from the local
        // list.
        leftButton.setOnClickListener((view) -> {
            RpcMessage rpcMessage = new RpcMessage("mailWarehouse_clickTake");
            rpcMessage.writeInt(item.id);
            NvEventQueueActivity.sendRPC(rpcMessage);
            closeItemDialog();
        });
        rightButton.setOnClickListener((view) -> openDeleteDialog(item));
    }

    private void openDeleteDialog(MailItem item) {
        actionDialogView.setVisibility(View.VISIBLE);
        TextView header = actionDialogView.findViewById(R.id.dialog_header);
        TextView name = actionDialogView.findViewById(R.id.mail_warehouse_name);
        AppCompatImageView icon = actionDialogView.findViewById(R.id.mail_warehouse_icon);
        LauncherCustomButton leftButton = actionDialogView.findViewById(R.id.dialog_left_button);
        LauncherCustomButton rightButton = actionDialogView.findViewById(R.id.dialog_right_button);

        header.setText(StringResources.getString(R.string.mail_remove_title));
        ViewUtils.applyTextShadow(header, Color.WHITE, 1728053247);
        name.setText(item.name);
        ImageLoader.load(icon, item.iconName);
        leftButton.setText(R.string.inv_destroy);
        rightButton.setText(R.string.cancel);
        leftButton.setBackColor(-43948);
        leftButton.setGradientStartColor(Color.WHITE);
        leftButton.setGradientEndColor(-1711276033);
        leftButton.invalidate();
        rightButton.setBackColor(-10067859);
        rightButton.invalidate();

        // Confirming deletion sends the item id and hides the dialog. The local list changes only
        // when deleteItemById is called.
        leftButton.setOnClickListener((view) -> {
            RpcMessage rpcMessage = new RpcMessage("mailWarehouse_delete");
            rpcMessage.writeInt(item.id);
            NvEventQueueActivity.sendRPC(rpcMessage);
            closeItemDialog();
        });
        rightButton.setOnClickListener((view) -> closeItemDialog());
    }

    private void selectCategory(TextView category, int id) {
        currentCategory = id;
        page = 1;
        clearItems();
        getData();

        // Disabling every button blocks further taps until the delay ends. The selected button is
        // restyled after the loop, overriding the background and text color set here.
        for (int i = 0; i < categoriesListLayout.getChildCount(); i++) {
            TextView btn = (TextView) categoriesListLayout.getChildAt(i);
            btn.setBackgroundResource(R.drawable.mail_warehouse_type_background_dis);
            btn.setTextColor(Color.parseColor("#F1F1F1"));
            btn.setEnabled(false);

            // Other categories become clickable again after a short delay
            if (btn != category) {
                // Handler() is tied to the calling thread's looper, so the re-enable runs on that
                // thread after 2000 ms. The selected button is not re-enabled here; it becomes
                // clickable again only when another category is chosen.
                new Handler().postDelayed(() -> btn.setEnabled(true), 2000L);
            }
        }
        category.setBackgroundResource(R.drawable.mail_warehouse_type_background_en);
        category.setTextColor(Color.parseColor("#272537"));
        category.setEnabled(false);
    }

    @Subscribe
    public void addCategories(List<MailCategory> categories) {
        this.categories = categories;
    }

    @Subscribe
    public void addItems(List<MailItem> items) {
        // Items are appended before the emptiness check. An empty page returns early, leaving
        // isLoading set and the wait logo as it was.
        this.items.addAll(items);
        if (items.isEmpty()) return;

        // The adapter now shares this list, so later appends and removals act on its data directly
        // and only need a notify.
        adapter.items = this.items;
        adapter.notifyDataSetChanged();
        isLoading = false;
        waitLogoImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Subscribe
    public void deleteItemById(int id) {
        // Every item with that id is removed, not only the first.
        items.removeIf(item -> item.id == id);
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_mail_warehouse;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        adapter = new MailWarehouseAdapter(new ArrayList<>(), item -> this.openActionDialog(item));
        // Returning true consumes every touch, so touches on the screen or the dialog do not reach
        // the views beneath them.
        rootView.setOnTouchListener((view, event) -> true);
        actionDialogView.setOnTouchListener((view, event) -> true);

        // A failure to start the GIF load is printed and ignored, and the rest of init still runs.
        try {
            NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
            Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            com.bumptech.glide.Glide.with(activity)
                    .asGif()
                    .load(R.raw.animated_logo)
                    .into(waitLogoImageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        waitLogoImageView.setVisibility(View.VISIBLE);
        itemsListLayout.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = itemsListLayout.getLayoutManager();
        // The layout must give the RecyclerView a layout manager, and it must be a
        // LinearLayoutManager for the cast below.
        Objects.requireNonNull(layoutManager);
        ItemsScrollListener scrollLoadListener = new ItemsScrollListener((LinearLayoutManager) layoutManager);
        itemsListLayout.addOnScrollListener(scrollLoadListener);
        ViewUtils.applyTextShadow(menuHeaderTextView, Color.WHITE, 1728053247);

        GrandHud.getInstance().hideLocalHud();
        // Anti-pause stays on while the screen is open and is switched off again in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
        // Buttons are built from whatever addCategories stored before this call.
        addCategoriesVisual(this.categories);
    }

    @ClickHandler(cooldown = 1000, value = R.id.close)
    public void onCloseClick(View v) {
        v.startAnimation(btnClickAnim);
        close();
    }

    @ClickHandler(cooldown = 1000, value = R.id.dialog_cancel_button)
    public void onCloseItemDialog(View v) {
        v.startAnimation(btnClickAnim);
        closeItemDialog();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Clearing isShow lets the next open inflate and init a new view. Page, category and items
        // are left as they are; the first-category selection in that next init resets them.
        isShow = false;
        NvEventQueueActivity.setAntiPause(false);
        if (GrandChat.instance != null) GrandChat.instance.show();
        GrandHud.getInstance().showLocalHud();
        ViewUtils.detach(rootView);
    }

    @Subscribe
    public void open() {
        // A second open while the screen is showing is ignored.
        if (isShow) return;
        isShow = true;
        init(ViewUtils.inflate(getLayoutId()));
    }
}
