package roomview;

import java.util.TimerTask;

import com.nvidia.devtech.NvUtil;

import utils.TimeFormatter;

/** One second of a room's countdown: shows the time left, down to 0. */
public final class TimerTickTask extends TimerTask {
    private final TimerRoomItemView view;

    public TimerTickTask(TimerRoomItemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.endTime < 0) {
            return;
        }
        long left = view.endTime;
        view.endTime--;
        NvUtil.getInstance().getActivity().runOnUiThread(() -> view.labelView.setText(TimeFormatter.format(left)));
    }
}
