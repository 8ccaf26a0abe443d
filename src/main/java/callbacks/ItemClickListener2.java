package callbacks;

import android.widget.PopupWindow;

import com.telvinia.cr.events.yandex.views.GrandYandexGame4Leaderboard;

/**
 * A merged lambda of the decompiled sources, numbered per call site: 7, the Yandex leaderboard's
 * prize tooltip was dismissed (the screen forgets it).
 */
public final class ItemClickListener2 implements PopupWindow.OnDismissListener {
    private final Object target;
    private final int action;

    public ItemClickListener2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onDismiss() {
        switch (action) {
            case 7:
                GrandYandexGame4Leaderboard.clearTooltipRef((GrandYandexGame4Leaderboard) target);
                break;
            default:
                break;
        }
    }
}
