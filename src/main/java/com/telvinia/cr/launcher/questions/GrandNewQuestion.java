/*
 * Screen where the user writes a new support question. init keeps the root view, binds the
 * annotated views, shows a blurred snapshot of parentView as the background and tints the header.
 * Typing updates a character counter. Send builds a JSON body with device details, client version,
 * the selected character's name, the server and the text, and posts it to the support create
 * endpoint. On a reply it refreshes the question list, opens the chat for the returned ticket on
 * the UI thread and closes itself. Both that path and the back button go through onDestroy.
 */
package com.telvinia.cr.launcher.questions;

import handlers.JsonResponseHandler;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import http.HttpRequests;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;
import com.nvidia.devtech.NvUtil;

import state.AppState;

import org.json.JSONException;
import org.json.JSONObject;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import effects.AnimationHelper;

import navigation.ScreenNavigator;

public class GrandNewQuestion implements Screen {
    private final View parentView;
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.questions_new_bg)
    public AppCompatImageView bgView;
    @BindView(R.id.questions_new_header)
    public AppCompatTextView headerView;
    @BindView(R.id.question_msg)
    public AppCompatEditText questionMessage;
    @BindView(R.id.questions_symbols)
    public AppCompatTextView symbolsView;

    /**
     * parentView is used only to capture the blurred background in init.
     */
    public GrandNewQuestion(View parentView) {
        this.parentView = parentView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.questions_new_question;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        ViewBinder binder = new ViewBinder();
        // The annotated fields are filled here, so they stay null until init has run.
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        // captureView can return null, and then the background keeps whatever the layout sets.
        Bitmap bitmap = AnimationHelper.captureView(parentView);
        if(bitmap != null) {
            bgView.setImageBitmap(AnimationHelper.blur(bitmap));
        }

        // The second color is 0x66FFFFFF: 255 * 0.4 gives 102 (0x66) alpha, over white.
        ViewUtils.applyTextGradient(headerView, Color.WHITE, (int)(255 * 0.4f) << 24 | (255 << 16) | (255 << 8) | 255);
    }

    @SuppressLint("HardwareIds")
    @ClickHandler(R.id.questions_new_send)
    public void onCreateQuestionBtnClicked(View view) {
        createTicket();
    }

    @ClickHandler(R.id.questions_msg_back)
    public void onBackBtnClicked(View view) {
        onDestroy();
    }

    @OnTextChanged(R.id.question_msg)
    public void onInputCurrency(CharSequence s, int arg1, int arg2, int arg3){
        // Shows the current length against 1000; for example 12 typed characters give "12 / 1000".
        // This class only displays the limit and does not check it.
        symbolsView.setText(questionMessage.getText().length()+" / 1000");
    }

    private void createTicket() {
        // Only a completely empty field is rejected; text made only of spaces is still sent.
        if(questionMessage.getText().toString().equals("")) return;

        int accountId = SessionManager.getInstance().selectedCharacterId;
        String userName = "UNKNOWN";
        // The loop does not stop early, so the last character whose id matches the selected one
        // wins. If none match, "UNKNOWN" is sent.
        for(CharacterManager.CharacterInfo character : CharacterManager.getInstance().characters) {
            if(character.id == accountId) {
                userName = character.userName;
            }
        }

        JSONObject json = new JSONObject();
        try {
            JSONObject deviceInfo = new JSONObject();

            deviceInfo.put("dI_RELEASE",Build.VERSION.RELEASE);
            deviceInfo.put("dI_DEVICE",Build.DEVICE);
            deviceInfo.put("dI_MODEL",Build.MODEL);
            deviceInfo.put("dI_PRODUCT",Build.PRODUCT);
            deviceInfo.put("dI_BRAND",Build.BRAND);
            deviceInfo.put("dI_HARDWARE",Build.HARDWARE);
            deviceInfo.put("dI_MANUFACTURER",Build.MANUFACTURER);
            deviceInfo.put("dI_HOST",Build.HOST);
            // The Android id from SessionManager is sent under the serial key.
            deviceInfo.put("dI_SERIAL",SessionManager.getInstance().getAndroidId());

            json.put("device", deviceInfo);

            json.put("client_version", "49.03-grand" + "-49.03-googlePlay");
            json.put("user_name", userName);
            // The server name is looked up in onlineServers, using pendingAuthMethod as the key.
            json.put("server", GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod).server);

            json.put("question", questionMessage.getText().toString());
        } catch(JSONException e) {
            e.printStackTrace();
        }

        // The reply is read as a JSONObject and handed to OpenQuestionChat. The chat is opened
        // through runOnUiThread, and the screen closes after that.
        HttpRequests.requestObject(AppState.apiUrl + "/launcher/support/create", new JsonResponseHandler(false) {

            @Override
            public void onResponse(Object data) throws Exception {
                JSONObject responseData = (JSONObject)data;

                GrandListOfQuestions.update();
                NvUtil.getInstance().getActivity().runOnUiThread(new OpenQuestionChat(responseData));

                onDestroy();
            }
        }, json);

        // The field is cleared as soon as the request starts, before any reply arrives.
        questionMessage.setText("");
    }

    @Override
    public void onDestroy() {
        ScreenNavigator.removeScreen(rootView);
        // binding is null if init never ran, so this screen can be removed without unbinding.
        if(binding != null) binding.unbind();
    }
}
