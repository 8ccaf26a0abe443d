/*
 * Shows a tutorial page whose video player plays the link held by the GrandNewYear instance when
 * the play button is tapped. onViewCreated binds views and handlers, then starts player setup. The
 * ready callback stores the player, and playVideo either uses it or defers the load until the
 * player is ready. onDestroyView releases the player view and clears the stored player and
 * binding.
 */
package com.telvinia.cr.events.newyear.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvinia.cr.events.newyear.GrandNewYear
import com.telvinia.launcher.R
import com.telvinia.launcher.utils.Analytics
import com.telvinia.launcher.views.CustomYouTubePlayerView
import com.nvidia.devtech.NvUtil
import d4.VideoUrlUtils
import binder.ViewBinder
import click.ClickHandler
import inject.BindView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import qq.DefaultPlayerUiController

class NewYearTutorialFragment : Fragment(R.layout.grand_new_year_tutorial_fragment) {
    @BindView(R.id.preview_youtube_view)
    private lateinit var youTubePlayerView: CustomYouTubePlayerView

    @BindView(R.id.play_video_btn)
    private lateinit var playVideoBtn: LinearLayoutCompat

    private var youTubePlayer: YouTubePlayer? = null
    private var binding: ViewBinder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come before initVideoPlayer, since youTubePlayerView is a lateinit field
        // filled here from its BindView id.
        binding = ViewBinder().also {
            it.bind(NvUtil.getInstance().activity, this, view)
        }

        initVideoPlayer()

        youTubePlayer?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        youTubePlayerView.release()
        youTubePlayer = null
        binding?.unbind()
    }

    private fun initVideoPlayer() {
        val listener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                val ui = DefaultPlayerUiController(youTubePlayerView, youTubePlayer)
                youTubePlayerView.setCustomPlayerUi(ui.rootView)
                // The field is set only once the player is ready; before that playVideo falls back
                // to getYouTubePlayerWhenReady.
                this@NewYearTutorialFragment.youTubePlayer = youTubePlayer
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerState
            ) {
                // Rewinds on end, so a replay starts at zero.
                if (state == PlayerState.ENDED) {
                    youTubePlayer.seekTo(0.0f)
                }
            }
        }
        val builder = IFramePlayerOptions.Builder()
        // Sets the iframe controls parameter to 0, hiding the native controls in favour of the
        // custom UI set in onReady.
        builder.addInt(0, "controls")
        val options: IFramePlayerOptions = builder.build()
        youTubePlayerView.initialize(listener, options)
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.play_video_btn)
    private fun onPlayBtnClick(view: View) {
        // Without a GrandNewYear instance the tap does nothing and the button stays visible; the
        // link is read at tap time, not when the view is created.
        val newYear = GrandNewYear.getInstance() ?: return
        playVideoBtn.visibility = View.GONE
        playVideo(newYear.youtubeLink)
    }


    private fun playVideo(url: String?) {
        // An unparsable or null link ends the call with nothing logged, after the button has
        // already been hidden.
        val videoId = VideoUrlUtils.extractVideoId(url) ?: return

        val youTubePlayer = youTubePlayer

        if (youTubePlayer == null) {
            youTubePlayerView.getYouTubePlayerWhenReady { youTubePlayer: YouTubePlayer -> youTubePlayer.loadVideo(videoId, 0f) }
            return
        }

        // A load failure is logged with its URL and is not rethrown.
        try {
            youTubePlayer.loadVideo(videoId, 0f)
        } catch (e: Exception) {
            Analytics.logValue(url, "videoUrl")
            Analytics.logException("YouTubePlayer", e, false)
            e.printStackTrace()
        }
    }

    /**
     * Supplies no extras, so view-model factories here get no arguments bundle or application.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }
}
