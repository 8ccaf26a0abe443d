/*
 * Drives the main launcher menu. On creation it binds views and tints labels, then decides whether
 * to show news by comparing a checksum of the newest title with the stored last_news value. Each
 * resume picks the donate screen from the account payment type, fills in the online count, name
 * and coin balance, and starts one-second timers for the bonus coupon and the sale countdown.
 * Pause and destroy cancel the sale timer. The start button reacts only to releases over opaque
 * pixels of its image.
 */
package com.telvinia.launcher.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ActivityHelper;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.LoadingUtils;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.NewsUtils;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import java.util.List;
import java.util.Timer;
import java.util.zip.CRC32;

import formatting.NumberFormatter;
import ui.ImageLoader;
import state.AppState;
import strings.StringResources;
import toast.ToastHelper;

public class MainMenuActivity extends BaseActivity {

    /**
     * Zero, used as a list index and CRC offset and passed to the click actions.
     */
    public static final int defaultCode = 0;

    /**
     * Created by onResume when a bonus is still running; it ticks every second.
     */
    public Timer couponTimer;

    /**
     * Sale countdown timer; cancelSaleTimer stops it and sets it to null, so each resume ends with
     * a single active timer.
     */
    public Timer saleCountdownTimer;

    /**
     * Bonus end in epoch seconds, compared with System.currentTimeMillis() / 1000.
     */
    public int bonusEndTime;

    /**
     * Donate screen chosen in onResume; it is null until the first resume, which the shop touch
     * handler checks.
     */
    public AppState.AppScreen donateMode;

    public ActivityHelper helper;

    /**
     * Cached copy of the start button image used for hit testing; it is built on the first
     * accepted tap.
     */
    public Bitmap startGameBitmap;

    @BindViews
    ({R.id.main_user_login, R.id.grand_coins, R.id.start_game_text, R.id.left_menu_button_shop_text, R.id.left_menu_button_account_text, R.id.donate_button})
    List<TextView> whiteGradientViews;

    @BindViews
    ({R.id.online_text, R.id.online_help})
    List<TextView> blackGradientViews;

    @BindView
    (R.id.online_text)
    TextView totalOnlineTextView;

    @BindView
    (R.id.main_user_login)
    TextView userLoginTextView;

    @BindView
    (R.id.grand_coins)
    TextView grandCoinsTextView;

    @BindView
    (R.id.coupon_image)
    TextView couponImageView;

    @BindView
    (R.id.coupon_time)
    TextView couponTimeTextView;

    @BindView
    (R.id.region_button)
    AppCompatImageView btnRegion;

    @BindView
    (R.id.image_view_sale)
    AppCompatImageView imageSale;

    @BindView
    (R.id.launcher_main_screen)
    ConstraintLayout rootLayout;

    @BindView
    (R.id.background_video)
    VideoView backgroundVideo;

    @BindView
    (R.id.right_back)
    AppCompatImageView startGameImageButton;

    @BindView
    (R.id.view_sale)
    View viewSale;

    @BindView
    (R.id.text_view_sale_timer)
    AppCompatTextView saleTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While waiting no views are bound, and onStart and onResume return early on the same
        // condition.
        if (LoadingUtils.isWaiting()) {
            setContentView(R.layout.wait_layout);
            LoadingUtils.handleWaitScreen();
        } else {
            setContentView(R.layout.launcher_main_screen);
            helper = new ActivityHelper(this);
            ButterKnife.bind(this);
            for (TextView textView : whiteGradientViews) {
                ViewUtils.applyGradient(textView, Color.WHITE, 0x66FFFFFF);
            }
            for (TextView textView : blackGradientViews) {
                ViewUtils.applyGradient(textView, Color.BLACK, 0x96000000);
            }
            btnRegion.setVisibility(View.VISIBLE);
            // With no stored checksum yet, news is loaded but not shown.
            if (PreferencesHelper.getInstance().preferences.getLong("last_news", -1L) == -1L) {
                NewsUtils.loadNews();
            } else {
                List<NewsUtils.NewsInfo> newsInfoList = NewsUtils.newsList;
                long hash = PreferencesHelper.getInstance().preferences.getLong("last_news", -1L);
                boolean showNews = true;
                // The news is skipped when the newest title matches the stored checksum
                if (hash != -1L && !NewsUtils.newsList.isEmpty()) {
                    // The checksum covers the first title's bytes in the platform default charset.
                    // An empty list keeps showNews true, and showNews then only shows a toast.
                    byte[] bytes = NewsUtils.newsList.get(defaultCode).title.getBytes();
                    CRC32 cRC32 = new CRC32();
                    cRC32.update(bytes, defaultCode, bytes.length);
                    if (cRC32.getValue() == hash) {
                        showNews = false;
                    }
                }
                if (showNews) {
                    showNews();
                    NewsUtils.loadNews();
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (LoadingUtils.isWaiting()) {
            return;
        }
        // Called on every start, not only on creation.
        ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.moscow_cycled);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (LoadingUtils.isWaiting()) {
            return;
        }
        // Clears any animation still attached to the start button before the screen is shown
        // again.
        startGameImageButton.clearAnimation();
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        int paymentType = account.paymentType;
        AppState.AppScreen donatePacksNew = AppState.AppScreen.DONATE_PACKS_NEW;
        AppState.AppScreen donatePacks = AppState.AppScreen.DONATE_PACKS;
        // Payment type 0 or 1 uses the older screens and anything above 1 the new ones. A pack
        // screen is chosen for packs-only locales or for type 1 or 3. Example: type 2 outside a
        // packs-only locale gives DONATE_NEW, and type 3 gives DONATE_PACKS_NEW.
        if (paymentType <= 1) {
            boolean isReturned = paymentType == 1;
            if (LocaleUtils.isPacksOnly() || isReturned) {
                donateMode = donatePacks;
            } else {
                donateMode = AppState.AppScreen.DONATE;
            }
        } else {
            boolean isReturned = paymentType == 3;
            if (LocaleUtils.isPacksOnly() || isReturned) {
                donateMode = donatePacksNew;
            } else {
                donateMode = AppState.AppScreen.DONATE_NEW;
            }
        }
        totalOnlineTextView.setText(NumberFormatter.format(GameServerManager.totalOnline));
        userLoginTextView.setText(account.userName);
        grandCoinsTextView.setText(NumberFormatter.format(account.donate));
        AppState.getInstance().getClass();
        SessionManager.AccountInfo acc = SessionManager.getInstance().accountInfo;
        // The coupon appears only for payment types 0 or 1 on the plain DONATE screen; pack
        // screens hide it.
        if (acc.paymentType <= 1) {
            if (donateMode.equals(donatePacks) || donateMode.equals(donatePacksNew)) {
                couponImageView.setVisibility(View.GONE);
                couponTimeTextView.setVisibility(View.GONE);
            } else {
                bonusEndTime = acc.bonusTime;
                long currentSeconds = System.currentTimeMillis() / 1000;
                // Example: with bonusTime 1000 and the current time at 999 s the coupon is shown;
                // at 1000 s or later it is hidden.
                if (bonusEndTime <= currentSeconds) {
                    couponImageView.setVisibility(View.GONE);
                    couponTimeTextView.setVisibility(View.GONE);
                } else {
                    couponImageView.setVisibility(View.VISIBLE);
                    couponTimeTextView.setVisibility(View.VISIBLE);
                    // bonusFactor fills the la_coupon_x2 format string.
                    couponImageView.setText(StringResources.format(R.string.la_coupon_x2, acc.bonusFactor));
                }
                // The null check stops a later resume from scheduling another CouponTimerTask, and
                // a timer starts only while the bonus end is still in the future.
                if (couponTimer == null) {
                    if (currentSeconds < bonusEndTime) {
                        couponTimer = new Timer();
                        couponTimer.schedule(new CouponTimerTask(this), 0, 1000);
                    }
                }
            }
        } else {
            // Sale views start hidden and are shown only when saleInfo carries a non-empty image
            // URL.
            viewSale.setVisibility(View.GONE);
            saleTimer.setVisibility(View.GONE);
            SessionManager.SaleInfo saleInfo = SessionManager.getInstance().saleInfo;
            if (saleInfo != null) {
                String saleImageUrl = saleInfo.imageUrl;
                if (saleImageUrl != null && !saleImageUrl.isEmpty()) {
                    ViewUtils.loadImage(imageSale, saleInfo.imageUrl);

                    viewSale.setVisibility(View.VISIBLE);
                    saleTimer.setVisibility(View.VISIBLE);
                    // Any running countdown is stopped before a new one is scheduled, so only one
                    // timer keeps scheduling updates.
                    cancelSaleTimer();
                    saleCountdownTimer = new Timer();
                    saleCountdownTimer.schedule(new SaleTimerTask(this, saleInfo), 0, 1000);
                } else {
                    viewSale.setVisibility(View.GONE);
                    saleTimer.setVisibility(View.GONE);
                }
            }
        }
        // Marks the main screen as current for Navigator on every resume.
        AppState.getInstance().currentScreen = AppState.AppScreen.MAIN;
        SessionManager.SaleInfo saleInfo = SessionManager.getInstance().saleInfo;
        // This cancel-and-reschedule runs for every payment type and replaces any timer started
        // above; saleInfo may be null here and is passed to SaleTimerTask as it is.
        cancelSaleTimer();
        saleCountdownTimer = new Timer();
        saleCountdownTimer.schedule(new SaleTimerTask(this, saleInfo), 0, 1000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the sale countdown so its task does not keep running after the activity is gone.
        cancelSaleTimer();
    }

    @OnTouch
    public boolean startGameClick(View view, MotionEvent motionEvent) {
        // Only the release is handled; returning true for every event keeps the rest of the
        // gesture coming to this handler.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            int width = view.getWidth();
            int height = view.getHeight();
            // Releases outside the view bounds are ignored, which also keeps getPixel inside the
            // bitmap when the touched view is the start button.
            if (x >= 0 && x < width && y >= 0 && y < height) {
                // Rendered button image, used to ignore touches on transparent pixels
                Bitmap bitmap = startGameBitmap;
                if (bitmap == null) {
                    // The bitmap size follows startGameImageButton, while x and y come from the
                    // touched view.
                    bitmap = Bitmap.createBitmap(
                            startGameImageButton.getWidth(),
                            startGameImageButton.getHeight(),
                            Bitmap.Config.ARGB_8888
                    );
                    Canvas canvas = new Canvas(bitmap);
                    try {
                        Drawable drawable = startGameImageButton.getDrawable();
                        if (drawable != null) {
                            drawable.draw(canvas);
                        } else {
                            canvas.drawColor(Color.WHITE);
                        }
                        // The view itself is drawn over the drawable, so the cached image also
                        // includes its background.
                        startGameImageButton.draw(canvas);
                        startGameBitmap = bitmap;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    bitmap = startGameBitmap;
                }
                int pixel = bitmap.getPixel(x, y);
                // The arithmetic shift leaves a nonzero value for any nonzero alpha. 0x00FFFFFF
                // gives 0 and is ignored, while 0x80FFFFFF gives -128 and starts the game action
                // after the left_to_right animation.
                if ((pixel >> 24) != 0) {
                    ViewUtils.playAnimation(view, new StartGameTouchAction(this, 3), R.anim.left_to_right);
                }
            }
        }
        return true;
    }

    @OnClick
    public void settingsButtonClick(View view) {
        // The action is passed to runAfterClickAnimation together with the tapped view rather than
        // run directly.
        ViewUtils.handleClick(new TextAppender(this, 1), view);
    }

    @OnTouch
    public boolean shopAndAccountButtonClick(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int width = view.getWidth();
            int height = view.getHeight();
            if (x >= 0 && x < width && y >= 0 && y < height) {
                // Left half opens the shop, right half the account screen
                if (x < width / 2) {
                    if (donateMode != null) {
                        AppState.getInstance().openScreen(this, donateMode);
                    }
                } else {
                    AppState.getInstance().openScreen(this, AppState.AppScreen.ACCOUNT);
                }
            }
        }
        return true;
    }

    @OnClick
    public void donateButtonClick(View view) {
        ViewUtils.handleClick(new DonateClickAction(this, 3), view);
    }

    @OnClick
    public void newsButtonClick(View view) {
        ViewUtils.handleClick(new NewsClickAction(this, 2), view);
    }

    @OnClick
    public void regionButtonClick(View view) {
        ViewUtils.handleClick(new RegionClickAction(this, 3), view);
    }

    public final void showNews() {
        // An empty list shows a toast and returns before anything is logged or attached.
        if (NewsUtils.newsList.isEmpty()) {
            Typeface typeface = ToastHelper.typeface;
            ToastHelper.makeText(this, getString(R.string.la_news_list_is_empty), Toast.LENGTH_LONG).show();
            return;
        }
        Analytics.logEvent("show_news", null);
        // LauncherNewsFragment and the news_fragment container id are handed to an object built on
        // the support fragment manager.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.news_fragment, LauncherNewsFragment.class, null);
        fragmentTransaction.commit();
    }

    /**
     * Empty and with no super call, so Back never leaves the main menu.
     */
    @Override
    public final void onBackPressed() {

    }

    public final void cancelSaleTimer() {
        // Blanks the countdown text before stopping the timer.
        if (saleTimer != null) {
            saleTimer.setText("");
        }
        if (saleCountdownTimer != null) {
            saleCountdownTimer.cancel();
            saleCountdownTimer = null;
        }
    }

    @Override
    public final void onPause() {
        // Stopped before the superclass pause; onResume schedules a fresh countdown.
        cancelSaleTimer();
        if (couponTimer != null) {
            couponTimer.cancel();
            couponTimer = null;
        }
        super.onPause();
    }

}
