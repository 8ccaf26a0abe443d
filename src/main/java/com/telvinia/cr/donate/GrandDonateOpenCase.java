/*
 * Runs the case-opening screen. init binds the views, creates the three adapters, wires the switch
 * and multiplier listeners, and shows the case name and price. The open button sends the case id
 * and the chosen count over RPC, and setTrueItemId takes the winning item ids and starts the spin.
 * spinRoulette scrolls the strip to a random stop inside the target cell, then plays a sound and
 * shows the result panel, which onTakeBtnClick hides again. casesCount, switchType, animator and
 * mediaPlayer carry state between these steps, and init must run first because it binds the views
 * and creates the adapters.
 */
package com.telvinia.cr.donate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.GridLayoutManagerWrapper;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import inject.AnimRes;
import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import c0.MathUtils;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import opencase.CaseItemsAdapter;
import opencase.CaseRouletteAdapter;
import opencase.PkceUtils;

import strings.StringResources;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import screens.Screen;

import animation.AnimationHelper;

import sound.SoundPlayer;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "grandDonateOpenCase")
public class GrandDonateOpenCase implements Screen {
    private final GrandDonate grandDonate = GrandDonate.instance;
    private final GrandDonateSelectCase.CaseInfo currentCaseInfo;
    /**
     * Pixel width of one roulette cell in the scroll math, a seventh of the display width; a 1400
     * px wide display gives 200.
     */
    private final int itemSize;
    /**
     * Any value other than -1 makes init start an opening at once with this id as the only result.
     */
    private final int trueItemId;
    @BindView(R.id.donate_x_container) public RadioGroup xContainer;
    @BindView(R.id.donate_header_balance)
    public AppCompatTextView balanceView;
    @BindView(R.id.donate_open_case_item_preview)
    public AppCompatImageView previewView;
    @BindView(R.id.donate_header_title)
    public AppCompatTextView titleView;
    @BindView(R.id.donate_open_case_item_recycler)
    public RecyclerViewWithoutSwipe caseItemsRecyclerView;
    @BindView(R.id.donate_open_case_items_recycler)
    public RecyclerView itemsRecyclerView;
    @BindView(R.id.donate_open_case_result_recycler)
    public RecyclerView resultRecycler;
    @BindView(R.id.donate_open_case_result)
    public ConstraintLayout resultView;
    private View view;
    private ViewBinder binding;
    private MediaPlayer mediaPlayer;
    /**
     * When true, updateStorage dims the inventory icon and shows the mail icon; when false it does
     * the reverse.
     */
    private boolean switchType;
    @BindView(R.id.donate_open_case_btn)
    public AppCompatTextView openCaseBtnView;
    @BindView(R.id.donate_speed_switch) public SwitchCompat fastOpenSwitchCompat;
    @BindView(R.id.donate_storage_switch) public SwitchCompat storageSwitchCompat;
    @BindView(R.id.donate_open_case_sun) public AppCompatImageView resultSun;
    @AnimRes(R.anim.btn_click) public Animation btnClickAnim;
    private OpenCaseLinearLayoutManager layoutManager;
    private CaseRouletteAdapter caseItemsAdapter;
    private CaseItemsAdapter itemsAdapter;
    private PkceUtils resultAdapter;
    /**
     * Count chosen in xContainer; it scales the price on the button and is sent with the open
     * request. It starts at 1 so the first label matches the x1 option.
     */
    private int casesCount = 1;

    public GrandDonateOpenCase(final GrandDonateSelectCase.CaseInfo currentCaseInfo, final int trueItemId) {
        this.currentCaseInfo = currentCaseInfo;
        this.trueItemId = trueItemId;
        this.itemSize = NvEventQueueActivity.getInstance().getDisplaySize().x / 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_open_case;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init(final View view) {
        this.view = view;
        EventBus.getInstance().register(this);
        (this.binding = new ViewBinder()).bind(this.grandDonate.activity, this, view);
        this.caseItemsAdapter = new CaseRouletteAdapter(this.currentCaseInfo);
        this.itemsAdapter = new CaseItemsAdapter(this.currentCaseInfo);
        this.resultAdapter = new PkceUtils(this.currentCaseInfo, new ArrayList<>());
        this.caseItemsRecyclerView.setAdapter(this.caseItemsAdapter);
        this.itemsRecyclerView.setAdapter(this.itemsAdapter);
        this.resultRecycler.setAdapter(this.resultAdapter);
        if ((this.layoutManager = (OpenCaseLinearLayoutManager)this.caseItemsRecyclerView.getLayoutManager()) != null) {
            // The cast layout manager is kept for spinRoulette. The far scroll is posted, so it
            // runs after init returns instead of during it.
            this.caseItemsRecyclerView.post(() -> this.caseItemsRecyclerView.smoothScrollToPosition(2147483646));
        }
        ImageLoader.load(this.previewView, this.currentCaseInfo.image);
        this.titleView.setText(this.currentCaseInfo.name);
        this.titleView.setTextColor(Color.WHITE);
        // The label is the opening text plus price times casesCount, so price 100 at x5 shows 500
        // GC. The multiplier listener and onTakeBtnClick rebuild it the same way.
        this.openCaseBtnView.setText(StringResources.getString(R.string.open_case) + NumberFormatter.format(this.currentCaseInfo.price * this.casesCount) + " GC");
        // This listener only fades the label; spinRoulette reads the checked state when a spin
        // starts to choose its length.
        this.fastOpenSwitchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> view.findViewById(R.id.donate_switch_text).setAlpha(isChecked ? 1.0f : 0.25f));
        this.storageSwitchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            this.switchType = isChecked;
            this.updateStorage();
            analytics.Analytics.trackEvent(isChecked ? 1 : 0, "grandDonate_switchStorage");
        });
        // An unknown checked id leaves casesCount as it was, but the grid and the label are still
        // rebuilt.
        this.xContainer.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.donate_x1 : {
                    this.casesCount = 1;
                    break;
                }
                case R.id.donate_x2 : {
                    this.casesCount = 2;
                    break;
                }
                case R.id.donate_x5 : {
                    this.casesCount = 5;
                    break;
                }
                case R.id.donate_x10 : {
                    this.casesCount = 10;
                    break;
                }
            }
            // One column per case up to five, so x1, x2 and x5 fit in one row and x10 wraps into
            // two rows of five.
            int columns;
            if (this.casesCount <= 5) {
                columns = this.casesCount;
            }
            else {
                columns = 5;
            }
            NvUtil.getInstance().getActivity();
            this.resultRecycler.setLayoutManager(new GridLayoutManagerWrapper(columns));
            this.openCaseBtnView.setText(StringResources.getString(R.string.open_case) + NumberFormatter.format(this.currentCaseInfo.price * this.casesCount) + " GC");
        });
        this.updateStorage();
        // -1 means no preset result. Otherwise the multiplier buttons are locked and the given id
        // is opened as a one-item list, with no open request sent.
        if (this.trueItemId != -1) {
            for (int i = 0; i < this.xContainer.getChildCount(); ++i) {
                this.xContainer.getChildAt(i).setEnabled(false);
            }
            final ArrayList<Integer> list = new ArrayList<Integer>();
            list.add(this.trueItemId);
            this.setTrueItemId(list);
        }
        // Consumes every touch on the result panel so taps do not reach the views beneath it while
        // it is shown.
        this.resultView.setOnTouchListener((v, event) -> true);
    }

    private void updateStorage() {
        if (this.switchType) {
            this.getView().findViewById(R.id.donate_header_inv).setAlpha(0.25f);
            this.getView().findViewById(R.id.donate_header_mail).setAlpha(1.0f);
        }
        else {
            this.getView().findViewById(R.id.donate_header_inv).setAlpha(1.0f);
            this.getView().findViewById(R.id.donate_header_mail).setAlpha(0.25f);
        }
    }

    @ClickHandler(R.id.donate_open_case_btn)
    public void openCase(final View view) {
        // A case with id -1 ignores the click. Otherwise the button and the clicked view stay
        // disabled until the hide animation in onTakeBtnClick re-enables them, and the request
        // carries the case id and then the count, in that order.
        if (this.currentCaseInfo.id == -1) {
            return;
        }
        this.openCaseBtnView.setEnabled(false);
        view.startAnimation(this.btnClickAnim);
        view.setEnabled(false);
        final RpcMessage rpcMessage = new RpcMessage("grandDonateOpenCase_getTrueItemId");
        rpcMessage.putInt(this.currentCaseInfo.id);
        rpcMessage.putInt(this.casesCount);
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    /**
     * Looks up the header views on each call, so it only works after init has stored the root
     * view.
     */
    public void setLevel(final int level, final int progress, final int max) {
        ((AppCompatTextView)this.getView().findViewById(R.id.donate_header_donate_level)).setText(String.valueOf(level));
        final ZzHorizontalProgressBar zzHorizontalProgressBar = this.getView().findViewById(R.id.donate_header_donate_level_progress);
        zzHorizontalProgressBar.setMax(max);
        zzHorizontalProgressBar.setProgress(progress);
        zzHorizontalProgressBar.invalidate();
    }

    public void setBalance(final int balance) {
        this.balanceView.setText(NumberFormatter.format(balance) + " GC");
    }

    /**
     * Only stores the flag; the header icons change the next time updateStorage runs.
     */
    public void setSwitchType(final boolean switchType) {
        this.switchType = switchType;
    }

    /**
     * Bridge entry that starts an opening with the given item ids. The close button stays disabled
     * until onTakeBtnClick re-enables it, so the screen cannot be closed mid-spin.
     */
    @Subscribe
    public void setTrueItemId(final List<Integer> list) {
        this.view.findViewById(R.id.donate_close_btn).setEnabled(false);
        this.openCase(list);
    }

    @SuppressLint({ "NotifyDataSetChanged" })
    private void openCase(final List<Integer> itemIds) {
        this.openCaseBtnView.setText(R.string.opening_case);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        (this.mediaPlayer = SoundPlayer.create(R.raw.roulette)).start();
        final PkceUtils resultAdapter = this.resultAdapter;
        resultAdapter.itemIds = itemIds;
        resultAdapter.notifyDataSetChanged();
        // A case with id -1 waits 1000 ms before spinning; other cases spin at once.
        new Handler().postDelayed(() -> this.spinRoulette(itemIds), this.currentCaseInfo.id == -1 ? 1000L : 0L);
    }

    /**
     * Unbinds the views and cancels any running spin. A -1 case removes its own screen; any other
     * case clears the selection on the case-select screen.
     */
    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
        this.animator = null;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        EventBus.getInstance().unregister(this);
        if (this.currentCaseInfo.id == -1) {
            ViewUtils.removeScreen(this.getView());
        }
        else {
            GrandDonate.instance.selectCase.setCaseSelected(false);
        }
    }

    private void spinRoulette(final List<Integer> list) {
        // A spin always travels 50 cells past the first visible one. Example: 200 px cells, a 1400
        // px strip and first visible cell 10 give a start of 2000 px, target cell 60 and
        // centeredOffset 12000 - 700 = 11300. The padding dimension is then added, and the random
        // term adds 0 to 139 px.
        final int firstPosition = this.layoutManager.findFirstVisibleItemPosition();
        final int targetPosition = firstPosition + 50;
        final int itemSize = this.itemSize;
        final float startOffset = firstPosition * itemSize;
        // offset that puts the target item in the middle of the strip
        final int centeredOffset = itemSize * targetPosition - this.caseItemsRecyclerView.getWidth() / 2;
        final int paddedOffset = ViewUtils.getDimensionPixelSize(R.dimen._11sdp) + centeredOffset;
        // random stop point inside the target item
        final float endOffset = new Random().nextInt((int)(this.itemSize * 0.7f)) + paddedOffset;
        this.caseItemsRecyclerView.stopScroll();
        final CaseRouletteAdapter caseItemsAdapter = this.caseItemsAdapter;
        // The adapter learns the stop cell and its item id before the animation begins, so the
        // cell that lands in the middle shows the winning item.
        caseItemsAdapter.targetPosition = targetPosition;
        caseItemsAdapter.trueItemId = list.get(0);
        caseItemsAdapter.notifyDataSetChanged();
        // Cancels an earlier spin so that two animators never set the scroll position at the same
        // time.
        if (this.animator != null) {
            this.animator.cancel();
        }
        (this.animator = ValueAnimator.ofFloat(0.0f, 1.0f)).addUpdateListener(valueAnimator -> {
            // The animated fraction, shaped by the decelerate interpolator, goes through
            // MathHelper.lerp with the start and end offsets to give an absolute pixel offset.
            final float offset = MathUtils.interpolate(endOffset, startOffset, (float)valueAnimator.getAnimatedValue(), startOffset);
            // The offset is split into a cell index and a remainder. For example, 2350 px with 200
            // px cells gives cell 11, scrolled left by 150 px.
            final int position = (int)Math.floor(offset / this.itemSize);
            this.layoutManager.scrollToPositionWithOffset(position, -(int)(offset - this.itemSize * position));
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public final void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                final GrandDonateOpenCase grandDonateOpenCase = GrandDonateOpenCase.this;
                // The roulette player is prepared again and replayed as the stop sound.
                SoundPlayer.prepare(grandDonateOpenCase.mediaPlayer);
                grandDonateOpenCase.mediaPlayer.start();
                grandDonateOpenCase.caseItemsRecyclerView.stopScroll();
                grandDonateOpenCase.resultView.setVisibility(View.VISIBLE);
                grandDonateOpenCase.resultView.animate().scaleY(1.0f).scaleX(1.0f).alpha(1.0f).setListener((Animator.AnimatorListener)null).setDuration(500L).start();
                // The sun turns about its own centre, one turn per 15 s. It reverses each cycle
                // and repeats until onTakeBtnClick calls clearAnimation.
                final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(15000L);
                rotateAnimation.setRepeatMode(Animation.REVERSE);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                grandDonateOpenCase.resultSun.startAnimation(rotateAnimation);
            }
        });
        this.animator.setInterpolator(new DecelerateInterpolator(1.0f));
        // Fast mode covers the same distance in 500 ms instead of 9000 ms.
        this.animator.setDuration(this.fastOpenSwitchCompat.isChecked() ? 500L : 9000L);
        this.animator.start();
    }

    @ClickHandler({ R.id.donate_open_case_take })
    public void onTakeBtnClick(final View view) {
        view.startAnimation(this.btnClickAnim);
        view.setEnabled(false);
        this.openCaseBtnView.setText(StringResources.getString(R.string.open_case) + NumberFormatter.format(this.currentCaseInfo.price * this.casesCount) + " GC");
        // A -1 case closes the whole screen after its exit animation instead of going back to the
        // case.
        if (this.currentCaseInfo.id == -1) {
            AnimationHelper.animate(this.view, 1, new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(final Animator animator) {
                    super.onAnimationEnd(animator);
                    GrandDonateOpenCase.this.onDestroy();
                }
            });
        }
        else {
            // Repeats the far scroll from init before the next opening.
            this.caseItemsRecyclerView.post(() -> this.caseItemsRecyclerView.smoothScrollToPosition(2147483646));
            // The controls disabled by openCase and setTrueItemId come back only when the shrink
            // animation ends; then the sun stops and the panel is set to gone.
            this.resultView.animate().scaleY(0.0f).scaleX(0.0f).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                @SuppressLint({ "ClickableViewAccessibility" })
                public final void onAnimationEnd(final Animator animator) {
                    super.onAnimationEnd(animator);
                    view.setEnabled(true);
                    GrandDonateOpenCase.this.view.findViewById(R.id.donate_close_btn).setEnabled(true);
                    GrandDonateOpenCase.this.openCaseBtnView.setEnabled(true);
                    GrandDonateOpenCase.this.resultSun.clearAnimation();
                    GrandDonateOpenCase.this.resultView.setVisibility(View.GONE);
                }
            }).setDuration(500L).start();
            // The take request has no arguments and is sent while the hide animation is still
            // running.
            final RpcMessage rpcRequest = new RpcMessage();
            rpcRequest.setName("grandDonateOpenCase_takeItem");
            NvEventQueueActivity.sendRPC(rpcRequest);
        }
    }
    
    /**
     * Shared by spinRoulette and onDestroy; it stays null until the first spin and is set to null
     * again on destroy.
     */
    private ValueAnimator animator;
}
