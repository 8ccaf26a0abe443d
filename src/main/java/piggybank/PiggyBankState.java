package piggybank;

import com.telvinia.launcher.R;

/**
 * The piggy bank's state as the HUD's piggy bank button shows it (GrandHud.showPiggyBank): an
 * image, a text, the text's colour and the colour of the plate behind it. The engine sends the id.
 */
public enum PiggyBankState {
    FILLING(0, R.drawable.hud_piggy_bank_filling, R.string.hud_piggy_bank_filling, 0xFFFFFFFF, 0xFF455A64),
    FULL(1, R.drawable.hud_piggy_bank_full, R.string.hud_piggy_bank_full, 0xFF1B1B1B, 0xFFFFC107);

    public final int id;
    private final int imageRes;
    private final int textRes;
    private final int textColor;
    private final int backgroundColor;

    PiggyBankState(int id, int imageRes, int textRes, int textColor, int backgroundColor) {
        this.id = id;
        this.imageRes = imageRes;
        this.textRes = textRes;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    /** The state with this id; an unknown id is FILLING. */
    public static PiggyBankState fromId(int id) {
        for (PiggyBankState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        return FILLING;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
