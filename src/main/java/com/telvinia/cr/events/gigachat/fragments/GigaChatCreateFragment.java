/*
 * A fragment that takes the text typed into its id field and, on each button click, sends it as
 * the single value of a "gigachat_send" RPC message. The edit field is tagged for view binding,
 * and the click handler reads it only after onViewCreated has bound this fragment to its view.
 */
package com.telvinia.cr.events.gigachat.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

public class GigaChatCreateFragment extends Fragment {

    private ViewBinder binding;
    @BindView(R.id.giga_id)
    private AppCompatEditText gigaIdView;

    public GigaChatCreateFragment() {
        super(R.layout.grand_gigachat_create_fragment);
    }

    @ClickHandler(value = R.id.giga_create_giga_btn, cooldown = 1000, anim = R.anim.grand_click_anim)
    private void onCreateBtnClick(View view) {
        Editable text = gigaIdView.getText();
        // getText() may return null, in which case nothing is sent; an empty field still sends an
        // empty string.
        if (text != null) {
            RpcMessage message = new RpcMessage("gigachat_send");
            message.addValue(text.toString());
            NvEventQueueActivity.sendRPC(message);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same binder instance is released in onDestroyView, so the field must hold the one
        // created here.
        ViewBinder local = new ViewBinder();
        local.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = local;
    }
}
