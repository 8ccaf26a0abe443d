/*
 * Shows one of several start banner variants, picked by the index that the show event carries on
 * the mtsBannerStart namespace. show maps the index to model.StartBannerType, removes a banner
 * that is still shown, and inflates a new view. init binds that view, attaches it and calls update
 * to fill in the title and point labels. The help button closes the banner and sends
 * mts_bannerStartClick with the same index, so the receiver learns which variant was clicked.
 */
package com.telvinia.cr.events.mts;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import registry.ScreenRegistry;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screen.Closeable;
import screens.Screen;
import ui.ViewUtils;

@RpcNamespace(namespace = "mtsBannerStart")
public class GrandMtsStartBanner implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    /**
     * Index of the current variant, sent back as the parameter of the help click RPC.
     */
    int bannerId;
    model.StartBannerType type;

    /**
     * The ViewBinder fills these fields during init; they are null before the first show.
     */
    @BindView(R.id.text_view_title)
    private AppCompatTextView tvTitle;
    @BindView(R.id.text_view_label_point1)
    private AppCompatTextView tvLabel1;
    @BindView(R.id.text_view_label_point2)
    private AppCompatTextView tvLabel2;
    @BindView(R.id.text_view_label_point3)
    private AppCompatTextView tvLabel3;
    @BindView(R.id.text_view_number_point3)
    private AppCompatTextView tvNumber3;

    public GrandMtsStartBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show(int bannerId) {
        this.bannerId = bannerId;

        // bannerId already holds the new value here. An out-of-range index returns before any view
        // work, so a banner that is already shown stays up.
        if (bannerId < 0 || bannerId >= model.StartBannerType.values().length) {
            return;
        }

        type = model.StartBannerType.values()[bannerId];

        // Here rootView, not binding, signals that a banner is shown; onDestroy clears both.
        if (rootView != null) {
            onDestroy();
        }

        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * These helpers post the show event with the fixed indices 0 to 3. The event name is this
     * class's RpcNamespace value followed by _show, the name of the subscribed handler.
     */
    private static void showVariant0() {
        EventBus.getInstance().post("mtsBannerStart_show", 0);
    }

    private static void showVariant1() {
        EventBus.getInstance().post("mtsBannerStart_show", 1);
    }

    private static void showVariant2() {
        EventBus.getInstance().post("mtsBannerStart_show", 2);
    }

    private static void showVariant3() {
        EventBus.getInstance().post("mtsBannerStart_show", 3);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_mts_start_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;

        // Consume all touches so they don't reach the views underneath
        v.setOnTouchListener((view, event) -> true);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, v);
        this.binding = binding;

        ViewUtils.attach(rootView);

        update();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
        // Both fields are cleared after the detach, so detach still receives the old view, and a
        // later show or close then sees no banner.
        binding = null;
        rootView = null;
    }

    @ClickHandler(value = R.id.iv_dialog_close, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.btn_help, anim = 2130771986, cooldown = 1000)
    private void onHelpBtnClick(View view) {
        // onDestroy does not clear bannerId, so the RPC still carries the variant that was
        // clicked.
        close();

        RpcMessage msg = new RpcMessage("mts_bannerStartClick");
        msg.setParam(bannerId);
        NvEventQueueActivity.sendRPC(msg);
    }

    private void update() {
        // Example: show(2) gives ordinal 2, so the third label gets its text and both it and its
        // number become visible. show(0) hides both of them and fills only two points.
        switch (type.ordinal()) {
            case 0:
                tvTitle.setText(strings.StringResources.getString(R.string.mts_start_variant1_title));
                tvLabel1.setText(strings.StringResources.getString(R.string.mts_start_variant1_point1));
                tvLabel2.setText(strings.StringResources.getString(R.string.mts_start_variant1_point2));
                tvLabel3.setVisibility(View.GONE);
                tvNumber3.setVisibility(View.GONE);
                break;
            case 1:
                tvTitle.setText(strings.StringResources.getString(R.string.mts_start_variant2_title));
                tvLabel1.setText(strings.StringResources.getString(R.string.mts_start_variant2_point1));
                tvLabel2.setText(strings.StringResources.getString(R.string.mts_start_variant2_point2));
                tvLabel3.setVisibility(View.GONE);
                tvNumber3.setVisibility(View.GONE);
                break;
            case 2:
                tvTitle.setText(strings.StringResources.getString(R.string.mts_start_variant3_title));
                tvLabel1.setText(strings.StringResources.getString(R.string.mts_start_variant3_point1));
                tvLabel2.setText(strings.StringResources.getString(R.string.mts_start_variant3_point2));
                tvLabel3.setText(strings.StringResources.getString(R.string.mts_start_variant3_point3));
                tvLabel3.setVisibility(View.VISIBLE);
                tvNumber3.setVisibility(View.VISIBLE);
                break;
        }
    }
}
