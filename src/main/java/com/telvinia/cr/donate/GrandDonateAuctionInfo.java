/*
 * Shows one auction lot from the donate shop and lets the player bid on it. setItemData must
 * supply the lot before init runs, because init reads it without a check. init binds the views and
 * subscribes to the event bus. It then fills in the title, the last bid and the time left from
 * that lot, and asks the server for the lot's bid list. The reply reaches setLotInfo. A typed bid
 * is checked, confirmed in a dialog, and only then sent with the lot id. onDestroy undoes the
 * subscription and the binding.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.cr.donate.views.GrandMakeBetConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import dialogs.ConfirmationListener;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screens.Screen;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import inject.AnimRes;
import inject.BindView;
import click.ClickHandler;

import binder.ViewBinder;

import auction.AuctionBet;
import auction.Lot;

import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;

import formatting.NumberFormatter;
import strings.StringResources;
import toast.ToastHelper;

@RpcNamespace(namespace = "donateAuctionInfo")
public class GrandDonateAuctionInfo implements Screen {

    /**
     * Lot being shown; init and every bid request read its id, so it has to be set before init.
     */
    private Lot itemData;

    private View rootView;

    /**
     * Kept so onDestroy can unbind; it stays null if init never ran, which is why onDestroy checks
     * it.
     */
    private ViewBinder binding;

    @BindView(R.id.donate_header_title)
    public AppCompatTextView titleView;

    @BindView(R.id.last_bet_icon)
    public AppCompatImageView lastBetIconView;

    @BindView(R.id.last_bet_container)
    public LinearLayoutCompat lastContainer;

    @BindView(R.id.last_bet_not_placed)
    public AppCompatTextView lastBetNotPlacedView;

    @BindView(R.id.last_bet_nick)
    public AppCompatTextView lastBetNickView;

    @BindView(R.id.last_bet)
    public AppCompatTextView lastBetView;

    @BindView(R.id.last_bet_name)
    public AppCompatTextView lastBetNameView;

    @BindView(R.id.last_bet_time)
    public AppCompatTextView lastBetTimeView;

    @BindView(R.id.dai_bet_input)
    private AppCompatEditText betInputView;

    /**
     * The four bid slots, bound in list order; setLotInfo hides all of them when the lot has no
     * bids.
     */
    @BindView(value = {R.id.dai_slot_1, R.id.dai_slot_2, R.id.dai_slot_3, R.id.dai_slot_4})
    private List<LinearLayoutCompat> lotViews;

    @BindView(R.id.donate_header_balance)
    public AppCompatTextView balanceView;

    /**
     * Shown in place of the four bid slots when the bid list is empty.
     */
    @BindView(R.id.dai_slot_5)
    public LinearLayoutCompat emptySlot;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    public void setItemData(Lot item) {
        this.itemData = item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_donate_auction_info;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init(@NonNull View view) {
        rootView = view;
        // Consume touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        // The bound views and the click animation are used only after this bind call, which gets
        // the activity, this screen and its root view.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        EventBus.getInstance().register(this);

        titleView.setText(itemData.getTitle());

        lastBetNameView.setText(itemData.getTitle());

        // An empty nick means no bid has been placed: the last-bid block is hidden and the
        // not-placed label is shown instead.
        if(itemData.getLastBetNick().equals("")) {
            lastContainer.setVisibility(View.GONE);
            lastBetNotPlacedView.setVisibility(View.VISIBLE);
        } else {
            lastContainer.setVisibility(View.VISIBLE);
            lastBetNotPlacedView.setVisibility(View.GONE);

            lastBetNickView.setText(itemData.getLastBetNick());
            // The sum goes through NumberFormatter and gets the GC unit appended.
            lastBetView.setText(NumberFormatter.format(itemData.getLastBetSum()) + " GC");
        }

        // Seconds left until the lot ends, measured against the current Unix time in seconds; it
        // goes negative once the end time has passed.
        long endTimestamp = itemData.getEndTimestamp() - (System.currentTimeMillis() / 1000L);

        // Only the largest non-zero unit is shown. For example, 90000 s is 1 day and 1 hour, so
        // DAYS with 1 is used. 3000 s is 0 days and 0 hours, so it falls through to 50 minutes.
        long days = TimeUnit.SECONDS.toDays(endTimestamp);
        long hours = TimeUnit.SECONDS.toHours(endTimestamp) % 24;
        long minutes = TimeUnit.SECONDS.toMinutes(endTimestamp) % 60;

        String timeString;

        if(days > 0) {
            timeString = TimeFormatter.format(days, TimeFormatter.Unit.DAYS);
        } else if(hours > 0) {
            timeString = TimeFormatter.format(hours, TimeFormatter.Unit.HOURS);
        } else {
            timeString = TimeFormatter.format(minutes, TimeFormatter.Unit.MINUTES);
        }

        // The leading number of the formatted text picks the label: zero or less, as when the end
        // time has passed and the minutes are negative, shows the soon-left text.
        if(Integer.parseInt(timeString.split(" ")[0]) <= 0) {
            lastBetTimeView.setText(R.string.donate_soon_left);
        } else {
            lastBetTimeView.setText(StringResources.format(R.string.donate_left_n_days, timeString));
        }

        ImageLoader.load(lastBetIconView, itemData.getTextureName());

        // Asks for the bid list of this lot; the reply is delivered to setLotInfo.
        RpcMessage message2 = new RpcMessage("donate_getLotInfo");
        message2.putInt(itemData.getId());
        NvEventQueueActivity.sendRPC(message2);
    }

    @Subscribe
    public void setLotInfo(List<AuctionBet> lot) {
        // With no bids, the fifth slot stands in for the four bid slots.
        if(lot.size() == 0) {
            emptySlot.setVisibility(View.VISIBLE);
            lotViews.forEach(layout -> {
                hideSlot(layout);
            });
        } else {
            AuctionBet first = lot.get(0);

            // Displaying existing bets is not implemented; this path always throws
            itemData.getId();
            first.getNick();
            first.getBetSum();
            throw null;
        }
    }

    private AppCompatTextView getTextViewBySlotId(String id) {
        return getView().findViewById(ViewUtils.getIdByName(id));
    }

    private static void hideSlot(@NonNull LinearLayoutCompat slot) {
        slot.setVisibility(View.GONE);
    }

    /**
     * Looks the level views up in the root view on each call rather than using bound fields, so
     * init must have set rootView first. The bar's maximum is set before its progress, so the
     * progress is measured against the new maximum.
     */
    public void setLevel(int level, int currentXp, int maxXp) {
        AppCompatTextView donateLevelText = getView().findViewById(R.id.donate_header_donate_level);
        donateLevelText.setText(String.valueOf(level));

        ZzHorizontalProgressBar donateLevelProgress = getView().findViewById(R.id.donate_header_donate_level_progress);
        donateLevelProgress.setMax(maxXp);
        donateLevelProgress.setProgress(currentXp);
        donateLevelProgress.invalidate();
    }

    @ClickHandler(value = R.id.make_bet, cooldown = 1000)
    private void onMakeBetBtnClick(View view) {
        view.startAnimation(btnClickAnim);

        int betValue;

        // Empty text or text that is not an int becomes 0, which the check below rejects with the
        // price error toast.
        try {
            betValue = Integer.parseInt(betInputView.getText().toString());
        } catch (Exception e) {
            betValue = 0;
        }

        // Only positive bids reach the confirmation dialog.
        if (betValue <= 0) {
            ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
        } else {
            // betValue is reassigned above, so it is not effectively final; this copy lets the
            // anonymous listener capture it.
            int confirmedBet = betValue;
            new GrandMakeBetConfirmation(itemData, betValue, new ConfirmationListener() {
                @Override
                public void onCancel() { }

                // Cancelling sends nothing; only confirming places the bid.
                @Override
                public void onConfirm() {
                    makeBet(confirmedBet);
                }
            });
        }
    }

    /**
     * Sends one donate_setAuctionBet message with the lot id first and the amount second.
     */
    private void makeBet(int betValue) {
        RpcMessage message2 = new RpcMessage("donate_setAuctionBet");
        message2.putInt(itemData.getId());
        message2.putInt(betValue);
        NvEventQueueActivity.sendRPC(message2);
    }

    /**
     * Shows the balance formatted by NumberFormatter with the GC unit.
     */
    public void setBalance(int balance) {
        balanceView.setText(NumberFormatter.format(balance) + " GC");
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Leaves the event bus before unbinding, so a late bid-list reply is no longer routed to
        // this screen.
        EventBus.getInstance().unregister(this);
        if (binding != null) {
            binding.unbind();
        }
    }
}
