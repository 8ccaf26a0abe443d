/*
 * Drives the main quests screen: it shows a list of quests of one type and a detail panel for the
 * selected quest with rewards, progress, help text and an optional video preview. Construction
 * registers the object on the EventBus and ScreenRegistry, inflates and binds the layout, then
 * requests quests of currentType through getData. Quests come back one at a time through addQuest,
 * and complete(level) then picks the quest whose id equals level and shows it. The list,
 * selectedId and level are shared between the subscribed methods, the adapter callbacks and the
 * click handlers, and updateVisual reads all of them to decide what the panel shows.
 */
package com.telvinia.cr.quests.main_quests

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.p_2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.telvinia.cr.quests.daily_quests.GrandDailyQuests
import com.telvinia.launcher.R
import com.telvinia.launcher.utils.Analytics
import ui.ViewUtils
import com.telvinia.launcher.views.CustomYouTubePlayerView
import com.telvinia.launcher.views.LauncherCustomButton
import com.telvinia.launcher.views.LauncherCustomContainer
import com.nvidia.devtech.NvEventQueueActivity
import com.nvidia.devtech.NvUtil
import click.ClickHandler
import registry.ScreenRegistry
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import playerlisteners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import qq.DefaultPlayerUiController
import questadapter.MapPointAdapter
import questadapter.QuestsAdapter
import questmodel.Quest
import questmodel.QuestType
import rpc.EventBus
import rpc.Subscribe
import rpc.RpcNamespace
import rpc.RpcMessage
import screens.Screen
import screen.Closeable
import strings.StringResources
import coins.CoinsFormatter
import uihelpers.TakeRewardTask
import videoid.VideoIdParser
import binder.ViewBinder
import inject.AnimRes
import inject.BindView
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

/**
 * The subscribed methods complete, addQuest and close are reached through the EventBus
 * registration in init, and the outgoing RPC names here carry the same mainQuests_ prefix.
 */
@RpcNamespace(namespace = "mainQuests")
class GrandMainQuests : Screen, Closeable {

    @BindView(R.id.close_video)
    lateinit var closeVideoBtn: AppCompatImageView

    @BindView(R.id.skip_timer)
    lateinit var skipVideoText: AppCompatTextView

    @BindView(R.id.reward_exp)
    private lateinit var rewardExpView: AppCompatTextView
    @BindView(R.id.reward_money)
    private lateinit var rewardMoneyView: AppCompatTextView
    @BindView(R.id.progress_bar)
    private lateinit var progressBarView: ProgressBar
    @BindView(R.id.progress_text)
    private lateinit var progressView: AppCompatTextView
    @BindView(R.id.completed)
    private lateinit var progressStateView: AppCompatTextView
    @BindView(R.id.progress_container)
    private lateinit var progressContainer: LinearLayoutCompat
    @BindView(R.id.general_line)
    private lateinit var generalLineBtn: AppCompatTextView
    @BindView(R.id.for_newbies)
    private lateinit var forNewbiesBtn: AppCompatTextView
    @BindView(R.id.quest_info)
    private lateinit var questInfoView: NestedScrollView
    @BindView(R.id.title)
    private lateinit var titleView : AppCompatTextView
    @BindView(R.id.desc)
    private lateinit var descView : AppCompatTextView
    @BindView(R.id.take_reward)
    private lateinit var takeRewardBtn: LauncherCustomButton
    @BindView(R.id.preview_card_view)
    private lateinit var previewCardView: MaterialCardView
    @BindView(R.id.preview_youtube_view)
    private lateinit var previewYouTubeView: CustomYouTubePlayerView
    @BindView(R.id.watch_video)
    private lateinit var watchVideoBtn: LauncherCustomContainer
    @BindView(R.id.header_title)
    private lateinit var headerTitleView: AppCompatTextView
    @BindView(R.id.quests_recycler)
    private lateinit var questsRecycler: RecyclerView
    @BindView(R.id.map_point_recycler)
    private lateinit var mapPointsRecycler: RecyclerView
    @BindView(R.id.help_msg)
    private lateinit var helpMsgView: AppCompatTextView
    @BindView(R.id.help_container)
    private lateinit var helpMsgContainer: LinearLayoutCompat

    private lateinit var mapPointAdapter : MapPointAdapter
    private lateinit var questsAdapter: QuestsAdapter

    private var selectedPos = -1
    /**
     * A value of -1 means no quest is selected, and onTakeBtnClick returns early in that case; the
     * quests adapter's id callback and complete set it.
     */
    private var selectedId = -1
    /**
     * This list is passed to QuestsAdapter. getData and complete call notifyDataSetChanged after
     * changing state, but addQuest does not, so appended quests show once complete refreshes the
     * adapter.
     */
    private val quests: ArrayList<Quest> = ArrayList()

    @AnimRes(R.anim.btn_click)
    private var btnClickAnim: Animation? = null

    companion object{
        /**
         * The init block sets this to the most recently constructed screen, and the private setter
         * keeps assignment inside the class.
         */
        @JvmStatic
        @SuppressLint("StaticFieldLeak")
        var instance: GrandMainQuests? = null
            private set
    }

    private var previewYouTubePlayer: YouTubePlayer? = null
    /**
     * The first load in init uses this value, and switchType compares against it so a tap on the
     * current tab does not reload.
     */
    private var currentType: QuestType = QuestType.FOR_NEWBIES
    /**
     * Stays at -1 until complete runs. updateVisual compares it with quest ids: ids below it count
     * as finished, an equal id is in progress, and higher ids are awaiting.
     */
    var level = -1
        private set
    private var rootView: View? = null
    private var binding: ViewBinder? = null

    /**
     * The order matters: init(...) binds the lateinit views and creates questsAdapter before
     * applyTint touches headerTitleView and before getData notifies the adapter; reversing these
     * would throw on uninitialized properties.
     */
    init {
        instance = this
        EventBus.instance().register(this)
        ScreenRegistry.instance.register(this)
        init(ViewUtils.inflate(getLayoutId()))
        // Color.WHITE and 0x66ffffff gives 0x66ffffff, which is white with alpha 0x66.
        ViewUtils.applyTint(headerTitleView, Color.WHITE, Color.WHITE and 0x66ffffff)
    }

    private fun initVideoPlayer() {
        // onReady stores the player. Until then previewYouTubePlayer is null, and playVideo defers
        // loading through getYouTubePlayerWhenReady.
        val listener: YouTubePlayerListener = object : YouTubePlayerListener {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                val customUi = DefaultPlayerUiController(previewYouTubeView, youTubePlayer)
                previewYouTubeView.setCustomPlayerUi(customUi.rootView)
                previewYouTubePlayer = youTubePlayer
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, playerState: PlayerState) {
                // Rewinding on ENDED leaves the preview at its start instead of on the end state.
                if (playerState == PlayerState.ENDED) {
                    youTubePlayer.seekTo(0f)
                }
            }
        }

        val builder = IFramePlayerOptions.Builder()
        // The IFrame parameter controls=0 hides YouTube's own controls, and
        // DefaultPlayerUiController supplies the UI in onReady instead.
        builder.addInt(0, "controls")
        val options = builder.build()
        previewYouTubeView.initialize(listener, options)
    }

    private fun playVideo(videoUrl: String) {
        // An unparsable URL yields null and nothing is played, although the preview card has
        // already been shown by onWatchBtnClick.
        val id = VideoIdParser.parseId(videoUrl) ?: return
        // Before onReady, the load is queued on the view. After it, the video loads directly, and
        // any exception is logged with the URL instead of propagating.
        if(previewYouTubePlayer == null)
            previewYouTubeView.getYouTubePlayerWhenReady { it.loadVideo(id, 0f) }
        else
            try {
                previewYouTubePlayer!!.loadVideo(id, 0f)
            } catch (e: Exception){
                Analytics.logParam(videoUrl, "videoUrl")
                Analytics.logError("YouTubePlayer", e, false)
                e.printStackTrace()
            }
    }

    /**
     * The tab styling is applied on every call, but data is requested only when the type actually
     * changes.
     */
    private fun switchType(type: QuestType){
        if(type == QuestType.GENERAL_LINE){
            forNewbiesBtn.setBackgroundResource(R.drawable.ic_quest_type_unselected_path)
            forNewbiesBtn.setTextColor(-0x7f000001)
            generalLineBtn.setBackgroundResource(R.drawable.ic_quest_type_selected_path)
            generalLineBtn.setTextColor(-0xdfe1db)
        }
        else{
            generalLineBtn.setBackgroundResource(R.drawable.ic_quest_type_unselected_path)
            generalLineBtn.setTextColor(-0x7f000001)
            forNewbiesBtn.setBackgroundResource(R.drawable.ic_quest_type_selected_path)
            forNewbiesBtn.setTextColor(-0xdfe1db)
        }
        if(type == currentType)
            return
        currentType = type
        getData(type)
    }

    /**
     * Fills the detail panel from one quest. An empty helpMsg or videoUrl hides that section, and
     * a zero exp or money hides that reward line.
     */
    private fun updateVisual(quest: Quest){
        mapPointAdapter.mapPoints = quest.mapPoints
        mapPointAdapter.questId = quest.id
        mapPointAdapter.notifyDataSetChanged()
        if(quest.helpMsg == ""){
            helpMsgContainer.visibility = View.GONE
        }
        else{
            helpMsgContainer.visibility = View.VISIBLE
            helpMsgView.text = CoinsFormatter.formatText(quest.helpMsg)
        }
        if(quest.videoUrl == ""){
            watchVideoBtn.visibility = View.GONE
        }
        else{
            watchVideoBtn.visibility = View.VISIBLE
        }
        if(quest.exp == 0)
            rewardExpView.visibility = View.GONE
        else{
            rewardExpView.visibility = View.VISIBLE
            // For example, exp 150 shows "+150 EXP".
            rewardExpView.text = "+" + quest.exp + " EXP"
        }
        if(quest.money == 0)
            rewardMoneyView.visibility = View.GONE
        else{
            rewardMoneyView.visibility = View.VISIBLE
            val builder = StringBuilder()
            CoinsFormatter.setFormatted(quest.money, builder, " ", R.string.currency_0, rewardMoneyView)
        }

        // With level 5: quest 3 claimed shows completed with a faded button; quest 3 unclaimed
        // shows take reward at full alpha; quest 5 shows the progress bar with a faded button;
        // quest 7 shows awaiting, faded.
        if(level > quest.id && quest.isClaimed){
            takeRewardBtn.alpha = 0.25f
            progressStateView.setText(R.string.quests_completed)
            progressStateView.visibility = View.VISIBLE
            progressContainer.visibility = View.GONE
        }
        else{
            progressStateView.text = StringResources.getStr(if(!quest.isClaimed && level >= quest.id)R.string.quests_take_reward else R.string.quests_awaiting)
            takeRewardBtn.alpha = if(!quest.isClaimed && level >= quest.id)1f else 0.25f
            progressStateView.visibility = View.VISIBLE
            progressContainer.visibility = View.GONE
            // The in-progress case overrides the texts and alpha set just above, swapping the
            // state label for the progress bar.
            if(level == quest.id){
                takeRewardBtn.alpha = 0.25f
                progressStateView.visibility = View.GONE
                progressContainer.visibility = View.VISIBLE
                progressBarView.max = quest.max
                progressBarView.progress = quest.progress
                // For example, progress 3 with max 10 shows "3/10" and fills the bar to 30%.
                progressView.text = "${quest.progress}/${quest.max}"
            }
        }
        // The title colour depends only on progress reaching max, not on the claim state.
        // 0xff27ae60 is a Long literal beyond Int range, so toInt wraps it to the ARGB int, and
        // -0x1 is opaque white.
        if(quest.progress >= quest.max)
            titleView.setTextColor(0xff27ae60.toInt())
        else
            titleView.setTextColor(-0x1)
        titleView.text = quest.title
        descView.text = CoinsFormatter.formatText(quest.desc)
    }

    private fun scrollToQuest(quest: Quest){
        // indexOf returns -1 for a quest not in the list; the caller passes one taken from it.
        questsRecycler.scrollToPosition(quests.indexOf(quest))
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    fun complete(level: Int){
        this.level = level
        questsAdapter.notifyDataSetChanged()
        if(quests.size > 0){
            val quest = quests.firstOrNull { it.id == level }
            if(quest != null){
                updateVisual(quest)
                selectedId = quest.id
                // The scroll is posted so it runs after the adapter has processed the
                // notifyDataSetChanged above.
                questsRecycler.post { scrollToQuest(quest) }
                questsAdapter.selectedPosition = quests.indexOf(quest)
                questsAdapter.notifyDataSetChanged()
                questInfoView.visibility = View.VISIBLE
            }
            else {
                // This hides the panel when no loaded quest has an id equal to level.
                questInfoView.visibility = View.GONE
            }
        }
        else {
            questInfoView.visibility = View.GONE
        }
    }

    @Subscribe
    fun addQuest(quest: Quest){
        quests.add(quest)
    }

    @Subscribe
    override fun close() {
        // Subscribed, so it can be triggered through the bus as well as from onDailyBtnClick.
        onDestroy()
    }

    fun endVideo(id: Int){
        // Passes the quest id under the name mainQuests_endVideo.
        p_2.g("mainQuests_endVideo", id)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun getData(type: QuestType?){
        // Clearing and notifying first removes the previous type's quests before the new ones
        // arrive through addQuest.
        quests.clear()
        questsAdapter.notifyDataSetChanged()
        val rpc = RpcMessage("mainQuests_getData")
        // The type is sent as its enum ordinal. A null type throws here, after the list has
        // already been cleared.
        rpc.addParam(type!!.ordinal)
        NvEventQueueActivity.sendRPC(rpc)
    }

    fun takeReward(id: Int){
        // Passes the quest id under the name mainQuests_takeReward; the panel is not updated here.
        p_2.g("mainQuests_takeReward", id)
    }

    override fun getLayoutId(): Int {
        return R.layout.grand_main_quests
    }

    override fun getView(): View? {
        return rootView
    }

    override fun init(rootView: View) {
        this.rootView = rootView
        // Consume all touches so they don't reach what lies behind the screen
        rootView.setOnTouchListener { _, _ -> true }
        // Binding fills every @BindView field, and none of the lateinit views can be used before
        // this line.
        binding = ViewBinder().also { it.bind(NvUtil.getInstance().activity, this, rootView) }
        mapPointAdapter = MapPointAdapter().apply {
            this.mapPoints = ArrayList()
        }
        // The first callback updates the panel only when a different id is chosen. The second
        // moves the highlight to the tapped position.
        questsAdapter = QuestsAdapter(quests, { id: Int ->
            if(selectedId != id) {
                selectedId = id
                quests.firstOrNull { it.id == id }?.let { updateVisual(it) }
            }
        }, { position: Int ->
            questsAdapter.selectedPosition = position
            questsAdapter.notifyDataSetChanged()
        })
        mapPointsRecycler.adapter = mapPointAdapter
        questsRecycler.adapter = questsAdapter
        getData(currentType)
        initVideoPlayer()
        questInfoView.visibility = View.GONE
        previewYouTubePlayer?.pause()
    }

    override fun onDestroy() {
        // Teardown unregisters from the bus, unbinds the views, releases the player and detaches
        // the root view.
        EventBus.instance().unregister(this)
        binding?.unbind()
        previewYouTubeView.release()
        ViewUtils.detach(rootView)
    }

    @ClickHandler(cooldown = 1000, value = [2131362485])
    fun onBackBtnClick(view: View){
        // The back button tears the screen down the same way close does.
        onDestroy()
    }

    @ClickHandler(cooldown = 1000, value = [R.id.watch_video])
    fun onWatchBtnClick(view: View){
        view.startAnimation(btnClickAnim)
        skipVideoText.visibility = View.VISIBLE
        previewCardView.visibility = View.VISIBLE
        // The first tick runs immediately and decrements before use, so TakeRewardTask first sees
        // 19, then 18 one second later.
        val integer = AtomicInteger(20)
        // Ticks once a second, handing the counter to the UI thread
        Timer().scheduleAtFixedRate(object : TimerTask(){
            override fun run() {
                integer.getAndDecrement()
                val activity = NvUtil.getInstance().activity
                activity.runOnUiThread(TakeRewardTask(8, this, integer))
            }
        }, 0, 1000)
        // With no quest selected, the card is shown but no video is loaded.
        quests.firstOrNull { it.id == selectedId }?.let { playVideo(it.videoUrl) }
    }

    @ClickHandler(cooldown = 1000, value = [R.id.close_video])
    fun onCloseVideoBtnClick(view: View) {
        view.startAnimation(btnClickAnim)
        previewYouTubePlayer?.pause()
        previewCardView.visibility = View.GONE
        closeVideoBtn.visibility = View.GONE
        // Closing reports endVideo for the selected quest, if any, after pausing and hiding the
        // preview.
        quests.firstOrNull { it.id == selectedId }?.let { endVideo(it.id) }
    }

    @ClickHandler(cooldown = 1000, value = [R.id.take_reward])
    fun onTakeBtnClick(view: View){
        view.startAnimation(btnClickAnim)
        if(selectedId == -1)
            return
        takeReward(selectedId)
    }

    @ClickHandler(cooldown = 1000, value = [R.id.general_line, R.id.for_newbies])
    fun onChangeTypeClick(view: View){
        // Any view other than general_line maps to FOR_NEWBIES.
        switchType(if(view.id == R.id.general_line) QuestType.GENERAL_LINE else QuestType.FOR_NEWBIES)
    }

    @ClickHandler(cooldown = 1000, value = [R.id.daily_btn])
    fun onDailyBtnClick(view: View){
        // This screen is torn down first, then the daily screen is constructed, and its object is
        // not kept here.
        close()
        GrandDailyQuests()
    }
}
