/*
 * Hosts the national lottery screen as one shared instance that the event bus opens and closes.
 * The constructor registers it with ScreenRegistry and EventBus and publishes it through
 * getInstance. open stores the draw state and then builds the view, and the header tabs swap
 * fragments in nloto_container: the info tab shows a fragment chosen by status, and the draws tab
 * shows NLotoDrawFragment. setStatus, which other screens also call, swaps the status fragment
 * unless the draws tab is active. A timer counts timeToDraw down while the screen is shown, and
 * onDestroy stops it and resets the tab.
 */
package com.telvinia.cr.events.nloto;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.nloto.fragments.NLotoDrawFragment;
import com.telvinia.cr.events.nloto.fragments.NLotoStartFragment;
import com.telvinia.cr.events.nloto.fragments.NLotoTakeFragment;
import com.telvinia.cr.events.nloto.fragments.NLotoWaitFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import gv.ObservedValue;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

@RpcNamespace(namespace = "natlottery")
public class GrandNLoto implements Screen, Closeable {

    /**
     * Holds the most recently constructed screen. It is assigned only in the constructor, so it
     * stays set after close.
     */
    private static GrandNLoto instance;
    public static boolean consumeTouch(View v, MotionEvent e) {return true;}
    @inject.BindView({R.id.nloto_header_info_btn, R.id.nloto_header_draws_btn})
    private List<RadioButton> headerButtons;
    @inject.BindView(R.id.nloto_header_btns)
    private RadioGroup headerGroup;
    @inject.BindView(R.id.nloto_erid)
    private AppCompatTextView eridView;
    private View rootView;
    private Timer timer;
    private ViewBinder binding;
    private int status;
    /**
     * Time left until the draw, shared through getTimeToDraw and decremented once per second by
     * the timer in init.
     */
    private final ObservedValue<Integer> timeToDraw = new ObservedValue<>(0);
    private String link;
    private String erid;
    private String drawName;
    private String drawTexture;
    /**
     * True from the end of init until onDestroy; open checks it to ignore requests while the
     * screen is already showing.
     */
    private boolean isShow = false;
    /**
     * The tab whose fragment is in the container. It is NONE before the first tab switch and again
     * after onDestroy.
     */
    private mo.NLotoTab currentTab = mo.NLotoTab.NONE;

    public static GrandNLoto getInstance() {
        return instance;
    }

    public GrandNLoto() {
        registry.ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        instance = this;
    }

    private void openTestDraw() {
        open(0, "https://www.google.com", "test", 100, "drawName", "drawTexture");
    }

    @click.ClickHandler(value = R.id.nloto_header_close_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onBackBtnClick(View v) {
        close();
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    public String getDrawName() {
        return drawName;
    }

    public String getDrawTexture() {
        return drawTexture;
    }

    public String getErid() {
        return erid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_nloto;
    }

    public String getLink() {
        return link;
    }

    public int getStatus() {
        return status;
    }

    public ObservedValue<Integer> getTimeToDraw() {
        return timeToDraw;
    }

    @Override
    public View getView() {
        return rootView;
    }

    private void setHeaderButtonsEnabled() {
        for (RadioButton button : headerButtons) {
            button.setEnabled(true);
        }
    }

    private static boolean isInfoButton(RadioButton button) {
        return button.getId() == R.id.nloto_header_info_btn;
    }

    private static void setButtonChecked(RadioButton button) {
        button.setChecked(true);
    }

    /**
     * Status 0 to 3 pick the start, wait, take and no.NLotoDoneFragment fragments. Any other status yields null,
     * and the container is left as it is.
     */
    private Fragment getFragmentByStatus() {
        return switch (status) {
            default -> null;
            case 0 -> new NLotoStartFragment();
            case 1 -> new NLotoWaitFragment();
            case 2 -> new NLotoTakeFragment();
            case 3 -> new no.NLotoDoneFragment();
        };
    }

    /**
     * The new status is always stored, but while the draws tab is active the container is left
     * alone. Switching back to info later builds the fragment from the stored value. For example,
     * status 2 on the info tab slides in a NLotoTakeFragment from the right.
     */
    public void setStatus(int status) {
        this.status = status;
        if (currentTab == mo.NLotoTab.DRAWS) {
            return;
        }
        Fragment fragment = getFragmentByStatus();
        if (fragment != null) {
            FragmentManager fragmentManager = c0.GameFragments.manager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
            transaction.replace(R.id.nloto_container, fragment);
            transaction.commit();
        }
    }

    private mo.NLotoTab getButtonTypeById(int buttonId) {
        return switch (buttonId) {
            case R.id.nloto_header_info_btn -> mo.NLotoTab.INFO;
            case R.id.nloto_header_draws_btn -> mo.NLotoTab.DRAWS;
            default -> mo.NLotoTab.NONE;
        };
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(GrandNLoto::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        eridView.setText(getErid());
        // Any earlier timer is cancelled first so that only one countdown runs. Two timers would
        // take two units off timeToDraw each second.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        timer = new Timer();
        // counts the time to the draw down once per second
        timer.schedule( new TimerTask() {
            public final void run() {
                if (timeToDraw.value > 0) {
                    timeToDraw.set(timeToDraw.value - 1);
                }
            }
        }, 0L, 1000L);
        // Gives the checked button the first color and the others the second, then swaps the
        // fragment only when the tab actually changes.
        headerGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (RadioButton button : headerButtons) {
                button.setTextColor(button.getId() == checkedId ? 0xFFFFFFFF : 0xFF024CF8);
            }

            mo.NLotoTab buttonType = getButtonTypeById(checkedId);

            if (buttonType == currentTab) return;

            // Re-enables all header buttons one second after a tab change, on the thread that
            // created the Handler.
            new Handler().postDelayed(this::setHeaderButtonsEnabled, 1000);

            FragmentManager fragmentManager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment =
                switch (buttonType) {
                    default ->
                        null;
                    case DRAWS ->
                        new NLotoDrawFragment();
                    case INFO ->
                        getFragmentByStatus();
                };
            if (fragment != null) {
                // Slide direction follows the declaration order of mo.NLotoTab. A tab with a lower
                // ordinal than the current one slides in from the left.
                if (currentTab.ordinal() > buttonType.ordinal()) {
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                }
                else {
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                }
                // currentTab moves only when a fragment was found. Picking info while status is 7
                // yields null, so the tab stays as it was and the container keeps its fragment.
                currentTab = buttonType;
                transaction.replace(R.id.nloto_container, fragment);
                transaction.commit();
            }
        });
        // Checking the info button fires the listener above, which loads the status fragment. The
        // listener must be set first, or no fragment would be placed here.
        headerButtons.stream().filter(GrandNLoto::isInfoButton).findFirst().ifPresent(GrandNLoto::setButtonChecked);

        // Turned on for as long as the screen is shown and turned off again in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
        ViewUtils.show(rootView);
        isShow = true;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        currentTab = mo.NLotoTab.NONE;
        NvEventQueueActivity.setAntiPause(false);
        isShow = false;
        ViewUtils.detach(rootView);
    }

    @Subscribe
    public void open(
            int status, String link, String erid, int drawTime, String drawName, String drawTexture) {
        // A second open while the screen is showing is dropped entirely, including its new status
        // and time.
        if (isShow) {
            return;
        }
        // The fields are set before init because init shows the erid and the info tab builds its
        // fragment from status.
        this.status = status;
        this.timeToDraw.set(drawTime);
        this.link = link;
        this.erid = erid;
        this.drawName = drawName;
        this.drawTexture = drawTexture;

        init(ViewUtils.inflate(getLayoutId()));
    }
}
