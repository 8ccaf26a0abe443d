/*
 * Shows a reward banner: an open event stores the prize name, texture and rarity, then inflates
 * the layout and lets init show them. init binds the annotated views first, then tints the rarity
 * card, loads the prize image and sets the name. The take-prize and close buttons both only close
 * the banner, which unbinds the views and releases the root.
 */
package com.telvinia.cr.events.take_charge;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import ui.ImageLoader;
import ui.ViewUtils;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;

@RpcNamespace(namespace = "takeTheChargeReward")
public class GrandTakeChargePrizeBanner implements Screen, Closeable {
	private View rootView;

	@BindView(R.id.text_view_prize_name)
	private AppCompatTextView tvPrize;

	@BindView(R.id.image_view_prize)
	private AppCompatImageView ivPrize;

	@BindView(R.id.view_rarity)
	private MaterialCardView viewRarity;

	private ViewBinder binding;

	private String prizeName;
	private String textureName;
	private int rarity;

	public GrandTakeChargePrizeBanner() {
		ScreenRegistry.instance.register(this);
		EventBus.getInstance().register(this);
	}

	private void openTestPrize() {
		open("Test", "", 1);
	}

	@Subscribe
	private void open(String prizeName, String textureName, int rarity) {
		// Stored before inflating because init reads all three fields.
		this.prizeName = prizeName;
		this.textureName = textureName;
		this.rarity = rarity;

		View rootView = ViewUtils.inflate(getLayoutId());
		init(rootView);
	}

	@ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.btn_take_prize)
	public void onTakePrizeBtnClick(View view) {
		close();
	}

	@ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.btn_close_game)
	private void onCloseBtnClick(View view) {
		close();
	}

	/**
	 * Always true, so touches that no child handles stop at the banner root instead of reaching
	 * views below.
	 */
	private static boolean alwaysConsume(View view, MotionEvent motionEvent) {
		return true;
	}

	public static boolean consumeTouch(View view, MotionEvent motionEvent) {
		return alwaysConsume(view, motionEvent);
	}

	@Override
	public void close() {
		onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_take_charge_prize_banner;
	}

	@Override
	public View getView() {
		return this.rootView;
	}

	@Override
	public void init(View root) {
		rootView = root;
		rootView.setOnTouchListener(GrandTakeChargePrizeBanner::consumeTouch);

		// Inject fields.
		ViewBinder binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
		this.binding = binding;

		ViewUtils.setupView(rootView);

		// These three calls use views filled by bind above, so they must stay after it.
		updateRarity(viewRarity, this.rarity);
		ImageLoader.load(ivPrize, this.textureName);
		tvPrize.setText(this.prizeName);
	}

	/**
	 * Rarity 0 up to one less than the table length picks GrandCraft.rarityColors[rarity]; any
	 * other value, such as -1 or a number past the end, is passed straight to
	 * ColorStateList.valueOf as a color int. Example: with a four-entry table, 2 uses the third
	 * entry and 4 is treated as a color.
	 */
	private void updateRarity(View imageView, int rarity) {
		if (rarity < GrandCraft.rarityColors.length && rarity >= 0) {
			imageView.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[rarity]));
		} else {
			imageView.setBackgroundTintList(ColorStateList.valueOf(rarity));
		}
	}

	@Override
	public void onDestroy() {
		// Null only when close runs before any open.
		if (binding != null) {
			binding.unbind();
		}

		ViewUtils.releaseView(rootView);
	}
}
