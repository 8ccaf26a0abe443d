/*
 * Shows a tutorial page with an embedded video player that loads nothing until the play button is
 * tapped. onViewCreated binds the annotated views and handlers, then starts player setup. The
 * library's ready callback later stores the player in a field, which playVideo uses directly;
 * while that field is still unset, playVideo defers the load instead. onDestroyView releases the
 * view and clears the field and binding, so a recreated view starts again from onViewCreated.
 */
package com.telvinia.cr.events.anniversary.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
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

class AnniversaryTutorialFragment : Fragment(R.layout.grand_anniversary_tutorial_fragment) {
    @BindView(R.id.preview_youtube_view)
    private lateinit var youTubePlayerView: CustomYouTubePlayerView

    @BindView(R.id.play_video_btn)
    private lateinit var playVideoBtn: LinearLayoutCompat

    private var youTubePlayer: YouTubePlayer? = null
    private var binding: ViewBinder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must precede initVideoPlayer, because youTubePlayerView is a lateinit field
        // filled by this bind from its BindView id; reading it earlier throws.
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
            // The player is stored only once the library reports it ready; until then the field
            // stays null and playVideo falls back to getYouTubePlayerWhenReady.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                val ui = DefaultPlayerUiController(youTubePlayerView, youTubePlayer)
                youTubePlayerView.setCustomPlayerUi(ui.rootView)
                this@AnniversaryTutorialFragment.youTubePlayer = youTubePlayer
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerState
            ) {
                // Rewinds when playback ends, so the next play starts at zero rather than at the
                // final frame.
                if (state == PlayerState.ENDED) {
                    youTubePlayer.seekTo(0.0f)
                }
            }
        }
        val builder = IFramePlayerOptions.Builder()
        // Sets the iframe controls parameter to 0, hiding the built-in controls so that only the
        // custom UI attached in onReady is shown.
        builder.addInt(0, "controls")
        val options: IFramePlayerOptions = builder.build()
        youTubePlayerView.initialize(listener, options)
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.play_video_btn)
    private fun onPlayBtnClick(view: View) {
        playVideoBtn.visibility = View.GONE
        playVideo("https://www.youtube.com/watch?v=96N64QQ6ICg")
    }


    private fun playVideo(url: String?) {
        // A URL from which no id can be extracted ends the call silently, with nothing logged and
        // the button still hidden.
        val videoId = VideoUrlUtils.extractVideoId(url) ?: return

        val youTubePlayer = youTubePlayer

        if (youTubePlayer == null) {
            youTubePlayerView.getYouTubePlayerWhenReady { youTubePlayer: YouTubePlayer -> youTubePlayer.loadVideo(videoId, 0f) }
            return
        }

        // A load failure is logged together with its URL and is not rethrown.
        try {
            youTubePlayer.loadVideo(videoId, 0f)
        } catch (e: Exception) {
            Analytics.logValue(url, "videoUrl")
            Analytics.logException("YouTubePlayer", e, false)
            e.printStackTrace()
        }
    }

    /**
     * Supplies no extras, so view-model factories here receive no arguments bundle or application.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }
}
