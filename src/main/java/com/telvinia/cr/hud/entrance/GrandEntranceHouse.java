/*
 * Shows a house entrance card when an open event arrives under the entranceHouse namespace, and
 * takes it down on close. The constructor registers the instance with the event bus and the screen
 * registry so the subscribed open and close calls reach it. open is ignored while a card is
 * showing. Otherwise it stores nine values and inflates a fresh layout for init, which binds the
 * views and fills them. The status tint, the garage seat wording and the owner-only control button
 * all follow from those values. onDestroy unbinds, clears isShow and hides the root, and the enter
 * and control buttons each log their own analytics event.
 */
package com.telvinia.cr.hud.entrance;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import utils.TimeFormatter;
import ui.ViewUtils;

@RpcNamespace(namespace = "entranceHouse")
public class GrandEntranceHouse implements Screen, Closeable {
    @BindView(R.id.id)
    private AppCompatTextView idView;
    @BindView(R.id.owner)
    private AppCompatTextView ownerView;
    @BindView(R.id.family)
    private AppCompatTextView familyView;
    @BindView(R.id.status)
    private AppCompatTextView statusView;
    @BindView(R.id.type)
    private AppCompatTextView typeView;
    @BindView(R.id.price)
    private AppCompatTextView priceView;
    @BindView(R.id.tax)
    private AppCompatTextView taxView;
    @BindView(R.id.garage)
    private AppCompatTextView garageView;
    @BindView(R.id.eb_control)
    private View controlBtnView;
    private ViewBinder binding;
    private View rootView;
    private boolean isShow = false;
    // Params
    private int id;
    private String owner;
    private String family;
    private boolean status;
    private String type;
    private int price;
    private int tax;
    private int garage;
    private boolean isOwner;

    public GrandEntranceHouse() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    /**
     * The event name is chosen from the clicked view's id: eb_enter gives entranceHouse_enter,
     * eb_control gives entranceHouse_control, and any other id gives an empty name.
     */
    @ClickHandler(value = {R.id.eb_enter, R.id.eb_control}, anim = 2130771986, cooldown = 1000)
    private void onBtnClick(View view) {
        final String result;
        if (view.getId() == R.id.eb_enter) {
            result = "entranceHouse_enter";
        } else if (view.getId() == R.id.eb_control) {
            result = "entranceHouse_control";
        } else {
            result = "";
        }
        Analytics.track(result);
    }

    /**
     * The parameters take garage before tax, while the fields list them the other way round. Each
     * value is assigned by parameter name, so the order in which the sender passes arguments is
     * what counts.
     */
    @Subscribe
    private void open(int id, String owner, String family, String type, int price, int garage, int tax, boolean status, boolean isOwner) {
        // While the card is up, further opens are dropped and the first card's values stay until
        // close.
        if (isShow)
            return;
        this.id = id;
        this.status = status;
        this.owner = owner;
        this.family = family;
        this.type = type;
        this.price = price;
        this.garage = garage;
        this.tax = tax;
        this.isOwner = isOwner;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_enter_house;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // Bind data
        idView.setText(String.valueOf(id));
        statusView.setText(status ? R.string.questions_openned : R.string.questions_closed);
        // status selects both the open or closed label and one of two fixed background tints,
        // keeping text and color in step.
        statusView.setBackgroundTintList(ColorStateList.valueOf(status ? 0xFF1BAA43 : 0xFFE2303A));
        // owner must be non-null. Each underscore becomes a space, so First_Last shows as First
        // Last.
        ownerView.setText(owner.replace("_", " "));
        familyView.setText(family);
        typeView.setText(type);
        priceView.setText(NumberFormatter.format(price));
        taxView.setText(NumberFormatter.format(tax));
        // Garage seat count with the matching plural form
        garageView.setText(TimeFormatter.formatPlural(garage, StringResources.getString(R.string.seat_0), StringResources.getString(R.string.seat_1), StringResources.getString(R.string.seat_2)));
        // The control button appears only when isOwner is true. GONE removes it from the layout
        // entirely.
        controlBtnView.setVisibility(isOwner ? View.VISIBLE : View.GONE);

        isShow = true;
        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        // binding is null only when init has never run, so closing before the first open skips the
        // unbind.
        if (binding != null) {
            binding.unbind();
        }
        isShow = false;
        // Hidden and detached from its parent. The next open inflates again.
        ViewUtils.hide(rootView);
    }
}
