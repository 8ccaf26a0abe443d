/*
 * Runs a layout editor in which the player drags HUD button icons to new places. The constructor
 * binds views, resolves the forbidden-zone views, reloads the saved rectangles for widget ids 0 to
 * 189 and sends each one to the native game, then fills the sample chat and wires the back button.
 * open adds one draggable icon per widget for either the on-foot set or the in-vehicle set. Each
 * accepted drag step saves the rectangle as JSON under the widget_pos_ key and pushes it to
 * NvEventQueueActivity. Icons that overlap a forbidden zone are tinted red and tagged false until
 * dragged clear; close removes them, and reset deletes the saved rectangles.
 */
package com.telvinia.hud.pause;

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

import c8.KeyFormatter;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferenceStore;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.BindView;
import binder.ViewBinder;
import strings.StringResources;
import toast.ToastHelper;
import ui.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Редактор кнопок в игровом интерфейсе.
 * Позволяет перемещать элементы пользовательского интерфейса.
 */
public class GrandGuiEditor {

    // Префикс ключа сохранённой позиции виджета
    private static final String WIDGET_POS_KEY = "widget_pos_";

    // UI элементы редактора
    @BindView(R.id.grand_editor_chat)
    View grandChat;

    // Идентификаторы view-элементов, которые считаются "запретными зонами"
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

    // Массив View, найденных по их ID
    private final View[] blackAreaViews = new View[blackAreaViewsIds.length];

    // Род. контейнер интерфейса и binding-обёртка
    private final ViewGroup rootView;
    private final ViewBinder binding;

    // Хранилище активных иконок виджета и их позиций
    private final Map<Integer, AppCompatImageView> guiWidgets = new HashMap<>();
    /**
     * Reverse lookup that lets the shared touch handler turn the touched view back into its widget
     * id before saving. It is filled together with guiWidgets in addGtaWidget and cleared together
     * with it in clearWidgets.
     */
    private final Map<AppCompatImageView, Integer> guiWidgetsIds = new HashMap<>();
    /**
     * Last known rectangle for each widget id, in root coordinates. addGtaWidget prefers it over
     * the native rect, and it survives close, so reopened icons return to where they were left.
     */
    private final Map<Integer, Rect> widgetPositions = new HashMap<>();

    /**
     * The order matters: bind must run before grandChat is touched, and the forbidden zones must
     * be resolved before any widget can be dragged or checked. initWidgetPositions also pushes
     * every saved rectangle to the native side here at construction, not only when the editor
     * opens.
     */
    public GrandGuiEditor(ViewGroup layout) {
        rootView = layout;

        // Инициализируем binding и привязываем вью
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, layout);

        // Подготавливаем зоны и позиции
        initBlackAreaViews();
        initWidgetPositions();

        // Добавляем тестовые сообщения в чат
        for (int i = 1; i <= 8; i++) {
            // Adds eight placeholder lines, numbered 1 to 8, to the preview chat.
            addMessage(StringResources.formatString(R.string.message_in_chat, i));
        }

        // Прячем выбор чата
        View chatSelect = grandChat.findViewById(R.id.hud_chat_select_layout);
        chatSelect.setVisibility(View.GONE);

        // Кнопка "назад"
        View backButton = rootView.findViewById(R.id.touch_back);
        // The back button goes through the same close() that outside callers use, so the icons are
        // removed and the editor is hidden.
        backButton.setOnClickListener(this::closeFromButton);
    }

    /**
     * Добавление одного сообщения в окно чата.
     * @param message Текст сообщения
     */
    private void addMessage(String message) {
        // Text size is 95% of the _7sdp dimension, truncated to whole pixels: a 20.0 px dimension
        // gives 19 px.
        int fontSize = (int) (UiHelper.getDimension(R.dimen._7sdp) * 0.95f);

        ConstraintLayout.LayoutParams lpt = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );

        View msgView = UiHelper.inflate(R.layout.grand_chat_message);
        // Both stacked views get the same text. The background view is painted as a black stroke,
        // which forms an outline behind the foreground text.
        AppCompatTextView messageBG = msgView.findViewById(R.id.message_text_bg);
        AppCompatTextView msgFG = msgView.findViewById(R.id.message_text);

        // Жирный контур под текстом
        messageBG.getPaint().setStrokeWidth(UiHelper.dpToPx(2.0f));
        messageBG.getPaint().setStrokeJoin(Paint.Join.BEVEL);
        messageBG.getPaint().setStyle(Paint.Style.STROKE);
        messageBG.setText(message);
        messageBG.setTextColor(0xFF000000);
        // The size is set in raw pixels because fontSize is already a pixel value.
        messageBG.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        // Само сообщение
        msgFG.setText(message);
        msgFG.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        LinearLayout chatLayout = grandChat.findViewById(R.id.chat_layout);
        // Each call appends, so messages stack in the order they were added.
        chatLayout.addView(msgView, lpt);
    }

    /**
     * Удаляет все активные иконки интерфейса.
     */
    private void clearWidgets() {
        // Detaches every icon from the root and empties both id maps. widgetPositions is left as
        // it is, so positions carry over to the next open.
        for (Map.Entry<Integer, AppCompatImageView> entry : guiWidgets.entrySet()) {
            rootView.removeView(entry.getValue());
        }
        guiWidgetsIds.clear();
        guiWidgets.clear();
    }

    /**
     * Возвращает границы указанного View относительно корневого контейнера.
     */
    private Rect getViewPositionInRect(View v) {
        // getDrawingRect gives the view's box in its own coordinates, and
        // offsetDescendantRectToMyCoords shifts it into rootView's coordinates. The view must be a
        // descendant of rootView, or that call throws IllegalArgumentException.
        Rect rect = new Rect();
        v.getDrawingRect(rect);
        rootView.offsetDescendantRectToMyCoords(v, rect);
        return rect;
    }

    /**
     * Находит Views из массива blackAreaViewsIds.
     */
    private void initBlackAreaViews() {
        for (int i = 0; i < blackAreaViewsIds.length; i++) {
            blackAreaViews[i] = rootView.findViewById(blackAreaViewsIds[i]);
        }
    }

    /**
     * Восстанавливает сохранённые позиции виджетов.
     */
    private void initWidgetPositions() {
        // Probes every id from 0 to 189. Ids with no saved string are skipped. An entry that fails
        // to parse or lacks a key is logged and skipped, which leaves that widget with no cached
        // position.
        for (int i = 0; i < 190; i++) {
            String prefStr = PreferenceStore.getInstance().getString(WIDGET_POS_KEY + i);
            if (prefStr == null)
                continue;

            try {
                JSONObject preferences = new JSONObject(prefStr);
                Rect rect = new Rect();
                rect.left = preferences.getInt("left");
                rect.right = preferences.getInt("right");
                rect.top = preferences.getInt("top");
                rect.bottom = preferences.getInt("bottom");

                widgetPositions.put(i, rect);
                // The arguments go as left, bottom, right, top, the same order that
                // saveWidgetPosition uses.
                NvEventQueueActivity.setGameWidgetPosition(i, rect.left, rect.bottom, rect.right, rect.top);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Добавляет слушатель изменения layout.
     * Проверяет пересечение с запретными зонами.
     */
    private void addLayoutListener(AppCompatImageView widgetImage, Rect rect) {
        // A one-shot check: the listener removes itself on its first global layout, then compares
        // the rect the icon was placed with, not its current bounds, against every forbidden zone.
        // It only marks overlaps (red tint, tag false) and never sets the tag back to true.
        ViewTreeObserver observer = widgetImage.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                widgetImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (View v : blackAreaViews) {
                    Rect blackAreaRect = getViewPositionInRect(v);
                    if (Rect.intersects(rect, blackAreaRect)) {
                        widgetImage.setColorFilter(Color.parseColor("#FF0000"));
                        widgetImage.setTag(false); // сигнал о пересечении
                    }
                }
            }
        });
    }

    /**
     * Закрытие редактора по кнопке.
     */
    private void closeFromButton(View view) {
        close();
    }

    /**
     * Сохраняет позицию и размеры иконки.
     */
    private void saveWidgetPosition(int widgetId, Rect rect) {
        // The cache is updated before serialising. If building the JSON throws, the in-memory
        // position has still changed, though nothing is stored or sent.
        widgetPositions.put(widgetId, rect);

        JSONObject object = new JSONObject();
        try {
            object.put("left", rect.left);
            object.put("right", rect.right);
            object.put("top", rect.top);
            object.put("bottom", rect.bottom);

            String text = object.toString();
            PreferenceStore.getInstance().putString(WIDGET_POS_KEY + widgetId, text);
            NvEventQueueActivity.setGameWidgetPosition(widgetId, rect.left, rect.bottom, rect.right, rect.top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Добавляет перетаскиваемую иконку виджета в интерфейс.
     * @param tex Имя изображения
     * @param widgetId Уникальный ID
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addGtaWidget(String tex, int widgetId) {
        // Places one draggable icon for widgetId. Its size and top-left corner come from the
        // cached rectangle if there is one, and otherwise from the native game's rect. The icon
        // starts tagged true, meaning placement is allowed, and both id maps are filled at the end
        // so the touch handler can find its id.
        AppCompatImageView gtaWidget = new AppCompatImageView(rootView.getContext(), null);

        // A cached entry wins, for example one restored from preferences or one saved by an
        // earlier drag; otherwise the native rect is used unchanged.
        Rect rect = widgetPositions.containsKey(widgetId) ?
                widgetPositions.get(widgetId) :
                NvEventQueueActivity.getGameWidgetRect(widgetId);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(rect.width(), rect.height());

        // A zero-duration animation sets the x and y properties at once, placing the icon at
        // rect.left, rect.top inside the root.
        gtaWidget.animate().x(rect.left).y(rect.top).setDuration(0).start();
        gtaWidget.setImageBitmap(UiHelper.loadAssetBitmap("widgets/" + tex + ".png"));
        gtaWidget.setTag(true); // флаг допустимости позиции

        // Обработчик перетаскивания
        gtaWidget.setOnTouchListener(new View.OnTouchListener() {
            // Offset between the icon's origin and the finger. It is taken at ACTION_DOWN and
            // reused by every ACTION_MOVE of the same gesture.
            int _xDelta, _yDelta;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // With the icon at x 100 and the finger at raw x 130, _xDelta is -30. A
                        // later move to raw x 200 gives x 170, so the icon keeps the same offset
                        // under the finger.
                        _xDelta = (int) (view.getX() - event.getRawX());
                        _yDelta = (int) (view.getY() - event.getRawY());

                        int width = view.getMeasuredWidth();
                        int height = view.getMeasuredHeight();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX() + _xDelta;
                        float y = event.getRawY() + _yDelta;

                        // The display size is the outer limit: the proposed rectangle must lie
                        // within 0 to width and 0 to height.
                        Point windowSize = NvEventQueueActivity.getInstance().getDisplaySize();
                        boolean allowPlacement = true;
                        boolean blackRectIntersection = false;

                        // The proposed rectangle is the icon's rect in root coordinates, shifted
                        // by the new x and y.
                        Rect currentRect = getViewPositionInRect((AppCompatImageView) view);
                        currentRect.left += x;
                        currentRect.right += x;
                        currentRect.top += y;
                        currentRect.bottom += y;

                        // Проверка пересечений с запретными зонами
                        if ((Boolean) view.getTag()) {
                            for (View blackAreaView : blackAreaViews) {
                                Rect blackAreaRect = getViewPositionInRect(blackAreaView);
                                if (Rect.intersects(currentRect, blackAreaRect)) {
                                    allowPlacement = false;
                                }
                            }
                        }

                        // Any edge past the screen rejects the whole step: the icon stays where it
                        // was and nothing is saved.
                        if (currentRect.right > windowSize.x)
                            allowPlacement = false;
                        if (currentRect.bottom  > windowSize.y)
                            allowPlacement = false;
                        if (currentRect.left  < 0)
                            allowPlacement = false;
                        if (currentRect.top  < 0)
                            allowPlacement = false;

                        // Second pass: if no zone intersects the proposed rect, the red tint is
                        // cleared and the tag is reset to true. Otherwise the icon still moves but
                        // stays red.
                        if (allowPlacement) {
                            for (View blackAreaView : blackAreaViews) {
                                Rect blackAreaRect = getViewPositionInRect(blackAreaView);
                                if (!blackRectIntersection) {
                                    blackRectIntersection = Rect.intersects(currentRect, blackAreaRect);
                                }
                            }

                            if (!blackRectIntersection) {
                                ((AppCompatImageView) view).clearColorFilter();
                                view.setTag(true); // снимаем ошибку
                            }

                            // Сохраняем позицию
                            saveWidgetPosition(guiWidgetsIds.get(view), currentRect);
                            view.animate().x(x).y(y).setDuration(0).start();
                        }
                        break;
                    default:
                        // Returning true for ACTION_DOWN is what keeps MOVE events coming. Other
                        // actions, including ACTION_UP, return false and do nothing.
                        return false;
                }
                return true;
            }
        });

        // После отрисовки проверяем пересечение с запретными зонами
        gtaWidget.post(() -> addLayoutListener(gtaWidget, rect));

        // Added to the root with the rect's width and height; the posted layout listener then
        // checks the starting position against the forbidden zones.
        rootView.addView(gtaWidget, params);
        guiWidgets.put(widgetId, gtaWidget);
        guiWidgetsIds.put(gtaWidget, widgetId);
    }

    /**
     * Закрывает редактор интерфейса.
     */
    public void close() {
        // Removes the icons before hiding, so the next open builds its icons again from
        // widgetPositions.
        clearWidgets();
        rootView.setVisibility(View.GONE);
    }

    /**
     * Открывает редактор интерфейса.
     * @param pedestrian Режим "пешком", иначе — за рулём
     */
    public void open(boolean pedestrian) {
        // Each mode adds its own five icons. hud_car with id 0 appears in both modes, and the
        // leftshoot image is used for two ids, 21 and 22.
        rootView.setVisibility(View.VISIBLE);
        if (pedestrian) {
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

    /**
     * Сброс всех настроек виджетов.
     */
    public void reset() {
        // For each id from 0 to 189 that has a saved string, removes the stored entry and tells
        // the native side to reset that widget. It then drops all cached positions and shows a
        // confirmation toast.
        for (int i = 0; i < 190; i++) {
            if (PreferenceStore.getInstance().getString(WIDGET_POS_KEY + i) != null) {
                PreferenceStore preferenceStore = PreferenceStore.getInstance();
                String key = KeyFormatter.concat(i, WIDGET_POS_KEY);
                // apply commits each removal in the background and returns no result.
                SharedPreferences.Editor editor = preferenceStore.preferences.edit();
                editor.remove(key);
                editor.apply();
                NvEventQueueActivity.resetGameWidgetPosition(i);
            }
        }
        widgetPositions.clear();
        NvUtil nvUtil = NvUtil.getInstance();
        ToastHelper.makeText(nvUtil.getActivity(),
                StringResources.getString(R.string.gui_editor_reset_success),
                Toast.LENGTH_SHORT
        ).show();
    }
}
