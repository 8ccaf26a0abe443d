/*
 * Runs a timed-arrow mining mini game. The constructor only subscribes to the "mining" namespace;
 * the view is built when open arrives with the number of correct presses needed. init makes five
 * random ore tiles on a Flow-laid conveyor and picks a random target direction. A matching arrow
 * lowers the remaining count, and a wrong one raises it and shows an error toast. Every new target
 * also moves the conveyor on by one tile. Reaching zero records "mining_end" and closes, while the
 * close button records "mining_exit".
 */
package com.telvinia.cr.hud.craft;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import touch.ConsumeTouchListener;

import toast.ToastHelper;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import removal.ViewRemover;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import models.Direction;

import ui.ViewUtils;

import inject.BindView;
import click.ClickHandler;

@RpcNamespace(namespace = "mining")
public class GrandCraftMiniGame implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.mining_conveyor)
    private ConstraintLayout conveyorView;

    @BindView(R.id.mining_flow)
    private Flow conveyorFlow;

    @BindView(R.id.mining_arrow_preview)
    private AppCompatImageView arrowPreview;

    /**
     * Sizes both conveyorItems and conveyorItemIDs; randomPreviewDeg copies ids up to the array
     * length, so the list must hold at least this many views.
     */
    private final int ITEMS_COUNT = 5;

    /**
     * -1 until open supplies the real count.
     */
    private int clicksCount = -1;
    private Random random;

    private final List<View> conveyorItems = new ArrayList<>();
    private final int[] conveyorItemIDs = new int[ITEMS_COUNT];

    private final int[] oreDrawables = new int[]{
            R.drawable.craft_diamond,
            R.drawable.craft_emerald,
            R.drawable.craft_sapphire,
            R.drawable.craft_ruby
    };

    /**
     * The direction the preview arrow currently points; a press scores only when it equals this.
     */
    private Direction currentRotation = Direction.LEFT;

    public GrandCraftMiniGame() {
        EventBus.getInstance().register(this);
    }


    @Subscribe
    private void open(int count) {
        // The count is set before init so the game starts with the server's requirement.
        clicksCount = count;
        init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_craft_mini_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(10));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binder;

        ViewUtils.show(this.rootView);

        // random must exist before createItem and randomPreviewDeg use it below.
        random = new Random();
        for(int i = 0; i < ITEMS_COUNT; i++) {
            View item = this.createItem();
            conveyorItems.add(item);
            conveyorItemIDs[i] = item.getId();
        }

        // Flow lays the tiles out in the order of this id array.
        conveyorFlow.setReferencedIds(conveyorItemIDs);
        randomPreviewDeg();
    }


    @Override
    public void onDestroy() {
        if (this.binding != null) {
            binding.unbind();
        }

        conveyorItems.forEach(new ViewRemover(1));
        // Clearing lets a later open start from an empty list; otherwise init would append five
        // more tiles and the id copy would keep only the first five.
        conveyorItems.clear();

        ViewUtils.release(this.rootView);
    }

    private View createItem() {
        // Each tile is a square s by s pixels, converted from the _100sdp dimension.
        final int s = ViewUtils.dimenToPx(R.dimen._100sdp);
        AppCompatImageView img = new AppCompatImageView(NvUtil.getInstance().getActivity(), null);
        img.setId(View.generateViewId());
        img.setImageResource(oreDrawables[random.nextInt(oreDrawables.length)]);
        img.setBackgroundResource(R.drawable.rect_10sdp);
        // Black at alpha 0x4d, about 30% opacity, behind each ore.
        img.setBackgroundTintList(ColorStateList.valueOf(0x4d000000));
        conveyorView.addView(img, new ViewGroup.LayoutParams(s, s));
        return img;
    }

    @ClickHandler(value = { R.id.mining_arrow_top, R.id.mining_arrow_bottom, R.id.mining_arrow_left, R.id.mining_arrow_right }, anim = R.anim.tap, cooldown = 1000)
    private void onArrowBtnClick(View view) {
        Direction direction = Direction.NONE;
        switch (view.getId()) {
            case R.id.mining_arrow_top:
                direction = Direction.UP;
                break;
            case R.id.mining_arrow_bottom:
                direction = Direction.DOWN;
                break;
            case R.id.mining_arrow_left:
                direction = Direction.LEFT;
                break;
            case R.id.mining_arrow_right:
                direction = Direction.RIGHT;
                break;
        }

        // Only the four arrow ids set a direction, so any other id is ignored.
        if (direction == Direction.NONE) {
            return;
        }

        // For example, after open(3) three correct presses take the count to 2, 1, then 0 and end
        // the game; a wrong press first raises it to 4, so four correct presses are needed.
        if (direction == currentRotation) {
            clicksCount--;

            if (clicksCount == 0) {
                endGame();
                this.close();
                return;
            }

            randomPreviewDeg();
            return;
        }

        clicksCount++;
        randomPreviewDeg();
        ToastHelper.makeText(NvUtil.getInstance().getActivity(), R.string.craft_mg_error, Toast.LENGTH_SHORT).show();
    }

    private void randomPreviewDeg() {

        // The last direction (NONE) is never picked.
        Direction current = currentRotation = Direction.values()[random.nextInt(Direction.values().length - 1)];
        // The arrow turns by the degrees value of the chosen direction.
        arrowPreview.setRotation(current.degrees);

        if (conveyorItems.isEmpty()) {
            return;
        }

        // The head tile is removed from the view and the list, and a new one is appended, so the
        // count stays at ITEMS_COUNT and the conveyor seems to advance.
        View item = conveyorItems.get(0);
        ViewUtils.removeView(item);
        conveyorItems.remove(0);

        conveyorItems.add(createItem());
        // The ids are rebuilt from the list so the Flow follows the shifted order.
        for(int i = 0; i < conveyorItemIDs.length; i++) {
            conveyorItemIDs[i] = conveyorItems.get(i).getId();
        }
        conveyorFlow.setReferencedIds(conveyorItemIDs);
    }

    @ClickHandler(value = R.id.craft_close_btn, anim = R.anim.tap, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        // The exit event is recorded before teardown; a finished game records mining_end instead.
        exitGame();
        this.close();
    }

    private void exitGame() {
        Analytics.track("mining_exit");
    }

    private void endGame() {
        Analytics.track("mining_end");
    }

    // Swallows every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
