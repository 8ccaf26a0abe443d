/*
 * Runs a star-rating screen that is opened and closed by events in the "rating" RPC namespace. The
 * screen is built afresh on each open. A listener keeps the latest star value. A rating of 4 or
 * more asks the Play in-app review service for review info. When that request succeeds, it
 * launches the review flow, and once the flow completes it sends rating_send with an empty comment
 * and closes. Lower ratings close this screen and open GrandRatingFeedbackForm with the same
 * value. The close button sends rating_close.
 */
package com.telvinia.cr.hud.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.applovin.adview.DuelJoinErrorHandler;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;
import com.willy.ratingbar.ScaleRatingBar;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.EventBus;
import rpc.Subscribe;

import registry.ScreenRegistry;

import java.util.HashMap;
import java.util.Locale;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import review.ReviewClient;
import review.ReviewException;
import review.ReviewInfo;
import review.ReviewManagerApi;
import review.ReviewRequestTask;
import review.ReviewResultReceiver;
import review.ReviewService;

import playservice.ConnectTask;
import playservice.PlayLogger;
import playservice.ServiceConnector;

import reviewerrors.ReviewErrorMessages;

import logging.Logger;

@RpcNamespace(namespace = "rating")
public class GrandRatingStars implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.rs_rating)
    private ScaleRatingBar ratingBar;

    /**
     * Holds the last star value from the bar. It stays 0 if the user sends without touching the
     * bar, which leads to the feedback form.
     */
    private double rating = 0;

    public GrandRatingStars() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void open() {
        // Reopening while a view exists removes the old one first, so only one copy is attached.
        if (rootView != null) {
            onDestroy();
        }
        reinflate();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rating_stars;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener((v, event) -> true);

        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Keeps the latest star value. It is reset to 0 on each opening and stays 0 until the user
        // touches the bar.
        this.rating = 0;
        ratingBar.setOnRatingChangeListener((ratingBar, rating, fromUser) -> this.rating = rating);

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            // Cleared so that a later onDestroy, from close or from a reopen, does not unbind the
            // same binder again.
            binding = null;
        }
        ViewUtils.remove(rootView);
    }

    private void reinflate() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.rs_send)
    private void onClick(View view) {
        // Ratings of 4.0 and 4.5 take the review path, while 3.5 or an untouched 0 goes to the
        // feedback form.
        if (rating >= 4) {
            // Request the in-app review info from the Play Store service
            Context app = GrandMobileApp.getInstance();
            Context applicationContext = app.getApplicationContext();
            // Uses the application object itself when getApplicationContext returns null.
            Context context = applicationContext != null ? applicationContext : app;
            ReviewClient reviewManager = new ReviewClient(new ReviewService(context));
            ReviewService service = reviewManager.service;
            PlayLogger logger = ReviewService.LOGGER;
            logger.log("requestInAppReview (%s)", new Object[]{service.packageName});
            Task request;
            // Without a connector, no service call is made. The request is instead a task already
            // failed with status code -1, and its message reads "Review Error(-1): " followed by
            // the mapped text, or nothing if -1 has no entry.
            if (service.connector == null) {
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Logger.error("PlayCore",
                            PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", new Object[0]));
                }
                Locale locale = Locale.getDefault();
                Integer errorCode = -1;
                HashMap messages = ReviewErrorMessages.messages;
                String message = String.format(locale, "Review Error(%d): %s", errorCode,
                        !messages.containsKey(errorCode) ? ""
                        : DuelJoinErrorHandler.concat((String) messages.get(errorCode),
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                        ReviewErrorMessages.codeNames.get(errorCode), ")"));
                Status status = new Status(-1, message, null);
                request = Tasks.forException(new ReviewException(status));
            } else {
                // With a connector, the completion source is added to pendingTasks under the
                // connector lock, and a completion listener is attached. Then activeRequests is
                // incremented, where a previous count above 0 only logs a debug line. Finally a
                // ConnectTask is posted to the connector's handler, and its task becomes the
                // request.
                TaskCompletionSource source = new TaskCompletionSource<>();
                ServiceConnector connector = service.connector;
                ReviewRequestTask requestTask = new ReviewRequestTask(service, source, source);
                synchronized (connector.lock) {
                    connector.pendingTasks.add(source);
                    source.getTask().addOnCompleteListener(new io.sentry.internal.debugmeta.ReviewTaskCompleteListener(connector, source));
                }
                synchronized (connector.lock) {
                    if (connector.activeRequests.getAndIncrement() > 0) {
                        PlayLogger connectorLogger = connector.logger;
                        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                            Log.d("PlayCore", PlayLogger.format(connectorLogger.tag, "Already connected to the service.", new Object[0]));
                        }
                    }
                }
                connector.getHandler().post(new ConnectTask(connector, source, requestTask));
                request = source.getTask();
            }
            // Whatever the outcome, the request's completion goes to handleReviewFlow, together
            // with the client that made it.
            request.addOnCompleteListener(task -> handleReviewFlow(reviewManager, task));

        } else {
            // Closes this screen before creating the form, which registers and shows itself from
            // its own constructor.
            close();
            new GrandRatingFeedbackForm(rating);
        }
    }

    private void handleReviewFlow(ReviewManagerApi reviewManager, Task task) {
        // Only a successful review-info task leads on to the review flow and then to the
        // rating_send message.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Activity activity = GrandMobileApp.getInstance().currentActivity;
            ReviewClient client = (ReviewClient) reviewManager;
            Task flow;
            // A no-op review info is turned into an already completed task, so the rating is still
            // sent without any dialog.
            if (reviewInfo.isNoOp()) {
                flow = Tasks.forResult(null);
            } else {
                // Launch the review dialog through the Play Core wrapper activity
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.getPendingIntent());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource source = new TaskCompletionSource<>();
                intent.putExtra("result_receiver", new ReviewResultReceiver(client.handler, source));
                activity.startActivity(intent);
                flow = source.getTask();
            }
            // addOnCompleteListener fires on success or failure, so the rating is sent whatever
            // happens in the review dialog.
            flow.addOnCompleteListener(completed -> sendRatingFallback(completed));
        }
    }

    /**
     * Sends the stored star value with an empty comment and closes. For example, 5 stars goes out
     * as rating 5.0 and comment "".
     */
    private void sendRatingFallback(Task task) {
        var msg = new RpcMessage("rating_send");
        msg.setRating((float) rating);
        msg.setComment("");
        NvEventQueueActivity.sendRPC(msg);
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.rs_close)
    private void onCloseBtnClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("rating_close"));
        close();
    }

}
