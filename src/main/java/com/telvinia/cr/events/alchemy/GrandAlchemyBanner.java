package com.telvinia.cr.events.alchemy;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import fv.h_2;

import java.util.List;

import jv.d_2;
import jv.e_2;
import jv.f_2;
import jv.g_2;

import ut.a_2;

import vt.b_2;
import vt.c_2;

import vv.i_2;

/**
 * Two-prize event banner. It is built only when show() supplies rewards, and close() tears it down
 * through onDestroy.
 */
@g_2(namespace = "alchemyBanner")
public class GrandAlchemyBanner implements b_2, c_2 {

    private View rootView;
    private i_2 binding;

    @xv.c_2(R.id_2.first_prize_image)
    private AppCompatImageView firstPrizeImageView;

    @xv.c_2(R.id_2.second_prize_image)
    private AppCompatImageView secondPrizeImageView;

    @xv.c_2(R.id_2.first_prize_name)
    private AppCompatTextView firstPrizeNameView;

    @xv.c_2(R.id_2.second_prize_name)
    private AppCompatTextView secondPrizeNameView;

    private List<yk.b_2> rewards;

    public GrandAlchemyBanner() {
        a_2.h.a(this);
        d_2.c().a(this);
    }

    /**
     * Returning true consumes every touch on the root, so taps on empty banner area never reach
     * views behind it.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @wv.b_2(value = R.id_2.grand_alchemy_event_banner_close_btn, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    @wv.b_2(value = R.id_2.grand_alchemy_event_banner_next_btn, anim = 2130771986, cooldown = 1000)
    private void onNextBtnClick(View v) {
        NvEventQueueActivity.sendRPC(new e_2("alchemy_clickBanner"));
        close();
    }

    /**
     * Rewards must be stored before init, because init reads them to fill the prize views.
     */
    @f_2
    private void show(List<yk.b_2> rewards) {
        this.rewards = rewards;
        init(h_2.v(getLayoutId()));
    }

    @Override
    @f_2
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy_event_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(GrandAlchemyBanner::consumeTouch);
        i_2 binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // With null or fewer than two rewards, the prize views keep their layout defaults. Entries
        // past the second are ignored.
        if (rewards != null && rewards.size() >= 2) {
            yk.b_2 firstReward = rewards.get(0);
            yk.b_2 secondReward = rewards.get(1);
            fv.f_2.b(firstPrizeImageView, firstReward.texture);
            fv.f_2.b(secondPrizeImageView, secondReward.texture);
            firstPrizeNameView.setText(firstReward.title);
            secondPrizeNameView.setText(secondReward.title);
        }

        h_2.t(this.rootView);
    }

    @Override
    public void onDestroy() {
        // binding is still null if close() runs before show(), so the release is skipped.
        if (binding != null) {
            binding.b();
        }
        h_2.e(rootView);
    }

}
