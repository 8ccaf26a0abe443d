/*
 * Shows the result form for a real prize, where the player picks a social network and types a
 * login before claiming. The constructor stores the prize, registers with ScreenRegistry and runs
 * init. init binds views, fills the prize slot and listens to the radio group, which updates
 * currentSocial and the button colors. The text field feeds socialLogin through onInputLogin. The
 * close button checks both values, shows a toast on the first one missing, and otherwise closes
 * and sends dailyDraws_takeReward.
 */
package com.telvinia.cr.donate.daily_draws.views;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import toast.ToastHelper;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.Subscribe;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;
import handlers.OnTextChanged;

import models.SocialType;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandDailyDrawsResultReal implements Screen, Closeable {
    private final String prizeName;
    private final String prizeTexture;
    private final int prizeRarity;
    /**
     * This stays NONE until a radio button is checked, and submission is refused while it is NONE.
     */
    private SocialType currentSocial = SocialType.NONE;
    /**
     * This is empty until the login field changes, and an empty value also blocks submission.
     */
    private String socialLogin = "";
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.dd_slot)
    private ConstraintLayout slot;

    @BindView({R.id.social_discord,R.id.social_vk,R.id.social_telegram})
    private List<RadioButton> socialBtns;

    @BindView(R.id.social_group)
    private RadioGroup socialGroup;

    /**
     * The prize fields are set before init, since init shows the name and texture.
     */
    public GrandDailyDrawsResultReal(String prizeName, String prizeTexture, int prizeRarity) {
        ScreenRegistry.instance.register(this);
        this.prizeName = prizeName;
        this.prizeTexture = prizeTexture;
        this.prizeRarity = prizeRarity;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_daily_draws_result_real;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches on the root view
        view.setOnTouchListener((touchedView, event) -> true);
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        AppCompatTextView nameView = slot.findViewById(R.id.item_name);
        AppCompatImageView imageView = slot.findViewById(R.id.i_slot_image);

        nameView.setText(prizeName);
        ImageLoader.loadTexture(imageView, prizeTexture);

        // A checkedId of -1, the value for a cleared group, falls to default and resets the choice
        // to NONE.
        socialGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.social_discord:
                    currentSocial = SocialType.DISCORD; break;
                case R.id.social_vk:
                    currentSocial = SocialType.VK; break;
                case R.id.social_telegram:
                    currentSocial = SocialType.TELEGRAM; break;
                default:
                    currentSocial = SocialType.NONE; break;
            }
            // Every listed button is recolored on each change. The checked one gets the first
            // color and the others get the second.
            socialBtns.forEach(btn -> btn.setTextColor(checkedId == btn.getId() ? 0xff11101c : 0xfff1f1f1));
        });

        ViewUtils.attach(rootView);
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    /**
     * Close current dialog
     */
    @ClickHandler(value = R.id.dd_result_close, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        // The checks run in order, network first and then login. Each failure shows its own toast
        // and leaves the form open.
        if (currentSocial == SocialType.NONE) {
            ToastHelper.show(R.string.dd_select_social);
            return;
        }
        if (socialLogin.isEmpty()) {
            ToastHelper.show(R.string.dd_input_social);
            return;
        }
        // The form closes before the request is sent. The message carries the SocialType ordinal
        // and then the login, so the enum's order matters to the receiver.
        close();

        RpcMessage msg = new RpcMessage("dailyDraws_takeReward");
        msg.addInt(currentSocial.ordinal());
        msg.addString(socialLogin);
        NvEventQueueActivity.sendRPC(msg);
    }

    @OnTextChanged(R.id.dd_social_login)
    public void onInputLogin(CharSequence text, int i, int i1, int i2) {
        // Stores the field's full current text on every change and ignores the position and count
        // arguments. Emptying the field returns the login to "".
        socialLogin = text.toString().isEmpty() ? "" : text.toString();
    }
}
