/*
 * Lets the user enter receipt details by hand instead of scanning them: a date and a time chosen
 * through picker dialogs, a sum, and three free-text fields. Picker results come back through the
 * static d and e methods, which format them into the date and time labels. The submit button
 * closes the scanner, normalizes the sum to two decimals, packs the date and time into one compact
 * code and sends everything in a single hotStuff_checkQr RPC. View fields are injected by a
 * ViewBinder in onViewCreated and released in onDestroyView.
 */
package com.telvinia.cr.events.hot_stuff.fragments;

import an.PickedDateTimeListener;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.hot_stuff.GrandHotStuffScanner;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.Locale;

import rpc.RpcMessage;

import mn.DatePickerFragment;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

public class HotStuffManualScannerFragment extends Fragment
{
    /**
     * Kept so onDestroyView can unbind the views that were injected in onViewCreated.
     */
    private ViewBinder binding;

    //ATTRIBUTES
    @BindView(R.id.hot_stuff_date) private AppCompatTextView dateTextView;
    @BindView(R.id.hot_stuff_time) private AppCompatTextView timeTextView;
    @BindView(R.id.hot_stuff_sum) private AppCompatEditText sumTextView;
    @BindView(R.id.hot_stuff_fn) private AppCompatEditText fnTextView;
    @BindView(R.id.hot_stuff_i) private AppCompatEditText iTextView;
    @BindView(R.id.hot_stuff_fp) private AppCompatEditText fpTextView;

    public HotStuffManualScannerFragment()
    {
        super(R.layout.grand_hot_stuff_manual_scanner_fragment);
    }

    private void updateDate(int year, int month, int day)
    {
        // The month is shifted by one, so the caller's month is zero-based and month 0 shows as
        // 01. The year is zero-padded to four digits.
        String date = String.format(Locale.getDefault(), "%04d/%02d/%02d", year, month + 1, day);
        this.dateTextView.setText(date);
    }

    private void updateTime(int hour, int minute)
    {
        // Both fields are zero-padded, so hour 9 and minute 5 show as 09:05.
        String time = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
        this.timeTextView.setText(time);
    }

    /* DEFAULT LOGIC */

    @ClickHandler(value = R.id.hot_stuff_cancel_btn,
            anim = 2130771986,
            cooldown = 1000)
    private void onCancelBtnClick(View view)
    {
        GrandHotStuffScanner.getInstance().disableManualMode();
    }

    @ClickHandler(value = R.id.hot_stuff_date_btn,
            anim = 2130771986,
            cooldown = 1000)
    private void onDateBtnClick(View view)
    {
        FragmentManager fm = NvUtil.getInstance().getActivity().getSupportFragmentManager();
        DatePickerFragment picker = new DatePickerFragment();
        picker.listener = new PickedDateTimeListener(this, 3);
        picker.show(fm, "datePicker");
    }

    @ClickHandler(value = R.id.hot_stuff_time_btn,
            anim = 2130771986,
            cooldown = 1000)
    private void onTimeBtnClick(View view)
    {
        FragmentManager fm = NvUtil.getInstance().getActivity().getSupportFragmentManager();
        mn.TimePickerFragment picker = new mn.TimePickerFragment();
        picker.listener = new PickedDateTimeListener(this, 3);
        picker.show(fm, "timePicker");
    }

    @ClickHandler(value = R.id.hot_stuff_manual_btn,
            anim = 2130771986,
            cooldown = 1000)
    private void onManualBtnClick(View view)
    {
        GrandHotStuffScanner.getInstance().close();

        // Commas become dots first, so "212,5" and "212.5" are handled alike.
        String sum = this.sumTextView.getText().toString().replaceAll(",", ".");

        // SPLIT IN 2
        String[] sumSplit = sum.split("\\.", -1); // SPLITS THE SUM 212.00 => 212;00
        String finalSum;
        // Only the first two parts are used, so "1.2.3" becomes 1.20. Extra decimals are cut, not
        // rounded, so "212.345" becomes 212.34. Exactly two digits are kept as they are.
        if(sumSplit.length >= 2)
        {
            String decimalSum = sumSplit[1];
            if (decimalSum.length() > 2)
                decimalSum = decimalSum.substring(0, 2); // USES ONLY 2 CHARACTERS
            else if(decimalSum.length() == 1)
                decimalSum += "0"; // FINAL RESULT: 0.10
            else if(decimalSum.isEmpty())
                decimalSum = "00";
            finalSum = String.format("%s.%s", sumSplit[0], decimalSum);
        }
        else
        {
            // With no separator, .00 is appended, so "212" becomes 212.00 and an empty field
            // becomes ".00".
            finalSum = sum + ".00";
        }

        String date = this.dateTextView.getText().toString();
        String time = this.timeTextView.getText().toString();

        // Strips the separators from the yyyy/MM/dd and HH:mm labels and joins them with T, giving
        // yyyyMMddTHHmm.
        String rawCode = date.replaceAll("/", "") + "T" + time.replaceAll(":", "");

        // The strings are appended in a fixed order: date-time code, sum, then the fn, i and fp
        // fields. Reordering these calls changes the message layout.
        RpcMessage rpc = new RpcMessage("hotStuff_checkQr");
        rpc.putString(rawCode);
        rpc.putString(finalSum);
        rpc.putString(this.fnTextView.getText().toString());
        rpc.putString(this.iTextView.getText().toString());
        rpc.putString(this.fpTextView.getText().toString());

        NvEventQueueActivity.sendRPC(rpc);
    }

    /* CALLBACKS OPERATIONS */

    public static void d(HotStuffManualScannerFragment instance, int hour, int minute)
    {
        instance.updateTime(hour, minute);
    }

    public static void e(HotStuffManualScannerFragment instance, int year, int month, int day)
    {
        instance.updateDate(year, month, day);
    }

    /* LIFECYCLE OPERATIONS */

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();

        ViewBinder viewBinding = new ViewBinder();
        // Fills the @BindView fields from the inflated view. They stay null until this has run.
        viewBinding.bind(activity, this, view);
        this.binding = viewBinding;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // The null check makes a second call harmless, and clearing the field lets the next
        // onViewCreated bind fresh views.
        if(this.binding != null)
        {
            this.binding.unbind();
            this.binding = null;
        }
    }

    @Override
    @NonNull
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras()
    {
        // Supplies no extras to ViewModel factories created for this fragment.
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }
}
