/*
 * Shows the map panel and its legend of marker icons. The constructor registers the object on
 * EventBus under the grandMap namespace, fills a table from marker code to icon file name, hides
 * the panel, and wires the close and hide-legend buttons before setting initialized.
 * addLegendEntry turns a code and a caption into a legend view stored in legendViews. clearLegend
 * empties both the legend layout and that list.
 */
package com.telvinia.hud.pause;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.EventBus;
import ui.UiHelper;
import views.MapBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Класс GrandMap реализует отображение карты и маркеров в интерфейсе.
 */
@RpcNamespace(namespace = "grandMap")
public class GrandMap {

    public MapBinding binding;
    /**
     * Set only as the constructor's last step, after the buttons are wired.
     */
    public boolean initialized = false;

    // Кэш названий иконок по коду (id) маркера
    public final HashMap legendNames = new HashMap();

    // Список View-элементов легенды (иконка + текст)
    public final ArrayList legendViews = new ArrayList();
    /**
     * Looked up once in the constructor and given the hide-legend click listener.
     */
    public final AppCompatImageView hideLegendButton;
    public final ViewGroup rootView; // Корневой ViewGroup, в который рендерится карта

    /**
     * EventBus registration comes first, before rootView and the other fields are assigned.
     */
    public GrandMap(ViewGroup layout) {
        // Регистрация обработчиков вызовов
        EventBus.getInstance().register(this);

        this.rootView = layout;

        // Сохраняем ссылку на кнопку скрытия легенды
        this.hideLegendButton = (AppCompatImageView) layout.findViewById(R.id.hide_legend_button);

        // Инициализация названий иконок по их ID
        MapHelper.putTwo(0, legendNames, "0", 1, "1");
        // The putTwo calls cover codes 0 to 63, two per call. addLegendEntry loads map/<name>.png
        // for the name found under a code.
        MapHelper.putTwo(2, legendNames, "radar_centre", 3, "arrow_hud");
        MapHelper.putTwo(4, legendNames, "radar_north", 5, "radar_airYard");
        MapHelper.putTwo(6, legendNames, "radar_ammugun", 7, "radar_barbers");
        MapHelper.putTwo(8, legendNames, "radar_BIGSMOKE", 9, "radar_boatyard");
        MapHelper.putTwo(10, legendNames, "radar_burgerShot", 11, "radar_bulldozer");
        MapHelper.putTwo(12, legendNames, "radar_CATALINAPINK", 13, "radar_CESARVIAPANDO");
        MapHelper.putTwo(14, legendNames, "radar_chicken", 15, "radar_CJ");
        MapHelper.putTwo(16, legendNames, "radar_CRASH1", 17, "radar_diner");
        MapHelper.putTwo(18, legendNames, "radar_emmetGun", 19, "radar_enemyAttack");
        MapHelper.putTwo(20, legendNames, "radar_fire", 21, "radar_girlfriend");
        MapHelper.putTwo(22, legendNames, "radar_hostpital", 23, "radar_LocoSyndicate");
        MapHelper.putTwo(24, legendNames, "radar_MADDOG", 25, "radar_mafiaCasino");
        MapHelper.putTwo(26, legendNames, "radar_MCSTRAP", 27, "radar_modGarage");
        MapHelper.putTwo(28, legendNames, "radar_OGLOC", 29, "radar_pizza");
        MapHelper.putTwo(30, legendNames, "radar_police", 31, "radar_propertyG");
        MapHelper.putTwo(32, legendNames, "radar_propertyR", 33, "radar_race");
        MapHelper.putTwo(34, legendNames, "radar_RYDER", 35, "radar_saveGame");
        MapHelper.putTwo(36, legendNames, "radar_school", 37, "radar_qmark");
        MapHelper.putTwo(38, legendNames, "radar_SWEET", 39, "radar_tattoo");
        MapHelper.putTwo(40, legendNames, "radar_THETRUTH", 41, "radar_waypoint");
        MapHelper.putTwo(42, legendNames, "radar_TorenoRanch", 43, "radar_triads");
        MapHelper.putTwo(44, legendNames, "radar_triadsCasino", 45, "radar_tshirt");
        MapHelper.putTwo(46, legendNames, "radar_WOOZIE", 47, "radar_ZERO");
        MapHelper.putTwo(48, legendNames, "radar_dateDisco", 49, "radar_dateDrink");
        MapHelper.putTwo(50, legendNames, "radar_dateFood", 51, "radar_truck");
        MapHelper.putTwo(52, legendNames, "radar_cash", 53, "radar_flag");
        MapHelper.putTwo(54, legendNames, "radar_gym", 55, "radar_impound");
        MapHelper.putTwo(56, legendNames, "radar_light", 57, "radar_runway");
        MapHelper.putTwo(58, legendNames, "radar_gangB", 59, "radar_gangP");
        MapHelper.putTwo(60, legendNames, "radar_gangY", 61, "radar_gangN");
        // A code that gets no name here makes addLegendEntry return without adding anything.
        MapHelper.putTwo(62, legendNames, "radar_gangG", 63, "radar_spray");

        // Карта изначально скрыта
        this.rootView.setVisibility(View.GONE);

        // Обработчик нажатия на кнопку закрытия карты
        layout.findViewById(R.id.map_close_button).setOnClickListener(new MapCloseClickListener(this, 0));

        // Обработчик нажатия на кнопку скрытия легенды
        this.hideLegendButton.setOnClickListener(new LegendClickListener(this, 0));

        initialized = true;
    }

    /**
     * Добавляет элемент легенды (иконка + подпись) по коду.
     * @param code Код маркера
     * @param message Подпись к иконке
     */
    @Subscribe
    public void addLegendEntry(int code, String message) {
        // The int code is boxed for the lookup. A code with no name ends the call before any view
        // is created.
        String iconName = (String) this.legendNames.get(code);
        if (iconName == null) {
            // Не найдено имя иконки — выходим
            return;
        }

        // Загружаем иконку из каталога map
        Bitmap iconImage = UiHelper.loadAssetBitmap("map/" + iconName + ".png");

        // Создаём представление элемента легенды
        View legendEntryView = UiHelper.inflate(R.layout.map_legeng_entry);
        AppCompatImageView legendIcon = legendEntryView.findViewById(R.id.legend_icon);
        TextView legendTextView = legendEntryView.findViewById(R.id.legend_text);

        // Применяем стили к тексту
        ViewUtils.setTextColors(legendTextView, Color.WHITE, 1728053247);

        // Устанавливаем иконку и текст
        legendIcon.setImageBitmap(iconImage);
        legendTextView.setText(message);

        // Добавляем в список
        this.legendViews.add(new Pair(1, legendEntryView));
    }

    /**
     * Очищает все элементы легенды.
     */
    @Subscribe
    public void clearLegend() {
        // Clears the views inside legend_layout and the legendViews list together, so neither
        // keeps entries left over from before.
        LinearLayout legendLayout = rootView.findViewById(R.id.legend_layout);
        legendLayout.removeAllViews();
        this.legendViews.clear();
    }
}
