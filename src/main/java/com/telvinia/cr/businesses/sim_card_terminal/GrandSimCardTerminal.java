/*
 * Runs the SIM-number terminal screen: a paged, sortable list of numbers to buy, plus a button to
 * sell or withdraw the player's own number. show() receives the number and sell state, inflates
 * the layout and calls init(), which binds views, resets paging and requests page 1. Each
 * getData() request is answered by addItem() events for each card and then complete(), which
 * clears the loading flag and refreshes the adapter. The simCards list is shared with the adapter,
 * so every clear, add or remove here changes what the list shows. Buying and selling hide this
 * view behind a child screen and show it again if that screen is cancelled.
 */
package com.telvinia.cr.businesses.sim_card_terminal;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.businesses.sim_card_terminal.adapters.SimCardTerminalAdapter;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import model.SimCard;
import strings.StringResources;
import dialogs.ConfirmationListener;
import tooltip.Popover;
import scroll.ScrollLoadListener;
import screen.Closeable;
import screens.Screen;
import binder.ViewBinder;
import click.ClickHandler;
import inject.AnimRes;
import inject.BindView;
import registry.ScreenRegistry;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

@RpcNamespace(namespace = "simCardTerminal")
public class GrandSimCardTerminal implements Screen, Closeable {
  @BindView(R.id.sct_title)
  private AppCompatTextView titleView;
  @BindView(R.id.sct_sort_container)
  private LinearLayoutCompat sortContainer;
  @BindView(R.id.sct_sort)
  private AppCompatTextView sortView;
  @BindView(R.id.sct_sort_arrow)
  private AppCompatImageView sortArrowView;
  @BindView(R.id.numbers_recycler)
  private RecyclerView numbersRecycler;
  @AnimRes(R.anim.btn_click)
  private Animation btnClickAnim;

  @BindView(R.id.sct_number)
  private AppCompatTextView numberView;
  @BindView(R.id.sct_sell)
  private LauncherCustomButton sellBtnView;
  @BindView(R.id.sct_unsell)
  private LauncherCustomButton unSellBtnView;

  private SimCardTerminalAdapter adapter;

  /**
   * Each option's viewId is an entry in the sort popover layout. Labels are resolved once, when
   * the enum class is first loaded.
   */
  public enum SortType {
    TIME_NEW(R.id.sct_sort_new, StringResources.get(R.string.sct_sort_new)),
    TIME_OLD(R.id.sct_sort_old, StringResources.get(R.string.sct_sort_old)),
    PRICE_BIG(R.id.sct_sort_price_big, StringResources.get(R.string.sct_sort_price_big)),
    PRICE_LOW(R.id.sct_sort_price_low, StringResources.get(R.string.sct_sort_price_low));

    public final int viewId;
    public final String label;

    SortType(int viewId, String label) {
      this.label = label;
      this.viewId = viewId;
    }
  }

  private View rootView;
  private ViewBinder binding;

  /**
   * The player's own number, set by show() and used by the sell and withdraw buttons.
   */
  public int number;
  private boolean isSellNumber;
  /**
   * One-based page index sent with each data request; loadMore raises it and a re-sort or init
   * resets it to 1.
   */
  private int page = 1;
  private boolean isLoading = false;
  private SortType currentSortType = SortType.TIME_NEW;


  /**
   * Copy-on-write lets cards be added or removed while the adapter or removeIf iterates the list,
   * without a ConcurrentModificationException.
   */
  private final List<SimCard> simCards = new CopyOnWriteArrayList<>();

  /**
   * Registration happens at construction, before any view exists; the view is only built later
   * when show() runs.
   */
  public GrandSimCardTerminal() {
    EventBus.getInstance().register(this);
    ScreenRegistry.instance.register(this);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void init(View rootView) {
    this.rootView = rootView;

    // swallow touches so they do not pass through the screen
    rootView.setOnTouchListener((v, event) -> true);

    ViewBinder binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

    this.binding = binding;
    // Paging restarts on each init so the first request always asks for page 1 of an empty list.
    page = 1;
    simCards.clear();
    adapter = new SimCardTerminalAdapter(simCards, pos -> openConfirmation(pos));
    numbersRecycler.setAdapter(adapter);
    numbersRecycler.addOnScrollListener(
        new ScrollLoadListener((LinearLayoutManager) Objects.requireNonNull(numbersRecycler.getLayoutManager())) {
          @Override
          public boolean isLoading() {
            return GrandSimCardTerminal.this.isLoading;
          }

          @Override
          public void loadMore() {
            // Further pages are only requested once at least 8 cards are held, so a first page of
            // 5 never triggers page 2.
            if (simCards.size() < 8) {
              return;
            }

            // The flag is set before the request so scroll events during the round trip do not
            // fetch the same page twice; complete() clears it.
            GrandSimCardTerminal.this.isLoading = true;
            page++;
            getData();
          }
        });
    // When isSellNumber is true these widgets are left as the layout defines them.
    if (!isSellNumber) {
      numberView.setText(String.valueOf(number));
      sellBtnView.setVisibility(View.VISIBLE);
      unSellBtnView.setVisibility(View.GONE);
    }

    ViewUtils.setGradient(titleView, Color.WHITE, 0x66FFFFFF);

    getData();
    NvEventQueueActivity.setAntiPause(true);
  }

  private void openConfirmation(int position) {
    // The card is captured here so the buy RPC sends the number and price as they were when the
    // row was tapped.
    SimCard simCard = simCards.get(position);
    rootView.setVisibility(View.GONE);
    new GrandSimCardConfirmation(StringResources.get(R.string.sct_confirmation_title),
        String.valueOf(simCard.number), simCard.price, new ConfirmationListener() {
      @Override
      public void onConfirm() {
        RpcMessage rpc = new RpcMessage("simCardTerminal_buy");
        rpc.put(simCard.number);
        rpc.put(simCard.price);
        NvEventQueueActivity.sendRPC(rpc);
      }

      @Override
      public void onCancel() {
        rootView.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_sim_card_terminal_main;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @SuppressLint("NotifyDataSetChanged")
  @Subscribe
  public void complete() {
    isLoading = false;
    adapter.notifyDataSetChanged();
  }

  @ClickHandler(cooldown = 1000, value = R.id.sct_sell)
  private void onSellBtnClick(View view) {
    view.startAnimation(btnClickAnim);

    rootView.setVisibility(View.GONE);
    // If the sell screen confirms, this terminal closes as well; if it is cancelled, this view is
    // shown again.
    new GrandSimCardTerminalSell(number, new ConfirmationListener() {
      @Override
      public void onConfirm() {
        close();
      }

      @Override
      public void onCancel() {
        rootView.setVisibility(View.VISIBLE);
      }

    });
  }

  @ClickHandler(cooldown = 1000, value = R.id.sct_unsell)
  private void onUnSellBtnClick(View view) {
    // The listener is attached to the shared click animation and removed at its end, so later
    // button animations do not rerun this reset.
    btnClickAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        numberView.setText(String.valueOf(number));
        sellBtnView.setVisibility(View.VISIBLE);
        unSellBtnView.setVisibility(View.GONE);
        isSellNumber = false;

        // Drops the player's own number from the list locally, so it disappears without waiting
        // for new data.
        simCards.removeIf(simCard1 -> simCard1.number == number);
        complete();
        btnClickAnim.setAnimationListener(null);

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    view.startAnimation(btnClickAnim);
    // The withdraw request is sent at once, while the UI switches back to the sell state only when
    // the animation ends.
    RpcMessage rpc = new RpcMessage("simCardTerminal_unsell");
    NvEventQueueActivity.sendRPC(rpc);
  }

  @ClickHandler(cooldown = 1000, value = R.id.sct_sort_container)
  private void onSortBtnClick(View view) {
    Popover.PopoverBuilder popoverBuilder = new Popover.PopoverBuilder(NvUtil.getInstance().getActivity());
    popoverBuilder.anchorView = sortContainer;
    popoverBuilder.gravity = Gravity.BOTTOM;
    popoverBuilder.setLayout(R.layout.grand_sim_card_terminal_tooltip);
    popoverBuilder.showArrow = false;
    // The arrow is turned to -90 when the popover reports it is shown, and to 90 right after
    // show() below.
    popoverBuilder.onShowListener = popover -> animateSortArrow((Popover) popover);
    popoverBuilder.dismissOnOutsideTouch = false;
    Popover popover = popoverBuilder.build();
    // Wires each of the four sort entries in the popover content to its SortType.
    sort(SortType.TIME_NEW, popover);
    sort(SortType.TIME_OLD, popover);
    sort(SortType.PRICE_BIG, popover);
    sort(SortType.PRICE_LOW, popover);

    popover.show();
    sortArrowView.animate().rotation(90).setDuration(400).start();
  }

  @ClickHandler(R.id.sct_close)
  public void onCloseBtnClick(View view) {
    close();
  }

  private void animateSortArrow(Popover popover) {
    sortArrowView.animate().rotation(-90).setDuration(400).start();
  }

  private void sort(SortType sortType, Popover popover) {
    int viewId = sortType.viewId;
    // Tapping an entry always dismisses the popover; picking the current sort changes nothing
    // else.
    popover.contentView.findViewById(viewId).setOnClickListener(v -> {
      popover.dismiss();

      if (currentSortType == sortType) return;

      currentSortType = sortType;
      sortView.setText(sortType.label);
      page = 1;
      // The list is emptied and refreshed before the new request, so old rows never mix with the
      // newly sorted page 1.
      simCards.clear();
      complete();
      getData();
    });
  }

  private void getData() {
    RpcMessage rpc = new RpcMessage("simCardTerminal_getData");
    rpc.put(page);
    // The ordinal is sent, so TIME_NEW is 0 and PRICE_LOW is 3; reordering the enum constants
    // changes the values sent.
    rpc.put(currentSortType.ordinal());
    NvEventQueueActivity.sendRPC(rpc);
  }

  @Subscribe
  public void addItem(int number, int price, String category) {
    simCards.add(new SimCard(category, number, price));
  }

  @Override
  public void onDestroy() {
    // binding is null if init never ran, so unbinding is skipped then.
    if (binding != null) binding.unbind();

    simCards.clear();
    // Turns off the anti-pause flag that init turned on.
    NvEventQueueActivity.setAntiPause(false);
    ViewUtils.detach(rootView);
  }

  @Override
  @Subscribe
  public void close() {
    onDestroy();
  }

  @Subscribe
  public void show(int number, boolean isSellNumber) {
    this.number = number;
    this.isSellNumber = isSellNumber;
    View view = ViewUtils.inflate(getLayoutId());
    init(view);
  }
}
