/*
 * Shows the lottery rules screen, which displays an identifier and opens the rules link in an
 * external viewer. open() stores both values and then inflates the layout and runs init(), which
 * binds the views and shows the root. close() unbinds and hides the view again.
 */
package com.telvinia.cr.events.nat_lottery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandNationalLotteryRules implements Screen, Closeable {

    /**
     * The constructor overwrites this as well, so getInstance() returns the most recently created
     * object.
     */
    private static GrandNationalLotteryRules instance;

    private ViewBinder binding;

    @BindView(R.id.text_view_erid)
    private AppCompatTextView textERID;

    private View rootView;

    private String erid;
    private String rulesUrl;

    public GrandNationalLotteryRules() {
        // Each construction registers the object with the screen registry.
        ScreenRegistry.INSTANCE.register(this);

        instance = this;
    }

    public static GrandNationalLotteryRules getInstance() {
        if (instance == null) {
            instance = new GrandNationalLotteryRules();
        }

        return instance;
    }

    @ClickHandler(value = R.id.btn_back, anim = R.anim.btn_click, cooldown = 1000)
    private void onBackBtnClick(View v) {
        close();
    }

    @ClickHandler(value = R.id.btn_open_rules, anim = R.anim.btn_click, cooldown = 1000)
    private void onStartBtnClick(View v) {
        // Hands rulesUrl, as set by the last open(), to whatever activity handles ACTION_VIEW.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(rulesUrl));
        NvUtil.getInstance().getActivity().startActivity(i);
    }


    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_nloto_rules;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View inflatedView) {
        rootView = inflatedView;
        // swallow all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, inflatedView);
        this.binding = binding;

        // textERID exists only after bind(), so this line must stay below it.
        textERID.setText(erid);

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // binding is null if close() runs before any open().
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.hide(rootView);
    }

    /**
     * Values are stored before init() because init() shows erid and the click handler reads
     * rulesUrl.
     */
    public void open(String erid, String rulesUrl) {
        this.erid = erid;
        this.rulesUrl = rulesUrl;

        View inflatedView = ViewUtils.inflate(getLayoutId());
        init(inflatedView);
    }


}
