/*
 * Hosts the tablet's music screen. init binds the tab strip, fills five tabs, hands them to a
 * TabsAdapter and loads ControlFragment into the music container as the starting page. The
 * MediaPlayer and volume are static, so every instance shares them and they stay in place after
 * onDestroy unbinds the screen.
 */
package com.telvinia.cr.hud.tablet;

import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.telvinia.cr.hud.tablet.adapters.radio.TabsAdapter;
import com.telvinia.cr.hud.tablet.fragments.radio.ControlFragment;
import com.telvinia.cr.hud.tablet.fragments.radio.NewsFragment;
import com.telvinia.cr.hud.tablet.fragments.radio.RequestsFragment;
import com.telvinia.cr.hud.tablet.fragments.radio.TrackListFragment;
import com.telvinia.cr.hud.tablet.fragments.radio.VacancyFragment;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import cr.Tab;

import rpc.RpcNamespace;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import java.util.LinkedHashMap;
import java.util.Map;

// tabletMusic screen
@RpcNamespace(namespace = "tabletMusic")
public class GrandTabletRadio implements Screen {
    @BindView(R.id.music_tabs) public RecyclerViewWithoutSwipe tabsRecycler;

    private View rootView;
    private ViewBinder binding;
    private ViewBinder tabsBinding;

    /**
     * Static player shared through the getter and setter below; onDestroy leaves it untouched.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Starts at 1f until setVolume changes it.
     */
    private static float volume = 1f;

    /**
     * LinkedHashMap iterates in insertion order, which fixes the tab sequence to the order of the
     * put calls in init.
     */
    private final Map<Tab.Type, Tab> tabsList = new LinkedHashMap<>();

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static void setMediaPlayer(MediaPlayer mediaPlayer) {
        GrandTabletRadio.mediaPlayer = mediaPlayer;
    }

    public static float getVolume() {
        return volume;
    }

    public static void setVolume(float volume) {
        GrandTabletRadio.volume = volume;
    }

    /**
     * This binding is supplied from outside; onDestroy unbinds it first, then the screen's own
     * binding.
     */
    public void setTabsAdapterBinding(ViewBinder binding) {
        this.tabsBinding = binding;
    }

    ////////////////////////////////////////////////////////
    // Main
    ////////////////////////////////////////////////////////

    @Override
    public int getLayoutId() {
        return R.layout.tablet_music;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;

        // Fill tabs
        this.tabsList.put(Tab.Type.RADIO, new Tab("Радио", ControlFragment.class, R.drawable.ic_radio));
        // Keys are fixed per type, so running init again overwrites entries and the map stays at
        // five.
        this.tabsList.put(Tab.Type.REQUESTS, new Tab("Заявки в эфир", RequestsFragment.class, R.drawable.ic_requests));
        this.tabsList.put(Tab.Type.TRACK_LIST, new Tab("Прослушанные треки", TrackListFragment.class, R.drawable.ic_track_list));
        this.tabsList.put(Tab.Type.NEWS, new Tab("Новости", NewsFragment.class, R.drawable.ic_news));
        this.tabsList.put(Tab.Type.VACANCY, new Tab("Вакансии", VacancyFragment.class, R.drawable.ic_vacancy));

        // Init adapter
        tabsRecycler.setAdapter(new TabsAdapter(tabsList));

        // Init fragment
        FragmentManager fragmentManager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever the container holds and shows a new ControlFragment, so the
        // screen opens on the radio page.
        fragmentTransaction.replace(R.id.music_container, ControlFragment.class, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        if (this.tabsBinding != null) {
            this.tabsBinding.unbind();
        }
        if (this.binding != null) {
            this.binding.unbind();
        }
    }
}
