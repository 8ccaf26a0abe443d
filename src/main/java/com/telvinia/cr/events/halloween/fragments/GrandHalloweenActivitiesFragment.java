/*
 * Shows the Halloween event activities list and a countdown, both filled from RPC replies.
 * onViewCreated registers with the EventBus, binds the views, gives the adapter the activities
 * list itself and sends getData. addActivity calls then append to that shared list, and complete
 * tells the adapter to redraw it. setData restarts a one-second Timer that counts the received
 * seconds down on a background thread and posts each formatted value to the UI thread. Choosing a
 * map point in the list sends its index back over RPC.
 */
package com.telvinia.cr.events.halloween.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.k30_2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

import inject.BindView;

import zm.a_2;

@RpcNamespace(namespace = "halloweenActivities")
public class GrandHalloweenActivitiesFragment extends p_2 {
    @BindView(R.id.halloween_activities_timer) public AppCompatTextView timerView;
    @BindView(R.id.halloween_activities_recycler) private RecyclerView activitiesRecycler;

    /**
     * The adapter reads this same list object, so entries added here appear once complete calls
     * notifyDataSetChanged.
     */
    private final List<dn.a_2> activities = new ArrayList<>();
    private a_2 adapter;
    private ViewBinder binding;
    private Timer timer;

    public GrandHalloweenActivitiesFragment() {
        super(R.layout.grand_halloween_activities_fragment);
    }

    @Subscribe
    public void addActivity(dn.a_2 activity) {
        this.activities.add(activity);
    }

    @Subscribe @SuppressLint({ "NotifyDataSetChanged" })
    public void complete() {
        this.adapter.notifyDataSetChanged();
    }

    public void getData() {
        final RpcMessage rpc = new RpcMessage(this, "getData");
        NvEventQueueActivity.sendRPC(rpc);
    }

    @Override public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    private void onMapPointSelected(int index) {
        this.setMapPoint(index);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);
        // The list is cleared before data is requested, so a recreated view does not list the
        // previous view's activities twice.
        this.activities.clear();

        this.binding = new ViewBinder();
        this.binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // A map point picked in the list comes back as an index, which is forwarded to
        // setMapPoint.
        this.adapter = new a_2(activities, 0xFFFF4D00, R.drawable.ic_halloween, i -> onMapPointSelected(i));
        activitiesRecycler.setAdapter(adapter);

        this.getData();
    }

    @Subscribe
    public void setData(int timer) {
        final AtomicInteger timeInSeconds = new AtomicInteger(timer);

        // Any earlier countdown is cancelled first, so repeated setData replies never run two
        // timers against one view.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.timer = new Timer();
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override public void run() {
                // The count stops at zero, leaving 00:00 on screen while the timer keeps firing.
                // The first run happens at once and already decrements. For 125 seconds the first
                // value shown is 02:04, from 124 / 60 = 2 and 124 % 60 = 4.
                if (timeInSeconds.get() > 0) {
                    timeInSeconds.getAndDecrement();
                }
                final int min = timeInSeconds.get() / 60;
                final int sec = timeInSeconds.get() % 60;

                final String sTimer = String.format(Locale.getDefault(), "%02d:%02d", min, sec);

                // The TimerTask runs off the main thread, so the text goes through runOnUiThread
                // instead of being set on the view directly.
                NvUtil.getInstance().getActivity().runOnUiThread(new k30_2(2, this, sTimer));
            }
        }, 0, 1000);
    }

    public void setMapPoint(int index) {
        final RpcMessage rpc = new RpcMessage(this, "setMapPoint");
        rpc.putInt(index);
        NvEventQueueActivity.sendRPC(rpc);
    }
}
