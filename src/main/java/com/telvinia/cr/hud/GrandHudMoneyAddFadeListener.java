package com.telvinia.cr.hud;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class GrandHudMoneyAddFadeListener extends AnimatorListenerAdapter
{

    public final GrandHudMoneyAddFadeTask task;

    public GrandHudMoneyAddFadeListener(GrandHudMoneyAddFadeTask grandhudmoneyaddfadetask)
    {
        super();
        task = grandhudmoneyaddfadetask;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        // Once the fade ends the label is hidden and takes no layout space.
        task.hud.hudMoneyAddText.setVisibility(View.GONE);
    }
}
