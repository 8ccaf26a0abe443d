package com.telvinia.launcher.activities;

import android.view.View;

import com.telvinia.launcher.network.grand.requests.api.PromoPrizeRequest;
import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

import services.ServiceLocator;
import ui.ViewUtils;

/**
 * A promo prize ready to be taken (0): the game server hands it over and answers the prizes as
 * they are now, which the panel shows again; an error answer shows the server's reason.
 */
public final class PromoGetPrizeClickListener implements View.OnClickListener {
    public final AccountMenuActivity activity;
    public final int action;

    public PromoGetPrizeClickListener(AccountMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action != 0) {
            return;
        }
        view.setEnabled(false);
        PromoPrizeRequest request = ServiceLocator.get(PromoPrizeRequest.class);
        request.errorHandler = error -> {
            view.setEnabled(true);
            ViewUtils.showMessage(activity, error, false);
            return true;
        };
        request.post(answer -> {
            List<SessionManager.PromoPrizeInfo> prizes = (List<SessionManager.PromoPrizeInfo>) answer;
            SessionManager.getInstance().promoPrizes = prizes;
            activity.promoInfos.clear();
            for (SessionManager.PromoPrizeInfo p : prizes) {
                activity.promoInfos.add(new AccountMenuActivity.PromoInfo(p.urlActive, p.urlDefault, p.active, p.activated, p.refs));
            }
            activity.populatePromoList();
        });
    }
}
