/*
 * Fills the rows of a bet history list from ProfileItem entries. Each row shows a running number,
 * name, date, formatted bet and win amounts, and a result label and background chosen from the
 * item's state. Holders are created from the profile row layout and reused through
 * onBindViewHolder, which reads the list by position.
 */
package com.telvinia.cr.businesses.onexbet.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import coins.CoinsFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import xbet.ProfileItem;

import strings.StringResources;

public final class GrandOneXBetProfileAdapter extends RecyclerView.Adapter {
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    @BindView(R.id.xbet_item_container)
    public LinearLayout mainContainerView;

    @BindView(R.id.xbet_sort_by_num)
    public AppCompatTextView idView;
    @BindView(R.id.xbet_sort_by_name)
    public AppCompatTextView nameView;
    @BindView(R.id.xbet_sort_by_time)
    public AppCompatTextView dateView;
    @BindView(R.id.xbet_sort_by_bet)
    public AppCompatTextView betView;
    @BindView(R.id.xbet_sort_by_win)
    public AppCompatTextView winView;
    @BindView(R.id.xbet_sort_by_result)
    public AppCompatTextView resultView;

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

  public final List<ProfileItem> items;

  public GrandOneXBetProfileAdapter(final List<ProfileItem> items) {
    this.items = items;
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }


  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final ViewHolder castHolder = (ViewHolder) holder;
    final ProfileItem item = items.get(position);

    // Numbers rows from one with the numero sign in front, so position 0 shows as that sign
    // followed by 1; the number follows list order, not any field of the item.
    castHolder.idView.setText("\u2116" + (position + 1));
    castHolder.nameView.setText(item.name);
    castHolder.dateView.setText(item.date);
    // Each amount gets a fresh builder, along with a space separator and the currency string
    // resource, before the formatter writes the result into its view.
    CoinsFormatter.setFormatted(item.bet, new StringBuilder(), " ", R.string.currency_0, castHolder.betView);
    CoinsFormatter.setFormatted(item.win, new StringBuilder(), " ", R.string.currency_0, castHolder.winView);

    // The default background is applied on every bind before the switch, so a recycled row that
    // last showed state 0 loses its override; only state 0 replaces it.
    castHolder.mainContainerView.setBackgroundColor(0xFFFFF84F);
    // States 0, 1 and 2 map to the lose, win and in-game labels; any other value leaves resultView
    // with whatever text it already had.
    switch (item.state) {
      case 0: {
        castHolder.mainContainerView.setBackgroundColor(0xFFD6D6D6);
        castHolder.resultView.setText(StringResources.getString(R.string.onex_bet_state_lose));
      } break;
      case 1: {
        castHolder.resultView.setText(StringResources.getString(R.string.onex_bet_state_win));
      } break;
      case 2: {
        castHolder.resultView.setText(StringResources.getString(R.string.onex_bet_state_in_game));
      } break;
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    return new ViewHolder(ViewInflater.inflate(parent, R.layout.xbet_profile_item, parent, false));
  }
}
