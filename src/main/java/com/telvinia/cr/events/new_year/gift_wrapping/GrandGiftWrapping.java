/*
 * Runs a gift-wrapping mini-game screen. A subscribed show event inflates a fresh layout, and init
 * binds views, resets progress and shows a randomly chosen gift. Side buttons are tapped in pairs;
 * each second tap reveals the next side's buttons and advances the box image until the right side
 * finishes the wrap and sets isEnd. Only then does tapping the box send the end RPC and animate
 * the finished box, whose listener posts a delayed task.
 */
package com.telvinia.cr.events.new_year.gift_wrapping;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;
import registry.ScreenRegistry;
import click.ClickHandler;
import gifts.GiftItem;
import inject.BindView;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "giftWrapping")
public class GrandGiftWrapping implements Screen, Closeable {
    @BindView(R.id.gw_title)
    private AppCompatTextView titleView;

    @BindView(R.id.gw_state_counter)
    private AppCompatTextView counterView;

    @BindView(R.id.gw_item)
    private AppCompatImageView itemView;

    @BindView(R.id.gw_box)
    private AppCompatImageView boxView;

    @BindView(R.id.gw_box_end)
    private AppCompatImageView boxEndView;

    @BindView(R.id.gw_state_text)
    private AppCompatTextView counterStateView;

    @BindView(R.id.gw_group_left)
    private Group groupLeftView;

    @BindView(R.id.gw_group_right)
    private Group groupRightView;

    @BindView(R.id.gw_group_bottom)
    private Group groupBottomView;

    private ViewBinder binding;
    public View rootView;

    /**
     * firstClicked is shared by all sides, so pairing goes by tap count, not by which side was
     * tapped; isEnd unlocks the box click.
     */
    private boolean isShow = false,
                    isEnd = false,
                    firstClicked = false;
    /**
     * Drives the "n/10" counter: it starts at 1, the eight side taps bring it to 9 and the box tap
     * to 10.
     */
    private int step = 1;

    public GrandGiftWrapping() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void show() {
        if (this.isShow) {
            return;
        }

        this.isShow = true;

        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_gift_wrapping;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        ViewBinder binder = new ViewBinder();

        binder.bind(
                NvUtil.getInstance().getActivity(),
                this,
                this.rootView
        );

        this.binding = binder;
        // These must be reset here because the same object is reused across shows; only the views
        // come fresh from each inflate.
        this.firstClicked = false;
        this.isEnd = false;
        this.step = 1;

        // nextInt(length) returns an index from 0 to length - 1, so the pick always stays in
        // bounds.
        GiftItem[] giftItems = GiftItem.values();
        this.itemView.setImageResource(giftItems[GiftItem.RANDOM.nextInt(giftItems.length)].imageRes);

        ViewUtils.setTextGradient(titleView, Color.WHITE, 0x66FFFFFF);
        ViewUtils.setTextGradient(counterView, Color.WHITE, 0x66FFFFFF);

        NvEventQueueActivity.setAntiPause(true);
    }

    @ClickHandler(R.id.gw_close)
    public void onCloseBtnClick(View view) {
        view.setEnabled(false);

        RpcMessage msg = new RpcMessage();
        msg.setName("giftWrapping_exit");

        NvEventQueueActivity.sendRPC(msg);

        this.close();
    }

    // Every side takes two clicks; the second one opens the next side
    @ClickHandler({
            R.id.gw_top_2,
            R.id.gw_top_1,
            R.id.gw_left_2,
            R.id.gw_left_1,
            R.id.gw_bottom_1,
            R.id.gw_bottom_2,
            R.id.gw_right_2,
            R.id.gw_right_1
    })
    public void onTopBtnClick(View view) {
        // right_2 is ignored until a first tap is counted, so the right pair must begin with
        // right_1; on the other sides either button may come first.
        if (view.getId() == R.id.gw_right_2 && !this.firstClicked) {
            return;
        }

        // A GONE button takes no further taps, so each button counts once.
        view.setVisibility(View.GONE);

        // Example: tapping top_1 only sets firstClicked; tapping top_2 next hides it, shows the
        // left group, sets box image 1 and clears firstClicked for the left pair.
        if (this.firstClicked) {
            switch (view.getId()) {
                case R.id.gw_top_1:
                case R.id.gw_top_2:
                    this.groupLeftView.setVisibility(View.VISIBLE);
                    this.boxView.setImageResource(R.drawable.ic_gw_box_1);
                    break;

                case R.id.gw_left_1:
                case R.id.gw_left_2:
                    this.groupBottomView.setVisibility(View.VISIBLE);
                    this.boxView.setImageResource(R.drawable.ic_gw_box_2);
                    break;

                case R.id.gw_bottom_1:
                case R.id.gw_bottom_2:
                    this.groupRightView.setVisibility(View.VISIBLE);
                    this.boxView.setImageResource(R.drawable.ic_gw_box_3);
                    break;

                case R.id.gw_right_2:
                    this.boxView.setImageResource(R.drawable.ic_gw_box_4);
                    this.isEnd = true;
                    // Changes the state text once the wrap is done and the box click is unlocked.
                    this.counterStateView.setText(R.string.ny_gw_move_info);
                    break;
            }

            this.firstClicked = false;


        } else {
            this.firstClicked = true;
        }

        // Every accepted side tap counts, first or second, while the early return for right_2 adds
        // no step.
        this.addStep();
    }

    @ClickHandler(R.id.gw_box)
    public void onBowClick(View view) {
        if (!this.isEnd) {
            return;
        }

        // INVISIBLE stops further clicks on the box, so the end RPC goes out only once.
        view.setVisibility(View.INVISIBLE);
        this.addStep();

        RpcMessage msg = new RpcMessage();
        msg.setName("giftWrapping_end");

        NvEventQueueActivity.sendRPC(msg);

        // Grows and fades the finished box in over 500 ms; the listener acts only after this
        // animation ends.
        this.boxEndView.animate()
            .scaleX(1)
            .scaleY(1)
            .alpha(1)
            .setDuration(500)
            .setListener(new BoxEndAnimationListener(this))
            .start();
    }

    private void addStep() {
        // Pre-increment: the first call after init shows "2/10".
        counterView.setText(++this.step + "/10");
    }

    @Override
    public void onDestroy() {
        // Same teardown as the find-a-couple screen: removes the view, unbinds only if init ran,
        // and clears isShow so show can open again.
        ViewUtils.remove(this.rootView);

        if (this.binding != null) {
            this.binding.unbind();
        }

        this.isShow = false;
        NvEventQueueActivity.setAntiPause(false);
    }
}
