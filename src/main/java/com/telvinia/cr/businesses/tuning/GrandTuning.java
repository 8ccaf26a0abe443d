/*
 * Runs the vehicle tuning screen, which has three modes held in currentState: performance tuning,
 * styling and removing installed details. The constructor stores a static instance, registers with
 * the event bus and screen registry, and builds one DetailItem per PerformanceType and StylingType
 * constant. open(balance) inflates the layout, and init then snapshots the current vehicle's
 * colours and wheel settings, creates both adapters and asks for data. Subscribed handlers fill in
 * performance values and the remove list, and the mode buttons refill detailsList from the
 * matching source list. Closing sends "tuning_close" and reapplies tuning only if the screen was
 * shown through open.
 */
package com.telvinia.cr.businesses.tuning;

import strings.StringResources;
import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.applovin.impl.PickOrBackCallback;
import com.applovin.impl.LabelPrefix;
import com.telvinia.cr.businesses.tuning.views.TuningConfirmationView;
import com.telvinia.cr.hud.GrandChat;
import com.telvinia.cr.hud.GrandHud;
import com.telvinia.cr.mail_warehouse.IdPredicate;
import com.telvinia.cr.util.gta.CVehicle;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.RegionUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import hi.DetailsAdapter;
import hi.RemoveAdapter;

import ii.DetailItem;
import ii.PerformanceType;
import ii.RemoveDetail;
import ii.StylingType;
import ii.TuningState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import dialogs.ConfirmationListener;

import c0.DetailClickListener;

import gi.DetailIdPredicate;
import gi.SelectedRemovePredicate;

import ui.ViewUtils;

@RpcNamespace(
        namespace = "tuning"
)
public class GrandTuning implements Screen, Closeable {

    /**
     * Each constructor call overwrites this, so getInstance and the static helpers see the object
     * built most recently.
     */
    private static GrandTuning instance;

    private ViewBinder binding;

    private View rootView;

    @BindView(R.id.tune_sub_details_container)
    private LinearLayoutCompat subDetailsContainer;
    @BindView(R.id.tune_sub_details_recycler)
    private RecyclerView subDetailsRecycler;
    @BindView(R.id.tune_right_line)
    private View styleLineView;
    @BindView(R.id.tune_left_line)
    private View tuneLineView;
    @BindView(R.id.tune_remove_line)
    private View removeLineView;
    @BindView(R.id.tuning_header)
    private LinearLayoutCompat headerView;
    @BindView(R.id.tune_left_container)
    private ConstraintLayout leftContainer;
    @BindView(R.id.tune_right_container)
    private LinearLayoutCompat rightContainer;
    @BindView(R.id.tune_details_recycler)
    private RecyclerView detailsRecycler;
    @BindView(R.id.tune_remove_details_recycler)
    private RecyclerView removeDetailsRecycler;
    @BindView(R.id.tune_btn_type_tune_drom)
    private AppCompatImageView dromBtnView;
    @BindView(R.id.tune_balance)
    private AppCompatTextView balanceView;
    @BindView(R.id.tune_remove_container)
    private LinearLayoutCompat removeContainer;
    @BindView(R.id.tune_remove_details_recycler)
    private RecyclerView removeRecycler;
    @BindView(R.id.tune_remove_price)
    private AppCompatTextView removePriceView;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    private DetailsAdapter adapter;
    private RemoveAdapter removeAdapter;
    /**
     * A value of -1 means no remove detail is selected; onRemoveBtnClick and showAllChildren both
     * test for it.
     */
    private int selectedRemoveId = -1;
    /**
     * Flipped by the free button. It is true while every direct child of the root other than that
     * button is hidden.
     */
    private boolean isFree = false;
    /**
     * Set only by open and cleared in onDestroy. It blocks a second open while the screen is shown
     * and decides whether closing sends the close RPC.
     */
    private boolean isShow = false;
    /**
     * The details adapter is built on this exact list. Mode changes clear and refill it in place,
     * so the adapter keeps the same list object.
     */
    private final List<DetailItem> detailsList = new CopyOnWriteArrayList<>();
    private final List<RemoveDetail> removeDetailsList = new CopyOnWriteArrayList<>();
    /**
     * Holds the same DetailItem objects that addPerformanceDetail updates, so their values are
     * kept when the user switches modes and back.
     */
    private final List<DetailItem> tuningDetailsList = new CopyOnWriteArrayList<>();
    private final List<DetailItem> stylingDetailsList = new CopyOnWriteArrayList<>();
    private int balance = 0;
    private TuningState currentState = TuningState.TUNING;

    public GrandTuning() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);

        // Adds one item per PerformanceType constant, in declaration order; the styling loop below
        // does the same for StylingType.
        for (int i = 0; i < PerformanceType.values().length; i++) {
            tuningDetailsList.add(new DetailItem(PerformanceType.values()[i]));
        }

        for (int i = 0; i < StylingType.values().length; i++) {
            stylingDetailsList.add(new DetailItem(StylingType.values()[i]));
        }

        EventBus.getInstance().register(this);
    }

    public static void resetVehicle(int vehicleId) {
        CVehicle.applyTuning();
    }

    /**
     * type is used as an index into PerformanceType.values(); for example, type 2 selects the
     * third constant. The item with that constant gets power, resource and gear as value1, value2
     * and value3. An index outside the array throws ArrayIndexOutOfBoundsException. complete then
     * copies the list into the visible one.
     */
    @Subscribe
    private void addPerformanceDetail(int type, int power, int resource, int gear) {
        tuningDetailsList.forEach(item -> {
            if (item.performanceType == PerformanceType.values()[type]) {
                item.value1 = power;
                item.value2 = resource;
                item.value3 = gear;
            }
        });
        complete();
    }

    /**
     * Compares ids only; the name and price are ignored.
     */
    public static boolean matchesDetailId(int id, RemoveDetail item) {
        return item.getId() == id;
    }

    public static boolean matchesRemoveDetailId(int id, RemoveDetail item) {
        return item.getId() == id;
    }

    /**
     * Static, with the screen passed in, so it can be called from outside an instance. It takes
     * the first remove detail accepted by a DetailIdPredicate built from id. If none matches,
     * nothing changes. On a match it stores the id, marks the item's position in the adapter and
     * shows the remove panel. For a price of 15000, the panel shows the currency_0 string, a
     * space, and 15000 formatted.
     */
    public static void selectRemoveDetail(GrandTuning instance, int id) {
        RemoveDetail item = instance.removeDetailsList.stream().filter(new DetailIdPredicate(id, 0)).findFirst().orElse(null);
        if (item != null) {
            instance.selectedRemoveId = item.getId();

            RemoveAdapter adapter = instance.removeAdapter;
            // The adapter's items were last copied from removeDetailsList in the same order, so
            // the position found here is also the row index in the adapter.
            adapter.selectedIndex = instance.removeDetailsList.indexOf(item);
            adapter.notifyDataSetChanged();

            instance.removeContainer.setVisibility(View.VISIBLE);
            instance.removePriceView.setText(StringResources.getString(R.string.currency_0) + " " + NumberFormatter.formatNumber(item.getRemovePrice()));
        }
    }

    public static boolean isSelectedRemoveDetail(GrandTuning instance, RemoveDetail item) {
        return item.getId() == instance.selectedRemoveId;
    }

    /**
     * Only tracks an analytics event by name; nothing else happens here.
     */
    private void getData() {
        Analytics.track("tuning_getPerformanceData");
    }

    private void getDetailsForRemove() {
        Analytics.track("tuning_getRemoveData");
    }

    public static GrandTuning getInstance() {
        return instance;
    }

    /**
     * Casts the root to ConstraintLayout and walks its direct children only. The child whose id
     * equals viewId keeps its current visibility, and every other child becomes GONE.
     */
    private void hideAllChildrenExcept(int viewId) {
        int childCount = ((ConstraintLayout) getView()).getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = ((ConstraintLayout) getView()).getChildAt(i);

            if (child.getId() != viewId) {
                child.setVisibility(View.GONE);
            }
        }
    }

    @ClickHandler(value = R.id.tune_btn_type_tune_drom, anim = R.anim.btn_click, cooldown = 1000)
    private void onDromBtnClick(View tuneDromBtn) {
        // Two RPCs go out back to back, in this order, with no arguments.
        NvEventQueueActivity.sendRPC(new RpcMessage("tuning_drom"));
        NvEventQueueActivity.sendRPC(new RpcMessage("tuning_openDromTune"));
    }

    @ClickHandler(value = R.id.tune_free, anim = R.anim.btn_click, cooldown = 500)
    private void onFreeBtnClick(View freeBtn) {
        // The first click hides everything except the free button. The next click calls
        // showAllChildren, which rebuilds panel visibility from currentState instead of restoring
        // the earlier state.
        if (isFree) {
            showAllChildren();
        } else {
            hideAllChildrenExcept(R.id.tune_free);
        }
        isFree = !isFree;
    }

    @ClickHandler(value = R.id.tune_remove, anim = R.anim.btn_click, cooldown = 500)
    private void onRemoveBtnClick(View removeBtn) {
        // Does nothing unless the screen is in remove mode and a detail is selected.
        if (currentState == TuningState.REMOVING && selectedRemoveId != -1) {
            // Takes the first item accepted by a SelectedRemovePredicate built on this screen, or
            // null if none is accepted.
            RemoveDetail detail = removeDetailsList.stream().filter(new SelectedRemovePredicate(this, 0)).findFirst().orElse(null);
            if (detail != null) {
                // The confirmation view gets the detail's name, its removal price and the remove
                // title. Only a confirm sends anything to the server.
                new TuningConfirmationView(
                        detail.getName(),
                        detail.getRemovePrice(),
                        StringResources.getString(R.string.tune_confirmation_remove_title),
                        new ConfirmationListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                RpcMessage msg = new RpcMessage("tuning_removeDetail");
                                // The id is read when Confirm is pressed, not when the dialog was
                                // built.
                                msg.putInt(selectedRemoveId);
                                NvEventQueueActivity.sendRPC(msg);
                            }
                        }
                );
            }

        }
    }

    /**
     * removeIf drops every entry accepted by an IdPredicate built from id. The adapter is
     * refreshed only when at least one entry was actually removed.
     */
    @Subscribe
    private void removeDetailFromList(int id) {
        if (removeDetailsList.removeIf(new IdPredicate(id, 1))) {
            RemoveAdapter adapter = removeAdapter;
            List<RemoveDetail> newList = removeDetailsList;
            // The adapter has its own items list, a fresh ArrayList created in init. That list is
            // cleared and refilled from removeDetailsList rather than shared with it.
            adapter.items.clear();
            adapter.items.addAll(newList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole remove list with the given one and copies it into the adapter. An empty
     * argument empties both lists.
     */
    @Subscribe
    private void setRemoveDetails(List<RemoveDetail> removeDetails) {
        removeDetailsList.clear();
        removeDetailsList.addAll(removeDetails);

        RemoveAdapter adapter = removeAdapter;
        List<RemoveDetail> newList = removeDetailsList;
        adapter.items.clear();
        adapter.items.addAll(newList);
        adapter.notifyDataSetChanged();
    }

    private void showAllChildren() {
        int childCount = ((ConstraintLayout) getView()).getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = ((ConstraintLayout) getView()).getChildAt(i);
            child.setVisibility(View.VISIBLE);
        }

        // After every child is made visible, the three panels are set from currentState. In
        // REMOVING, the right container shows, the left container hides, and the remove price
        // panel shows only when a detail is selected. In any other mode, only the left container
        // is shown.
        rightContainer.setVisibility(currentState == TuningState.REMOVING ? View.VISIBLE : View.GONE);
        removeContainer.setVisibility(
                currentState == TuningState.REMOVING && selectedRemoveId != -1 ? View.VISIBLE : View.GONE
        );
        leftContainer.setVisibility(currentState == TuningState.REMOVING ? View.GONE : View.VISIBLE);
    }

    @Override
    public void close() {
        onDestroy();
    }

    /**
     * Copies the performance list into detailsList whatever currentState is, then refreshes the
     * adapter.
     */
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        detailsList.clear();
        detailsList.addAll(tuningDetailsList);
        adapter.notifyDataSetChanged();
    }

    public List<DetailItem> getDetailsList() {
        return detailsList;
    }

    public RecyclerView getDetailsRecycler() {
        return detailsRecycler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_tuning_main;
    }

    public LinearLayoutCompat getSubDetailsContainer() {
        return subDetailsContainer;
    }

    public RecyclerView getSubDetailsRecycler() {
        return subDetailsRecycler;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // A value of -1 means there is no current vehicle, and then the shared settings are left
        // untouched. Otherwise it records the headlight colour, colour slots 0 and 1, the three
        // toners, the wheel alignment, offset and width, and the suspension height, then calls
        // saveComponents.
        int vehicleId = CVehicle.getCurrentVehicleID();
        if (vehicleId != -1) {
            CVehicle.TuningConfig settings = CVehicle.settings;
            settings.vehicleId = vehicleId;
            settings.headlightColor = CVehicle.getHeadlightColor(vehicleId);
            settings.primaryColor = CVehicle.getColor(vehicleId, 0);
            settings.secondaryColor = CVehicle.getColor(vehicleId, 1);
            for (int i = 0; i < 3; i++)
                settings.toners[i] = CVehicle.getToner(vehicleId, i);
            settings.wheelAlignment = CVehicle.getWheelAlignment(vehicleId);
            settings.wheelOffset = CVehicle.getWheelOffset(vehicleId);
            settings.wheelWidth = CVehicle.getWheelWidth(vehicleId);
            settings.suspensionHeight = CVehicle.getSuspensionHeight(vehicleId);
            CVehicle.saveComponents(vehicleId);
        }
        removeDetailsList.clear();
        detailsList.clear();
        detailsList.addAll(tuningDetailsList);

        adapter = new DetailsAdapter(detailsList, new DetailClickListener());
        detailsRecycler.setAdapter(adapter);

        // The remove adapter starts with its own empty list and is filled only when
        // setRemoveDetails runs.
        removeAdapter = new RemoveAdapter(new ArrayList<>(), new PickOrBackCallback(this, 8));
        removeRecycler.setAdapter(removeAdapter);

        StringBuilder builder = new StringBuilder();
        LabelPrefix.startLabel(R.string.currency_0, " ", builder);
        balanceView.setText(builder.append(NumberFormatter.formatNumber(balance)).toString());
        // Holds the result of isRestricted. When that is true, the header loses its background and
        // the drom button is hidden. When it is false, the header gets tuning_drom_header and the
        // button is shown.
        boolean isDromAccess = RegionUtils.isRestricted();
        if (!isDromAccess) {
            headerView.setBackgroundResource(R.drawable.tuning_drom_header);
        } else {
            headerView.setBackgroundDrawable(null);
        }
        dromBtnView.setVisibility(isDromAccess ? View.GONE : View.VISIBLE);

        // Data is requested only after both adapters exist. The HUD is hidden and anti-pause is
        // turned on here; onDestroy reverses both.
        getData();
        GrandHud.getInstance().hideLocalHud();
        NvEventQueueActivity.setAntiPause(true);
    }

    /**
     * The list is cleared first and refilled by the branch that matches the button. Remove mode
     * adds an empty list, so it leaves the list empty. An id matching none of the three leaves the
     * list empty and currentState unchanged. Each branch fades the lines over 500 ms so that only
     * the active mode's line ends at alpha 1.
     */
    @SuppressLint("NotifyDataSetChanged")
    @ClickHandler({R.id.tune_btn_type_tune, R.id.tune_btn_type_style, R.id.tune_btn_type_remove})
    public void onChangeTypeBtnClick(View changeTypeBtn) {
        detailsList.clear();
        leftContainer.setVisibility(View.VISIBLE);
        rightContainer.setVisibility(View.GONE);
        removeContainer.setVisibility(View.GONE);
        if (changeTypeBtn.getId() == R.id.tune_btn_type_style) {
            detailsList.addAll(stylingDetailsList);
            styleLineView.animate().alpha(1.0f).setDuration(500).start();
            tuneLineView.animate().alpha(0.0f).setDuration(500).start();
            removeLineView.animate().alpha(0.0f).setDuration(500).start();
            currentState = TuningState.STYLING;
        } else if (changeTypeBtn.getId() == R.id.tune_btn_type_remove) {
            detailsList.addAll(new ArrayList<>());
            leftContainer.setVisibility(View.GONE);
            rightContainer.setVisibility(View.VISIBLE);
            tuneLineView.animate().alpha(0.0f).setDuration(500).start();
            styleLineView.animate().alpha(0.0f).setDuration(500).start();
            removeLineView.animate().alpha(1.0f).setDuration(500).start();
            getDetailsForRemove();
            currentState = TuningState.REMOVING;
        } else if (changeTypeBtn.getId() == R.id.tune_btn_type_tune) {
            detailsList.addAll(tuningDetailsList);
            removeLineView.animate().alpha(0.0f).setDuration(500).start();
            styleLineView.animate().alpha(0.0f).setDuration(500).start();
            tuneLineView.animate().alpha(1.0f).setDuration(500).start();
            currentState = TuningState.TUNING;
        }
        // Selections in both adapters are cleared on every mode change, whichever branch ran.
        removeAdapter.selectedIndex = -1;
        removeAdapter.notifyDataSetChanged();
        adapter.selectedPosition = -1;
        adapter.selectedDetail = null;
        adapter.notifyDataSetChanged();
        // Passing null is fine here because onSubBackBtnClick never reads its argument. The call
        // also hides the sub-detail panel and reapplies tuning.
        onSubBackBtnClick(null);
    }

    @ClickHandler(R.id.tune_btn_close)
    public void onCloseBtnClick(View closeBtn) {
        close();
    }

    @Override
    public void onDestroy() {
        // Unbinds only if init has run. The close RPC and applyTuning follow only when the screen
        // was opened through open. After that, isShow is reset, anti-pause is turned off, the chat
        // is shown if it exists, the HUD is restored and the root is closed.
        if (binding != null) {
            binding.unbind();
        }
        if (isShow) {
            NvEventQueueActivity.sendRPC(new RpcMessage("tuning_close"));
            CVehicle.applyTuning();
        }
        isShow = false;
        NvEventQueueActivity.setAntiPause(false);
        if (GrandChat.instance != null) {
            GrandChat.instance.show();
        }
        GrandHud.getInstance().showLocalHud();
        ViewUtils.closeView(rootView);
    }

    /**
     * Hides the sub-detail panel, shows the main list again, clears the adapter's selected
     * position, reapplies tuning and calls ViewUtils.reset.
     */
    @ClickHandler(R.id.tune_sub_btn_back)
    public void onSubBackBtnClick(View subBackBtn) {
        subDetailsContainer.setVisibility(View.GONE);
        detailsRecycler.setVisibility(View.VISIBLE);
        adapter.selectedPosition = -1;
        CVehicle.applyTuning();
        ViewUtils.reset();
    }

    /**
     * A second open while the screen is shown returns at once, and the balance passed in is
     * ignored.
     */
    @Subscribe
    public void open(int balance) {
        if (isShow) return;
        this.balance = balance;
        isShow = true;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    public void setBalance(int balance) {
        if (balanceView != null) {
            balanceView.setText(StringResources.getString(R.string.currency_0) + " " + NumberFormatter.formatNumber(balance));
        }
    }
}
