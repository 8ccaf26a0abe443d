/*
 * Main trading platform screen: it shows the bank balance, a category radio group and a filterable
 * list of lots, and coordinates the buy, lots, items and create sub-screens. Remote calls arrive
 * through the bridge methods: open shows the screen, addCategoryItem and addMyItem fill the items
 * buffer, and complete publishes that buffer to the adapter. Choosing a category clears the list
 * and sends a getCategoryData request, so each category change goes through request, a series of
 * add calls, then complete. Sub-screens read balances and the VIP price from the single static
 * instance, and close tears them all down before this screen.
 */
package com.telvinia.cr.trade.platform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import strings.StringResources;

import com.telvinia.cr.drom.fragments.FragmentBinder;

import com.telvinia.cr.trade.platform.views.GrandTradingPlatformConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import colors.ColorResolver;

import drawables.DrawableResolver;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;
import handlers.OnTextChanged;

import adapters.TradingAdapter;

import market.CategoryItem;
import market.CategoryType;

import java.util.ArrayList;
import java.util.List;

import ui.ViewUtils;

import toast.ToastHelper;

import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.EventBus;

/**
 * The namespace matches the one used by the RpcMessage objects this class sends.
 */
@RpcNamespace(namespace = "tradingPlatform")
public class GrandTradingPlatform implements Screen, Closeable {
    @BindView({R.id.tp_skins_btn, R.id.tp_accs_btn, R.id.tp_other_btn, R.id.tp_my_btn})
    private List<RadioButton> categoryBtns;
    @BindView(R.id.tp_bank_balance)
    private AppCompatTextView bankBalanceView;
    @BindView(R.id.tp_category_container)
    private RadioGroup categoryContainer;
    @BindView(R.id.tp_items_rv)
    private RecyclerView itemsRecycler;
    private View rootView;
    private ViewBinder binding;
    /**
     * Set by the constructor and read by the sub-screens through getInstance; it is not cleared on
     * destroy.
     */
    private static GrandTradingPlatform instance;
    private CategoryType currentType = CategoryType.NONE;
    /**
     * These three stay -1 until the first open call supplies real values.
     */
    private int balance = -1;
    private int bankBalance = -1;
    private int vipPrice = -1;
    /**
     * Guards against inflating a second copy while the screen is already showing; set at the end
     * of init and cleared in onDestroy.
     */
    private boolean isShow = false;
    /**
     * Buffer filled by the add calls; after complete the adapter's lists point at this same list
     * object.
     */
    private final ArrayList<CategoryItem> items = new ArrayList<>();
    private TradingAdapter adapter;
    private boolean isTablet;

    public GrandTradingPlatform() {
        // The instance must exist before registration so incoming bridge calls reach a registered
        // object.
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Subscribe
    public void open(int balance, int bankBalance, boolean isTablet, int vipPrice) {
        this.balance = balance;
        this.bankBalance = bankBalance;
        this.vipPrice = vipPrice;
        this.isTablet = isTablet;

        // Balances, tablet flag and VIP price are updated even when already shown, but the view is
        // not rebuilt, so the balance text stays as it was.
        if(isShow) {
            return;
        }

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {R.id.tp_platform_close}, anim = R.anim.grand_press_btn, cooldown = 1000)
    private void onCloseBtnClick(View e) {
        close();
    }

    private void openDefault() {
        open(1234, 4432512, false, 30);
    }

    @ClickHandler(value = {R.id.tp_create_template}, anim = R.anim.grand_press_btn, cooldown = 1000)
    private void onCreateBtnClick(View e) {
        // In tablet mode the create flow is blocked and only a toast is shown.
        if(isTablet) {
            Context context = NvUtil.getInstance().getActivity();
            ToastHelper.makeStyled(
                context,
                context.getString(R.string.tp_postmat),
                DrawableResolver.getDrawable(context, R.drawable.duffel_bag),
                ColorResolver.getColor(context, R.color.infoColor),
                ColorResolver.getColor(context, R.color.defaultTextColor),
                Toast.LENGTH_SHORT
            ).show();
            return;
        }

        // The main view is hidden, not removed, so the items screen's callback can show it again.
        ViewUtils.hide(rootView, null);
        new GrandTradingPlatformItems(() -> {
            restoreRootView();
        });
    }

    @OnTextChanged(R.id.tp_search_input)
    private void onSearchTextChanged(CharSequence text, int start, int before, int count) {
        // Each keystroke creates a new filter on the adapter, which filters on the current text.
        adapter.new ItemFilter().filter(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_trading_platform;
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Always returning true stops touches from reaching views behind the screen.
        this.rootView.setOnTouchListener(GrandTradingPlatform::consumeTouch);
        this.binding = FragmentBinder.create(this.rootView);
        this.binding.bind(NvUtil.getInstance().getActivity(),this, this.rootView);
        // Taps on a lot report only its id; onLotSelected resolves it against the items buffer.
        this.adapter = new TradingAdapter(new ArrayList<>(), id -> {
            onLotSelected(id);
        });
        this.itemsRecycler.setAdapter(this.adapter);
        this.categoryContainer.setOnCheckedChangeListener((group, checkedId) -> {
            // Selected buttons get dark text and icon tint, the rest white, so only the checked
            // button stands out.
            categoryBtns.forEach(btn -> {
                var isChecked = btn.getId() == checkedId;
                var textColor = isChecked ? 0xFF272537 : 0xFFFFFFFF;

                btn.setTextColor(textColor);
                btn.setCompoundDrawableTintList(ColorStateList.valueOf(isChecked ? 0xFF2A2838 : 0xFFFFFFFF));
            });
            // The checked id picks the category whose ordinal getData sends; an unknown id keeps
            // the previous type.
            switch(checkedId) {
                case R.id.tp_skins_btn: this.currentType = CategoryType.SKINS; break;
                case R.id.tp_accs_btn: this.currentType = CategoryType.ACCS; break;
                case R.id.tp_other_btn: this.currentType = CategoryType.OTHER; break;
                case R.id.tp_my_btn: this.currentType = CategoryType.MY; break;
            }
            // Every category change reloads the list from the remote side.
            this.getData();
        });
        this.bankBalanceView.setText(NumberFormatter.format(this.bankBalance));
        // On a freshly inflated layout no button is checked yet, so checking skins fires the
        // listener above and loads the skins category right away.
        categoryBtns.stream()
                .filter(it -> it.getId() == R.id.tp_skins_btn)
                .findFirst()
                .ifPresent(btn -> {
                    btn.setChecked(true);
                });
        // Enabled while the screen is shown and turned back off in onDestroy, so the two calls
        // pair up.
        NvEventQueueActivity.setAntiPause(true);
        this.isShow = true;
    }

    @Override
    public void onDestroy() {
        if(this.binding != null) {
            this.binding.unbind();
        }
        this.isShow = false;
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.remove(rootView);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        if(this.adapter != null) {
            // Both adapter lists are pointed at the buffer itself, not a copy, so later changes to
            // items are visible to the adapter.
            this.adapter.filteredItems = this.adapter.allItems = this.items;
            this.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void setBalance(int newBalance, int newBankBalance) {
        this.balance = newBalance;
        this.bankBalance = newBankBalance;
        // Only the bank balance is shown here; the wallet balance is stored for the buy screen.
        this.bankBalanceView.setText(NumberFormatter.format(this.bankBalance));
    }

    @Subscribe
    public void addCategoryItem(int id, int price, String marketHashName, String imageLink) {
        // Items are only buffered here; nothing is displayed until complete is called.
        this.items.add(new CategoryItem(id, price, marketHashName, imageLink));
    }

    @Subscribe
    public void addMyItem(int id, int price, String marketHashName, String imageLink, int timeToEnd) {
        this.items.add(new CategoryItem(id, price, marketHashName, imageLink, timeToEnd));
    }

    private void getData() {
        // The adapter gets a fresh empty list before items is cleared, since after complete both
        // share the same list object.
        this.adapter.filteredItems = this.adapter.allItems = new ArrayList<>();
        this.adapter.notifyDataSetChanged();
        this.items.clear();
        RpcMessage msg = new RpcMessage("tradingPlatform", "getCategoryData");
        // The category is sent as the enum ordinal, so reordering CategoryType changes the values
        // sent.
        msg.addInt(this.currentType.ordinal());
        NvEventQueueActivity.sendRPC(msg);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    @Subscribe
    public void close() {
        // Each open sub-screen is closed first; their onDestroy clears their static instance.
        if(GrandTradingPlatformBuy.getInstance() != null) {
            GrandTradingPlatformBuy.getInstance().close();
        }
        if(GrandTradingPlatformLots.getInstance() != null) {
            GrandTradingPlatformLots.getInstance().close();
        }
        if(GrandTradingPlatformItems.getInstance() != null) {
            GrandTradingPlatformItems.getInstance().close();
        }
        if(GrandTradingPlatformCreate.getInstance() != null) {
            GrandTradingPlatformCreate.getInstance().close();
        }
        this.onDestroy();
    }

    public int getBalance() {
        return balance;
    }

    public int getBankBalance() {
        return bankBalance;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public static GrandTradingPlatform getInstance() {
        return instance;
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void onLotSelected(int id) {
        // Linear search of the buffer for the first item with the tapped id; a missing id does
        // nothing.
        CategoryItem categoryItem = this.items.stream().filter(it -> matchesItemId(id, it))
                .findFirst().orElse(null);

        if(categoryItem == null) {
            return;
        }

        // An item with remaining time is already on sale: offer to withdraw it
        if(categoryItem.getTimeToEnd() > 0) {
            var withdrawConfirmation = StringResources.getString(R.string.tp_withdraw_confirmation);

            new GrandTradingPlatformConfirmation(
                withdrawConfirmation,
                categoryItem.getName(),
                categoryItem.getImageName(),
                -1,
                categoryItem.getPrice(),
                () -> withdrawItemFromSale(categoryItem)
            );
            return;
        }

        // Other items hide this screen and open the lots screen, whose callback shows the root
        // view again.
        ViewUtils.hide(rootView, null);
        new GrandTradingPlatformLots(categoryItem, () -> showRootView());
    }

    private static boolean matchesItemId(int itemId, CategoryItem item) {
        return item.getId() == itemId;
    }

    private void showRootView() {
        ViewUtils.show(rootView);
    }

    private void restoreRootView() {
        ViewUtils.show(rootView);
    }

    private void withdrawItemFromSale(CategoryItem item) {
        withdrawFromSale(item.getId());
    }

    private void withdrawFromSale(int id) {
        RpcMessage msg = new RpcMessage("tradingPlatform", "withdrawFromSale");
        msg.addInt(id);
        NvEventQueueActivity.sendRPC(msg);
    }
}
