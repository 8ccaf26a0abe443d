/*
 * Shows a closed school diary cover for a given player name, with a male or female layout. The
 * constructor registers the object with EventBus. The subscribed show call stores sex and name,
 * inflates the layout picked by getLayoutId and runs init, which binds views and writes the name.
 * The close button removes the screen; the open button removes it and passes the name to the
 * first-page screen, reached through that class's static instance.
 */
package com.telvinia.cr.events.school;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import ui.ViewUtils;

import click.ClickHandler;

@RpcNamespace(namespace = "closedSchoolDiary")
public class GrandClosedSchoolDiary implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private int sex;
    private String nickName;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    @BindView(R.id.scd_nick)
    private AppCompatTextView nickNameView;

    public GrandClosedSchoolDiary() {
        EventBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        // Only 0 selects the male layout; any other value, such as 1, selects the female one. It
        // is read during show, so sex must be set first.
        return sex == 0 ? R.layout.grand_school_closed_male_diary : R.layout.grand_school_closed_female_diary;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        // Returning true from consumeTouch marks every touch on the root as handled, so taps do
        // not fall through to views behind the diary.
        rootView.setOnTouchListener(GrandClosedSchoolDiary::consumeTouch);

        // Fades and scales the root to full size over 500 ms, starting from whatever alpha and
        // scale the layout gives it.
        rootView.animate().alpha(1f).scaleY(1f).scaleX(1f).setDuration(500).start();

        ViewBinder binding = new ViewBinder();
        // Binding fills annotated fields such as nickNameView and btnClickAnim, so it must run
        // before they are read below.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        nickNameView.setText(nickName);
    }

    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // binding is null if init never ran, and the unbind is skipped then.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Subscribe
    public void show(int sex, String nick) {
        // Both fields are stored before inflating because getLayoutId reads sex and init reads
        // nickName.
        this.sex = sex;
        nickName = nick;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.btn_close, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        close();
    }

    @ClickHandler(value = R.id.scd_opt_2, cooldown = 1000)
    private void onOpenBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        close();
        // GrandFirsPageSchoolDiary.getInstance returns the last constructed instance, or null if
        // none has been built yet.
        GrandFirsPageSchoolDiary.getInstance().open(nickName);
    }

    private static void postMaleShow() {
        EventBus.getInstance().post("closedSchoolDiary_show", 0, "Ivan Ivanov");
    }

    private static void postFemaleShow() {
        EventBus.getInstance().post("closedSchoolDiary_show", 1, "Ivana Ivanova");
    }
}
