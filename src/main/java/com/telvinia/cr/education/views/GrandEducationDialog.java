/*
 * Displays a titled education dialog while a voice-acting clip plays, then reports that the dialog
 * has ended. The constructor registers with ScreenRegistry, stores the id, title and clip path,
 * and immediately inflates and initialises the view. The sound player gets a ScreenTask wrapping
 * this dialog, and finishDialog leads to onDialogEnd, which hides the dialog through
 * GrandEducationManager and sends an end event or an RPC chosen by dialogId. Closing stops any
 * clip still playing before detaching.
 */
package com.telvinia.cr.education.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.adjust.sdk.ScreenTask;
import com.telvinia.cr.education.GrandEducationManager;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import rj.EducationEvent;

import inject.BindView;

import ui.ViewUtils;
import common.VoiceActorPlayer;

public class GrandEducationDialog implements Screen, Closeable {
    private final String title;
    /**
     * Not final because init adds the education folder when the caller passes a bare name.
     */
    private String voiceActing;
    @BindView(R.id.ed_title)
    private AppCompatTextView titleView;
    private View rootView;
    private ViewBinder binding;
    private final VoiceActorPlayer soundPlayer = new VoiceActorPlayer();
    private final int dialogId;

    public GrandEducationDialog(int dialogId, String title, String voiceActing) {
        ScreenRegistry.instance.register(this);
        this.dialogId = dialogId;
        this.title = title;
        this.voiceActing = voiceActing;
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_education_dialog;
    }

    @Override
    public void init(View screenLayout) {
        this.rootView = screenLayout;
        ViewBinder b = new ViewBinder();
        b.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = b;
        this.titleView.setText(this.title);

        if (this.soundPlayer.playing) {
            this.soundPlayer.stop();
        }

        // A bare name gets the folder prefix, so "intro" becomes "voice_acting/education/intro". A
        // path that already starts with the folder is kept as it is.
        if (!voiceActing.startsWith("voice_acting/education")) {
            voiceActing = "voice_acting/education/" + voiceActing;
        }
        this.soundPlayer.play(voiceActing, false, new ScreenTask(this, 6));
        ViewUtils.attach(this.rootView);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }

        if (this.soundPlayer.playing) {
            this.soundPlayer.stop();
        }

        ViewUtils.detach(this.rootView);
    }

    // Entry point for the callback handed to the sound player.
    public static void finishDialog(GrandEducationDialog dialog) {
        dialog.onDialogEnd();
    }

    private void onDialogEnd() {
        GrandEducationManager instance = GrandEducationManager.instance;
        // Without a manager instance, nothing is hidden or reported.
        if (instance == null) return;
        instance.hideDialog();

        // The ids -1 and -2 map to END_STEP_2 and END_STEP_3 through sendEndEvent. Any other id,
        // such as 5, is sent as the only int in an education_dialogEnd RPC.
        if (this.dialogId == -1) {
            GrandEducationManager.sendEndEvent(EducationEvent.END_STEP_2);
        } else if (this.dialogId == -2) {
            GrandEducationManager.sendEndEvent(EducationEvent.END_STEP_3);
        } else {
            RpcMessage message = new RpcMessage("education_dialogEnd");
            message.putInt(this.dialogId);
            NvEventQueueActivity.sendRPC(message);
        }
    }
}
