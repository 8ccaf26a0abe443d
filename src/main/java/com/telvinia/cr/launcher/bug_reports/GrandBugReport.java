/*
 * Bug report dialog. It inflates its layout, binds its annotated fields through ViewBinder and
 * styles the titles. The user must scroll a notice to its end before its OK button works; OK
 * removes the notice. The user picks a type from the radio group and pins images. The pin button
 * clears the link list and opens the image chooser. Picked images are uploaded by pickImages, and
 * the returned URLs fill links, which the recycler adapter shows. Send checks the type, text
 * length and links, then posts a JSON report and closes on success. close runs onDestroy, which
 * unbinds and runs onCloseCallback.
 */
package com.telvinia.cr.launcher.bug_reports;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import bugtypes.BugType;

import http.HttpRequests;

import toast.ToastHelper;

import strings.StringResources;

import handlers.JsonResponseHandler;

import state.AppState;

import uploads.ImageUploader;

import com.telvinia.cr.launcher.bug_reports.adapters.GrandBugReportAdapter;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;
import com.nvidia.devtech.HeightProvider;
import com.nvidia.devtech.NvEventQueueActivity;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

public class GrandBugReport implements Screen, Closeable, HeightProvider.HeightListener {
    /**
     * Runs from onDestroy, so on every close.
     */
    private final Runnable onCloseCallback;
    /**
     * Kept so onDestroy can unbind; it stays null until init has bound.
     */
    private ViewBinder binding;

    private View rootView;

    private final Activity activity;

    @BindView(R.id.bugs_gorup)
    private Group groupView;

    @BindView(R.id.bugs_header)
    private AppCompatTextView headerView;

    @BindView({R.id.bugs_type_title, R.id.bugs_msg_title, R.id.bugs_screens_title})
    private List<AppCompatTextView> titleViews;

    @BindView({R.id.bugs_rb_mod, R.id.bugs_rb_client, R.id.bugs_rb_launcher, R.id.bugs_rb_map, R.id.bugs_rb_crash})
    private List<RadioButton> rbViews;

    @BindView(R.id.bugs_pin_text)
    private AppCompatTextView pinTextView;

    @BindView(R.id.bugs_attemption)
    private ConstraintLayout attemptionView;

    @BindView(R.id.bugs_rb_group)
    private RadioGroup typeGroup;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    @BindView(R.id.bugs_screen_recycler)
    private RecyclerView screensRecycler;

    @BindView(R.id.bugs_text)
    private AppCompatEditText textView;

    @BindView(R.id.dialog_scroll)
    private NestedScrollView scrollView;

    @BindView(R.id.button_ok)
    private AppCompatImageView okBtnView;

    @BindView(R.id.dialog_header)
    private TextView attemptionHeaderView;

    /**
     * Stays NONE until a radio button is checked, and onSendBtnClick refuses to send while it is
     * NONE.
     */
    private BugType currentBugType = BugType.NONE;

    /**
     * The same list object is given to the adapter, so each change here is followed by
     * notifyDataSetChanged.
     */
    private final List<String> links = new ArrayList<>();
    /**
     * Bumped on each pin click, so uploads started for an earlier pick can recognise that they are
     * stale.
     */
    private int pickGeneration = 0;

    public GrandBugReport(Activity activity, Runnable onCloseCallback) {
        this.activity = activity;
        this.onCloseCallback = onCloseCallback;
        // The two inflate paths are mirrored in close, which uses detach for NvEventQueueActivity
        // and removeView otherwise.
        if (activity instanceof NvEventQueueActivity) {
            init(
                    ViewUtils.inflate(
                            this.getLayoutId()
                    )
            );
        } else {
            init(ui.ViewUtils.inflate(getLayoutId(), activity));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {
        rootView = view;

        ViewBinder viewBinder = new ViewBinder();
        // Must run before any annotated field is used below, since nothing else in this class
        // assigns them.
        viewBinder.bind(activity, this, rootView);
        binding = viewBinder;

        // Height changes come back through onHeightChanged.
        new HeightProvider(activity).init(rootView).setHeightListener(this);

        titleViews.forEach(view_ -> {
            ViewUtils.applyTextGradient(view_, Color.WHITE, 0x66ffffff);
        });

        rbViews.forEach(rb -> {
            ViewUtils.applyTextGradient(rb, Color.WHITE, 0x66ffffff);
        });

        ViewUtils.applyTextGradient(headerView, Color.WHITE, 0x66ffffff);
        ViewUtils.applyTextGradient(pinTextView, Color.WHITE, 0x66ffffff);
        ViewUtils.applyTextGradient(attemptionHeaderView, Color.WHITE, 0x66ffffff);

        // Maps the checked radio id to a BugType. An id not listed leaves the previous type in
        // place.
        typeGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.bugs_rb_cars: {
                    currentBugType = BugType.CARS;
                    break;
                }
                case R.id.bugs_rb_launcher: {
                    currentBugType = BugType.LAUNCHER;
                    break;
                }
                case R.id.bugs_rb_client: {
                    currentBugType = BugType.CLIENT;
                    break;
                }
                case R.id.bugs_rb_map: {
                    currentBugType = BugType.MAP;
                    break;
                }
                case R.id.bugs_rb_mod: {
                    currentBugType = BugType.MOD;
                    break;
                }
                case R.id.bugs_rb_crash: {
                    currentBugType = BugType.CRASH;
                    break;
                }
            }
        });

        screensRecycler.setAdapter(new GrandBugReportAdapter(activity, links));

        // Returning true consumes every touch on the root, and on the notice below, so touches do
        // not pass through to views underneath.
        rootView.setOnTouchListener(GrandBugReport::swallowTouch);

        attemptionView.setOnTouchListener(GrandBugReport::ignoreTouch);

        // OK stays disabled until the scroll listener below sees the text scrolled to its end.
        okBtnView.setEnabled(false);

        // The OK button unlocks once the text has been scrolled to the end.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view1, i, i2, i3, i4) -> {
            // Example: child bottom 1200, scroll view height 800 and scrollY 400 give 1200 <=
            // 1200, so OK is enabled. Nothing disables it again afterwards.
            if ((view1.getChildAt(0).getBottom()) <= (scrollView.getHeight() + i2)) {
                okBtnView.setEnabled(true);
                okBtnView.setAlpha(1.0f);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bug_reports;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        // onDestroy comes first, so the callback runs before the view is removed.
        onDestroy();
        if (activity instanceof NvEventQueueActivity) {
            ViewUtils.detach(rootView);
        } else {
            ViewUtils.removeView(rootView);
        }
    }

    @ClickHandler(
            value = {
                    R.id.bugs_back_btn,
                    R.id.bugs_back
            },
            cooldown = 1000
    )
    public void onBackBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        this.close();
    }

    @ClickHandler(
            value = R.id.button_ok,
            cooldown = 1000
    )
    public void onOkBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        ViewUtils.removeView(attemptionView);
    }

    @ClickHandler(
            value = R.id.bugs_pin_btn,
            cooldown = 1000
    )
    public void onPinBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // Links are cleared and the generation bumped before the chooser opens, so late uploads
        // from the previous pick are not added.
        links.clear();
        pickGeneration++;
        // noinspection ConstantConditions
        screensRecycler.getAdapter().notifyDataSetChanged();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2022, new Bundle());
        // The callback is stored only when the activity is an NvEventQueueActivity; other
        // activities get none here.
        imagepick.ImagePickCallback imagePickerFuture = new imagepick.ImagePickCallback(this);
        if (activity instanceof NvEventQueueActivity) {
            NvEventQueueActivity.getInstance().onImagesPicked = imagePickerFuture;
        }
    }

    private static boolean swallowTouch(View v, MotionEvent event) {
        return true;
    }

    @ClickHandler(
            value = R.id.bugs_send,
            cooldown = 1000
    )
    public void onSendBtnClick(View view) {
        // Disabled against repeat taps. Each early return and the failed response enable it again;
        // success closes the dialog instead.
        view.setEnabled(false);
        if (currentBugType == BugType.NONE) {
            ToastHelper.error(
                    activity,
                    StringResources.get(R.string.bug_report_error_0),
                    Toast.LENGTH_SHORT
            ).show();
            view.setEnabled(true);
            return;
        }

        view.startAnimation(btnClickAnim);

        // The localized label of the chosen type is what gets sent as "type".
        String type = "";
        switch (currentBugType) {
            case CARS:
                type = StringResources.get(R.string.bug_report_cars);
                break;
            case CLIENT:
                type = StringResources.get(R.string.bug_report_client);
                break;
            case CRASH:
                type = StringResources.get(R.string.bug_report_crash);
                break;
            case LAUNCHER:
                type = StringResources.get(R.string.bug_report_launcher);
                break;
            case MAP:
                type = StringResources.get(R.string.bug_report_map);
                break;
            case MOD:
                type = StringResources.get(R.string.bug_report_mod);
                break;
        }

        Objects.requireNonNull(textView.getText());
        // Counts characters in the field: 49 is rejected and 50 is accepted.
        if (textView.getText().length() < 50) {
            ToastHelper.error(
                    activity,
                    StringResources.get(R.string.bug_report_error_1),
                    Toast.LENGTH_SHORT
            ).show();
            view.setEnabled(true);
            return;
        }

        // At least one uploaded link is required.
        if (links.size() == 0) {
            ToastHelper.error(
                    activity,
                    StringResources.get(R.string.bug_report_error_2),
                    Toast.LENGTH_SHORT
            ).show();
            view.setEnabled(true);
            return;
        }

        SessionManager.AccountInfo accountInfo = SessionManager.getInstance().accountInfo;

        JSONObject reqData = new JSONObject();
        // A JSONException is only printed, and the request is still posted with whatever keys were
        // already put.
        try {
            reqData.put("login", accountInfo.userName);
            reqData.put("text", textView.getText().toString());
            reqData.put("media", new JSONArray(links));
            reqData.put("type", type);
            // The server entry is looked up in onlineServers by the session's pendingAuthMethod.
            reqData.put("server", GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod).server);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequests.post(
                AppState.apiUrl + "/launcher/bugs",
                new JsonResponseHandler(false) {
                    @Override
                    public final void onResponse(Object object) throws Exception {
                        // A non-null "bugs" key counts as success; otherwise an error toast is
                        // shown and send is allowed again.
                        if (!((JSONObject) object).isNull("bugs")) {
                            ToastHelper.success(
                                    activity,
                                    StringResources.get(R.string.bug_report_success),
                                    Toast.LENGTH_SHORT
                            ).show();
                            close();
                        } else {
                            ToastHelper.error(
                                    activity,
                                    StringResources.get(R.string.bug_report_error_3),
                                    Toast.LENGTH_SHORT
                            ).show();
                            view.setEnabled(true);
                        }
                    }
                },
                reqData
        );
    }

    @Override
    public void onHeightChanged(int height, int order) {
        // The bottom margin is set to order, and the group is hidden while it is nonzero. For
        // example, order 600 gives a 600 margin and a hidden group, while 0 restores both.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.setMargins(
                0,
                0,
                0,
                order
        );
        groupView.setVisibility(order != 0 ? View.GONE : View.VISIBLE);
        rootView.setLayoutParams(layoutParams);
    }

    private final static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Null-checked because close can run before binding has happened.
        if (binding != null) {
            binding.unbind();
        }
        onCloseCallback.run();
    }

    private void addLink(String url) {
        // Called from upload callbacks; the adapter is refreshed after each single link.
        links.add(url);
        // noinspection ConstantConditions
        screensRecycler.getAdapter().notifyDataSetChanged();
    }

    // Uploads every picked image and adds the returned link to the list.
    public static void pickImages(
            GrandBugReport instance,
            ArrayList uris
    ) {
        ImageUploader imageUploadsJson = new ImageUploader(instance.activity);
        // A snapshot of the generation. If pin is pressed again while uploads run, for example
        // moving from 1 to 2, a callback holding 1 sees the mismatch and drops its URL.
        int generation = instance.pickGeneration;

        uris.forEach((Consumer<Uri>) uri -> {
            imageUploadsJson.upload(uri, url -> {
                if (generation != instance.pickGeneration) return;
                instance.addLink(url);
            });
        });
    }
}
