/*
 * Shows the race-result overlay when the event bus delivers show with a time and a new-record
 * flag, and removes it on close. show stores both values and inflates the layout only while isShow
 * is false; init then binds the views, writes the formatted time and toggles the record banner.
 * The exit, close-image and retry buttons all close the overlay before sending their RPC, while
 * the rating button only records an analytics event.
 */
package com.telvinia.cr.events.drom;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import analytics.Analytics;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import registry.ScreenRegistry;

import utils.TimeFormatter;
import ui.ViewUtils;

@RpcNamespace(namespace = "dromStreetRaceFinish")
public class GrandDromStreetRacingFinish implements Screen, Closeable
{
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.text_view_time)
    private AppCompatTextView textTime;

    @BindView(R.id.text_view_new_record)
    private AppCompatTextView textNewRecord;

    private int time = 0;
    private boolean isNewRecord = false;
    private boolean isShow = false;

    public GrandDromStreetRacingFinish()
    {
        // Registering with the event bus here, before any show can arrive, is what lets the bus
        // route show to this object.
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Always true, which for a touch handler marks the event as consumed so it does not reach the
     * views underneath.
     */
    public static boolean consumeTouch(View view, MotionEvent event)
    {
        return GrandDromStreetRacingFinish.consumeTouchInternal(view, event);
    }

    private void showTest()
    {
        this.show(500, false);
    }

    private void showTestNewRecord()
    {
        this.show(500, true);
    }

    @Subscribe
    private void show(int time, boolean isNewRecord)
    {
        this.time = time;
        this.isNewRecord = isNewRecord;
        // While the overlay is already up, new values are stored but not written to the views,
        // because only init copies them into the text views.
        if (!this.isShow) {
            this.init(ViewUtils.inflate(this.getLayoutId()));
        }
    }

    @Override
    public void close()
    {
        onDestroy();
    }

    private static boolean consumeTouchInternal(View v, MotionEvent event)
    {
        return true;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.grand_drom_street_racing_finish;
    }

    @Override
    public View getView()
    {
        return this.rootView;
    }

    @Override
    public void init(View rootView)
    {
        this.isShow = true;
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(2));
        ViewBinder viewBinding = new ViewBinder();
        // The @BindView fields stay null until this bind runs, so the text and visibility writes
        // below must come after it.
        viewBinding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = viewBinding;
        this.textTime.setText(TimeFormatter.format(this.time));
        // GONE rather than INVISIBLE, so the banner takes no layout space when there is no new
        // record.
        this.textNewRecord.setVisibility((this.isNewRecord) ? View.VISIBLE : View.GONE);
        ViewUtils.showView(this.rootView);
    }

    @Override
    public void onDestroy()
    {
        this.isShow = false;
        // binding is still null if close runs before any init, and the unbind is skipped in that
        // case.
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.removeView(this.rootView);
    }

    @ClickHandler(value = R.id.image_view_exit, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseClick(View view)
    {
        // The overlay is removed before the RPC goes out; onExitClick sends the same message, so
        // both buttons have the same effect.
        this.close();
        NvEventQueueActivity.sendRPC(new RpcMessage("dromStreetRace_clickExitRace"));
    }

    @ClickHandler(value = R.id.btn_exit_race, anim = R.anim.btn_click, cooldown = 1000)
    private void onExitClick(View view)
    {
        this.close();
        NvEventQueueActivity.sendRPC(new RpcMessage("dromStreetRace_clickExitRace"));
    }

    @ClickHandler(value = R.id.image_view_rating, anim = R.anim.btn_click, cooldown = 1000)
    private void onRatingClick(View view)
    {
        // Unlike the other buttons, this one leaves the overlay open.
        Analytics.track("dromStreetRace_getRating");
    }

    @ClickHandler(value = R.id.btn_try_again, anim = R.anim.btn_click, cooldown = 1000)
    private void onReplayClick(View view)
    {
        // Closes first, then asks for the race to be restarted.
        this.close();
        NvEventQueueActivity.sendRPC(new RpcMessage("dromStreetRace_repeatRace"));
    }
}
