/*
 * Sends an Adjust attribution to analytics as an adjust_attribution event carrying the network,
 * campaign and ad group. Only kind 3 does this; every other kind ignores the callback.
 */
package listeners;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.telvinia.launcher.utils.Analytics;

import java.util.HashMap;

/** Adjust attribution callbacks; the int says which one (3: the launcher's start-up config). */
public final class AttributionListener implements OnAttributionChangedListener {
    public final int kind;

    public AttributionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        switch (kind) {
            case 3: {
                // A null attribution sends no event at all.
                if (attribution == null) {
                    return;
                }
                // HashMap accepts null values, so a field the attribution lacks is passed on as
                // null rather than dropped.
                HashMap<String, Object> params = new HashMap<>();
                params.put("network", attribution.network);
                params.put("campaign", attribution.campaign);
                params.put("adgroup", attribution.adgroup);
                Analytics.logEvent("adjust_attribution", params);
                break;
            }
            default:
                break;
        }
    }
}
