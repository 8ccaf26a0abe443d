/*
 * Shows the event leaderboard: setData stores the caller's place, name, score and prize plus the
 * list of other users, then inflates the layout and lets init fill the caller's row and the users
 * list. A prize panel overlays the screen: tapping the caller's prize icon shows the caller's own
 * prize, showUserPrize shows another user's, and tapping the panel hides it again. The panel's
 * name, image and rarity tint are all set by setPrizeData, which init also calls so the panel
 * starts with the caller's own prize. Closing unbinds the views and releases the root.
 */
package com.telvinia.cr.events.take_charge;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.telvinia.cr.drom.fragments.ErrorHandler;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Arrays;
import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import so.LeaderboardUser;

import ui.ImageLoader;
import ui.ViewUtils;

import binder.ViewBinder;
import click.ClickHandler;
import ro.LeaderboardUsersAdapter;
import inject.BindView;

@RpcNamespace(namespace = "takeTheChargeRatings")
public class GrandTakeChargeLeaderboard implements Screen, Closeable {
	private View rootView;

	private ViewBinder binding;

	@BindView(R.id.take_charge_tv_user_name)
	private TextView tvUserName;

	@BindView(R.id.take_charge_tv_user_place)
	private TextView tvUserPlace;

	@BindView(R.id.take_charge_tv_user_value)
	private TextView tvUserValue;

	@BindView(R.id.take_charge_iv_user_prize)
	private ImageView ivUserPrize;

	@BindView(R.id.take_charge_ll_prize)
	private LinearLayout llPrize;

	@BindView(R.id.take_charge_iv_prize)
	private ImageView ivPrizeImg;

	@BindView(R.id.take_charge_rv_leaderboard_users)
	private RecyclerView rvLeaderboardUsers;

	@BindView(R.id.take_charge_rarity_view)
	private View viewRarity;

	@BindView(R.id.take_charge_tv_prize)
	private TextView tvPrizeName;

	/**
	 * Recreated on every init, so each setData call gets a fresh adapter.
	 */
	private LeaderboardUsersAdapter leaderboardUsersAdapter;

	private String myName;
	private int myPlace;
	private int myValue;

	private String myPrizeName;
	private String myTextureName;
	private int myRarity;

	/**
	 * Added to the adapter's items in init, in the order received.
	 */
	private List<LeaderboardUser> otherUsers;

	public GrandTakeChargeLeaderboard() {
		ScreenRegistry.instance.register(this);
		EventBus.getInstance().register(this);
	}

	/**
	 * Static entry point for showing a given user's prize; a null user shows the caller's own
	 * prize instead.
	 */
	public static void showUserPrize(GrandTakeChargeLeaderboard leaderboard, LeaderboardUser user) {
		leaderboard.updateShownPrize(user);
	}

	@Subscribe
	private void setData(int myPlace, String myName, int myValue, String myPrizeName, String texture, int rarity, List<LeaderboardUser> otherUsers) {
		// All fields are set before inflating because init reads every one of them.
		this.myPlace = myPlace;
		this.myName = myName;
		this.myValue = myValue;
		this.myPrizeName = myPrizeName;
		this.myTextureName = texture;
		this.myRarity = rarity;
		this.otherUsers = otherUsers;

		View rootView = ViewUtils.inflate(getLayoutId());
		init(rootView);
	}

	private void setTestData() {
		setData(5, "Nick", 100, "TestItem", "", 1,
				Arrays.asList(
						new LeaderboardUser(1, "Ivan", 999, "Item1", "", 1),
						new LeaderboardUser(2, "Jose", 888, "Item2", "", 1),
						new LeaderboardUser(3, "Cole", 777, "Item3", "", 1),
						new LeaderboardUser(4, "Rose", 666, "Item4", "", 1)
				));
	}

	@ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.take_charge_leaderboard_close)
	private void onClose(View view) {
		close();
	}

	@ClickHandler(cooldown = 1000, value = R.id.take_charge_ll_take_prizes)
	private void onTakePrizes(View view) {
		Analytics.track("takeTheCharge_getRatingsPrizes");
	}

	/**
	 * Passing null makes updateShownPrize use the caller's own prize fields.
	 */
	@ClickHandler(cooldown = 1000, value = R.id.take_charge_iv_user_prize)
	private void onUserPrize(View view) {
		updateShownPrize(null);
	}

	@ClickHandler(cooldown = 1000, value = R.id.take_charge_ll_prize)
	private void onShownPrizeClick(View view) {
		llPrize.setVisibility(View.GONE);
	}

	/**
	 * With a user, the panel shows that user's prize; either way the panel is then made visible,
	 * and it stays visible until onShownPrizeClick hides it.
	 */
	private void updateShownPrize(LeaderboardUser user) {
		if (user == null) {
			setPrizeData(myPrizeName, myTextureName, myRarity);
		} else {
			setPrizeData(user.getPrizeName(), user.getTextureName(), user.getRarity());
		}

		llPrize.setVisibility(View.VISIBLE);
	}

	private void setPrizeData(String name, String textureName, int rarity) {
		ImageLoader.load(ivPrizeImg, textureName);
		tvPrizeName.setText(name);
		// An index from 0 to one below the table length picks a color from
		// GrandCraft.rarityColors; any other value, including a negative one, is used directly as
		// a color int. For rarity 1 the second table entry is used, provided the table has at
		// least two entries.
		if (rarity < GrandCraft.rarityColors.length && rarity >= 0) {
			viewRarity.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[rarity]));
		} else {
			viewRarity.setBackgroundTintList(ColorStateList.valueOf(rarity));
		}
	}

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
		return R.layout.take_charge_leaderboard;
	}

	@Override
	public View getView() {
		return this.rootView;
	}

	@Override
	public void init(View root) {
		rootView = root;
		rootView.setOnTouchListener(GrandTakeChargeLeaderboard::consumeTouch);

		// Inject fields.
		ViewBinder binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
		this.binding = binding;

		ViewUtils.setupView(rootView);

		leaderboardUsersAdapter = new LeaderboardUsersAdapter(new ErrorHandler(this, 10));
		rvLeaderboardUsers.setAdapter(leaderboardUsersAdapter);

		// Fills the prize panel with the caller's own prize, so it is ready before the prize icon
		// is tapped.
		setPrizeData(myPrizeName, myTextureName, myRarity);
		tvUserPlace.setText(String.valueOf(myPlace));
		tvUserName.setText(String.valueOf(myName));
		tvUserValue.setText(String.valueOf(myValue));
		// myPrizeName must not be null here; an empty name leaves the icon with the visibility set
		// in the layout, since nothing here hides it.
		if (!myPrizeName.isEmpty()) {
			ivUserPrize.setVisibility(View.VISIBLE);
		}

		// Clearing before adding keeps the list to only this call's users.
		leaderboardUsersAdapter.items.clear();
		leaderboardUsersAdapter.items.addAll(this.otherUsers);
		leaderboardUsersAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		if (binding != null) {
			binding.unbind();
		}

		ViewUtils.releaseView(rootView);
	}
}
