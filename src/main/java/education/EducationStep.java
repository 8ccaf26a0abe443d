package education;

import com.telvinia.launcher.R;

import rj.StepKind;

/**
 * The steps of the HUD tutorial, in the order the tutorial goes through them (GrandEducationManager
 * advances by ordinal and picks each step's HUD element by it). Each step says how its hint shows:
 * the side of the element the hint sits on (0 left, 1 above, 2 right, 3 below), whether the element
 * is lit up in a dimmed screen, whether taps away from the element are blocked, the gap between hint
 * and element and the corner radius of the lit area (dp), the hint's title and text, the voice line
 * played with it, and the hint's width (dp).
 */
public enum EducationStep {
    RADAR(StepKind.VIEW, 2, true, true, 8, 60, R.string.edu_step_radar_title, R.string.edu_step_radar_text, "fem_1.ogg", 220),
    MONEY(StepKind.VIEW, 3, true, true, 8, 8, R.string.edu_step_money_title, R.string.edu_step_money_text, "fem_2.ogg", 220),
    WEAPON(StepKind.VIEW, 0, true, true, 8, 8, R.string.edu_step_weapon_title, R.string.edu_step_weapon_text, "fem_3.ogg", 220),
    INV_BUTTON(StepKind.VIEW, 0, true, true, 8, 8, R.string.edu_step_inv_button_title, R.string.edu_step_inv_button_text, "fem_4.ogg", 220),
    INVENTORY_OPEN(StepKind.VIEW, 1, false, true, 8, 0, R.string.edu_step_inventory_open_title, R.string.edu_step_inventory_open_text, "fem_5.ogg", 260),
    USE_ITEM(StepKind.VIEW, 2, true, true, 8, 8, R.string.edu_step_use_item_title, R.string.edu_step_use_item_text, "fem_6.ogg", 220),
    DOUBLE_TAP(StepKind.VIEW, 2, true, false, 8, 60, R.string.edu_step_double_tap_title, R.string.edu_step_double_tap_text, "fem_7.ogg", 220),
    DISTANCE_CHECK(StepKind.VIEW, 0, true, true, 8, 30, R.string.edu_step_distance_check_title, R.string.edu_step_distance_check_text, "fem_8.ogg", 220),
    AWAIT_EVENT(StepKind.EVENT, 1, false, false, 0, 0, R.string.edu_step_await_event_title, R.string.edu_step_await_event_text, "fem_9.ogg", 220),
    GAME_WIDGET(StepKind.VIEW, 0, true, false, 8, 30, R.string.edu_step_game_widget_title, R.string.edu_step_game_widget_text, "fem_12.ogg", 220),
    VEHICLE_ENTER(StepKind.EVENT, 1, false, false, 0, 0, R.string.edu_step_vehicle_enter_title, R.string.edu_step_vehicle_enter_text, "fem_13.ogg", 220),
    BUTTONS_OPEN(StepKind.VIEW, 1, true, true, 8, 8, R.string.edu_step_buttons_open_title, R.string.edu_step_buttons_open_text, "fem_14.ogg", 220),
    TOGGLE_BUTTONS(StepKind.VIEW, 1, true, true, 8, 8, R.string.edu_step_toggle_buttons_title, R.string.edu_step_toggle_buttons_text, "fem_15.ogg", 220),
    VEHICLE_CONTROL(StepKind.VIEW, 1, true, true, 8, 8, R.string.edu_step_vehicle_control_title, R.string.edu_step_vehicle_control_text, "fem_16.ogg", 220),
    MENU(StepKind.VIEW, 0, true, true, 8, 30, R.string.edu_step_menu_title, R.string.edu_step_menu_text, "fem_17.ogg", 220),
    UM_OPEN(StepKind.EVENT, 2, true, true, 8, 8, R.string.edu_step_um_open_title, R.string.edu_step_um_open_text, "fem_18.ogg", 220),
    UM_GPS(StepKind.VIEW, 2, true, true, 8, 8, R.string.edu_step_um_gps_title, R.string.edu_step_um_gps_text, "fem_20.ogg", 220);

    public final StepKind kind;
    public final int arrowSide;
    public final boolean highlightTarget;
    public final boolean blockTouches;
    public final int hintOffset;
    public final int cornerRadius;
    public final int titleRes;
    public final int textRes;
    public final String voiceFile;
    public final int hintWidth;

    EducationStep(StepKind kind, int arrowSide, boolean highlightTarget, boolean blockTouches, int hintOffset, int cornerRadius, int titleRes, int textRes, String voiceFile, int hintWidth) {
        this.kind = kind;
        this.arrowSide = arrowSide;
        this.highlightTarget = highlightTarget;
        this.blockTouches = blockTouches;
        this.hintOffset = hintOffset;
        this.cornerRadius = cornerRadius;
        this.titleRes = titleRes;
        this.textRes = textRes;
        this.voiceFile = voiceFile;
        this.hintWidth = hintWidth;
    }
}
