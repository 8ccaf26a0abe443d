package data;

import com.telvinia.launcher.R;

import ui.ViewUtils;

/** A family enterprise: its name, the family controlling it, the time shown and its map picture. */
public class EnterpriseInfo {
    public final String name;
    public final String controlFamilyName;
    public final String time;
    /** The map picture by its name; the plain map when the game has none of that name. */
    public final int imageRes;

    public EnterpriseInfo(String name, String controlFamilyName, String time, String image) {
        this.name = name;
        this.controlFamilyName = controlFamilyName;
        this.time = time;
        int res = ViewUtils.getDrawableId(image);
        this.imageRes = res != 0 ? res : R.drawable.family_enterprise_map;
    }
}
