package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.network.grand.requests.api.PromoPrizeRequest;
import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

import services.ServiceLocator;
import state.AppState;
import ui.ViewUtils;

/**
 * Launcher buttons the sources share by case: 0, a promo prize ready to be taken: the game server
 * hands it over and answers the prizes as they are now, which the panel shows again; an error
 * answer shows the server's reason. 1, the GetApps pack screen's back button: back to the main
 * menu.
 */
public final class PromoGetPrizeClickListener implements View.OnClickListener, ViewUtils.ClickAction {
    public final Activity activity;
    public final int action;

    public PromoGetPrizeClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action == 1) {
            AppState.getInstance().openScreen(activity, AppState.AppScreen.MAIN);
        }
    }

    @Override
    public void onClick(View view) {
        if (action != 0) {
            return;
        }
        AccountMenuActivity activity = (AccountMenuActivity) this.activity;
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
