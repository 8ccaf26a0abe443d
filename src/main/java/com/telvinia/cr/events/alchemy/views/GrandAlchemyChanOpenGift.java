/*
 * Gift reveal dialog that shows a prize name and an image loaded from a texture name. The
 * constructor registers with ScreenRegistry, stores both strings, inflates the layout and calls
 * init. init blocks touches, binds views, fills the title and image, animates the prize container
 * and shows the root. The take button only closes, and close delegates to the shared
 * unbind-and-detach teardown.
 */
package com.telvinia.cr.events.alchemy.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ImageLoader;
import ui.ViewUtils;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

public class GrandAlchemyChanOpenGift implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    /**
     * Shown as the title text.
     */
    private final String name;
    /**
     * Passed to ImageLoader to fill the slot image.
     */
    private final String texture;

    @inject.BindView(R.id.i_slot_image)
    private AppCompatImageView imageView;

    @inject.BindView(R.id.item_name)
    private AppCompatTextView titleView;

    @inject.BindView(R.id.ny_prize_container)
    private LinearLayoutCompat prizeContainer;

    public GrandAlchemyChanOpenGift(String name, String texture) {
        ScreenRegistry.instance.register(this);
        this.name = name;
        this.texture = texture;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy_event_chan_open_gift;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // swallow touches so they do not reach views underneath
        view.setOnTouchListener(new av.GiftTouchBlocker(1));

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        titleView.setText(name);
        // imageView comes from the bind above, so this must follow it.
        ImageLoader.load(imageView, texture);

        // The animation is posted to the UI thread. Whatever alpha and scale the layout gives the
        // container, they reach 1 after 500 ms.
        NvUtil.getInstance().getActivity().runOnUiThread(() -> prizeContainer.animate()
                .alpha(1)
                .scaleY(1)
                .scaleX(1)
                .setDuration(500)
                .start());

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    /**
     * Taking the gift sends nothing and runs no callback; it only tears the dialog down.
     */
    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.alchemy_gift_take_btn)
    private void onGetPrizeBtnClick(View view) {
        close();
    }
}
