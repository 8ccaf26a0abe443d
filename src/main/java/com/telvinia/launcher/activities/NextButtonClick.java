package com.telvinia.launcher.activities;

import android.util.Pair;
import android.view.MotionEvent;
import android.widget.EditText;

import com.telvinia.launcher.network.grand.requests.api.CharacterCreateRequest;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

import ru.homyakin.iuliia.Schemas;
import ru.homyakin.iuliia.Translator;
import services.ServiceLocator;
import state.AppState;
import ui.ViewUtils;

/**
 * The character creator's next button (0): both names are put in Latin letters and in the name
 * case; a name shorter than 2 letters stops here (the creator says which). Otherwise the
 * character is created on the chosen server and the character choice opens with it; an error
 * answer shows the server's reason.
 */
public final class NextButtonClick implements ViewUtils.ClickAction {
    public final CharacterCreatorMenuActivity activity;
    public final int action;

    public NextButtonClick(CharacterCreatorMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action != 0) {
            return;
        }
        String first = name(activity.characterFirstnameEdit, true);
        if (first == null) {
            return;
        }
        String last = name(activity.characterLastnameEdit, false);
        if (last == null) {
            return;
        }
        activity.nextButton.setEnabled(false);
        int server = GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod).server;
        CharacterCreateRequest request = ServiceLocator.get(CharacterCreateRequest.class);
        request.errorHandler = error -> {
            activity.nextButton.setEnabled(true);
            ViewUtils.showMessage(activity, error, false);
            return true;
        };
        request.post(answer -> {
            CharacterManager.getInstance().characters = (List<CharacterManager.CharacterInfo>) answer;
            AppState.getInstance().openScreen(activity, AppState.AppScreen.SELECT_CHARACTER);
        }, new Pair<>("server", server), new Pair<>("first", first), new Pair<>("last", last),
                new Pair<>("gender", activity.isMale ? "man" : "female"));
    }

    /** The field's name in Latin letters and the name case, put back in the field; null when too short. */
    private String name(EditText field, boolean isFirstName) {
        String text = field.getText() == null ? "" : field.getText().toString().trim();
        String name = activity.normalizeName(new Translator(Schemas.YANDEX_MONEY).translate(text), isFirstName);
        field.setText(name);
        return name.length() < 2 ? null : name;
    }
}
