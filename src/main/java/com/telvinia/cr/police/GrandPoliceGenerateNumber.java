/*
 * Lets the player view or type a number plate in one of four formats (RU, UA, BY, KZ) and then buy
 * it or request a new one through RPCs to the game. newInstance fills in the type, mode, region
 * and vehicle id before the view exists. onViewCreated binds the views, shows only the input group
 * for the chosen format and prints the prices read from GrandPolice. Buying builds the plate text
 * from the visible fields, hides the GrandPolice screen and opens a ConfirmationBuyNumber dialog,
 * while buyNumber sends the purchase and closes GrandPolice. setNumber fills the fields from
 * server data, and the most recently constructed fragment is reachable through a static getter.
 */
package com.telvinia.cr.police;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import callbacks.VisibilityAction;

import text.SignTextUtil;

import click.ClickHandler;

import com.telvinia.cr.events.arena.views.mini_games.duels.BuyNumberCallback;
import com.telvinia.cr.hud.notifications.GrandNotification;
import com.telvinia.cr.police.views.confirmation.ConfirmationBuyNumber;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import rpc.RpcMessage;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import plates.PoliceNumber;

public class GrandPoliceGenerateNumber extends Fragment implements TextView.OnEditorActionListener {

    /**
     * Set by every constructor call, so it holds the most recently created fragment, not
     * necessarily the one on screen.
     */
    private static GrandPoliceGenerateNumber instance;

    @BindView(R.id.input_ru_sign)
    private EditText ruSign;
    @BindView(R.id.input_ru_region)
    private EditText ruRegion;
    @BindView(R.id.input_ua_sign)
    private EditText uaSign;
    @BindView(R.id.input_ua_serial)
    private EditText uaSerial;
    @BindView(R.id.input_ua_region)
    private EditText uaRegion;
    @BindView(R.id.input_by_sign)
    private EditText bySing;
    @BindView(R.id.input_by_serial)
    private EditText bySerial;
    @BindView(R.id.input_by_region)
    private EditText byRegion;
    @BindView(R.id.input_kz_sign)
    private EditText kzSign;
    @BindView(R.id.input_kz_region)
    private EditText kzRegion;
    @BindView(R.id.buy_price)
    private AppCompatTextView buyPriceView;
    @BindView(R.id.change_price)
    private AppCompatTextView changePriceView;
    @BindView(R.id.sign_input_ru_group)
    private Group ruSignGroup;
    @BindView(R.id.sign_input_ua_group)
    private Group uaSignGroup;
    @BindView(R.id.sign_input_by_group)
    private Group bySignGroup;
    @BindView(R.id.sign_input_kz_group)
    private Group kzSignGroup;
    @BindView(R.id.bnp_change_container)
    private LinearLayoutCompat changeContainer;
    @BindView(R.id.bnp_buy)
    private LauncherCustomButton buyBtnView;
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    /**
     * Chosen plate format, which onViewCreated sets to RU if it is still null; its ordinal is the
     * value the RPCs send.
     */
    private PoliceNumber.NumberType type;
    /**
     * Mode flag: 0 locks every input field and is the only mode in which buyNumber sends the
     * purchase RPC.
     */
    private int interfaceType;
    private int regionId;
    private int vehId;
    /**
     * Set in onViewCreated and released in onDestroyView; it stays null until the view has been
     * created.
     */
    private ViewBinder binding;

    public GrandPoliceGenerateNumber() {
        super(R.layout.grand_police_generate_number);
        instance = this;
    }

    /**
     * Sends grandSelectSign_buy with the type ordinal followed by the vehicle id, but only when
     * interfaceType is 0; GrandPolice is closed in every mode.
     */
    private void buyNumber() {
        if (interfaceType == 0) {
            final var message = new RpcMessage("grandSelectSign_buy");
            message.putInt(type.ordinal());
            message.putInt(vehId);
            NvEventQueueActivity.sendRPC(message);
        }
        GrandPolice.getInstance().close();
    }

    /**
     * The setters run before the fragment is attached, so the fields are ready when onViewCreated
     * reads them.
     */
    public static GrandPoliceGenerateNumber newInstance(PoliceNumber.NumberType type, int interfaceType, int regionId, int vehId) {
        GrandPoliceGenerateNumber instance = new GrandPoliceGenerateNumber();
        instance.setInterfaceType(interfaceType);
        instance.setType(type);
        instance.setRegionId(regionId);
        instance.setVehId(vehId);
        return instance;
    }

    @ClickHandler(R.id.bnp_change_abandon)
    public void onChangeBtnClick(View view) {
        // Closing and then showing GrandPolice with the same interfaceType reopens it in the same
        // mode.
        GrandPolice.getInstance().close();
        GrandPolice.getInstance().show(interfaceType);
    }

    @ClickHandler(value = R.id.bnp_buy, cooldown = 500)
    private void onBuyNumberClick(View view) {
        view.startAnimation(btnClickAnim);
        String number = "";
        // Each format appends its fields in display order, so UA starts with the region, then the
        // sign, then the serial. The final field is appended as plain text and the others go
        // through SignTextUtil.
        switch (type) {
            case RU -> {
                final var textBuilder = new StringBuilder();
                SignTextUtil.appendText(ruSign, textBuilder);
                textBuilder.append(ruRegion.getText().toString());
                number = textBuilder.toString();
            }
            case UA -> {
                final var textBuilder = new StringBuilder();
                SignTextUtil.appendText(uaRegion, textBuilder);
                SignTextUtil.appendText(uaSign, textBuilder);
                textBuilder.append(uaSerial.getText().toString());
                number = textBuilder.toString();
            }
            case BY -> {
                final var textBuilder = new StringBuilder();
                SignTextUtil.appendText(bySing, textBuilder);
                SignTextUtil.appendText(bySerial, textBuilder);
                textBuilder.append(byRegion.getText().toString());
                number = textBuilder.toString();
            }
            case KZ -> {
                final var textBuilder = new StringBuilder();
                SignTextUtil.appendText(kzSign, textBuilder);
                textBuilder.append(kzRegion.getText().toString());
                number = textBuilder.toString();
            }
        }
        // Only a completely empty result is rejected, so a partly filled plate still goes on to
        // confirmation.
        if (number.length() == 0) {
            final var notification = GrandNotification.instance;
            if (notification != null) {
                notification.showWithErrorIcon(2, StringResources.getString(R.string.police_number_error));
            }
            return;
        }
        // The GrandPolice view stays hidden while the dialog is up; a null view is still passed to
        // VisibilityAction.
        final var v = GrandPolice.getInstance().getView();
        if (v != null) {
            v.setVisibility(View.GONE);
        }
        // The price passed to the dialog comes from GrandPolice, not from the text in
        // buyPriceView; BuyNumberCallback receives this fragment.
        final int buyPrice = GrandPolice.getInstance().getBuyPrice();
        final var visibilityAction = new VisibilityAction(v, View.GONE);
        new ConfirmationBuyNumber(buyPrice, visibilityAction, new BuyNumberCallback(this));
    }

    @ClickHandler(value = R.id.bnp_change_number, cooldown = 500)
    private void onChangeNumberClick(View view) {
        view.startAnimation(btnClickAnim);
        // Only the type ordinal is sent and nothing local changes, so the fields keep their text
        // until setNumber is called again.
        final var message = new RpcMessage("grandSelectSign_change");
        message.putInt(type.ordinal());
        NvEventQueueActivity.sendRPC(message);
    }

    public static GrandPoliceGenerateNumber getInstance() {
        return instance;
    }

    public static void showView(@Nullable View v) {
        makeViewVisible(v);
    }

    private static void makeViewVisible(@Nullable View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static entry for holders of a fragment reference; it goes through buyNumber, so the
     * interfaceType check still applies.
     */
    public static void sendBuyNumberRpc(GrandPoliceGenerateNumber instance) {
        instance.buyNumber();
    }

    /**
     * Clears the fields of all four formats, hidden ones included, so text from an earlier format
     * cannot leak into the next plate.
     */
    public void clearAllNumbers() {
        ruSign.getText().clear();
        ruRegion.getText().clear();
        uaSign.getText().clear();
        uaSerial.getText().clear();
        uaRegion.getText().clear();
        bySing.getText().clear();
        bySerial.getText().clear();
        byRegion.getText().clear();
        kzSign.getText().clear();
        kzRegion.getText().clear();
    }

    // Splits the digits into groups of three separated by spaces and appends the currency sign
    public String formatMoneyString(int money) {
        final var s = String.valueOf(money);
        final var stringBuilder = new StringBuilder();
        // The leading group holds length % 3 digits. For example, 1234567 has 7 digits, so "1 "
        // comes first, then "234 " and "567 ", giving "1 234 567 " before the currency. 123456 has
        // no leading group and gives "123 456 ".
        if (s.length() % 3 != 0) {
            stringBuilder.append(s, 0, s.length() % 3);
            stringBuilder.append(" ");
        }
        int i = s.length() % 3;
        while (i < s.length()) {
            stringBuilder.append(s, i, i + 3);
            stringBuilder.append(" ");
            i += 3;
        }
        stringBuilder.append(StringResources.getString(R.string.currency_0));
        return stringBuilder.toString();
    }

    @Override
    public @NonNull CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is null if onViewCreated never ran for this fragment.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On Done, RU and KZ text is lowercased and UA and BY text is uppercased. Returning false
        // leaves the event unconsumed, so the editor's default Done handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            switch (type) {
                case RU, KZ -> {
                    final var text = v.getText().toString().toLowerCase();
                    v.setText(text);
                }
                case UA, BY -> {
                    final var text = v.getText().toString().toUpperCase();
                    v.setText(text);
                }
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final var activity = NvUtil.getInstance().getActivity();
        final var binding = new ViewBinder();
        binding.bind(activity, this, view);
        this.binding = binding;
        // A fragment built with the no-arg constructor, for example when the system recreates it,
        // has no type set, so RU is the default.
        if (type == null) {
            type = PoliceNumber.NumberType.RU;
        }
        switch (type) {
            case UA -> uaSignGroup.setVisibility(View.VISIBLE);
            case BY -> bySignGroup.setVisibility(View.VISIBLE);
            case KZ -> kzSignGroup.setVisibility(View.VISIBLE);
            case RU -> ruSignGroup.setVisibility(View.VISIBLE);
        }
        // Groups for other formats are made INVISIBLE rather than GONE, so they keep their layout
        // space.
        if (type != PoliceNumber.NumberType.RU) {
            ruSignGroup.setVisibility(View.INVISIBLE);
        }
        if (type != PoliceNumber.NumberType.UA) {
            uaSignGroup.setVisibility(View.INVISIBLE);
        }
        if (type != PoliceNumber.NumberType.BY) {
            bySignGroup.setVisibility(View.INVISIBLE);
        }
        if (type != PoliceNumber.NumberType.KZ) {
            kzSignGroup.setVisibility(View.INVISIBLE);
        }
        // All ten fields share onEditorAction, which chooses its case by the fragment's type, not
        // by the field that fired.
        ruSign.setOnEditorActionListener(this);
        ruRegion.setOnEditorActionListener(this);
        uaSign.setOnEditorActionListener(this);
        uaSerial.setOnEditorActionListener(this);
        uaRegion.setOnEditorActionListener(this);
        bySing.setOnEditorActionListener(this);
        bySerial.setOnEditorActionListener(this);
        byRegion.setOnEditorActionListener(this);
        kzSign.setOnEditorActionListener(this);
        kzRegion.setOnEditorActionListener(this);
        // Prices are read once from GrandPolice when the view is created, so later price changes
        // do not show until the view is rebuilt.
        final var police = GrandPolice.getInstance();
        buyPriceView.setText(formatMoneyString(police.getBuyPrice()));
        changePriceView.setText(formatMoneyString(police.getChangePrice()));
        // In mode 0 the fields accept no keyboard input and the buy button is enabled, so the
        // plate shown is whatever setNumber wrote.
        if (interfaceType == 0) {
            ruSign.setInputType(InputType.TYPE_NULL);
            ruRegion.setInputType(InputType.TYPE_NULL);
            uaSign.setInputType(InputType.TYPE_NULL);
            uaRegion.setInputType(InputType.TYPE_NULL);
            uaSerial.setInputType(InputType.TYPE_NULL);
            bySing.setInputType(InputType.TYPE_NULL);
            bySerial.setInputType(InputType.TYPE_NULL);
            byRegion.setInputType(InputType.TYPE_NULL);
            kzSign.setInputType(InputType.TYPE_NULL);
            kzRegion.setInputType(InputType.TYPE_NULL);
            buyBtnView.setEnabled(true);
        }
    }

    public void setInterfaceType(int interfaceType) {
        this.interfaceType = interfaceType;
    }

    /**
     * number is a NumberType ordinal, and an index outside values() throws. The sign is lowercased
     * first, then BY and UA uppercase it again; region is used only for RU and KZ.
     */
    public void setNumber(int number, String sign, String region) {
        clearAllNumbers();
        sign = sign.toLowerCase();
        switch (PoliceNumber.NumberType.values()[number]) {
            case RU -> {
                ruSign.setText(sign);
                ruRegion.setText(region);
            }
            case BY -> {
                // BY expects two whitespace-separated parts, the second holding serial and region
                // joined by a hyphen. For example, "1234 ab-7" becomes the fields "1234", "AB" and
                // "-7", with the hyphen put back on the region. Any other part count leaves the
                // fields cleared.
                final var parts = sign.toUpperCase().split("\\s+");
                if (parts.length == 2) {
                    bySing.setText(parts[0]);
                    bySerial.setText(parts[1].split("-")[0]);
                    byRegion.setText("-" + parts[1].split("-")[1]);
                }
            }
            case UA -> {
                // UA expects exactly three parts, stored as region, sign and serial, the same
                // order onBuyNumberClick reads them back in.
                final var parts = sign.toUpperCase().split("\\s+");
                if (parts.length == 3) {
                    uaRegion.setText(parts[0]);
                    uaSign.setText(parts[1]);
                    uaSerial.setText(parts[2]);
                }
            }
            case KZ -> {
                kzSign.setText(sign);
                kzRegion.setText(region);
            }
        }
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setType(PoliceNumber.NumberType type) {
        this.type = type;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }
}
