/*
 * Shows a paged quest conversation that the native side opens through the bridge. open stores the
 * actor name, sound and page texts, then inflates the layout and hands it to init, which binds the
 * annotated views, starts the sound and renders the first page. Back and next move currentPage and
 * redraw through updatePage. Going past the last page, or pressing close, sends questDialog_close
 * over RPC and tears the screen down through onDestroy, which releases the binding, stops the
 * sound and clears the anti-pause flag set in init.
 */
package com.telvinia.cr.hud.quest_dialog;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import java.util.List;

import click.ClickHandler;
import inject.BindView;
import registry.ScreenRegistry;
import common.VoiceActorPlayer;
import ui.ViewUtils;
import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "questDialog")
public class GrandQuestDialog implements Screen, Closeable {
    @BindView(R.id.actor_name) private AppCompatTextView actorNameView;
    @BindView(R.id.current_page) private AppCompatTextView currentPageView;
    @BindView(R.id.back_btn) private AppCompatTextView backBtnView;
    @BindView(R.id.next_btn) private AppCompatTextView nextBtnView;
    @BindView(R.id.page_content) private AppCompatTextView pageContentView;
    @BindView(R.id.all_pages) private AppCompatTextView allPagesView;
    private String soundName;
    private VoiceActorPlayer soundPlayer;
    private View rootView;
    private ViewBinder binding;

    /**
     * Zero-based index into pages; the number shown to the player is currentPage + 1.
     */
    private int currentPage = 0;
    private List<String> pages;
    private String actorName;

    public GrandQuestDialog() {
        ScreenRegistry.INSTANCE.register(this);
        EventBus.getInstance().register(this);
    }

    // Swallows every touch on the dialog root.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return handleTouch(v, event);
    }

    /**
     * Always returns true, so the event counts as handled and never reaches views behind the
     * dialog.
     */
    private static boolean handleTouch(View v, MotionEvent event) {
        return true;
    }

    @ClickHandler(value = R.id.back_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onBackClick(View v) {
        if (currentPage > 0) {
            currentPage--;
            updatePage();
        }
    }

    @ClickHandler(value = R.id.next_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onNextClick(View v) {
        // On the last page the next button acts as close; with 3 pages, index 2 gives 2 + 1 == 3,
        // so the dialog closes instead of advancing.
        if (currentPage + 1 == pages.size()) {
            NvEventQueueActivity.sendRPC(new RpcMessage("questDialog_close"));
            close();
        } else {
            currentPage++;
            updatePage();
        }
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onCloseClick(View v) {
        NvEventQueueActivity.sendRPC(new RpcMessage("questDialog_close"));
        close();
    }

    private void updatePage() {
        currentPageView.setText(String.valueOf(currentPage + 1));
        pageContentView.setText(pages.get(currentPage));
        // A single page hides back with INVISIBLE, which keeps its layout space, while page 0 of a
        // longer list uses GONE. With 3 pages, index 0 shows 1 and next, and index 2 shows 3 and
        // close.
        if (pages.size() == 1) {
            backBtnView.setVisibility(View.INVISIBLE);
            nextBtnView.setText(R.string.close);
        } else {
            backBtnView.setVisibility(currentPage == 0 ? View.GONE : View.VISIBLE);
            nextBtnView.setText(currentPage + 1 == pages.size() ? R.string.close : R.string.next);
        }
    }

    @Subscribe
    public void open(String actorName, String soundName, List<String> pages) {
        // The fields are stored before init runs because init reads actorName, soundName and
        // pages.
        this.actorName = actorName;
        this.soundName = soundName;
        this.pages = pages;
        this.currentPage = 0;
        this.init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_quest_dialog_new;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        // A dialog still shown from an earlier opening is unbound and removed before the new one.
        if (binding != null) {
            binding.unbind();
            binding = null;
            ViewUtils.detach(rootView);
        }
        rootView = v;
        rootView.setOnTouchListener(new ConsumeTouchListener(10));

        final ViewBinder viewBinder = new ViewBinder();
        // Binding must come before any use of the annotated view fields below, which stay null
        // until then.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this,
            rootView);
        binding = viewBinder;

        ViewUtils.attach(rootView);

        // Stops a sound left from an earlier opening so that two sounds never overlap.
        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer = null;
        }

        soundPlayer = new VoiceActorPlayer();
        soundPlayer.play(soundName, false, null);

        // Spaces become line breaks, so a two-word name shows on two lines.
        actorNameView.setText(actorName.replace(" ","\n"));
        allPagesView.setText(String.valueOf(pages.size()));
        updatePage();

        // Paired with setAntiPause(false) in onDestroy, which both close paths reach through
        // close.
        NvEventQueueActivity.setAntiPause(true);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            binding = null;
        }

        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer = null;
        }

        NvEventQueueActivity.setAntiPause(false);

        ViewUtils.detach(rootView);
    }
}
