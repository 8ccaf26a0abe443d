/*
 * Runs a box-packing minigame on a bound layout. The player taps four mail boxes, each showing its
 * randomly assigned style in the item view, and the fourth tap reveals the top flaps. Flap taps
 * are taken in pairs, and each second tap shows the next flap group and box image: from top to
 * left, then bottom, right and finally the center. The center tap plays the closing animation and
 * then the result screen, whose button sends the finish RPC with index 0 and fades the screen out.
 */
package com.telvinia.cr.jobs.mail.packing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import com.telvinia.cr.jobs.mail.GrandMailJob;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;

import java.util.ArrayList;
import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import click.ClickHandler;

import animation.AnimationHelper;

import ui.ViewUtils;

import box.BoxStyle;

import injection.Injector;

public class GrandMailPackingGame implements Screen, Closeable {

    private View rootView;

    @BindView(R.id.gw_box)
    private AppCompatImageView boxView;

    @BindView(R.id.gw_group_top)
    private Group groupTopView;

    @BindView(R.id.gw_group_bottom)
    private Group groupBottomView;

    @BindView(R.id.gw_group_left)
    private Group groupLeftView;

    @BindView(R.id.gw_group_right)
    private Group groupRightView;

    @BindView(R.id.gw_center)
    private AppCompatImageView centerView;

    @BindView(R.id.gw_box_end)
    private AppCompatImageView boxEndView;

    @BindView(R.id.gw_item)
    private AppCompatImageView itemView;

    /**
     * The binder fills this list in init from these four ids, and init then stores each entry's
     * drawable id in its tag.
     */
    @BindView({
            R.id.mail_box1,
            R.id.mail_box2,
            R.id.mail_box3,
            R.id.mail_box4
    })
    List<AppCompatImageView> mailBoxesImageViews = new ArrayList<>();

    private ViewBinder binding;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    /**
     * Counts every tap on a mail box or flap; only onClickBox reads it, comparing it against 4.
     */
    private int step = 0;
    /**
     * Flips on each flap tap so that only the second tap of a pair runs the switch; a center tap
     * sets it first, so the center always reaches the switch.
     */
    private boolean firstClicked = false;

    public GrandMailPackingGame() {
        Injector.instance.inject(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public void init(View view) {
        rootView = view;

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // Reset so that every init starts with no pending flap and no counted taps.
        firstClicked = false;

        step = 0;
        // Resource id 0 clears the item picture until a mail box is tapped.
        itemView.setImageResource(0);
        ArrayList<Integer> temp = new ArrayList<>();

        // Give every mail box a distinct random style
        for (AppCompatImageView mailBoxImageView : mailBoxesImageViews) {
            // Draws styles until one whose resId is not yet in temp turns up, so the four boxes
            // get distinct images; the loop relies on BoxStyle having at least four distinct
            // resIds.
            int nextId = BoxStyle.values()[BoxStyle.random.nextInt(BoxStyle.values().length)].resId;
            while (temp.contains(nextId)) {
                nextId = BoxStyle.values()[BoxStyle.random.nextInt(BoxStyle.values().length)].resId;
            }
            // The tag keeps the drawable id so that onClickBox can show the same image in the item
            // view.
            mailBoxImageView.setTag(nextId);
            mailBoxImageView.setImageResource(nextId);
            temp.add(nextId);
        }
        NvEventQueueActivity.setAntiPause(true);
    }

    @Override
    public void onDestroy() {
        // binding is null until init has run.
        if (binding != null) binding.unbind();
    }

    @ClickHandler({
            R.id.gw_top_1,
            R.id.gw_top_2,
            R.id.gw_left_1,
            R.id.gw_left_2,
            R.id.gw_bottom_1,
            R.id.gw_bottom_2,
            R.id.gw_right_1,
            R.id.gw_right_2,
            R.id.gw_center})
    public void onTopBtnClick(View view) {
        // The tapped flap is hidden at once, whether or not it completes a pair.
        view.setVisibility(View.GONE);
        if (view.getId() == R.id.gw_center) {
            firstClicked = true;
        }
        // A side is folded once both of its flaps are clicked; the center finishes the box
        if (firstClicked) {
            // Tapping gw_top_1 sets firstClicked and does nothing else; tapping gw_top_2 then
            // lands here, shows the left group and box image 1, and clears the flag. The side is
            // taken from the second tap of the pair alone.
            switch (view.getId()) {
                case R.id.gw_left_1:
                case R.id.gw_left_2:
                    groupBottomView.setVisibility(View.VISIBLE);
                    boxView.setImageResource(R.drawable.ic_gw_box_2);
                    break;
                case R.id.gw_right_1:
                case R.id.gw_right_2:
                    centerView.setVisibility(View.VISIBLE);
                    boxView.setImageResource(R.drawable.ic_gw_box_4);
                    break;
                case R.id.gw_top_1:
                case R.id.gw_top_2:
                    groupLeftView.setVisibility(View.VISIBLE);
                    boxView.setImageResource(R.drawable.ic_gw_box_1);
                    break;
                case R.id.gw_bottom_1:
                case R.id.gw_bottom_2:
                    groupRightView.setVisibility(View.VISIBLE);
                    boxView.setImageResource(R.drawable.ic_gw_box_3);
                    break;
                // The center arrives here even with no pending flap, because the check above sets
                // the flag before this branch.
                case R.id.gw_center:
                    endGame();
                    break;
            }
            firstClicked = false;
        } else {
            firstClicked = true;
        }
        addStep();
    }



    @ClickHandler({R.id.mail_box1, R.id.mail_box2, R.id.mail_box3, R.id.mail_box4})
    public void onClickBox(View view) {
        view.setVisibility(View.GONE);
        // Reads the drawable id that init stored and shows it as the packed item, replacing any
        // earlier one.
        int id = (int) view.getTag();
        itemView.setVisibility(View.VISIBLE);
        itemView.setImageResource(id);
        addStep();
        // Each box hides itself after one tap, so the fourth box tap brings step to 4 and reveals
        // the top flaps.
        if (step == 4) {
            groupTopView.setVisibility(View.VISIBLE);
        }
    }

    private void addStep() {
        step++;
    }

    private void endGame() {
        // Animates the final box to full scale and opacity over 500 ms; the result screen opens
        // only when that animation ends.
        boxEndView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showSuccessScreen();
            }
        }).start();
    }

    private void animateClickOn(View view) {
        view.startAnimation(btnClickAnim);
    }

    /**
     * Runs as the result screen's callback: it posts the click animation to the UI thread, sends
     * the finish RPC with 0 to name this game, then fades this screen out and dismisses the result
     * view.
     */
    private void completeGameOn(Activity activity, View view) {
        activity.runOnUiThread(() -> animateClickOn(view));
        RpcMessage gameFinish = new RpcMessage("grandMailJob_gameFinish");
        gameFinish.putInt(0);
        NvEventQueueActivity.sendRPC(gameFinish);
        close();
        GrandMailJob.dismissView(view);
    }

    /**
     * Index 0 of the job's reward lists pairs with the 0 sent in the finish RPC; the preparing
     * game uses index 2 for both.
     */
    private void showSuccessScreen() {
        GrandMailJob mailJob = GrandMailJob.instance;
        NvEventQueueActivity activity = mailJob.activity;
        Integer pointsReward = mailJob.rewardValues.get(0);
        Integer giftReward = mailJob.rewardExtras.get(0);
        int level = mailJob.level;
        AnimationHelper.showResult(getView(), false, level, pointsReward, giftReward, null, clickedView -> completeGameOn(activity, clickedView));
    }

    @Override
    public void close() {
        // The view is removed only when the fade ends, while onDestroy runs right away, before the
        // fade finishes.
        AnimationHelper.fadeOut(rootView, 1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewUtils.removeView(rootView);
            }
        });
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_mail_sorting;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
