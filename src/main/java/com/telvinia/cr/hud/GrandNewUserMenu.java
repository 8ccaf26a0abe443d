/*
 * Runs a user menu screen. Subscribed handlers fill its day counter, family, organization and
 * phone labels, its inventory and character progress rings and its pair of donate buttons. Each
 * menu button click either adds an integer code to a grandMenu_openButton message or opens another
 * screen directly. The constructor registers the object with the event bus and screen registry and
 * stores it as the static instance. init binds the views, keeps the new root hidden and sends
 * grandMenu_openMenu. open and hide then animate that root in and out, and both do nothing while
 * view is null.
 */
package com.telvinia.cr.hud;

import touch.ConsumeTouchListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.cr.education.GrandEducationManager;
import com.telvinia.cr.events.arena.GrandArenaMain;
import com.telvinia.cr.launcher.report.GrandReportsMain;
import com.telvinia.cr.quests.main_quests.GrandMainQuests;
import com.telvinia.launcher.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import screens.Screen;
import screen.Closeable;

import inject.AnimRes;
import inject.BindView;

import click.ClickHandler;
import binder.ViewBinder;
import animation.AnimationHelper;
import ui.ViewUtils;
import strings.StringResources;
import education.EducationStep;
import registry.ScreenRegistry;

@RpcNamespace(namespace = "grandMenu")
public class GrandNewUserMenu implements Screen, Closeable {
    /**
     * Reassigned by every constructor call, so getInstance returns the most recently built menu,
     * or null before any is built.
     */
    private static GrandNewUserMenu instance;
    /**
     * Set only by init, so onDestroy unbinds only when init has run at least once.
     */
    private ViewBinder binding;
    /**
     * Root of the current menu; null before init and after the exit animation ends, which turns
     * open and hide into no-ops until init supplies a new one.
     */
    private View view;

    @BindView(R.id.um_character_progress) public CircularProgressBar characterProgress;
    @BindView(R.id.um_character_progress_text) public AppCompatTextView characterProgressText;
    @BindView(R.id.um_dr_day_count) public AppCompatTextView dayCountText;
    @BindView(R.id.um_fam_desc) public AppCompatTextView familyText;
    @BindView(R.id.um_fraction_desc) public AppCompatTextView fractionText;
    @BindView(R.id.um_phone_desc) public AppCompatTextView phoneText;
    @BindView(R.id.um_inv_progress) public CircularProgressBar inventoryProgress;
    @BindView(R.id.um_inv_text) public AppCompatTextView inventoryProgressText;
    @BindView(R.id.um_item_donate) public ConstraintLayout donateButton;
    @BindView(R.id.um_item_donate_pt) public ConstraintLayout donatePTButton;
    @BindView(R.id.um_item_gps) public ConstraintLayout gpsButton;
    @BindView(R.id.um_item_report) public ConstraintLayout reportButton;

    @AnimRes(R.anim.btn_click) public Animation btnClickAnim;

    /**
     * Last values received; the text and rings are drawn from the same arguments on arrival, not
     * read back from these fields elsewhere.
     */
    private int levelCurrentProgress, levelMaxProgress, inventoryCurrentProgress, inventoryMaxProgress;

    // Swallows every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent motionEvent) { return true; }

    public static GrandNewUserMenu getInstance() { return instance; }

    public GrandNewUserMenu() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        instance = this;
    }

    @Subscribe
    public void setCurrentDay(int day) {
        // The day is formatted through the dr_day string resource; dayCountText has to be bound by
        // init first, or this throws a NullPointerException.
        dayCountText.setText(StringResources.getString(R.string.dr_day, day));
    }

    @Subscribe
    public void setInFamilyStatus(boolean status) {
        // true hides the family hint and false shows it; GONE also releases the space it took in
        // the layout.
        familyText.setVisibility(status ? View.GONE : View.VISIBLE);
    }

    @Subscribe
    public void setInOrganizationStatus(boolean status) {
        fractionText.setVisibility(status ? View.GONE : View.VISIBLE);
    }

    @Subscribe
    public void setInventoryProgress(int currentProgress, int maxProgress) {
        // The values are stored even when the views below are not bound yet, since only the view
        // updates are guarded.
        inventoryCurrentProgress = currentProgress;
        inventoryMaxProgress = maxProgress;

        if(inventoryProgressText != null)
            inventoryProgressText.setText(currentProgress + "/" + maxProgress);
        if(inventoryProgress != null) ViewUtils.setProgress(inventoryProgress, inventoryCurrentProgress, inventoryMaxProgress);
    }

    @Subscribe
    public void setCharacterProgress(int level, int currentProgress, int maxProgress) {
        levelCurrentProgress = currentProgress;
        levelMaxProgress = maxProgress;

        // The text shows only the level number while the ring shows progress inside the level;
        // neither view is null-checked, so init must have bound them.
        characterProgressText.setText(String.valueOf(level));
        ViewUtils.setProgress(characterProgress, levelCurrentProgress, levelMaxProgress);
    }

    @Subscribe
    public void setPhoneNumber(int number) {
        // A number of 0 shows the um_dont_have_number text, and any other value, negatives
        // included, goes through the um_number_format resource.
        if (number == 0) phoneText.setText(R.string.um_dont_have_number);
        else phoneText.setText(StringResources.getString(R.string.um_number_format, number));
    }

    @Subscribe
    public void setPrizeTimeStatus(boolean status) {
        // The two donate buttons are exclusive: true shows donatePTButton and hides donateButton,
        // false does the reverse.
        donateButton.setVisibility(status ? View.GONE : View.VISIBLE);
        donatePTButton.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override public int getLayoutId() { return R.layout.grand_user_menu_new; }

    @Override public void init(View view) {
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;

        ViewUtils.removeView(this.view); // the menu inflated afresh replaces the one hidden before
        this.view = view;
        view.setOnTouchListener(new ConsumeTouchListener(5));
        // The fresh root starts GONE and becomes visible only through open.
        view.setVisibility(View.GONE);

        // Sent last, after the views are bound and the root is hidden.
        NvEventQueueActivity.sendRPC(new RpcMessage("grandMenu_openMenu"));
    }

    @Override public void onDestroy() {
        // The view itself is left in place here; only the binder is released.
        if(binding != null) binding.unbind();
    }

    @Override public void close() {
        // Closing only runs the hide animation, so the view and its bindings stay and a later open
        // can reuse them.
        hide();
    }

    @Subscribe
    public void open() {
        if (this.view == null) return;

        // Visibility is set before animating because the root may still be GONE from init;
        // OpenAnimationListener then runs when the animation ends.
        this.view.setVisibility(View.VISIBLE);
        AnimationHelper.animateVisibility(view, View.VISIBLE, new OpenAnimationListener());
        NvEventQueueActivity.setAntiPause(true);
    }

    @Subscribe
    public void hide() {
        if (this.view == null) return;

        // No listener is passed, and anti-pause is switched off right after the call rather than
        // when the animation ends.
        AnimationHelper.animateVisibility(view, 1, null);
        NvEventQueueActivity.setAntiPause(false);
    }

    @Override public View getView() { return view; }

    public ConstraintLayout getGpsButton() { return gpsButton; }

    public ConstraintLayout getReportButton() { return reportButton; }

    /**
     * One handler serves all eighteen listed buttons, with a cooldown of 1000 passed to the click
     * framework.
     */
    @ClickHandler(value = { R.id.um_item_character, R.id.um_item_fam, R.id.um_item_fraction, R.id.um_daily_reward, R.id.promocode,
            R.id.um_item_arena, R.id.daily_quests, R.id.um_item_battle_pass, R.id.um_item_gps, R.id.um_item_report, R.id.prizes,
            R.id.um_item_reports, R.id.um_item_phone, R.id.um_item_anims, R.id.um_item_settings, R.id.um_item_donate,
            R.id.um_item_donate_pt, R.id.um_item_inv }, cooldown = 1000)
    public void onMenuItemClick(View button) {
        // The press animation plays for every button, including the ones that close the menu.
        button.startAnimation(btnClickAnim);

        // Most cases add one integer to this message and break to the send at the end; the three
        // cases that return open another screen and send nothing.
        RpcMessage message = new RpcMessage("grandMenu_openButton");
        switch (button.getId()) {
            case R.id.daily_quests:
                // Constructs GrandMainQuests before hiding this menu, then returns without
                // sending.
                new GrandMainQuests();
                close();
                return;
            case R.id.prizes:
                message.putInt(2);
                break;
            case R.id.promocode:
                message.putInt(1);
                break;
            case R.id.um_item_inv:
                message.putInt(14);
                break;
            case R.id.um_item_character:
                message.putInt(3);
                break;
            case R.id.um_daily_reward:
                message.putInt(0);
                break;
            case R.id.um_item_fam:
                message.putInt(4);
                break;
            case R.id.um_item_fraction:
                message.putInt(5);
                break;
            case R.id.um_item_settings:
                message.putInt(12);
                break;
            case R.id.um_item_donate:
            // Both donate buttons share code 13, so whichever one setPrizeTimeStatus left visible,
            // the message is the same.
            case R.id.um_item_donate_pt:
                message.putInt(13);
                break;
            case R.id.um_item_report:
                message.putInt(7);
                break;
            case R.id.um_item_gps:
                message.putInt(9);

                GrandEducationManager educationManager = GrandEducationManager.instance;
                // When the education manager has started and is at step UM_GPS, a voice clip plays
                // as well; the message is sent either way.
                if(educationManager != null && educationManager.started && educationManager.step == EducationStep.UM_GPS)
                    educationManager.playVoice("fem_21.ogg");
                break;
            case R.id.um_item_phone:
                message.putInt(10);
                break;
            case R.id.um_item_arena:
                // Hides this menu before constructing GrandArenaMain, the reverse of the order in
                // the quest and reports cases.
                close();
                new GrandArenaMain(false);
                return;
            case R.id.um_item_reports:
                new GrandReportsMain(NvUtil.getInstance().getActivity());
                close();
                return;
            case R.id.um_item_anims:
                message.putInt(11);
                break;
            case R.id.um_item_battle_pass:
                // Battle pass hides the menu and still breaks to the send with code 6.
                close();
                message.putInt(6);
                break;
            default:
                break;
        }

        NvEventQueueActivity.sendRPC(message);
    }

    @ClickHandler(value = R.id.um_exit, cooldown = 1000)
    public void onExitBtnClick(View v) {
        v.startAnimation(btnClickAnim);

        // Exit animates the root out, and only when that ends removes it, drops anti-pause and
        // nulls view, so open and hide do nothing until init runs again.
        AnimationHelper.animateVisibility(view, 1, new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ViewUtils.removeView(view);
                NvEventQueueActivity.setAntiPause(false);
                view = null;
            }
        });
    }
}
