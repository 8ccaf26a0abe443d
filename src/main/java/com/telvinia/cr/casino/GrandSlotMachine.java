/*
 * Handles the slotMachine namespace. runSlotMachine stores the win flag and coin count, rewinds
 * all three reels to index 0, spins each by a step count chosen from its result, and then writes
 * the prize text into the win or loss panel. setJackpot, setPrice and updateCoins each refresh a
 * single label. updateCoins reads the shared coin count from GrandCasino, so it shows the value
 * from the last setCoins.
 */
package com.telvinia.cr.casino;

import strings.StringResources;

import android.view.View;
import android.widget.TextView;

import c8.KeyFormatter;

import com.telvinia.launcher.R;

import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "slotMachine")
public class GrandSlotMachine {

	public View rootView;

	public SlotMachineView reelLeft;
	public SlotMachineView reelMiddle;
	public SlotMachineView reelRight;

	public boolean win = false;
	public boolean spinning = false;


	@Subscribe
	public void runSlotMachine(int left, int middle, int right, String price, boolean printCurrency, boolean win, int coins) {
		this.win = win;
		this.spinning = true;

		GrandCasino.instance.setCoins(coins);

		this.reelLeft.setStartIndex(0);
		this.reelMiddle.setStartIndex(0);
		this.reelRight.setStartIndex(0);

		// Each reel makes count minus one advancing steps, so its final startIndex is 5 minus the
		// result: left 0 spins 18 and lands on 5, and left 5 spins 19 and lands on 0. Middle and
		// right add 6 and 12 steps, one and two extra full turns, so the reels stop left to right.
		// A result outside 0 to 5 leaves that reel unspun.
		if (left == 0) {
			this.reelLeft.spin(18, true);
		} else if (left == 1) {
			this.reelLeft.spin(23, true);
		} else if (left == 2) {
			this.reelLeft.spin(22, true);
		} else if (left == 3) {
			this.reelLeft.spin(21, true);
		} else if (left == 4) {
			this.reelLeft.spin(20, true);
		} else if (left == 5) {
			this.reelLeft.spin(19, true);
		}

		if (middle == 0) {
			this.reelMiddle.spin(24, true);
		} else if (middle == 1) {
			this.reelMiddle.spin(29, true);
		} else if (middle == 2) {
			this.reelMiddle.spin(28, true);
		} else if (middle == 3) {
			this.reelMiddle.spin(27, true);
		} else if (middle == 4) {
			this.reelMiddle.spin(26, true);
		} else if (middle == 5) {
			this.reelMiddle.spin(25, true);
		}

		if (right == 0) {
			this.reelRight.spin(30, true);
		} else if (right == 1) {
			this.reelRight.spin(35, true);
		} else if (right == 2) {
			this.reelRight.spin(34, true);
		} else if (right == 3) {
			this.reelRight.spin(33, true);
		} else if (right == 4) {
			this.reelRight.spin(32, true);
		} else if (right == 5) {
			this.reelRight.spin(31, true);
		}

		// With printCurrency, the price is followed by a space and the currency string; otherwise
		// it is shown as given.
		if (printCurrency) {
			if (win) {
				TextView tv = this.rootView.findViewById(R.id.grand_victory_win)
						.findViewById(R.id.grand_price_text);
				tv.setText(KeyFormatter.concat(price, " ").append(StringResources.getString(R.string.currency_0)).toString());
			} else {
				TextView tv = this.rootView.findViewById(R.id.grand_victory_loss)
						.findViewById(R.id.grand_price_text);
				tv.setText(KeyFormatter.concat(price, " ").append(StringResources.getString(R.string.currency_0)).toString());
			}
		} else if (win) {
			TextView tv = this.rootView.findViewById(R.id.grand_victory_win)
					.findViewById(R.id.grand_price_text);
			tv.setText(price);
		} else {
			TextView tv = this.rootView.findViewById(R.id.grand_victory_loss)
					.findViewById(R.id.grand_price_text);
			tv.setText(price);
		}


	}

	@Subscribe
	public void setJackpot(int jackpot) {
		TextView tv = this.rootView.findViewById(R.id.slot_machine_jackpot_text);
		// The word and the number are shown on two lines.
		tv.setText("Jackpot" + "\n" + jackpot);
	}

	@Subscribe
	public void setPrice(int price) {
		TextView tvv = this.rootView.findViewById(R.id.slot_machine_price_text);
		tvv.setText(String.valueOf(price));
	}

	@Subscribe
	public void updateCoins() {
		TextView tv = this.rootView.findViewById(R.id.slot_machine_coins_full);
		tv.setText(StringResources.getString(R.string.chips_) + GrandCasino.instance.coins);
	}

}
