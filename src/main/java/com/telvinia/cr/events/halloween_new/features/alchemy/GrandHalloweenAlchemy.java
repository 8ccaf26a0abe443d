/*
 * Runs a timed crafting screen in which the player drops pairs of elements into a kettle to reach
 * a target element chosen when the screen opens. open resets the inventory to four base elements
 * and calls init, which binds views and starts a once-per-second countdown and pulsing glows. Each
 * inventory pick goes through lambdaOnCraft, and the second pick hands the pair to a CraftThread
 * on its own thread; onCraftComplete or onCraftFail then empty the kettle and unblock input.
 * Reaching the target or running out of time sends an alchemyQuest_result RPC carrying true or
 * false.
 */
package com.telvinia.cr.events.halloween_new.features.alchemy;

import toast.ToastHelper;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bm.AlchemyElement;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.RpcMessage;

import androidx.core.content.ContextCompat;

import com.telvinia.cr.donate.TimeUpTask;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import fm.TimerTickTask;

import gm.ElementAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;



import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;



import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import as.CraftThread;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "alchemyQuest")
public class GrandHalloweenAlchemy implements Screen, Closeable {

    /**
     * Countdown length in seconds: 15 minutes gives 900.
     */
    public static final long GAME_TIME = TimeUnit.MINUTES.toSeconds(15);

    private View rootView;
    private ViewBinder binding;

    private AlchemyElement resultElement;
    /**
     * Seconds left, reset to GAME_TIME in open and decremented by the timer thread.
     */
    private long gameTime = 0;

    private Timer timer;
    @BindView(R.id.alchemy_time)
    public AppCompatTextView timeView;

    @BindView(R.id.alchemy_result_container)
    LinearLayoutCompat resultContainer;

    @BindView(R.id.alchemy_result_icon)
    private AppCompatImageView resultIconView;
    @BindView(R.id.alchemy_result_title)
    private AppCompatTextView resultTitleView;

    @BindView(R.id.alchemy_result_entry)
    private ConstraintLayout slotView;
    @BindView(R.id.alchemy_slot_title)
    private AppCompatTextView slotTitleView;
    @BindView(R.id.alchemy_slot_image)
    private AppCompatImageView slotImageView;

    @BindView(R.id.alchemy_glow)
    private AppCompatImageView glowView;
    @BindView(R.id.alchemy_fg)
    private AppCompatImageView foregroundView;
    @BindView(R.id.alchemy_glow_1)
    private AppCompatImageView glow1View;

    @BindView(R.id.alchemy_kettle_container)
    private LinearLayoutCompat kettleContainer;

    @BindView(R.id.alchemy_recycler)
    private RecyclerView recyclerView;

    /**
     * Elements now in the kettle; a craft starts once it holds two, and either craft outcome
     * empties it.
     */
    private final List<AlchemyElement> elementsInCraft = new ArrayList<>();
    /**
     * Package-visible so CraftResultListener can find the index of the row just appended.
     */
    final List<AlchemyElement> elementsInInventory = new ArrayList<>();
    ElementAdapter adapter;
    private final List<ObjectAnimator> glowAnimators = new ArrayList<>();

    /**
     * Registering here lets the event bus deliver open and close to this instance.
     */
    public GrandHalloweenAlchemy() {
        ScreenRegistry.instance.register(this);
        EventBus.get().register(this);
    }

    @Subscribe
    private void open(int gate) {
        // gate is one-based: gate 1 picks the first AlchemyElement constant, and a value below 1
        // or above the number of constants throws ArrayIndexOutOfBoundsException.
        resultElement = AlchemyElement.values()[gate - 1];
        gameTime = GAME_TIME;

        elementsInCraft.clear();
        elementsInInventory.clear();
        // Every session starts from the same four base elements, whatever was crafted before.
        elementsInInventory.addAll(Collections.unmodifiableList(new ArrayList<>(Arrays.asList(AlchemyElement.WATER, AlchemyElement.FIRE, AlchemyElement.EARTH, AlchemyElement.AIR))));

        init(ViewUtils.inflate(getLayoutId()));
    }

    private boolean checkCraft(AlchemyElement element) {
        return resultElement == element;
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.alchemy_back_btn)
    private void onBackBtnClick(View v) {
        // Hides the screen locally first, then reports through alchemyQuest_exit that the player
        // left.
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("alchemyQuest_exit"));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View root) {
        this.rootView = root;

        // Consuming every touch on the root stops taps from reaching views behind the screen.
        root.setOnTouchListener((v, event) -> true);
        ViewBinder binding = new ViewBinder();
        // The @BindView fields are assigned nowhere else in this class, so this bind must run
        // before recyclerView and the other views are used below.
        binding.bind(NvUtil.getInstance().getActivity(), this, root);
        this.binding = binding;

        adapter = new ElementAdapter(elementsInInventory, this::lambdaOnCraft);
        recyclerView.setAdapter(adapter);

        // Cancels a timer left from an earlier open that was never closed, so two countdowns never
        // tick together.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so UI work is posted with runOnUiThread.
                // The first tick fires at once: 900 becomes 899, shown as 14 min 59 sec.
                gameTime--;
                // At zero the screen is handed to TimeUpTask on the UI thread and a failed result
                // is sent; the return skips the tick display.
                if (gameTime <= 0) {
                    NvUtil.getInstance().getActivity().runOnUiThread(new TimeUpTask(GrandHalloweenAlchemy.this, 2));
                    RpcMessage result = new RpcMessage("alchemyQuest_result");
                    result.setResult(false);
                    NvEventQueueActivity.sendRPC(result);
                    return;
                }
                // Splits the remaining seconds for display, e.g. 125 gives 2 min 5 sec.
                long min = gameTime / 60;
                long sec = gameTime % 60;
                NvUtil.getInstance().getActivity().runOnUiThread(new TimerTickTask(GrandHalloweenAlchemy.this, min, sec));
            }
        }, 0, 1000);

        ImageLoader.load(resultIconView, resultElement.icon);
        resultTitleView.setText(resultElement.title);

        // Both glows pulse alpha between full and a floor of 0.2 or 0.4; the 500 ms delay on the
        // second offsets its pulse by half a swing.
        ObjectAnimator anim1 = createGlowAnimator(glowView, 1f, .2f);
        ObjectAnimator anim2 = createGlowAnimator(glow1View, 1f, .4f);

        glowAnimators.add(anim1);
        glowAnimators.add(anim2);
        anim1.start();
        anim2.setStartDelay(500L);
        anim2.start();

        ViewUtils.show(rootView);
    }

    /**
     * Fades alpha through the given values over one second, then plays them back in reverse,
     * forever; onDestroy cancels these through glowAnimators.
     */
    private ObjectAnimator createGlowAnimator(View view, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", values);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        return objectAnimator;
    }

    /**
     * Called by ElementAdapter when an inventory element is picked. The kettle image is built
     * later on the UI thread, while the count check runs at once, so the craft starts on the
     * second pick.
     */
    private void lambdaOnCraft(AlchemyElement element) {
        elementsInCraft.add(element);

        NvUtil.getInstance().getActivity().runOnUiThread(() -> createElement(element));

        if (elementsInCraft.size() == 2) {
            processCraft();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void processCraft() {
        // Makes the foreground view swallow touches while the craft runs; onCraftFail and
        // onCraftComplete both remove this listener.
        foregroundView.setOnTouchListener((v, event) -> true);

        Context context = NvUtil.getInstance().getActivity();
        ToastHelper.makeStyled(context, context.getString(R.string.alchemy_start_craft), ContextCompat.getDrawable(context, R.drawable.ic_alchemy_fire), ContextCompat.getColor(context, R.color.infoColor), ContextCompat.getColor(context, R.color.defaultTextColor), Toast.LENGTH_SHORT).show();

        // The craft list and this screen go to CraftThread on a fresh thread, so the UI thread is
        // not blocked during the craft.
        new Thread(new CraftThread(1, elementsInCraft, this)).start();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void onCraftFail() {
        // Empties the kettle so a new pair can be picked; the inventory is left as it was.
        elementsInCraft.clear();
        kettleContainer.removeAllViews();
        foregroundView.setOnTouchListener(null);

        ToastHelper.error(R.string.alchemy_error_craft, NvUtil.getInstance().getActivity()).show();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void onCraftComplete(AlchemyElement element) {
        // Checked before the kettle is reset so a repeat result can be reported without being
        // added twice.
        boolean isContains = elementsInInventory.contains(element);

        elementsInCraft.clear();
        kettleContainer.removeAllViews();
        foregroundView.setOnTouchListener(null);

        // A duplicate is only reported: no row, slot or result animation follows.
        if (isContains) {
            ToastHelper.show(R.string.alchemy_element_is_contains);
            return;
        }

        // Appended last, which is why CraftResultListener inserts position size - 1.
        elementsInInventory.add(element);

        slotTitleView.setText(element.title);
        ImageLoader.load(slotImageView, element.icon);
        slotView.setBackgroundResource(R.drawable.alchemy_entry_bg);

        // Grows the result panel in over 300 ms; CraftResultListener then inserts the adapter row
        // and fades the panel out.
        resultContainer.animate()
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .setListener(new CraftResultListener(this))
                .start();

        // Matching the target ends the quest at once with a successful result, while the panel
        // animation started just above is still running.
        if (checkCraft(element)) {
            close();
            RpcMessage result = new RpcMessage("alchemyQuest_result");
            result.setResult(true);
            NvEventQueueActivity.sendRPC(result);
        }
    }

    private void createElement(AlchemyElement element) {
        AppCompatImageView image = new AppCompatImageView(NvUtil.getInstance().getActivity(), null);
        ImageLoader.load(image, element.icon);
        image.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewUtils.dimenPx(R.dimen._50sdp), ViewUtils.dimenPx(R.dimen._50sdp)));
        kettleContainer.addView(image);

        // Slides the new 50sdp image down by the kettle height less its own height over one
        // second, using the height read when the image is added.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(image, "translationY", 0, kettleContainer.getHeight() - ViewUtils.dimenPx(R.dimen._50sdp));
        ofFloat.setDuration(1000);
        ofFloat.start();
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Unbinds views, stops the countdown, cancels the glows and clears their list so a later init
     * does not collect stale animators, then hides the root.
     */
    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        for (ObjectAnimator anim : glowAnimators) {
            anim.cancel();
        }
        glowAnimators.clear();

        ViewUtils.hide(rootView);
    }
}
