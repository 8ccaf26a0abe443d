package androidx.lifecycle;

import com.telvinia.cr.donate.GrandDonate;
import com.telvinia.cr.hud.GrandCapture;

import java.util.Locale;

import screens.Screen;
import ui.ViewUtils;

/**
 * A runnable posted to the UI thread; the int says
 * which one. 8: the capture countdown tick, showing the seconds left on the owner GrandCapture as
 * minutes:seconds. 10: the Alabuga promotion closes once its prize is taken. 4: the donate shop closes: each of its pages that is up is destroyed and taken
 * off the screen.
 */
public final class HudUiTask implements Runnable {

    public final Object owner;
    public final int kind;

    public HudUiTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                GrandDonate donate = (GrandDonate) owner;
                Screen[] pages = {donate.menu, donate.vehicles, donate.services, donate.skins, donate.selectCase,
                        donate.openCase, donate.freeCase, donate.buyCurrency, donate.buyPrime, donate.exclusiveOffers,
                        donate.auctionInfo};
                for (Screen page : pages) {
                    if (page != null && page.getView() != null) {
                        page.onDestroy();
                        ViewUtils.detach(page.getView());
                    }
                }
                break;
            }
            case 10:
                ((com.telvinia.cr.events.alabuga.GrandAlabuga) owner).close();
                break;
            case 8: {
                GrandCapture capture = (GrandCapture) owner;
                int secs = Math.max(capture.secsToEnd, 0);
                if (capture.timeView != null) {
                    capture.timeView.setText(String.format(Locale.ROOT, "%02d:%02d", secs / 60, secs % 60));
                }
                break;
            }
            default:
                break;
        }
    }
}
