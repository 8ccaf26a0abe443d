package com.telvinia.cr.businesses.onexbet;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TimerTask;

public final class ClockTask extends TimerTask {

	public final View rootView;

	public ClockTask(View rootView) {
		this.rootView = rootView;
	}

	@Override
	public final void run() {
		AppCompatTextView clockText = rootView.findViewById(R.id.xbet_time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault());

		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
		String moscowTime = simpleDateFormat.format(new Date());
		// run executes on the Timer's thread, so the text update is posted to the activity's UI
		// thread.
		NvUtil.getInstance().getActivity().runOnUiThread(() -> clockText.setText(moscowTime));
	}
}
