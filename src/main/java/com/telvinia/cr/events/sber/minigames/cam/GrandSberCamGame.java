/*
 * Runs a find-the-errors camera mini-game. init shows the six camera images in random order,
 * clears the six error overlays, then picks three random overlays and gives each a shuffled error
 * image and a click listener. Each click on an error clears it and adds one to progress, which
 * starts at 3, so clearing all three reaches 6. At that point the game sends sber_endMiniGame and
 * closes; before it, each click only redraws the progress text. onDestroy resets progress to 3.
 */
package com.telvinia.cr.events.sber.minigames.cam;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import strings.StringResources;

import inject.BindView;

import ui.ViewUtils;

public class GrandSberCamGame implements Screen, Closeable {

    private View rootView;

    private ViewBinder binding;

    /**
     * Six camera slots, matched by count to the six drawables in camTextureIDs; filled by the
     * binder before init reads them.
     */
    @BindView(value = {R.id.sber_cam_1, R.id.sber_cam_2, R.id.sber_cam_3, R.id.sber_cam_4, R.id.sber_cam_5, R.id.sber_cam_6})
    private List<AppCompatImageView> cameraViews;

    /**
     * Six overlay slots; three of them receive an error image and a click listener per game.
     */
    @BindView(value = {R.id.sber_cam_error_1, R.id.sber_cam_error_2, R.id.sber_cam_error_3, R.id.sber_cam_error_4, R.id.sber_cam_error_5, R.id.sber_cam_error_6})
    private List<AppCompatImageView> errorViews;

    @BindView(R.id.sber_cam_progress_text)
    private AppCompatTextView progressText;

    /**
     * Starts at 3 and is shown as the progress; three cleared errors take it to the ending value
     * 6.
     */
    private int progress = 3;

    /**
     * Six camera drawables, one per slot; init copies them because remove(0) consumes entries and
     * an Arrays.asList list cannot shrink.
     */
    private List<Integer> camTextureIDs = Arrays.asList(R.drawable.sber_cam_1, R.drawable.sber_cam_2, R.drawable.sber_cam_3, R.drawable.sber_cam_4, R.drawable.sber_cam_5, R.drawable.sber_cam_6);

    /**
     * Exactly three error drawables, one for each of the three overlays picked in init; each pick
     * consumes one.
     */
    private List<Integer> errorTextureIDs = Arrays.asList(R.drawable.sber_cam_error_1, R.drawable.sber_cam_error_2, R.drawable.sber_cam_error_3);

    public GrandSberCamGame() {
        ScreenRegistry.INSTANCE.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_cam_minigame_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(GrandSberCamGame::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // Working copies: showNextCameraImage and bindCameraClick remove(0) from them, so the
        // shuffles and removals never touch the field lists.
        List<Integer> rndCamTextureIDs = new ArrayList<>(camTextureIDs);
        List<Integer> rndErrorTextureIDs = new ArrayList<>(errorTextureIDs);

        Collections.shuffle(rndCamTextureIDs);
        Collections.shuffle(rndErrorTextureIDs);

        // Each slot takes the head of the shuffled list; if the shuffle gives [cam_4, cam_1, ...],
        // slot 1 shows cam_4 and slot 2 cam_1, and the list is empty after six.
        cameraViews.forEach(view1 -> showNextCameraImage(rndCamTextureIDs, view1));

        // Clearing all six overlays first means only the three chosen below show an error.
        errorViews.forEach(GrandSberCamGame::clearImage);

        // Picks three of the error overlays, not the camera images, and gives each an error
        // drawable and a listener.
        getRandomCameraViews(3)
                .forEach(appCompatImageView -> bindCameraClick(this, rndErrorTextureIDs, appCompatImageView));

        // Shows the starting value 3 through the sber_cam_progress format string.
        progressText.setText(StringResources.getString(R.string.sber_cam_progress, progress));

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        progress = 3;

        ViewUtils.remove(rootView);
    }

    /**
     * Shuffles a copy of errorViews and returns its first count entries, capped at the list size;
     * with six views and count 3 it returns three distinct views, as a subList of the copy.
     */
    private List<AppCompatImageView> getRandomCameraViews(int count) {
        List<AppCompatImageView> errorViewsCopy = new ArrayList<>(errorViews);
        Collections.shuffle(errorViewsCopy, new Random());
        return errorViewsCopy.subList(0, Math.min(count, errorViewsCopy.size()));
    }

    // Swallows every touch on the root view so it does not reach what lies beneath.
    public static boolean consumeTouch(View v, MotionEvent motionEvent) {
        return isTouchConsumed(v, motionEvent);
    }

    private static boolean isTouchConsumed(View v, MotionEvent motionEvent) {
        return true;
    }

    private static void showNextCameraImage(List<Integer> textureIDs, AppCompatImageView imageView) {
        // remove(0) both reads and consumes the head, so successive calls hand out distinct
        // drawables.
        imageView.setImageResource(textureIDs.remove(0));
    }

    // Clearing an error raises the progress; reaching six ends the mini-game.
    private static void onErrorViewClick(GrandSberCamGame parent, AppCompatImageView imageView, View view) {
        // Removing the listener as well as the image makes each error count once; a second tap on
        // the cleared slot does nothing.
        imageView.setImageDrawable(null);
        imageView.setOnClickListener(null);

        parent.progress++;

        // Example: starting at 3, the first click makes 4 and the second 5, each updating the
        // text; the third makes 6, sends sber_endMiniGame with 1 and true, and closes.
        if (parent.progress >= 6) {
            RpcMessage message = new RpcMessage("sber_endMiniGame");
            message.addInt(1);
            message.addBoolean(true);
            NvEventQueueActivity.sendRPC(message);
            parent.close();
        } else {
            parent.progressText.setText(StringResources.getString(R.string.sber_cam_progress, parent.progress));
        }
    }

    private static void bindCameraClick(GrandSberCamGame parent, List<Integer> textureIDs, AppCompatImageView appCompatImageView) {
        appCompatImageView.setImageResource(textureIDs.remove(0));
        // The lambda clears the captured slot itself; the clicked view argument is only passed
        // along.
        appCompatImageView.setOnClickListener(clicked -> onErrorViewClick(parent, appCompatImageView, clicked));
    }

    private static void clearImage(AppCompatImageView imageView) {
        imageView.setImageDrawable(null);
    }

    @Override
    public void close() {
        onDestroy();
    }
}
