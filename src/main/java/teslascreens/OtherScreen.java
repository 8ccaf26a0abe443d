package teslascreens;

import android.graphics.Point;
import android.view.View;

import com.telvinia.cr.jobs.tesla.FingerLineView;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import click.ClickHandler;
import inject.BindView;

/**
 * The wiring (grand_tesla_wiring_game, game 2; the job's third game, which the main screen opens
 * itself): four wire ends on the left, the sockets of the same four colours in another order on
 * the right. A tap on a wire end picks it up, a tap on the socket of its colour connects it and
 * the wire is drawn across (a segment of the FingerLineView); another socket is a mistake. The
 * fourth wire connected finishes the game.
 */
public class OtherScreen extends TeslaGame {
    /** The wire (colour) each socket takes, top to bottom. */
    private static final int[] SOCKETS = {2, 0, 3, 1};

    @BindView({R.id.tesla_wire_0, R.id.tesla_wire_1, R.id.tesla_wire_2, R.id.tesla_wire_3})
    List<View> wires = new ArrayList<>();

    @BindView({R.id.tesla_socket_0, R.id.tesla_socket_1, R.id.tesla_socket_2, R.id.tesla_socket_3})
    List<View> sockets = new ArrayList<>();

    @BindView(R.id.tesla_wiring_lines)
    FingerLineView lines;

    private final boolean[] connected = new boolean[4];
    private int connections;
    private int picked;

    public OtherScreen() {
        super(2);
    }

    @Override
    void start() {
        picked = -1;
    }

    @ClickHandler({R.id.tesla_wire_0, R.id.tesla_wire_1, R.id.tesla_wire_2, R.id.tesla_wire_3})
    void onWireClick(View wire) {
        int index = wires.indexOf(wire);
        if (connected[index]) {
            return;
        }
        if (picked >= 0) {
            wires.get(picked).setAlpha(1f);
        }
        picked = index;
        wire.setAlpha(0.5f);
    }

    @ClickHandler({R.id.tesla_socket_0, R.id.tesla_socket_1, R.id.tesla_socket_2, R.id.tesla_socket_3})
    void onSocketClick(View socket) {
        int wire = SOCKETS[sockets.indexOf(socket)];
        if (picked < 0 || connected[wire]) {
            return;
        }
        View end = wires.get(picked);
        end.setAlpha(1f);
        if (wire != picked) {
            picked = -1;
            mistake(string(R.string.tesla_wiring_error));
            return;
        }
        picked = -1;
        connected[wire] = true;
        Point from = edge(end, end.getWidth());
        Point to = edge(socket, 0);
        lines.startPoints[connections].set(from.x, from.y);
        lines.endPoints[connections].set(to.x, to.y);
        lines.invalidate();
        connections++;
        if (connections == wires.size()) {
            finish();
        }
    }

    /** The point x along the view, halfway down it, in the line view's coordinates. */
    private Point edge(View view, int x) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        lines.getLocationInWindow(origin);
        return new Point(at[0] - origin[0] + x, at[1] - origin[1] + view.getHeight() / 2);
    }
}
