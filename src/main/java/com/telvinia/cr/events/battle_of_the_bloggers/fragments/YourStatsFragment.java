/*
 * Shows the player's team image, name and description, plus the team's subscriber count, the
 * player's count and the player's gain. When the view is created, the fragment registers on the
 * EventBus, binds its views and calls fetchStats, which records an analytics event. The values
 * arrive through the @Subscribe setData, which loads the image, sizes it from its width and fills
 * the texts. The bottom button opens the team selection view.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersTeamSelection;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import binder.ViewBinder;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import inject.BindView;

import click.ClickHandler;

import ui.ImageLoader;

import analytics.Analytics;

@RpcNamespace(namespace = "bloggersBattleStats")
public class YourStatsFragment extends Fragment {

    @BindView(R.id.botb_team_image)
    private AppCompatImageView teamImage;

    @BindView(R.id.botb_team_text_name)
    private AppCompatTextView teamNameView;

    @BindView(R.id.botb_team_descr)
    private AppCompatTextView teamDescrView;

    @BindView(R.id.botb_team_subscr)
    private AppCompatTextView teamSubscrView;

    @BindView(R.id.botb_your_subscr)
    private AppCompatTextView yourSubscrView;

    @BindView(R.id.botb_increase_subscr)
    private AppCompatTextView increaseSubscrView;

    private ViewBinder binding;

    public YourStatsFragment() {
        super(R.layout.grand_battle_of_the_bloggers_your_stats_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        // The bus registration is removed before the base class tears down the view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        fetchStats();
    }

    /**
     * Sets the height to the width divided by 4.5, with the cast truncating the result; a width of
     * 900 gives 200, and a width of 1000 gives 222.
     */
    private void updateTeamImageHeight() {
        ViewGroup.LayoutParams layoutParams = teamImage.getLayoutParams();
        layoutParams.height = (int) (teamImage.getWidth() / 4.5);
        teamImage.setLayoutParams(layoutParams);
    }

    private void fetchStats() {
        Analytics.track("bloggersBattle_getStatsData");
    }

    @ClickHandler(value = R.id.botb_your_team_btn, cooldown = 1000, anim = 2130771986)
    private void onBottomBtnClick(View view) {
        new GrandBattleOfTheBloggersTeamSelection();
    }

    @Subscribe
    private void setData(String teamImageUrl, String teamName, String teamDescr, int teamSubscribers, int yourSubscribers, int increaseSubscribers) {
        ImageLoader.load(teamImage, teamImageUrl);
        // Posted so it runs after the image view has been laid out, when getWidth returns the
        // measured width instead of 0.
        teamImage.post(this::updateTeamImageHeight);
        teamImage.requestLayout();

        teamNameView.setText(teamName);
        teamDescrView.setText(teamDescr);
        // The team and player counts go through NumberFormatter, while the gain is shown raw with
        // a leading plus, so 25 becomes "+25".
        teamSubscrView.setText(NumberFormatter.format(teamSubscribers));
        yourSubscrView.setText(NumberFormatter.format(yourSubscribers));
        increaseSubscrView.setText("+" + increaseSubscribers);
    }
}
