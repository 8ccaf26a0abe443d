/*
 * Shows one news item at a time from NewsUtils.newsList, chosen by newsIndex. showNews fills the
 * header, lead and date, and picks a video preview, a still image or a default picture. It shows
 * the next and previous arrows only where a neighbour exists. The YouTube player view is set up
 * once in onCreateView, paused on every switch and released in onDestroyView before the views are
 * unbound. Every button tap goes through ViewUtils.animateClick with that button's action.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.NewsUtils;
import ui.ViewUtils;
import com.telvinia.launcher.views.CustomYouTubePlayerView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class LauncherNewsFragment extends Fragment {
    public Unbinder unbinder;

    @BindView
    (R.id.preview_youtube_view)
    CustomYouTubePlayerView previewYouTubeView;
    @BindView
    (R.id.youtube_preview_front_filter)
    View youtubePreviewFrontFilter;
    @BindView
    (R.id.youtube_preview_front)
    View youtubePreviewFront;
    @BindView
    (R.id.preview_image_view)
    AppCompatImageView previewImageView;
    @BindView
    (R.id.news_content_header)
    TextView contentHeaderTextView;
    @BindView
    (R.id.news_content_text)
    TextView contentTextView;
    @BindView
    (R.id.news_content_time)
    TextView contentTimeTextView;
    @BindView
    (R.id.launcher_news_next_button)
    AppCompatImageView nextButton;
    @BindView
    (R.id.launcher_news_prev_button)
    AppCompatImageView prevButton;
    @BindViews
    ({R.id.news_header, R.id.news_content_header})
    List<TextView> whiteGradientViews;

    /**
     * Position in NewsUtils.newsList; showNews needs it between 0 and size minus 1.
     */
    public int newsIndex = 0;
    public YouTubePlayer youtubePlayer = null;

    /**
     * Takes Unix time in seconds. Multiplying by 1000L widens to long first; an int product such
     * as 1600000000 * 1000 would overflow. Formats day, full month name and year in the Russian
     * locale, and returns an empty string after logging if formatting throws.
     */
    public static String formatDate(int time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", new Locale("ru", "RU"));
            Date date = new Date(time * 1000L);
            return sdf.format(date);
        } catch (Exception e) {
            Analytics.logException("NewsFragment", e, false);
            e.printStackTrace();
            return "";
        }
    }

    @OnClick
    public void clickBackButton(View sender) {
        ViewUtils.animateClick(new CloseAction(this, 1), sender);
    }

    @OnClick
    public void clickNextButton(View sender) {
        ViewUtils.animateClick(new NextNewsAction(this, 2), sender);
    }

    @OnClick
    public void clickNewsFullscreenButton(View sender) {
        ViewUtils.handleClick(new CloseAction(this, 3), sender);
    }

    @OnClick
    public void clickPrevButton(View sender) {
        ViewUtils.handleClick(new NextNewsAction(this, 1), sender);
    }

    public final void showNews() {
        // Throws IndexOutOfBoundsException when newsIndex is out of range, including when the list
        // is empty.
        NewsUtils.NewsInfo newsInfo = NewsUtils.newsList.get(newsIndex);

        contentTextView.setText(newsInfo.lead);
        contentHeaderTextView.setText(newsInfo.title);

        // Pauses the current video before the player view is hidden, so playback from the previous
        // item does not carry over. The null check skips this when no player has been stored.
        if (youtubePlayer != null)
            youtubePlayer.pause();
        previewYouTubeView.setVisibility(View.INVISIBLE);
        previewImageView.setOnClickListener(null);
        String previewVideo = newsInfo.previewVideo;
        // A video item shows the preview image first and gets a click listener carrying
        // previewVideo. With an image, the image loads and both overlay views show; without one,
        // the default picture shows with the overlays hidden.
        if (previewVideo != null) {
            previewImageView.setVisibility(View.VISIBLE);

            if (newsInfo.previewImage != null) {
                ViewUtils.loadImage(previewImageView, newsInfo.previewImage);
                youtubePreviewFront.setVisibility(View.VISIBLE);
                youtubePreviewFrontFilter.setVisibility(View.VISIBLE);
            } else {
                previewImageView.setImageResource(R.drawable.news_video_preview_image);
                youtubePreviewFront.setVisibility(View.INVISIBLE);
                youtubePreviewFrontFilter.setVisibility(View.INVISIBLE);
            }

            previewImageView.setOnClickListener(new PlayVideoClickListener(this, previewVideo));
        } else if (newsInfo.previewImage != null) {
            youtubePreviewFront.setVisibility(View.INVISIBLE);
            youtubePreviewFrontFilter.setVisibility(View.INVISIBLE);
            previewImageView.setVisibility(View.VISIBLE);
            ViewUtils.loadImage(previewImageView, newsInfo.previewImage);
        } else {
            youtubePreviewFront.setVisibility(View.INVISIBLE);
            youtubePreviewFrontFilter.setVisibility(View.INVISIBLE);
            previewImageView.setVisibility(View.VISIBLE);
            previewImageView.setImageResource(R.drawable.news_video_preview_image);
        }

        contentTimeTextView.setText(formatDate(newsInfo.time));

        // With three items, index 2 hides the next arrow and index 0 hides the previous one; a
        // single item hides both.
        if (newsIndex == NewsUtils.newsList.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
        if (newsIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.launcher_news_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        NewsPlayerListener listener = new NewsPlayerListener(this);
        IFramePlayerOptions.Builder params = new IFramePlayerOptions.Builder();
        params.controls(0);
        IFramePlayerOptions iFramePlayerOptions = params.build();
        previewYouTubeView.initPlayer(listener, iFramePlayerOptions);

        for (TextView gradientView : whiteGradientViews) {
            // Each listed text view gets a gradient from opaque white to white at 0x66 alpha.
            ViewUtils.setTextGradient(gradientView, Color.WHITE, 0x66FFFFFF);
        }

        // Reset on every view creation, so the dialog always opens on the first item of the list.
        newsIndex = 0;
        showNews();

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The player is released before unbinding because previewYouTubeView is one of the bound
        // fields.
        previewYouTubeView.release();

        unbinder.unbind();
    }
}
