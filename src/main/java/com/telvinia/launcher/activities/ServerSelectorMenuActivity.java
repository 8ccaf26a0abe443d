/*
 * Builds the server picker from GameServerManager.onlineServers each time the screen resumes.
 * onCreate binds views and fills the slot colour palette. onResume empties every container, then
 * either shows one large slot for each online entry matching the saved favourite server or, when
 * no favourite can be read, lays out tiny slots for every server in columns of three. Both paths
 * inflate a slot, append it to slotViews and then call bindSlot with that index. onStart plays the
 * background video.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.PreferencesHelper;
import ui.ViewUtils;
import com.telvinia.launcher.views.ServerOnlineProgressView;

import state.AppState;

import java.util.ArrayList;
import java.util.List;

public class ServerSelectorMenuActivity extends BaseActivity {

    @BindView
    (R.id.background_video)
    VideoView backgroundVideo;
    @BindViews
    ({R.id.select_server_header, R.id.select_server_help})
    List<TextView> whiteGradientViews;
    @BindView
    (R.id.server_slots_layout_3)
    LinearLayout serverSlotsLayout3;
    @BindView
    (R.id.server_slots_layout_t)
    LinearLayout serverSlotsLayoutT;
    View changeServerButton;
    @BindView
    (R.id.server_slots_layout_3_scroll)
    HorizontalScrollView serverSlotsScroll3;

    /**
     * Inflated slots in creation order; bindSlot finds a slot by its index here, so each slot must
     * be added before it is bound.
     */
    public final ArrayList<View> slotViews = new ArrayList<>();
    /**
     * Filled in onCreate; a server's colour is slotColors.get(server % size), so the list must be
     * non-empty before any slot is built, or the modulo divides by zero.
     */
    public final ArrayList<Integer> slotColors = new ArrayList<>();

    public static final int DEFAULT_SLOT_INDEX = 0;

    @OnClick
    public void clickBackButton(View v) {
        ViewUtils.debounce(new NavigateBackAction(this, 2), v);
    }

    @OnClick
    public void clickChangeServers(View v) {
        ViewUtils.debounce(new ChangeServersAction(this, 1), v);
    }

    /**
     * Returns false when the stored preference is absent or not a number, leaving the caller to
     * build the full list. Once the value parses it returns true, even if no online entry has that
     * number. Every matching entry gets its own large slot.
     */
    public final boolean loadFavoriteServer() {
        String serverString = PreferencesHelper.getInstance().getString("favorite_server");
        if (serverString == null) {
            return false;
        }

        int selectedServer;
        try {
            selectedServer = Integer.parseInt(serverString);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // i counts positions in onlineServers and becomes the slot's tag, so the tag is the
        // server's list position, not its slot index.
        int i = 0;
        for (GameServerManager.OnlineInfo serverInfo : GameServerManager.onlineServers) {
            if (serverInfo.server == selectedServer) {
                // The size before adding is the index the new view will take in slotViews, which
                // bindSlot uses to find it.
                int click = slotViews.size();
                View slotView = ViewUtils.inflateLayout(R.layout.launcher_select_server_slot, this);
                slotViews.add(slotView);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dimenToPx(R.dimen._200sdp), LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.rightMargin = ViewUtils.dimenToPx(R.dimen._15sdp);
                serverSlotsLayoutT.addView(slotView, layoutParams);

                // Colour example: server 23 with the 20-colour palette gives 23 % 20 = 3, the
                // fourth colour, #9932CC.
                bindSlot(click, i, serverInfo.online, serverInfo.maxOnline, serverInfo.title, slotColors.get(serverInfo.server % slotColors.size()), serverInfo.recommended, serverInfo.bonus);
            }
            i++;
        }

        serverSlotsScroll3.setVisibility(View.GONE);

        return true;
    }

    /**
     * Adds a tiny slot for every entry in onlineServers and fills each column with three slots
     * before starting the next, so seven servers give columns of 3, 3 and 1. The tag equals the
     * slot index. Because onResume empties slotViews first, that index is also the server's
     * position in onlineServers.
     */
    public final void populateServerSlots() {
        serverSlotsScroll3.setVisibility(View.VISIBLE);

        for (GameServerManager.OnlineInfo serverInfo : GameServerManager.onlineServers) {
            int currentOnline = serverInfo.online;
            int maxOnline = serverInfo.maxOnline;
            String serverName = serverInfo.title;
            boolean isRecommended = serverInfo.recommended;
            int bonus = serverInfo.bonus;
            int colorValue = slotColors.get(serverInfo.server % slotColors.size());
            int click = slotViews.size();

            // Tiny slots are stacked in vertical columns of three
            ViewGroup column;
            // A new column is needed when none exists yet or the last one already holds three
            // slots. The cast holds because onResume empties this container and this method adds
            // only LinearLayouts to it.
            if (serverSlotsLayout3.getChildCount() == 0
                    || ((LinearLayout)serverSlotsLayout3.getChildAt(serverSlotsLayout3.getChildCount()-1)).getChildCount() == 3) {
                LinearLayout.LayoutParams columnLayoutParams = new LinearLayout.LayoutParams(
                        ViewUtils.dimenToPx(R.dimen._140sdp),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                columnLayoutParams.leftMargin = ViewUtils.dimenToPx(R.dimen._6sdp);
                column = new LinearLayout(this);
                ((LinearLayout)column).setOrientation(LinearLayout.VERTICAL);
                serverSlotsLayout3.addView(column, columnLayoutParams);
            }

            column = (LinearLayout) serverSlotsLayout3.getChildAt(serverSlotsLayout3.getChildCount()-1);

            View slot = ViewUtils.inflateLayout(R.layout.launcher_select_server_slot_tiny, this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dimenToPx(R.dimen._70sdp));
            // The count is checked before the add, so a column's first and second slots get a
            // bottom gap, and the third (added at count 2) sits flush.
            if (((LinearLayout)column).getChildCount() != 2) {
                layoutParams.bottomMargin = ViewUtils.dimenToPx(R.dimen._5sdp);
            }

            slotViews.add(slot);
            column.addView(slot, layoutParams);
            bindSlot(click, click, currentOnline, maxOnline, serverName, colorValue, isRecommended, bonus);
        }
    }

    /**
     * Fills slotViews[slotID] with the name, online count, progress and badges, tints its
     * indicator, then attaches the tag action and touch feedback. Both slot layouts must contain
     * every id looked up here.
     */
    public final void bindSlot(int slotID, int tag, int currentOnline, int maxOnline, String serverName, int colorValue, boolean isRecommended, int serverBonus) {

        AppCompatImageView backView = slotViews.get(slotID).findViewById(R.id.server_slot_back);
        AppCompatImageView indicator = slotViews.get(slotID).findViewById(R.id.server_indicator);
        TextView serverNameView = slotViews.get(slotID).findViewById(R.id.server_name);
        TextView currentOnlineView = slotViews.get(slotID).findViewById(R.id.current_server_online);
        TextView maxOnlineView = slotViews.get(slotID).findViewById(R.id.max_server_online);
        ServerOnlineProgressView serverOnlineProgressView = slotViews.get(slotID).findViewById(R.id.server_online_progress);
        TextView recommendedIcon = slotViews.get(slotID).findViewById(R.id.recommended_icon);
        TextView x2Icon = slotViews.get(slotID).findViewById(R.id.x2_icon);

        serverNameView.setText(serverName);
        currentOnlineView.setText(String.valueOf(currentOnline));
        maxOnlineView.setText("/ " + maxOnline);

        serverOnlineProgressView.setMaxProgress(maxOnline);
        serverOnlineProgressView.setProgress(currentOnline);

        if (isRecommended) {
            recommendedIcon.setVisibility(View.VISIBLE);
        } else {
            recommendedIcon.setVisibility(View.GONE);
        }

        // Any multiplier other than 1 shows a badge, including 0; a bonus of 2 reads "x2".
        if (serverBonus != 1) {
            x2Icon.setVisibility(View.VISIBLE);
            x2Icon.setText("x" + serverBonus);
        } else {
            x2Icon.setVisibility(View.GONE);
            x2Icon.setText("");
        }

        Drawable serverIndicatorDrawable = indicator.getDrawable();
        GradientDrawable shape = (GradientDrawable) serverIndicatorDrawable;
        // mutate gives this view its own drawable state, so setting the colour does not recolour
        // other slots that load the same indicator resource.
        shape.mutate();
        shape.setColor(colorValue);

        // Opaque white and white at alpha 0x66 (about 40%), the same pair onCreate applies to the
        // header texts.
        ViewUtils.applyTextColors(serverNameView, 0xffffffff, 0x66ffffff);
        ViewUtils.applyTextColors(currentOnlineView, 0xffffffff, 0x66ffffff);
        ViewUtils.applyTextColors(maxOnlineView, 0xffffffff, 0x66ffffff);

        // The action object carries the index chosen by the caller; the touch listener gets the
        // slot colour.
        backView.setTag(R.string.select_spawn_tag_key, new SlotTagAction(tag, 1, this));
        backView.setImageResource(R.drawable.launcher_servers_list_background);
        backView.setOnTouchListener(new SlotTouchListener(backView, colorValue));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launcher_select_server);

        ButterKnife.bind(this);

        for (TextView textView : whiteGradientViews) {
            ViewUtils.applyTextColors(textView, 0xffffffff, 0x66ffffff);
        }

        // Twenty colours; their order fixes which colour each server number gets through the
        // modulo in the slot builders.
        slotColors.add(Color.parseColor("#00FF00"));
        slotColors.add(Color.parseColor("#8054FF"));
        slotColors.add(Color.parseColor("#00FFFF"));
        slotColors.add(Color.parseColor("#9932CC"));
        slotColors.add(Color.parseColor("#FF1493"));
        slotColors.add(Color.parseColor("#9B2D30"));
        slotColors.add(Color.parseColor("#F3A505"));
        slotColors.add(Color.parseColor("#00BFFF"));
        slotColors.add(Color.parseColor("#EFD334"));
        slotColors.add(Color.parseColor("#1B5583"));
        slotColors.add(Color.parseColor("#FDE910"));
        slotColors.add(Color.parseColor("#6600FF"));
        slotColors.add(Color.parseColor("#2B6CC4"));
        slotColors.add(Color.parseColor("#FF9900"));
        slotColors.add(Color.parseColor("#660066"));
        slotColors.add(Color.parseColor("#00FA9A"));
        slotColors.add(Color.parseColor("#BEF574"));
        slotColors.add(Color.parseColor("#CE2029"));
        slotColors.add(Color.parseColor("#F8F32B"));
        slotColors.add(Color.parseColor("#F13A13"));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Emptying slotViews restarts slot indexes at 0 so they match the new views. Clearing both
        // containers keeps slots from an earlier visit from showing twice.
        slotViews.clear();
        serverSlotsLayoutT.removeAllViews();
        serverSlotsLayout3.removeAllViews();

        if (loadFavoriteServer()) {
            changeServerButton.setVisibility(View.VISIBLE);
        } else {
            populateServerSlots();
            changeServerButton.setVisibility(View.GONE);
        }

        AppState.getInstance().currentScreen = AppState.AppScreen.SELECT_SERVER;
    }

    @Override
    public final void onStart() {
        super.onStart();

        ViewUtils.playVideo(this, backgroundVideo, R.raw.fire_bg);
    }
}
