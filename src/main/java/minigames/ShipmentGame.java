package minigames;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.jobs.mining.GrandMining;
import com.telvinia.launcher.R;

import java.util.Random;

/**
 * The mining job's shipment game (grand_mining_shipment_game, slot 2): the order asks for three to
 * six sacks of ore; each tap of load puts one sack in the wagon, and send ships it: the wagon must
 * hold just what the order asks, else it is a mistake.
 */
public class ShipmentGame extends MiningGame {
    private final int order = 3 + new Random().nextInt(4);
    private int loaded = 0;
    private boolean sent;
    private TextView loadedView;

    public ShipmentGame() {
        super(2);
    }

    @Override
    public void init(View view) {
        rootView = view;
        ((TextView) view.findViewById(R.id.mining_shipment_order)).setText(String.valueOf(order));
        loadedView = view.findViewById(R.id.mining_shipment_loaded);
        loadedView.setText("0");
        view.findViewById(R.id.mining_shipment_load).setOnClickListener(v -> load());
        view.findViewById(R.id.mining_shipment_send).setOnClickListener(v -> send());
    }

    private void load() {
        if (!sent) {
            loaded++;
            loadedView.setText(String.valueOf(loaded));
        }
    }

    private void send() {
        if (sent) {
            return;
        }
        sent = true;
        if (loaded == order) {
            finish();
        } else {
            mistake(R.string.mining_shipment_error, GrandMining.instance::openShipmentGame);
        }
    }
}
