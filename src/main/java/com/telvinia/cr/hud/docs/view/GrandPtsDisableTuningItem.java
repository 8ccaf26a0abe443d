/*
 * Shows a modal for one tuning part taken from a ShopItem, where the player can remove the part or
 * dismiss the modal. The constructor picks one of two layouts by the isDrom flag, inflates it and
 * passes it to init. init binds the annotated views, fills them from the item and shows the root.
 * Removing sends a tuning_removePTSDetail RPC carrying the item's slotId and then takes the modal
 * off; closing only takes it off.
 */
package com.telvinia.cr.hud.docs.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import cq.ShopItem;

import rpc.RpcMessage;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandPtsDisableTuningItem implements Screen {
    @BindView(R.id.doc_close_btn)
    public AppCompatImageView closeBtn;

    @BindView(R.id.tuning_item_disable_btn)
    public MaterialCardView disableBtn;

    @BindView(R.id.item_image)
    public AppCompatImageView itemImage;

    @BindView(R.id.pts_item_title)
    public AppCompatTextView itemTitle;

    @BindView(R.id.pts_item_description)
    public AppCompatTextView itemDescription;

    @BindView(R.id.item_lock)
    public AppCompatImageView lockedIcon;

    private final ShopItem item;
    private final boolean isDrom;
    private ViewBinder binding;
    private View view;

    /**
     * Both fields are set before init runs because getLayoutId reads isDrom and init reads item.
     * In the other order the layout would be chosen from the default false flag, and item would
     * still be null.
     */
    public GrandPtsDisableTuningItem(ShopItem item, boolean isDrom) {
        this.item = item;
        this.isDrom = isDrom;
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Sends the removal request keyed by the item's slot and removes the modal at once, without
     * waiting for any reply.
     */
    private void disableItem(View view) {
        RpcMessage rpcMessage = new RpcMessage("tuning_removePTSDetail");

        rpcMessage.putInt(item.slotId);
        NvEventQueueActivity.sendRPC(rpcMessage);
        ViewUtils.remove(this.view);
    }

    private void closeItem(View view) {
        ViewUtils.remove(this.view);
    }

    @Override
    public int getLayoutId() {
        return isDrom ? R.layout.grand_doc_pts_drom_tuning_modal : R.layout.grand_doc_pts_tuning_modal;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void init(View view) {
        this.view = view;
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        itemTitle.setText(item.name);
        itemDescription.setText(item.desc);
        // texture must be non-null here. An empty string shows the bundled placeholder drawable
        // instead of loading an image.
        if (item.texture.isEmpty()) {
            itemImage.setImageResource(R.drawable.grand_pts_tuning_empty_item);
        } else {
            ImageLoader.load(itemImage, item.texture);
        }
        lockedIcon.setVisibility(item.isLocked ? View.VISIBLE : View.GONE);
        disableBtn.setOnClickListener(this::disableItem);
        closeBtn.setOnClickListener(this::closeItem);
        // put on the HUD, where the two click handlers take it off again
        ViewUtils.show(this.view);
    }

    @Override
    public void onDestroy() {
        // binding is set only inside init, so this check avoids a NullPointerException when init
        // never ran.
        if (binding != null) {
            binding.unbind();
        }
    }
}
