/*
 * Shows a payment-method picker for buying a product for a fixed amount, then sends the user to
 * pay with the chosen method. The constructor stores the product id and amount, inflates the
 * layout and runs init. Init binds the views and click handlers, builds a grid of payment entries
 * from the session's payment list and fills the summary panel. Tapping an entry records it in
 * selectedPaymentInfo and restyles every entry. The enter button then either starts an in-app
 * purchase for one payment type or opens a purchase URL in a browser tab, and closing unbinds the
 * views and detaches the root view.
 */
package com.telvinia.cr.donate.piggy_bank.views;

import formatting.NumberFormatter;

import touch.ConsumeTouchListener;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import toast.ToastHelper;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.RuStoreBilling;
import com.telvinia.launcher.utils.SessionManager;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import androidx.browser.customtabs.CustomTabsIntent;


import ui.ViewUtils;

public class PiggyBankBuyConfirmation implements Screen, Closeable {
    /**
     * Payment type that skips the web flow: openPaymentLink hands donateAmount to the in-app
     * billing purchase call and returns without building a URL or closing the screen.
     */
    private static final int vkPayPaymentId = 24;
    @BindView(R.id.select_payment_header)
    private List<TextView> whiteGradientViews;
    private View rootView;
    @BindView(R.id.payments_list)
    private LinearLayout paymentListLayout;
    @BindView(R.id.select_payment_value)
    private TextView selectPaymentValueTextView;
    @BindView(R.id.select_payment_enter_email)
    private AppCompatEditText emailTextView;
    @BindView(R.id.select_payment_login)
    private TextView loginTextView;
    @BindView(R.id.select_payment_enter_button)
    private LauncherCustomButton buyButton;
    private ViewBinder binding;
    /**
     * Null until an entry is tapped; openPaymentLink refuses to go on while it is null.
     */
    private SessionManager.PaymentInfo selectedPaymentInfo = null;
    /**
     * Both values are set by the constructor before init runs, because init shows donateAmount and
     * the purchase URL carries productId.
     */
    private String productId = "";
    private int donateAmount = 0;

    /**
     * Static bridge used by each entry's click listener; it forwards the tapped entry's own views
     * to the instance handler so they can be highlighted.
     */
    public static void onPaymentEntryClick(PiggyBankBuyConfirmation screen, SessionManager.PaymentInfo info, AppCompatImageView background, AutoResizeTextView name, ConstraintLayout entry, View v) {
        screen.handlePaymentEntryClick(info, background, name, entry, v);
    }

    /**
     * Always reports the touch as handled, because consumeTouchEvent returns true whatever the
     * event is.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return consumeTouchEvent(view, event);
    }

    /**
     * Rebuilds the payment grid from scratch: it clears the old rows, then places entries four per
     * row in horizontal LinearLayouts with weight sum 4, so each entry (width 0, weight 1) takes a
     * quarter of its row.
     */
    private void initPayments() {
        paymentListLayout.removeAllViews();
        List<SessionManager.PaymentInfo> payments = SessionManager.getInstance().payments;
        LinearLayout.LayoutParams paymentEntryLayoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        paymentEntryLayoutParams.weight = 1.f;
        // Gap between neighbouring entries; the fourth column drops it below so each row ends
        // flush.
        paymentEntryLayoutParams.rightMargin = ViewUtils.dimenPx(R.dimen._5sdp);
        LinearLayout horizontalLayout = null;
        for (int i = 0; i < payments.size(); i++) {
            SessionManager.PaymentInfo info = payments.get(i);
            ConstraintLayout layout = (ConstraintLayout) ViewUtils.inflate(R.layout.launcher_payment_entry, NvUtil.getInstance().getActivity());
            AppCompatImageView img = layout.findViewById(R.id.payment_icon);
            AppCompatImageView background = layout.findViewById(R.id.launcher_payment_entry_background);
            AutoResizeTextView paymentName = layout.findViewById(R.id.payment_name);
            LinearLayout bonusLayout = layout.findViewById(R.id.payment_bonus);
            TextView paymentBonusText = layout.findViewById(R.id.payment_bonus_text);
            ViewUtils.loadImage(img, info.img);
            paymentName.setText(info.name);
            // The bonus badge stays in the layout but is hidden, so its space is still reserved.
            bonusLayout.setVisibility(View.INVISIBLE);
            // The listener captures this entry's background and name views, so the click handler
            // can highlight them without searching for them.
            layout.setOnClickListener(v -> {
                PiggyBankBuyConfirmation.onPaymentEntryClick(this, info, background, paymentName, layout, v);
            });
            // A new row starts at indexes 0, 4, 8 and so on; for example, i = 5 lands in the
            // second row, column 1.
            if (i % 4 == 0) {
                horizontalLayout = new LinearLayout(NvUtil.getInstance().getActivity());
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalLayout.setWeightSum(4);
                LinearLayout.LayoutParams horizontalLayoutLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                paymentListLayout.addView(horizontalLayout, horizontalLayoutLayoutParams);
            }
            // Column 3 is the last in a row, so it gets no right margin; the margin is restored
            // after the add so the next row's entries keep their gap.
            if (i % 4 == 3) {
                paymentEntryLayoutParams.rightMargin = 0;
            }
            // The params are copied, so each entry keeps the margin it had at this moment.
            horizontalLayout.addView(layout, new LinearLayout.LayoutParams(paymentEntryLayoutParams));
            if (i % 4 == 3) {
                paymentEntryLayoutParams.rightMargin = ViewUtils.dimenPx(R.dimen._5sdp);
            }
        }
        if (horizontalLayout != null) {
            // Pad the last row with empty views; the child count is re-read on every pass
            for (int i = 0; i < horizontalLayout.getChildCount() % 4; i++) {
                // With 6 payments the last row holds 2 entries: the loop adds a spacer at count 2,
                // another at count 3, then stops at 4 % 4 = 0, so the row has four columns and the
                // entries keep quarter widths.
                View spaceView = new View(NvUtil.getInstance().getActivity());
                horizontalLayout.addView(spaceView, paymentEntryLayoutParams);
            }
        }
    }

    /**
     * Fills the summary panel with the formatted amount plus a fixed currency suffix and the
     * session user's name; it runs again on each entry click.
     */
    private void initRightPanelInfo(int donateAmount) {
        selectPaymentValueTextView.setText(NumberFormatter.format(donateAmount) + "  РУБ.");
        loginTextView.setText(SessionManager.getInstance().accountInfo.userName);
    }

    private static boolean consumeTouchEvent(View view, MotionEvent event) {
        return true;
    }

    /**
     * The tapped entry gets the selected background and dark name text, and every other
     * ConstraintLayout entry in every row gets the normal background and white text. Spacers are
     * plain Views, so the instanceof check skips them. The email field is shown only for payment
     * types with isEmail.
     */
    private void handlePaymentEntryClick(SessionManager.PaymentInfo info, AppCompatImageView background, AutoResizeTextView nameText, ConstraintLayout entry, View v) {
        initRightPanelInfo(donateAmount);
        selectedPaymentInfo = info;
        background.setImageResource(R.drawable.launcher_select_payment_entry_background_selected);
        nameText.setTextColor(0xFF2D2A3F);
        if (info.isEmail) {
            emailTextView.setVisibility(View.VISIBLE);
        } else {
            emailTextView.setVisibility(View.GONE);
        }
        for (int j = 0; j < paymentListLayout.getChildCount(); j++) {
            // Every direct child of the list is a row LinearLayout, because initPayments clears
            // the list and adds only rows to it.
            LinearLayout horizontalLayout = (LinearLayout) paymentListLayout.getChildAt(j);
            for (int k = 0; k < horizontalLayout.getChildCount(); k++) {
                View innerChild = horizontalLayout.getChildAt(k);
                if (!(innerChild instanceof ConstraintLayout)) continue;
                ConstraintLayout dedroidPayEntry = (ConstraintLayout) innerChild;
                if (dedroidPayEntry == entry) {
                    continue;
                }
                AppCompatImageView nonSelectedEntryBackground = dedroidPayEntry.findViewById(R.id.launcher_payment_entry_background);
                AutoResizeTextView nonSelectedEntryName = dedroidPayEntry.findViewById(R.id.payment_name);
                nonSelectedEntryBackground.setImageResource(R.drawable.launcher_select_payment_entry_background);
                nonSelectedEntryName.setTextColor(0xFFFFFFFF);
            }
        }
    }


    /**
     * ViewBinder wires this handler during init; the annotation also sets a click cooldown and a
     * press animation.
     */
    @ClickHandler(value = R.id.select_payment_close, cooldown = 1000, anim = R.anim.btn_click)
    private void onClose(View v) {
        close();
    }

    @ClickHandler(value = R.id.select_payment_enter_button, cooldown = 1000, anim = 2130771986)
    private void onEnterBtnClick(View v) {
        openPaymentLink();
    }

    /**
     * Missing selection, missing email or an invalid email each show a toast and leave the screen
     * open. Every type but the special one gets a URL with the account's globalId, the payment
     * type and productId, plus the email when the type needs one. Otherwise the URL opens in a
     * Custom Tab and the screen closes, even if launching threw and its error was toasted.
     */
    private void openPaymentLink() {
        if (selectedPaymentInfo == null) {
            ToastHelper.show(R.string.la_need_select_payment);
            return;
        }
        if (selectedPaymentInfo.paymentType == vkPayPaymentId) {
            RuStoreBilling.purchase(donateAmount);
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("https://payments.example/donate/purchase?globalId=");
        builder.append(SessionManager.getInstance().accountInfo.globalId);
        builder.append("&payment_type=");
        builder.append(selectedPaymentInfo.paymentType);
        builder.append("&product_id=");
        builder.append(productId);

        if (selectedPaymentInfo.isEmail) {
            // The email is checked before anything is launched, so a bad address returns with
            // nothing opened.
            if (emailTextView.getText() == null || emailTextView.getText().toString().isEmpty()) {
                ToastHelper.show(R.string.la_need_email);
                return;
            }
            String email = emailTextView.getText().toString();
            if (!validateEmail(email)) {
                ToastHelper.show(R.string.la_need_valid_email);
                return;
            }
            builder.append("&email=");
            builder.append(email);
        }
        // Any exception from building or launching the tab is caught and shown as a short toast
        // with the exception text.
        try {
            CustomTabsIntent tabIntent = new CustomTabsIntent.Builder().build();
            tabIntent.launchUrl(NvUtil.getInstance().getActivity(), Uri.parse(builder.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.makeText(NvUtil.getInstance().getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        close();
    }

    private static boolean validateEmail(String email) {
        if (email.length() < 3 || email.length() > 40) {
            return false;
        }
        Pattern pattern = Pattern.compile("^(?=.{1,64}@)[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+)*@[^-][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email);

        return matcher.find();
    }


    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_chests_select_payment;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;
        v.setOnTouchListener(new ConsumeTouchListener(3));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
        this.binding = viewBinder;
        buyButton.setText(R.string.bp_buy);
        buyButton.setAllCaps(true);
        initPayments();
        initRightPanelInfo(donateAmount);
        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        // The null check covers teardown before binding has finished; the root is detached in
        // either case.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    /**
     * Registers the screen, then stores id and amount before init, because init reads donateAmount
     * for the summary and later clicks read productId.
     */
    public PiggyBankBuyConfirmation(String id, int donateAmount) {
        ScreenRegistry.instance.register(this);
        productId = id;
        this.donateAmount = donateAmount;
        init(ViewUtils.inflate(getLayoutId()));
    }
}
