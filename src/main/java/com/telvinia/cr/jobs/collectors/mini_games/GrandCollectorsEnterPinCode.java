/*
 * Runs the pin-code entry screen for one point of a route. It opens as soon as it is constructed,
 * and it reads the shared codes from GrandCollectors, replacing them with five new ones when fewer
 * than five exist. Each digit tap is appended to the typed code at most once and marks its button
 * as selected. When the typed string equals the code for the current point, this screen closes and
 * opens GrandCollectorsTakingCases. Clear and remove undo the typed digits and reset the button
 * backgrounds.
 */
package com.telvinia.cr.jobs.collectors.mini_games;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;
import com.telvinia.cr.jobs.collectors.GrandCollectors;
import com.telvinia.cr.jobs.collectors.views.PointsOnRouteView;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvUtil;

import callbacks.ClearNumConsumer;

import click.ClickHandler;

import generators.CodeGenerator;

import consumers.NumBtnConsumer;

import java.util.List;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import ui.ViewUtils;

import strings.StringResources;

import registry.ScreenRegistry;

public class GrandCollectorsEnterPinCode implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    @BindView(R.id.header_title)
    private AppCompatTextView headerView;
    @BindView({
            R.id.cp_num_0, R.id.cp_num_1, R.id.cp_num_2, R.id.cp_num_3, R.id.cp_num_4,
            R.id.cp_num_5, R.id.cp_num_6, R.id.cp_num_7, R.id.cp_num_8, R.id.cp_num_9,
    })
    private List<AppCompatTextView> numBtns;
    @BindView(R.id.cp_pin_codes)
    private PointsOnRouteView pinCodesView;

    /**
     * The digits typed so far, in tap order.
     */
    private String code = "";
    private List<String> codes;
    /**
     * 1-based index of the point whose code must be typed.
     */
    private final int currentPoint;

    /**
     * The screen registers and inflates right away, so constructing it is enough to show it.
     */
    public GrandCollectorsEnterPinCode(int currentPoint) {
        ScreenRegistry.instance.register(this);
        this.currentPoint = currentPoint;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_collectors_pin_code;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(new ConsumeTouchListener(5));
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ViewUtils.applyTextGradient(headerView, 0xFFFFFFFF, 0x66FFFFFF);

        // GrandCollectors.getInstance() must not be null here. If complete() produced 3 codes for
        // a 3-point route, the size check replaces them with 5 new codes in that same list.
        codes = GrandCollectors.getInstance().getCodes();
        if (codes.size() < 5) {
            codes.clear();
            for (int i = 0; i < 5; i++)
                codes.add(CodeGenerator.generate());
        }
        // Writing the list back keeps both screens on one list, so a later point checks against
        // the same codes.
        GrandCollectors.getInstance().setCodes(codes);

        pinCodesView.setVertical(true);
        // The view always shows five points, matching the minimum of five codes kept above.
        pinCodesView.setPointsCount(5);
        pinCodesView.setCodes(codes);
        pinCodesView.setCurrentPoint(currentPoint);
        pinCodesView.invalidate();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.remove(rootView);
    }

    @ClickHandler(cooldown = 1_000, value = R.id.close_btn)
    private void onBackBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        onDestroy();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(cooldown = 200, value = {
            R.id.cp_num_0, R.id.cp_num_1, R.id.cp_num_2, R.id.cp_num_3, R.id.cp_num_4,
            R.id.cp_num_5, R.id.cp_num_6, R.id.cp_num_7, R.id.cp_num_8, R.id.cp_num_9,
    })
    public void onNumBtnClick(View view) {
        String clickedCode = ((AppCompatTextView) view).getText().toString();
        // A digit already in the code is only animated and not added again, so no typed code
        // repeats a digit.
        if (code.contains(clickedCode)) {
            view.startAnimation(btnClickAnim);
            return;
        }

        // Each tap loads its own animation so that the listener can mark this button as selected
        // when it ends.
        Animation clickUpAnim = AnimationUtils.loadAnimation(NvUtil.getInstance().getActivity(), R.anim.btn_click);
        clickUpAnim.setAnimationListener(new ButtonAnimationEndListener(view));
        view.startAnimation(clickUpAnim);

        code += clickedCode;
        // The whole typed string must match; for point 2 the code is checked against codes.get(1).
        if (code.equals(codes.get(currentPoint - 1))) {
            close();
            new GrandCollectorsTakingCases();
        }
    }

    @ClickHandler({R.id.cp_clear, R.id.cp_remove})
    public void onControlBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // Clear empties the typed code and resets every digit button's background.
        if (view.getId() == R.id.cp_clear) {
            code = "";
            numBtns.forEach(new ClearNumConsumer(2));
            return;
        }

        // Remove on an empty code does nothing; for "472" it leaves "47" and passes "2" to
        // NumBtnConsumer along with the buttons.
        if (code.isEmpty()) return;
        String lastNum = code.substring(code.length() - 1);
        code = code.substring(0, code.length() - 1);
        numBtns.forEach(new NumBtnConsumer(lastNum, 1));
    }

    public static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public static void clearNumBackground(AppCompatTextView v) {
        v.setBackground(StringResources.getDrawable(R.drawable.ic_collectors_pin_number));
    }

    /**
     * Resets the background only for the button whose label equals clickedNum.
     */
    public static void matchNumber(AppCompatTextView v, String clickedNum) {
        if (v.getText().toString().equals(clickedNum))
            v.setBackground(StringResources.getDrawable(R.drawable.ic_collectors_pin_number));
    }
}
