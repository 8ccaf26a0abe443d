package com.telvinia.cr.hud;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The in-game chat on the HUD, as the HUD drives it: its message list sits in the HUD's chat
 * container (grand_hud_chat / grand_hud_chat_new); when the HUD switches style the list is bound
 * into the new container and the kept messages are shown again; the local HUD hide hides it.
 * Nothing in this version creates one, so instance stays null and the HUD skips it.
 */
public class GrandChat {

    public static GrandChat instance;

    /** The chat's own commands (lines starting with a registered name, e.g. "/eadt"). */
    public static final ChatCommands commands = new ChatCommands();

    /** The message list on the HUD. */
    public View rootView;
    /** A pending timer of the chat (cancelled before the chat is bound elsewhere). */
    public Timer timer;
    /** The messages received, oldest first. */
    public final List<String> messages = new ArrayList<>();

    public GrandChat(View container) {
        instance = this;
        bind(container);
    }

    /** Puts an empty message list into the container. */
    public void bind(View container) {
        LinearLayout list = new LinearLayout(container.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) container).addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView = list;
    }

    /** Shows one message at the bottom of the list. */
    public void showMessage(String message) {
        TextView line = new TextView(rootView.getContext());
        line.setText(message);
        line.setTextColor(0xFFFFFFFF);
        ((ViewGroup) rootView).addView(line);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }
}
