/*
 * Shows a school diploma with its number and the player's name. The constructor registers the
 * object with EventBus. The subscribed show call stores the id and name, inflates the layout and
 * runs init, which binds the two text views, fills them and starts a 500 ms fade and scale-in.
 * Both the take and close buttons only remove the screen.
 */
package com.telvinia.cr.events.school;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.o_2;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

import click.ClickHandler;

@RpcNamespace(namespace = "schoolDiploma")
public class GrandSchoolDiploma implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private String nickName;
    private int diplomaId;

    @BindView(R.id.school_diploma_id)
    private AppCompatTextView diplomaIdView;

    @BindView(R.id.school_diploma_name)
    private AppCompatTextView diplomaNameView;

    public GrandSchoolDiploma() {
        EventBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_school_diploma;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        // Returning true consumes every touch on the root, so touches do not reach views behind
        // the diploma.
        rootView.setOnTouchListener(GrandSchoolDiploma::consumeTouch);

        rootView.animate().alpha(1f).scaleY(1f).scaleX(1f).setDuration(500).start();

        ViewBinder binding = new ViewBinder();
        // Must come before the writes below, since diplomaIdView and diplomaNameView are set by
        // the binding.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The id text starts from a "#" StringBuilder and is completed by o_2.e with diplomaId and
        // the target view.
        o_2.e(new StringBuilder("#"), diplomaId, diplomaIdView);
        diplomaNameView.setText(nickName);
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
        // Skips unbinding when init never ran.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Subscribe
    public void show(int dipId, String nick) {
        // Both values are stored before inflating because init reads them.
        diplomaId = dipId;
        nickName = nick;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler({R.id.take_diploma_btn, R.id.btn_close})
    private void onTakeDiplomaBtnClick(View view) {
        close();
    }
}
