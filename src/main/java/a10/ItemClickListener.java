package a10;

import com.telvinia.cr.hud.bank.GrandAtmV2;
import com.telvinia.cr.hud.bank.atm.GrandAtmV2MainFragment;
import com.telvinia.cr.hud.bank.atm.GrandAtmV2MoneyFragment;
import com.telvinia.cr.hud.bank.atm.GrandAtmV2OperationFragment;

import operation.OperationType;

/**
 * The ATM's page routing, bound to its GrandAtmV2 (target): the main page goes on to the money page
 * or an operation, the money page back to main or on to an operation, and an operation page back to
 * main (it reaches the ATM through target).
 */
public final class ItemClickListener implements GrandAtmV2MainFragment.MainRouting,
        GrandAtmV2MoneyFragment.MoneyRouting, GrandAtmV2OperationFragment.Routing {
    public final Object target;

    public ItemClickListener(GrandAtmV2 target) {
        this.target = target;
    }

    @Override
    public void loadOperation(OperationType operationType) {
        ((GrandAtmV2) target).loadOperation(operationType);
    }

    @Override
    public void loadMoneyFragment() {
        ((GrandAtmV2) target).loadMoneyFragment();
    }

    @Override
    public void loadMain() {
        ((GrandAtmV2) target).loadMain();
    }
}
