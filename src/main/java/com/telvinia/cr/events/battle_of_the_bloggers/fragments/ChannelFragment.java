/*
 * Renders the channel screen of the bloggers-battle event. It shows four team columns with
 * subscriber counts, a task progress bar with reward markers at 30, 70 and 100, three prize cards
 * and three action buttons (raid, stream, integration). onViewCreated binds the annotated views,
 * registers with the EventBus, hides the active buttons and prize cards, and measures the column
 * height. The subscribed setData then pushes each payload through loadTeamN, updateTask,
 * updatePrizes and updateButtons, which only rewrite views. Marker clicks toggle the prize cards,
 * clicks on active buttons create the matching confirm view, and onDestroyView undoes the
 * registration and binding.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersIntegrationConfirm;
import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersRaidConfirm;
import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersStreamConfirm;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import model.BloggerTeam;
import model.ButtonState;
import com.telvinia.cr.events.battle_of_the_bloggers.models.Prize;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import strings.StringResources;

import ui.ImageLoader;
import utils.TimeFormatter;

@RpcNamespace(namespace = "bloggersBattleBloggers")
public class ChannelFragment extends Fragment {
    @BindView(R.id.taskName)
    private AppCompatTextView taskName;

    @BindView(R.id.team0_icon)
    private AppCompatImageView team0Icon;
    @BindView(R.id.team0_name)
    private AppCompatTextView team0Name;
    @BindView(R.id.team0_subscribers)
    private AppCompatTextView team0Subscribers;

    @BindView(R.id.team1_icon)
    private AppCompatImageView team1Icon;
    @BindView(R.id.team1_name)
    private AppCompatTextView team1Name;
    @BindView(R.id.team1_subscribers)
    private AppCompatTextView team1Subscribers;

    @BindView(R.id.team2_icon)
    private AppCompatImageView team2Icon;
    @BindView(R.id.team2_name)
    private AppCompatTextView team2Name;
    @BindView(R.id.team2_subscribers)
    private AppCompatTextView team2Subscribers;

    @BindView(R.id.team3_icon)
    private AppCompatImageView team3Icon;
    @BindView(R.id.team3_name)
    private AppCompatTextView team3Name;
    @BindView(R.id.team3_subscribers)
    private AppCompatTextView team3Subscribers;

    @BindView(R.id.progress)
    private ZzHorizontalProgressBar progressBar;

    @BindView(R.id.reward100)
    private AppCompatImageView reward100;
    @BindView(R.id.reward70)
    private AppCompatImageView reward70;
    @BindView(R.id.reward30)
    private AppCompatImageView reward30;

    @BindView(R.id.rewardViewContainer0)
    private MaterialCardView rewardViewContainer0;
    @BindView(R.id.i_slot_image0)
    private AppCompatImageView rewardImage0;
    @BindView(R.id.item_rarity0)
    private View rewardRarity0;
    @BindView(R.id.reward_item_name0)
    private AppCompatTextView rewardName0;

    @BindView(R.id.rewardViewContainer1)
    private MaterialCardView rewardViewContainer1;
    @BindView(R.id.i_slot_image1)
    private AppCompatImageView rewardImage1;
    @BindView(R.id.item_rarity1)
    private View rewardRarity1;
    @BindView(R.id.reward_item_name1)
    private AppCompatTextView rewardName1;

    @BindView(R.id.rewardViewContainer2)
    private MaterialCardView rewardViewContainer2;
    @BindView(R.id.i_slot_image2)
    private AppCompatImageView rewardImage2;
    @BindView(R.id.item_rarity2)
    private View rewardRarity2;
    @BindView(R.id.reward_item_name2)
    private AppCompatTextView rewardName2;

    @BindView(R.id.stream_inactive_button)
    private MaterialCardView streamInactiveButton;
    @BindView(R.id.stream_active_button)
    private MaterialCardView streamActiveButton;
    @BindView(R.id.stream_subscribers)
    private AppCompatTextView streamSubscribers;

    @BindView(R.id.raid_inactive_button)
    private MaterialCardView raidInactiveButton;
    @BindView(R.id.raid_active_button)
    private MaterialCardView raidActiveButton;
    @BindView(R.id.raid_timer)
    private AppCompatTextView raidTimer;

    @BindView(R.id.integration_inactive_button)
    private MaterialCardView integrationInactiveButton;
    @BindView(R.id.integration_active_button)
    private MaterialCardView integrationActiveButton;
    @BindView(R.id.integration_subscribers)
    private AppCompatTextView integrationSubscribers;

    // Столбцы заполнения по подписчикам команд
    @BindView(R.id.fill_view0)
    private View fillView0;
    @BindView(R.id.fill_view1)
    private View fillView1;
    @BindView(R.id.fill_view2)
    private View fillView2;
    @BindView(R.id.fill_view3)
    private View fillView3;
    /**
     * Pixel height that stands for a full team column (100 000 000 subscribers). The default of 20
     * is used only until onViewCreated replaces it with the _70sdp dimension, so columns sized
     * before then come out very short.
     */
    int containerHeight = 20;
    /**
     * Created and bound in onViewCreated and unbound in onDestroyView; the null check there covers
     * a view that was destroyed before it was ever bound.
     */
    private ViewBinder binding;

    public ChannelFragment() {
        super(R.layout.grand_battle_of_the_bloggers_channel_fragment);
    }

    /**
     * Bound only to the active integration card, so the inactive card shown while subscribers are
     * short or a timer runs gets no click from this handler.
     */
    @ClickHandler(
            value = R.id.integration_active_button,
            anim = 2130771986,
            cooldown = 1000
    )
    private void integrationClick(View obj) {
        Log.d("ChannelFragment", "Integration button clicked");
        new GrandBattleOfTheBloggersIntegrationConfirm();
    }

    /**
     * Fills column 0 from one team entry: icon, name, formatted subscriber count and the fill
     * height. loadTeam1 to loadTeam3 do the same for their own views, and setData pairs list index
     * N with loadTeamN.
     */
    private void loadTeam0(BloggerTeam team) {
        ImageLoader.load(team0Icon, team.teamTexture);
        team0Name.setText(team.teamName);
        team0Subscribers.setText(NumberFormatter.format(team.teamSubs));
        updateVerticalProgress(team.teamSubs,fillView0);
    }

    private void loadTeam1(BloggerTeam team) {
        ImageLoader.load(team1Icon, team.teamTexture);
        team1Name.setText(team.teamName);
        team1Subscribers.setText(NumberFormatter.format(team.teamSubs));
        updateVerticalProgress(team.teamSubs,fillView1);
    }

    private void loadTeam2(BloggerTeam team) {
        ImageLoader.load(team2Icon, team.teamTexture);
        team2Name.setText(team.teamName);
        team2Subscribers.setText(NumberFormatter.format(team.teamSubs));
        updateVerticalProgress(team.teamSubs,fillView2);
    }

    private void loadTeam3(BloggerTeam team) {
        ImageLoader.load(team3Icon, team.teamTexture);
        team3Name.setText(team.teamName);
        team3Subscribers.setText(NumberFormatter.format(team.teamSubs));
        updateVerticalProgress(team.teamSubs,fillView3);
    }

    /**
     * The three reward markers share one handler; view.getId() selects which prize card to toggle.
     */
    @ClickHandler(
            value = {
                    R.id.reward100,
                    R.id.reward70,
                    R.id.reward30
            },
            anim = 2130771986, // анимация нажатия кнопки
            cooldown = 250 // задержка между нажатиями
    )
    private void onAwardClick(View view) {
        // reward100 maps to card 2, reward70 to card 1 and reward30 to card 0, matching the prize
        // list order used by updatePrizes. Opening a card hides the other two, so at most one card
        // is visible; tapping the open marker again hides it and leaves none shown.
        switch (view.getId()) {
            case R.id.reward100:
                if (rewardViewContainer2.getVisibility() == View.VISIBLE) {
                    rewardViewContainer2.setVisibility(View.INVISIBLE);
                } else {
                    rewardViewContainer2.setVisibility(View.VISIBLE);
                    rewardViewContainer0.setVisibility(View.INVISIBLE);
                    rewardViewContainer1.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.reward70:
                if (rewardViewContainer1.getVisibility() == View.VISIBLE) {
                    rewardViewContainer1.setVisibility(View.INVISIBLE);
                } else {
                    rewardViewContainer1.setVisibility(View.VISIBLE);
                    rewardViewContainer0.setVisibility(View.INVISIBLE);
                    rewardViewContainer2.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.reward30:
                if (rewardViewContainer0.getVisibility() == View.VISIBLE) {
                    rewardViewContainer0.setVisibility(View.INVISIBLE);
                } else {
                    rewardViewContainer0.setVisibility(View.VISIBLE);
                    rewardViewContainer1.setVisibility(View.INVISIBLE);
                    rewardViewContainer2.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @ClickHandler(
            value = R.id.raid_active_button,
            anim = 2130771986,
            cooldown = 1000
    )
    private void raidClick(View obj) {
        Log.d("ChannelFragment", "raid button clicked");
        new GrandBattleOfTheBloggersRaidConfirm();
    }

    /**
     * Supplies empty creation extras instead of the fragment's default ones for any view model
     * created through this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Receives one full snapshot of the channel and applies it only when the list sizes match the
     * fixed view slots. A payload of the wrong shape is dropped silently rather than partly
     * filling views out of range.
     */
    @Subscribe
    private void setData(List<BloggerTeam> team, String taskName, int progress, List<Prize> prizes, List<ButtonState> buttons) {
        Log.d("ChannelFragment", "setData called with task: " + taskName + ", progressPercent: " + progress);

        // Exactly four teams are needed because loadTeam0 to loadTeam3 read indexes 0 to 3. With
        // any other count nothing is updated, including the task and prizes.
        if (team.size() == 4) {
            loadTeam0(team.get(0));
            loadTeam1(team.get(1));
            loadTeam2(team.get(2));
            loadTeam3(team.get(3));

            updateTask(taskName, progress);
            // The prize and button checks are nested, so buttons refresh only when there are also
            // four teams and three prizes. Four teams, three prizes and two buttons update
            // everything except the buttons.
            if (prizes.size() == 3) {
                updatePrizes(prizes);
                if (buttons.size() == 3) {
                    updateButtons(buttons);
                }
            }
        }
    }

    @ClickHandler(
            value = R.id.stream_active_button,///стрим
            anim = 2130771986,
            cooldown = 1000
    )
    private void streamClick(View obj) {
        Log.d("ChannelFragment", "stream button clicked");
        new GrandBattleOfTheBloggersStreamConfirm();
    }

    /**
     * Dispatches each state by btnId: 0 is raid, 1 is stream and 2 is integration. Any other id is
     * ignored, and a repeated id lets the later entry win. Status 2 shows the clickable active
     * card; any other status shows the inactive card with a caption.
     */
    private void updateButtons(List<ButtonState> buttons){
        for(ButtonState button : buttons){
            switch (button.btnId){
                case 0://рейд
                    // Only status 2 reveals the active card, which is the only one with a click
                    // handler. The inactive card is set to GONE so the two never show together.
                    if(button.btnStatus == 2)   {
                        raidActiveButton.setVisibility(View.VISIBLE);
                        raidInactiveButton.setVisibility(View.GONE);
                    }else {
                        raidActiveButton.setVisibility(View.GONE);
                        // Status 0 shows progress toward a subscriber requirement and status 1 a
                        // countdown. Any other value leaves the previous caption text in place
                        // while still showing the inactive card.
                        switch(button.btnStatus){
                            case 0:
                                // The pair is joined into one string before formatting. For
                                // example, btnSubs 1500 and btnRequiredSubs 3000 pass "1500/3000"
                                // into the botb_subscribers resource.
                                raidTimer.setText(StringResources.getString(R.string.botb_subscribers,button.btnSubs +"/"+ button.btnRequiredSubs));
                                break;
                            case 1:
                                raidTimer.setText(TimeFormatter.format(button.btnTimeToStart));
                                break;
                        }
                        raidInactiveButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1://стрим
                    if(button.btnStatus == 2)   {
                        streamActiveButton.setVisibility(View.VISIBLE);
                        streamInactiveButton.setVisibility(View.GONE);
                    }else {
                        streamActiveButton.setVisibility(View.GONE);
                        switch(button.btnStatus){
                            case 0:
                                streamSubscribers.setText(StringResources.getString(R.string.botb_subscribers,button.btnSubs +"/"+ button.btnRequiredSubs));
                                break;
                            case 1:
                                streamSubscribers.setText(TimeFormatter.format(button.btnTimeToStart));
                                break;
                        }
                        streamInactiveButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://интеграция
                    if(button.btnStatus == 2)   {
                        integrationActiveButton.setVisibility(View.VISIBLE);
                        integrationInactiveButton.setVisibility(View.GONE);
                    }else {
                        integrationActiveButton.setVisibility(View.GONE);
                        switch(button.btnStatus){
                            case 0:
                                integrationSubscribers.setText(StringResources.getString(R.string.botb_subscribers,button.btnSubs +"/"+ button.btnRequiredSubs));
                                break;
                            case 1:
                                integrationSubscribers.setText(TimeFormatter.format(button.btnTimeToStart));
                                break;
                        }
                        integrationInactiveButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Writes name, rarity colour and image for prizes 0, 1 and 2 into cards 0, 1 and 2. setData
     * guarantees exactly three entries before calling it.
     */
    private void updatePrizes(List<Prize> prizes){
        rewardName0.setText(prizes.get(0).prizeName);
        // A rarity inside the bounds of GrandCraft.rarityColors is treated as a palette index. For
        // example, rarity 1 tints with rarityColors[1]; the lower-bound check keeps negative
        // values from indexing the array.
        if(prizes.get(0).prizeRarity < GrandCraft.rarityColors.length && prizes.get(0).prizeRarity >= 0)   {
            rewardRarity0.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[prizes.get(0).prizeRarity]));
        }else{
            // Out-of-range values are used directly as a colour int. A large value or a negative
            // one, which covers every colour whose alpha byte is 0x80 or above, therefore becomes
            // the tint itself.
            rewardRarity0.setBackgroundTintList(ColorStateList.valueOf(prizes.get(0).prizeRarity));
        }
        ImageLoader.loadImage(rewardImage0, prizes.get(0).prizeTexture);

        rewardName1.setText(prizes.get(1).prizeName);
        if(prizes.get(1).prizeRarity < GrandCraft.rarityColors.length && prizes.get(1).prizeRarity >= 0)   {
            rewardRarity1.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[prizes.get(1).prizeRarity]));
        }else{
            rewardRarity1.setBackgroundTintList(ColorStateList.valueOf(prizes.get(1).prizeRarity));
        }
        ImageLoader.loadImage(rewardImage1, prizes.get(1).prizeTexture);

        rewardName2.setText(prizes.get(2).prizeName);
        if(prizes.get(2).prizeRarity < GrandCraft.rarityColors.length && prizes.get(2).prizeRarity >= 0)   {
            rewardRarity2.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[prizes.get(2).prizeRarity]));
        }else{
            rewardRarity2.setBackgroundTintList(ColorStateList.valueOf(prizes.get(2).prizeRarity));
        }
        ImageLoader.loadImage(rewardImage2, prizes.get(2).prizeTexture);

    }

    /**
     * Progress is read as a percentage, since the bar max is fixed at 100.
     */
    private void updateTask(String name, int progress) {
        taskName.setText(name);
        // Each threshold is tested on its own. For example, progress 75 switches the 30 and 70
        // markers to the completed image but leaves the 100 marker as it was. Markers already
        // completed are not switched back here when progress is lower.
        if (progress >= 30)
            reward30.setImageResource(R.drawable.botb_task_completed);

        if (progress >= 70)
            reward70.setImageResource(R.drawable.botb_task_completed);

        if (progress >= 100)
            reward100.setImageResource(R.drawable.botb_task_completed);

        // The max is set before the progress so the value is applied against a 0–100 scale.
        progressBar.setMax(100);
        progressBar.setProgress(progress);
    }

    // Уровень заполнения столбца команды
    private void updateVerticalProgress(int value, View view) {
        // Guards against calls after the fragment has detached, where resources and layout params
        // are no longer meaningful.
        if (!isAdded()) return; // Фрагмент не прикреплён

        // Доля от 100 000 000 подписчиков
        float percentage = value / 100_000_000f;
        // Height scales linearly with subscribers. For example, 25 000 000 subscribers with a
        // containerHeight of 140 px gives 0.25 × 140 = 35 px. Counts above 100 000 000 give a
        // height larger than the container.
        float newHeightPx = percentage * containerHeight;
        // Задаем высоту
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast truncates, so 35.9 px becomes 35 px. Anything under one pixel becomes 0.
        params.height = (int) newHeightPx;
        view.setLayoutParams(params);
    }

    /**
     * Unregisters from the EventBus so setData stops arriving once the bound views are gone, then
     * releases the bindings.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        if (binding != null) binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = new ViewBinder();
        // Binding runs before EventBus registration, so every @BindView field is set before a
        // subscribed setData can be delivered.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        EventBus.getInstance().register(this);

        // Starting state: only the inactive action cards are visible until updateButtons reports
        // status 2. All prize cards are hidden (but keep their space) until a reward marker is
        // tapped.
        raidActiveButton.setVisibility(View.GONE);
        streamActiveButton.setVisibility(View.GONE);
        integrationActiveButton.setVisibility(View.GONE);
        rewardViewContainer0.setVisibility(View.INVISIBLE);
        rewardViewContainer1.setVisibility(View.INVISIBLE);
        rewardViewContainer2.setVisibility(View.INVISIBLE);

        // Replaces the placeholder column height with the real pixel size. Only setData calls that
        // run after this point scale columns against it.
        containerHeight = getResources().getDimensionPixelSize(R.dimen._70sdp);

        // Emits the bloggersBattle_getBloggersData event last, after views are bound, defaults set
        // and the column height known.
        analytics.Analytics.track("bloggersBattle_getBloggersData");
    }

}
