/*
 * Timer task from setLocalAddMoney that posts a HudLabelTask, built with itself and 4, to the UI
 * thread; hud links back to the HUD.
 */
package com.telvinia.cr.hud;

import com.adjust.sdk.HudLabelTask;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.TimerTask;

public final class GrandHudMoneyAddFadeTask extends TimerTask
{

    public final GrandHud hud;

    public GrandHudMoneyAddFadeTask(GrandHud grandhud)
    {
        super();
        hud = grandhud;
    }

    @Override
    public final void run()
    {
        NvEventQueueActivity.getInstance().runOnUiThread(new HudLabelTask(this, 4));
    }

}
