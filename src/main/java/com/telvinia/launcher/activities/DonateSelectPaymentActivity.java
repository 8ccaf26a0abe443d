/*
 * Lets the user pick a payment method for a donate purchase. onResume reads product id, amount and
 * total from the launching intent. If the id is missing or empty, or either number is absent, it
 * shows a toast and stops. Otherwise it rebuilds a four-column grid of payment entries from
 * SessionManager's payment list and shows the amounts and login. Each entry gets a
 * PaymentClickListener holding the activity, its payment info and its views, while the payment and
 * back buttons go through ViewUtils click helpers. onCreate sets up the layout and the gradient
 * text once.
 */
package com.telvinia.launcher.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;
import com.lb.auto_fit_textview.AutoResizeTextView;

import formatting.NumberFormatter;
import state.AppState;
import toast.ToastHelper;

import java.util.List;

public class DonateSelectPaymentActivity extends BaseActivity {
    @BindView(R.id.background_video)
    VideoView backgroundVideo;

    /**
     * All eight views get the same white gradient in onCreate.
     */
    @BindViews({
            R.id.view_account,
            R.id.view_account2,
            R.id.view_account_email,
            R.id.view_account_phone,
            R.id.view_account_exit,
            R.id.view_purchase,
            R.id.view_payment_amount,
            R.id.payment_button
    })
    List<TextView> whiteGradientViews;

    @BindView(R.id.payment_list_layout)
    LinearLayout paymentListLayout;

    @BindView(R.id.text_view_login)
    TextView loginTextView;
    @BindView(R.id.edit_text_widget_email)
    AppCompatEditText emailTextView;

    @BindView(R.id.text_view_select_payment_value)
    TextView selectPaymentValueTextView;
    @BindView(R.id.text_view_select_payment_amount)
    TextView selectPaymentAmountTextView;

    public static final int DEFAULT_VALUE = 0;
    public SessionManager.PaymentInfo selectedPayment = null;


    public String productId = "";
    /**
     * amount and totalSum are overwritten from the intent on every resume.
     */
    public int amount = DEFAULT_VALUE;
    public int totalSum = DEFAULT_VALUE;
    /** The row the next payment methods go in (four a row). */
    LinearLayout currentRowLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_payment_select);
        ButterKnife.bind(this);

        for (TextView view : whiteGradientViews) {
            // The gradient runs from opaque white to white at alpha 0x66, about 40% opacity.
            ViewUtils.applyGradient(view, 0xFFFFFFFF, 0x66FFFFFF);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        // -1 marks an absent number, so an extra whose real value is -1 is treated as missing too.
        amount = intent.getIntExtra("amount", -1);
        totalSum = intent.getIntExtra("totalSum", -1);

        // On failure the method returns before the grid, the amounts and the current screen are
        // updated, so whatever was shown before stays.
        if (productId == null || productId.isEmpty() || (amount == -1) || (totalSum == -1)) {
            ToastHelper.makeText(this,
                    getString(R.string.la_failed_determine_payment_amount), Toast.LENGTH_SHORT).show();
            return;
        }

        // onResume runs each time the screen returns, so old rows are removed first; without this
        // the grid would repeat.
        paymentListLayout.removeAllViews();

        List<SessionManager.PaymentInfo> payments = SessionManager.getInstance().payments;

        // A template with weight 1 and a 5sdp right margin. Its margin is copied into each real
        // cell, and the object itself is reused for filler cells.
        LinearLayout.LayoutParams rowLayoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.weight = 1;
        rowLayoutParams.rightMargin = ViewUtils.dimenToPx(R.dimen._5sdp);

        // This local holds the row being filled. It is set on the first pass because index 0
        // always opens a row, so the addView below never sees null.
        LinearLayout currentRowLayout = null;
        for (int i = 0; i < payments.size(); ++i) {
            SessionManager.PaymentInfo paymentInfo = payments.get(i);

            ConstraintLayout view = (ConstraintLayout) ViewUtils.inflateLayout(R.layout.launcher_payment_entry,  this);
            AppCompatImageView paymentIcon = view.findViewById(R.id.payment_icon);
            AppCompatImageView paymentEntryBackground = view.findViewById(R.id.launcher_payment_entry_background);
            AutoResizeTextView paymentName = view.findViewById(R.id.payment_name);
            LinearLayout paymentBonus= view.findViewById(R.id.payment_bonus);
            TextView paymentBonusText = view.findViewById(R.id.payment_bonus_text);

            ViewUtils.loadImage(paymentIcon, paymentInfo.img);
            paymentName.setText(paymentInfo.name);

            // The bonus block is hidden for every entry.
            paymentBonus.setVisibility(View.INVISIBLE);
            view.setOnClickListener(new PaymentClickListener(this, paymentInfo, paymentEntryBackground, paymentName, view));

            // Column 0 to 3. With 6 payments, indices 0 to 3 fill the first row, and 4 and 5 open
            // the second row and fill half of it.
            int aligment = i % 4;

            if(aligment == 0) {
                currentRowLayout = new LinearLayout(this);
                currentRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A weight sum of 4 with weight 1 per cell gives each cell a quarter of the row
                // width, whether or not the row is full.
                currentRowLayout.setWeightSum(4);
                LinearLayout.LayoutParams rowLayoutRowParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paymentListLayout.addView(currentRowLayout, rowLayoutRowParams);
            }

            LinearLayout.LayoutParams cellLayoutParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            cellLayoutParams.rightMargin = rowLayoutParams.rightMargin;
            // The fourth column gets no right margin, so the row ends flush.
            if (aligment == 3)
                cellLayoutParams.rightMargin = DEFAULT_VALUE;

            currentRowLayout.addView(view, cellLayoutParams);

        }

        // Null only when the payment list is empty, and then no fillers are added.
        if (currentRowLayout != null) {
            // the child count grows with every filler, so the last row is padded up to four cells
            for (int i = 0; i < currentRowLayout.getChildCount() % 4; ++i) {
                View emptyView = new View(this);
                currentRowLayout.addView(emptyView, rowLayoutParams);
            }
        }

        // Shows the intent's amount and total; the login comes from the session.
        updatePaymentAmounts(amount, totalSum);

        // Set only after a successful build.
        AppState.getInstance().currentScreen = AppState.AppScreen.DONATE_SELECT_PAYMENT;
    }


    public final void updatePaymentAmounts(int amount, int total) {
        // The amount gets a fixed currency suffix after two spaces; the total is shown without
        // one.
        selectPaymentValueTextView.setText(NumberFormatter.format(amount) + "  РУБ.");
        selectPaymentAmountTextView.setText(NumberFormatter.format(total));
        loginTextView.setText(SessionManager.getInstance().accountInfo.userName);
    }


    @OnClick(R.id.payment_button)
    public void onClickPaymentEnter(View v) {
        // The entry work runs in PaymentEnterAction under ViewUtils.handleClick.
        ViewUtils.handleClick(new PaymentEnterAction(this, 0), v);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ViewUtils.playVideo(this, backgroundVideo, R.raw.fire_bg);
    }

    @OnClick(R.id.donate_back_button)
    public void clickBackButton(View v) {
        // Back goes through ContinueClickListener under runOnceClick.
        ViewUtils.runOnceClick(new ContinueClickListener(this, 3), v);
    }
}
