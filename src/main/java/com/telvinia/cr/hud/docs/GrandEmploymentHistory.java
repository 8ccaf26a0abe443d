/*
 * Shows a paged employment history next to the holder's name, gender and age. The object registers
 * on the EventBus as soon as it is built and unregisters in onDestroy. init binds the views,
 * empties the entry list and sends the employmentHistory_getData RPC. After that, addItem appends
 * entries one at a time, and complete shows either the empty notice or the current page. Paging
 * clicks move the page field and redraw up to six rows from the list.
 */
package com.telvinia.cr.hud.docs;

import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.o_2;

import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import employment.EmploymentEntry;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;

import screens.Screen;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

@RpcNamespace(namespace = "employmentHistory")
public class GrandEmploymentHistory implements Screen {
    /**
     * Must match the six ids bound into itemViews, since updateVisual indexes itemViews with 0 to
     * ITEMS_ON_THE_PAGE - 1.
     */
    private final static int ITEMS_ON_THE_PAGE = 6;
    private final String name;
    private final String gender;
    private final int age;
    private final List<EmploymentEntry> employmentHistory = new ArrayList<>();
    private View rootView;
    private ViewBinder binding;
    @AnimRes(R.anim.btn_click)
    private Animation btnAnimClick;
    @BindView(R.id.eh_empty)
    private AppCompatTextView emptyListView;
    @BindView(R.id.eh_pages)
    private AppCompatTextView pagesView;
    @BindView(R.id.eh_name)
    private AutoResizeTextView nameView;
    @BindView(R.id.eh_gender)
    private AutoResizeTextView genderView;
    @BindView(R.id.eh_age)
    private AutoResizeTextView ageView;
    @BindView({R.id.eh_item_0, R.id.eh_item_1, R.id.eh_item_2, R.id.eh_item_3, R.id.eh_item_4, R.id.eh_item_5})
    private List<LinearLayoutCompat> itemViews;
    /**
     * One-based page number; the click handler keeps it between 1 and max(1, page count).
     */
    private int page = 1;

    public GrandEmploymentHistory(String name, String gender, int age){
        EventBus.getInstance().register(this);
        this.name = name;
        this.gender = gender;
        this.age = age;
    }

    @Override
    public int getLayoutId(){
        return R.layout.grand_doc_employment_history;
    }

    @Override
    public View getView(){
        return rootView;
    }

    @Override
    public void init(View view){
        this.rootView = view;
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        // Cleared before the request goes out, so the list holds only entries added after this
        // call.
        employmentHistory.clear();
        NvEventQueueActivity.sendRPC(new RpcMessage("employmentHistory_getData"));
        nameView.setText(name);
        genderView.setText(gender);
        ageView.setText(String.valueOf(age));
    }

    @Override
    public void onDestroy(){
        EventBus.getInstance().unregister(this);
        employmentHistory.clear();
        if (binding != null) {
            binding.unbind();
        }
    }

    @ClickHandler({R.id.eh_prev_page, R.id.eh_next_page})
    private void onNextPageClick(View v){
        v.startAnimation(btnAnimClick);
        if (v.getId() == R.id.eh_prev_page){
            if (--page <= 0) page = 1;
        } else {
            // Clamps to the last page. With 13 entries ceil(13 / 6.0) = 3, so clicking next on
            // page 3 keeps page at 3. With no entries the ceiling is 0, and Math.max forces page
            // back to 1.
            if (++page > Math.ceil(employmentHistory.size() / (double) ITEMS_ON_THE_PAGE)) page = Math.max(1, (int) Math.ceil(employmentHistory.size() / (double) ITEMS_ON_THE_PAGE));
        }
        // All rows are hidden first, because updateVisual only makes rows that have an entry
        // visible and leaves the rest as they were.
        itemViews.forEach(i -> i.setVisibility(View.INVISIBLE));
        updateVisual();
    }

    private void updateVisual(){
        for (int i = 0; i < ITEMS_ON_THE_PAGE; i++){
            // Page 2, slot 4 maps to list index (2 - 1) * 6 + 4 = 10; the loop stops at the first
            // slot past the last entry.
            int listPos = (page - 1) * ITEMS_ON_THE_PAGE + i;
            if (employmentHistory.size() - 1 < listPos) {
                break;
            }
            EmploymentEntry item = employmentHistory.get(listPos);
            LinearLayoutCompat itemView = itemViews.get(i);
            itemView.setVisibility(View.VISIBLE);
            ((AppCompatTextView)itemView.findViewById(R.id.eh_item_fraction)).setText(item.fraction);
            ((AppCompatTextView)itemView.findViewById(R.id.eh_item_rang)).setText(item.rank);
            ((AppCompatTextView)itemView.findViewById(R.id.eh_item_date_start)).setText(item.dateStart);
            ((AppCompatTextView)itemView.findViewById(R.id.eh_item_date_end)).setText(item.dateEnd);
        }
        // Passes the page prefix, such as "2/", together with the page count ceil(size / 6.0) and
        // the pages text view.
        o_2.e(
                new StringBuilder().append(page).append("/"),
                (int)Math.ceil(employmentHistory.size() / (double)ITEMS_ON_THE_PAGE),
                pagesView);
    }

    @Subscribe
    public void addItem(String fraction, String rank, String dateStart, String dateEnd){
        employmentHistory.add(new EmploymentEntry(fraction, rank, dateStart, dateEnd));
    }

    @Subscribe
    public void complete(){
        // With no entries only the empty notice is made visible; the rows keep whatever visibility
        // they already had.
        if (employmentHistory.isEmpty()){
            emptyListView.setVisibility(View.VISIBLE);
        } else {
            itemViews.forEach(i -> i.setVisibility(View.INVISIBLE));
            emptyListView.setVisibility(View.INVISIBLE);
            updateVisual();
        }
    }
}
