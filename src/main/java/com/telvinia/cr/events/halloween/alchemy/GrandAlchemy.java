/*
 * Runs a timed alchemy mini-game whose open and close are driven through the "alchemyGame" RPC
 * namespace and the event bus. open picks the target element, resets the countdown to GAME_TIME,
 * seeds the inventory with four base elements and inflates the screen. Each pick from the
 * inventory adapter goes into the kettle, and the second pick hands the pair to a CraftThread with
 * this screen as callback object. onCraftComplete and onCraftFail both empty the kettle and
 * unblock touches. A one-second Timer updates the clock; sends "alchemy_result" false when time
 * runs out, true when the target is crafted, and "alchemy_exit" on the close button.
 */
package com.telvinia.cr.events.halloween.alchemy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ImageLoader;
import ui.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import androidx.core.content.ContextCompat;

import as.CraftThread;
import bm.AlchemyElement;
import com.telvinia.cr.donate.TimeUpTask;
import fm.TimerTickTask;
import gm.ElementAdapter;
import toast.ToastHelper;

@RpcNamespace(namespace = "alchemyGame")
public class GrandAlchemy implements Screen, Closeable {

    /**
     * These view fields are filled by the ViewBinder.bind call in init and are null until it runs.
     */
    @inject.BindView(R.id.alchemy_recycler)
    private RecyclerView recyclerView;

    @inject.BindView(R.id.alchemy_kettle_container)
    private LinearLayoutCompat kettleContainer;

    @inject.BindView(R.id.alchemy_fg)
    private AppCompatImageView foregroundView;

    @inject.BindView(R.id.alchemy_glow)
    private AppCompatImageView glowView;

    @inject.BindView(R.id.alchemy_glow_1)
    private AppCompatImageView glow1View;

    @inject.BindView(R.id.alchemy_time)
    public AppCompatTextView timeView;

    @inject.BindView(R.id.alchemy_slot_image)
    private AppCompatImageView slotImageView;

    @inject.BindView(R.id.alchemy_slot_title)
    private AppCompatTextView slotTitleView;

    @inject.BindView(R.id.alchemy_result_entry)
    private ConstraintLayout slotView;

    @inject.BindView(R.id.alchemy_result_container)
    LinearLayoutCompat resultContainer;

    @inject.BindView(R.id.alchemy_result_icon)
    private AppCompatImageView resultIconView;

    @inject.BindView(R.id.alchemy_result_title)
    private AppCompatTextView resultTitleView;

    /**
     * Fifteen minutes as seconds, so 900; gameTime counts down from it by one per timer tick.
     */
    public static final long GAME_TIME = TimeUnit.MINUTES.toSeconds(15);
    /**
     * Holds the elements dropped into the kettle; a craft starts when it reaches exactly two
     * entries.
     */
    private final List<AlchemyElement> elementsInCraft = new ArrayList<>();
    /**
     * Shared with the adapter, so each append must be followed by a notifyItemInserted for the
     * list to show it.
     */
    final List<AlchemyElement> elementsInInventory = new ArrayList<>();
    private View rootView;
    private Timer timer;
    private long gameTime = 0;
    /**
     * The goal element, set by open; init reads its icon and title, so open must run before init.
     */
    private AlchemyElement resultElement;
    private ViewBinder binding;
    ElementAdapter adapter;
    /**
     * Kept so onDestroy can cancel the infinitely repeating glow animations.
     */
    private final List<ObjectAnimator> glowAnimators = new ArrayList<>();

    /**
     * Only registers the screen; no view exists until an open event arrives and calls init.
     */
    public GrandAlchemy() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    // Adds the element image to the kettle.
    public static void createElementFrom(GrandAlchemy alchemy, AlchemyElement element) {
        alchemy.createElement(element);
    }

    // Puts the picked element into the craft.
    public static void addCraftElementFrom(GrandAlchemy alchemy, AlchemyElement element) {
        alchemy.addCraftElement(element);
    }

    // Blocks touches while crafting.
    public static boolean blockTouchInCraft(View v, MotionEvent event) {
        return ignoreTouchInCraft(v, event);
    }

    // Touch handler that consumes every event on the root view.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The adapter gets addCraftElement as its pick callback, so a tap on an inventory item
        // feeds the kettle.
        adapter = new ElementAdapter(elementsInInventory, this::addCraftElement);

        recyclerView.setAdapter(adapter);

        // Cancelling an earlier timer keeps a re-open from running two countdowns at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        // The task runs on the Timer's background thread, so every UI change is posted with
        // runOnUiThread; delay 0 means the first tick fires at once and shows 899 seconds, 14:59.
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                gameTime--;
                if (gameTime <= 0) {
                    NvUtil.getInstance().getActivity().runOnUiThread(new TimeUpTask(GrandAlchemy.this, 3));
                    RpcMessage rpc = new RpcMessage("alchemy_result");
                    rpc.putBoolean(false);
                    NvEventQueueActivity.sendRPC(rpc);
                } else {
                    // Example: gameTime 125 gives m 2 and s 5.
                    long m = gameTime / 60, s = gameTime % 60;
                    NvUtil.getInstance().getActivity().runOnUiThread(new TimerTickTask(GrandAlchemy.this, m, s));
                }
            }
        }, 0, 1000);

        ImageLoader.load(resultIconView, resultElement.icon);
        resultTitleView.setText(resultElement.title);

        // Both glows pulse between full alpha and 0.2 or 0.4; delaying the second by 500 ms puts
        // it half a 1000 ms cycle behind the first.
        ObjectAnimator anim1 = createGlowAnimator(glowView, 1.0F, 0.2F),
                anim2 = createGlowAnimator(glow1View, 1.0F, 0.4F);

        glowAnimators.add(anim1);
        glowAnimators.add(anim2);
        anim1.start();
        anim2.setStartDelay(500L);
        anim2.start();

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null)
            binding.unbind();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The animators repeat without end, so they must be cancelled here or they keep running
        // after the view is detached.
        for (ObjectAnimator anim : glowAnimators)
            anim.cancel();
        glowAnimators.clear();

        ViewUtils.detach(rootView);
    }

    /**
     * Subscribed on the event bus as well, so a bus event can close the screen besides the close
     * button.
     */
    @rpc.Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void processCraft() {
        // A foreground that consumes every touch blocks new picks while the craft runs; both craft
        // callbacks remove this listener again.
        foregroundView.setOnTouchListener((v, event) -> true);
        Context activity = NvUtil.getInstance().getActivity();
        ToastHelper.makeStyled(activity, activity.getString(R.string.alchemy_start_craft),
                ContextCompat.getDrawable(activity, R.drawable.ic_alchemy_fire),
                ContextCompat.getColor(activity, R.color.infoColor),
                ContextCompat.getColor(activity, R.color.defaultTextColor),
                Toast.LENGTH_SHORT).show();
        // Crafting runs off the UI thread.
        Object craftCallback = this;
        new Thread(new CraftThread(0, elementsInCraft, craftCallback)).start();
    }

    private boolean checkCraft(AlchemyElement element) {
        return resultElement == element;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void onCraftComplete(AlchemyElement element) {
        // The duplicate test comes before any change: a duplicate only resets the kettle and shows
        // a toast, leaving the inventory as it was.
        boolean isDuplicate = elementsInInventory.contains(element);
        elementsInCraft.clear();
        kettleContainer.removeAllViews();
        foregroundView.setOnTouchListener(null);
        if (isDuplicate) {
            ToastHelper.show(R.string.alchemy_element_is_contains);
            return;
        }

        elementsInInventory.add(element);
        // The new element is the last entry, so its index is size minus one.
        adapter.notifyItemInserted(elementsInInventory.size() - 1);
        slotTitleView.setText(element.title);
        ImageLoader.load(slotImageView, element.icon);
        slotView.setBackgroundResource(R.drawable.alchemy_entry_bg);

        // The result container is brought to full alpha and scale over 300 ms each time a new
        // element is found.
        resultContainer.animate()
                .alpha(1.0F)
                .scaleX(1.0F)
                .scaleY(1.0F)
                .setDuration(300L)
                .setListener(new ResultAnimationListener(this))
                .start();

        // resultElement is a AlchemyElement value, so identity comparison is enough to detect the goal.
        if (checkCraft(element)) {
            // The screen is closed before the success result is sent.
            close();
            RpcMessage rpc = new RpcMessage("alchemy_result");
            rpc.putBoolean(true);
            NvEventQueueActivity.sendRPC(rpc);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void onCraftFail() {
        // A failed craft resets the kettle and touch block like a success but adds nothing to the
        // inventory.
        elementsInCraft.clear();
        kettleContainer.removeAllViews();
        foregroundView.setOnTouchListener(null);

        ToastHelper.error(R.string.alchemy_error_craft, NvUtil.getInstance().getActivity()).show();
    }

    /**
     * Each call resets the goal, the clock and both lists, so a re-open starts a fresh game.
     */
    @rpc.Subscribe
    private void open(int resultIndex) {
        // resultIndex must be a valid ordinal of AlchemyElement, or the array access throws.
        resultElement = AlchemyElement.values()[resultIndex];
        gameTime = GAME_TIME;
        elementsInCraft.clear();
        elementsInInventory.clear();
        // addAll copies the four base elements into the inventory, which stays a mutable ArrayList
        // so crafted elements can be appended.
        elementsInInventory.addAll(Collections.unmodifiableList(new ArrayList<>(Arrays.asList(AlchemyElement.WATER, AlchemyElement.FIRE, AlchemyElement.EARTH, AlchemyElement.AIR))));
        init(ViewUtils.inflate(getLayoutId()));
    }

    @click.ClickHandler(value = R.id.alchemy_close, anim = R.anim.btn_click, cooldown = 1000)
    private void onBackBtnClick(View v) {
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("alchemy_exit"));
    }

    /**
     * Starts a game whose goal is the LIFE element.
     */
    private void openLifeElement() {
        open(AlchemyElement.LIFE.ordinal());
    }

    /**
     * The element is added to the list at once, while its kettle image is created on the UI
     * thread; the first pick only adds, the second starts processCraft.
     */
    private void addCraftElement(AlchemyElement element) {
        elementsInCraft.add(element);
        NvUtil.getInstance().getActivity().runOnUiThread(() -> createElement(element));
        if (elementsInCraft.size() == 2)
            processCraft();
    }

    /**
     * The image is sized 50sdp square and slides down by the kettle height minus that size over
     * one second; for a 300 px kettle and 100 px image it ends 200 px lower.
     */
    private void createElement(AlchemyElement element) {
        AppCompatImageView sign = new AppCompatImageView(NvUtil.getInstance().getActivity(), null);
        ImageLoader.load(sign, element.icon);
        sign.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewUtils.dimenToPx(R.dimen._50sdp), ViewUtils.dimenToPx(R.dimen._50sdp)));
        kettleContainer.addView(sign);
        ObjectAnimator nodeAnim = ObjectAnimator.ofFloat(sign, "translationY", 0.0F, kettleContainer.getHeight() - ViewUtils.dimenToPx(R.dimen._50sdp));
        nodeAnim.setDuration(1000L);
        nodeAnim.start();
    }

    /**
     * The varargs give the alpha values, for example 1.0 then 0.2, which the animator runs forward
     * then back.
     */
    private ObjectAnimator createGlowAnimator(final View view, final float... values) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "alpha", values);
        animation.setDuration(1000);
        // The alpha goes from start to end and back, without
        // end.
        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        return animation;
    }

    /**
     * Returning true consumes the event, so the view under it gets no touch.
     */
    private static boolean ignoreTouchInCraft(View v, MotionEvent event) {
        return true;
    }
}
