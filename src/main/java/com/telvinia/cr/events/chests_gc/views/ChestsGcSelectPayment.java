/*
 * Lists the available payment methods for a chest purchase and, once one is picked, opens an
 * external payment page for it. The constructor stores the amount, case id and chest name, then
 * inflates the layout and runs init. init binds the views, styles the headers, builds a grid of
 * payment entries from SessionManager and fills the right panel with the amount and user name.
 * Each entry's PaymentClickListener leads to onPaymentSelected, which highlights that entry,
 * resets the others and shows or hides the email field. The enter button checks the selection and
 * email, sends a chestsGc_preOrder RPC with the case id and launches a browser tab on the built
 * address.
 */
package com.telvinia.cr.events.chests_gc.views;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import toast.ToastHelper;

import com.telvinia.cr.events.vs_packs.PaymentClickListener;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;
import com.telvinia.launcher.utils.DonateHelper;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;



import rpc.RpcMessage;

import androidx.browser.customtabs.CustomTabsIntent;

public class ChestsGcSelectPayment implements Screen, Closeable {

    /**
     * This payment type is routed to DonateHelper.openDonate instead of the address built in
     * openPaymentLink.
     */
    private static final int vkPayPaymentId = 24;
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.payments_list)
    private LinearLayout paymentListLayout;
    @BindView(R.id.select_payment_enter_email)
    private AppCompatEditText emailTextView;
    @BindView(R.id.select_payment_login)
    private TextView loginTextView;
    @BindView(R.id.select_payment_header)
    private List<TextView> whiteGradientViews;
    @BindView(R.id.select_payment_value)
    private TextView selectPaymentValueTextView;
    /**
     * Stays null until an entry is tapped; openPaymentLink refuses to continue while it is null.
     */
    private SessionManager.PaymentInfo selectedPaymentInfo = null;
    private int donateAmount = -1;
    private String chestName = "";
    private int caseId;

    public ChestsGcSelectPayment(int donateAmount, int caseId, String chestName) {
        ScreenRegistry.instance.register(this);
        this.donateAmount = donateAmount;
        this.caseId = caseId;
        this.chestName = chestName;

        init(ViewUtils.inflate(getLayoutId()));
    }

    private static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public static boolean consumeTouch(View v, MotionEvent event) {
        return ignoreTouch(v, event);
    }

    /**
     * Static entry point that forwards to the private handler, so code outside the class can
     * report a selection on a given screen.
     */
    public static void onPaymentSelected(ChestsGcSelectPayment screen, SessionManager.PaymentInfo paymentInfo, AppCompatImageView imageView, AutoResizeTextView textView, ConstraintLayout layout, View rightPanelView) {
        screen.handlePaymentSelected(paymentInfo, imageView, textView, layout, rightPanelView);
    }

    private void initPayments() {
        // Clearing first means the grid is rebuilt from scratch rather than appended to.
        paymentListLayout.removeAllViews();
        List<SessionManager.PaymentInfo> payments = SessionManager.getInstance().payments;
        int paymentsInRow = 4;

        // Width 0 with weight 1, inside a row whose weight sum is paymentsInRow, gives every entry
        // an equal share: a quarter of the row for four per row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        params.rightMargin = ViewUtils.getDimension(R.dimen._5sdp);

        ViewGroup specialRow = null;
        for (int i = 0; i < payments.size(); i++) {
            SessionManager.PaymentInfo curPayment = payments.get(i);

            ConstraintLayout paymentEntry = (ConstraintLayout) ViewUtils.inflate(R.layout.launcher_payment_entry, NvUtil.getInstance().getActivity());

            AppCompatImageView paymentIcon = paymentEntry.findViewById(R.id.payment_icon);
            AppCompatImageView paymentBackground = paymentEntry.findViewById(R.id.launcher_payment_entry_background);
            AutoResizeTextView paymentName = paymentEntry.findViewById(R.id.payment_name);
            LinearLayout paymentBonus = paymentEntry.findViewById(R.id.payment_bonus);
            TextView paymentBonusText = paymentEntry.findViewById(R.id.payment_bonus_text);

            ViewUtils.loadImage(paymentIcon, curPayment.img);
            paymentName.setText(curPayment.name);
            // The bonus badge is always hidden here; only the icon and name come from the payment
            // data.
            paymentBonus.setVisibility(View.INVISIBLE);

            paymentEntry.setOnClickListener(new PaymentClickListener(this, curPayment, paymentBackground, paymentName, paymentEntry, 1));

            // A new row starts every paymentsInRow entries; the last entry of a row has no right margin
            int col = i % paymentsInRow;
            // Example: six payments give col values 0,1,2,3,0,1, so rows are created at indices 0
            // and 4 and the second row holds two entries.
            if (col == 0) {
                LinearLayout row = new LinearLayout(NvUtil.getInstance().getActivity());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(paymentsInRow);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                paymentListLayout.addView(row, rowParams);

                specialRow = row;
            }

            if (col == paymentsInRow - 1) {
                params.rightMargin = 0;
            }
            // specialRow is non-null here because index 0 always has col 0 and creates the first
            // row.
            specialRow.addView(paymentEntry, new LinearLayout.LayoutParams(params));
            if (col == paymentsInRow - 1) {
                params.rightMargin = ViewUtils.getDimension(R.dimen._5sdp);
            }
        }

        // Pad the last row with empty cells so its entries keep the same width
        if (specialRow != null) {
            for (int i = 0; i < (specialRow.getChildCount() % paymentsInRow); i++) {
                View emptyView = new View(NvUtil.getInstance().getActivity());
                specialRow.addView(emptyView, params);
            }
        }
    }

    private void initRightPanelInfo(int value) {
        // The amount is formatted by NumberFormatter and followed by a fixed currency suffix.
        selectPaymentValueTextView.setText(NumberFormatter.format(value) + "  РУБ.");
        loginTextView.setText(SessionManager.getInstance().accountInfo.userName);
    }

    private void handlePaymentSelected(SessionManager.PaymentInfo paymentInfo, AppCompatImageView paymentBackground, AutoResizeTextView paymentName, ConstraintLayout paymentEntry, View rightPanelView) {
        // The right panel is refreshed on every selection, which re-reads the user name from
        // SessionManager.
        initRightPanelInfo(donateAmount);
        selectedPaymentInfo = paymentInfo;
        paymentBackground.setImageResource(R.drawable.launcher_select_payment_entry_background_selected);
        paymentName.setTextColor(0xFF2D2A3F);
        // The email field is shown only for methods that need it; openPaymentLink checks the
        // address under the same isEmail flag.
        if (selectedPaymentInfo.isEmail) {
            emailTextView.setVisibility(View.VISIBLE);
        } else {
            emailTextView.setVisibility(View.GONE);
        }

        for (int i = 0; i < paymentListLayout.getChildCount(); i++) {
            LinearLayout paymentRowLayout = (LinearLayout) paymentListLayout.getChildAt(i);
            for (int j = 0; j < paymentRowLayout.getChildCount(); j++) {
                // Rows may also hold plain padding Views added by initPayments, which have no
                // background or name to reset.
                if (!(paymentRowLayout.getChildAt(j) instanceof ConstraintLayout))
                    continue;
                // This local shadows the paymentListLayout field inside the loop; it is one entry,
                // not the list.
                ConstraintLayout paymentListLayout = (ConstraintLayout) paymentRowLayout.getChildAt(j);
                // Every entry except the tapped one goes back to the unselected background and
                // white text, so only one stays highlighted.
                if (paymentListLayout != paymentEntry) {
                    AppCompatImageView paymentBackgroundTmp = paymentListLayout.findViewById(R.id.launcher_payment_entry_background);
                    paymentBackgroundTmp.setImageResource(R.drawable.launcher_select_payment_entry_background);
                    AutoResizeTextView textView = paymentListLayout.findViewById(R.id.payment_name);
                    textView.setTextColor(0xFFFFFFFF);
                }
            }
        }


    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.select_payment_close)
    private void onBackBtnClick(View view) {
        close();
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.select_payment_enter_button)
    private void onEnterBtnClick(View view) {
        openPaymentLink();
    }

    private void openPaymentLink() {
        if (selectedPaymentInfo == null) {
            ToastHelper.show(R.string.la_need_select_payment);
            return;
        }
        // For this payment type the method returns before the RPC below, so no chestsGc_preOrder
        // message is sent.
        if (selectedPaymentInfo.paymentType == vkPayPaymentId) {
            DonateHelper.openDonate(donateAmount);
            return;
        }
        // The address carries the user's globalId, the payment type and the chest name as query
        // parameters.
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://payments.example/donate/chests?globalId=");
        uriBuilder.append(SessionManager.getInstance().accountInfo.globalId);
        uriBuilder.append("&payment_type=");
        uriBuilder.append(selectedPaymentInfo.paymentType);
        uriBuilder.append("&chestName=");
        uriBuilder.append(chestName);
        // For email methods, a missing or invalid address shows a toast and returns before any RPC
        // is sent or tab is launched.
        if (selectedPaymentInfo.isEmail) {
            if (emailTextView.getText() == null || emailTextView.getText().toString().isEmpty()) {
                ToastHelper.show(R.string.la_need_email);
                return;
            } else {
                String email = emailTextView.getText().toString();
                if (!validateEmail(email)) {
                    ToastHelper.show(R.string.la_need_valid_email);
                    return;
                } else {
                    uriBuilder.append("&email=");
                    uriBuilder.append(email);
                }
            }
        }
        try {
            // The preOrder RPC with caseId goes out before the tab opens; if launching throws, the
            // message has already been sent and the error text is shown as a toast.
            RpcMessage message = new RpcMessage("chestsGc_preOrder");
            message.putInt(caseId);
            NvEventQueueActivity.sendRPC(message);

            CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
            intent.launchUrl(NvUtil.getInstance().getActivity(), Uri.parse(uriBuilder.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.makeText(NvUtil.getInstance().getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void setTextGradient() {
        for (TextView headerText : whiteGradientViews) {
            ViewUtils.applyGradient(headerText, 0xFFFFFFFF, 0x66FFFFFF);
        }
    }

    private static boolean validateEmail(String email) {
        if (email.length() < 3 || email.length() > 40) {
            return false;
        }
        Pattern p = Pattern.compile("^(?=.{1,64}@)[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+)*@[^-][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
        Matcher m = p.matcher(email);
        return m.find();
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
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(ChestsGcSelectPayment::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        // The bound views must exist before these calls, so binding has to come first.
        setTextGradient();

        initPayments();
        initRightPanelInfo(donateAmount);


        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();

        ViewUtils.detach(rootView);
    }
}
