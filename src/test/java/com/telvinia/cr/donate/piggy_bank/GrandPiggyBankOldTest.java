/*
 * Checks the older piggy bank page built by hand. piggyBankOld_setData fills the multiplier, the
 * capacity and the break state. The break button sends piggyBank_break only when the bank may be
 * broken. The two tests differ only in the second value, 300 against 200, and that decides whether
 * pb_btn or pb_empty_btn is shown.
 */
package com.telvinia.cr.donate.piggy_bank;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** Nothing in this version opens the older piggy bank, so the tests construct it as its opener would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPiggyBankOldTest {

    @Test
    public void fullEnoughBankIsBrokenOnTheEngine() {
        try (GameScreen game = new GameScreen()) {
            new GrandPiggyBankOld();
            // The first value, 3, shows as "x3", and the third, 1000, as "of 1 000". The 300 of
            // 1000 is 30%, at least the 25% minimum, so the break button shows.
            game.engine("piggyBankOld_setData", "3", "300", "1000", "25", "99");
            assertEquals("x3", ((TextView) game.view(R.id.pb_benefit)).getText().toString());
            assertEquals("of 1 000", ((TextView) game.view(R.id.pb_max)).getText().toString());
            assertEquals(View.VISIBLE, game.view(R.id.pb_btn).getVisibility());

            game.tap(R.id.pb_btn);
            // Creating the page requested its data, and the tap added the break.
            assertEquals(Arrays.asList("rpc piggyBank_getData", "rpc piggyBank_break"), game.rpcs("rpc piggyBank_"));
        }
    }

    @Test
    public void bankBelowTheMinimumCannotBeBroken() {
        try (GameScreen game = new GameScreen()) {
            new GrandPiggyBankOld();
            // The 200 of 1000 is 20%, under the 25% minimum, so only the empty button shows and
            // the minimum is spelled out.
            game.engine("piggyBankOld_setData", "2", "200", "1000", "25", "99");
            assertEquals(View.GONE, game.view(R.id.pb_btn).getVisibility());
            assertEquals(View.VISIBLE, game.view(R.id.pb_empty_btn).getVisibility());
            assertEquals("Can be broken from 25%", ((TextView) game.view(R.id.pb_min_info)).getText().toString());
            assertEquals(Collections.singletonList("rpc piggyBank_getData"), game.rpcs("rpc piggyBank_"));
        }
    }
}
