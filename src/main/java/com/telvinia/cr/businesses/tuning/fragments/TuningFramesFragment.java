/*
 * Lets the player pick a plate frame from a server-supplied map of frame id to price, and buy it
 * after a confirmation. The constructor registers with the event bus and requests the list. The
 * server answers through setData, which replaces the map and rebuilds the row names the adapter
 * shows. A row click reaches selectFrame through the static onFrameSelected, which shows the price
 * and stores the position. The buy button then walks the map in the same iteration order to
 * recover the id and price. The vehicle's vinyls are dumped when the view is created and restored
 * when it is destroyed.
 */
package com.telvinia.cr.businesses.tuning.fragments;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import analytics.Analytics;

import dialogs.ConfirmationListener;

import com.telvinia.hud.pause.BetSender;

import com.applovin.impl.FramePickListener;
import com.applovin.impl.StringLabels;
import com.telvinia.cr.businesses.tuning.views.TuningConfirmationView;
import com.telvinia.cr.util.gta.CVehicle;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ThemeUtils;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.BindView;

import strings.StringResources;

import adapters.FrameAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

@RpcNamespace(namespace = "tuningFrames")
public class TuningFramesFragment extends Fragment {
    /**
     * Row names built in setData, one per map key in iteration order. The adapter holds this same
     * list object, so the list is cleared and refilled rather than replaced.
     */
    private final List<String> framesList = new ArrayList<>();
    /**
     * Maps frame id to price. Row positions index into this map's iteration order, so the map has
     * to stay the same between selecting a frame and buying it.
     */
    private Map<Integer, Integer> frames = new HashMap<>();

    @BindView(R.id.tune_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.progress_buy)
    private AppCompatTextView buyBtn;

    @BindView(R.id.progress_price)
    private AppCompatTextView priceView;

    private FrameAdapter adapter;
    private ViewBinder binding;

    /**
     * -1 means no frame is chosen yet, and onBuyBtnClick returns early until one is.
     */
    private int selectedPos = -1;

    public TuningFramesFragment() {
        super(R.layout.grand_tuning_frames_fragment);
        EventBus.getInstance().register(this);
        // The request is sent once per fragment instance, at construction, not each time the view
        // is recreated.
        getData();
    }

    public static void onFrameSelected(TuningFramesFragment instance, int pos){
        instance.selectFrame(pos);
    }

    private void selectFrame(int pos){
        // entry text has the form "id=price"
        String value = frames.entrySet().toArray()[pos].toString();
        String[] lines = value.split("=");
        StringBuilder builder = new StringBuilder();
        StringLabels.startLabel(R.string.currency_0, " ", builder);
        priceView.setText(builder.append(NumberFormatter.format(Integer.parseInt(lines[1]))).toString());
        selectedPos = pos;
    }

    @ClickHandler(R.id.progress_buy)
    private void onBuyBtnClick(View v){
        if(selectedPos == -1) return;
        int id = -1;
        int price = -1;
        int i = 0;
        // Counts entries the same way selectFrame indexed them and stops at the selectedPos-th
        // one. For example, selectedPos 1 over keys 0, 3, 5 gives id 3 and that key's price.
        for(Map.Entry<Integer, Integer> entry : frames.entrySet()){
            if(i == selectedPos){
                id = entry.getKey();
                price = entry.getValue();
                break;
            }
            i++;
        }
        // Copied into an effectively final local so the anonymous listener can capture it.
        int finalId = id;
        // The title shows id + 1, so frame id 0 is presented to the player as 1.
        String text = StringResources.getString(R.string.tune_buy_frame) + (id + 1);
        new TuningConfirmationView(text, price, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                buy(finalId);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void buy(int id){
        BetSender.send(id, "tuning_buyFrames");
    }

    public void getData(){
        Analytics.track("tuning_getFrames");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectedPos = -1;
        // Saves the vehicle's current vinyls so onDestroyView can put them back.
        CVehicle.dumpVinyls(CVehicle.getCurrentVehicleID());

        // bind annotated views
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // The adapter shares framesList, so rows rebuilt by setData appear after
        // notifyDataSetChanged.
        adapter = new FrameAdapter(framesList, new FramePickListener(this, 10));
        recyclerView.setAdapter(adapter);

        // The buy button's text color and background tint are chosen by the current theme.
        boolean dark = ThemeUtils.isDarkTheme();
        int black = 0xFF272537;
        int white = 0xFFFFFFFF;
        buyBtn.setTextColor(dark ? black : white);

        int black2 = 0xFFFFD554;
        int white2 = 0xFFDC0814;
        int color = dark ? black2 : white2;
        buyBtn.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the state saved by the dump in onViewCreated.
        CVehicle.restoreVinylsFromDump(CVehicle.getCurrentVehicleID());
        if(binding != null) binding.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void setData(Map<Integer, Integer> list){
        // Keeps the server's map object itself, so row positions follow its iteration order.
        frames = list;
        framesList.clear();
        for(int pos : list.keySet()){
            // Each key becomes a name of the form plate_frame_<id>. For example, key 3 gives
            // plate_frame_3.
            String name = String.format(Locale.getDefault(), "plate_frame_%d", pos);
            framesList.add(name);
        }
        if(adapter != null) adapter.notifyDataSetChanged();
    }
}
