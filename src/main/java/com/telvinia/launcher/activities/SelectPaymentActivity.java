/*
 * Builds the payment-method picker from the session's list of methods and shows the amount, the
 * total and the user name. onResume reads amount and totalSum from the launching intent. If either
 * is missing, it only shows a toast. Otherwise it rebuilds the grid from scratch, four entries per
 * row, each with its icon, name, optional bonus and a click listener given the entry's PaymentInfo
 * and views. selectedPayment starts null, and this class never assigns it.
 */
package com.telvinia.launcher.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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

import java.util.List;

import formatting.NumberFormatter;
import state.AppState;
import toast.ToastHelper;

public class SelectPaymentActivity extends BaseActivity {

	public static final int DEFAULT_INT = 0;
	
	public SessionManager.PaymentInfo selectedPayment = null;
	/**
	 * -1 marks a value that was not supplied; amount and totalSum are read from the intent again
	 * on every resume.
	 */
	public int amount = -1;
	public int totalSum = -1;
	/** The row the next payment methods go in (four a row). */
	LinearLayout horizontalLayout;
	
	//Вьюшки
	@BindView(R.id.payments_list)     LinearLayout   paymentListLayout;
	@BindView(R.id.background_video) 	  VideoView 	    backgroundVideo;
	@BindView(R.id.select_payment_enter_email)     AppCompatEditText     emailTextView;
	@BindView(R.id.select_payment_login)     TextView       loginTextView;
	@BindView(R.id.select_payment_amount)     TextView       selectPaymentAmountTextView;
	@BindView(R.id.select_payment_value)     TextView       selectPaymentValueTextView;
	@BindViews(R.id.select_payment_header)    List<TextView> whiteGradientViews;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_payment_select);
		ButterKnife.bind(this);
		for (TextView gradientView : whiteGradientViews) {
			ViewUtils.setTextGradient(gradientView, Color.WHITE, 0x66FFFFFF);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		Intent intent = getIntent();
		amount = intent.getIntExtra("amount", -1);
		totalSum = intent.getIntExtra("totalSum", -1);

		if (amount == -1 || totalSum == -1) {
			ToastHelper.makeText(this, getString(R.string.la_failed_determine_payment_amount), Toast.LENGTH_SHORT).show();
		} else {
			// Clearing first keeps a repeated resume from appending a second copy of the grid.
			paymentListLayout.removeAllViews();
			List<SessionManager.PaymentInfo> paymentInfoList = SessionManager.getInstance().payments;
			LinearLayout horizontalLayout = null;
			// Width 0 with weight 1, inside a row whose weightSum is 4, gives each entry a quarter
			// of the row; each entry gets its own copy of these params, and filler views reuse them.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1f;
			layoutParams.rightMargin = ViewUtils.dimenToPx(R.dimen._5sdp);
			for (int i = 0; i < paymentInfoList.size(); i++) {
				SessionManager.PaymentInfo paymentInfo = paymentInfoList.get(i);
				ConstraintLayout paymentEntryLayout = (ConstraintLayout) ViewUtils.inflate(R.layout.launcher_payment_entry, this);
				AppCompatImageView paymentIcon = paymentEntryLayout.findViewById(R.id.payment_icon);
				AppCompatImageView paymentBackgroundImage = paymentEntryLayout.findViewById(R.id.launcher_payment_entry_background);
				AutoResizeTextView paymentName = paymentEntryLayout.findViewById(R.id.payment_name);
				LinearLayout paymentBonusLayout = paymentEntryLayout.findViewById(R.id.payment_bonus);
				TextView paymentBonusText = paymentEntryLayout.findViewById(R.id.payment_bonus_text);
				ViewUtils.loadImage(paymentIcon, paymentInfo.img);
				paymentName.setText(paymentInfo.name);
				// A bonus of exactly 0 hides the badge but keeps its space; otherwise the badge
				// shows the rounded share of totalSum, e.g. totalSum 1000 with bonus 0.15f gives
				// +150.
				if (paymentInfo.paymentBonus == 0f) {
					paymentBonusLayout.setVisibility(View.INVISIBLE);
				} else {
					paymentBonusText.setText("+" + NumberFormatter.format(Math.round(totalSum * paymentInfo.paymentBonus)));
				}
				paymentEntryLayout.setOnClickListener(new PaymentEntryClickListener(this, paymentInfo, paymentBackgroundImage, paymentName, paymentEntryLayout));
				// four payment entries per row
				if (i % 4 == 0) {
					horizontalLayout = new LinearLayout(this);
					horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
					horizontalLayout.setWeightSum(4f);

					LinearLayout.LayoutParams horizontalLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					paymentListLayout.addView(horizontalLayout, horizontalLayoutParams);
				}
				// The fourth entry of a row (i % 4 == 3) is added with no right margin, and the
				// margin is restored afterward for the next row's entries.
				if (i % 4 == 3) {
					layoutParams.rightMargin = 0;
				}
				horizontalLayout.addView(paymentEntryLayout, new LinearLayout.LayoutParams(layoutParams));
				if (i % 4 == 3) {
					layoutParams.rightMargin = ViewUtils.dimenToPx(R.dimen._5sdp);
				}
			}
			// horizontalLayout stays null only when the method list is empty, in which case there
			// is no row to pad.
			if (horizontalLayout != null) {
				// fill the last row with empty views
				for (int i = 0; i < horizontalLayout.getChildCount() % 4; i++) {
					View view = new View(this);
					horizontalLayout.addView(view, layoutParams);
				}
			}
			showPaymentAmounts(amount, totalSum);

			// The screen tag is set only on the success path; the toast path leaves whatever value
			// was there before.
			AppState.getInstance().currentScreen = AppState.AppScreen.SELECT_PAYMENT;
		}
	}

	/**
	 * The amount is shown with a currency suffix and totalSum without one; the login label comes
	 * from the session's current user.
	 */
	@SuppressLint ("SetTextI18n")
	public final void showPaymentAmounts(int amount, int totalSum) {
		selectPaymentValueTextView.setText(NumberFormatter.format(amount) + "  РУБ.");
		selectPaymentAmountTextView.setText(NumberFormatter.format(totalSum));
		loginTextView.setText(SessionManager.getInstance().accountInfo.userName);
	}

	@Override
	public final void onStart() {
		super.onStart();
		ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg);
	}

	@OnClick
	public void clickBackButton(View v) {
		ViewUtils.animateClick(new PaymentBackAction(this, 4), v);
	}
	
	@OnClick
	public void onClickPaymentEnter(View v) {
		ViewUtils.animateClick(new PaymentEnterAction(this, 1), v);
	}
}
