/*
 * Displays a full-screen banner that blocks touches, lists prizes and can play a preview video.
 * Each instance registers with the screen registry and event bus as it is constructed. A show call
 * stores the link and prize list, inflates the layout and passes it to init, which binds views,
 * fills the list, starts the player and attaches the root. close and both close buttons end in
 * onDestroy, which unbinds, releases the player view and detaches the root. The player reference
 * is set by the ready callback and cleared on destroy; playVideo defers its load while the
 * reference is unset.
 */
package com.telvinia.cr.events.newyear

import android.util.Pair
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.PrizeAdapter
import com.telvinia.launcher.R
import com.telvinia.launcher.utils.Analytics
import com.telvinia.launcher.views.CustomYouTubePlayerView
import com.nvidia.devtech.NvEventQueueActivity
import com.nvidia.devtech.NvUtil
import d4.VideoUrlUtils
import binder.ViewBinder
import click.ClickHandler
import java.util.Arrays
import inject.BindView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import registry.ScreenRegistry
import screens.Screen
import screen.Closeable
import decorations.SpaceItemDecoration
import qq.DefaultPlayerUiController
import ui.ViewUtils
import rpc.EventBus
import rpc.Subscribe
import rpc.RpcNamespace
import rpc.RpcMessage

@RpcNamespace(namespace = "newyearBanner")
class GrandNewYearBanner : Screen, Closeable {
    /**
     * Filled by show before init reads it; each pair's two strings are handed to PrizeAdapter as
     * given.
     */
    private var prizes: List<Pair<String, String>> = ArrayList()
    private var youtubeLink: String? = null

    @BindView(R.id.ny_rv)
    private lateinit var recyclerView: RecyclerView

    @BindView(R.id.preview_youtube_view)
    private lateinit var previewYouTubeView: CustomYouTubePlayerView

    @BindView(R.id.preview_card_view)
    private lateinit var previewCardView: View

    @BindView(R.id.close_video)
    private lateinit var closeVideoBtn: View

    private var rootView: View? = null
    private lateinit var adapter: PrizeAdapter
    private var binding: ViewBinder? = null
    private var previewYouTubePlayer: YouTubePlayer? = null

    init {
        // Registration runs in the constructor, so the instance can receive show and close through
        // the event bus before any view exists.
        ScreenRegistry.instance.register(this)
        EventBus.getInstance().register(this)
    }

    private fun initVideoPlayer() {
        val listener = object : AbstractYouTubePlayerListener() {
            // Until this callback runs, previewYouTubePlayer stays null and playVideo routes
            // through getYouTubePlayerWhenReady.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                val ui = DefaultPlayerUiController(previewYouTubeView, youTubePlayer)
                previewYouTubeView.setCustomPlayerUi(ui.rootView)
                previewYouTubePlayer = youTubePlayer
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerState
            ) {
                // Rewinds on end, so a replay begins at zero rather than at the final frame.
                if (state == PlayerState.ENDED) {
                    youTubePlayer.seekTo(0.0f)
                }
            }
        }
        val builder = IFramePlayerOptions.Builder()
        // Sets the iframe controls parameter to 0, hiding the native controls so only the
        // DefaultPlayerUiController set in onReady is shown.
        builder.addInt(0, "controls")
        val options: IFramePlayerOptions = builder.build()
        previewYouTubeView.initialize(listener, options)
    }

    // Shows the banner with sample prizes
    private fun showTestBanner() {
        show(
            "https://www.youtube.com/watch?v=OyDyOweu-PA",
            Arrays.asList(
                Pair("Test 1", "veh_603"),
                Pair("Test 2", "veh_3266"),
                Pair("Test 3", "veh_3262")
            )
        )
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.ny_btn)
    private fun onBtnClick(view: View?) {
        // The banner is torn down first and the click RPC is sent afterwards.
        close()
        NvEventQueueActivity.sendRPC(RpcMessage("newyear_clickBanner"))
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.play_video_btn)
    private fun onPlayBtnClick(view: View) {
        // The card and its close button are revealed before the load; a null or unparsable link
        // leaves them visible with no video loaded.
        previewCardView.visibility = View.VISIBLE
        closeVideoBtn.visibility = View.VISIBLE
        playVideo(youtubeLink)
    }

    private fun playVideo(url: String?) {
        val videoId = VideoUrlUtils.extractVideoId(url) ?: return

        val youTubePlayer = previewYouTubePlayer

        if (youTubePlayer == null) {
            // The deferred callback loads the id once the player is ready, without storing that
            // player in previewYouTubePlayer.
            previewYouTubeView.getYouTubePlayerWhenReady { youTubePlayer: YouTubePlayer -> youTubePlayer.loadVideo(videoId, 0f) }
            return
        }

        try {
            youTubePlayer.loadVideo(videoId, 0f)
        } catch (e: Exception) {
            // Failures are logged with the URL that produced them and are not rethrown.
            Analytics.logValue(url, "videoUrl")
            Analytics.logException("YouTubePlayer", e, false)
            e.printStackTrace()
        }
    }

    @Subscribe
    private fun show(youtubeLink: String?, prizes: List<Pair<String, String>>) {
        // Both fields must be set before init, because init copies prizes into the adapter; every
        // call inflates a fresh layout.
        this.prizes = prizes
        this.youtubeLink = youtubeLink
        init(ViewUtils.inflate(getLayoutId()))
    }

    @Subscribe
    override fun close() {
        onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.grand_new_year_banner
    }

    override fun getView(): View? {
        return rootView
    }


    override fun init(rootView: View) {
        this.rootView = rootView
        rootView.setOnTouchListener { v, event -> consumeTouch(v, event) } // Blocks background clicks

        // Binding has to come first: recyclerView and previewYouTubeView are lateinit fields
        // filled by this bind and are read just below.
        binding = ViewBinder().also {
            it.bind(NvUtil.getInstance().activity, this, rootView)
        }

        adapter = PrizeAdapter().also {
            // The prize list is set on the adapter before the adapter is attached to the
            // RecyclerView.
            it.prizes = prizes
            recyclerView.adapter = it
        }

        // Each init works on a newly inflated RecyclerView, so this adds one decoration per list,
        // not a growing stack.
        recyclerView.addItemDecoration(SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._5sdp)))

        initVideoPlayer()

        previewYouTubePlayer?.pause()

        ViewUtils.attachView(this.rootView)
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.ny_close_btn)
    fun onCloseBtnClick(view: View?) {
        close()
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.close_video)
    fun onCloseVideoBtnClick(view: View) {
        // Pauses instead of releasing, so the player remains usable and the next play tap reloads
        // the video from zero.
        previewYouTubePlayer?.pause()
        previewCardView.visibility = View.GONE
        closeVideoBtn.visibility = View.GONE
    }

    override fun onDestroy() {
        binding?.unbind()
        // close can run before any show, when previewYouTubeView was never bound; reading the
        // uninitialized lateinit would throw.
        if (::previewYouTubeView.isInitialized) {
            previewYouTubeView.release()
        }
        previewYouTubePlayer = null
        ViewUtils.detachView(rootView)
    }

    companion object {
        private fun touchBlocked(v: View?, event: MotionEvent?): Boolean {
            // Returning true marks every touch on the root view as consumed, so views behind the
            // banner never receive it.
            return true
        }

        fun consumeTouch(v: View?, event: MotionEvent?): Boolean {
            return touchBlocked(v, event)
        }
    }
}
