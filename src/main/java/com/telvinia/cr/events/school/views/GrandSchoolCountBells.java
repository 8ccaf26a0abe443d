/*
 * Lets the player choose how much to spend on bells. open stores the bells-per-unit count and
 * inflates the screen, and init binds the views and renders them through update. The minus and
 * plus buttons change spendGC, and update multiplies it by bellsCount for the displayed total. The
 * buy button passes that total and spendGC to one held GrandSchoolBuyBellsConfirmation and then
 * destroys this screen. A released tap on the backdrop also closes the screen, and every teardown
 * resets spendGC to 1.
 */
package com.telvinia.cr.events.school.views;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandSchoolCountBells implements Screen {
    @BindView(R.id.text_view_count_bells) private AppCompatTextView tvCountBells;
    @BindView(R.id.text_view_price) private AppCompatTextView tvPrice;
    @BindView(R.id.text_view_button_price) private AppCompatTextView tvButtonPrice;

    /**
     * Created once with this screen and reused for every purchase, so each open call overwrites
     * its bells and cost.
     */
    private GrandSchoolBuyBellsConfirmation buyBellsConfirmation = new GrandSchoolBuyBellsConfirmation();

    private View rootView;
    private ViewBinder binding;

    private int bellsCount;
    /**
     * Lower bound is 1: the minus handler clamps back to 1 and onDestroy restores 1, so the next
     * open starts from a single unit; plus has no upper limit.
     */
    private int spendGC = 1;

    public GrandSchoolCountBells() {}

    @ClickHandler(value = R.id.school_bells_minus, anim = 2130771986)
    private void onBellMinusBtnClick(View view) {
        spendGC--;
        if (spendGC <= 0) {
            spendGC = 1;
        }
        update();
    }

    @ClickHandler(value = R.id.school_bells_plus, anim = 2130771986)
    private void onBellPlusBtnClick(View view) {
        spendGC++;
        update();
    }

    @ClickHandler(value = R.id.school_count_bells_buy, anim = 2130771986, cooldown = 1000)
    private void onConfirmBuyBellsBtnClick(View view) {
        // For example, bellsCount 5 and spendGC 3 opens the confirmation with 15 bells costing 3.
        buyBellsConfirmation.open(bellsCount * spendGC, spendGC);
        onDestroy();
    }

    private void update() {
        tvPrice.setText(NumberFormatter.format(spendGC));
        tvButtonPrice.setText(NumberFormatter.format(spendGC));
        // The bell total is shown raw through String.valueOf, while both prices go through
        // NumberFormatter.
        tvCountBells.setText(String.valueOf(bellsCount * spendGC));
    }

    @Override public int getLayoutId() {
        return R.layout.grand_school_count_bells;
    }

    @Override public View getView() {
        return rootView;
    }


    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A tap released on the backdrop closes the dialog
                if (event.getAction() == MotionEvent.ACTION_UP && view instanceof ConstraintLayout) {
                    onDestroy();
                }
                return true;
            }
        });

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);

        this.binding = binder;

        this.rootView.animate()
                .alpha(1)
                .scaleY(1)
                .scaleX(1)
                .setDuration(500L)
                .start();

        update();
    }

    @Override
    public void onDestroy() {
        spendGC = 1;

        if (binding!=null) {
            binding.unbind();
        }

        ViewUtils.recycle(rootView);
    }

    public void open(int bellsCount) {
        this.bellsCount = bellsCount;
        init(ViewUtils.inflate(getLayoutId()));
    }
}
