package callbacks;

import android.util.Pair;
import android.view.View;

import com.telvinia.cr.events.yandex.views.GrandYandexGame4Leaderboard;

import java.util.function.Consumer;

import model.LeaderboardEntry;

/**
 * A merged lambda of the decompiled sources given one value, numbered per call site: 4, a Yandex
 * leaderboard place's prize was tapped (its view and the place: the prize's tooltip).
 */
public final class AdapterCallback implements Consumer<Object> {
    private final Object target;
    private final int action;

    public AdapterCallback(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (action) {
            case 4:
                GrandYandexGame4Leaderboard.showTooltipFromPair((GrandYandexGame4Leaderboard) target,
                        (Pair<View, LeaderboardEntry>) value);
                break;
            default:
                break;
        }
    }
}
