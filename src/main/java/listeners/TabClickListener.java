package listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.telvinia.cr.fractions.GrandFractionSettings;
import com.telvinia.launcher.R;

/**
 * A tab of the fraction settings (general, vehicles, permissions): it becomes the chosen tab, its
 * title shows over the list, and its permissions load for the chosen rank.
 */
public final class TabClickListener implements View.OnClickListener {
    static final int CHOSEN = 0xFF2E7D32, PLAIN = 0xFF37474F;

    private final GrandFractionSettings settings;
    private final int tab;
    private final Animation animation;
    private final View root;
    private final String[] titles;

    public TabClickListener(GrandFractionSettings settings, int tab, Animation animation, View root, String[] titles) {
        this.settings = settings;
        this.tab = tab;
        this.animation = animation;
        this.root = root;
        this.titles = titles;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(animation);
        for (Object button : settings.tabButtons) {
            ((View) button).setBackgroundColor(button == view ? CHOSEN : PLAIN);
        }
        ((TextView) root.findViewById(R.id.fraction_tab_title)).setText(titles[tab]);
        settings.selectedTab = tab;
        settings.requestPerms();
    }
}
