/*
 * Lets the player move on-screen game control widgets by dragging image copies of them over a
 * preview of the HUD. Saved rectangles are cached in widgetPositions, stored in preferences as
 * JSON under "widget_pos_<id>", and sent to NvEventQueueActivity.setGameWidgetPosition, both at
 * construction and after every accepted drag step. open adds one draggable image per widget id for
 * the on-foot or vehicle set; close removes them and hides the root; reset deletes every saved
 * position. The views in blackAreaViewsIds form blocked regions: a widget that overlaps one is
 * tinted red, and a clear widget cannot be dragged into one.
 */
package com.telvinia.game.hud.pause;

import android.annotation.SuppressLint;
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

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;
import inject.BindView;
import binder.ViewBinder;
import ui.ViewUtils;
import toast.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GrandGuiEditor {
    private final ViewGroup rootView;
    private final ViewBinder binding;

    /**
     * HUD views that widgets must not cover. They are resolved once into blackAreaViews at the
     * same indices, and their rectangles are measured again on every check, so moving these views
     * moves the blocked regions.
     */
    private final int[] blackAreaViewsIds = {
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
        R.id.sp_turn_left_icon,
    };

    private final View[] blackAreaViews = new View[blackAreaViewsIds.length];

    /**
     * Set by the ViewBinder in the constructor. It stays null until bind runs, so the message loop
     * and the hide call after it depend on that order.
     */
    @BindView(R.id.grand_editor_chat)
    View grandChat;

    /**
     * guiWidgets and guiWidgetsIds are inverse maps of the widgets on screen. The touch listener
     * uses the reverse map to find which id to save, so the two are filled and cleared together.
     */
    private final Map<Integer, AppCompatImageView> guiWidgets = new HashMap<>();
    private final Map<AppCompatImageView, Integer> guiWidgetsIds = new HashMap<>();
    /**
     * Maps a widget id to its last saved rectangle in rootView coordinates. It survives close, so
     * reopening shows dragged widgets where they were left; only reset empties it.
     */
    private final Map<Integer, Rect> widgetPositions = new HashMap<>();

    public GrandGuiEditor(ViewGroup rootView) {
        this.rootView = rootView;
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        initBlackAreaViews();
        initWidgetPositions();

        // Fills the preview chat with eight sample lines, each formatted with its number from 1 to
        // 8.
        for (int i = 1; i <= 8; i++) {
            addMessage(StringResources.format(R.string.message_in_chat, i));
        }

        grandChat.findViewById(R.id.hud_chat_select_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.touch_back).setOnClickListener(v -> onBackTouched(v));
    }

    private void addMessage(String text) {
        // Both text copies use 95% of the _7sdp dimension in pixels, so the stroked outline lines
        // up with the filled text. For a 20 px dimension that gives (int) 19.0 = 19 px.
        int textSize = (int) (0.95f * ViewUtils.dimenToPx(R.dimen._7sdp));

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View messageView = ViewUtils.inflate(R.layout.grand_chat_message, NvUtil.getInstance().getActivity());
        AppCompatTextView bgTextView = messageView.findViewById(R.id.message_text_bg);
        AppCompatTextView textView = messageView.findViewById(R.id.message_text);

        // The background copy is drawn as a stroke to outline the message text.
        bgTextView.getPaint().setStrokeWidth(ViewUtils.dpToPx(2.0f));
        bgTextView.getPaint().setStrokeJoin(Paint.Join.BEVEL);
        bgTextView.getPaint().setStyle(Paint.Style.STROKE);

        bgTextView.setText(text);
        bgTextView.setTextColor(Color.BLACK);
        bgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        ((LinearLayout) grandChat.findViewById(R.id.chat_layout)).addView(messageView, layoutParams);
    }

    private void clearWidgets() {
        for (Map.Entry<Integer, AppCompatImageView> entry : guiWidgets.entrySet()) {
            rootView.removeView(entry.getValue());
        }

        guiWidgetsIds.clear();
        guiWidgets.clear();
    }

    private Rect getViewPositionInRect(View view) {
        Rect rect = new Rect();
        // getDrawingRect gives the bounds in the view's own coordinates, and
        // offsetDescendantRectToMyCoords moves them into rootView coordinates, the space used by
        // every overlap test and saved position. The view must be a descendant of rootView, or
        // Android throws IllegalArgumentException.
        view.getDrawingRect(rect);
        rootView.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    private void initBlackAreaViews() {
        for (int i = 0; i < blackAreaViewsIds.length; i++) {
            blackAreaViews[i] = rootView.findViewById(blackAreaViewsIds[i]);
        }
    }

    private void initWidgetPositions() {
        // Probes ids 0 to 189, the same range reset clears. Keys that yield null are skipped, and
        // malformed JSON is logged and skips only that id. The rect is cached only after all four
        // values parse, then passed to the game in left, bottom, right, top order.
        for (int i = 0; i < 190; i++) {
            String rectJson = PreferencesHelper.get().getString("widget_pos_" + i);

            if (rectJson != null) {
                try {
                    JSONObject json = new JSONObject(rectJson);
                    Rect rect = new Rect();
                    rect.left = json.getInt("left");
                    rect.right = json.getInt("right");
                    rect.top = json.getInt("top");
                    rect.bottom = json.getInt("bottom");
                    widgetPositions.put(i, rect);

                    NvEventQueueActivity.setGameWidgetPosition(i, rect.left, rect.bottom, rect.right, rect.top);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static form of the back action; it does the same as touching touch_back.
     */
    public static void closeFromButton(GrandGuiEditor editor, View view) {
        editor.onBackTouched(view);
    }

    // Tints the widget red if it overlaps a blocked HUD area once laid out.
    private void addWidgetLayoutListener(AppCompatImageView widget, Rect windowRect) {
        // Runs once: it unregisters itself first, so later layout passes do not tint again. It
        // tests windowRect, the starting rectangle, not the laid-out position. A hit sets the tag
        // to false, which lets onTouch skip its blocking check, so a widget that starts inside a
        // blocked area can still be dragged out.
        ViewTreeObserver observer = widget.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                widget.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (View blackAreaView : blackAreaViews) {
                    Rect blackAreaRect = getViewPositionInRect(blackAreaView);
                    if (Rect.intersects(windowRect, blackAreaRect)) {
                        widget.setColorFilter(Color.parseColor("#FF0000"));
                        widget.setTag(false);
                    }
                }
            }
        });
    }

    private void onBackTouched(View view) {
        close();
    }

    private void saveWidgetPosition(int widgetId, Rect rect) {
        // The cache is updated before the JSON is built, so it keeps the move even if the write
        // fails. The rect is stored in the same form initWidgetPositions reads back.
        widgetPositions.put(widgetId, rect);

        JSONObject json = new JSONObject();
        try {
            json.put("left", rect.left);
            json.put("right", rect.right);
            json.put("top", rect.top);
            json.put("bottom", rect.bottom);

            String rectJson = json.toString();
            PreferencesHelper.get().putString("widget_pos_" + widgetId, rectJson);

            NvEventQueueActivity.setGameWidgetPosition(widgetId, rect.left, rect.bottom, rect.right, rect.top);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addGtaWidget(String name, int widgetId) {
        AppCompatImageView view = new AppCompatImageView(rootView.getContext(), null);

        Rect windowRect;
        // A saved rectangle takes precedence over the game's own rectangle from getGameWidgetRect.
        // Its width and height fix the view size, and a zero-duration animation places the view at
        // left, top.
        if (widgetPositions.containsKey(widgetId)) {
            windowRect = widgetPositions.get(widgetId);
        } else {
            windowRect = NvEventQueueActivity.getGameWidgetRect(widgetId);
        }

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(windowRect.width(), windowRect.height());
        view.animate().x(windowRect.left).y(windowRect.top).setDuration(0).start();
        view.setImageBitmap(ViewUtils.loadBitmap("widgets/" + name + ".png"));
        // The tag holds whether the widget is currently outside every blocked area.
        view.setTag(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            public int offsetX;
            public int offsetY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // Records the gap between the view origin and the finger, so the grab point
                    // stays under the finger. A view at x = 100 touched at rawX = 130 gives
                    // offsetX = -30, and moving the finger to rawX = 200 then gives x = 170.
                    case MotionEvent.ACTION_DOWN:
                        offsetX = (int) (view.getX() - event.getRawX());
                        offsetY = (int) (view.getY() - event.getRawY());

                        int viewWidth = view.getMeasuredWidth();
                        int viewHeight = view.getMeasuredHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX() + offsetX;
                        float y = event.getRawY() + offsetY;

                        Point displaySize = NvEventQueueActivity.getInstance().getDisplaySize();
                        // wRect is the view's current rectangle in rootView coordinates shifted by
                        // x and y; it is both the rectangle tested and the one saved.
                        Rect wRect = getViewPositionInRect(view);
                        wRect.left += x;
                        wRect.right += x;
                        wRect.top += y;
                        wRect.bottom += y;

                        boolean isWidgetInBounds = true;
                        // Overlap blocks the move only while the tag is true. A widget already
                        // tinted red (tag false) may pass over blocked areas until it is clear of
                        // them.
                        if ((Boolean) view.getTag()) {
                            for (View blackAreaView : blackAreaViews) {
                                Rect blackAreaRect = getViewPositionInRect(blackAreaView);
                                if (Rect.intersects(wRect, blackAreaRect)) {
                                    isWidgetInBounds = false;
                                }
                            }
                        }

                        // Any edge outside the display rejects the whole step: the view stays put
                        // and nothing is saved, but the event is still consumed.
                        if (wRect.right > displaySize.x) {
                            isWidgetInBounds = false;
                        }
                        if (wRect.bottom > displaySize.y) {
                            isWidgetInBounds = false;
                        }
                        if (wRect.left < 0) {
                            isWidgetInBounds = false;
                        }
                        if (wRect.top < 0) {
                            isWidgetInBounds = false;
                        }

                        if (isWidgetInBounds) {
                            boolean isInBlacked = false;
                            for (View blackAreaView : blackAreaViews) {
                                Rect blackAreaRect = getViewPositionInRect(blackAreaView);
                                if (Rect.intersects(wRect, blackAreaRect)) {
                                    isInBlacked = true;
                                }
                            }

                            // Once the widget is fully clear of every blocked area, the red tint
                            // is removed and the blocking check applies again to later moves.
                            if (!isInBlacked) {
                                ((AppCompatImageView) view).clearColorFilter();
                                view.setTag(true);
                            }

                            Integer widgetId = guiWidgetsIds.get((AppCompatImageView) view);
                            // Every accepted move event writes preferences and notifies the game,
                            // not only the last event of a drag.
                            saveWidgetPosition(widgetId, wRect);

                            view.animate().x(x).y(y).setDuration(0).start();
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        // Posting defers the overlap check until the view is attached. The maps are filled right
        // after addView on the same thread, so they are in place before any touch can reach the
        // listener.
        view.post(() -> addWidgetLayoutListener(view, windowRect));
        rootView.addView(view, layoutParams);
        guiWidgets.put(widgetId, view);
        guiWidgetsIds.put(view, widgetId);
    }

    public void close() {
        clearWidgets();
        rootView.setVisibility(View.GONE);
    }

    public void open(boolean isOnFoot) {
        rootView.setVisibility(View.VISIBLE);

        // Each set uses fixed widget ids: id 0 appears in both sets, and ids 21 and 22 share the
        // leftshoot image. Every call creates new views, and clearWidgets removes only the views
        // still recorded in guiWidgets.
        if (isOnFoot) {
            addGtaWidget("punch", 1);
            addGtaWidget("hud_car", 0);

            addGtaWidget("sprint", 31);

            addGtaWidget("leftshoot", 21);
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
        // Removes each saved key and resets that widget in the game. Widgets already on screen are
        // not moved.
        for (int i = 0; i < 190; i++) {
            if (PreferencesHelper.get().getString("widget_pos_" + i) != null) {
                PreferencesHelper preferencesHelper = PreferencesHelper.get();
                SharedPreferences.Editor editor = preferencesHelper.preferences.edit();
                editor.remove("widget_pos_" + i);
                editor.apply();
                NvEventQueueActivity.resetGameWidgetPosition(i);
            }
        }
        widgetPositions.clear();
        ToastHelper.makeText(NvUtil.getInstance().getActivity(), StringResources.getString(R.string.gui_editor_reset_success), Toast.LENGTH_SHORT).show();
    }
}
