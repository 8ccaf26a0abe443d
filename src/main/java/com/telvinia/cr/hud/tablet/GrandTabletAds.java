/*
 * Screen for writing a tablet ad. init binds the annotated views and marks the ADS section as
 * shown in GrandTablet. The send handler checks the text length, sends the text as an RPC and
 * closes the section. The price label is filled by setPrice, which is marked @Subscribe under the
 * tabletAds namespace.
 */
package com.telvinia.cr.hud.tablet;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.tablet.GrandTablet.Section;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import strings.StringResources;

@RpcNamespace(namespace = "tabletAds")
public class GrandTabletAds implements Screen {

    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.ads_text)
    private AppCompatEditText textView;

    @BindView(R.id.tablet_ads_price)
    private AppCompatTextView priceView;

    @Override
    public int getLayoutId() {
        return R.layout.tablet_ads;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // The binder fills the @BindView fields from view and is kept so onDestroy can unbind it;
        // the null check there covers a destroy with no earlier init.
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        GrandTablet.show(Section.ADS);
    }

    @Override
    public void onDestroy() {
        if(binding != null) binding.unbind();
    }

    @Subscribe
    public void setPrice(int price){
        // The currency suffix follows a space, so a price of 500 shows as 500, a space, then the
        // currency string.
        priceView.setText(price + " " + StringResources.get(R.string.currency_0));
    }

    @ClickHandler(value = R.id.ads_back_btn, cooldown = 1000)
    public void onBackBtnClick(View v) {
        GrandTablet.instance.hide(Section.ADS);
    }

    @ClickHandler(value = R.id.tablet_ads_send_btn, cooldown = 1000)
    public void onSendBtnClick(View v){
        // getText can return null on an EditText, so null counts as empty text, which then fails
        // the length check below.
        String text = textView.getText() != null ? textView.getText().toString() : "";
        // Text shorter than three characters, e.g. "hi", shows the error toast and leaves the
        // section open without sending.
        if(text.length() < 3){
            ToastHelper.show(R.string.tablet_ads_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        RpcMessage message = new RpcMessage();
        // The first string is the command name and the second is the ad text; the order of these
        // two put calls is the payload order.
        message.putString("tablet_sendAd");
        message.putString(text);
        NvEventQueueActivity.sendRPC(message);
        // The section is hidden right after sending, without waiting for any reply.
        GrandTablet.instance.hide(Section.ADS);
    }
}
