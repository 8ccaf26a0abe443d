/*
 * Shows the lottery phone-verification screen and asks the server to send an auth code to the
 * entered number. open() stores the identifier and the links, then inflates the layout and runs
 * init(). The phone text watcher and the consent toggle both update currentPhone or isPermit and
 * then call updatePermit(), which recomputes enabledBtnGetCode and restyles the button. A tap on
 * the enabled button sends the digits over RPC. The server's answer arrives later through
 * result(), which either shows an error or hands over to the account screen.
 */
package com.telvinia.cr.events.nat_lottery;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import typefaces.FontLoader;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import click.ClickHandler;

import registry.ScreenRegistry;

import sm.LinkSpan;
import sm.TextWatcherAdapter;

import strings.StringResources;

import ui.ViewUtils;

public class GrandNationalLotteryCode implements Screen, Closeable {

    /**
     * Shared instance returned by getInstance(). The constructor also writes it, so whichever
     * object was built last is the one returned.
     */
    private static GrandNationalLotteryCode instance;

    private ViewBinder binding;

    @BindView(R.id.text_view_erid)
    private AppCompatTextView textERID;
    @BindView(R.id.image_view_check_permit)
    private AppCompatImageView imagePermit;
    @BindView(R.id.text_view_auth)
    private AppCompatTextView textAuth;
    @BindView(R.id.edit_text_phone)
    private AppCompatEditText editTextPhone;
    @BindView(R.id.text_view_error)
    private AppCompatTextView textError;
    @BindView(R.id.image_view_get_code)
    private AppCompatImageView imageGetCode;
    @BindView(R.id.btn_get_code)
    private MaterialCardView btnGetCode;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    private View rootView;
    private String erid;
    private String url;
    private String rulesUrl;
    private String termsUrl;
    private String dataProcessingUrl;

    /**
     * Set by init() and cleared by onDestroy(). result() drops any server answer that arrives
     * while this is false.
     */
    private boolean isShow = false;
    private boolean enabledBtnGetCode = false;
    private boolean isPermit = false;

    /**
     * Holds only the digits of the phone field, because the watcher strips everything else before
     * storing it.
     */
    private String currentPhone = "";


    public GrandNationalLotteryCode() {
        // Registers every new object with the screen registry, including the one created lazily by
        // getInstance().
        ScreenRegistry.INSTANCE.register(this);

        instance = this;
    }

    public static GrandNationalLotteryCode getInstance() {
        if (instance == null) {
            instance = new GrandNationalLotteryCode();
        }

        return instance;
    }

    @ClickHandler(value = R.id.btn_back, anim = R.anim.btn_click, cooldown = 1000)
    private void onBackBtnClick(View v) {
        close();
    }

    @ClickHandler(value = R.id.btn_go_to_rules, anim = R.anim.btn_click, cooldown = 1000)
    private void onGotoRulesBtnClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(rulesUrl));
        NvUtil.getInstance().getActivity().startActivity(i);
    }

    @ClickHandler(value = R.id.btn_go_to_site, anim = R.anim.btn_click, cooldown = 1000)
    private void onGotoSiteBtnClick(View v) {
        // Notifies the server over RPC before the browser is launched with the stored site link.
        NvEventQueueActivity.sendRPC(new RpcMessage("nationalLottery_openUrl"));

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        NvUtil.getInstance().getActivity().startActivity(i);
    }

    @ClickHandler(value = R.id.btn_chek_permit)
    private void onChangePermitBtnClick(View v) {
        // Flips the consent flag. updatePermit() then shows or hides the check mark and may enable
        // or disable the get-code button.
        isPermit = !isPermit;
        updatePermit();
    }

    @ClickHandler(value = R.id.btn_get_code, cooldown = 1000)
    private void onGetCodeBtnClick(View v) {
        // The click still fires while the button looks disabled, so this check is what actually
        // blocks the request.
        if (!enabledBtnGetCode) {
            return;
        }

        v.startAnimation(btnClickAnim);

        // Disables the button straight after sending so the code is not requested twice. Any later
        // edit of the phone field or any consent toggle re-enables it through updatePermit().
        enabledBtnGetCode = false;
        updateBtnGetCode();
        RpcMessage msg = new RpcMessage("nationalLottery_sendAuthNumber");
        msg.putString(currentPhone);
        NvEventQueueActivity.sendRPC(msg);
    }

    private void setAuthText() {
        Typeface fontExtraBold = FontLoader.load(R.font.akrobat_extra_bold, NvUtil.getInstance().getActivity());
        LinkSpan action1 = new LinkSpan(fontExtraBold, termsUrl);
        LinkSpan action2 = new LinkSpan(fontExtraBold, dataProcessingUrl);

        String text = StringResources.getString(R.string.nloto_code_auth_text);

        // The offsets are taken from the text before the markers are removed. Each earlier
        // two-character marker ($ plus one digit) shifts later positions left by 2. For example,
        // if $1 is at 10 and $2 at 30, the first link spans 10 to 28, and $3 is shifted by 4
        // because two markers precede it. This relies on exactly three single-digit markers
        // appearing in the order $1, $2, $3.
        int startIdx1 = text.indexOf("$1");
        int endIdx1 = text.indexOf("$2") - 2;
        int startIdx2 = text.indexOf("$3") - 4;

        text = text.replaceAll("\\$\\d+", "");
        SpannableString spanString = new SpannableString(text);
        spanString.setSpan(action1, startIdx1, endIdx1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link runs from the $3 position to the end of the cleaned text.
        spanString.setSpan(action2, startIdx2, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textAuth.setText(spanString);
        // Without LinkMovementMethod, the LinkSpan ranges would be drawn but taps on them would
        // not be delivered.
        textAuth.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_nloto_code;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View inflatedView) {
        rootView = inflatedView;
        // swallow all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        // Fills the @BindView fields and the @AnimRes animation, so any code that touches the
        // views must run after this call.
        binding.bind(NvUtil.getInstance().getActivity(), this, inflatedView);
        this.binding = binding;

        setAuthText();
        textERID.setText(erid);

        editTextPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public final void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Keeps digits only. For example, "8 900 123-45-67" becomes "89001234567", which
                // is 11 characters long and can enable the button.
                String phoneStr = s.toString().replaceAll("\\D", "");
                currentPhone = phoneStr;
                updatePermit();
            }
        });

        // Resets the phone state for the freshly inflated, empty field, then styles the button as
        // disabled.
        currentPhone = "";
        updatePermit();

        ViewUtils.show(rootView);
        isShow = true;
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public void onDestroy() {
        // binding is null if close() runs before any open().
        if (binding != null) {
            binding.unbind();
        }

        enabledBtnGetCode = false;
        // Clears consent so that a later open() starts with the check mark hidden and the button
        // disabled.
        isPermit = false;
        isShow = false;
        ViewUtils.hide(rootView);
    }

    /**
     * Fields are assigned before init() because init() reads erid and termsUrl/dataProcessingUrl
     * through setAuthText().
     */
    public void open(String title, String erid, String url, String rulesUrl, String termsUrl, String dataProcessingUrl) {
        this.erid = erid;
        this.url = url;
        this.rulesUrl = rulesUrl;
        this.termsUrl = termsUrl;
        this.dataProcessingUrl = dataProcessingUrl;

        View inflatedView = ViewUtils.inflate(getLayoutId());
        init(inflatedView);
    }


    public void result(int res, String msg) {
        if (!isShow) {
            return;
        }

        // A code of 0 shows the server message as an error, and nothing in this class hides it
        // again. A code of 1 opens the account screen with the same identifier. Any other code is
        // ignored.
        if (res == 0) {
            textError.setText(msg);
            textError.setVisibility(View.VISIBLE);
        }

        if (res == 1) {
            GrandNationalLotteryAccount acc = GrandNationalLotteryAccount.getInstance();
            acc.open(erid);
        }

    }

    private void updateBtnGetCode() {
        imageGetCode.setImageResource(enabledBtnGetCode ? R.drawable.nloto_gold_btn : R.drawable.nloto_silver_btn);
        // ARGB colours: gold when the button is enabled, grey when it is disabled.
        btnGetCode.setCardBackgroundColor(enabledBtnGetCode ? 0xFFFFDE79 : 0xFFABABB3);
    }

    private void updatePermit() {
        imagePermit.setVisibility(isPermit ? View.VISIBLE : View.GONE);
        // The button is enabled only when consent is given and exactly 11 digits are entered. For
        // example, 10 digits with consent still leaves it disabled.
        enabledBtnGetCode = isPermit && currentPhone.length() == 11;
        updateBtnGetCode();
    }

}
