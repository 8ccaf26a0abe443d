package com.telvinia.cr.hud.tablet.fragments.radio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvinia.launcher.R;

/** A page of the tablet's radio: the station's job openings. The engine sends none, so the page says there are none. */
public class VacancyFragment extends Fragment {
    public VacancyFragment() {
        super(R.layout.tablet_music_page);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.music_page_text)).setText(R.string.music_vacancy_empty);
    }
}
