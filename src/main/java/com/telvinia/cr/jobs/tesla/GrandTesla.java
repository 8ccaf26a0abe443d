/*
 * Drives the Tesla job's screens. The constructor registers the object with the event bus, and
 * subscribed calls then update its level, experience and three reward slots. Every screen is built
 * from a shared header template by buildScreen. initTeslaMainLayout stores the stats before it
 * builds the main screen, since the header reads level. The two mini-game screens are built the
 * same way and, once their entry animation ends, remove the view held in pendingScreen.
 */
package com.telvinia.cr.jobs.tesla;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.jobs.mail.MiningBgClickListener;
import com.telvinia.cr.mail_warehouse.TakeClickListener;
import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;

import teslascreens.CarBodyScreen;
import teslascreens.OtherScreen;
import teslascreens.SpeedTestScreen;

import animation.AnimationHelper;
import jobui.JobScreen;

import nt.PendingTransition;
import nt.MainGame;

import ui.ViewUtils;

@RpcNamespace(namespace = "grandTesla")
public class GrandTesla implements JobScreen
{
    /**
     * Set to the most recently constructed object; each new constructor call overwrites it.
     */
    public static GrandTesla instance;
    public final NvEventQueueActivity activity;
    public PendingTransition pendingScreen;
    public MainGame workMainScreen;
    public SpeedTestScreen speedTestScreen;
    public CarBodyScreen carBodyScreen;
    public OtherScreen otherScreen;
    /**
     * Experience values are written only by setExperience and read through the JobScreen getters.
     */
    public int exp = 0;
    public int expToNext = 0;
    public int level = 0;
    /**
     * Parallel raw lists of three slots each, seeded with zeros in the constructor and indexed by
     * the reward index given to setGameReward.
     */
    public final ArrayList rewardValues, rewardCounts;

    public GrandTesla()
    {
        EventBus.getInstance().register(this);

        instance = this;
        activity = NvEventQueueActivity.getInstance();
        rewardValues = new ArrayList();
        rewardCounts = new ArrayList();
        // Pre-filling three zeros lets setGameReward use set for indexes 0 to 2; ArrayList.set on
        // any other index throws IndexOutOfBoundsException.
        for (int i = 0; i < 3; ++i)
        {
            rewardValues.add(0);
            rewardCounts.add(0);
        }
    }

    @Override
    public final NvEventQueueActivity getActivity()
    {
        return activity;
    }

    @Override
    public final int getExp()
    {
        return exp;
    }

    @Override
    public final int getExpToNext()
    {
        return expToNext;
    }

    public final void showCarBodyAssembly()
    {
        carBodyScreen = new CarBodyScreen();
        carBodyScreen.init(buildScreen(R.layout.grand_tesla_car_body_assembly, getActivity().getString(R.string.tesla_car_body_assembly_desc)));
        // pendingScreen is cleared only after the new screen's animation ends, so the old view
        // stays visible until then; if nothing is pending, the listener does nothing.
        AnimationHelper.animate(carBodyScreen.rootView, 0, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(final Animator animation)
            {
                super.onAnimationEnd(animation);
                if (GrandTesla.this.pendingScreen != null)
                {
                    ViewUtils.remove(GrandTesla.this.pendingScreen.view);
                    GrandTesla.this.pendingScreen = null;
                }
            }
        });
    }

    public final void showSpeedTestGame()
    {
        speedTestScreen = new SpeedTestScreen();
        speedTestScreen.init(buildScreen(R.layout.grand_tesla_speed_test_game, getActivity().getString(R.string.tesla_speed_test_desc)));
        // Same hand-over as the car body screen: the pending view is removed only when this
        // animation ends.
        AnimationHelper.animate(speedTestScreen.rootView, 0, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(final Animator animation)
            {
                super.onAnimationEnd(animation);
                if (GrandTesla.this.pendingScreen != null)
                {
                    ViewUtils.remove(GrandTesla.this.pendingScreen.view);
                    GrandTesla.this.pendingScreen = null;
                }
            }
        });
    }

    @Subscribe
    public void setGameReward(final int index, final int value, final int count)
    {
        // index must be 0, 1 or 2; value and count go into the same slot of the two lists.
        rewardValues.set(index, value);
        rewardCounts.set(index, count);
    }

    @Subscribe
    public void setLevel(final int level)
    {
        this.level = level;
    }

    @Override
    public final int getLevel()
    {
        return level;
    }

    /**
     * Inflates the layout and fills the shared header: an exit button wired to a TakeClickListener
     * for this screen and view, the Tesla background and logo, the level number and the given
     * description. The header background follows level: above 10 gives bg_2, 6 to 10 gives bg_1,
     * and anything lower gives bg_0, so level 7 gives bg_1.
     */
    public final View buildScreen(final int view, final String description)
    {
        final View v = ViewUtils.inflate(view);
        v.findViewById(R.id.twix_exit).setOnClickListener(new TakeClickListener(1, this, v));
        final AppCompatImageView imageView = v.findViewById(R.id.twix_bg);
        imageView.setImageResource(R.drawable.ic_tesla_bg);
        imageView.setOnClickListener(new MiningBgClickListener());
        ((AppCompatImageView) v.findViewById(R.id.twix_header_logo)).setImageResource(R.drawable.ic_tesla_logo);
        ((AppCompatImageView) v.findViewById(R.id.twix_header_bg)).setImageResource(level > 10 ? R.drawable.ic_lvl_view_bg_2 : level > 5 ? R.drawable.ic_lvl_view_bg_1 : R.drawable.ic_lvl_view_bg_0);
        ((AutoResizeTextView) v.findViewById(R.id.twix_logo_title)).setText(activity.getString(R.string.tesla_logo_first));
        ((AutoResizeTextView) v.findViewById(R.id.twix_logo_desc)).setText(activity.getString(R.string.tesla_logo_second));
        ((AppCompatTextView) v.findViewById(R.id.twix_header_lvl)).setText(String.valueOf(level));
        ((AppCompatTextView) v.findViewById(R.id.twix_header_desc)).setText(description);
        return v;
    }

    @Subscribe
    public void initTeslaMainLayout(final int level, final int exp, final int expToNext)
    {
        // Level and experience are stored first because buildScreen reads level for the header
        // background and number.
        setLevel(level);
        setExperience(exp, expToNext);
        workMainScreen = new MainGame(1, this);
        workMainScreen.init(buildScreen(R.layout.grand_work_main, getActivity().getString(R.string.twix_default_description)));
        // No end listener is passed here, so any pendingScreen is left in place.
        AnimationHelper.animate(workMainScreen.view, 0, null);
    }

    @Subscribe
    public void setExperience(final int exp, final int expToNext)
    {
        this.exp = exp;
        this.expToNext = expToNext;
    }
}
