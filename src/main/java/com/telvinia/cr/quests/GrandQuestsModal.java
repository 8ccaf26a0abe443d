/*
 * Each call to show inflates and binds a fresh view. It stores the button type that the action
 * button later sends, fills in the texts and picture, and then shows the root. Both click handlers
 * send their RPC first and then close. close unbinds the views and detaches the root. The only
 * state kept between calls is the view, the binding and the button type, so the same object can be
 * shown again after it closes.
 */
package com.telvinia.cr.quests;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;
import com.telvinia.launcher.R;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import rpc.RpcMessage;
import screen.Closeable;
import screens.Screen;
import touch.ConsumeTouchListener;
import ui.ImageLoader;
import ui.ViewUtils;

/**
 * The quest modal GrandQuestManager shows: a title, a message and one action button (title,
 * subtitle, picture). The action button tells the game which button it was (quests_modalButton with
 * the button type); the close cross (hidden when the modal blocks going back) tells it the modal
 * was dismissed (quests_modalClose). Either closes the modal.
 */
public class GrandQuestsModal implements Screen, Closeable {
    @BindView(R.id.quest_modal_title)
    AppCompatTextView titleView;
    @BindView(R.id.quest_modal_message)
    AppCompatTextView messageView;
    @BindView(R.id.quest_modal_button_title)
    AppCompatTextView buttonTitleView;
    @BindView(R.id.quest_modal_button_subtitle)
    AppCompatTextView buttonSubTitleView;
    @BindView(R.id.quest_modal_button_image)
    AppCompatImageView buttonImageView;
    @BindView(R.id.quest_modal_close)
    View closeButton;

    private View rootView;
    private ViewBinder binding;
    private int buttonType;

    public void show(String title, String message, String buttonTitle, String buttonSubTitle, String buttonImage, int buttonType, boolean blockBack) {
        // Kept for onButtonClick, which sends it back as the quests_modalButton argument.
        this.buttonType = buttonType;
        // Must come before the setters below, because binding is what fills the view fields they
        // use.
        init(ViewUtils.inflate(getLayoutId()));
        titleView.setText(title);
        messageView.setText(message);
        buttonTitleView.setText(buttonTitle);
        buttonSubTitleView.setText(buttonSubTitle);
        // An empty subtitle hides its line, so only the title shows. buttonSubTitle must not be
        // null, since isEmpty is called on it.
        buttonSubTitleView.setVisibility(buttonSubTitle.isEmpty() ? View.GONE : View.VISIBLE);
        ImageLoader.load(buttonImageView, buttonImage);
        // With blockBack the cross is gone, and the action button is the only way to close the
        // modal.
        closeButton.setVisibility(blockBack ? View.GONE : View.VISIBLE);
        ViewUtils.show(rootView);
    }

    @ClickHandler(value = R.id.quest_modal_button, cooldown = 1000, anim = R.anim.btn_click)
    void onButtonClick(View view) {
        RpcMessage message = new RpcMessage("quests_modalButton");
        message.putInt(buttonType);
        NvEventQueueActivity.sendRPC(message);
        close();
    }

    @ClickHandler(value = R.id.quest_modal_close, cooldown = 1000, anim = R.anim.btn_click)
    void onCloseClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("quests_modalClose"));
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_quests_modal;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Takes touches on the modal so they do not reach the screens or game under it.
        rootView.setOnTouchListener(new ConsumeTouchListener(0));
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            // Nulling the binding makes a second close skip unbind, though the root is still
            // passed to detach.
            binding = null;
        }
        ViewUtils.detach(rootView);
    }
}
