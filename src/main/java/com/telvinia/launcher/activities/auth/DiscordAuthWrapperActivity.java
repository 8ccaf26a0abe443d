/*
 * Takes the launching Intent's URI, keeps its scheme-specific part, and starts DiscordAuthActivity
 * with that value as the "discordToken" extra, then finishes itself.
 */
package com.telvinia.launcher.activities.auth;

import android.content.Intent;
import android.os.Bundle;

public class DiscordAuthWrapperActivity  extends androidx.appcompat.app.AppCompatActivity
{
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String discordToken  = this.getIntent().getData().getSchemeSpecificPart();
        finish();
        Bundle extras = new Bundle();
        extras.putString("discordToken", discordToken);
        Intent intent = new Intent(this, DiscordAuthActivity.class);
        intent.putExtras(extras);
        // With CLEAR_TOP, activities above an existing DiscordAuthActivity in the task are
        // removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
