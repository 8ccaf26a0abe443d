/*
 * Turns push RPC calls into views stacked at the top of the activity's push container, each paired
 * with a PushItem carrying the server id. Views are inserted at index 0 while items are appended,
 * so the newest push is child 0 and also the last list entry, the pairing removeLast relies on. A
 * click dismisses its own item and drops it from the list before deciding where to route it.
 */
package com.telvinia.cr.hud.notifications;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.tablet.GrandTablet;
import com.telvinia.cr.hud.tablet.GrandTabletMessages;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import push.PushItem;

import ui.ViewUtils;

/**
 * Shows push notifications in the HUD. New pushes are added on top and at most two stay visible.
 * <p>
 * A message push opens the tablet messages on click, other pushes report the click to the server.
 */
@RpcNamespace(namespace = "push")
public class GrandPush {

    /**
     * Constant order is the wire format: show indexes values() with the received type and
     * clickPush sends the ordinal back, so inserting or reordering constants changes both
     * directions.
     */
    public enum PushType {

        MESSAGES(R.drawable.ic_app_messages), CONTACTS(R.drawable.ic_app_contacts), AUCTIONS(R.drawable.ic_app_acutions), SETTINGS(R.drawable.ic_app_settings), ADS(R.drawable.ic_app_ads), BALANCE(R.drawable.ic_app_balance), ARENA(R.drawable.ic_app_arena), SERVICE(R.drawable.ic_app_service);

       PushType(int res){
            iconRes = res;
       }

        public final int iconRes;

    }

    private final LinearLayout pushContainer;
    private final List<PushItem> pushes = new ArrayList<>();

    public GrandPush() {
        EventBus.getInstance().register(this);
        this.pushContainer = NvUtil.getInstance().getActivity().findViewById(R.id.push_container);
    }

    private void clickPush(PushType type, PushItem item) {
        item.dismiss();
        pushes.remove(item);
        if (type == PushType.MESSAGES) {
            // The panel registered for MESSAGES must be a GrandTabletMessages; after the section
            // opens it loads the conversation for this push's id.
            GrandTablet.instance.openSection(GrandTablet.Section.MESSAGES);
            ((GrandTabletMessages) GrandTablet.instance.getPanel(GrandTablet.Section.MESSAGES)).getMessages(item.id);
        } else {
            RpcMessage packet = new RpcMessage("push_click");
            packet.writeInt(type.ordinal());
            NvEventQueueActivity.sendRPC(packet);
        }
    }

    // Keeps only the newest push view and its item
    public void removeLast() {
        View last = pushContainer.getChildAt(0);
        PushItem item = pushes.get(pushes.size() - 1);
        pushes.clear();
        pushes.add(item);
        pushContainer.removeAllViews();
        pushContainer.addView(last);
    }


    @Subscribe
    public void show(int type, String title, String msg, int id) {
        // A type outside the enum's range throws ArrayIndexOutOfBoundsException before any view is
        // created.
        PushType pushType = PushType.values()[type];
        if (pushType == PushType.MESSAGES && !GrandTablet.instance.queue.isEmpty()) return;
        // With two views showing, removeLast trims to the newest one, so the push added below
        // brings the count back to two.
        if (pushContainer.getChildCount() > 1) {
            removeLast();
        }
        View pushHolder = ViewUtils.inflate(R.layout.tablet_push, NvUtil.getInstance().getActivity());
        // A zero-length animation snaps the view 500 px up and transparent, then the second slides
        // and fades it into place over 500 ms.
        pushHolder.animate().alpha(0).translationY(-500).setDuration(0).start();
        pushHolder.animate().alpha(1).translationY(0).setDuration(500).start();
        PushItem item = new PushItem(id, pushHolder);
        TextView titleView = pushHolder.findViewById(R.id.notification_title);
        TextView descView = pushHolder.findViewById(R.id.notification_desc);
        AppCompatImageView icon = pushHolder.findViewById(R.id.notification_image);
        titleView.setText(title);
        descView.setText(msg);
        icon.setImageResource(pushType.iconRes);
        pushContainer.addView(pushHolder, 0);
        pushes.add(item);
        pushHolder.setOnClickListener(v -> clickPush(pushType, item));


    }

}
