package com.telvinia.launcher.activities;

import java.util.List;

import nu.BaseRequest;

/**
 * Names the game server proposes for the first or the last name: the first goes into the field,
 * the others wait for the next taps of that generate button.
 */
public final class NameGenerateCallback implements BaseRequest.ResponseCallback {
    public final CharacterCreatorMenuActivity activity;
    public final boolean isFirstName;

    public NameGenerateCallback(CharacterCreatorMenuActivity activity, boolean isFirstName) {
        this.activity = activity;
        this.isFirstName = isFirstName;
    }

    @Override
    public void onResponse(Object response) {
        List<String> names = (List<String>) response;
        if (names.isEmpty()) {
            return;
        }
        String name = names.get(0);
        if (isFirstName) {
            activity.firstNames.addAll(names.subList(1, names.size()));
            activity.characterFirstnameEdit.setText(name);
            activity.currentFirstName = name;
        } else {
            activity.lastNames.addAll(names.subList(1, names.size()));
            activity.characterLastnameEdit.setText(name);
            activity.currentLastName = name;
        }
    }
}
