package guns;

import com.telvinia.launcher.R;

/**
 * The guns a duel or the gun menu offers, in the order of the menu's buttons; id is the gun's
 * number for the engine (the arms race uses the same numbers), with its grey and its lit picture.
 */
public enum GunType {
    DESERT_EAGLE(1, R.drawable.arena_desert_eagle_dis, R.drawable.arena_desert_eagle_en, "Desert Eagle"),
    MP5(2, R.drawable.arena_mp5_dis, R.drawable.arena_mp5_en, "MP5"),
    AK47(3, R.drawable.arena_ak47_dis, R.drawable.arena_ak47_en, "AK-47"),
    M4(4, R.drawable.arena_mp5_2_dis, R.drawable.arena_mp5_2_en, "M4"),
    GLOCK(5, R.drawable.arena_glock_dis, R.drawable.arena_glock_en, "Glock"),
    SHOTGUN(6, R.drawable.arena_shotgun_dis, R.drawable.arena_shotgun_en, "Shotgun"),
    RIFLE(7, R.drawable.arena_rifle_dis, R.drawable.arena_rifle_en, "Rifle");

    public final int id;
    public final int iconDisabled;
    public final int iconEnabled;
    public final String label;

    GunType(int id, int iconDisabled, int iconEnabled, String label) {
        this.id = id;
        this.iconDisabled = iconDisabled;
        this.iconEnabled = iconEnabled;
        this.label = label;
    }
}
