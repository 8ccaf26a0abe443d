package com.telvinia.launcher.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

import state.AppState;
import ui.ViewUtils;

/**
 * The spawn point choice, the launcher's last screen: the chosen character may start at the
 * railway station, or at one of the places its spawn list allows (house, faction, family, flat,
 * the point where it left the game). A choice starts the game screen with the server, the
 * character and the spawn point (startGame); back returns to the character selection.
 */
public class SpawnSelectorMenuActivity extends BaseActivity {
    public static final int SPAWN_RAILWAY_STATION = 0;
    public static final int SPAWN_HOUSE = 1;
    public static final int SPAWN_FRACTION = 2;
    public static final int SPAWN_FAMILY = 3;
    public static final int SPAWN_FLAT = 4;
    public static final int SPAWN_EXIT_POINT = 5;

    VideoView backgroundVideo;
    ConstraintLayout selectRailwayStationButton;
    ConstraintLayout selectHouseButton;
    ConstraintLayout selectFractionButton;
    ConstraintLayout selectFamilyButton;
    ConstraintLayout selectFlatButton;
    ConstraintLayout selectExitPointButton;
    FrameLayout selectExitPointSrButton;
    List<TextView> whiteGradientViews;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ViewUtils.applyActivityStyle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_select_spawn);
        ButterKnife.bind(this);
        for (TextView textView : whiteGradientViews) {
            ViewUtils.applyGradient(textView, Color.WHITE, 0x66FFFFFF);
        }
        CharacterManager.CharacterInfo character = selectedCharacter();
        offer(selectRailwayStationButton, SPAWN_RAILWAY_STATION, true);
        offer(selectHouseButton, SPAWN_HOUSE, allows(character, SPAWN_HOUSE));
        offer(selectFractionButton, SPAWN_FRACTION, allows(character, SPAWN_FRACTION));
        offer(selectFamilyButton, SPAWN_FAMILY, allows(character, SPAWN_FAMILY));
        offer(selectFlatButton, SPAWN_FLAT, allows(character, SPAWN_FLAT));
        offer(selectExitPointButton, SPAWN_EXIT_POINT, allows(character, SPAWN_EXIT_POINT));
        selectExitPointSrButton.setVisibility(selectExitPointButton.getVisibility());
    }

    @Override
    public final void onStart() {
        super.onStart();
        ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.getInstance().currentScreen = AppState.AppScreen.SELECT_SPAWN;
    }

    public void clickBackButton(View view) {
        AppState.getInstance().openScreen(this, AppState.AppScreen.SELECT_CHARACTER);
    }

    /** The character chosen on the character selection, or null. */
    public static CharacterManager.CharacterInfo selectedCharacter() {
        List<CharacterManager.CharacterInfo> characters = CharacterManager.getInstance().characters;
        if (characters == null) {
            return null;
        }
        for (CharacterManager.CharacterInfo character : characters) {
            if (character.id == SessionManager.getInstance().selectedCharacterId) {
                return character;
            }
        }
        return null;
    }

    /** Whether the character's spawn list has the spawn point (the railway station is always open). */
    public static boolean allows(CharacterManager.CharacterInfo character, int spawn) {
        if (spawn == SPAWN_RAILWAY_STATION) {
            return true;
        }
        if (character == null || character.spawn == null) {
            return false;
        }
        for (int allowed : character.spawn) {
            if (allowed == spawn) {
                return true;
            }
        }
        return false;
    }

    private void offer(View button, int spawn, boolean allowed) {
        button.setVisibility(allowed ? View.VISIBLE : View.GONE);
        button.setTag(R.string.select_spawn_tag_key, (Runnable) () -> startGame(spawn));
        button.setOnTouchListener(new SlotTouchListener(button, 0xFF64FF8F));
    }

    /**
     * Hands over to the game screen: it starts in a task of its own (the launcher's screens close)
     * with the chosen server's address and number, the character and the spawn point, which the
     * game screen gives the engine.
     */
    public final void startGame(int spawn) {
        GameServerManager.OnlineInfo server = GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod);
        CharacterManager.CharacterInfo character = selectedCharacter();
        Intent intent = new Intent(this, NvEventQueueActivity.class)
                .putExtra("SERVER_IP", server.ip)
                .putExtra("SERVER_PORT", server.port)
                .putExtra("SERVER_ID", server.server)
                .putExtra("CHARACTER_ID", SessionManager.getInstance().selectedCharacterId)
                .putExtra("NICKNAME", character != null ? character.userName : "")
                .putExtra("SPAWN", spawn)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
