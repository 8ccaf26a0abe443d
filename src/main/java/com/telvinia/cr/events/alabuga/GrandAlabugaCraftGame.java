/*
 * Runs a timed alchemy mini-game: within 180 seconds the player combines pairs of six base
 * elements to find 12 distinct results. init binds the views, labels the six element buttons,
 * empties both craft slots and starts a java.util.Timer that counts down once a second and posts
 * the mm:ss text to the UI thread. Element taps fill the first free slot and remove taps clear
 * one. updateItem keeps the slot views, the test tube image and the craft button in step with the
 * two slot fields. The craft button hands both elements and a callback to a new thread; the
 * callback records each new result and, on the twelfth, closes the screen and reports completion
 * over RPC.
 */
package com.telvinia.cr.events.alabuga;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import touch.ConsumeTouchListener;

import com.adjust.sdk.DeferredTask;
import com.applovin.impl.BrewTask;
import com.applovin.impl.CompoundsListTask;
import com.applovin.impl.mediation.ads.CraftResultTask;
import com.applovin.impl.sdk.EventScreenTask;
import com.applovin.impl.sdk.nativeAd.ScreenListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUiRunnable;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;
import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import craft.CraftElement;
import craft.CraftReceiptCallback;
import craft.CraftRecipes;

import gameui.GameUiRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import decorations.GridSpacingDecoration;

import ui.ImageLoader;
import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import toast.ToastHelper;

import uitasks.UiRunnable;

import listadapter.ItemAdapter;

@RpcNamespace(namespace = "alabugaChemist")
public class GrandAlabugaCraftGame implements Screen, Closeable {

    private static final int GAME_DURATION = 180;
    private static final int GAME_ID = 0;
    /**
     * Holds the distinct results found this round; the craft callback rejects duplicates, and
     * reaching 12 ends the game.
     */
    public final List<CraftElement> receipts = new ArrayList<>();
    @BindView(R.id.alabuga_timer)
    public AppCompatTextView timerView;
    @BindView(R.id.alabuga_recycler_view)
    private RecyclerView recyclerView;
    @BindView(R.id.alabuga_craft_btn)
    private View craftBtn;
    @BindView(R.id.alabuga_test_tube)
    private AppCompatImageView testTubeView;
    @BindView(R.id.alabuga_item_1)
    public View firstItemView;
    @BindView(R.id.alabuga_remove_1)
    public View removeBtn1;
    @BindView(R.id.alabuga_item_2)
    public View secondItemView;
    @BindView(R.id.alabuga_remove_2)
    public View removeBtn2;
    public ItemAdapter adapter;
    /**
     * These are the two craft slots: addElementInCraft fills them in order, onRemoveBtnClick
     * clears one, and every change goes through updateItem so the views match these fields.
     */
    public CraftElement firstElement;
    public CraftElement secondElement;
    private int timerCountdown = GAME_DURATION;
    private Timer timer;
    private ViewBinder binding;
    private View rootView;
    /**
     * A button's position in this list is the ordinal of its CraftElement: init labels the buttons
     * by it and onCraftItemBtnClick maps a tap back through it, so the list order and the enum
     * order must agree.
     */
    private final List<Integer> craftButtonIds = Arrays.asList(
            R.id.alabuga_craft_item_1,
            R.id.alabuga_craft_item_2,
            R.id.alabuga_craft_item_3,
            R.id.alabuga_craft_item_4,
            R.id.alabuga_craft_item_5,
            R.id.alabuga_craft_item_6
    );

    public GrandAlabugaCraftGame() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    private void reopen() {
        open();
    }

    private void releaseRoot() {
        ViewUtils.detach(rootView);
    }

    /**
     * The first empty slot is filled; when both slots are full the element is dropped and no
     * message is shown.
     */
    private void addElementInCraft(CraftElement element) {
        if (firstElement == null) {
            firstElement = element;
            updateItem(firstItemView, removeBtn1, element, false);
        } else if (secondElement == null) {
            secondElement = element;
            updateItem(secondItemView, removeBtn2, element, false);
        }
    }

    private void addElementFromReceipt(CraftElement element) {
        // A null result is ignored so it never occupies a slot.
        if (element == null) {
            return;
        }

        addElementInCraft(element);
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }


    private static boolean matchesId(View view, Integer integer) {
        // integer is unboxed for the comparison, so a null argument throws NullPointerException.
        return view.getId() == integer;
    }

    public static void destroyRoot(GrandAlabugaCraftGame alabugaCraftGame) {
        alabugaCraftGame.releaseRoot();
    }

    public static void addElement(GrandAlabugaCraftGame game, CraftElement element) {
        game.addElementFromReceipt(element);
    }

    public static boolean alwaysConsumeTouch(View view, MotionEvent motionEvent) {
        return consumeTouch(view, motionEvent);
    }

    public static boolean matchesViewId(View view, Integer integer) {
        return matchesId(view, integer);
    }

    @ClickHandler(
            value = {R.id.alabuga_close_btn},
            anim = R.anim.bm_click,
            cooldown = 1000
    )
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(
            value = {
                    R.id.alabuga_craft_item_1,
                    R.id.alabuga_craft_item_2,
                    R.id.alabuga_craft_item_3,
                    R.id.alabuga_craft_item_4,
                    R.id.alabuga_craft_item_5,
                    R.id.alabuga_craft_item_6
            },
            anim = R.anim.bm_click,
            cooldown = 1000
    )
    private void onCraftItemBtnClick(View view) {
        // For example, a tap on alabuga_craft_item_3 finds that id at index 2 and adds
        // CraftElement.values()[2]; an id not in the list yields -1 and the tap is ignored.
        Integer viewId = craftButtonIds.stream()
                .filter(id -> id == view.getId())
                .findFirst()
                .orElse(-1);
        int index = craftButtonIds.indexOf(viewId);
        if (index == -1) return;

        CraftElement element = CraftElement.values()[index];
        addElementInCraft(element);
    }

    @ClickHandler(
            value = {R.id.alabuga_remove_1, R.id.alabuga_remove_2},
            anim = R.anim.bm_click,
            cooldown = 1000
    )
    private void onRemoveBtnClick(View view) {
        // Clearing one slot leaves the other as it is, so after removing the first element the
        // next pick fills the first slot again while the second keeps its element.
        if (view.getId() == R.id.alabuga_remove_1) {
            firstElement = null;
            updateItem(firstItemView, removeBtn1, null, true);
        } else if (view.getId() == R.id.alabuga_remove_2) {
            secondElement = null;
            updateItem(secondItemView, removeBtn2, null, true);
        }
    }

    /**
     * The shared parts run first and read the slot fields, not the arguments, so the tube and the
     * craft button always reflect both slots. With gone true the slot and its remove button are
     * hidden and element is never read, so null is allowed; otherwise element must be non-null.
     */
    public final void updateItem(View itemView, View removeBtn, CraftElement element, boolean gone) {
        updateTestTube();

        if (firstElement != null && secondElement != null) {
            craftBtn.setVisibility(View.VISIBLE);
        } else {
            craftBtn.setVisibility(View.GONE);
        }

        if (gone) {
            itemView.setVisibility(View.GONE);
            // INVISIBLE keeps the remove button's space in the layout while GONE collapses the
            // slot itself.
            removeBtn.setVisibility(View.INVISIBLE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
            removeBtn.setVisibility(View.VISIBLE);
        }

        AppCompatTextView titleView = itemView.findViewById(R.id.alchemy_slot_title);
        AppCompatImageView imageView = itemView.findViewById(R.id.alchemy_slot_image);

        titleView.setText(element.title);
        ImageLoader.load(imageView, element.image);
    }

    /**
     * Picks one of three images, for two, zero or one filled slots.
     */
    private void updateTestTube() {
        if (firstElement != null && secondElement != null) {
            testTubeView.setImageResource(R.drawable.alabuga_test_tube_2);
        } else if (firstElement == null && secondElement == null) {
            testTubeView.setImageResource(R.drawable.alabuga_test_tube_0);
        } else {
            testTubeView.setImageResource(R.drawable.alabuga_test_tube_1);
        }
    }

    @ClickHandler(
            value = {R.id.alabuga_craft_btn},
            anim = R.anim.bm_click,
            cooldown = 1000
    )
    private void onCraftBtnClick(View view) {
        // With fewer than two elements a toast asks for two, and nothing is crafted.
        if (firstElement == null || secondElement == null) {
            ToastHelper.makeText(NvUtil.getInstance().getActivity(),
                    "Необходимо выбрать 2 элемента",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        // The list holds the two current element references, so later changes to the slot fields
        // do not alter what the crafting thread receives.
        List<CraftElement> elements = Arrays.asList(firstElement, secondElement);

        CraftReceiptCallback callback = new CraftReceiptCallback() {
            @Override
            public void onReceipt(CraftElement receipt) {
                // View work in this callback is posted with runOnUiThread, while receipts is read
                // and changed on whichever thread calls onReceipt.
                NvUtil.getInstance().getActivity().runOnUiThread(new DeferredTask(GrandAlabugaCraftGame.this, 8));
                // A result already in receipts ends the callback without being added, which keeps
                // the list distinct.
                if (receipts.contains(receipt)) {
                    NvUtil.getInstance().getActivity().runOnUiThread(new NvUiRunnable(1));
                    return;
                }

                receipts.add(receipt);

                NvUtil.getInstance().getActivity().runOnUiThread(new CompoundsListTask(GrandAlabugaCraftGame.this, 6));
                // A size of 12 is the win condition: the screen closes and alabuga_endGame is sent
                // with GAME_ID 0. Any smaller count posts the step for the new result instead.
                if (receipts.size() == 12) {
                    NvUtil.getInstance().getActivity().runOnUiThread(new GameUiRunnable(0));
                    close();
                    RpcMessage message = new RpcMessage("alabuga_endGame");
                    message.setArg(GAME_ID);
                    NvEventQueueActivity.sendRPC(message);
                } else {
                    NvUtil.getInstance().getActivity()
                            .runOnUiThread(new CraftResultTask(receipt, 12));
                }
            }
        };

        // Reading the recipe table makes sure it is loaded before the crafting thread starts
        HashMap recipes = CraftRecipes.RECIPES;
        // Each craft tap starts a new thread, and its result comes back only through callback.
        new Thread(new BrewTask(9, elements, callback)).start();
    }


    @Subscribe
    private void open() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alabuga_alchemy_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        view.setOnTouchListener(new ConsumeTouchListener(12));

        timerCountdown = GAME_DURATION;
        // receipts is final and shared with the callback, so it is emptied rather than replaced.
        this.receipts.clear();

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);

        this.binding = binder;

        this.adapter = new ItemAdapter(new ArrayList<>(), new ScreenListener(this, 10));

        // An earlier timer is cancelled so reopening never leaves two timers decrementing
        // timerCountdown.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        final Timer current = timer;

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With delay 0 the first tick fires at once and shows 03:00; once the countdown is
                // at zero or below, the timer is cancelled and the screen closed.
                if (timerCountdown <= 0) {
                    cancel();
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                        if (timer != current) return;
                        close();
                        new UiRunnable(2).run();
                    });
                }
                // For example, 125 seconds left gives 2 and 5, shown as 02:05; the values are
                // captured by the lambda so the UI thread shows this tick's numbers.
                int minutes = timerCountdown / 60;
                int seconds = timerCountdown % 60;
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    timerView.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));

                });
                timerCountdown--;
            }
        }, 0, 1000);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._5sdp), 0));


        // Each element button is labelled from the enum entry with the same index, the mapping
        // onCraftItemBtnClick relies on.
        for (int i = 0; i < craftButtonIds.size(); i++) {
            int id = craftButtonIds.get(i);
            View rowButton = this.rootView.findViewById(id);
            CraftElement element = CraftElement.values()[i];

            AppCompatTextView titleView = rowButton.findViewById(R.id.alchemy_slot_title);
            AppCompatImageView imageView = rowButton.findViewById(R.id.alchemy_slot_image);

            titleView.setText(element.title);
            ImageLoader.load(imageView, element.image);
        }

        // The slots are reset before updateItem so the tube starts with the empty image and the
        // craft button starts hidden.
        firstElement = null;
        secondElement = null;

        updateItem(firstItemView, removeBtn1, null, true);
        updateItem(secondItemView, removeBtn2, null, true);

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // binding is null before the first init, so unbind is skipped then; the final step is
        // posted to the UI thread because close is also called from the crafting callback.
        if (binding != null) {
            binding.unbind();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }


        NvUtil.getInstance().getActivity().runOnUiThread(new EventScreenTask(this, 5));
    }

}
