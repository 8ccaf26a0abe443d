/*
 * Shows the current server's characters in three fixed slots and routes taps on them. onResume
 * rebuilds characterInfos from CharacterManager, keeping characters whose serverId matches the
 * server found through SessionManager.pendingAuthMethod. It fills the leftover slots with "not
 * created" placeholders, draws each slot and stores the slot's state in its view tag.
 * handleSlotClick reads that tag and counts the same filtered characters to set
 * selectedCharacterId. onActivityResult forwards images from a picker to pendingImageCallback.
 */
package com.telvinia.launcher.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.cr.launcher.report.GrandReportsMain;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.BlockedSlotTouchListener;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import formatting.NumberFormatter;
import http.HttpRequests;
import ui.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import strings.StringResources;
import state.AppState;
import state.AppState.AppScreen;
import picker.ImagePickCallback;
import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public class CharacterSelectorMenuActivity extends BaseActivity {
    /**
     * Set to the most recently created instance in onCreate, giving other code a reference to this
     * screen.
     */
    public static CharacterSelectorMenuActivity instance;

    @BindView
    (R.id.background_video)
    VideoView backgroundVideo;

    @BindView
    (R.id.create_character_back1)
    AppCompatImageView characterBack1;

    @BindView
    (R.id.create_character_back2)
    AppCompatImageView characterBack2;

    @BindView
    (R.id.create_character_back3)
    AppCompatImageView characterBack3;

    @BindViews
    ({R.id.select_character_header, R.id.create_character_level_help1, R.id.create_character_level_help2, R.id.create_character_level_help3, R.id.create_character_level1, R.id.create_character_level2, R.id.create_character_level3})
    List<TextView> gradientViews;

    /**
     * Callback waiting for a picker result; onActivityResult calls it for request code 2022 and
     * leaves it assigned afterwards.
     */
    public ImagePickCallback pendingImageCallback = null;

    /**
     * One entry per on-screen slot, with indexes 0 to 2 matching characterBack1 to characterBack3;
     * rebuilt on every onResume.
     */
    public final CharacterSelectorMenuActivity.MenuCharacterInfo[] characterInfos = new CharacterSelectorMenuActivity.MenuCharacterInfo[3];


    @OnClick
    public void clickBackButton(View v) {
        ViewUtils.clickAnimated(new CloseRulesListener(this, 2), v);
    }

    @OnClick
    public void clickComplaintsButton() {
        // Same two steps the banned-slot branch of handleSlotClick runs.
        HttpRequests.prepare(this);
        new GrandReportsMain(this);
    }

    @OnClick
    public void clickRulesButton() {
        // Opens RULES with an empty Bundle and false as the last argument.
        AppState.getInstance().openScreen(this, AppScreen.RULES, new Bundle(), false);
    }

    /**
     * Sets selectedCharacterId to the id of the character_number-th character (0-based) on the current
     * server. The count follows the same order onResume uses to fill slots, so the slot and the
     * character match. The view tag then picks the action: 0 for an empty slot, 1 for a playable
     * character, 2 for a banned one. A tag of -1 matches none of them and does nothing.
     */
    public final void handleSlotClick(int character_number, View view) {
        // Views without a tag are ignored entirely.
        if (view.getTag() != null) {
            int counter = 0;
            for (CharacterManager.CharacterInfo character : CharacterManager.getInstance().characters) {
                int server = GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod).server;
                if (character.serverId == server) {
                    // counter only advances for characters on the current server. So slot 1 maps
                    // to the second such character even when characters from other servers sit
                    // between them in the list.
                    if (counter == character_number)
                        SessionManager.getInstance().selectedCharacterId = character.id;

                    counter++;
                }
            }

            // onResume stores the tags as boxed Integers (0, 1, 2 or -1), so this cast holds for
            // every tag set there.
            int object = ((Integer)view.getTag()).intValue();
            if (object == 0) {
                ViewUtils.playAnimation(view, new CreateCharacterClick(this, 1), R.anim.btn_click);
            } else if (object == 1) {
                // The event is logged only when SessionManager reports analytics as enabled.
                if (SessionManager.isAnalyticsEnabled())
                    Analytics.logEvent("click_select_character", null);

                AppState.getInstance().openScreen(this, AppScreen.SELECT_SPAWN);
            } else if (object == 2) {
                HttpRequests.prepare(this);
                new GrandReportsMain(this);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2022 is handled here; any other result just goes to super.
        if (requestCode == 2022) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Uri> uris = new ArrayList<>();

                // A multi-select result arrives as ClipData with one item per image. A single pick
                // arrives as the data string and is parsed into one Uri.
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++)
                        uris.add(data.getClipData().getItemAt(i).getUri());
                } else {
                    uris.add(Uri.parse(data.getDataString()));
                }

                if (pendingImageCallback != null)
                    pendingImageCallback.onPicked(uris);
            } else {
                // On cancel or any other non-OK result the callback still receives an empty list,
                // so the caller always learns the pick has ended.
                if (pendingImageCallback != null)
                    pendingImageCallback.onPicked(new ArrayList<>());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_select_character);
        instance = this;

        ButterKnife.bind(this);

        // Header and level texts start with the default white gradient; onResume repaints the
        // level texts of banned slots.
        for (TextView tw : gradientViews)
            ViewUtils.applyGradient(tw, Color.WHITE, 0x66FFFFFF);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each slot background gets a locale-dependent drawable and its click object; empty and
        // banned slots later replace the image.
        ViewUtils.setLocalizedButton(characterBack1, R.drawable.launcher_character_back, R.drawable.launcher_character_back_en, new FirstSlotClick(this, 2));
        ViewUtils.setLocalizedButton(characterBack2, R.drawable.launcher_character_back, R.drawable.launcher_character_back_en, new SecondSlotClick(this, 2));
        ViewUtils.setLocalizedButton(characterBack3, R.drawable.launcher_character_back, R.drawable.launcher_character_back_en, new ThirdSlotClick(this, 2));

        List<CharacterManager.CharacterInfo> characterInfoList = CharacterManager.getInstance().characters;
        // A null list means the character information is unavailable, which leads to the error
        // message and INIT in the else branch.
        if (characterInfoList != null) {
            int slot = 0;

            for (CharacterManager.CharacterInfo info : characterInfoList) {
                // Stops after three matches, so further characters on this server get no slot.
                if (slot >= 3)
                    break;

                int server = GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod).server;
                if (info.serverId == server) {
                    CharacterManager.BanInfo banInfo = info.banInfo;

                    boolean isBanned = banInfo != null;
                    String banTime = null;
                    String banAdminAndReason = null;

                    // Both ban strings are formatted once here, so drawing needs no BanInfo: the
                    // end time via la_ban_before, and the admin and reason via
                    // la_ban_admin_and_reason.
                    if (banInfo != null) {
                        banTime = StringResources.format(R.string.la_ban_before, banInfo.getBanTimeAsString());
                        banAdminAndReason = StringResources.format(R.string.la_ban_admin_and_reason, banInfo.banAdmin , banInfo.banReason);
                    }

                    characterInfos[slot] = new MenuCharacterInfo(false, info.userName, info.level, info.money, isBanned, banTime, banAdminAndReason, info.skinId);
                    slot++;
                }
            }

            // Placeholder fill; for example, with one match, slots 1 and 2 become not-created
            // entries with zero level, money and skin.
            for (int i = slot; i < 3; i++) {
                characterInfos[i] = new MenuCharacterInfo(true, null, 0, 0, false, null, null, 0);
            }


            // Tags are reset before the loop gives each slot 0, 1 or 2.
            characterBack1.setTag(-1);
            characterBack2.setTag(-1);
            characterBack3.setTag(-1);

            for (slot = 0; slot < 3; slot++) {
                CharacterSelectorMenuActivity.MenuCharacterInfo characterInfo = this.characterInfos[slot];

                final AppCompatImageView blockBack;
                final AppCompatImageView characterIcon;
                final TextView level_text;
                final TextView level_help;
                final TextView blocked_desc;
                final TextView blockedTime;

                // Picks the six views of the current slot: slot 0 uses the ids ending in 1, slot 1
                // those ending in 2, and the rest those ending in 3.
                if (slot == 0) {
                    blockBack = findViewById(R.id.create_character_back1);
                    characterIcon = findViewById(R.id.create_character_icon1);
                    level_text = findViewById(R.id.create_character_level1);
                    level_help = findViewById(R.id.create_character_level_help1);
                    blocked_desc = findViewById(R.id.create_character_blocked_text_1);
                    blockedTime = findViewById(R.id.create_character_blocked_time_text_1);
                } else if (slot == 1) {
                    blockBack = findViewById(R.id.create_character_back2);
                    characterIcon = findViewById(R.id.create_character_icon2);
                    level_text = findViewById(R.id.create_character_level2);
                    level_help = findViewById(R.id.create_character_level_help2);
                    blocked_desc = findViewById(R.id.create_character_blocked_text_2);
                    blockedTime = findViewById(R.id.create_character_blocked_time_text_2);
                } else {
                    blockBack = findViewById(R.id.create_character_back3);
                    characterIcon = findViewById(R.id.create_character_icon3);
                    level_text = findViewById(R.id.create_character_level3);
                    level_help = findViewById(R.id.create_character_level_help3);
                    blocked_desc = findViewById(R.id.create_character_blocked_text_3);
                    blockedTime = findViewById(R.id.create_character_blocked_time_text_3);
                }

                // An empty slot hides its icon, level and time, shows the create-new text and the
                // new-character image, and gets tag 0, which leads handleSlotClick to
                // CreateCharacterClick.
                if (characterInfo.isNotCreated) {
                    characterIcon.setVisibility(View.INVISIBLE);
                    level_text.setVisibility(View.INVISIBLE);
                    level_help.setVisibility(View.INVISIBLE);
                    blockedTime.setVisibility(View.INVISIBLE);
                    blocked_desc.setVisibility(View.VISIBLE);
                    blocked_desc.setText(R.string.la_create_new_character);
                    blockBack.setImageResource(R.drawable.launcher_character_new);

                    // Each branch attaches the same listener type to the slot view.
                    if (blockBack == characterBack1) {
                        blockBack.setOnTouchListener(new BlockedSlotTouchListener(blockBack));
                    } else if (blockBack == characterBack2) {
                        blockBack.setOnTouchListener(new BlockedSlotTouchListener(blockBack));
                    } else if (blockBack == characterBack3) {
                        blockBack.setOnTouchListener(new BlockedSlotTouchListener(blockBack));
                    }
                    blockBack.setTag(0);
                } else {
                    characterIcon.setVisibility(View.VISIBLE);
                    level_text.setVisibility(View.VISIBLE);
                    level_help.setVisibility(View.VISIBLE);

                    // Pads to two digits: level 7 shows as "07" and 12 as "12".
                    if (characterInfo.level >= 10) {
                        level_text.setText(String.valueOf(characterInfo.level));
                    } else {
                        level_text.setText("0" + String.valueOf(characterInfo.level));
                    }

                    // Shows the nick with the formatted money; for banned characters the next
                    // branch replaces this text with the ban admin and reason.
                    blocked_desc.setText(characterInfo.nick + "\n" + StringResources.getString(R.string.currency_0) + " " + NumberFormatter.format(characterInfo.money));

                    // A banned slot is dimmed to 0.45 opacity on the icon and level texts and
                    // recolored with the ban gradient. It gets a touch listener and tag 2, which
                    // routes a tap to the reports flow.
                    if (characterInfo.isBanned) {
                        blockBack.setImageResource(R.drawable.launcher_character_blocked);

                        blocked_desc.setVisibility(View.VISIBLE);
                        blocked_desc.setText(characterInfo.banReasonString);
                        blockedTime.setText(characterInfo.banTimeString);
                        characterIcon.setAlpha(0.45f);
                        blockBack.setOnTouchListener(new BlockedSlotTouchListener(blockBack));

                        ViewUtils.applyGradient(level_text, 0xFFD84359, 0x66D84359);
                        ViewUtils.applyGradient(level_help, 0xFFD84359, 0x66D84359);

                        level_text.setAlpha(0.45f);
                        level_help.setAlpha(0.45f);

                        blockBack.setTag(2);
                    } else {
                        blockBack.setImageResource(R.drawable.launcher_character_back);

                        // The slot views persist across onResume calls, so a slot that was banned
                        // earlier must get its time text, opacity, listener and white gradient
                        // restored.
                        blockedTime.setText("");
                        characterIcon.setAlpha(1.0f);
                        blockBack.setOnTouchListener(null);

                        ViewUtils.applyGradient(level_text, Color.WHITE, 0x66FFFFFF);
                        ViewUtils.applyGradient(level_help, Color.WHITE, 0x66FFFFFF);

                        level_text.setAlpha(1.0f);
                        level_help.setAlpha(1.0f);

                        blockBack.setTag(1);
                    }

                    // Loads the icon by resource name; for example, skinId 12 becomes "skin_12".
                    ImageLoader.loadByName(characterIcon, "skin_" + characterInfo.skinId);
                }
            }
        } else {
            ViewUtils.showMessage(this, StringResources.getString(R.string.la_error_getting_information_about_characters), true);
            AppState.getInstance().openScreen(this, AppScreen.INIT);
        }
        // Set on both paths, including right after the error path has opened INIT.
        AppState.getInstance().currentScreen = AppScreen.SELECT_CHARACTER;
    }

    @Override
    public final void onStart() {
        super.onStart();

        ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg);
    }


    /**
     * Plain holder for one slot's display data, kept by the ProGuard Keep annotations from being
     * removed or renamed. Placeholders have isNotCreated true, null texts and zero numbers.
     */
    @Keep
    @KeepClassMembers
    public static class MenuCharacterInfo {
        public boolean isNotCreated;

        public String nick;

        public int level;

        public int money;

        public boolean isBanned;

        /**
         * Null unless banned; already formatted for display, as is banReasonString.
         */
        public String banTimeString;

        public String banReasonString;

        public int skinId;

        public MenuCharacterInfo(boolean isNotCreated, String nick, int level, int money, boolean isBanned, String banTimeString, String banReasonString, int skinId) {
            this.isNotCreated = isNotCreated;
            this.nick = nick;
            this.level = level;
            this.money = money;
            this.isBanned = isBanned;
            this.banTimeString = banTimeString;
            this.banReasonString = banReasonString;
            this.skinId = skinId;
        }
    }
}
