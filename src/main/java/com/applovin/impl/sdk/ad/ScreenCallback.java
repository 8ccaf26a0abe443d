package com.applovin.impl.sdk.ad;

import com.telvinia.cr.hud.radial_menu.GrandRadialMenu;
import com.telvinia.cr.police.GrandPolice;
import com.telvinia.cr.police.GrandPoliceMyNumbers;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.auth.DiscordAuthActivity;
import com.telvinia.launcher.activities.auth.SignInDone;

import java.util.function.Consumer;

import requests.RequestBuilder;
import strings.StringResources;
import ts.BackCallback;

/**
 * A callback, given one value; the int says which one.
 * 2: the radial menu's favourite slot with that index is chosen (GrandRadialMenu.selectFavoriteSlot).
 * 7: the Discord sign-in's error answer: the sign-in failed, back to the sign-in menu.
 * 12 (made with the screen alone, as a back): the vehicle picker of "my numbers" is left, the
 * police screen shows again.
 * 1 (the bloggers' battle team choice): a team was picked, which enables the choose button unless it
 * is the player's team.
 */
public final class ScreenCallback implements Consumer<Object>, RequestBuilder.ErrorHandler, BackCallback {

    public final Object owner;
    public final int kind;

    public ScreenCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public ScreenCallback(Object owner) {
        this(owner, 12);
    }

    @Override
    public void call() {
        switch (kind) {
            case 12:
                GrandPoliceMyNumbers.restoreViewFromSelectVehicle((GrandPolice) owner);
                break;
            default:
                break;
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 2:
                GrandRadialMenu.selectFavoriteSlot((GrandRadialMenu) owner, (Integer) value);
                break;
            case 1:
                if (owner instanceof com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersTeamSelection) {
                    com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersTeamSelection.updateSelectEnabled(
                            (com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersTeamSelection) owner,
                            (qk.BloggersTeam) value);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onError(String error) {
        switch (kind) {
            case 7:
                SignInDone.failed((DiscordAuthActivity) owner,
                        StringResources.getString(R.string.la_authorization_error_via_discord) + ":\n" + error);
                return true;
            default:
                return false;
        }
    }
}
