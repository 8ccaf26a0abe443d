/*
 * Dialog listing rating place prizes from a list supplied by the caller. The constructor registers
 * with ScreenRegistry, stores the list, inflates the layout and calls init. init blocks touches,
 * binds views, hands the list to a new adapter with item spacing and shows the root. The close
 * button calls close, which unbinds and detaches the root.
 */
package com.telvinia.cr.events.alchemy.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.List;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import xk.AlchemyRatingPrizesAdapter;

public class GrandAlchemyRatingAllPrizes implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    /**
     * Set once in the constructor and handed to the adapter in init.
     */
    private final List<uj.AlchemyPlacePrize> rewards;

    @inject.BindView(R.id.ny_rv)
    private RecyclerView cakesRecyclerView;

    private AlchemyRatingPrizesAdapter adapter;

    public GrandAlchemyRatingAllPrizes(List<uj.AlchemyPlacePrize> rewards) {
        ScreenRegistry.instance.register(this);
        // This is stored before init because init passes the list to the adapter.
        this.rewards = rewards;

        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy_event_leaders_all_prizes;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // swallow touches so they do not reach views underneath
        view.setOnTouchListener(new bl.RatingPrizesTouchBlocker(0));

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        adapter = new AlchemyRatingPrizesAdapter();
        // The adapter gets the same list reference, so the caller's later changes to it appear
        // once the adapter is redrawn.
        adapter.items = rewards;

        cakesRecyclerView.setAdapter(adapter);
        // Spacing uses 5sdp converted to pixels.
        cakesRecyclerView.addItemDecoration(new dv.OrientedSpaceDecoration(ViewUtils.dimenToPx(R.dimen._5sdp), 0));

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    /**
     * This is the only close trigger; the dialog takes no other input.
     */
    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.alchemy_confirm_close)
    private void onCloseBtnClick(View view) {
        close();
    }
}
