/*
 * Connects an AuthMenuActivity to the views under a given root view. The constructor looks up the
 * background video, a text view and five buttons, stores three of these on the activity, and gives
 * each button a listener that calls back into the activity. unbind undoes this: it clears those
 * activity fields and detaches every listener. A second unbind call throws.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;

public class AuthMenuActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which treats null as the sign that the bindings
     * were already cleared.
     */
    public AuthMenuActivity target;

    /**
     * Each button view is kept only so unbind can remove its listener later.
     */
    public View twitterButtonView;

    public View vkButtonView;

    public View discordButtonView;

    public View googleButtonView;

    public View guestButtonView;

    public AuthMenuActivity_ViewBinding(final AuthMenuActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an error naming the quoted field or method if the id is
        // absent from source.
        target.backgroundVideo = Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
        target.autoLeftTextView = Utils.castView(Utils.findRequiredView(source, R.id.launcher_auth_left_text, "field 'autoLeftTextView'"), R.id.launcher_auth_left_text, "field 'autoLeftTextView'", TextView.class);
        // One lookup serves both the authTwitterButton field and the Twitter click listener.
        view = Utils.findRequiredView(source, R.id.button_twitter, "field 'authTwitterButton' and method 'clickTwitterButton'");
        target.authTwitterButton = Utils.castView(view, R.id.button_twitter, "field 'authTwitterButton'", AppCompatImageView.class);
        twitterButtonView = view;
        view.setOnClickListener(new TwitterClickListener(target));
        // The VK, Discord, Google and guest buttons get no activity field, only a click listener.
        view = Utils.findRequiredView(source, R.id.button_vk, "method 'clickVkButton'");
        vkButtonView = view;
        view.setOnClickListener(new VkClickListener(target));
        view = Utils.findRequiredView(source, R.id.button_discord, "method 'clickDiscordButton'");
        discordButtonView = view;
        view.setOnClickListener(new DiscordClickListener(target));
        view = Utils.findRequiredView(source, R.id.button_google, "method 'clickGoogleButton'");
        googleButtonView = view;
        view.setOnClickListener(new GoogleClickListener(target));
        view = Utils.findRequiredView(source, R.id.button_guest, "method 'clickGuestButton'");
        guestButtonView = view;
        view.setOnClickListener(new GuestClickListener(target));
    }

    @Override
    public final void unbind() {
        AuthMenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind hit the exception above.
        this.target = null;

        target.backgroundVideo = null;
        target.autoLeftTextView = null;
        target.authTwitterButton = null;

        // Each listener holds the activity, so removing the listeners drops those references.
        twitterButtonView.setOnClickListener(null);
        twitterButtonView = null;
        vkButtonView.setOnClickListener(null);
        vkButtonView = null;
        discordButtonView.setOnClickListener(null);
        discordButtonView = null;
        googleButtonView.setOnClickListener(null);
        googleButtonView = null;
        guestButtonView.setOnClickListener(null);
        guestButtonView = null;
    }
}
