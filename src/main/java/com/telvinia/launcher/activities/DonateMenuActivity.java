/*
 * Lets the user enter a donation amount and previews the result: the base sum, a tiered bonus, an
 * optional timed multiplier, and a segmented progress bar drawn with three ClipDrawables.
 * donateEditText gets a DonateTextWatcher and a DonateInputListener, both built around this
 * activity, after its initial text is set. Preset sums, help panels and payment checks are wired
 * through ViewUtils.handleClick with small listener objects holding this activity. The account
 * name and balance come from SessionManager and are refreshed on every resume, which also sends a
 * donate-info request through DonateApi. calculateBonus and interpolate are static and use no view
 * state.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.applovin.impl.DonateMenuInfoCallback;
import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;
import com.telvinia.launcher.utils.DonateTextWatcher;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;
import com.telvinia.launcher.views.DonateEditText;
import com.lb.auto_fit_textview.AutoResizeTextView;

import formatting.NumberFormatter;
import strings.StringResources;
import state.AppState;

import java.util.List;

public class DonateMenuActivity extends BaseActivity {

    public static final int ZERO_VALUE = 0;

    @BindView(R.id.backgroundVideo)
    VideoView backgroundVideo;

    /**
     * There are three progress layers: the gradient and main images take the level, and the back
     * image takes the remaining part of 10000.
     */
    @BindView(R.id.donateGradientProgressBack)
    AppCompatImageView donateProgressGradient;
    @BindView(R.id.donateProgressMain)
    AppCompatImageView donateProgressMain;
    @BindView(R.id.donateProgressMainBack)
    AppCompatImageView donateProgressMainBack;

    @BindView(R.id.donateHelpFront)
    AppCompatImageView donateHelpFront;
    /**
     * Every label here gets the same white-to-translucent-white gradient in onCreate.
     */
    @BindViews(value={R.id.donateHelpDescriptionWhite1, R.id.donateHelpDescriptionWhite2,
            R.id.donateHelpDescriptionWhite3, R.id.donateHelpDescriptionWhite4,
            R.id.donateHelpDescriptionWhite5, R.id.donateHelpDescriptionWhite6,
            R.id.donateHelpDescriptionWhite7, R.id.donateHelpDescriptionWhite8,
            R.id.donateHelpDescriptionWhite9,
            R.id.donateHelpDescriptionVkWhite1, R.id.donateHelpDescriptionVkWhite3,
            R.id.donateHelpDescriptionVkWhite5, R.id.donateHelpDescriptionVkWhite7})
    List<TextView> whiteGradientViews;
    @BindView(R.id.donateHelpCloseButton)
    AppCompatImageView donateHelpCloseButton;
    @BindView(R.id.donateHelpImage)
    AppCompatImageView donateHelpImage;
    @BindView(R.id.donateHelpTextGroup)
    Group donateHelpTextGroup;

    /**
     * Holds the typed sum; the listeners added in onCreate react to its text changes.
     */
    @BindView(R.id.donateEditText)
    DonateEditText donateEditText;
    @BindView(R.id.donateTotalSum)
    TextView donateTotalSumTextView;
    @BindView(R.id.donateBonusicatorText)
    TextView donateBonusTextView;
    @BindView(R.id.grandCoinsTextView)
    TextView grandCoinsTextView;
    @BindView(R.id.userLogin)
    TextView userLoginTextView;
    @BindView(R.id.donateBonusicatorLayout)
    LinearLayout donateBonusLayout;
    @BindView(R.id.setDonateLayout)
    LinearLayout setSumDonateLayout;

    @BindView(R.id.donateVkPayCheckPayments)
    AutoResizeTextView vkPayCheckPaymentsHelp;
    @BindView(R.id.donateVkPayHelpFull)
    View vkPayHelpLayout;

    @OnClick(R.id.donateBackButton)
    public void clickBackButton(View view) {
        ViewUtils.handleClick(new DonateMenuClickAction(this, 1), view);
    }

    @OnClick(R.id.donateHelpCloseButton)
    public void clickCloseHelpButton(View view) {
        ViewUtils.handleClick(new CloseHelpClickListener(this, 0), view);
    }

    @OnClick(R.id.donateHelpButton)
    public void clickDonateHelpButton(View view) {
        ViewUtils.handleClick(new DonateHelpClickListener(this, 1), view);
    }

    @OnClick(R.id.vkPayCheckPayments)
    public void clickVkPayCheckPayments(View view) {
        ViewUtils.handleClick(new NeedUpdateClickListener(this, 0), view);
    }

    @OnClick(R.id.vkPayCheckPaymentsClose)
    public void clickCloseVkPayCheckPayments(View view) {
        ViewUtils.handleClick(new CloseVkPayCheckPaymentsClickListener(this, 1), view);
    }

    @OnClick(R.id.vkPayCheckPaymentsInHelpMenu)
    public void clickVkPayCheckPaymentsInHelpMenu(View view) {
        ViewUtils.handleClick(new VkPayCheckPaymentsInHelpClickListener(this, 0), view);
    }

    @OnClick(R.id.donateBuyButton)
    public void clickBuyDonate(View view) {
        ViewUtils.handleClick(new DonateBuyAction(this, 1), view);
    }

    @OnClick(R.id.setDonate100)
    public void clickSetDonate100(View view) {
        ViewUtils.handleClick(new DonateMenuClickAction(this, 0), view);
    }

    @OnClick(R.id.setDonate200)
    public void clickSetDonate200(View view) {
        ViewUtils.handleClick(new SetDonate200ClickListener(this, 0), view);
    }

    @OnClick(R.id.setDonate500)
    public void clickSetDonate500(View view) {
        ViewUtils.handleClick(new SetDonate500ClickListener(this, 0), view);
    }

    @OnClick(R.id.setDonate2000)
    public void clickSetDonate2000(View view) {
        ViewUtils.handleClick(new SetDonate2000ClickListener(this, 0), view);
    }

    /**
     * Reads accountInfo from SessionManager at call time, so it shows the values current at that
     * moment.
     */
    public final void updateAccountViews() {
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        userLoginTextView.setText(account.userName);
        grandCoinsTextView.setText(NumberFormatter.format(account.donate));
    }

    /**
     * percent runs from 0 to 100; 20 gives level 2000 for the two front layers and 8000 for the
     * back layer, so the front and back always add up to the full range.
     */
    public final void setProgress(float percent) {
        try {
            // ClipDrawable levels range from 0 to 10000
            ClipDrawable progressMain = (ClipDrawable) donateProgressMain.getDrawable();
            // The int cast truncates: 30.567 percent gives level 3056.
            int level = (int) (percent / 100f * 10000f);
            progressMain.setLevel(level);
            ClipDrawable progressGradient = (ClipDrawable) donateProgressGradient.getDrawable();
            progressGradient.setLevel(level);
            ClipDrawable progressMainBack = (ClipDrawable) donateProgressMainBack.getDrawable();
            progressMainBack.setLevel(10000 - level);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the preset-sum row with the bonus row, shows the total with bonus and multiplier,
     * then places the bar. With 1500, the bonus is 150 and the total 1650; with bonusFactor 2
     * inside the bonus period, the total is 3150.
     */
    public final void updateDonationPreview(int donationSum) {
        setSumDonateLayout.setVisibility(View.GONE);
        donateBonusLayout.setVisibility(View.VISIBLE);

        int bonus = calculateBonus(donationSum);
        int resultSum = donationSum + bonus;
        // Epoch seconds, the unit bonusTime is compared in here.
        long now = System.currentTimeMillis() / 1000L;
        // The bonus factor multiplies the sum while the bonus period lasts
        if (now < SessionManager.getInstance().accountInfo.bonusTime &&
                SessionManager.getInstance().accountInfo.bonusFactor > 1) {
            // Only the factor beyond 1 is added because the base sum is already counted; a factor
            // of 3 adds twice the sum. The multiplier applies to donationSum only, not to the tier
            // bonus.
            resultSum += (SessionManager.getInstance().accountInfo.bonusFactor - 1) * donationSum;
        }
        donateTotalSumTextView.setText(NumberFormatter.format(resultSum));
        // The bonus line shows only the tier bonus, never the multiplier extra.
        donateBonusTextView.setText("+" + NumberFormatter.format(bonus));
        setProgress(20f);

        // Progress bar positions of the bonus thresholds 500, 1000, 2000, 5000, 10000 and 20000
        float[] progresses = { 7.346f, 22.826f, 38.308f, 53.789f, 69.270f, 84.7501f,};
        // Each branch maps the sum linearly between two neighbouring marks: 1500 falls in
        // 1000–2000 and gives 22.826 + 0.5 × 15.482 = 30.567. Sums of 50000 and above fill the
        // bar.
        if (donationSum >= 20000) {
            if (donationSum >= 50000) {
                setProgress(100f);
            }
            else {
                setProgress(interpolate(20000, 50000, progresses[5], 100f,
                        donationSum));
            }
        }
        else if (donationSum >= 10000) {
            setProgress(interpolate(10000, 20000, progresses[4], progresses[5],
                    donationSum));
        }
        else if (donationSum >= 5000) {
            setProgress(interpolate(5000, 10000, progresses[3], progresses[4],
                    donationSum));
        }
        else if (donationSum >= 2000) {
            setProgress(interpolate(2000, 5000, progresses[2], progresses[3],
                    donationSum));
        }
        else if (donationSum >= 1000) {
            setProgress(interpolate(1000, 2000, progresses[1], progresses[2],
                    donationSum));
        }
        else if (donationSum >= 500) {
            setProgress(interpolate(500, 1000, progresses[0], progresses[1],
                    donationSum));
        }
        else {
            // Below 500, including zero, the bar runs from 0 up to the first mark; 250 gives about
            // 3.673.
            setProgress(interpolate(0, 500, 0f, progresses[0], donationSum));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launcher_donate);
        ButterKnife.bind(this);

        // The LinkMovementMethod set below makes the HTML's links
        // respond to taps.
        vkPayCheckPaymentsHelp.setText(Html.fromHtml(
                StringResources.getString(R.string.la_vk_pay_check_payments_help), Html.FROM_HTML_MODE_LEGACY));
        vkPayCheckPaymentsHelp.setClickable(true);
        vkPayCheckPaymentsHelp.setMovementMethod(LinkMovementMethod.getInstance());

        for (TextView whiteGradientTextView : whiteGradientViews) {
            // 0x66FFFFFF is white at about 40 percent alpha, so each label fades from opaque to
            // translucent white.
            ui.ViewUtils.applyGradient(whiteGradientTextView, Color.WHITE, 0x66FFFFFF);
        }

        // The initial text is a "0" followed by six more characters; the spans over indexes 1 to 7
        // raise everything after the digit and shrink it to 40 percent size.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("0  \u0420\u0423\u0411.");
        spannableStringBuilder.setSpan(new SuperscriptSpan(), 1, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.4f), 1, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        donateEditText.setText(spannableStringBuilder);
        // The watcher is attached after setText, so setting the initial text does not reach the
        // callback.
        donateEditText.addTextChangedListener(new DonateTextWatcher(donateEditText,
                new DonateTextChangeCallback(this, 0)));
        donateEditText.inputListeners.add(new DonateInputListener(this));

        // Fills in the name and balance and empties the bar before any amount is entered.
        updateAccountViews();
        setProgress(0f);
    }

    /**
     * Maps value linearly from the range valueA..valueB onto statusA..statusB without clamping;
     * the callers choose the segment so that value stays inside it.
     */
    public static float interpolate(int valueA, int valueB, float statusA,
                                    float statusB, int value) {
        // Equal bounds would make the float division give infinity or NaN, so 0 is returned
        // instead.
        if (valueB == valueA) {
            return 0;
        }

        // The float cast keeps the fraction: (1500 − 1000) / (2000 − 1000) is 0.5, where integer
        // division would give 0.
        float interpolationValue = (float) (value - valueA) / (valueB - valueA);
        return statusA + interpolationValue * (statusB - statusA);
    }

    /**
     * One rate from 5 to 30 percent applies to the whole sum once it reaches a tier, truncated
     * toward zero: 499 gives 0, 999 gives 49, 1000 gives 100, and 20000 gives 6000.
     */
    public static int calculateBonus(int donationSum) {
        if (donationSum >= 20000) {
            return (int) (0.3f * donationSum);
        }
        else if (donationSum >= 10000) {
            return (int) (0.25f * donationSum);
        }
        else if (donationSum >= 5000) {
            return (int) (0.2f * donationSum);
        }
        else if (donationSum >= 2000) {
            return (int) (0.15f * donationSum);
        }
        else if (donationSum >= 1000) {
            return (int) (0.1f * donationSum);
        }
        else if (donationSum >= 500) {
            return (int) (0.05f * donationSum);
        }
        else {
            return 0;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The name and balance are refreshed on every return to the screen.
        updateAccountViews();
        AppState.getInstance().currentScreen = AppState.AppScreen.DONATE;

        // A donate-info request goes out on every resume, not only the first, and its response
        // goes to a DonateMenuInfoCallback object built with this activity.
        DonateApi donateApi = services.ServiceLocator.get(DonateApi.class);
        donateApi.fetchDonateInfo(new DonateMenuInfoCallback(this, 4));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The video is restarted on every start, including a return from the background.
        ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg);
    }
}
