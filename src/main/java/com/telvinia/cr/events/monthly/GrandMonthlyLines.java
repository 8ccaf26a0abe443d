/*
 * Shows one monthly pack as four prize lines with a points progress bar, the header balance and
 * the event countdown, and sends taps on to the quest, shop, roulette, arena and top-up screens.
 * The constructor stores the pack id and registers with the event bus and the screen registry. It
 * then inflates the layout and runs init, which binds the views and requests the pack data over
 * RPC. Replies arrive as subscribed calls: setData fills the progress area, and each setPackData
 * call fills the line whose id it carries.
 */
package com.telvinia.cr.events.monthly;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import c0.ChangeServersAction;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.arena.GrandArenaMain;
import com.telvinia.cr.events.monthly.views.GrandMonthlyTopUpModal;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import hi.LineClickListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jm.MonthlyLine;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import strings.StringResources;
import formatting.NumberFormatter;
import typefaces.FontLoader;
import tooltips.Tooltip;
import tooltips.TooltipManager;
import screen.Closeable;
import screens.Screen;
import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;

@RpcNamespace(namespace = "monthlyPack")
public class GrandMonthlyLines implements Screen, Closeable {
    @BindView(R.id.monhly_tooltip)
    private RelativeLayout tooltipView;

    @BindView({R.id.monthly_line_container_0, R.id.monthly_line_container_1, R.id.monthly_line_container_2, R.id.monthly_line_container_3})
    private List<LinearLayoutCompat> lineContainers;
    @BindView({R.id.monthly_line_title_0, R.id.monthly_line_title_1, R.id.monthly_line_title_2, R.id.monthly_line_title_3})
    private List<AppCompatTextView> lineTitles;
    @BindView({R.id.monthly_line_time_container_0, R.id.monthly_line_time_container_1, R.id.monthly_line_time_container_2, R.id.monthly_line_time_container_3})
    private List<MaterialCardView> lineTimeContainers;
    @BindView({R.id.monthly_line_time_0, R.id.monthly_line_time_1, R.id.monthly_line_time_2, R.id.monthly_line_time_3})
    private List<AppCompatTextView> lineTimes;
    @BindView({R.id.monthly_line_name_0, R.id.monthly_line_name_1, R.id.monthly_line_name_2, R.id.monthly_line_name_3})
    private List<AutoResizeTextView> linePrizeNames;
    @BindView({R.id.monthly_line_icon_0, R.id.monthly_line_icon_1, R.id.monthly_line_icon_2, R.id.monthly_line_icon_3})
    private List<AppCompatImageView> linePrizeIcons;

    @BindView(R.id.monthly_progress_bar)
    private ZzHorizontalProgressBar progressBarView;
    @BindView({R.id.monthly_progress_circle_0, R.id.monthly_progress_circle_1, R.id.monthly_progress_circle_2, R.id.monthly_progress_circle_3})
    private List<AppCompatTextView> progressCircles;

    @BindView(R.id.monthly_header_balance)
    private AppCompatTextView balanceView;
    @BindView(R.id.monthly_time_to_end_event)
    private AppCompatTextView timeToEndEventView;
    @BindView(R.id.monthly_pack_image)
    private AppCompatImageView packImage;

    private TooltipManager toolTipsManager;
    /**
     * Set by the constructor and cleared in onDestroy, so getInstance returns null once the screen
     * has closed.
     */
    private static GrandMonthlyLines instance;
    private final int packId;

    private ViewBinder binding;
    private View rootView;

    public GrandMonthlyLines(int packId) {
        instance = this;
        this.packId = packId;
        EventBus.getInstance().register(this);
        registry.ScreenRegistry.instance.register(this);
        // packId is assigned before init because init sends it in the getPackData request and
        // builds the pack image name from it.
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static GrandMonthlyLines getInstance() {
        return instance;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View view) {
        rootView = view;
        // Any background touch that no child handles dismisses every open tooltip and is consumed;
        // the lambda reads toolTipsManager only when a touch happens, after init has created it
        // below.
        rootView.setOnTouchListener((v, evt) -> {
            toolTipsManager.dismissAll();
            return true;
        });

        final ViewBinder viewBinder = FragmentBinder.bind(rootView);
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        toolTipsManager = new TooltipManager(new ChangeServersAction(5));

        // The request carries only the pack id, and the replies come back through setData and
        // setPackData, so the event bus registration in the constructor has to come first.
        RpcMessage message = new RpcMessage("monthly", "getPackData");
        message.addInt(packId);
        NvEventQueueActivity.sendRPC(message);

        ImageLoader.loadScaled(packImage, "pack_image_" + packId, "monthly_packs2", 1f);

        // Relies on GrandMonthly already having an instance; later balance changes arrive through
        // setBalance.
        balanceView.setText(NumberFormatter.format(GrandMonthly.getInstance().getBalance()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        instance = null;
        EventBus.getInstance().unregister(this);
        ViewUtils.release(rootView);
    }

    public static void noOpCallback(View view, int allowSound, boolean withOpacityCheck) {
    }

    /**
     * Opens the quest list for the tapped line of this screen's pack; the view argument is not
     * used.
     */
    public static void onLineClick(GrandMonthlyLines mp, int lineId, View view) {
        new GrandMonthlyQuests(lineId, mp.packId);
    }

    @ClickHandler(value = R.id.monthly_close_btn, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_monthly_pack;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Subscribe
    private void setData(int timeToEnd, int points, int maxPoints) {
        // timeToEnd is handed to the formatter as a count of days.
        timeToEndEventView.setText(TimeFormatter.format(timeToEnd, TimeFormatter.Unit.DAYS));
        progressBarView.setProgress(points);
        progressBarView.setMax(maxPoints);
        progressBarView.invalidate();
        // Circle i is highlighted once points reach maxPoints / percentages[i]
        double[] percentages = {7.14, 2.56, 1.56, 1.11};
        for (int i = 0; i < progressCircles.size(); i++) {
            if(points >= (maxPoints / percentages[i])) {
                progressCircles.get(i).setBackgroundTintList(ColorStateList.valueOf(0xFF07C094));
                progressCircles.get(i).setTextColor(0xFF0E1116);
            }
        }
    }

    @Subscribe
    private void setPackData(MonthlyLine data) {
        // lineId indexes the six bound four-element lists, so it must be 0 to 3.
        final int lineId = data.getLineId();
        linePrizeNames.get(lineId).setText(data.getPrizeName());
        lineTitles.get(lineId).setText(data.getLineName());
        String postfix;
        // A time to open of zero or less marks the line as open. Only then does it get a click
        // listener and have its countdown card hidden.
        if(data.getTimeToOpen() <= 0) {
            lineContainers.get(lineId).setOnClickListener(new LineClickListener(lineId, 1, this));
            lineTimeContainers.get(lineId).setVisibility(View.GONE);
            postfix = "_en";
        } else {
            postfix = "_dis";
            // A positive timeToOpen is treated as an absolute time in epoch seconds, so the
            // difference is the number of seconds still remaining.
            long timeInMillis = data.getTimeToOpen() - System.currentTimeMillis() / 1000;
            long days = TimeUnit.SECONDS.toDays(timeInMillis);
            long hours = TimeUnit.SECONDS.toHours(timeInMillis) % 24;
            long minutes = TimeUnit.SECONDS.toMinutes(timeInMillis) % 60;
            String formattedTime;
            // Only the largest nonzero unit is shown: 90000 seconds gives 1 day, 7200 gives 2
            // hours, 1800 gives 30 minutes, and anything under a minute shows 0 minutes.
            if(days > 0)
                formattedTime = TimeFormatter.format(days, TimeFormatter.Unit.DAYS);
            else if(hours > 0)
                formattedTime = TimeFormatter.format(hours, TimeFormatter.Unit.HOURS);
            else
                formattedTime = TimeFormatter.format(minutes, TimeFormatter.Unit.MINUTES);
            lineTimes.get(lineId).setText(formattedTime);
        }
        final String imageName = "pack_line_" + packId + "_" + lineId + postfix;
        ImageLoader.load(linePrizeIcons.get(lineId), data.getPrizeTextureName());
        // If the cached image fails to load, onError does nothing and the container keeps its
        // earlier background.
        ImageLoader.loadFromCache("monthly_packs2", imageName, new ImageLoader.Callback() {
            @Override
            public void onLoaded(Drawable image) {
                lineContainers.get(lineId).setBackground(image);
            }
            @Override
            public void onError() {}
        });
    }

    @ClickHandler(value = {R.id.monthly_shop_btn, R.id.monthly_roulette_btn, R.id.monthly_arena_btn}, anim = 2130771986, cooldown = 1000)
    private void onHeaderBtnClick(View view) {
        // Only the arena button closes this screen before opening its target; roulette and shop
        // open on top of it.
        int id = view.getId();
        if(id == R.id.monthly_arena_btn) {
            close();
            new GrandArenaMain(false);
        }
        else if(id == R.id.monthly_roulette_btn) {
            new GrandMonthlyRoulette();
        }
        else if(id == R.id.monthly_shop_btn) {
            new GrandMonthlyShop();
        }
    }

    @ClickHandler(value = R.id.monthly_info_btn, anim = 2130771986, cooldown = 1000)
    private void onInfoClick(View view) {
        // The tooltip shows the monthly_tooltip string parsed as HTML, anchored to the tapped
        // button inside tooltipView and placed to its left.
        final Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity(), view, tooltipView, Html.fromHtml(StringResources.get(R.string.monthly_tooltip), Html.FROM_HTML_MODE_LEGACY));
        builder.position = Tooltip.POSITION_LEFT_TO;
        builder.maxWidth = ViewUtils.getDimen(R.dimen._250sdp);
        builder.textColor = Color.BLACK;
        builder.typeface = FontLoader.load(R.font.akrobat_semi_bold, GrandMobileApp.getInstance());

        toolTipsManager.show(new Tooltip(builder));
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.monthly_top_up_btn)
    private void onTopUpBtnClick(View view) {
        new GrandMonthlyTopUpModal();
    }

    /**
     * Lets other code refresh the header balance after the first value read in init.
     */
    public void setBalance(int balance) {
        balanceView.setText(NumberFormatter.format(balance));
    }
}
