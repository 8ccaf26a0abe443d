/*
 * Shows a feedback form for a rating that has already been chosen, and sends the typed comment
 * with that rating to the game as an RPC. The constructor registers the form with ScreenRegistry,
 * then inflates the layout. It then calls init, which binds the annotated views, shows the fixed
 * rating on the bar and displays the form. The send button only goes ahead when the text is long
 * enough. The send and close buttons each post an RPC and then remove the view through onDestroy.
 */
package com.telvinia.cr.hud.rating;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;
import com.willy.ratingbar.ScaleRatingBar;

import rpc.RpcMessage;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import click.ClickHandler;

import inject.BindView;

import toast.ToastHelper;

public class GrandRatingFeedbackForm implements Screen, Closeable {

    /**
     * Set once by the constructor and sent unchanged. The bar only displays it.
     */
    private final double rating;
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.rs_input)
    private AppCompatEditText inputView;

    @BindView(R.id.rs_rating)
    private ScaleRatingBar ratingBar;

    public GrandRatingFeedbackForm(double rating) {
        ScreenRegistry.instance.register(this);
        this.rating = rating;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rating_feedback_form;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consumes every touch on the root so that touches do not reach the views beneath the
        // form.
        rootView.setOnTouchListener((v, event) -> true);

        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // This must come after bind, because ratingBar is only set once the binder has injected
        // it.
        ratingBar.setRating((float) rating);

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.rs_close)
    private void onCloseBtnClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("rating_close"));
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.rs_send)
    private void onSendBtnClick(View view) {
        // A missing input view or missing text counts as an empty comment, so it goes to the error
        // toast.
        final String feedback = (inputView != null && inputView.getText() != null) ? inputView.getText().toString() : "";
        // A comment needs at least 11 characters. With 10 characters the toast shows and the form
        // stays open, while 11 characters are sent and the form closes.
        if (feedback.length() <= 10) {
            ToastHelper.make(NvUtil.getInstance().getActivity(), R.string.input_error_0, Toast.LENGTH_SHORT).show();
        } else {
            var msg = new RpcMessage("rating_send");
            msg.setRating((float) rating);
            msg.setComment(feedback);
            NvEventQueueActivity.sendRPC(msg);
            close();
        }
    }

}
