/*
 * Shows a payment-method picker for a pack purchase and sends the player to the matching checkout.
 * The constructor stores the product id and amount, inflates the layout and runs init. init binds
 * the annotated views, builds a grid of payment entries from the session's payment list, fills in
 * the amount and login, and attaches the view. Tapping an entry stores it in selectedPaymentInfo
 * and repaints every entry's highlight. The buy button reads that selection and either hands off
 * to DonateHelper or builds a checkout link, adding a validated email when the method needs one.
 */
package com.telvinia.cr.events.vs_packs;

import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import services.ServiceLocator;

import inject.BindView;

import androidx.browser.customtabs.CustomTabsIntent;

import click.ClickHandler;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateRequests;
import com.telvinia.launcher.utils.DonateHelper;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import formatting.NumberFormatter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import toast.ToastHelper;


import screen.Closeable;
import screens.Screen;


import binder.ViewBinder;

public class GrandPackBuyConfirmation implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.select_payment_header)
    private List<TextView> whiteGradientViews;
    @BindView(R.id.select_payment_login)
    private TextView loginTextView;
    @BindView(R.id.select_payment_value)
    private TextView selectPaymentValueTextView;
    @BindView(R.id.select_payment_enter_button)
    private LauncherCustomButton buyButton;
    @BindView(R.id.select_payment_enter_email)
    private AppCompatEditText emailTextView;
    @BindView(R.id.payments_list)
    private LinearLayout paymentListLayout;

    /**
     * Null until an entry is tapped; openPaymentLink stops with a toast while it is still null.
     */
    private SessionManager.PaymentInfo selectedPaymentInfo = null;
    private String productId = "";
    /**
     * Formatted for the right panel and sent as both amount and price in the purchase event.
     */
    private int donateAmount = 0;

    /**
     * Constructing the object is enough to display the screen, because init attaches the inflated
     * view; callers do not need to keep the reference.
     */
    public GrandPackBuyConfirmation(String productId, int amount) {
        ScreenRegistry.instance.register(this);
        this.productId = productId;
        this.donateAmount = amount;

        // This local hides the field of the same name; init is what stores it in rootView.
        View rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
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
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);
        binding = new ViewBinder();
        // Binding fills the @BindView2 fields, so buyButton and the other bound views are null
        // before this line.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        buyButton.setText(R.string.bp_buy);
        buyButton.setAllCaps(true);

        initPayments();

        initRightPanelInfo(donateAmount);

        ViewUtils.attach(this.rootView);
    }

    private void initPayments() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        paymentListLayout.removeAllViews();

        List<SessionManager.PaymentInfo> playerPayments = SessionManager.getInstance().payments;
        LinearLayout curRow = null;
        // One params object is copied for every entry: a width of 0 with weight 1 splits each row
        // into equal columns against the row's weightSum of 4.
        LinearLayout.LayoutParams rowViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowViewParams.weight = 1;
        rowViewParams.rightMargin = ViewUtils.getDimensionPx(R.dimen._5sdp);
        // Payment entries are laid out in rows of four
        for(int i = 0; i < playerPayments.size(); i++) {
            SessionManager.PaymentInfo paymentInfo = playerPayments.get(i);

            ConstraintLayout paymentEntry = (ConstraintLayout) ViewUtils.inflate(R.layout.launcher_payment_entry, NvUtil.getInstance().getActivity());
            AppCompatImageView paymentIcon = paymentEntry.findViewById(R.id.payment_icon);
            AppCompatImageView paymentBackground = paymentEntry.findViewById(R.id.launcher_payment_entry_background);
            AutoResizeTextView paymentName = paymentEntry.findViewById(R.id.payment_name);
            LinearLayout paymentBonus = paymentEntry.findViewById(R.id.payment_bonus);
            TextView paymentBonusText = paymentEntry.findViewById(R.id.payment_bonus_text);
            ViewUtils.loadImage(paymentIcon, paymentInfo.img);
            paymentName.setText(paymentInfo.name);
            paymentBonus.setVisibility(View.INVISIBLE);

            // The lambda captures this entry's own views, so the handler can highlight it without
            // searching the grid.
            paymentEntry.setOnClickListener(view -> {
                this.onPaymentEntrySelected(paymentInfo, paymentBackground, paymentName, paymentEntry, view);
            });

            // Indexes 0, 4, 8 and so on start a new row; with six methods, entries 0 to 3 fill row
            // one and entries 4 and 5 go into row two.
            if(i % 4 == 0) {
                curRow = new LinearLayout(NvUtil.getInstance().getActivity());
                curRow.setOrientation(LinearLayout.HORIZONTAL);
                curRow.setWeightSum(4);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paymentListLayout.addView(curRow, rowParams);
            }

            // The fourth column gets its right margin zeroed, and the margin is set back after
            // addView because the same params object is used for later entries.
            if(i % 4 == 3) {
                rowViewParams.rightMargin = 0;
            }
            curRow.addView(paymentEntry, new LinearLayout.LayoutParams(rowViewParams));
            if(i % 4 == 3) {
                rowViewParams.rightMargin = ViewUtils.getDimensionPx(R.dimen._5sdp);
            }
        }

        // Pad the last row with empty views so the entries keep equal widths
        if(curRow != null) {
            for (int i = 0; i < curRow.getChildCount() % 4; i++) {
                View attachView = new View(NvUtil.getInstance().getActivity());
                curRow.addView(attachView, rowViewParams);
            }
        }
    }

    /**
     * Rewrites the right panel and stores the choice. Marks this entry with the selected
     * background and dark text. Shows the email field only for methods flagged isEmail.
     */
    private void onPaymentEntrySelected(SessionManager.PaymentInfo paymentInfo, AppCompatImageView paymentBackground, AutoResizeTextView paymentName, ConstraintLayout paymentEntry, View view) {
        initRightPanelInfo(donateAmount);

        selectedPaymentInfo = paymentInfo;
        paymentBackground.setImageResource(R.drawable.launcher_select_payment_entry_background_selected);
        paymentName.setTextColor(0xFF2D2A3F);

        if(paymentInfo.isEmail) {
            emailTextView.setVisibility(View.VISIBLE);
        } else {
            emailTextView.setVisibility(View.GONE);
        }

        // Resets every other entry to the normal background and white text; the instanceof check
        // skips the plain padding views added to the last row.
        for(int i = 0; i < paymentListLayout.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) paymentListLayout.getChildAt(i);
            for(int j = 0; j < row.getChildCount(); j++) {
                if(row.getChildAt(j) instanceof ConstraintLayout) {
                    ConstraintLayout otherEntry = (ConstraintLayout) row.getChildAt(j);
                    if(otherEntry == paymentEntry) continue;
                    AppCompatImageView otherPaymentBackground = otherEntry.findViewById(R.id.launcher_payment_entry_background);
                    otherPaymentBackground.setImageResource(R.drawable.launcher_select_payment_entry_background);
                    AutoResizeTextView otherPaymentName = otherEntry.findViewById(R.id.payment_name);
                    otherPaymentName.setTextColor(0xFFFFFFFF);
                }
            }
        }
    }

    private void initRightPanelInfo(int amount) {
        selectPaymentValueTextView.setText(NumberFormatter.format(amount) + "  РУБ.");
        // Reads the login from the session's userInfo, so a user must already be in the session
        // when the screen opens.
        loginTextView.setText(SessionManager.getInstance().accountInfo.userName);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.select_payment_close)
    private void onClose(View view) {
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.select_payment_enter_button)
    private void onEnterBtnClick(View view) {
        openPaymentLink();
    }

    /**
     * A payment type equal to this constant goes to DonateHelper.payWithVkPay with the amount
     * instead of the web checkout link.
     */
    private static final int vkPayPaymentId = 24;
    private void openPaymentLink() {
        // Checks run in order: a selection, then the special payment type, then for email methods
        // a non-empty and valid address. Any failure shows a toast and leaves the screen open.
        if(selectedPaymentInfo == null) {
            ToastHelper.show(R.string.la_need_select_payment);
            return;
        }

        if(selectedPaymentInfo.paymentType == vkPayPaymentId) {
            DonateHelper.payWithVkPay(donateAmount);
            return;
        }

        // The link carries the player's globalId, the chosen payment type and the product id as
        // query parameters.
        StringBuilder linkBuilder = new StringBuilder();
        linkBuilder.append("https://shop.example/donate/purchase?")
                .append("globalId=").append(SessionManager.getInstance().accountInfo.globalId)
                .append("&payment_type=").append(selectedPaymentInfo.paymentType)
                .append("&product_id=").append(productId);

        if(selectedPaymentInfo.isEmail) {
            if(emailTextView.getText() == null || emailTextView.getText().toString().isEmpty()) {
                ToastHelper.show(R.string.la_need_email);
                return;
            }
            String email = emailTextView.getText().toString();
            if(!validateEmail(email)) {
                ToastHelper.show(R.string.la_need_valid_email);
                return;
            }
            linkBuilder.append("&email=").append(email);
        }

        try {
            // The purchase event reports the same value as both amount and price, and it is sent
            // before the browser opens.
            ServiceLocator.get(DonateRequests.class).send(
                    GrandPackBuyConfirmation::onPaymentLinkDone,
                    new Pair<>("amount", donateAmount),
                    new Pair<>("price", donateAmount));

            // Any exception from the event or the launch is printed and shown as a toast, but the
            // screen still closes below.
            new CustomTabsIntent.Builder().build().launchUrl(NvUtil.getInstance().getActivity(), Uri.parse(linkBuilder.toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastHelper.makeText(NvUtil.getInstance().getActivity(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
        // Reached after a successful launch and after a caught failure alike, so the screen closes
        // whenever a link was attempted.
        close();
    }

    private static boolean validateEmail(String email) {
        // A length outside 3 to 40 fails before the pattern runs; a 41-character address is
        // rejected even if it is well formed.
        if(email.length() < 3 || email.length() > 40) return false;

        String EMAIL_PATTERN = "^(?=.{1,64}@)[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+)*@[^-][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        // Because the pattern is anchored with ^ and $, find here acts as a full-string match.
        return matcher.find();
    }

    @Override
    public void close() {
        onDestroy();
    }

    // The response of the purchase event is not used
    private static void onPaymentLinkDone(Void result) {

    }

    @Override
    public void onDestroy() {
        // Guarded so close still works if binding never happened.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }
}
