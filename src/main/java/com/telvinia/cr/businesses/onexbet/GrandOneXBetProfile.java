/*
 * Shows the player's betting statistics and bet history. init clears the history, binds the views,
 * attaches an adapter over the shared items list and sends oneXBetProfile_getData. The @Subscribe
 * methods in the oneXBetProfile namespace take the replies: setData fills the counters, addItem
 * appends history rows, and complete hides the spinner and redraws the list. The close button
 * unbinds the views and asks the controller to close the PROFILE section.
 */
package com.telvinia.cr.businesses.onexbet;

import strings.StringResources;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.businesses.onexbet.adapters.GrandOneXBetProfileAdapter;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import xbet.ProfileItem;

import ui.ViewUtils;

@RpcNamespace(namespace = "oneXBetProfile")
public class GrandOneXBetProfile implements Screen {
    private GrandOneXBetProfileAdapter adapter;
    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;
    @BindView(R.id.xbet_logo)
    public AppCompatImageView logoView;
    @BindView(R.id.xbet_profile_all_bets)
    public AppCompatTextView allBetsView;
    @BindView(R.id.xbet_profile_win_rate)
    public AppCompatTextView winRateView;
    @BindView(R.id.xbet_profile_win_count)
    public AppCompatTextView winCountView;
    @BindView(R.id.xbet_profile_win_sum)
    public AppCompatTextView winSumView;
    @BindView(R.id.xbet_profile_lose_count)
    public AppCompatTextView loseCountView;
    @BindView(R.id.xbet_profile_lose_sum)
    public AppCompatTextView loseSumView;
    @BindView(R.id.xbet_scroll_table_layout)
    public RecyclerView recyclerView;
    @BindView(R.id.xbet_title)
    public AppCompatTextView titleView;
    @BindView(R.id.xbet_progress)
    public ProgressBar loadingView;

    private ViewBinder binding;
    private View rootView;
    /**
     * The adapter is built over this same list, so rows appended by addItem reach it without being
     * copied.
     */
    private final List<ProfileItem> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.xbet_profile;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;

        // Clearing drops any rows left from an earlier opening before the adapter is built over
        // the list.
        items.clear();

        final var binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        binding = binder;

        adapter = new GrandOneXBetProfileAdapter(items);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(StringResources.get(R.string.onex_profile_title));

        recyclerView.setAdapter(adapter);

        // The request goes out only after the adapter is attached, so rows that arrive land in the
        // list it displays.
        var message = new RpcMessage();
        message.setMethod("oneXBetProfile_getData");
        NvEventQueueActivity.sendRPC(message);

        ViewUtils.setup(this.rootView);
    }

    @Subscribe
    public void setData(int balance, int winRate, int winCount, int winSum, int loseCount, int loseSum) {
        // The first argument, named balance, is what fills the all-bets view.
        allBetsView.setText(String.valueOf(balance));
        winRateView.setText(winRate + "%");
        winCountView.setText(String.valueOf(winCount));
        winSumView.setText(winSum + " " + StringResources.get(R.string.currency_0));
        loseCountView.setText(String.valueOf(loseCount));
        loseSumView.setText(loseSum + " " + StringResources.get(R.string.currency_0));
    }

    @Subscribe
    public void addItem(String name, int logo, int id, int coeff, String date) {
        // The arguments are passed to ProfileItem in a different order: logo, id, coeff, name,
        // date.
        items.add(new ProfileItem(logo, id, coeff, name, date));
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        loadingView.setVisibility(View.GONE);
        // The adapter is notified only here, so rows added before complete stay undrawn until it
        // is called.
        adapter.notifyDataSetChanged();
    }

    @ClickHandler(cooldown = 1000, value = R.id.xbet_close_btn)
    public void onCloseBtnClick(View v) {
        v.startAnimation(btnClickAnim);

        onDestroy();

        // The views are unbound before the controller closes the section.
        GrandOneXBet.controller.closeSection(GrandOneXBet.MenuSection.PROFILE);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }
}
