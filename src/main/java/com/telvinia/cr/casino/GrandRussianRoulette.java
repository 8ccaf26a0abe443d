/*
 * Drives the casino's Russian roulette screen from subscribed handlers in the russianRoulette
 * namespace. A bet marks the selected cell and updates the bet and chip labels. startWheel fills
 * the win or loss panel and starts the wheel, and startTimerVisual runs a one-second tick on the
 * UI thread. resetRound puts every cell back to its base colour and asks for a new round by
 * sending a russianRoulette_repeat RPC. selectedIndex must name a cell before setBet is called.
 */
package com.telvinia.cr.casino;

import strings.StringResources;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.telvinia.cr.events.mts.TimerTickRunnable;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import rubikstudio.library.LuckyWheelView;

@RpcNamespace(namespace = "russianRoulette")
public class GrandRussianRoulette {

	public View rootView;
	public LuckyWheelView wheelView;

	public final ArrayList results = new ArrayList();
	public final ArrayList cells = new ArrayList();
	public final ArrayList betHistory = new ArrayList();

	/**
	 * -1 means no cell is chosen; setBet reads cells at this index, so with -1 it throws
	 * IndexOutOfBoundsException.
	 */
	public int selectedIndex = -1;
	public Timer visualTimer;
	public int elapsedTicks = 0;

	/**
	 * Loaded when the object is built, so the activity from NvUtil must already exist at that
	 * point.
	 */
	public final Animation clickAnimation = AnimationUtils.loadAnimation(NvUtil.getInstance().getActivity(), R.anim.btn_click);
	public boolean won = false;


    @Subscribe
    public void closeMenu() {
        GrandCasino.instance.closeRussianRoulette();
    }


	@Subscribe
	@SuppressLint("SetTextI18n")
	public void setBet(int bet) {
		// Even cell indices get the red selected background and odd ones the green one; for
		// example, index 4 turns red and index 7 turns green.
		TextView tv = ((View) cells.get(this.selectedIndex)).findViewWithTag("text");

		((View) cells.get(this.selectedIndex))
				.setBackgroundResource(this.selectedIndex%2 == 0 ? R.drawable.russian_roulette_selected_red :
						R.drawable.russian_roulette_selected_green);

		tv.setText(NumberFormatter.format(bet));
        tv.setVisibility(View.VISIBLE);

		TextView betText = this.rootView.findViewById(R.id.slot_machine_bet_text);
		betText.setText(Html.fromHtml(StringResources.format(R.string.casino_rr_your_bet, bet), Html.FROM_HTML_MODE_LEGACY));

		TextView coinsText = this.rootView.findViewById(R.id.slot_machine_coins_full);
		// The chip label shows coins minus this bet without changing GrandCasino.instance.coins;
		// with 500 coins and a bet of 120 it shows 380.
		coinsText.setText(Html.fromHtml(StringResources.format(R.string.casino_rr_chips, GrandCasino.instance.coins - bet), Html.FROM_HTML_MODE_LEGACY));

		// Records the cell index of every bet in order, so the same cell can appear more than
		// once.
		this.betHistory.add(this.selectedIndex);
	}

	@SuppressLint("SetTextI18n")
	@Subscribe
	public void startWheel(int position, int percent, boolean win) {
		View wheelInfo = this.rootView.findViewById(win ? R.id.grand_victory_win : R.id.grand_victory_loss);
		this.won = win;


		this.wheelView.l.a(position, (new Random().nextInt() * 3) % 2, true);

		TextView price = wheelInfo.findViewById(R.id.grand_price_text);
		// Reads as sign, space, percent: a win of 15 gives "+ 15" and a loss gives "- 15".
		price.setText((win ? "+" : "-") + " " + percent);
	}

	@Subscribe
	public void startTimerVisual(int priceIndex) {
		this.elapsedTicks = priceIndex;
		// Cancelling the old timer keeps only one tick loop alive when this is called again.
		if (this.visualTimer != null) {
			this.visualTimer.cancel();
		}

		this.visualTimer = new Timer();
		this.visualTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			@SuppressLint({"DefaultLocale", "SetTextI18n"})
			public final void run() {
				// Timer tasks run on a background thread, so each tick is posted to the UI thread;
				// the first tick runs at once and then one runs every 1000 ms.
				NvUtil.getInstance().getActivity().runOnUiThread(new TimerTickRunnable(GrandRussianRoulette.this, 2));
			}
		}, 0, 1000);
	}


    public final void resetRound(View view) {
		view.setVisibility(View.GONE);

		for (Iterator cellsIterator = GrandRussianRoulette.this.cells.iterator(); cellsIterator.hasNext(); ) {
			View cell = (View) cellsIterator.next();
			TextView tv = cell.findViewWithTag("text");

			tv.setText("");
            tv.setVisibility(View.GONE);

			// Base colours are green for cell 0, red for other even cells and dark grey for odd
			// cells; indexOf returns the first matching entry.
			int index = GrandRussianRoulette.this.cells.indexOf(cell);
			if (index == 0) {
				cell.setBackgroundColor(Color.parseColor("#2faf00"));
			} else if (index % 2 == 0) {
				cell.setBackgroundColor(Color.parseColor("#cd2b2b"));
			} else {
				cell.setBackgroundColor(Color.parseColor("#212121"));
			}
		}

		// Sent only after every cell has been cleared and recoloured.
		RpcMessage message = new RpcMessage();
		message.setName("russianRoulette_repeat");
		NvEventQueueActivity.sendRPC(message);
	}

}
