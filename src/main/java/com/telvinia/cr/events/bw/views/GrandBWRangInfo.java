/*
 * A self-contained screen that lists the rank ladder from BwRang and highlights the rank it was
 * built for. The constructor registers the screen with ScreenRegistry, inflates its layout and
 * calls init. init makes the root swallow touches, binds the views, sets the title and fills up to
 * five rows from BwRang.values(). The close button and close() both call onDestroy, which unbinds
 * and disposes the root view.
 */
package com.telvinia.cr.events.bw.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import model.BwRang;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandBWRangInfo implements Screen, Closeable {
    /**
     * Chooses which row gets highlighted. It is compared by identity against the enum constants.
     */
    private final BwRang rang;
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.bw_ri_name)
    private AppCompatTextView nameView;

    /**
     * The five lists are index-aligned. Entry i of each list belongs to row i, and row i shows
     * BwRang.values()[i].
     */
    @BindView({
            R.id.bw_ri_factor_container_0,
            R.id.bw_ri_factor_container_1,
            R.id.bw_ri_factor_container_2,
            R.id.bw_ri_factor_container_3,
            R.id.bw_ri_factor_container_4
    })
    private List<LinearLayoutCompat> factorContainerViews;

    @BindView({
            R.id.bw_ri_name_container_0,
            R.id.bw_ri_name_container_1,
            R.id.bw_ri_name_container_2,
            R.id.bw_ri_name_container_3,
            R.id.bw_ri_name_container_4
    })
    private List<LinearLayoutCompat> nameContainerViews;

    @BindView({
            R.id.bw_ri_factor_0,
            R.id.bw_ri_factor_1,
            R.id.bw_ri_factor_2,
            R.id.bw_ri_factor_3,
            R.id.bw_ri_factor_4
    })
    private List<AppCompatTextView> factorViews;

    @BindView({
            R.id.bw_ri_name_0,
            R.id.bw_ri_name_1,
            R.id.bw_ri_name_2,
            R.id.bw_ri_name_3,
            R.id.bw_ri_name_4
    })
    private List<AppCompatTextView> nameViews;

    @BindView({
            R.id.bw_ri_lvl_0,
            R.id.bw_ri_lvl_1,
            R.id.bw_ri_lvl_2,
            R.id.bw_ri_lvl_3,
            R.id.bw_ri_lvl_4
    })
    private List<AppCompatTextView> levelViews;

    public GrandBWRangInfo(BwRang rang) {
        // The screen is registered before the view exists, so the registry already holds it while
        // init runs.
        ScreenRegistry.instance.register(this);
        this.rang = rang;
        final View rangInfo = ViewUtils.inflate(getLayoutId());
        init(rangInfo);
    }

    private static boolean consumeTouchImpl(View view, MotionEvent event) {
        // Returning true marks every touch as handled.
        return true;
    }

    // Swallows every touch so views beneath this one receive none
    static boolean consumeTouch(View view, MotionEvent event) {
        return consumeTouchImpl(view, event);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bw_rang_info;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // The root consumes all touches, so taps on the blank area do not reach the views below.
        view.setOnTouchListener(GrandBWRangInfo::consumeTouch);
        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;
        // The title uses the field rang. Inside the loop, a local variable of the same name refers
        // to each row's constant instead.
        this.nameView.setText(rang.displayName);
        for (int ri = 0; ri < factorViews.size(); ri++) {
            // The loop stops at the shorter of the two counts, five rows or the number of enum
            // constants. For example, with three constants, rows 3 and 4 keep their layout
            // defaults.
            if (ri >= BwRang.values().length) break;
            final BwRang rang = BwRang.values()[ri];
            // The text is "X" joined with the factor through string concatenation.
            factorViews.get(ri).setText("X" + rang.factor);
            nameViews.get(ri).setText(rang.displayName);
            // Only the row whose constant matches this screen's rank is restyled. Every other row
            // keeps its layout colors.
            if (this.rang == rang) {
                // The two colors swap roles. The name container takes the first color as
                // background, and the factor text uses that same color. The factor container takes
                // the second color, and the name and level text use that same color.
                nameContainerViews.get(ri).setBackgroundColor(0xffffc820);
                factorContainerViews.get(ri).setBackgroundColor(0xff122221);
                factorViews.get(ri).setTextColor(0xffffc820);
                nameViews.get(ri).setTextColor(0xff122221);
                levelViews.get(ri).setTextColor(0xff122221);
            }
        }
        // The view is shown only after every row is filled, so it never appears half-filled.
        ViewUtils.show(rootView);
    }

    @ClickHandler(value = R.id.bw_ri_close_btn, cooldown = 1000, anim = 2130771986)
    public void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        // Unbinding is skipped if init never ran. The view is disposed either way.
        if (binding != null)
            binding.unbind();
        ViewUtils.dispose(rootView);
    }
}
