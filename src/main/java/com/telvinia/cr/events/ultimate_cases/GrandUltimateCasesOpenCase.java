/*
 * Runs a case-opening screen. The constructor stores the case data and discounts, inflates the
 * layout and calls init, which binds views, attaches adapters, labels the multiplier radio buttons
 * and registers on the event bus. The open button disables itself and sends an RPC with the case
 * id and chosen count. The reply reaches setTrueItemId, which fills the result adapter, starts a
 * sound and then animates the reel so it stops on the winning slot before revealing the result
 * panel. The take button hides the panel, re-enables the buttons and sends a take RPC. casesCount
 * is shared by the radio listener, the price label and the open request.
 */
package com.telvinia.cr.events.ultimate_cases;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.donate.GrandDonate;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.GridLayoutManagerWrapper;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import adapters.CaseItemsAdapter;
import adapters.ItemsAdapter;
import adapters.ResultAdapter;

import animation.AnimationHelper;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import models.CaseData;
import models.CaseModel;

import click.ClickHandler;

import formatting.NumberFormatter;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import screens.Screen;

import sound.SoundUtils;

import strings.StringResources;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(
    namespace = "ultimateCasesOpenCase"
)
public class GrandUltimateCasesOpenCase implements Screen {
    private View view;
    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;
    /**
     * Shared donate instance; only its activity is used, as the context for view binding in init.
     */
    private final GrandDonate grandDonate = GrandDonate.instance;
    @BindView(R.id.donate_open_case_item_recycler)
    public RecyclerViewWithoutSwipe caseItemsRecyclerView;
    @BindView(R.id.donate_open_case_items_recycler)
    public RecyclerView itemsRecyclerView;
    @BindView(R.id.donate_open_case_result_recycler)
    public RecyclerView resultRecycler;
    @BindView(R.id.donate_open_case_item_preview)
    public AppCompatImageView previewView;
    @BindView(R.id.donate_header_title)
    public AppCompatTextView titleView;
    @BindView(R.id.donate_header_btns)
    public View headerBtns;
    @BindView(R.id.donate_header_balance)
    public AppCompatTextView balanceView;
    @BindView(R.id.donate_open_case_btn)
    public AppCompatTextView openCaseBtnView;
    @BindView(R.id.donate_speed_switch)
    public SwitchCompat fastOpenSwitchCompat;
    @BindView(R.id.donate_storage_switch)
    public SwitchCompat storageSwitchCompat;
    @BindView(R.id.donate_open_case_result)
    public ConstraintLayout resultView;
    @BindView(R.id.donate_open_case_sun)
    public AppCompatImageView resultSun;
    @BindView(R.id.donate_x_container)
    public RadioGroup xContainer;
    /**
     * Supplies caseId, the per-count prices and the adapters' data; a caseId of -1 changes how
     * open and take behave.
     */
    private final CaseModel currentCaseInfo;
    private final CaseData visualCaseModel;
    private CaseItemsAdapter caseItemsAdapter;
    private ItemsAdapter itemsAdapter;
    private ResultAdapter resultAdapter;
    private OpenCaseLinearLayoutManager layoutManager;
    private int trueItemId;
    /**
     * Drives the reel scroll; it is replaced on each opening and cancelled in onDestroy.
     */
    private ValueAnimator animator;
    /**
     * Width of one reel slot in pixels, a seventh of the display width; for example, a 1400 px
     * wide display gives 200.
     */
    private final int itemSize;
    private ViewBinder binding;
    /**
     * True dims the inventory header icon and highlights mail; false does the reverse, as applied
     * by updateStorage.
     */
    private boolean switchType;
    /**
     * Always 1, 2, 5 or 10 as set by the radio listener; it selects the price and is sent with the
     * open request.
     */
    private int casesCount = 1;
    /**
     * Percent discounts shown in the X2, X5 and X10 radio labels.
     */
    private int x2Disc;
    private int x5Disc;
    private int x10Disc;
    /**
     * Created for each opening in openCase(List), then started again when the reel stops.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Fields are assigned before init runs because init builds the adapters from the case data and
     * writes the discounts into the radio labels.
     */
    public GrandUltimateCasesOpenCase(CaseModel currentCaseInfo, CaseData visualCaseModel, int x2Disc, int x5Disc, int x10Disc) {
        Point displaySize = NvEventQueueActivity.getInstance().getDisplaySize();
        this.currentCaseInfo = currentCaseInfo;
        this.visualCaseModel = visualCaseModel;
        this.x2Disc = x2Disc;
        this.x5Disc = x5Disc;
        this.x10Disc = x10Disc;
        this.itemSize = displaySize.x / 7;
        View someView = ViewUtils.inflate(getLayoutId());
        this.init(someView);
    }

    private void scrollCaseItemsToEnd() {
        this.caseItemsRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
    }

    private void scrollCaseItemsAfterTake() {
        this.caseItemsRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
    }

    /**
     * delta is the end pixel, not a difference. With start 0, delta 10000, itemSize 200 and an
     * animated value of 0.513, current is 5130, giving position 25 with offset -130, so the reel
     * moves pixel by pixel rather than slot by slot.
     */
    private void updateCaseAnimation(float start, float delta, ValueAnimator animation) {
        float current = start + (delta - start) * (Float) animation.getAnimatedValue();
        int remainingItems = (int) Math.floor(current / (float) itemSize);
        int xOffset = -(int) (current - (float) (itemSize * remainingItems));

        layoutManager.scrollToPositionWithOffset(remainingItems, xOffset);
    }

    /**
     * The winner is placed 50 slots past the first visible one. With firstPos 10, itemSize 200 and
     * width 1400, startPos is 2000 and endPos is 12000 - 700 + _11sdp + rand(0..139). The winning
     * slot's left edge then ends width/2 - _11sdp - rand pixels from the view's left, so the stop
     * point varies from one opening to the next.
     */
    private void startCaseAnimation(List<Integer> trueItemId) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int trueItemPos = firstPos + 50;

        float startPos = firstPos * itemSize;
        int endPos = trueItemPos * itemSize - caseItemsRecyclerView.getWidth() / 2 + ViewUtils.getDimensionPixels(R.dimen._11sdp) + (new Random().nextInt((int) (itemSize * 0.7F)));

        // Halts the smooth scroll started by init or the take handler so it does not compete with
        // the animator.
        caseItemsRecyclerView.stopScroll();
        // Only the first id in the list is shown on the reel; the full list goes to the result
        // adapter.
        caseItemsAdapter.trueItemPosition = trueItemPos;
        caseItemsAdapter.trueItemId = trueItemId.get(0);

        caseItemsAdapter.notifyDataSetChanged();

        // Cancelling the previous run prevents two animators from moving the layout manager at
        // once.
        if (animator != null) {
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.addUpdateListener(val ->
            updateCaseAnimation(startPos, endPos, val)
        );
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                SoundUtils.checkPlayer(mediaPlayer);
                mediaPlayer.start();
                caseItemsRecyclerView.stopScroll();

                // setListener(null) clears the hide listener that the take handler left on this
                // view's property animator; otherwise its end callback would set the panel to GONE
                // again.
                resultView.setVisibility(View.VISIBLE);
                resultView.animate()
                    .scaleY(1F)
                    .scaleX(1F)
                    .alpha(1F)
                    .setListener(null)
                    .setDuration(500)
                    .start();

                // Spins the glow around its centre once every 15 s, reversing on each repeat,
                // until the take handler calls clearAnimation.
                RotateAnimation rotate = new RotateAnimation(
                    0F, 360F,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

                rotate.setDuration(15000);
                rotate.setRepeatMode(Animation.REVERSE);
                rotate.setRepeatCount(Animation.INFINITE);

                resultSun.startAnimation(rotate);
            }
        });

        animator.setInterpolator(new DecelerateInterpolator(1F));
        // The fast switch shortens the spin from 9 s to 0.5 s.
        animator.setDuration(fastOpenSwitchCompat.isChecked() ? 500 : 9000);
        animator.start();
    }

    // --------------------------------------------------------------------------------<Handlers>--
    @ClickHandler(anim = 2130771986, value = R.id.donate_header_close, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        onDestroy();
    }

    /**
     * Any count other than 1, 2, 5 or 10 shows -1 as the price.
     */
    private void updateCasePrice() {
        int openCasePrice;

        switch (casesCount) {
            case 1:
                openCasePrice = currentCaseInfo.x1Price;
                break;

            case 2:
                openCasePrice = currentCaseInfo.x2Price;
                break;

            case 5:
                openCasePrice = currentCaseInfo.x5Price;
                break;

            case 10:
                openCasePrice = currentCaseInfo.x10Price;
                break;

            default:
                openCasePrice = -1;
        }

        openCaseBtnView.setText(StringResources.getString(R.string.open_case) + " " + NumberFormatter.format(openCasePrice) + " GC");
    }

    @ClickHandler(
        R.id.donate_open_case_btn
    )
    public void openCase(View v) {
        // A case id of -1 sends no request, and the button stays enabled.
        if (currentCaseInfo.caseId == -1) {
            return;
        }

        // The button stays disabled until the take handler's hide animation ends, which blocks
        // repeat requests while a spin is pending.
        openCaseBtnView.setEnabled(false);

        v.startAnimation(btnClickAnim);
        v.setEnabled(false);

        // Payload order is case id, then count; the reply arrives through setTrueItemId.
        RpcMessage rpc = new RpcMessage("ultimateCases_getTrueItemId");
        rpc.putInt(currentCaseInfo.caseId);
        rpc.putInt(casesCount);

        NvEventQueueActivity.sendRPC(rpc);
    }

    @ClickHandler(
        R.id.donate_open_case_take_btn
    )
    public void onTakeBtnClick(View v) {
        v.startAnimation(btnClickAnim);
        v.setEnabled(false);

        // Restores the price label that openCase(List) replaced with the opening text.
        updateCasePrice();

        // For case id -1, the screen plays its exit animation and destroys itself instead of
        // resetting for another spin.
        if (currentCaseInfo.caseId == -1) {
            AnimationHelper.play(getView(), 1, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onDestroy();
                }
            });

            return;
        }

        // Restarts the idle reel scroll after the layout pass.
        caseItemsRecyclerView.post(this::scrollCaseItemsAfterTake);
        resultView.animate()
            .scaleY(0F)
            .scaleX(0F)
            .alpha(0F)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The buttons and the glow are only reset once the panel has fully shrunk, so
                    // nothing can be pressed mid-animation.
                    v.setEnabled(true);
                    getView().findViewById(R.id.donate_close_btn).setEnabled(true);
                    openCaseBtnView.setEnabled(true);
                    resultSun.clearAnimation();
                    resultView.setVisibility(View.GONE);
                }
            })
            .setDuration(500)
            .start();

        // Sent at once, without waiting for the hide animation to finish.
        RpcMessage rpc = new RpcMessage();
        rpc.setEndpoint("grandDonateOpenCase_takeItem");
        NvEventQueueActivity.sendRPC(rpc);
    }

    private void updateStorage() {
        if (switchType) {
            getView().findViewById(R.id.donate_header_inv).setAlpha(0.25F);
            getView().findViewById(R.id.donate_header_mail).setAlpha(1F);
        } else {
            getView().findViewById(R.id.donate_header_inv).setAlpha(1F);
            getView().findViewById(R.id.donate_header_mail).setAlpha(0.25F);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_ultimate_cases_open_case;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void init(View view) {
        // Registration and binding come first because the bound view fields are null until bind
        // runs, and every later step uses them.
        this.view = view;
        EventBus.getInstance().register(this);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(grandDonate.activity, this, view);
        binding = viewBinder;

        caseItemsAdapter = new CaseItemsAdapter(currentCaseInfo);
        itemsAdapter = new ItemsAdapter(currentCaseInfo);
        resultAdapter = new ResultAdapter(currentCaseInfo, new ArrayList<>());

        caseItemsRecyclerView.setAdapter(caseItemsAdapter);
        itemsRecyclerView.setAdapter(itemsAdapter);
        resultRecycler.setAdapter(resultAdapter);

        // The idle scroll is only posted when the layout manager is present; posting lets it start
        // after the reel has been laid out.
        layoutManager = (OpenCaseLinearLayoutManager) caseItemsRecyclerView.getLayoutManager();

        if (layoutManager != null) {
            caseItemsRecyclerView.post(() ->
                scrollCaseItemsToEnd()
            );
        }

        // Prepare ui elements
        ImageLoader.load(previewView, visualCaseModel.caseTexture);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(visualCaseModel.caseName);
        titleView.setTextColor(0xFFFFFFFF);
        headerBtns.setVisibility(View.GONE);

        updateCasePrice();

        // Only dims or brightens the label; the switch state is read when a spin starts.
        fastOpenSwitchCompat.setOnCheckedChangeListener((v, checked) ->
            view.findViewById(R.id.donate_switch_text).setAlpha(checked ? 1F : 0.25F));

        // Updates the icons locally and reports 1 or 0 to the server.
        storageSwitchCompat.setOnCheckedChangeListener((v, checked) -> {
            switchType = checked;
            updateStorage();

            BetSender.send(checked ? 1 : 0, "grandDonate_switchStorage");
        });

        // Scanning starts at child index 2. RadioButtons are counted in order: the first is
        // labelled X2, the second X5, the third X10, and any later one gets an empty label.
        int childCount = 0;
        for (int i = 2; i < xContainer.getChildCount(); i++) {
            if (xContainer.getChildAt(i) instanceof RadioButton) {
                childCount++;

                RadioButton radioBtn = ((RadioButton) xContainer.getChildAt(i));

                String xSt;
                switch (childCount) {
                    case 1:
                        xSt = "X2\n-" + x2Disc + "%";
                        break;

                    case 2:
                        xSt = "X5\n-" + x5Disc + "%";
                        break;

                    case 3:
                        xSt = "X10\n-" + x10Disc + "%";
                        break;

                    default:
                        xSt = "";
                        break;
                }
                // For x5Disc 15 the text is "X5\n-15%"; the part after the newline is coloured and
                // sized smaller. Empty labels have no newline and get no spans.
                SpannableString spanSt = new SpannableString(xSt);
                int j = xSt.indexOf('\n');
                if (j != -1) {
                    spanSt.setSpan(new ForegroundColorSpan(0xFFFFC821), j + 1, spanSt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanSt.setSpan(new AbsoluteSizeSpan(ViewUtils.getDimensionPixels(R.dimen._8sdp), false), j + 1, spanSt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                radioBtn.setText(spanSt);
            }
        }

        // Ids outside the four known buttons leave casesCount unchanged.
        xContainer.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.donate_x10:
                    casesCount = 10;
                    break;

                case R.id.donate_x5:
                    casesCount = 5;
                    break;

                case R.id.donate_x2:
                    casesCount = 2;
                    break;

                case R.id.donate_x1:
                    casesCount = 1;
                    break;

                default:
                    break;
            }

            // Caps the result grid at 5 columns, so 10 results fill two rows of 5 and 2 results
            // fill one row of 2.
            int glSpanCount = casesCount > 5 ? 5 : casesCount;
            NvUtil.getInstance().getActivity();
            resultRecycler.setLayoutManager(new GridLayoutManagerWrapper(glSpanCount));

            updateCasePrice();
        });

        // Applies the initial switchType, false by default, to the header icons.
        updateStorage();

        // Swallow touches so nothing behind the result panel reacts
        resultView.setOnTouchListener((v, event) -> true);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);

        if (binding != null) {
            binding.unbind();
        }

        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise start the sound and show the panel during teardown.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }

        animator = null;

        ViewUtils.removeView(getView());
    }

    // --------------------------------------------------------------------------------<RPCs>--

    @Subscribe
    public void setTrueItemId(List<Integer> trueItemId) {
        // Close is disabled for the spin and re-enabled by the take handler.
        view.findViewById(R.id.donate_close_btn).setEnabled(false);
        openCase(trueItemId);
    }

    public void setBalance(int balance) {
        balanceView.setText(NumberFormatter.format(balance) + " GC");
    }

    /**
     * The progress bar's maximum is nextExperience and its fill is experience.
     */
    public void setLevel(int level, int experience, int nextExperience) {
        ((AppCompatTextView) (getView().findViewById(R.id.donate_header_donate_level)))
            .setText(String.valueOf(level));

        ZzHorizontalProgressBar zhpb = getView().findViewById(R.id.donate_header_donate_level_progress);

        zhpb.setMax(nextExperience);
        zhpb.setProgress(experience);
        zhpb.invalidate();
    }

    /**
     * Only stores the flag; neither the icons nor the switch are updated until updateStorage runs.
     */
    public void setSwitchType(boolean switchType) {
        this.switchType = switchType;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void openCase(List<Integer> trueItemId) {
        openCaseBtnView.setText(R.string.opening_case);

        mediaPlayer = SoundUtils.createPlayer();
        mediaPlayer.start();

        resultAdapter.trueItemIds = trueItemId;
        resultAdapter.notifyDataSetChanged();

        // Even with a 0 delay, the start is posted to the current thread's looper, so it runs
        // after this call returns; case id -1 waits 1000 ms.
        new Handler().postDelayed(
            () ->
                startCaseAnimation(trueItemId),
            currentCaseInfo.caseId == -1 ? 1000 : 0
        );
    }
}
