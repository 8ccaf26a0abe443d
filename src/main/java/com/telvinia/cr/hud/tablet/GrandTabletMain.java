/*
 * Tablet home screen. init binds the wallpaper and app grid views, fills an ordered map from
 * section to icon and label, and passes that map to AppsAdapter for the grid. The wallpaper is
 * read from GrandTablet.instance.wallpaper at init and can be changed later through
 * updateWallpaper. Two binders are kept, this screen's own and one supplied through
 * setAdapterBinding, and onDestroy unbinds whichever are set.
 */
package com.telvinia.cr.hud.tablet;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.hud.tablet.GrandTablet.Section;
import com.telvinia.cr.hud.tablet.adapters.AppsAdapter;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.RegionUtils;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;

import java.util.LinkedHashMap;
import java.util.Map;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import apps.AppEntry;

import ui.ViewUtils;

import strings.StringResources;

@RpcNamespace(namespace = "tabletMain")
public class GrandTabletMain implements Screen {

  @BindView(R.id.tablet_bg) public AppCompatImageView tabletWallpaper;
  @BindView(R.id.tablet_apps) public RecyclerViewWithoutSwipe tabletApps;

  /**
   * Set only through setAdapterBinding, not by init; it may stay null, which onDestroy allows for.
   */
  private ViewBinder adapterBinding;
  private ViewBinder binding;
  private View rootView;

  /**
   * LinkedHashMap keeps insertion order, so the put order in init is the order the apps reach the
   * adapter. Putting an existing section again replaces its entry but keeps its first position.
   */
  private final Map<Section, AppEntry> applicationList = new LinkedHashMap<>();

  @Override
  public int getLayoutId() {
    return R.layout.tablet_main;
  }

  @Override
  public View getView() {
    return this.rootView;
  }

  @Override
  public void init(View view) {
    this.rootView = view;
    ViewBinder binder = new ViewBinder();
    binder.bind(NvUtil.getInstance().getActivity(), this, view);
    this.binding = binder;

    // Labels come from string resources, except for the two taxi entries, which use fixed text.
    applicationList.put(Section.PHONE,               new AppEntry(R.drawable.ic_app_phone,        StringResources.getString(R.string.tablet_app_phone)));
    applicationList.put(Section.MESSAGES,            new AppEntry(R.drawable.ic_app_messages,     StringResources.getString(R.string.tablet_app_messages)));
    applicationList.put(Section.BALANCE,             new AppEntry(R.drawable.ic_app_balance,      StringResources.getString(R.string.tablet_app_balance)));
    applicationList.put(Section.CONTACTS,            new AppEntry(R.drawable.ic_app_contacts,     StringResources.getString(R.string.tablet_app_contacts)));
    applicationList.put(Section.AUCTIONS,            new AppEntry(R.drawable.ic_app_acutions,     StringResources.getString(R.string.tablet_app_auctions)));
    applicationList.put(Section.SETTINGS,            new AppEntry(R.drawable.ic_app_settings,     StringResources.getString(R.string.tablet_app_settings)));
    applicationList.put(Section.ADS,                 new AppEntry(R.drawable.ic_app_ads,          StringResources.getString(R.string.tablet_app_ads)));
    applicationList.put(Section.ARENA,               new AppEntry(R.drawable.ic_app_arena,        StringResources.getString(R.string.tablet_app_arena)));
    applicationList.put(Section.SOS,                 new AppEntry(R.drawable.ic_app_service,      StringResources.getString(R.string.tablet_app_services)));
    applicationList.put(Section.TOW_TRUCK,           new AppEntry(R.drawable.ic_app_tow_truck,    StringResources.getString(R.string.tablet_app_tow_truck)));
    applicationList.put(Section.TRADING_PLATFORM,    new AppEntry(R.drawable.ic_app_market,       StringResources.getString(R.string.tp_title)));
    applicationList.put(Section.TAXI,                new AppEntry(R.drawable.ic_app_taxi,         "Taxi"));
    applicationList.put(Section.TAXI_DRIVER,         new AppEntry(R.drawable.ic_app_taxi_driver,  "Taxi Driver"));
    applicationList.put(Section.DROM,                new AppEntry(R.drawable.ic_app_drom,         StringResources.getString(R.string.tablet_app_drom)));

    // Region chooses the bank entry: euro picks the euro icon and bank name, otherwise the other
    // icon and name are used. Because it is put last, it comes last in the map.
    final boolean euro = RegionUtils.isEuro();
    applicationList.put(Section.BANK,                new AppEntry(euro ? R.drawable.ic_app_bank_euro : R.drawable.ic_app_bank_sber,
                                                            StringResources.get(euro ? R.string.grand_bank_v2_bank_app_name : R.string.grand_bank_v2_bank_app_name_sber)));

    // Needs GrandTablet.instance to exist and the @BindView fields to be bound, so this call must
    // stay after binder.bind.
    updateWallpaper(GrandTablet.instance.wallpaper);

    // The adapter receives the map itself.
    this.tabletApps.setAdapter(new AppsAdapter(this.applicationList));
  }

  @Override
  public void onDestroy() {
    if(binding != null) binding.unbind();
    if(adapterBinding != null) adapterBinding.unbind();
  }

  public void setAdapterBinding(ViewBinder binding) {
    this.adapterBinding = binding;
  }

  public void updateWallpaper(int wallpaper) {
    // The resource name is built from the number, e.g. wallpaper 3 looks up the drawable named
    // ic_tablet_bg_3 through ViewUtils.getDrawableId. tabletWallpaper must already be bound, so
    // this works only after init.
    final String name = "ic_tablet_bg_" + wallpaper;
    this.tabletWallpaper.setImageResource(ViewUtils.getDrawableId(name));
  }
}
