/*
 * Shows one of several end banner variants. The variant is chosen by the index that arrives with
 * the show event on the mtsBannerEnd namespace, and the event also carries a URL. show checks the
 * index against model.EndBannerType, tears down a banner that is still shown, then inflates and
 * binds a new view. init finishes by calling update, which fills in the variant's background,
 * title and text and sets whether the route button is visible. Both action buttons close the
 * banner and send an RPC carrying bannerId. The route button sends mts_bannerEndClickGps; the
 * connect button sends mts_bannerEndClick and then opens the stored URL.
 */
package com.telvinia.cr.events.mts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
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

@RpcNamespace(namespace = "mtsBannerEnd")
public class GrandMtsEndBanner implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    int bannerId;
    String url;
    model.EndBannerType type;

    /**
     * The ViewBinder fills these fields when init binds this object to the inflated layout, so
     * they can only be used after init.
     */
    @BindView(R.id.text_view_title)
    private AppCompatTextView tvTitle;
    @BindView(R.id.text_view_content)
    private AppCompatTextView tvContent;
    @BindView(R.id.image_view_background)
    private AppCompatImageView ivBackground;
    @BindView(R.id.btn_build_route)
    private View btnBuildRoute;

    public GrandMtsEndBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show(int bannerId, String url) {
        this.bannerId = bannerId;
        this.url = url;

        // bannerId and url have already been overwritten at this point. With N enum constants the
        // valid indices are 0 to N-1, so an index of N or of -1 returns here and leaves the
        // current view as it is.
        if (bannerId < 0 || bannerId >= model.EndBannerType.values().length) {
            return;
        }

        // The index selects the constant with that ordinal, so update's switch sees the same
        // number that arrived with the event.
        type = model.EndBannerType.values()[bannerId];

        // binding is non-null only while a banner is shown, because onDestroy clears it.
        if (binding != null) {
            onDestroy();
        }

        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Each of these helpers posts the show event with a fixed index. The event name is this
     * class's RpcNamespace value followed by _show, which is the name of the subscribed handler.
     */
    private static void showVariant0() {
        EventBus.getInstance().post("mtsBannerEnd_show", 0);
    }

    private static void showVariant1() {
        EventBus.getInstance().post("mtsBannerEnd_show", 1);
    }

    private static void showVariant2() {
        EventBus.getInstance().post("mtsBannerEnd_show", 2);
    }

    private static void showVariant3() {
        EventBus.getInstance().post("mtsBannerEnd_show", 3);
    }

    private static void showVariant4() {
        EventBus.getInstance().post("mtsBannerEnd_show", 4);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_mts_end_banner;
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

        // update writes to the bound views, so it must run after the binding is made.
        update();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            binding = null;
        }

        ViewUtils.detach(rootView);
    }

    @ClickHandler(value = R.id.iv_dialog_close, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.btn_build_route, anim = 2130771986, cooldown = 1000)
    private void onBuildRouteBtnClick(View view) {
        // onDestroy does not clear bannerId, so the RPC still carries the index of the variant
        // that was clicked.
        close();

        RpcMessage msg = new RpcMessage("mts_bannerEndClickGps");
        msg.setParam(bannerId);
        NvEventQueueActivity.sendRPC(msg);
    }

    @ClickHandler(value = R.id.btn_connect, anim = 2130771986, cooldown = 1000)
    private void onConnectBtnClick(View view) {
        close();

        RpcMessage msg = new RpcMessage("mts_bannerEndClick");
        msg.setParam(bannerId);
        NvEventQueueActivity.sendRPC(msg);

        gotoBrowser();
    }

    private void update() {
        // The button starts out visible; only case 3 hides it.
        btnBuildRoute.setVisibility(View.VISIBLE);

        switch (type.ordinal()) {
            case 0:
                ivBackground.setImageResource(R.drawable.bg_mts_end_variant1);
                tvTitle.setText(strings.StringResources.getString(R.string.mts_end_variant1_title));
                tvContent.setText(strings.StringResources.getString(R.string.mts_end_variant1_content));
                break;
            case 1:
                ivBackground.setImageResource(R.drawable.bg_mts_end_variant2);
                tvTitle.setText(strings.StringResources.getString(R.string.mts_end_variant2_title));
                tvContent.setText(strings.StringResources.getString(R.string.mts_end_variant2_content));
                break;
            case 2:
                ivBackground.setImageResource(R.drawable.bg_mts_end_variant3);
                tvTitle.setText(strings.StringResources.getString(R.string.mts_end_variant3_title));
                tvContent.setText(strings.StringResources.getString(R.string.mts_end_variant3_content));
                break;
            case 3:
                ivBackground.setImageResource(R.drawable.bg_mts_end_variant4);
                tvTitle.setText(strings.StringResources.getString(R.string.mts_end_variant4_title));
                tvContent.setText(strings.StringResources.getString(R.string.mts_end_variant4_content));
                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                btnBuildRoute.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void gotoBrowser() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        NvUtil.getInstance().getActivity().startActivity(browserIntent);
    }
}
