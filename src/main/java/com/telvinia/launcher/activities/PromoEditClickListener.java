package com.telvinia.launcher.activities;

import android.util.Pair;
import android.view.MotionEvent;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.api.PromoCreateRequest;
import com.telvinia.launcher.utils.SessionManager;

import services.ServiceLocator;
import strings.StringResources;
import ui.ViewUtils;

/**
 * The promo code panel's create button (0): the typed code goes to the game server; once it takes
 * it, the code is under moderation and the panel says so. An empty field asks for a code; an
 * error answer shows the server's reason.
 */
public final class PromoEditClickListener implements ViewUtils.ClickAction {
    public final AccountMenuActivity activity;
    public final int action;

    public PromoEditClickListener(AccountMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action != 0) {
            return;
        }
        String code = activity.promoEdit.getText() == null ? "" : activity.promoEdit.getText().toString().trim();
        if (code.isEmpty()) {
            ViewUtils.showMessage(activity, StringResources.getString(R.string.la_enter_promocode), false);
            return;
        }
        PromoCreateRequest request = ServiceLocator.get(PromoCreateRequest.class);
        request.errorHandler = error -> {
            ViewUtils.showMessage(activity, error, false);
            return true;
        };
        request.post(answer -> {
            SessionManager.getInstance().accountInfo.promoModer = code;
            activity.updatePromoState();
        }, new Pair<>("promocode", code));
    }
}
