/*
 * Shows the top three prizes for one rating type on a full screen layer. Construction inflates,
 * binds and attaches the layout, then fetches all prizes. The reply is filtered to the type given
 * to the constructor, and each kept prize fills the icon, name and place views at its
 * rating_position. The close button plays the click animation and then unbinds and detaches the
 * view.
 */
package com.telvinia.cr.events.arena;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.events.arena.data.RatingPrize;
import com.telvinia.cr.events.arena.requests.ArenaPrizesRequest;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import inject.AnimRes;
import inject.BindView;
import services.ServiceLocator;
import binder.ViewBinder;
import registry.ScreenRegistry;
import click.ClickHandler;
import rating.RatingType;
import strings.StringResources;
import ui.ImageLoader;
import ui.ViewUtils;

import java.util.List;
import java.util.stream.Collectors;

public class GrandArenaRatingAllPrizes implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    /**
     * The three lists are ordered top 1 to top 3, so index 0 is first place, and the same index
     * must refer to the same place in all three lists.
     */
    @BindView({R.id.top_1_icon, R.id.top_2_icon, R.id.top_3_icon})
    private List<AppCompatImageView> iconViews;
    @BindView({R.id.top_1_name, R.id.top_2_name, R.id.top_3_name})
    private List<AppCompatTextView> nameViews;
    @BindView({R.id.top_1_place, R.id.top_2_place, R.id.top_3_place})
    private List<AppCompatTextView> placeViews;

    private final RatingType ratingType;
    /**
     * Null until the fetch reply arrives; only updateVisual reads it.
     */
    private List<RatingPrize> prizesList;

    public GrandArenaRatingAllPrizes(RatingType ratingType) {
        ScreenRegistry.instance.register(this);
        this.ratingType = ratingType;
        View v = ViewUtils.inflate(getLayoutId());
        init(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_rating_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // Consumes every touch so input does not pass to screens below this one.
        rootView.setOnTouchListener(GrandArenaRatingAllPrizes::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        ViewUtils.attach(rootView);
        ArenaPrizesRequest request = ServiceLocator.get(ArenaPrizesRequest.class);
        request.fetch(result -> onPrizesLoaded(result));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.detach(rootView);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void onPrizesLoaded(List<RatingPrize> result) {
        // Prizes are matched by ordinal, so rating_type in the reply must follow the same order as
        // the RatingType declaration.
        prizesList = result.stream()
                .filter(prize -> matchesRatingType(prize))
                .collect(Collectors.toList());
        updateVisual();
    }

    private boolean matchesRatingType(RatingPrize prize) {
        return prize.rating_type == ratingType.ordinal();
    }

    private void updateVisual() {
        prizesList.forEach(prize -> {
            // rating_position is zero based and must be 0 to 2, since it indexes the three view
            // lists. For example, position 1 fills the top_2 views and shows place 2. If two
            // prizes share a position, the later one is left on screen.
            int position = prize.rating_position;
            placeViews.get(position).setText(StringResources.format(R.string.arena_result_place, prize.rating_position + 1));
            nameViews.get(position).setText(prize.title);
            ImageLoader.load(iconViews.get(position), prize.prize_image, "arena_rating_prizes", 1f);
        });
    }

    @ClickHandler(value = R.id.arena_rating_prizes_close, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        // The animation is started before close detaches the view.
        view.startAnimation(btnClickAnim);
        close();
    }
}
