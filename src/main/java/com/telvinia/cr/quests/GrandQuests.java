/*
 * Shows the quest education start screen. The constructor inflates the layout, and init registers
 * for bus events, hides the view and binds it. show fills the title, the formatted description and
 * an optional start label, then animates the view in. The start button sends a
 * questsStart_startEducation RPC. hide either hides the view at once or animates it out.
 */
package com.telvinia.cr.quests;

import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

import b90.TextFormat;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import animation.AnimationHelper;

import ui.ViewUtils;

@RpcNamespace(namespace = "questsStart")
public class GrandQuests implements Screen {
    private ViewBinder binding;

    @BindView(R.id.quest_start_title)
    public AppCompatTextView titleView;

    @BindView(R.id.quest_start_desc)
    public AppCompatTextView descView;

    @BindView(R.id.quests_start_education)
    public AppCompatTextView startView;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    private View view;

    @Override
    public int getLayoutId() {
        return R.layout.grand_quests_start;
    }

    public GrandQuests() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    public void show(String title, String desc, String startText) {
        view.setVisibility(View.VISIBLE);
        view.findViewById(R.id.quest_start_button).setEnabled(true);
        titleView.setText(title);
        descView.setText(TextFormat.format(desc));

        // An empty startText keeps whatever text the start view already holds. A null startText
        // throws NullPointerException here.
        if (!startText.equals("")) startView.setText(startText);

        AnimationHelper.animate(view, 0, null);
    }

    @Override
    public void init(View view) {
        // Bus events reach this screen only after init has run, and each init call registers the
        // instance again.
        EventBus.getInstance().register(this);
        this.view = view;
        this.view.setVisibility(View.GONE);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
    }

    @ClickHandler(value = R.id.quest_start_button, cooldown = 1000)
    public void onButtonClick(View view) {
        view.startAnimation(btnClickAnim);
        // Disabled until the next show enables it again.
        view.setEnabled(false);
        NvEventQueueActivity.sendRPC(new RpcMessage("questsStart_startEducation"));
    }

    @Subscribe
    public void hide(boolean shouldBeInstant) {
        // The instant path only sets GONE. The animated path uses mode 1, where show uses mode 0.
        if (shouldBeInstant) view.setVisibility(View.GONE);
        else AnimationHelper.animate(view, 1, null);
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
    }

    @Override
    public View getView() {
        return view;
    }
}
