/*
 * Rebuilds the record table in the fragment's top layout from the list of records in the response,
 * adding one white text line per record in list order.
 */
package com.telvinia.launcher.activities;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.launcher.network.grand.requests.api.GrandMiniGameGetRecordsRequest;

import java.util.List;
import java.util.Locale;

import nu.BaseRequest;

/** The mini game's record table: one line per record (place, login, score) in the top panel. */
public final class MiniGameRecordsCallback implements BaseRequest.ResponseCallback {
    public final GrandMiniGameFragment fragment;
    public final int action;

    public MiniGameRecordsCallback(GrandMiniGameFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onResponse(Object response) {
        LinearLayout table = fragment.topLayout;
        // With no top layout, the response is dropped.
        if (table == null) {
            return;
        }
        // Old lines are removed first, so a repeated load does not stack tables.
        table.removeAllViews();
        // Places count from 1 in the order the list gives; nothing is sorted here.
        int place = 1;
        for (GrandMiniGameGetRecordsRequest.RecordInfo record : (List<GrandMiniGameGetRecordsRequest.RecordInfo>) response) {
            TextView line = new TextView(table.getContext());
            line.setTextColor(0xFFFFFFFF);
            line.setGravity(Gravity.CENTER_VERTICAL);
            // The score is padded to three digits: place 2, login ab and score 45 give "2. ab
            // 045".
            line.setText(String.format(Locale.ROOT, "%d. %s  %03d", place++, record.login, record.score));
            table.addView(line);
        }
    }
}
