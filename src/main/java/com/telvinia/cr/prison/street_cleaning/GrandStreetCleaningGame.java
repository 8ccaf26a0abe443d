/*
 * Runs an arrow-matching minigame with seven trash images and a RecyclerView of arrows held by
 * StreetTrashAdapter. Each arrow-button press compares its direction with the arrow at position. A
 * match hides the next trash image and raises score. Clearing all images closes the screen and
 * reports GrandPrison.gameType once over RPC. Every press, hit or miss, advances position, appends
 * a random arrow to the adapter and scrolls the list. init resets score and position to zero.
 */
package com.telvinia.cr.prison.street_cleaning;

import android.graphics.Point;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.ArrowDirection;

import com.telvinia.cr.prison.GrandPrison;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.util.List;
import java.util.Random;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import xs.GameType;

import decorations.EdgeOffsetDecoration;
import xt.StartOffsetDecoration;

import zs.StreetTrashAdapter;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandStreetCleaningGame implements Screen, Closeable {
    private View rootView;

    private ViewBinder binding;

    /**
     * The list order is the order in which trash images disappear, because score indexes into it.
     */
    @BindView({R.id.trash_0, R.id.trash_1, R.id.trash_2, R.id.trash_3, R.id.trash_4, R.id.trash_5, R.id.trash_6})
    private List<AppCompatImageView> trashViews;
    @BindView(R.id.sc_recycler)
    private RecyclerView recyclerView;
    private StreetTrashAdapter adapter;

    /**
     * score counts matches and picks the next trash view. position indexes adapter.arrows and
     * grows on every press, so a missed arrow is never offered again.
     */
    private int score = 0;
    private int position = 0;

    public GrandStreetCleaningGame() {
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {R.id.sc_arrow_left, R.id.sc_arrow_up, R.id.sc_arrow_down, R.id.sc_arrow_right}, anim = 2130771986, cooldown = 300)
    private void onArrowsBtnClick(View view) {
        // An id that matches no case leaves the direction as NONE.
        ArrowDirection curDirection = ArrowDirection.NONE;
        switch (view.getId()) {
            case R.id.sc_arrow_left:
                curDirection = ArrowDirection.LEFT;
                break;

            case R.id.sc_arrow_up:
                curDirection = ArrowDirection.UP;
                break;

            case R.id.sc_arrow_right:
                curDirection = ArrowDirection.RIGHT;
                break;

            case R.id.sc_arrow_down:
                curDirection = ArrowDirection.DOWN;
                break;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Without a layout manager the press is dropped before scoring, and position does not
        // advance.
        if (layoutManager == null) return;

        // The scroll is queued with post, so it runs after this handler has updated the adapter.
        recyclerView.post(() -> recyclerView.smoothScrollBy(ViewUtils.dimenToPx(R.dimen._56sdp), 0));

        // Each press appends exactly one arrow, so the list grows in step with position.
        if (adapter.arrows.get(position) == curDirection) {
            AppCompatImageView curTrash = trashViews.get(score);
            curTrash.setVisibility(View.INVISIBLE);

            score++;

            // With seven trash views, the seventh match makes score 7 and ends the game.
            if (score == trashViews.size()) {
                close();

                // The NONE check stops a second end report after gameType has been reset.
                if (GrandPrison.gameType != GameType.NONE) {
                    RpcMessage message = new RpcMessage("prison_endGame");
                    message.putInt(GrandPrison.gameType.ordinal());
                    NvEventQueueActivity.sendRPC(message);
                    GrandPrison.gameType = GameType.NONE;
                }
            }
        }

        position++;
        ArrowDirection[] playable = {ArrowDirection.LEFT, ArrowDirection.UP, ArrowDirection.RIGHT, ArrowDirection.DOWN};
        adapter.arrows.add(playable[adapter.random.nextInt(playable.length)]);
        adapter.notifyDataSetChanged();
        // The second notifyDataSetChanged is needed so the adapter redraws with the new
        // currentPosition.
        adapter.currentPosition = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_street_cleaning_game;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Поглощаем все тапы по фону, чтобы не передавались дальше
        rootView.setOnTouchListener((v, event) -> true);

        // Both counters are reset before binding, so the first press checks arrow 0 and hides
        // trash view 0.
        score = 0;
        position = 0;

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new StreetTrashAdapter();

        Random random = new Random();

        // Загрузка трешей
        trashViews.forEach(trash -> setRandomTrashImage(random, trash));

        // Конфиг ресайклера
        Point screenSize = NvEventQueueActivity.getInstance().getDisplaySize();
        // The start offset is half the screen width minus _37sdp. On a 1920-pixel-wide screen
        // where _37sdp is 74 px, the offset is 886 px.
        int dimen = ViewUtils.getDimenPx(R.dimen._37sdp);
        recyclerView.addItemDecoration(new StartOffsetDecoration(screenSize.x / 2 - dimen));

        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimenPx(R.dimen._10sdp)));

        recyclerView.setAdapter(adapter);

        ViewUtils.attach(rootView);
    }

    private static void setRandomTrashImage(Random random, AppCompatImageView trash) {
        // nextInt(6) gives 0 to 5, so names run from trash_0 to trash_5. Seven views share six
        // images, so at least two always repeat.
        ImageLoader.setImage(trash, "trash_" + random.nextInt(6));
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.detach(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }
}
