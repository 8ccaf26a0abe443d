/*
 * Shows one card for a partner quest, filling its texts from the Quest passed in and attaching the
 * inflated view at construction. The constructor registers the screen, stores the quest and
 * landing URL, then calls init, which binds the annotated views and click handlers through
 * ViewBinder before any of those fields is read. Pressing the learn-more button opens the URL in
 * an external viewer, reports the quest id over RPC and closes the screen. Closing runs onDestroy,
 * which unbinds the views and detaches the view.
 */
package com.telvinia.cr.events.yandex.views;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import quests.Quest;
import model.QuestStatus;

import rpc.RpcMessage;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandYandexQuest implements Screen, Closeable {

    @BindView(R.id.ya_quest_title)
    private AppCompatTextView titleView;
    @BindView(R.id.ya_quest_left_title)
    private AppCompatTextView leftTitleView;
    @BindView(R.id.ya_quest_left_text)
    private AppCompatTextView leftSubTitleView;
    @BindView(R.id.ya_quest_right_text)
    private AppCompatTextView mainTextView;

    private View view;
    private String lendingUrl;
    private Quest quest;

    private ViewBinder binding;

    public GrandYandexQuest(Quest quest, String lendingUrl) {
        ScreenRegistry.instance.register(this);
        this.quest = quest;
        // quest and lendingUrl must be set before init runs, because init reads quest fields at
        // once.
        this.lendingUrl = lendingUrl;

        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Returns true for every view and event, through swallowTouch.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return swallowTouch(view, event);
    }

    private static boolean swallowTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(value = R.id.ya_quest_right_learn_more, anim = 2130771986, cooldown = 1000)
    private void onYaAgreeBtnClick(View view) {
        // Uri.parse does not check the URL, and startActivity throws ActivityNotFoundException if
        // no installed app handles ACTION_VIEW for it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lendingUrl));
        NvUtil.getInstance().getActivity().startActivity(browserIntent);

        RpcMessage rpcMessage = new RpcMessage("yandex_openQuestLanding");
        rpcMessage.addParam(quest.id);
        NvEventQueueActivity.sendRPC(rpcMessage);

        close();
    }

    /*
     * Overrides
     */

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_yandex_quest_view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void init(View view) {
        this.view = view;
        this.view.setOnTouchListener(new ConsumeTouchListener(2));

        ViewBinder binding = new ViewBinder();
        binding.bindView(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        titleView.setText(quest.questName);
        leftTitleView.setText(quest.questName);
        leftSubTitleView.setText(quest.questDescription);
        // NOT_STARTED shows the go-to-partner text; any other status shows the waiting text.
        mainTextView.setText(quest.getStatus() == QuestStatus.NOT_STARTED ? R.string.yaa_go_to_partner : R.string.yaa_wait_partner);

        ViewUtils.attach(view);
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run even when binding was never assigned.
        if (binding != null) binding.unbindView();

        ViewUtils.detach(view);
    }
}
