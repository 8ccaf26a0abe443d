/*
 * Shows the main quest browser with two categories, newbies and general line. Construction stores
 * a static instance, registers for RPC and with the screen manager, then `init` binds views,
 * builds adapters over the shared `quests` list and requests the current category. The native side
 * calls `addQuest` once per quest, then `complete(level)`. That selects the quest whose id equals
 * the level, fills the detail panel through `updateVisual` and scrolls to it. List taps come back
 * through the adapter callbacks `applySelectedId` and `applyAdapterSelection`. Take-reward and
 * video actions report `selectedId` back over RPC. The embedded player arrives asynchronously, so
 * `previewYouTubePlayer` stays null until its ready callback runs.
 */
package com.telvinia.cr.quests.main_quests;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.quests.daily_quests.GrandDailyQuests;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import ui.ViewUtils;
import com.telvinia.launcher.utils.YouTubeUtils;
import com.telvinia.launcher.views.CustomYouTubePlayerView;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.telvinia.launcher.views.LauncherCustomContainer;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import countdown.CountdownRunnable;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import inject.AnimRes;
import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;


import qq.DefaultPlayerUiController;

import registry.ScreenRegistry;

import questadapter.MapPointAdapter;
import questadapter.QuestsAdapter;

import questmodel.Quest;
import questmodel.QuestType;

import strings.StringResources;

import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.EventBus;

import screen.Closeable;
import screens.Screen;

import coins.CoinsFormatter;

@RpcNamespace(namespace = "mainQuests")
public class GrandMainQuests implements Screen, Closeable {

    /**
     * The most recently constructed screen, set in the constructor and never cleared here.
     */
    private static GrandMainQuests instance;
    private final List<Quest> quests = new ArrayList<>();
    private int selectedPos = RecyclerView.NO_POSITION;
    /**
     * -1 until the first `complete` call. It is compared against quest ids in `updateVisual` to
     * decide each quest's state.
     */
    private int level = -1;
    /**
     * -1 means nothing is selected, and `onTakeBtnClick` then sends nothing.
     */
    private int selectedId = -1;
    /**
     * Compared in `switchType` so that tapping the active category does not reload it.
     */
    private QuestType currentType = QuestType.FOR_NEWBIES;
    @BindView(R.id.header_title)
    private AppCompatTextView headerTitleView;
    @BindView(R.id.general_line)
    private AppCompatTextView generalLineBtn;
    @BindView(R.id.for_newbies)
    private AppCompatTextView forNewbiesBtn;
    @BindView(R.id.quests_recycler)
    private RecyclerView questsRecycler;
    @BindView(R.id.quest_info)
    private NestedScrollView questInfoView;
    @BindView(R.id.title)
    private AppCompatTextView titleView;
    @BindView(R.id.reward_exp)
    private AppCompatTextView rewardExpView;
    @BindView(R.id.reward_money)
    private AppCompatTextView rewardMoneyView;
    @BindView(R.id.desc)
    private AppCompatTextView descView;
    @BindView(R.id.progress_container)
    private LinearLayoutCompat progressContainer;
    @BindView(R.id.progress_text)
    private AppCompatTextView progressView;
    @BindView(R.id.progress_bar)
    private ProgressBar progressBarView;
    @BindView(R.id.help_container)
    private LinearLayoutCompat helpMsgContainer;
    @BindView(R.id.help_msg)
    private AppCompatTextView helpMsgView;
    @BindView(R.id.watch_video)
    private LauncherCustomContainer watchVideoBtn;
    @BindView(R.id.map_point_recycler)
    private RecyclerView mapPointsRecycler;
    @BindView(R.id.completed)
    private AppCompatTextView progressStateView;
    @BindView(R.id.skip_timer)
    public AppCompatTextView skipVideoText;
    /**
     * NOTE: TAKE REWARD BTN
     **/
    @BindView(R.id.take_reward)
    private LauncherCustomButton takeRewardBtn;

    @BindView(R.id.close_video)
    public AppCompatImageView closeVideoBtn;
    /**
     * NOTE: IN-APP VIDEO PREVIEW
     **/
    @BindView(R.id.preview_card_view)
    private MaterialCardView previewCardView;
    @BindView(R.id.preview_youtube_view)
    private CustomYouTubePlayerView previewYouTubeView;

    private QuestsAdapter questsAdapter;

    private MapPointAdapter mapPointAdapter;

    private ViewBinder binding;
    private View rootView;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    private YouTubePlayer previewYouTubePlayer;

    public GrandMainQuests() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));

        ViewUtils.applyGradient(headerTitleView, Color.WHITE, 0x66FFFFFF);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_main_quests;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;

        rootView.setOnTouchListener(GrandMainQuests::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        MapPointAdapter mapPointAdapter = new MapPointAdapter();
        ArrayList<String> points = new ArrayList<>();
        mapPointAdapter.points = points;
        this.mapPointAdapter = mapPointAdapter;

        // The adapter must exist before `getData` below, which notifies it.
        questsAdapter = new QuestsAdapter(quests, this::applySelectedId, this::applyAdapterSelection);

        mapPointsRecycler.setAdapter(mapPointAdapter);
        questsRecycler.setAdapter(questsAdapter);

        // Requests the default category. The detail panel stays hidden until `complete` picks a
        // quest.
        getData(currentType);
        questInfoView.setVisibility(View.GONE);

        initVideoPlayer();

        if (previewYouTubePlayer != null) previewYouTubePlayer.pause();
    }

    private void initVideoPlayer() {
        // `b` receives the player once it is ready. It installs the custom UI and stores the
        // player, which `playVideo` and `onCloseVideoBtnClick` later use.
        com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener youTubePlayerListener = new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                DefaultPlayerUiController playerUiController = new DefaultPlayerUiController(
                        previewYouTubeView,
                        youTubePlayer
                );
                previewYouTubeView.setCustomPlayerUi(playerUiController.rootView);
                previewYouTubePlayer = youTubePlayer;
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
                if (state == PlayerState.ENDED) {
                    youTubePlayer.seekTo(0f);
                }

                super.onStateChange(youTubePlayer, state);
            }
        };

        com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions.Builder options = new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions.Builder();
        options.controls(0); // hiding default video controls
        com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions playerOptions = options.build();

        previewYouTubeView.initPlayer(youTubePlayerListener, playerOptions);
    }

    public static GrandMainQuests getInstance() {
        return instance;
    }

    public int getLevel() {
        return level;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void getData(QuestType type) {
        quests.clear();
        questsAdapter.notifyDataSetChanged();
        RpcMessage message = new RpcMessage("mainQuests_getData");
        message.addInt(type.ordinal());
        NvEventQueueActivity.sendRPC(message);
    }

    @Subscribe
    public void addQuest(Quest quest) {
        // Appends without notifying. Rows show up when `complete` refreshes the adapter.
        quests.add(quest);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete(int level) {
        // Stored before the list is refreshed, because row and detail rendering compare quest ids
        // against it.
        this.level = level;
        questsAdapter.notifyDataSetChanged();
        if (quests.size() > 0) {
            // Picks the quest whose id equals the level. For example, with level=5 and ids 1 to
            // 10, quest 5 is shown, selected and highlighted.
            Quest mainQuest = quests.stream()
                    .filter(s -> s.id == level)
                    .findFirst()
                    .orElse(null);
            if (mainQuest != null) {
                updateVisual(mainQuest);
                selectedId = mainQuest.id;
                // Posted to the recycler so the scroll runs after the refresh above has been laid
                // out.
                questsRecycler.post(() -> scrollToQuestPosition(mainQuest));
                questsAdapter.selectedPosition = quests.indexOf(mainQuest);
                questsAdapter.notifyDataSetChanged();
                questInfoView.setVisibility(View.VISIBLE);
            } else questInfoView.setVisibility(View.GONE);

        } else questInfoView.setVisibility(View.GONE);
    }

    private void updateVisual(Quest quest) {
        // The map-point list is replaced by the quest's own list rather than copied into it.
        mapPointAdapter.points = quest.mapPoints;
        mapPointAdapter.questId = quest.id;
        mapPointAdapter.notifyDataSetChanged();
        // `helpMsg` and `videoUrl` are dereferenced directly, so quests must carry non-null
        // strings. An empty string hides the matching control.
        if (quest.helpMsg.equals(""))
            helpMsgContainer.setVisibility(View.GONE);
        else {
            helpMsgContainer.setVisibility(View.VISIBLE);
            helpMsgView.setText(CoinsFormatter.formatText(quest.helpMsg));
        }
        if (quest.videoUrl.equals("")) watchVideoBtn.setVisibility(View.GONE);
        else watchVideoBtn.setVisibility(View.VISIBLE);

        // A zero reward hides its line. Experience and money are shown independently.
        if (quest.exp == 0)
            rewardExpView.setVisibility(View.GONE);
        else {
            rewardExpView.setVisibility(View.VISIBLE);
            CoinsFormatter.appendAndSetText(new StringBuilder("+"), quest.exp, " EXP", rewardExpView);
        }
        if (quest.money == 0)
            rewardMoneyView.setVisibility(View.GONE);
        else {
            rewardMoneyView.setVisibility(View.VISIBLE);
            CoinsFormatter.setFormatted(quest.money, new StringBuilder(), " ", R.string.currency_0, rewardMoneyView);
        }

        // With level=5, a claimed quest 3 shows as completed with a dimmed button. An unclaimed
        // quest 3 shows take-reward with a full-opacity button. Quest 7 shows awaiting. Quest 5
        // takes the inner branch, where a progress bar such as 2/4 replaces the state text and the
        // button is dimmed even though it is unclaimed.
        if (level > quest.id && quest.isClaimed) {
            takeRewardBtn.setAlpha(0.25f);
            progressStateView.setText(R.string.quests_completed);
            progressStateView.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);

        } else {
            progressStateView.setText(StringResources.getString(!quest.isClaimed && level >= quest.id ? R.string.quests_take_reward : R.string.quests_awaiting));
            takeRewardBtn.setAlpha(!quest.isClaimed && level >= quest.id ? 1f : 0.25f);
            progressStateView.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);

            if (level == quest.id) {
                takeRewardBtn.setAlpha(0.25f);
                progressStateView.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
                progressBarView.setMax(quest.max);
                progressBarView.setProgress(quest.progress);
                CoinsFormatter.appendAndSetText(new StringBuilder().append(quest.progress).append("/"), quest.max, "", progressView);
            }
        }
        // The title turns green once progress reaches the maximum, whatever the claim state.
        if (quest.progress >= quest.max) titleView.setTextColor(0xFF27AE60);
        else titleView.setTextColor(Color.WHITE);
        titleView.setText(quest.title);
        descView.setText(CoinsFormatter.formatText(quest.desc));
    }

    /**
     * `takeReward` and `endVideo` differ only in the RPC name passed along with the quest id.
     */
    public void takeReward(int questId) {
        analytics.Analytics.trackEvent(questId, "mainQuests_takeReward");
    }

    public void endVideo(int questId) {
        analytics.Analytics.trackEvent(questId, "mainQuests_endVideo");
    }

    /**
     * Button styling is reapplied on every tap. Data is reloaded only when the category actually
     * changes, for example when moving from newbies to general line.
     */
    private void switchType(QuestType type) {
        if (type == QuestType.GENERAL_LINE) {
            forNewbiesBtn.setBackgroundResource(R.drawable.ic_quest_type_unselected_path);
            forNewbiesBtn.setTextColor(0x80FFFFFF);

            generalLineBtn.setBackgroundResource(R.drawable.ic_quest_type_selected_path);
            generalLineBtn.setTextColor(0xFF201E25);
        } else {
            generalLineBtn.setBackgroundResource(R.drawable.ic_quest_type_unselected_path);
            generalLineBtn.setTextColor(0x80FFFFFF);

            forNewbiesBtn.setBackgroundResource(R.drawable.ic_quest_type_selected_path);
            forNewbiesBtn.setTextColor(0xFF201E25);
        }

        if (type == currentType) return;
        currentType = type;
        getData(type);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(cooldown = 1000, value = R.id.back_btn)
    public void onBackBtnClick(View view) {
        // Does the same as `close`: tears down bindings and the player without opening another
        // screen.
        onDestroy();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (binding != null) binding.unbind();
        // The player is released before the root view is unbound.
        previewYouTubeView.release();

        ViewUtils.unbind(rootView);
    }

    /**
     * NOTE: VIDEO
     **/

    private void playVideoFor(final Quest quest) {
        playVideo(quest.videoUrl);
    }

    private void playVideo(String url) {
        // A null id means the URL was not recognised, and then nothing plays.
        String id = YouTubeUtils.extractId(url);
        if (id != null) {
            if (previewYouTubePlayer == null) {
                // The player is not ready yet, so a callback is handed to the view that calls
                // `g(id, 0f)` on the player it supplies.
                previewYouTubeView.getYouTubePlayerWhenReady(
                        youTubePlayer -> youTubePlayer
                                .loadVideo(id, 0f)
                );
            } else {
                try {
                    previewYouTubePlayer.loadVideo(id, 0f);
                } catch (Exception e) {
                    // A load failure is recorded together with the offending URL, then logged. It
                    // is not rethrown, so the screen stays open.
                    Analytics.logValue(url, "videoUrl");
                    Analytics.logException("YouTubePlayer", e, false);
                    e.printStackTrace();
                }
            }
        }
    }

    private void endVideoFor(final Quest quest) {
        endVideo(quest.id);
    }

    @ClickHandler(cooldown = 1000, value = {R.id.for_newbies, R.id.general_line})
    public void onChangeTypeClick(View view) {
        // Any view other than the general-line button selects newbies.
        QuestType type = view.getId() == R.id.general_line ? QuestType.GENERAL_LINE : QuestType.FOR_NEWBIES;
        switchType(type);
    }

    @ClickHandler(cooldown = 1000, value = R.id.daily_btn)
    public void onDailyBtnClick(View view) {
        // This screen is torn down first. The daily screen registers itself in its own
        // constructor, so no reference to it is kept.
        onDestroy();
        new GrandDailyQuests();
    }

    @ClickHandler(cooldown = 1000, value = R.id.take_reward)
    public void onTakeBtnClick(View v) {
        v.startAnimation(btnClickAnim);
        // The click animation plays even when nothing is selected. The RPC is sent only for a real
        // selection.
        if (selectedId == -1) return;
        takeReward(selectedId);
    }

    @ClickHandler(cooldown = 1000, value = R.id.watch_video)
    public void onWatchBtnClick(View v) {
        v.startAnimation(btnClickAnim);
        previewCardView.setVisibility(View.VISIBLE);
        skipVideoText.setVisibility(View.VISIBLE);

        // The count starts at 20 and drops by one each second with no initial delay, so the first
        // tick already sees 19. Each tick hands the value and the task to `CountdownRunnable` on
        // the UI thread, because the timer thread must not touch views.
        final AtomicInteger timerValue = new AtomicInteger(20);
        Timer timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                timerValue.getAndDecrement();
                NvUtil.getInstance().getActivity().runOnUiThread(new CountdownRunnable(7, this, timerValue));
            }
        }, 0L, 1000L);

        // The card opens even if no quest matches `selectedId`, but then no video is loaded.
        quests.stream().filter(this::matchesSelectedId)
                .findFirst()
                .ifPresent(this::playVideoFor);
    }

    @ClickHandler(cooldown = 1000, value = R.id.close_video)
    public void onCloseVideoBtnClick(View v) {
        v.startAnimation(btnClickAnim);
        // The player may still be null if it never became ready, so pausing is skipped.
        if (previewYouTubePlayer != null) {
            previewYouTubePlayer.pause();
        }
        previewCardView.setVisibility(View.GONE);
        closeVideoBtn.setVisibility(View.GONE);
        // Reports the end of the video for the selected quest only.
        quests.stream().filter(this::matchesSelectedId)
                .findFirst()
                .ifPresent(this::endVideoFor);
    }

    private static boolean questIdMatches(int targetId, Quest candidate) {
        return candidate.id == targetId;
    }

    /**
     * Returning true consumes every touch, so input does not reach whatever lies behind this
     * screen.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private boolean matchesSelectedId(Quest candidate) {
        return candidate.id == selectedId;
    }

    private void applySelectedId(int id) {
        // A repeat tap on the selected quest is ignored. Otherwise the detail panel is redrawn for
        // the new id.
        if (selectedId == id) return;
        selectedId = id;

        quests.stream()
                .filter(q -> questIdMatches(id, q))
                .findFirst()
                .ifPresent(this::updateVisual);
    }

    private void applyAdapterSelection(int pos) {
        // Only the highlight position is changed. The whole list is redrawn so the previous row
        // loses its highlight.
        questsAdapter.selectedPosition = pos;
        questsAdapter.notifyDataSetChanged();
    }

    private void scrollToQuestPosition(Quest quest) {
        // The position comes from the list index. The quest must still be in `quests`, or the
        // index is -1.
        int pos = quests.indexOf(quest);
        questsRecycler.scrollToPosition(pos);
    }

}
