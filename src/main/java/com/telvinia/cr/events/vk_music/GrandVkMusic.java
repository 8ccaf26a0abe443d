/*
 * Shows a task-and-reward screen that the game drives over an RPC bridge. An incoming open call
 * stores the link, inflates and binds the layout, then asks the game for task data. The reply
 * fills in the header image, the promo code and up to four task rows. initTasks builds the rows
 * into taskSlots once per init, and updateTasks walks that list by index alongside the incoming
 * tasks. Row buttons, the link button and the promo code either send RPCs back or act locally.
 * close runs onDestroy, which drops the listeners, clears the slots and unbinds, so a later open
 * starts from a fresh inflate.
 */
package com.telvinia.cr.events.vk_music;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import strings.StringResources;

import registry.ScreenRegistry;

import com.telvinia.cr.events.vk_music.views.VkMusicProgressView;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import vkmusic.TaskSlot;
import vkmusic.TaskState;
import vkmusic.VkMusicTask;

import ui.ImageLoader;
import ui.ViewUtils;

import toast.ToastHelper;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "vkMusic")
@SuppressWarnings("unused")
public class GrandVkMusic implements Screen, Closeable {
    /**
     * Played by hand on task buttons in handleTaskClick; the other buttons get their click
     * animation through the anim attribute of ClickGuard.
     */
    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    private static final String URL_VK_MUSIC_RULES = "https://music.vk.com/rules/tr";

    @BindView(R.id.image_view1)
    private AppCompatImageView imageView;

    @BindView(R.id.text_view_promo_code)
    private AppCompatTextView textPromoCode;

    @BindView(R.id.text_view_progress)
    private AppCompatTextView textProgress;

    @BindView(R.id.view_progress)
    private VkMusicProgressView progressView;

    /**
     * The four containers are kept in this fixed order, and a container's position is the index
     * into tasks, so only the first four tasks can ever be shown.
     */
    @BindView({R.id.item_task1, R.id.item_task2, R.id.item_task3, R.id.item_task4})
    private List<ViewGroup> taskContainers;


    /**
     * Filled by initTasks and emptied in onDestroy; without the clear, a second open would append
     * four more slots after the old ones, and index 0 would still point at the first screen's
     * views.
     */
    private final List<TaskSlot> taskSlots = new ArrayList<>();

    private View rootView;
    private ViewBinder binding;

    /**
     * Set by open and read by onGotoVkBtnClick.
     */
    private String url = "";

    /**
     * Replaced as a whole by setTasksData; it starts empty, so updateTasks run before any data
     * shows 0/0.
     */
    private List<VkMusicTask> tasks = new ArrayList<>();

    /**
     * Registering with the event bus makes the BridgeMethod handlers reachable under the vkMusic
     * namespace; the simulate helpers below dispatch names of the form vkMusic_ plus the method
     * name.
     */
    public GrandVkMusic() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Looks up the same child ids inside every container, so each row layout must contain all
     * seven of them; slots are added in container order.
     */
    private void initTasks() {
        for (ViewGroup taskContainer : taskContainers) {
            TaskSlot.Builder builder = new TaskSlot.Builder();

            builder.container = taskContainer;
            builder.statusIcon = taskContainer.findViewById(R.id.image_view_status);
            builder.title = taskContainer.findViewById(R.id.text_view_title);
            builder.desc = taskContainer.findViewById(R.id.text_view_desc);
            builder.actionButton = taskContainer.findViewById(R.id.btn_action);

            builder.prizeIcon = taskContainer.findViewById(R.id.image_view_prize);
            builder.prizeText = taskContainer.findViewById(R.id.text_view_prize);
            builder.rarityView = taskContainer.findViewById(R.id.view_prize_rarity);

            TaskSlot slot = new TaskSlot(builder);
            taskSlots.add(slot);
        }
    }

    // Local test calls that feed the bridge as if they came from the game.
    private static void simulateOpen() {
        EventBus.getInstance().dispatch("vkMusic_open", 1000, "https://game.example/");
    }

    private static void simulateTasksData(List tasks) {
        EventBus.getInstance().dispatch("vkMusic_setTasksData", "promocode", tasks);
    }

    /**
     * Order matters here: the layout must be inflated and bound before the data request goes out,
     * because the reply arrives in setTasksData, which writes to the bound views.
     */
    @Subscribe
    private void open(int id, String link) {
        this.url = link;

        init(ViewUtils.inflate(getLayoutId()));

        NvEventQueueActivity.sendRPC(new RpcMessage("vkMusic_getTasksData"));
    }

    /**
     * Handles the reply to the vkMusic_getTasksData request sent by open, and expects init to have
     * already bound the views.
     */
    @Subscribe
    private void setTasksData(String iconUrl, String promoCode, List<VkMusicTask> tasks) {
        this.tasks = tasks;

        ImageLoader.load(imageView, iconUrl);

        textPromoCode.setText(promoCode);

        updateTasks();
    }

    /**
     * For an in-range rarity, tints the strip with the matching entry of GrandCraft.rarityColors;
     * for example, rarity 2 uses the third colour.
     */
    private void updateRarity(View rarityView, int rarity) {
        if (rarity >= GrandCraft.rarityColors.length || rarity < 0) {
            rarityView.setBackgroundTintList(ColorStateList.valueOf(rarity));

            return;
        }

        int color = GrandCraft.rarityColors[rarity];

        rarityView.setBackgroundTintList(ColorStateList.valueOf(color));


    }

    /**
     * Fills rows by pairing tasks and taskSlots index by index, and stops at the first index that
     * has no slot.
     */
    private void updateTasks() {
        int finishedTasks = 0;
        for (int i = 0; i < tasks.size(); i++) {
            if (taskSlots.size() <= i) {
                break;
            }

            VkMusicTask task =  tasks.get(i);

            TaskState state;

            // Status 0 maps to idle, 1 to in progress and 2 to done; 3 and any unknown code fall
            // back to Failed. The chosen state supplies the row alpha, the status icon, and the
            // button's visibility and label.
            switch (task.getStatus()) {
                case 0: {
                    state = new TaskState.Idle();
                } break;

                case 1: {
                    state = new TaskState.InProgress();
                } break;

                case 2: {
                    state = new TaskState.Done();
                } break;

                case 3:
                default: {
                    state = new TaskState.Failed();
                } break;
            }

            // Only Done counts toward the progress bar and the counter.
            if (state instanceof TaskState.Done) {
                finishedTasks++;
            }

            taskSlots.get(i).container.setAlpha(state.getAlpha());

            taskSlots.get(i).title.setText(task.getTitle());
            taskSlots.get(i).desc.setText(task.getDesc());

            taskSlots.get(i).statusIcon.setImageResource(state.getIcon());
            taskSlots.get(i).actionButton.setVisibility(state.getVisibility());
            taskSlots.get(i).actionButton.setText(StringResources.getString(state.getTextId()));

            taskSlots.get(i).prizeText.setText(task.getRewardName());

            ImageLoader.load(taskSlots.get(i).prizeIcon, task.getRewardTexture());

            updateRarity(taskSlots.get(i).rarityView, task.getRewardRarity());

            // Each lambda captures its own iteration's task, so every button reports its own id;
            // re-setting the listener on each update keeps it in step with the latest data.
            taskSlots.get(i).actionButton.setOnClickListener((v) -> handleTaskClick(task, v));
        }

        // Progress is a fraction from 0 to 1; for example, 2 done out of 4 gives 0.5 and the label
        // "2/4". With zero tasks the first branch avoids 0f/0, which would give NaN.
        int size = tasks.size();
        if (size == 0) {
            progressView.progress = 0.0F;
        } else {
            progressView.progress = ((float) finishedTasks) / size;
        }
        // Assigning the public field does not redraw the custom view by itself, so it is
        // invalidated here.
        progressView.invalidate();

        textProgress.setText(String.format("%s/%s", finishedTasks, tasks.size()));
    }

    /**
     * Only the task id goes to the game; the row itself does not change until setTasksData is
     * called again.
     */
    private void handleTaskClick(VkMusicTask task, View v) {
        v.startAnimation(btnClickAnim);

        RpcMessage msg = new RpcMessage("vkMusic_clickTaskBtn");
        msg.addArg(task.getId());

        NvEventQueueActivity.sendRPC(msg);
    }

    @ClickHandler(value = R.id.image_view_close, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    /**
     * Notifies the game first, then opens the link stored by open in a browser through
     * ACTION_VIEW.
     */
    @ClickHandler(value = R.id.btn_got_to_vk, cooldown = 1000, anim = R.anim.btn_click)
    private void onGotoVkBtnClick(View v) {
        NvEventQueueActivity.sendRPC(new RpcMessage("vkMusic_clickUrl"));

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        NvUtil.getInstance().getActivity().startActivity(browserIntent);
    }

    @ClickHandler(value = R.id.text_view_got_to_vk_rules, cooldown = 1000, anim = R.anim.btn_click)
    private void onInfoClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL_VK_MUSIC_RULES));
        NvUtil.getInstance().getActivity().startActivity(browserIntent);
    }

    /**
     * Copies whatever text the promo code view currently shows, then confirms the copy with a
     * short toast.
     */
    @ClickHandler(value = R.id.text_view_promo_code, cooldown = 1000, anim = R.anim.btn_click)
    private void onPromoCodeClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) NvUtil.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("label", textPromoCode.getText().toString());
        clipboard.setPrimaryClip(clip);

        ToastHelper.makeText(NvUtil.getInstance().getActivity(), StringResources.getString(R.string.vk_promo_code_was_copied), Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_vk_music;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Binding wires the BindView2 fields and ClickGuard handlers against this root. initTasks must
     * run after it because it reads taskContainers.
     */
    @Override
    public void init(View view) {
        rootView = view;

        // Swallow touches so they don't reach the views underneath.
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        initTasks();

        ViewUtils.attach(rootView);
    }

    /**
     * Clearing the click listeners drops the lambdas that hold tasks and this screen before the
     * views are detached.
     */
    @Override
    public void onDestroy() {
        for (TaskSlot taskSlot : taskSlots) {
            taskSlot.actionButton.setOnClickListener(null);
        }

        taskSlots.clear();

        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }
}
