/*
 * Fraction settings screen that lists permissions per rank and tab. init() reads the rank list and
 * name from GrandFraction.instance and creates one text view per rank. It then wires the close,
 * notification, rank and three tab buttons, and sets a two-column list adapter over the perms
 * list. Finally it selects rank 0 and requests permissions. A request clears the list, shows a
 * spinner and sends the selected tab and rank over RPC. The replies come back as addPerm calls
 * followed by showPerms, which hides the spinner and refreshes the list. hide() animates the
 * screen out and discards the rank views.
 */
package com.telvinia.cr.fractions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringResources;

import coins.CoinsFormatter;

import clicks.DispatchClickListener;

import com.telvinia.cr.family.RightDownClickListener;
import com.telvinia.cr.util.wrappers.GridLayoutManagerWrapper;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import popover.Popover;

import listeners.RankClickListener;
import listeners.TabClickListener;

import typefaces.FontLoader;

import login.GoogleLoginClick;

import screens.Screen;

import animation.AnimationHelper;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

@RpcNamespace(namespace = "grandFractionSettings")
public class GrandFractionSettings implements Screen{
    /**
     * Copied from GrandFraction in init and looked up with Integer keys from 0 to count - 1.
     */
    public a0.RankMap ranks;
    /**
     * Sent with every permission request. Only selectRank sets it.
     */
    public int selectedRank = 0;
    /**
     * Sent with every permission request.
     */
    public int selectedTab = 0;
    public Popover pendingTask;
    public SettingAnnotation permsAdapter;
    public AppCompatTextView rankButton;
    public View rootView;
    /**
     * Shared with the adapter created in init. It is cleared in place and never reassigned,
     * because the field is final.
     */
    public final ArrayList perms = new ArrayList<>();
    /**
     * Holds the basic, vehicles and permissions buttons in that order. Each button's position is
     * its tab index.
     */
    public final CopyOnWriteArrayList tabButtons = new CopyOnWriteArrayList<>();
    /**
     * Filled by init, one view per rank in rank order, so the view at position i belongs to rank
     * i.
     */
    public final ArrayList rankViews = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.grand_fraction_settings;
    }

    @Override
    public final View getView() {
        return this.rootView;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public final void init(View view) {
        this.rootView = view;
        GrandFraction grandFraction = GrandFraction.instance;
        Animation loadAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.btn_click);
        // Tab labels in the same order as the tab buttons, handed to every tab listener.
        String[] ss = new String[]{StringResources.get(R.string.fraction_lmenu_general), StringResources.get(R.string.fraction_lmenu_vehicles), StringResources.get(R.string.fraction_lmenu_perms)};
        this.ranks = grandFraction.ranks;
        ((AppCompatTextView) view.findViewById(R.id.fraction_name)).setText(grandFraction.name);
        this.rankButton = view.findViewById(R.id.fraction_select_rang_btn);
        // Each view gets its rank index i through RankClickListener, so clicks map back to the
        // rank list.
        for (int i = 0; i < this.ranks.count; i++) {
            AppCompatTextView appCompatTextView = new AppCompatTextView(grandFraction.context, null);
            appCompatTextView.setId(View.generateViewId());
            appCompatTextView.setText(CoinsFormatter.formatText(((GrandFraction.Rank) this.ranks.get(Integer.valueOf(i))).title));
            // The pixel value from dimenPx is used
            // unchanged.
            appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dimenPx(R.dimen._7sdp));
            appCompatTextView.setTypeface(FontLoader.load(R.font.notosans_display_medium, view.getContext()));
            appCompatTextView.setWidth(ViewUtils.dimenPx(R.dimen._140sdp));
            appCompatTextView.setHeight(ViewUtils.dimenPx(R.dimen._25sdp));
            appCompatTextView.setGravity(Gravity.CENTER);
            appCompatTextView.setOnClickListener(new RankClickListener(this, i));
            this.rankViews.add(appCompatTextView);
        }
        view.findViewById(R.id.fraction_close_btn).setOnClickListener(new RightDownClickListener(this, 1));
        view.findViewById(R.id.fraction_notification_layout).setOnClickListener(new GoogleLoginClick(loadAnimation, 4));
        this.rankButton.setOnClickListener(new DispatchClickListener(2, this, view));
        CopyOnWriteArrayList copyOnWriteArrayList = this.tabButtons;
        // Cleared first so a repeated init does not leave duplicate buttons.
        copyOnWriteArrayList.clear();
        copyOnWriteArrayList.add(view.findViewById(R.id.basic_perms_btn));
        copyOnWriteArrayList.add(view.findViewById(R.id.vehicles_access_btn));
        copyOnWriteArrayList.add(view.findViewById(R.id.fraction_perms_btn));
        for (int tab = 0; tab < copyOnWriteArrayList.size(); tab++) {
            ((View) copyOnWriteArrayList.get(tab)).setOnClickListener(new TabClickListener(this, tab, loadAnimation, view, ss));
        }
        ArrayList arrayList = this.perms;
        // Emptied before the adapter is created so no rows from an earlier session appear.
        arrayList.clear();
        RecyclerView recyclerView = view.findViewById(R.id.perms_list);
        this.permsAdapter = new SettingAnnotation(arrayList);
        recyclerView.setAdapter(permsAdapter);
        recyclerView.setLayoutManager(new GridLayoutManagerWrapper(2));
        // Needs at least one rank. With count 0, rankViews.get(0) throws
        // IndexOutOfBoundsException.
        selectRank(0);
        // Runs after the adapter is set because requestPerms notifies it.
        requestPerms();
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * Highlights the chosen rank view, shows its title on the rank button and records the index.
     * No request is sent here, so the caller must call requestPerms.
     */
    public final void selectRank(int i) {
        ((View) this.rankViews.get(i)).setBackgroundResource(R.drawable.fraction_selected_tooltip_item_bg);
        this.rankButton.setText(CoinsFormatter.formatText(((GrandFraction.Rank) this.ranks.get(Integer.valueOf(i))).title));
        this.selectedRank = i;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void requestPerms() {
        // The spinner stays visible until showPerms arrives.
        this.rootView.findViewById(R.id.perms_list_load_progress).setVisibility(View.VISIBLE);

        // Clears and notifies so stale rows vanish while the new list loads.
        this.perms.clear();
        this.permsAdapter.notifyDataSetChanged();

        // Payload order is the method name, the tab index, then the rank index.
        RpcMessage rpcMessage = new RpcMessage();
        rpcMessage.putString("grandFraction_getPerms");
        rpcMessage.putInt(this.selectedTab);
        rpcMessage.putInt(this.selectedRank);
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    /**
     * The root view leaves only after the exit animation ends. The rank views are detached and
     * dropped at once, so the next init builds them again.
     */
    public final void hide() {
        AnimationHelper.animate(this.rootView, 1, new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Turns off the anti-pause flag once the screen has gone.
                NvEventQueueActivity.setAntiPause(false);
                ViewUtils.removeFromParent(rootView);
            }
        });
        Iterator it = rankViews.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            if (view != null && view.getParent() != null) {
                ViewUtils.removeFromParent(view);
            }
        }
        rankViews.clear();
    }

    @Subscribe
    public void addPerm(int id, String title, String description, boolean granted) {
        Perm perm = new Perm();
        perm.id = id;
        perm.title = title;
        perm.description = description;
        perm.granted = granted;

        perms.add(perm);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void showPerms() {
        // Ends a load started by requestPerms and shows every perm added since the list was
        // cleared.
        this.rootView.findViewById(R.id.perms_list_load_progress).setVisibility(View.GONE);

        permsAdapter.notifyDataSetChanged();
    }

    /**
     * One row of the permissions list, filled field by field from addPerm.
     */
    public static final class Perm {
        public int id;
        public String title;
        public String description;
        public boolean granted;
    }
}
