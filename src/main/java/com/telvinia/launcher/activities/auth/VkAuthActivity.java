/*
 * Shows the VK ID one-tap bottom sheet for sign-in. onCreate reads the type and the return flag
 * from the intent, then assigns a VkAuthCallback, a VkCodeCallback and a VkFailureListener to the
 * sheet's fields. After the sheet's first layout pass, it calls the sheet's visibility listener
 * with true. The back button is handled through ViewUtils with an ActivityTask.
 */
package com.telvinia.launcher.activities.auth;

import listeners.VkFailureListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callbacks.VkAuthCallback;
import callbacks.VkCodeCallback;

import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.BaseActivity;
import ui.ViewUtils;
import com.vk.id.onetap.xml.OneTapBottomSheet;

import sheets.SheetState;

import tasks.ActivityTask;

import state.AppState;

public class VkAuthActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call and every use of it
     * must come after it.
     */
    @BindView(R.id.vkid_bottom_sheet) OneTapBottomSheet vkidOneTapBottomSheet;

    public String authType;
    public boolean returnToPrevious = false;

    @OnClick
    public void clickBackButton(View view) {
        // The back-button click is passed through ViewUtils.handleClick together with an
        // ActivityTask bound to this activity.
        ViewUtils.handleClick(new ActivityTask(this, 1), view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_auth_vk);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        authType = intent.getStringExtra("type");
        returnToPrevious = intent.getBooleanExtra("isReturnToPreviousActivity", false);

        vkidOneTapBottomSheet.h = new VkAuthCallback(this);
        vkidOneTapBottomSheet.i = new VkCodeCallback();
        vkidOneTapBottomSheet.j = new VkFailureListener(this, 1);
        // The listener waits until the sheet has been laid out before touching its SheetState.
        vkidOneTapBottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the visibility call
                        // below happens once rather than on every layout pass.
                        vkidOneTapBottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        SheetState configuration = vkidOneTapBottomSheet.k;
                        // If the sheet has no SheetState, nothing is invoked and the sheet is left
                        // as it is.
                        if (configuration != null) {
                            configuration.visibilityListener.invoke(Boolean.TRUE);
                        }
                    }
                });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each time the activity comes to the foreground, it records VK_AUTH as the current
        // screen.
        AppState.getInstance().currentScreen = AppState.AppScreen.VK_AUTH;
    }
}
