/*
 * Shows a free-case screen for the case info passed to the constructor. init binds the views,
 * fills the item list with a CaseItemAdapter for that case, loads the case's preview image and
 * sets a string resource rendered as HTML that includes GrandDonate's extraLevel. setBalance and
 * setLevel refresh the header, and onDestroy unbinds the views.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringResources;
import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import screens.Screen;
import binder.ViewBinder;
import inject.BindView;
import vi.CaseItemAdapter;
import ui.ImageLoader;

public class GrandDonateFreeCase implements Screen {

    @BindView(R.id.donate_open_case_items_recycler)
    public RecyclerView itemsRecyclerView;

    @BindView(R.id.donate_open_case_item_preview)
    public AppCompatImageView previewView;

    @BindView(R.id.donate_header_balance)
    public AppCompatTextView balanceView;

    @BindView(R.id.donate_free_2)
    public AppCompatTextView donateFree2;


    /**
     * Fixed at construction. init reads its image and gives it to the item adapter.
     */
    private final GrandDonateSelectCase.CaseInfo currentCaseInfo;

    private ViewBinder binding;

    private View view;

    public GrandDonateFreeCase(GrandDonateSelectCase.CaseInfo currentCaseInfo) {
        this.currentCaseInfo = currentCaseInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_free_case;
    }

    @Override
    public View getView() {
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init(View view) {
        this.view = view;

        final ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        CaseItemAdapter adapter = new CaseItemAdapter(currentCaseInfo);
        itemsRecyclerView.setAdapter(adapter);
        ImageLoader.load(previewView, currentCaseInfo.image);
        // The formatted string is parsed as HTML, so markup in the resource is shown as styled
        // text.
        donateFree2.setText(Html.fromHtml(StringResources.format(
                R.string.donate_free_2,
                GrandDonate.instance.extraLevel
        ), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onDestroy() {
        // binding is null if init never ran.
        if (binding != null)
            binding.unbind();
    }

    public void setBalance(int balance) {
        balanceView.setText(NumberFormatter.format(balance) + " GC");
    }

    public void setLevel(int level, int curExp, int nextExp) {
        // This depends on init having stored the view. Called before init, getView returns null
        // and this line throws.
        final var levelView = (AppCompatTextView) getView()
                .findViewById(R.id.donate_header_donate_level);
        levelView.setText(String.valueOf(level));

        final var progressBar = (ZzHorizontalProgressBar) getView()
                .findViewById(R.id.donate_header_donate_level_progress);
        progressBar.setMax(nextExp);
        progressBar.setProgress(curExp);
        progressBar.invalidate();
    }
}
