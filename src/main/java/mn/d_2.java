package mn;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/** A 24-hour time picker dialog opening on the time now; the picked time goes to {@link #s}. */
public class d_2 extends DialogFragment {
    public TimePickerDialog.OnTimeSetListener s;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        return new TimePickerDialog(requireContext(), s, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
    }
}
