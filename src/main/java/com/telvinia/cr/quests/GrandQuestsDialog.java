/*
 * Shows a paged quest dialog whose lifecycle GrandQuestManager controls. show splits the content
 * into pages on the "page:" marker, displays the first page with a counter and turns anti-pause
 * on. The prev and next buttons move between pages with clamping and reveal the accept button on
 * the last page. Accept or cancel sends an RPC and closes with animation. close turns anti-pause
 * off, then unbinds and removes the view once the animation ends.
 */
package com.telvinia.cr.quests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import animation.AnimationHelper;

import ui.ViewUtils;

public class GrandQuestsDialog implements Screen {
    private View view;

    private ViewBinder binding;

    @BindView(R.id.quest_dialog_title)
    public AppCompatTextView title;

    @BindView(R.id.quest_dialog_content)
    public AppCompatTextView content;

    @BindView(R.id.quest_group)
    public Group group;

    @BindView(R.id.quest_dialog_pages_count)
    public AppCompatTextView pagesCount;

    @BindView(R.id.quest_dialog_accept)
    public AppCompatTextView acceptBtn;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    /**
     * currentPage is never reset in show. The manager creates a fresh dialog for every showDialog,
     * so it starts at zero.
     */
    private int currentPage = 0;
    private final List<String> pagesContent = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.grand_quest_dialog;
    }

    public GrandQuestsDialog() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void init(View view) {
        this.view = view;
        this.view.setVisibility(View.GONE);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
    }

    @Override
    public View getView() {
        return view;
    }

    @SuppressLint("SetTextI18n")
    public void show(String titleContent, String contentPages, int currentPagesCount) {
        view.setVisibility(View.VISIBLE);
        AnimationHelper.animate(view, 0, null);

        pagesContent.clear();

        // For example, "Intro page:Step two" gives two pages and the counter "1/2". Input starting
        // with "page:" produces an empty first page. Empty input gives one empty page.
        String[] pagesArray = contentPages.split("page:");
        pagesContent.addAll(Arrays.asList(pagesArray));

        title.setText(titleContent);
        content.setText(pagesContent.get(0));
        pagesCount.setText("1" + "/" + pagesContent.size());

        // With a single page, the navigation group is hidden and accept is shown at once. With
        // more pages, the accept button keeps its layout visibility until the last page.
        if (pagesContent.size() == 1) {
            group.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.VISIBLE);
        }

        NvEventQueueActivity.setAntiPause(true);
    }

    @ClickHandler(value = {R.id.quest_dialog_prev_page, R.id.quest_dialog_next_page}, cooldown = 500)
    @SuppressLint("SetTextI18n")
    public void onChangePageBtnClick(View view) {
        view.startAnimation(btnClickAnim);

        if (view.getId() == R.id.quest_dialog_next_page) currentPage++;
        else currentPage--;

        // The index is clamped after it moves. With three pages, pressing next on page index 2
        // goes to 3 and is pulled back to 2, and pressing prev on index 0 stays at 0.
        if (currentPage <= 0) currentPage = 0;
        else if (currentPage >= pagesContent.size() - 1) currentPage = pagesContent.size() - 1;

        content.setText(pagesContent.get(currentPage));
        pagesCount.setText((currentPage + 1) + "/" + pagesContent.size());

        // Accept is shown once the last page is reached and is not hidden again when paging back.
        if (currentPage == pagesContent.size() - 1) acceptBtn.setVisibility(View.VISIBLE);
    }

    @ClickHandler(value = {R.id.quest_dialog_cancel, R.id.quest_dialog_accept})
    public void onControlBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // The button is disabled before the RPC, so a second tap during the close animation cannot
        // send again.
        view.setEnabled(false);

        // Any id other than accept, which here means cancel, sends quests_closeDialog.
        String method = view.getId() == R.id.quest_dialog_accept ? "quests_accept" : "quests_closeDialog";
        RpcMessage message = new RpcMessage();
        message.setMethod(method);
        NvEventQueueActivity.sendRPC(message);

        close(false);
    }

    public void close(boolean shouldBeInstant) {
        // Anti-pause is turned off before the animation starts, undoing the setting made in show.
        NvEventQueueActivity.setAntiPause(false);

        // An instant close unbinds and removes the view at once. An animated close finishes in the
        // listener, so unbinding and removing the view wait for the animation callback.
        if (shouldBeInstant) {
            onDestroy();
            ViewUtils.remove(getView());
            return;
        }
        AnimationHelper.animate(view, 1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onDestroy();
                ViewUtils.remove(getView());
            }
        });
    }
}
