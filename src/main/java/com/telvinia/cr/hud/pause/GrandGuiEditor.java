/*
 * Drives an on-screen editor that lets the player drag the game's touch-control widgets to new
 * positions. Saved rectangles live in preferences under "widget_pos_<index>" for indices 0 to 189.
 * They are loaded into the widgetPositions cache at construction and also pushed to
 * NvEventQueueActivity.setGameWidgetPosition. open places image views for one fixed set of
 * indices, and each drag that stays on screen and clear of the reserved HUD views saves and pushes
 * the new rectangle. Widgets that start out overlapping a reserved view are tinted red and exempt
 * from the overlap check until moved clear. close removes the widgets, and reset wipes every saved
 * position.
 */
package com.telvinia.cr.hud.pause;

import text.ResourceText;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.o_2;

import inject.BindView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferencesManager;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.HashMap;
import java.util.Map;

import binder.ViewBinder;

import org.json.JSONObject;

import ui.ViewUtils;

import toast.ToastHelper;

public class GrandGuiEditor {
    private final ViewBinder binding;
    private final ViewGroup rootView;
    /**
     * HUD views whose on-screen areas widgets may not be dragged into; the constructor resolves
     * them into blackAreaViews in the same order.
     */
    private final int[] blackAreaViewsIds = new int[]{
            R.id.hud_radar_gui,
            R.id.hud_money_info,
            R.id.hud_stats,
            R.id.hud_button_menu,
            R.id.hud_weapon_layout,
            R.id.hud_weapon_icon,
            R.id.weapon_patrons_layout,
            R.id.hud_button_voice,
            R.id.scroll_chat,
            R.id.hud_bottom_menu,
            R.id.sp_toggle_buttons,
            R.id.sp_light_icon,
            R.id.sp_lock_icon,
            R.id.sp_engine_icon,
            R.id.sp_turn_right_icon,
            R.id.sp_turn_alarm_icon,
            R.id.sp_turn_left_icon
    };
    /**
     * Filled in by binder.bind in the constructor, so it is usable only after that call.
     */
    @BindView(R.id.grand_editor_chat)
    View grandChat;
    private final View[] blackAreaViews = new View[blackAreaViewsIds.length];
    /**
     * guiWidgets and guiWidgetsIds are inverse maps between widget index and view; the touch
     * listener uses guiWidgetsIds to find which index to save.
     */
    private final Map<Integer, AppCompatImageView> guiWidgets = new HashMap<>();
    private final Map<AppCompatImageView, Integer> guiWidgetsIds = new HashMap<>();
    /**
     * Last known rectangle per widget index, in rootView coordinates; addGtaWidget prefers it over
     * the rectangle reported by the native side.
     */
    private final Map<Integer, Rect> widgetPositions = new HashMap<>();

    public GrandGuiEditor(ViewGroup rootView) {
        this.rootView = rootView;
        ViewBinder binder = new ViewBinder();
        // Binding must come first: grandChat is used by addMessage and the chat select lookup
        // below.
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binder;

        initBlackAreaViews();
        // Saved positions are pushed to the native side here, as soon as the editor is
        // constructed, not only when it is opened.
        initWidgetPositions();

        // Fills the preview chat with eight numbered sample messages, 1 through 8.
        for (int i = 1; i <= 8; ++i) {
            String messageText = ResourceText.getFormattedString(R.string.message_in_chat, i);
            addMessage(messageText);
        }

        View select = grandChat.findViewById(R.id.hud_chat_select_layout);
        select.setVisibility(View.GONE);

        rootView.findViewById(R.id.touch_back).setOnClickListener(v -> close());
    }

    private void addMessage(String text) {
        // Font size is 95% of the _7sdp dimension, truncated to whole pixels; for example, 20 px
        // gives 19.
        int fontSize = (int) (ViewUtils.getDimension(R.dimen._7sdp) * .95f);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        View chat = ViewUtils.inflate(R.layout.grand_chat_message);

        AppCompatTextView chatTextBg = chat.findViewById(R.id.message_text_bg);
        AppCompatTextView chatText = chat.findViewById(R.id.message_text);

        // The background copy is drawn as a black 2 dp bevelled outline at the same size as the
        // foreground text, so it reads as a border around it.
        chatTextBg.getPaint().setStrokeWidth(ViewUtils.dpToPx(2f));
        chatTextBg.getPaint().setStrokeJoin(Paint.Join.BEVEL);
        chatTextBg.getPaint().setStyle(Paint.Style.STROKE);
        chatTextBg.setText(text);
        chatTextBg.setTextColor(Color.BLACK);
        chatTextBg.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        chatText.setText(text);
        chatText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        ((LinearLayout) grandChat.findViewById(R.id.chat_layout)).addView(chat, params);
    }

    private void initBlackAreaViews() {
        for (int i = 0; i < blackAreaViewsIds.length; ++i) {
            blackAreaViews[i] = rootView.findViewById(blackAreaViewsIds[i]);
        }
    }

    private void initWidgetPositions() {
        // Scans every index from 0 to 189. Absent keys are skipped, and malformed JSON or a
        // missing coordinate is printed and also skipped.
        for (int i = 0; i < 190; i++) {
            String positionJsonObjString = PreferencesManager.getInstance().getString("widget_pos_" + i);
            if (positionJsonObjString == null) continue;

            try {
                JSONObject positionObj = new JSONObject(positionJsonObjString);
                Rect rect = new Rect();
                rect.left = positionObj.getInt("left");
                rect.right = positionObj.getInt("right");
                rect.top = positionObj.getInt("top");
                rect.bottom = positionObj.getInt("bottom");
                widgetPositions.put(i, rect);
                // The native call takes left, bottom, right, top in that order. Example:
                // {"left":10,"right":110,"top":20,"bottom":80} becomes setGameWidgetPosition(i,
                // 10, 80, 110, 20).
                NvEventQueueActivity.setGameWidgetPosition(i,
                        rect.left, rect.bottom,
                        rect.right, rect.top);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void saveWidgetPosition(int index, Rect rect) {
        // The cache is updated before serialising, so it holds the new rectangle even if the JSON
        // step fails.
        widgetPositions.put(index, rect);

        JSONObject positionObj = new JSONObject();
        try {
            positionObj.put("left", rect.left);
            positionObj.put("right", rect.right);
            positionObj.put("top", rect.top);
            positionObj.put("bottom", rect.bottom);
            String positionJsonString = positionObj.toString();
            ((PreferencesManager)PreferencesManager.getInstance())
                    .putString("widget_pos_" + index, positionJsonString);
            NvEventQueueActivity.setGameWidgetPosition(index,
                    rect.left, rect.bottom,
                    rect.right, rect.top);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addGtaWidget(String name, int index) {
        AppCompatImageView widget = new AppCompatImageView(rootView.getContext());
        // Uses the saved or cached rectangle when there is one, otherwise the rectangle the native
        // side reports; the view takes its size from it.
        Rect widgetRect = widgetPositions.containsKey(index)
                ? widgetPositions.get(index)
                : NvEventQueueActivity.getGameWidgetRect(index);
        ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(
                widgetRect.width(),
                widgetRect.height());

        // A zero-duration animation sets the x and y at once, placing the view at the rectangle's
        // top-left corner.
        widget.animate()
                .x(widgetRect.left)
                .y(widgetRect.top)
                .setDuration(0)
                .start();
        widget.setImageBitmap(ViewUtils.loadBitmap("widgets/" + name + ".png"));
        // TRUE means the widget is subject to the reserved-area check while dragging;
        // ___onWidgetLayout may switch it to FALSE.
        widget.setTag(Boolean.TRUE);
        widget.setOnTouchListener(new View.OnTouchListener() {
            int offsetX;
            int offsetY;

            @Override
            public boolean onTouch(View touchedView, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the distance from the finger to the view's origin so the widget
                        // does not jump under the finger. Example: view at x=100 touched at
                        // rawX=130 gives offsetX=-30, and a later rawX of 200 moves it to x=170.
                        offsetX = (int) (touchedView.getX() - motionEvent.getRawX());
                        offsetY = (int) (touchedView.getY() - motionEvent.getRawY());
                        final int w = touchedView.getMeasuredWidth();
                        final int h = touchedView.getMeasuredHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float newX = motionEvent.getRawX() + offsetX;
                        float newY = motionEvent.getRawY() + offsetY;
                        Point screenSize = NvEventQueueActivity.getInstance().getDisplaySize();
                        // Candidate rectangle: the view's rectangle in rootView coordinates,
                        // shifted by the proposed new position.
                        Rect pos = getViewPositionInRect(touchedView);
                        pos.left += newX;
                        pos.right += newX;
                        pos.top += newY;
                        pos.bottom += newY;
                        boolean noIntersection = true;
                        boolean insideScreen = true;

                        // A widget not marked as misplaced may not be dragged into a reserved HUD area
                        if ((Boolean) touchedView.getTag()) {
                            for (View blackAreaView : blackAreaViews) {
                                Rect blackAreaRect = getViewPositionInRect(blackAreaView);
                                if (Rect.intersects(pos, blackAreaRect)) {
                                    noIntersection = false;
                                }
                            }
                        }

                        // Any edge beyond the display size reported by the activity, or below
                        // zero, rejects the move.
                        if (pos.right > screenSize.x) {
                            insideScreen = false;
                        }

                        if (pos.bottom > screenSize.y) {
                            insideScreen = false;
                        }

                        if (pos.left < 0) {
                            insideScreen = false;
                        }

                        if (pos.top < 0) {
                            insideScreen = false;
                        }

                        // A rejected move leaves the widget where it is and saves nothing.
                        if (noIntersection && insideScreen) {
                            boolean wasInBlackArea = false;

                            // A red widget skipped the check above; once it lands clear of every
                            // reserved view, it loses the tint and becomes subject to the check
                            // again.
                            for (View blackAreaView : blackAreaViews) {
                                Rect blackAreaRect = getViewPositionInRect(blackAreaView);
                                if (Rect.intersects(pos, blackAreaRect)) {
                                    wasInBlackArea = true;
                                }
                            }

                            if (!wasInBlackArea) {
                                ((AppCompatImageView) touchedView).clearColorFilter();
                                touchedView.setTag(Boolean.TRUE);
                            }

                            saveWidgetPosition(guiWidgetsIds.get((AppCompatImageView) touchedView), pos);

                            touchedView.animate()
                                    .x(newX)
                                    .y(newY)
                                    .setDuration(0)
                                    .start();
                        }

                        break;
                    default:
                        // Only ACTION_DOWN and ACTION_MOVE are consumed; any other action,
                        // including ACTION_UP, returns false.
                        return false;
                }

                return true;
            }
        });
        // Posting defers the layout listener until the view is attached, so the overlap check runs
        // against laid-out reserved views.
        widget.post(() -> ___onWidgetLayout(widget, widgetRect));

        // Both maps are filled before any touch can arrive, so the listener's guiWidgetsIds lookup
        // finds this widget's index.
        rootView.addView(widget, params);
        guiWidgets.put(index, widget);
        guiWidgetsIds.put(widget, index);
    }

    private void ___onWidgetLayout(AppCompatImageView widget, Rect rect) {
        widget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the check run once per widget.
                widget.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                for (View blackAreaView : blackAreaViews) {
                    Rect blackAreaRect = getViewPositionInRect(blackAreaView);
                    // The comparison uses the starting rectangle, not the view's current bounds.
                    if (Rect.intersects(rect, blackAreaRect)) {
                        widget.setColorFilter(Color.parseColor("#FF0000"));
                        widget.setTag(Boolean.FALSE);
                    }
                }
            }
        });
    }

    private Rect getViewPositionInRect(View view) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // Converts the view's own drawing bounds to rootView coordinates; the view must be a
        // descendant of rootView or this call throws.
        rootView.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    private void clearWidgets() {
        for (Map.Entry<Integer, AppCompatImageView> entry : guiWidgets.entrySet()) {
            rootView.removeView(entry.getValue());
        }
        // widgetPositions is kept, so reopening the editor shows the last saved positions.
        guiWidgetsIds.clear();
        guiWidgets.clear();
    }

    public void close() {
        clearWidgets();
        rootView.setVisibility(View.GONE);
    }

    /**
     * The widget set depends on onFoot. Since nothing is cleared here, close should run before
     * another open; otherwise a second view per index stays in rootView while the maps point only
     * to the newest one.
     */
    public void open(boolean onFoot) {
        rootView.setVisibility(View.VISIBLE);

        if (onFoot) {
            addGtaWidget("punch", 1);
            addGtaWidget("hud_car", 0);
            addGtaWidget("sprint", 31);
            addGtaWidget("leftshoot", 21);
            // The "leftshoot" image is used for two indices, 21 and 22.
            addGtaWidget("leftshoot", 22);
        } else {
            addGtaWidget("hud_car", 0);
            addGtaWidget("accelerate", 2);
            addGtaWidget("brake", 3);
            addGtaWidget("horn", 7);
            addGtaWidget("handbrake", 4);
        }
    }

    public void reset() {
        for (int i = 0; i < 190; i++) {
            if (PreferencesManager.getInstance().getString("widget_pos_" + i) != null) {
                PreferencesManager preferencesManager = PreferencesManager.getInstance();
                // The key is built through o_2.c; apply writes the removal asynchronously.
                String key = o_2.c(i, "widget_pos_");
                SharedPreferences.Editor editor = preferencesManager.preferences.edit();
                editor.remove(key);
                editor.apply();
                NvEventQueueActivity.resetGameWidgetPosition(i);
            }
        }

        // Clearing the cache makes later addGtaWidget calls fall back to the native rectangles;
        // widgets already on screen are not moved.
        widgetPositions.clear();
        {
            Activity activity = NvUtil.getInstance().getActivity();
            String text = ResourceText.getString(R.string.gui_editor_reset_success);
            ToastHelper.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
