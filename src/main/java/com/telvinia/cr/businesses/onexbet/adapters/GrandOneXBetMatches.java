/*
 * Binds a list of matches into fixed-height RecyclerView rows. onCreateViewHolder inflates the row
 * layout, and the holder fills its annotated view fields; onBindViewHolder then writes the names,
 * a reformatted time and three formatted odds into each row. The adapter keeps the list and
 * section it was given, reads the list by position on every bind, and passes a row's match to that
 * section when the row's bet button is tapped.
 */
package com.telvinia.cr.businesses.onexbet.adapters;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import com.telvinia.cr.businesses.onexbet.GrandOneXBet;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import model.Match;

import ui.ViewUtils;

import strings.StringResources;

public final class GrandOneXBetMatches extends RecyclerView.Adapter {
  public static class ViewHolder extends RecyclerView.ViewHolder {
    private final View view;

    @BindView(R.id.xbet_time)
    public AppCompatTextView timeView;
    @BindView(R.id.xbet_left_player_name)
    public AppCompatTextView leftPlayerNameView;
    @BindView(R.id.xbet_right_player_name)
    public AppCompatTextView rightPlayerNameView;
    @BindView(R.id.xbet_left_player)
    public LinearLayout leftPlayerView;
    @BindView(R.id.xbet_right_player)
    public LinearLayout rightPlayerView;

    @BindView(R.id.xbet_left_coeff)
    public AppCompatTextView leftCoeffView;
    @BindView(R.id.xbet_draw_coeff)
    public AppCompatTextView drawCoeffView;
    @BindView(R.id.xbet_right_coeff)
    public AppCompatTextView rightCoeffView;
    @BindView(R.id.xbet_make_bet)
    public AppCompatTextView makeBetBtnView;

    @BindView(R.id.xbet_bg)
    public ConstraintLayout bgView;

    public ViewHolder(final View view) {
      super(view);
      this.view = view;
      // Assigns the row height from a dimension resource, replacing whatever height the inflated
      // layout params carried.
      view.getLayoutParams().height = ViewUtils.getDimensionPixelSize(R.dimen._105sdp);

      final ViewBinder binding = new ViewBinder();
      binding.bind(NvUtil.getInstance().getActivity(), this, view);
    }

    public View getView() {
      return view;
    }
  }

  public final List<Match> matches;
  public final GrandOneXBet.MenuSection onBetClickListener;

  public GrandOneXBetMatches(final List<Match> matches, final GrandOneXBet.MenuSection onBetClickListener) {
    this.matches = matches;
    this.onBetClickListener = onBetClickListener;
  }

  @Override
  public final int getItemCount() {
    return matches.size();
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
    final ViewHolder castHolder = (ViewHolder) holder;
    final Match match = matches.get(position);
    castHolder.leftPlayerNameView.setText(match.leftPlayerName);
    castHolder.rightPlayerNameView.setText(match.rightPlayerName);

    String time = match.time;
    // Drops the first five and last three characters: for a value shaped like YYYY-MM-DD hh:mm:ss
    // this leaves MM-DD hh:mm, and the two replaces below turn that into MM.DD on one line and
    // hh:mm on the next. A value shorter than eight characters makes substring throw.
    time = time.substring(5, time.length() - 3);
    time = time.replace("-", ".");
    time = time.replace(" ", "\n");
    castHolder.timeView.setText(time);

    // The formatted suffix strings may contain markup. This
    // two-argument fromHtml needs API 24.
    castHolder.leftCoeffView.setText(Html.fromHtml(StringResources.getFormattedString(R.string.onex_bet_left_suffix, new Object[]{match.leftCoeff}), Html.FROM_HTML_MODE_LEGACY));
    castHolder.drawCoeffView.setText(Html.fromHtml(StringResources.getFormattedString(R.string.onex_bet_draw_suffix, new Object[]{match.drawCoeff}), Html.FROM_HTML_MODE_LEGACY));
    castHolder.rightCoeffView.setText(Html.fromHtml(StringResources.getFormattedString(R.string.onex_bet_right_suffix, new Object[]{match.rightCoeff}), Html.FROM_HTML_MODE_LEGACY));
    // Setting the listener on every bind replaces the one left over from a recycled row, so a tap
    // reports the match bound most recently.
    castHolder.makeBetBtnView.setOnClickListener(v -> onBetClickListener.fromMatchesToProfile(match));

  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    return new ViewHolder(ViewInflater.inflate(parent, R.layout.xbet_game_item, parent, false));
  }

}
