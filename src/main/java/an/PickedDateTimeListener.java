package an;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.telvinia.cr.events.hot_stuff.fragments.HotStuffManualScannerFragment;

/**
 * A picked date or time, by case: 3, the Hot Stuff manual check entry shows it (the date zero-based
 * month as the picker gives it).
 */
public final class PickedDateTimeListener implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private final Object target;
    private final int which;

    public PickedDateTimeListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        switch (which) {
            case 3:
                HotStuffManualScannerFragment.e((HotStuffManualScannerFragment) target, year, month, dayOfMonth);
                break;
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        switch (which) {
            case 3:
                HotStuffManualScannerFragment.d((HotStuffManualScannerFragment) target, hourOfDay, minute);
                break;
        }
    }
}
