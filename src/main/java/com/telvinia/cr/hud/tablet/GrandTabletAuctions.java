/*
 * Tablet auction browser that keeps one lot list for the selected type (houses, apartments or
 * businesses), requests it by RPC page by page, and lets the user open a lot and place a bet. Lots
 * arrive one at a time through addLot, and complete then refreshes the adapter and reopens type
 * switching, while setData fills the three totals. isData and isLoading keep the screen from
 * switching type or paging again while a request is pending. selectedLot and selectedId tie the
 * info panel to the bet that is sent.
 */
package com.telvinia.cr.hud.tablet;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.tablet.GrandTablet.Section;
import com.telvinia.cr.hud.tablet.adapters.AuctionAdapter;
import com.telvinia.cr.util.wrappers.LinearLayoutManagerWrapper;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import scroll.ScrollLoadListener;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import auction.AuctionLot;
import auction.AuctionType;

import strings.StringResources;

import toast.ToastHelper;

@RpcNamespace(namespace = "tabletAuctions")
public class GrandTabletAuctions implements Screen {
  private ViewBinder binding;
  private View rootView;

  @BindView(R.id.auc_all_lots) private AppCompatTextView allLotsView;
  @BindView(R.id.auc_all_bets) private AppCompatTextView allBetsView;
  @BindView(R.id.auc_my_bets) private AppCompatTextView myBetsView;
  @BindView({R.id.auc_houses, R.id.auc_apparts, R.id.auc_business}) private List<LinearLayoutCompat> typeViews;

  @BindView(R.id.auc_bet_container) private LinearLayoutCompat betContainerView;

  @BindView(R.id.auc_recycler) private RecyclerView lotsRecyclerView;
  private AuctionAdapter adapter;
  /**
   * The adapter gets this same list instance, so clearing or adding here changes what it shows
   * after the next notifyDataSetChanged.
   */
  private final List<AuctionLot> auctions = new CopyOnWriteArrayList<>();
  /**
   * Null means no type is loaded yet. getData(AuctionType) compares against it to skip reloading
   * the type already shown, and makeBet refuses to send while it is null.
   */
  private AuctionType currentAuctionType = null;
  /**
   * Page number sent with each lot request. It is reset to 1 on init and on a type change, and
   * loadMore raises it by one.
   */
  private int page = 1;

  @BindView(R.id.auc_info_container) private LinearLayoutCompat infoContainerView;
  @BindView(R.id.auc_bet_title) private AppCompatTextView aucTitleView;
  @BindView(R.id.auc_bet_current) private AppCompatTextView currentBetView;
  @BindView(R.id.auc_bet_min) private AppCompatTextView minBetView;
  @BindView(R.id.auc_bet) private AppCompatEditText betView;
  @BindView(R.id.auc_bet_text) private AppCompatTextView aucBetView;

  /**
   * selectedLot is the list position and selectedId is the lot's id; both stay -1 until a row is
   * tapped.
   */
  private int selectedLot = -1;
  private int selectedId = -1;

  /**
   * isData is false while a page request is outstanding and becomes true in complete; type buttons
   * are ignored until then. isLoading is set by loadMore, cleared in complete, and read by the
   * scroll listener so it does not fire another load.
   */
  private boolean isData = false;
  private boolean isLoading = false;


  @Override
  public int getLayoutId() {
    return R.layout.tablet_auctions;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void init(View view) {
    rootView = view;
    ViewBinder binder = new ViewBinder();
    binder.bind(NvUtil.getInstance().getActivity(), this, view);
    binding = binder;
    // Resetting currentAuctionType to null lets the getData(AuctionType.HOUSES) call at the end of
    // init go through instead of returning early.
    page = 1;
    auctions.clear();
    currentAuctionType = null;

    // Row click handler that copies the tapped lot's name and bets into the info panel and shows
    // it, keeping both the position and the id for the bet buttons.
    adapter = new AuctionAdapter(auctions, position -> {
      AuctionLot auction = auctions.get(position);
      selectedLot = position;
      selectedId = auction.id;
      aucTitleView.setText(auction.name);
      currentBetView.setText(auction.currentBet  + " " + StringResources.get(R.string.currency_0));
      minBetView.setText(auction.minBet + " " + StringResources.get(R.string.currency_0));
      infoContainerView.setVisibility(View.VISIBLE);
      // Swallow touches so they don't reach the list underneath
      infoContainerView.setOnTouchListener((v, event) -> true);
    });
    lotsRecyclerView.setAdapter(adapter);
    // The cast requires the RecyclerView's layout manager to be a LinearLayoutManagerWrapper, and
    // requireNonNull throws if none is set.
    lotsRecyclerView.addOnScrollListener(new ScrollLoadListener((LinearLayoutManagerWrapper) Objects.requireNonNull(lotsRecyclerView.getLayoutManager())) {
      @Override
      public boolean isLoading() {
        return isLoading;
      }

      @Override
      public void loadMore() {
        // With fewer than 7 lots loaded, e.g. a first page of 5, no further page is requested.
        if(auctions.size() < 7) return;
        isLoading = true;
        page = page + 1;
        getMoreData();
      }
    });
    // Requests the totals that setData fills; the first page of houses is requested right after.
    NvEventQueueActivity.sendRPC(new RpcMessage("tabletAuctions_getData"));
    getData(AuctionType.HOUSES);
  }


  @Override
  public void onDestroy() {
    if(binding != null) binding.unbind();
  }

  @ClickHandler(R.id.auc_back_btn)
  private void onBackBtnClick(View v){
    GrandTablet.instance.hide(Section.AUCTIONS);
  }

  @ClickHandler(value = R.id.auc_bet_back_btn)
  private void onAucBackBtnClick(View v){
    infoContainerView.setVisibility(View.GONE);
  }

  @ClickHandler(value = R.id.auc_make_btn, cooldown = 1000)
  private void onMakeBtnClick(View v){
    // The confirmation text is the title string followed by the chosen lot's name, looked up by
    // position in the current list.
    aucBetView.setText(StringResources.get(R.string.tablet_aucs_confirmation_title) + auctions.get(selectedLot).name);
    betContainerView.setVisibility(View.VISIBLE);
  }

  /**
   * Both the confirm and cancel buttons come here. Only the confirm id sends a bet, and both paths
   * hide the bet dialog at the end.
   */
  @ClickHandler(value = {R.id.auc_bet_complete, R.id.auc_bet_cancel}, cooldown = 1000)
  private void makeBet(View v){
    NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
    if(currentAuctionType == null) {
      ToastHelper.show(R.string.tablet_aucs_error_0, activity, Toast.LENGTH_SHORT);
      return;
    }
    if(v.getId() == R.id.auc_bet_complete){
      if(Objects.requireNonNull(betView.getText()).toString().isEmpty()){
        ToastHelper.show(R.string.tablet_aucs_error_1, activity, Toast.LENGTH_SHORT);
        return;
      }
      // An empty field, or text that is not a valid int such as "12a" or a value beyond int range,
      // shows the same error and keeps the dialog open.
      int bet;
      try {
        bet = Integer.parseInt(betView.getText().toString());
      } catch (NumberFormatException e) {
        ToastHelper.show(R.string.tablet_aucs_error_1, activity, Toast.LENGTH_SHORT);
        return;
      }
      // The payload order is lot id, bet amount, then the type's ordinal, so reordering the
      // AuctionType constants changes the number sent.
      RpcMessage message = new RpcMessage("tabletAuctions_makeBet");
      message.putInt(selectedId);
      message.putInt(bet);
      message.putInt(currentAuctionType.ordinal());
      NvEventQueueActivity.sendRPC(message);
      infoContainerView.setVisibility(View.GONE);
    }
    betContainerView.setVisibility(View.GONE);
  }

  @ClickHandler(value = {R.id.auc_houses, R.id.auc_apparts, R.id.auc_business}, cooldown = 2000)
  private void onTypeBtnClick(View v){
    if(!isData) return;
    // The highlight is cleared from all three type buttons before the pressed one gets its top,
    // middle or bottom background.
    typeViews.forEach(typeView -> typeView.setBackground(null));

    switch (v.getId()){
      case R.id.auc_houses:
        v.setBackgroundResource(R.drawable.tablet_settings_selected_top);
        getData(AuctionType.HOUSES);
        break;
      case R.id.auc_apparts:
        v.setBackgroundColor(Color.parseColor("#2B80FF"));
        getData(AuctionType.APARTMENTS);
        break;
      case R.id.auc_business:
        v.setBackgroundResource(R.drawable.tablet_settings_selected_bottom);
        getData(AuctionType.BUSINESSES);
        break;
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  private void getData(AuctionType auctionType){
    // Picking the type already shown does nothing. Otherwise the list is emptied and redrawn at
    // once, then page 1 of the new type is requested.
    if(currentAuctionType == auctionType) return;
    auctions.clear();
    adapter.notifyDataSetChanged();
    currentAuctionType = auctionType;
    page = 1;
    getData(page);
  }

  private void getMoreData(){
    getData(page);
  }

  /**
   * Sends the type ordinal, then the page number. isData stays false until complete arrives, which
   * blocks type switching in the meantime.
   */
  private void getData(int page){
    isData = false;
    RpcMessage message = new RpcMessage("tablet_getAuctions");
    message.putInt(currentAuctionType.ordinal());
    message.putInt(page);
    NvEventQueueActivity.sendRPC(message);
  }

  @Subscribe
  @SuppressLint("NotifyDataSetChanged")
  public void complete(){
    // Ends a request cycle started by getData(int). addLot only appends to the list, so the
    // adapter is refreshed once here for the whole page.
    isLoading = false;
    isData = true;
    adapter.notifyDataSetChanged();
  }

  @Subscribe
  public void addLot(int id, String name, String address, String model, int price, int minBet){
    // The constructor takes its arguments in a different order from this method: price and minBet
    // come before name, model and address.
    auctions.add(new AuctionLot(id, price, minBet, name, model, address));
  }

  @Subscribe
  public void setData(int lots, int bets, int myBets){
    allLotsView.setText(String.valueOf(lots));
    allBetsView.setText(String.valueOf(bets));
    myBetsView.setText(String.valueOf(myBets));
  }

}
