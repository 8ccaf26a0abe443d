/*
 * Exercises ViewBinder on a hand-built FrameLayout that holds a TextView and a Button. @BindView
 * fills fields and lists, including a field declared in a superclass, and @AnimRes loads an
 * animation. @ClickHandler wires a click with a cooldown and an animation. Each test binds a fresh
 * Screen to the layout built in setUp, and the cooldown runs on Robolectric's clock, which the
 * tests move forward by hand.
 */
package binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import click.ClickHandler;
import inject.AnimRes;
import inject.BindView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)  // the binder needs no app start-up
public class ViewBinderTest {

    /**
     * setUp gives ids by hand, and no view ever gets MISSING, so lookups of that id find nothing.
     */
    static final int TITLE = 101;
    static final int OK = 102;
    static final int MISSING = 103;

    static class BaseScreen {
        @BindView(TITLE)
        TextView title;
    }

    /**
     * Binding has to reach title in BaseScreen as well as the private fields and the private
     * handler method here.
     */
    static class Screen extends BaseScreen {
        @BindView(OK)
        private Button ok;
        @BindView(MISSING)
        private View missing;
        /**
         * A list binding holds one entry per id, in the order given, with null where no view has
         * that id.
         */
        @BindView({TITLE, MISSING, OK})
        private List<View> row = new ArrayList<>();
        @AnimRes(android.R.anim.fade_in)
        private Animation clickAnim;

        int clicks;
        boolean animatingWhenHandled;

        /**
         * With a 1000 ms cooldown, a click less than 1000 ms after a handled one is dropped. The
         * animation must already be running when onOk is called.
         */
        @ClickHandler(value = OK, cooldown = 1000, anim = android.R.anim.fade_in)
        private void onOk(View view) {
            clicks++;
            // Records whether the view had an animation at the moment the handler ran.
            animatingWhenHandled = view.getAnimation() != null;
        }
    }

    private Activity activity;
    private FrameLayout root;
    private TextView titleView;
    private Button okView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        titleView = new TextView(activity);
        titleView.setId(TITLE);
        okView = new Button(activity);
        okView.setId(OK);
        root.addView(titleView);
        root.addView(okView);
    }

    @Test
    public void bindFillsFieldsListsAndSuperclassFieldsAndLeavesMissingIdsNull() {
        Screen screen = new Screen();
        new ViewBinder().bind(activity, screen, root);

        assertSame(titleView, screen.title);
        assertSame(okView, screen.ok);
        assertNull(screen.missing);
        // The null in the middle is the MISSING slot: the list keeps the position rather than
        // skipping it.
        assertEquals(Arrays.asList(titleView, null, okView), screen.row);
        assertNotNull(screen.clickAnim);
    }

    @Test
    public void clickWithinCooldownIsIgnoredAndAnimPlaysBeforeHandler() {
        Screen screen = new Screen();
        new ViewBinder().bind(activity, screen, root);

        okView.performClick();
        assertEquals(1, screen.clicks);
        assertTrue(screen.animatingWhenHandled);

        // At 500 ms the click is still inside the cooldown and is ignored. At 1000 ms after the
        // first click it is handled again, so a cooldown that has just ended counts as over.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        okView.performClick();
        assertEquals(1, screen.clicks);

        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        okView.performClick();
        assertEquals(2, screen.clicks);
    }

    @Test
    public void unbindRemovesClicksKeepsFieldsAndIsSafeTwice() {
        Screen screen = new Screen();
        ViewBinder binder = new ViewBinder();
        binder.bind(activity, screen, root);

        // A second unbind throws nothing. After unbinding, clicks reach no handler, but the bound
        // fields still hold their views.
        binder.unbind();
        binder.unbind();
        okView.performClick();

        assertEquals(0, screen.clicks);
        assertSame(okView, screen.ok);
        assertSame(titleView, screen.title);
    }
}
