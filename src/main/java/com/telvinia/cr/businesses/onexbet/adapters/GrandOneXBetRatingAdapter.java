/*
 * Renders a ranked list of bets from RatingItem entries, where an item's place is its list
 * position plus one. onBindViewHolder writes the place title, time, formatted bet and win, both
 * player names and logos, the team, name and rating. It then styles the row by place: the first
 * three places each get their own title color, crown and background, and every later row gets a
 * shared style with no crown. The items list is assigned from outside and read directly on every
 * count and bind.
 */
package com.telvinia.cr.businesses.onexbet.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import coins.CoinsFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import xbet.RatingItem;

import ui.ViewUtils;

import strings.StringResources;

public final class GrandOneXBetRatingAdapter extends RecyclerView.Adapter {
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    @BindView(R.id.xbet_bet_main_container)
    public ConstraintLayout mainContainerView;

    @BindView(R.id.xbet_title)
    public AppCompatTextView titleView;
    @BindView(R.id.xbet_item_crown)
    public AppCompatImageView crownView;

    @BindView(R.id.xbet_time)
    public AppCompatTextView timeView;
    @BindView(R.id.xbet_bet)
    public AppCompatTextView betView;
    @BindView(R.id.xbet_win)
    public AppCompatTextView winView;

    @BindView(R.id.xbet_left_player_logo)
    public AppCompatImageView leftPlayerLogoView;
    @BindView(R.id.xbet_right_player_logo)
    public AppCompatImageView rightPlayerLogoView;
    @BindView(R.id.xbet_left_player_name)
    public AppCompatTextView leftPlayerNameView;
    @BindView(R.id.xbet_right_player_name)
    public AppCompatTextView rightPlayerNameView;
    @BindView(R.id.xbet_rating_team)
    public AppCompatTextView teamView;
    @BindView(R.id.xbet_rating_name)
    public AppCompatTextView nameView;
    @BindView(R.id.xbet_rating_value)
    public AppCompatTextView ratingView;

    public ViewHolder(final View view) {
      super(view);
      this.view = view;

      final ViewBinder binding = new ViewBinder();
      binding.bind(NvUtil.getInstance().getActivity(), this, view);
    }

    public View getView() {
      return view;
    }
  }

  /**
   * No constructor sets this field, so it must be assigned before the RecyclerView asks for the
   * item count; otherwise getItemCount throws on null.
   */
  public List<RatingItem> items;

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final ViewHolder castHolder = (ViewHolder) holder;
    final RatingItem item = items.get(position);
    // Positions are zero-based, so adding one gives the place that is shown and that the switch
    // below matches on.
    final int positionPlusOne = position + 1;

    // For position 0 this gives 1, a space and the place string in lower case; toLowerCase with no
    // argument follows the device's default locale.
    final String positionToStr = positionPlusOne + " " + StringResources.getString(R.string.place).toLowerCase();
    castHolder.titleView.setText(positionToStr);
    castHolder.timeView.setText(item.time);
    // Bet and win go through the same formatter, each with a fresh builder, a space and the
    // currency string resource.
    CoinsFormatter.setFormatted(item.bet, new StringBuilder(), " ", R.string.currency_0, castHolder.betView);
    CoinsFormatter.setFormatted(item.win, new StringBuilder(), " ", R.string.currency_0, castHolder.winView);
    castHolder.leftPlayerNameView.setText(item.leftPlayerName);
    castHolder.rightPlayerNameView.setText(item.rightPlayerName);
    castHolder.teamView.setText(item.team);
    castHolder.nameView.setText(item.name);
    castHolder.ratingView.setText(item.rating);
    ViewUtils.loadImage(castHolder.leftPlayerLogoView, item.leftLogo);
    ViewUtils.loadImage(castHolder.rightPlayerLogoView, item.rightLogo);

    // Every branch sets the title color, crown image and background together, so a recycled row
    // cannot keep a top-three look from an earlier position.
    switch (positionPlusOne) {
      case 1: {
        castHolder.titleView.setTextColor(0xFFFFDE32);
        castHolder.crownView.setImageResource(R.drawable.ic_xbet_gold_crown);
        castHolder.mainContainerView.setBackgroundResource(R.drawable.ic_xbet_top_gold);
      } break;
      case 2: {
        castHolder.titleView.setTextColor(0xFFFFFFFF);
        castHolder.crownView.setImageResource(R.drawable.ic_xbet_silver_crown);
        castHolder.mainContainerView.setBackgroundResource(R.drawable.ic_xbet_top_silver);
      } break;
      case 3: {
        castHolder.titleView.setTextColor(0xFFFFA132);
        castHolder.crownView.setImageResource(R.drawable.ic_xbet_bronze_crown);
        castHolder.mainContainerView.setBackgroundResource(R.drawable.ic_xbet_top_bronze);
      } break;
      default: {
        castHolder.titleView.setTextColor(0xFF999999);
        // Resource id 0 clears the crown image for places four and below.
        castHolder.crownView.setImageResource(0);
        castHolder.mainContainerView.setBackgroundResource(R.drawable.ic_xbet_top_other);
      } break;
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    return new ViewHolder(ViewInflater.inflate(parent, R.layout.xbet_rating_item, parent, false));
  }
}
