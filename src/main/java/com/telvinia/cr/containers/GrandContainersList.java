package com.telvinia.cr.containers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Arrays;
import java.util.List;

import screen.Closeable;
import screens.Screen;

import adapters.ContainersAdapter;
import binder.ViewBinder;
import models.Container;
import click.ClickHandler;
import inject.BindView;

import formatting.NumberFormatter;
import registry.ScreenRegistry;
import ui.ViewUtils;

/**
 * Screen that lists containers, in the "containersList" namespace. It has no shown flag, so every
 * open inflates a new view.
 */
@RpcNamespace(namespace = "containersList")
public class GrandContainersList implements Screen, Closeable {

    /**
     * Основной контейнер.
     */
    private View rootView;
    /**
     * Биндовая переменная.
     */
    private ViewBinder binding;
    /**
     * Количество баланса.
     */
    private int balance;
    /**
     * Список контейнеров из сервер части.
     */
    private List<Container> containers;
    /**
     * Адаптер списка.
     */
    private ContainersAdapter adapter;
    /**
     * Текст баланса.
     */
    @BindView(R.id.c_balance_text)
    private AppCompatTextView balanceText;
    /**
     * Список контейнеров.
     */
    @BindView(R.id.c_list)
    private RecyclerView containersRv;

    /**
     * Конструктор, который подписывается на событие.
     */
    public GrandContainersList() {
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);
    }

    /**
     * Метод, открывающий тестовые данные.
     */
    private void openTestData() {
        open(1000, Arrays.asList(
                new Container(10000, 5523, 1, "Test 1", ""),
                new Container(20000, 5574, 2, "Test 2", ""),
                new Container(30000, 5625, 0, "Test 3", ""),
                new Container(40000, 5726, 2, "Test 4", ""),
                new Container(50000, 5827, 3, "Test 5", ""),
                new Container(60000, 5928, 2, "Test 6", ""),
                new Container(70000, 6029, 1, "Test 7", ""),
                new Container(80000, 6130, 0, "Test 8", "")
        ));
    }

    /**
     * Событие нажатия для закрытия окна
     *
     * @param view кнопка нажатия
     */
    @ClickHandler(anim = 2130771986, value = R.id.containers_close, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    /**
     * @param balance количество баланса.
     *                Основной метод, который открывающий список контейнеров.
     *                Принимает в себя серверные данные и формирует список.
     */
    @Subscribe
    private void open(int balance, List<Container> containers) {
        // Stores the server data first, because init reads balance and containers.
        this.balance = balance;
        this.containers = containers;
        if (rootView != null) onDestroy();
        init(ViewUtils.inflateScreen(getLayoutId()));
    }

    /**
     * Метод, закрывающий список контейнеров.
     */
    @Override
    public void close() {
        onDestroy();
    }

    /**
     * Метод, возвращающий ID макета.
     *
     * @return int ID макета.
     */
    @Override
    public int getLayoutId() {
        return R.layout.grand_containers_list;
    }

    /**
     * Метод, возвращающий основной контейнер листа контейнеров.
     *
     * @return View rootView
     */
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Метод, устанавливающий размножение элементов.
     */
    @Override
    public void init(View view) {
        rootView = view;
        // Consumes every touch so nothing reaches views behind the list.
        view.setOnTouchListener((v, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // The adapter gets the list exactly as passed to open.
        adapter = new ContainersAdapter(containers);

        balanceText.setText(NumberFormatter.format(balance));

        containersRv.setAdapter(adapter);
        ViewUtils.showView(rootView);
    }

    /**
     * Метод, удаляющий основной контейнер.
     */
    @Override
    public void onDestroy() {
        // Balance and the list are not reset here; the next open overwrites them.
        if (binding != null) binding.unbind();
        ViewUtils.removeView(rootView);
        binding = null;
        rootView = null;
    }
}
