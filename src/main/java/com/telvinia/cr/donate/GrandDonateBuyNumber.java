/*
 * Shows a licence-plate purchase screen for one vehicle, with one input group per plate format
 * (RU, UA, KZ, BY, CUSTOM), and only the current type's group is visible. The constructor
 * registers the screen and inflates the layout. init binds the views, fills the region fields from
 * regionId and prices the still-empty input. Every text change on the input fields recomputes the
 * price through getCurrentNumberPrice, which returns -1 for incomplete input and so keeps the buy
 * button disabled. Buying opens a confirmation whose confirm action runs buyDonate, which checks
 * the region for RU and KZ and sends the plate fields by RPC.
 */
package com.telvinia.cr.donate;

import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import text.TextAppender;

import com.telvinia.cr.hud.notifications.GrandNotification;
import com.telvinia.cr.police.views.confirmation.ConfirmationBuyNumber;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;
import plates.PoliceNumber.NumberType;
import plates.RegionData;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import rpc.RpcMessage;
import registry.ScreenRegistry;
import screen.Closeable;
import screens.Screen;
import binder.ViewBinder;
import click.ClickHandler;
import handlers.OnTextChanged;
import inject.BindView;
import ui.ViewUtils;

public class GrandDonateBuyNumber implements Screen, Closeable, TextView.OnEditorActionListener {

    /**
     * Index into the RegionData lists that init uses to prefill the region field and, for UA, the
     * serial field.
     */
    private final int regionId;
    /**
     * Sent in the purchase RPC right after the type ordinal.
     */
    private final int vehId;
    @BindView(R.id.frame_background)
    private AppCompatImageView frameBackground;
    @BindView(R.id.sign_input_ru_group)
    private Group ruSignGroup;
    @BindView(R.id.input_ru_sign)
    private EditText ruSign;
    @BindView(R.id.input_ru_region)
    private EditText ruRegion;
    @BindView(R.id.sign_input_ua_group)
    private Group uaSignGroup;
    @BindView(R.id.input_ua_sign)
    private EditText uaSign;
    @BindView(R.id.input_ua_serial)
    private EditText uaSerial;
    @BindView(R.id.input_ua_region)
    private EditText uaRegion;
    @BindView(R.id.sign_input_kz_group)
    private Group kzSignGroup;
    @BindView(R.id.input_kz_sign)
    private EditText kzSign;
    @BindView(R.id.input_kz_region)
    private EditText kzRegion;
    @BindView(R.id.sign_input_by_group)
    private Group bySignGroup;
    @BindView(R.id.input_by_sign)
    private EditText bySing;
    @BindView(R.id.input_by_serial)
    private EditText bySerial;
    @BindView(R.id.input_by_region)
    private EditText byRegion;
    @BindView(R.id.sign_input_exclusive_group)
    private Group customSignGroup;
    @BindView(R.id.input_exclusive_sign)
    private EditText customSign;
    @BindView(R.id.bnp_buy)
    private LauncherCustomButton buyBtnView;
    @BindView(R.id.buy_price)
    private AppCompatTextView buyPriceView;
    /**
     * Not final: onPlateClick switches it to CUSTOM, and updateType replaces a null with RU.
     */
    private NumberType type;
    private View rootView;
    private ViewBinder binding;

    public GrandDonateBuyNumber(NumberType type, int regionId, int vehId) {
        super();
        ScreenRegistry.instance.register(this);
        // init reads type and regionId, so both are assigned before it is called from the
        // constructor.
        this.type = type;
        this.regionId = regionId;
        this.vehId = vehId;

        init(ViewUtils.inflate(getLayoutId()));
    }

    // Returns -1 while the entered number is incomplete.
    private int getCurrentNumberPrice() {
        // Base price that the RU rules add to; KZ and CUSTOM overwrite it, and UA and BY return
        // their own value instead.
        int priceTotal = 100;
        StringBuilder text;

        switch (type) {
            case RU: {
                text = new StringBuilder();
                TextAppender.appendTo(ruSign, text);
                // regionCode is the sign text followed by the region text, so once the sign has
                // six characters, indices 0 to 5 all fall inside the sign.
                String regionCode = text.append(ruRegion.getText().toString()).toString();

                if (ruSign.getText().toString().length() != 6) {
                    return -1;
                }

                // Characters 0, 4 and 5 form one triple and characters 1, 2 and 3 another. A
                // triple adds 225 when any two of its characters match, and another 225 when all
                // three match. For sign "A111AA" with region "77", both triples are all equal, so
                // the price is 100 + 4 * 225 = 1000. For "A123BC" nothing matches and the price
                // stays 100.
                if (regionCode.charAt(0) == regionCode.charAt(4) ||
                    regionCode.charAt(0) == regionCode.charAt(5) ||
                    regionCode.charAt(4) == regionCode.charAt(5)) {
                    priceTotal += 225;
                }

                if (regionCode.charAt(0) == regionCode.charAt(4) &&
                    regionCode.charAt(0) == regionCode.charAt(5)) {
                    priceTotal += 225;
                }

                if (regionCode.charAt(1) == regionCode.charAt(2) ||
                    regionCode.charAt(1) == regionCode.charAt(3) ||
                    regionCode.charAt(2) == regionCode.charAt(3)) {
                    priceTotal += 225;
                }

                if (regionCode.charAt(1) == regionCode.charAt(2) &&
                    regionCode.charAt(1) == regionCode.charAt(3)) {
                    priceTotal += 225;
                }

                break;
            }
            case UA: {
                text = new StringBuilder();
                TextAppender.appendTo(uaRegion, text);
                TextAppender.appendTo(uaSign, text);
                String regionCode = text.append(uaSerial.getText().toString()).toString();

                // Region, sign and serial together must be exactly eight characters before a price
                // is given.
                if (regionCode.length() != 8) {
                    return -1;
                }

                return getUkrAndBelNumberPrice(regionCode, true);
            }
            case BY:
                text = new StringBuilder();
                TextAppender.appendTo(bySing, text);
                TextAppender.appendTo(bySerial, text);
                String regionCode = text.append(byRegion.getText().toString()).toString();

                // BY joins sign, serial and region, and the prefilled region text starts with "-".
                // The result must likewise be exactly eight characters.
                if (regionCode.length() != 8) {
                    return -1;
                }

                return getUkrAndBelNumberPrice(regionCode, false);
            case KZ:
                text = new StringBuilder();
                TextAppender.appendTo(kzSign, text);
                String buffer = text.append(kzRegion.getText().toString()).toString();

                if (buffer.length() != 8) {
                    return -1;
                }

                // Only the first three digits found anywhere in the combined text set the base
                // price: one distinct digit gives 550, two give 250, and three give 100.
                String compile = buffer.replaceAll("\\D", "").substring(0, 3);
                int compileNumberCount = (int) compile.chars().distinct().count();

                switch (compileNumberCount) {
                    case 1:
                        priceTotal = 550;
                        break;
                    case 2:
                        priceTotal = 250;
                        break;
                    default:
                        priceTotal = 100;
                        break;
                }

                // Characters 3 to 5 then add 450 when all three match, or 150 when only two do.
                // For example, "123AAA05" has digits "123" (base 100) and "AAA" (+450), so the
                // price is 550.
                if (buffer.charAt(3) == buffer.charAt(4) &&
                    buffer.charAt(4) == buffer.charAt(5)) {
                    priceTotal += 450;
                } else if ((buffer.charAt(3) == buffer.charAt(4)) ||
                           (buffer.charAt(3) == buffer.charAt(5)) ||
                           (buffer.charAt(4) == buffer.charAt(5))) {
                    priceTotal += 150;
                }

                break;
            case CUSTOM:
                String exclusiveText = customSign.getText().toString();

                if (exclusiveText.length() == 0) {
                    return -1;
                }

                // Shorter custom text costs more: one character gives 200 + 6 * 200 = 1400, and
                // seven characters give 200.
                priceTotal = 200 + (7 - exclusiveText.length()) * 200;

                break;
        }

        return priceTotal;
    }

    // The fewer distinct digits among the first four, the higher the price.
    private int getUkrAndBelNumberPrice(String number, boolean isUkrainian) {
        // Only the first four digits count, wherever they sit among the letters. "AA1111BB" has
        // one distinct digit and costs 1000; "AA1234BB" has four and costs 100.
        String digits = number.replaceAll("\\D", "").substring(0, 4);
        int compileNumberIndex = (int) digits.chars().distinct().count();

        switch (compileNumberIndex) {
            case 1:
                return 1000;
            case 2:
                return 700;
            case 3:
                return 400;
            default:
                return 100;
        }
    }

    private void buyDonate() {
        // The message carries the type ordinal and vehId first, then the plate strings for that
        // type, each upper-cased.
        RpcMessage msg = new RpcMessage("grandSelectSign_buyDonate");
        msg.putInt(type.ordinal());
        msg.putInt(vehId);

        switch (type) {
            case RU:
                String refRegion = ruRegion.getText().toString();
                // An AtomicBoolean lets the forEach lambda record a match, because a plain local
                // used inside a lambda must be effectively final.
                AtomicBoolean isMathRegion = new AtomicBoolean(false);

                msg.putString(ruSign.getText().toString().toUpperCase());
                msg.putString(refRegion.toUpperCase());

                RegionData.ruRegions.forEach(elem -> {
                    String[] words = elem.split("\\s+");

                    // A region is accepted when it equals the first whitespace-separated word of
                    // some entry. The comparison uses the text as typed, before upper-casing.
                    if (words[0].equals(refRegion)) {
                        isMathRegion.set(true);
                    }
                });

                // For an unknown region, the error notification is shown if one exists, and the
                // method returns without sending anything.
                if (!isMathRegion.get()) {
                    GrandNotification notification = GrandNotification.instance;

                    if (notification != null) {
                        notification.showWithErrorIcon(2, StringResources.getString(R.string.police_region_error));
                    }

                    return;
                }

                break;
            case UA:
                msg.putString(uaRegion.getText().toString().toUpperCase());
                msg.putString(uaSign.getText().toString().toUpperCase());
                msg.putString(uaSerial.getText().toString().toUpperCase());
                break;
            case KZ:
                String refRegionKz = kzRegion.getText().toString();
                AtomicBoolean isMathRegionKz = new AtomicBoolean(false);

                msg.putString(kzSign.getText().toString().toUpperCase());
                msg.putString(refRegionKz.toUpperCase());

                // KZ applies the same first-word region check, this time against kzRegions.
                RegionData.kzRegions.forEach(elem -> {
                    String[] words = elem.split("\\s+");
                    if (words[0].equals(refRegionKz)) {
                        isMathRegionKz.set(true);
                    }
                });

                if (!isMathRegionKz.get()) {
                    GrandNotification notification = GrandNotification.instance;

                    if (notification != null) {
                        notification.showWithErrorIcon(2, StringResources.getString(R.string.police_region_error));
                    }

                    return;
                }

                break;
            case BY:
                msg.putString(bySing.getText().toString().toUpperCase());
                // BY sends serial and region joined into one string, so its message carries two
                // plate strings rather than three.
                msg.putString((bySerial.getText().toString().toUpperCase()) + byRegion.getText().toString().toUpperCase());
                break;
            case CUSTOM:
                msg.putString(customSign.getText().toString().toUpperCase());
                break;
        }

        // Reached only when the region check passed, or when the type needs no check.
        NvEventQueueActivity.sendRPC(msg);
    }

    @ClickHandler(value = {R.id.donate_signature_menu_back,
                        R.id.btn_left}, anim = 2130771986, cooldown = 1000)
    private void onBackClick(View ignored) {

        // Back only closes the screen; no RPC is sent.
        close();
    }

    @ClickHandler(value = R.id.bnp_buy, anim = 2130771986, cooldown = 1000)
    private void onBuyClick(View v) {
        StringBuilder currentText;

        switch (type) {
            case RU:
                currentText = new StringBuilder();
                TextAppender.appendTo(ruSign, currentText);
                currentText.append(ruRegion.getText().toString());
                break;
            case UA:
                currentText = new StringBuilder();
                TextAppender.appendTo(uaRegion, currentText);
                TextAppender.appendTo(uaSign, currentText);
                currentText.append(uaSerial.getText().toString());
                break;
            case KZ:
                currentText = new StringBuilder();
                TextAppender.appendTo(kzSign, currentText);
                currentText.append(kzRegion.getText().toString());
                break;
            case BY:
                currentText = new StringBuilder();
                TextAppender.appendTo(bySing, currentText);
                TextAppender.appendTo(bySerial, currentText);
                currentText.append(byRegion.getText().toString());
                break;
            case CUSTOM:
                currentText = new StringBuilder().append(customSign.getText().toString());
                break;
            default:
                currentText = new StringBuilder();
        }

        // If the current type's fields are all empty, the purchase stops with an error
        // notification. Otherwise the price is computed again and passed to the confirmation.
        if (currentText.toString().length() == 0) {
            GrandNotification notification = GrandNotification.instance;
            if (notification != null) {
                notification.showWithErrorIcon(2, StringResources.getString(R.string.police_number_error));
            }
            return;
        }

        int numberCost = getCurrentNumberPrice();
        // The cancel callback does nothing; only confirming calls buyDonate.
        new ConfirmationBuyNumber(numberCost,
        () -> {
        },
        this::buyDonate);
    }

    @ClickHandler(value = R.id.donate_signature_menu_select_frame, anim = 2130771986, cooldown = 1000)
    private void onFrameClick(View ignored) {
        new GrandDonateBuyFrames();
    }

    @ClickHandler(value = R.id.donate_signature_menu_select_plate, anim = 2130771986, cooldown = 1000)
    private void onPlateClick(View ignored) {
        // Switching to CUSTOM swaps the frame image, shows only the custom input group and
        // reprices from the custom field's current text.
        type = NumberType.CUSTOM;
        frameBackground.setImageResource(R.drawable.plate_frame_6);
        updateType();
        updatePrice();
    }

    @OnTextChanged({R.id.input_ru_region, R.id.input_ru_sign, R.id.input_ua_sign, R.id.input_ua_region,
                    R.id.input_ua_serial, R.id.input_by_serial, R.id.input_by_region, R.id.input_by_sign,
                    R.id.input_kz_region, R.id.input_kz_sign, R.id.input_exclusive_sign})
    private void onTextChanged(CharSequence seq, int start, int before, int count) {
        // All eleven bound fields reprice on any change, whichever type is active; updatePrice
        // reads only the current type's fields.
        updatePrice();
    }

    private void updatePrice() {
        StringBuilder currentText;

        switch (type) {
            case RU:
                currentText = new StringBuilder();
                TextAppender.appendTo(ruSign, currentText);
                currentText.append(ruRegion.getText().toString());
                break;
            case UA:
                currentText = new StringBuilder();
                TextAppender.appendTo(uaRegion, currentText);
                TextAppender.appendTo(uaSign, currentText);
                currentText.append(uaSerial.getText().toString());
                break;
            case KZ:
                currentText = new StringBuilder();
                TextAppender.appendTo(kzSign, currentText);
                currentText.append(kzRegion.getText().toString());
                break;
            case BY:
                currentText = new StringBuilder();
                TextAppender.appendTo(bySing, currentText);
                TextAppender.appendTo(bySerial, currentText);
                currentText.append(byRegion.getText().toString());
                break;
            case CUSTOM:
                currentText = new StringBuilder().append(customSign.getText().toString());
                break;
            default:
                currentText = new StringBuilder();
                break;
        }

        // Non-custom plates under six combined characters show a dash without computing a price.
        // Longer ones still go through getCurrentNumberPrice, and a result of -1 also shows the
        // dash and disables the button. Empty CUSTOM text returns -1 in the same way.
        if (currentText.toString().length() < 6 && type != NumberType.CUSTOM) {
            buyPriceView.setText("- GC");
            buyBtnView.setEnabled(false);
        } else {
            int priceCount = getCurrentNumberPrice();

            if (priceCount != -1) {
                buyPriceView.setText(priceCount + " GC");
                buyBtnView.setEnabled(true);
            } else {
                buyPriceView.setText("- GC");
                buyBtnView.setEnabled(false);
            }
        }
    }

    private void updateText(EditText input) {
        CharSequence text = input.getText();
        // Writing the text back and then moving the selection to its length leaves the caret after
        // the last character.
        input.setText(text);
        input.setSelection(text.length());
    }

    @Override
    public void close() {
        // Closing does the same as destroying: the bindings are released and the root view is
        // detached.
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_buy_number;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallow all touches so they don't reach the views below.
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        // Binding has to happen before anything below, because each @BindView field is null until
        // then.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        ViewUtils.attach(rootView);
        // updateType runs before the listeners and the first price, so a null type has already
        // become RU and only its group is visible.
        updateType();

        // Editor actions from these fields reach onEditorAction, which reprices and changes letter
        // case.
        ruSign.setOnEditorActionListener(this);
        ruRegion.setOnEditorActionListener(this);
        uaSign.setOnEditorActionListener(this);
        uaSerial.setOnEditorActionListener(this);
        uaRegion.setOnEditorActionListener(this);
        bySing.setOnEditorActionListener(this);
        bySerial.setOnEditorActionListener(this);
        kzSign.setOnEditorActionListener(this);
        kzRegion.setOnEditorActionListener(this);
        customSign.setOnEditorActionListener(this);

        // Prices the still-empty input once, so buying stays disabled until a complete number is
        // entered.
        updatePrice();

        RuSignFilter ruFilter = new RuSignFilter();
        KzSignFilter kzFilter = new KzSignFilter();
        SerialFilter byFilter = new SerialFilter();

        // The RU and KZ signs are capped at six characters and the BY serial at two, on top of
        // their character filters.
        ruSign.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), ruFilter});
        kzSign.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), kzFilter});
        bySerial.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2), byFilter});

        // The region field is prefilled only after the filters are set. CUSTOM has no region field
        // and is left empty. UA also gets one of the first three serials for the region, chosen
        // with nextInt(3), which returns 0, 1 or 2.
        switch (type) {
            case RU:
                ruRegion.setText(RegionData.ruRegions.get(regionId).split(" ")[0]);
                break;
            case UA:
                uaRegion.setText(RegionData.uaRegions.get(regionId).split(" ")[0]);
                uaSerial.setText(RegionData.uaSerials[regionId][new Random().nextInt(3)]);
                break;
            case KZ:
                kzRegion.setText(RegionData.kzRegions.get(regionId).split(" ")[0]);
                break;
            case BY:
                // The BY region is stored with a leading "-", which becomes part of the text that
                // is priced and sent.
                byRegion.setText("-" + RegionData.byRegions.get(regionId).split(" ")[0]);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a screen whose init never reached the binding step.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        updatePrice();

        // On Done, RU and KZ fields are lower-cased and the CUSTOM field is upper-cased; buyDonate
        // upper-cases everything again when sending.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            switch (type) {
                case RU:
                case KZ:
                    v.setText(v.getText().toString().toLowerCase());
                    break;
                case CUSTOM:
                    v.setText(v.getText().toString().toUpperCase());
                default:
                    break;
            }
        }

        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }

    private void updateType() {
        if (type == null) {
            type = NumberType.RU;
        }

        // INVISIBLE, unlike GONE, keeps the hidden groups' space in the layout.
        ruSignGroup.setVisibility((type == NumberType.RU) ? View.VISIBLE :
                                                      View.INVISIBLE);
        uaSignGroup.setVisibility((type == NumberType.UA) ? View.VISIBLE :
                                                      View.INVISIBLE);
        kzSignGroup.setVisibility((type == NumberType.KZ) ? View.VISIBLE :
                                                      View.INVISIBLE);
        bySignGroup.setVisibility((type == NumberType.BY) ? View.VISIBLE :
                                                      View.INVISIBLE);
        customSignGroup.setVisibility((type == NumberType.CUSTOM) ? View.VISIBLE :
                                                            View.INVISIBLE);

    }
}
