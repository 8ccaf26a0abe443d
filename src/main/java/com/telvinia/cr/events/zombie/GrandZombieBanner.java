package com.telvinia.cr.events.zombie;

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
 * Registers in the constructor; show() supplies the rewards and builds the view.
 */
@g_2(namespace = "zombieBanner")
public class GrandZombieBanner implements b_2, c_2 {
    private View rootView;
    private i_2 binding;

    @xv.c_2(R.id.first_prize_name)
    private AppCompatTextView firstPrizeNameView;
    @xv.c_2(R.id.second_prize_name)
    private AppCompatTextView secondPrizeNameView;

    @xv.c_2(R.id.first_prize_image)
    private AppCompatImageView firstPrizeImageView;
    @xv.c_2(R.id.second_prize_image)
    private AppCompatImageView secondPrizeImageView;

    private List<yk.b_2> rewards;

    public GrandZombieBanner() {
        a_2.h.a(this);
        d_2.c().a(this);
    }


    /**
     * Consumes all touches so nothing underneath the banner receives them.
     */
    private static boolean alwaysConsumeTouch(View v, MotionEvent event) {
        return true;
    }

    @wv.b_2(value = R.id.zombie_banner_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    @wv.b_2(value = R.id.zombie_banner_next_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onNextBtnClick(View v){
        // Only the next button sends this RPC. The close button just closes.
        NvEventQueueActivity.sendRPC(new e_2("zombie_clickBanner"));

        close();
    }

    @f_2()
    private void show(List<yk.b_2> rewards){
        // Stored before init, because init reads the rewards.
        this.rewards = rewards;
        init(h_2.v(getLayoutId()));
    }

    @Override
    @f_2()
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_zombie_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View root) {
        this.rootView = root;

        rootView.setOnTouchListener(GrandZombieBanner::alwaysConsumeTouch);

        binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, root);

        // With null or fewer than two rewards, the prize views are left as the layout defines
        // them. Rewards after the second are ignored.
        if(rewards != null && rewards.size() >= 2){
            yk.b_2 firstReward = rewards.get(0);
            yk.b_2 secondReward = rewards.get(1);

            fv.f_2.b(firstPrizeImageView, firstReward.texture);
            fv.f_2.b(secondPrizeImageView, secondReward.texture);

            firstPrizeNameView.setText(firstReward.title);
            secondPrizeNameView.setText(secondReward.title);
        }

        h_2.t(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.b();
        }

        // Rewards are not cleared here; a later show() replaces them.
        h_2.e(rootView);
    }
}
