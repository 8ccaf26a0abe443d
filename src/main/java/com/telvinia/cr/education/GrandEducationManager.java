/*
 * Drives the new-player tutorial from RPC events in the "education" namespace, delivered through
 * the EventBus the constructor registers with. Event 0 of start plays an intro video over a black
 * touch-blocking view, and events 1 and 4 begin a chain of highlighted steps. Events 2 and 3 show
 * voiced dialogs. Each step is shown by showStep as an entry view over a target view; a touch on
 * that entry goes to onEntryTouch, which fades the entry out and usually calls advanceStep to move
 * to the next EducationStep constant and its target. The fields step, started and the video fields
 * are shared across these calls, and advanceStep does nothing until start has set started.
 */
package com.telvinia.cr.education;

import strings.StringResources;

import tj.EntryTouchHandler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import au.PauseResumeListener;

import touch.ConsumeTouchListener;

import com.applovin.exoplayer2.ui.SkipButtonHideTask;
import com.applovin.impl.sdk.InventoryHintTask;
import com.applovin.impl.TutorialButtonsTask;
import com.telvinia.cr.donate.VideoTapListener;
import com.telvinia.cr.education.views.GrandEducationDialog;
import com.telvinia.cr.hud.GrandHud;
import com.telvinia.cr.hud.GrandNewUserMenu;
import com.telvinia.cr.hud.GrandSpeedometer;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.cr.hud.inventory.InventoryClickListener;
import com.telvinia.hud.pause.CreatorBackClick;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import qj.VideoCompletionListener;
import qj.VideoPreparedListener;

import rj.EducationEvent;
import education.EducationStep;
import rj.StepKind;

import tj.EducationEntryView;

import ui.ViewUtils;
import common.VoiceActorPlayer;

@RpcNamespace(namespace = "education")
public class GrandEducationManager
        implements PauseResumeListener {

    /**
     * Current tutorial step; null until start handles event 1 or 4, and both onEntryTouch and
     * advanceStep return early while it is null.
     */
    public EducationStep step;

    public EducationEntryView entryView;
    public GrandEducationDialog dialog;

    public final GrandNewUserMenu newUserMenu;
    public final GrandSpeedometer speedometer;
    public final GrandInventory inventory;
    public final GrandHud hud;
    public final NvUtil nvUtil;
    public final VoiceActorPlayer voiceActor;
    public final AppCompatTextView skipButton;
    public final LinearLayoutCompat skipVideoButton;
    /**
     * Set by any call to start, whatever its eventId; advanceStep refuses to move on while this is
     * false.
     */
    public boolean started;
    /**
     * Full-screen black view added under the intro video; it swallows touches so the HUD behind
     * cannot be used while the video plays.
     */
    public View blocker;
    /**
     * True only after the intro video has started; onPause and onResume act only while it is set.
     */
    public boolean videoPlaying = false;
    public VideoView videoView;
    /**
     * Playback position in milliseconds, saved by onPause so onResume can seek back to it.
     */
    public int savedPosition = 0;
    public SkipButtonHideTask hideTask;
    public Handler handler;
    /**
     * Time of the last ACTION_DOWN in milliseconds, paired with firstTap to detect a double tap in
     * the DOUBLE_TAP step.
     */
    public long lastTapTime;
    public boolean firstTap = true;
    public boolean waitingForButtons = false;
    public boolean questionShown = false;
    public static GrandEducationManager instance;
    public boolean eduActive = true;

    public GrandEducationManager() {
        EventBus.getInstance().register(this);
        NvEventQueueActivity.getInstance().addOnPauseAndResumeListener(this);
        instance = this;

        newUserMenu = GrandNewUserMenu.getInstance();
        speedometer = GrandSpeedometer.getInstance();
        inventory = GrandInventory.getInstance();
        hud = GrandHud.getInstance();
        nvUtil = NvUtil.getInstance();
        voiceActor = new VoiceActorPlayer();

        skipButton = NvUtil.getInstance().getActivity().findViewById(R.id.skip_education_btn);
        skipVideoButton = NvUtil.getInstance().getActivity().findViewById(R.id.edu_skip_video);
        // findViewById returns null when the current layout lacks the view, so listeners are
        // attached only when each button exists; later code checks skipButton for null for the
        // same reason.
        if (skipButton != null) {
            skipButton.setOnClickListener(new InventoryClickListener(this, 5));
        }
        if (skipVideoButton != null) {
            skipVideoButton.setOnClickListener(new CreatorBackClick(this, 3));
        }
    }

    /**
     * The event is sent as its enum ordinal in an "education_end" RPC, so reordering
     * EducationEvent constants changes what the receiver sees.
     */
    public static void sendEndEvent(EducationEvent item) {
        RpcMessage msg = new RpcMessage("education_end");
        msg.putInt(item.ordinal());
        NvEventQueueActivity.sendRPC(msg);
    }

    @Subscribe
    private void showDialog(final int eventId, final String text, final String voicePath) {
        if (voiceActor.playing) {
            voiceActor.stop();
        }
        hideDialog();
        dialog = new GrandEducationDialog(eventId, text, voicePath);
    }

    /**
     * Any eventId outside 0 to 4 only sets started and shows nothing.
     */
    @Subscribe
    private void start(final int eventId) {
        started = true;

        switch (eventId) {
            case 0: {
                // Anti-pause is switched on before the file check, so it stays on even when the
                // video is missing and only the toast is shown.
                NvEventQueueActivity.setAntiPause(true);
                String videosPath = nvUtil.getAppLocalValue("STORAGE_ROOT") + "/videos/";
                File videoFile = new File(videosPath, "education.mp4");
                if (videoFile.exists()) {
                    ConstraintLayout auxHud = (ConstraintLayout) hud.getView();

                    // The blocker is added before the video view, so the video sits above it in
                    // the HUD's drawing order.
                    blocker = new View(NvUtil.getInstance().getActivity());
                    blocker.setId(View.generateViewId());
                    blocker.setBackgroundColor(0xFF000000);
                    blocker.setOnTouchListener(new ConsumeTouchListener(7));
                    auxHud.addView(blocker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ViewUtils.showAnimated(blocker);

                    auxHud = (ConstraintLayout) hud.getView();
                    VideoView videoView = new VideoView(NvUtil.getInstance().getActivity());
                    ConstraintSet auxSet;
                    int displayHeight = NvEventQueueActivity.getInstance().getDisplaySize().y;
                    auxHud.addView(videoView);
                    videoView.setId(View.generateViewId());
                    auxSet = new ConstraintSet();
                    auxSet.clone(auxHud);
                    // In ConstraintSet, 1 to 4 are LEFT, RIGHT, TOP and BOTTOM and 0 is the
                    // parent, so the video is pinned to all four parent edges and centred. With a
                    // 1080-pixel display height the width becomes 1920.
                    auxSet.connect(videoView.getId(), 1, 0, 1, 0);
                    auxSet.connect(videoView.getId(), 2, 0, 2, 0);
                    auxSet.connect(videoView.getId(), 3, 0, 3, 0);
                    auxSet.connect(videoView.getId(), 4, 0, 4, 0);
                    // 16:9 video sized to the display height
                    auxSet.constrainWidth(videoView.getId(), (int) (displayHeight * (16.0 / 9.0)));
                    auxSet.constrainHeight(videoView.getId(), displayHeight);
                    auxSet.applyTo(auxHud);
                    this.videoView = videoView;

                    ViewUtils.fadeIn(videoView, null);
                    videoView.setVideoPath(videoFile.getAbsolutePath());
                    // Listeners are set before start so the completion and tap callbacks cannot be
                    // missed.
                    videoView.setOnPreparedListener(new VideoPreparedListener());
                    videoView.setOnCompletionListener(new VideoCompletionListener(this));
                    videoView.setOnClickListener(new VideoTapListener(this, 3));
                    videoView.start();
                    Analytics.logEvent("education_start_video", null);

                    hideTask = new SkipButtonHideTask(this, 8);
                    handler = new Handler();
                    // postDelayed counts in milliseconds, so hideTask runs 32.2 seconds after the
                    // video starts unless its callback is removed first.
                    handler.postDelayed(hideTask, 32200);
                    videoPlaying = true;
                } else {
                    // If the video file is missing, videoPlaying stays false and no blocker is
                    // added.
                    Toast.makeText(NvUtil.getInstance().getActivity(), R.string.open_video_error, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 1: {
                // Event 1 starts the step chain at RADAR. Event 4 starts it at GAME_WIDGET,
                // highlighting game widget 0.
                showStep(step = EducationStep.RADAR, hud.getRadar());
                break;
            }

            case 2: {
                // Negative dialog ids keep these two built-in dialogs apart from ids that arrive
                // through the showDialog RPC.
                showDialog(-1, StringResources.getString(R.string.edu_item_use), "fem_10.ogg");
                break;
            }

            case 3: {
                showDialog(-2, StringResources.getString(R.string.edu_vehicle_use), "fem_11.ogg");
                break;
            }

            case 4: {
                showStep(step = EducationStep.GAME_WIDGET, createWidgetHighlight(0));
                break;
            }
        }
    }

    /**
     * Builds an invisible placeholder view whose position and size copy the game widget's
     * rectangle. The placeholder is pinned to the parent's left and top with the rectangle's left
     * and top as margins. It gives showStep a real View to highlight where the widget itself is
     * not an Android view.
     */
    public final View createWidgetHighlight(int gameWidget) {
        Rect rect = NvEventQueueActivity.getGameWidgetRect(gameWidget);

        ConstraintLayout auxHUD = (ConstraintLayout) hud.getView();
        View mainElement = new View(NvUtil.getInstance().getActivity());

        auxHUD.addView(mainElement);
        mainElement.setId(View.generateViewId());
        ConstraintSet auxSet = new ConstraintSet();
        auxSet.clone(auxHUD);
        auxSet.connect(mainElement.getId(), 1, 0, 1, rect.left);
        auxSet.connect(mainElement.getId(), 3, 0, 3, rect.top);
        auxSet.constrainWidth(mainElement.getId(), rect.width());
        auxSet.constrainHeight(mainElement.getId(), rect.height());
        auxSet.applyTo(auxHUD);
        return mainElement;
    }

    /**
     * For every step except DOUBLE_TAP, any touch call dismisses the entry. For DOUBLE_TAP, only a
     * second ACTION_DOWN within 500 ms of the previous one dismisses it, and that touch also
     * reports END_STEP_1.
     */
    public final void onEntryTouch(EducationEntryView educationEntryView, MotionEvent event) {
        if (step == null) {
            return;
        }

        if (step == EducationStep.DOUBLE_TAP) {
            if (event == null) {
                return;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long time = System.currentTimeMillis();
                // Example: taps at 1000 and 1400 ms give a 400 ms gap, which is at most 500, so
                // they count as a double tap. The very first tap can never count because firstTap
                // is still true.
                boolean isDoubleClick = !firstTap && time - lastTapTime <= 500;
                lastTapTime = time;
                firstTap = false;
                if (!isDoubleClick) {
                    return;
                }

                sendEndEvent(EducationEvent.END_STEP_1);
            } else {
                return;
            }
        }

        // The branch runs when the fade ends, so it reads step as it is then, not as it was at
        // touch time. DISTANCE_CHECK starts distance checking instead of advancing, and
        // GAME_WIDGET and AWAIT_EVENT are left for another event to move on.
        ViewUtils.fadeOut(educationEntryView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                educationEntryView.removeAllViews();
                ViewUtils.removeFromParent(educationEntryView);
                if (step == EducationStep.DISTANCE_CHECK) {
                    NvEventQueueActivity.startDistanceChecking(3);
                } else if (step != EducationStep.GAME_WIDGET && step != EducationStep.AWAIT_EVENT) {
                    advanceStep();
                }
            }
        });
    }

    /**
     * Moves step to the next enum constant by ordinal and, for view steps, picks that step's
     * target view and shows it. It stops at the last constant, so the chain never wraps.
     */
    public final void advanceStep() {
        if (!started) {
            return;
        }

        if (step == null) {
            return;
        }

        if (step.ordinal() == EducationStep.values().length - 1) {
            return;
        }

        step = EducationStep.values()[step.ordinal() + 1];

        // An AtomicReference is used so the same holder can be handed to the task objects built in
        // cases 4 and 11 as well as read below.
        final AtomicReference<Object> target = new AtomicReference<>();
        // Ordinals with no case here, such as 8 to 10, leave target null, so no entry is shown for
        // them.
        switch (step.ordinal()) {
            case 1: {
                target.set(hud.getMoneyContainer());
                break;
            }

            case 2: {
                target.set(hud.getWeaponContainer());
                break;
            }

            case 3: {
                target.set(hud.getInvMenuButton());
                break;
            }

            case 4: {
                if (inventory != null) {
                    // Only runs when the inventory singleton was available at construction.
                    inventory.openForEducation(new InventoryHintTask(5, this, target));
                }
                break;
            }

            case 5: {
                if (inventory != null) {
                    target.set(inventory.getSlotByTag("invSlot_1"));
                }
                break;
            }

            case 6: {
                target.set(hud.getHudStick());
                break;
            }

            case 7: {
                target.set(createWidgetHighlight(31));
                break;
            }

            case 11: {
                // Case 11 clears waitingForButtons before asking the speedometer to open its
                // buttons.
                waitingForButtons = false;
                if (speedometer != null) {
                    speedometer.openButtonsForEducation(new TutorialButtonsTask(3, this, target));
                }
                break;
            }

            case 12: {
                // Unlike cases 4 and 11, this case does not check speedometer for null before
                // using it.
                target.set(speedometer.getToggleButtons());
                break;
            }

            case 13: {
                target.set(hud.getVehicleControl());
                break;
            }

            case 14: {
                target.set(hud.getOpenMenuButton());
                break;
            }

            case 15: {
                target.set(newUserMenu.getReportButton());
                break;
            }

            case 16: {
                target.set(newUserMenu.getGpsButton());
                break;
            }

            default:
                break;
        }

        // An entry is shown only for VIEW-kind steps that found a target. INVENTORY_OPEN and
        // BUTTONS_OPEN are excluded even when a target is set.
        if (step.kind == StepKind.VIEW && target.get() != null && step != EducationStep.INVENTORY_OPEN && step != EducationStep.BUTTONS_OPEN) {
            showStep(step, (View) target.get());
        }
    }

    /**
     * Reports the step's ordinal as an "education_appmetrica" RPC, then builds the entry from the
     * step's layout settings and localized title and text. It adds the entry full-size to
     * hud_content, fades it in, plays the step's voice line and records the entry in entryView.
     */
    public final void showStep(EducationStep eduStep, View targetView) {
        // Analytics
        RpcMessage rpcMessage = new RpcMessage("education_appmetrica");
        rpcMessage.putInt(eduStep.ordinal());
        NvEventQueueActivity.sendRPC(rpcMessage);

        // Entry creation
        EducationEntryView educationEntryView = new EducationEntryView(NvUtil.getInstance().getActivity(),
                targetView,
                ViewUtils.inflate(R.layout.grand_education_entry),
                eduStep.arrowSide,
                eduStep.highlightTarget,
                eduStep.blockTouches,
                eduStep.hintOffset,
                eduStep.cornerRadius,
                StringResources.getString(eduStep.titleRes),
                StringResources.getString(eduStep.textRes),
                new EntryTouchHandler(0) {
                },
                eduStep.hintWidth

        );

        // Entry appearance
        ConstraintLayout hudContent = NvUtil.getInstance().getActivity().findViewById(R.id.hud_content);
        // Matching the parent lets the entry cover the whole HUD, so it can dim everything around
        // the target and block touches there when the step asks for it.
        hudContent.addView(educationEntryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewUtils.fadeIn(educationEntryView, null);

        playVoice(eduStep.voiceFile);

        entryView = educationEntryView;
    }

    /**
     * Stops any current line first so voices never overlap. For example, a voice file of
     * "fem_10.ogg" is played from "voice_acting/education/fem_10.ogg".
     */
    public final void playVoice(final String fileName) {
        VoiceActorPlayer player = voiceActor;

        if (player.playing) {
            player.stop();
        }

        player.play("voice_acting/education/".concat(fileName), false, null);
    }

    @Subscribe
    public void hideDialog() {
        // Clearing the field after closing makes repeated calls harmless.
        if (dialog != null) {
            dialog.close();
            dialog = null;
        }
    }

    @Subscribe
    public void hideSkipButton() {
        if (skipButton != null) {
            skipButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        // videoView is read only while videoPlaying is set, which start does only after assigning
        // it.
        if (videoPlaying) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        if (videoPlaying) {
            videoView.seekTo(savedPosition);
            videoView.start();
        }
    }

    @Subscribe
    public void showSkipButton() {
        if (skipButton != null) {
            skipButton.setVisibility(View.VISIBLE);
        }
    }
}
