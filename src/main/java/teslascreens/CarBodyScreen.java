package teslascreens;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.jobs.tesla.RemoveViewOnEndListener;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import animation.AnimationHelper;
import click.ClickHandler;
import inject.BindView;

/**
 * The car body assembly (grand_tesla_car_body_assembly, game 0): a body is built from the floor
 * up, so the parts in the tray go on in the order floor, doors, roof, hood, and the body names the
 * part it takes next. The right part leaves the tray and shows on the body; another is a mistake.
 * The fourth part fitted finishes the game.
 */
public class CarBodyScreen extends TeslaGame {
    private static final int[] PART_NAMES = {R.string.tesla_part_floor, R.string.tesla_part_doors,
            R.string.tesla_part_roof, R.string.tesla_part_hood};

    @BindView({R.id.tesla_part_0, R.id.tesla_part_1, R.id.tesla_part_2, R.id.tesla_part_3})
    List<View> parts = new ArrayList<>();

    @BindView({R.id.tesla_body_0, R.id.tesla_body_1, R.id.tesla_body_2, R.id.tesla_body_3})
    List<View> bodyParts = new ArrayList<>();

    @BindView(R.id.tesla_body_next)
    TextView nextText;

    private int fitted;

    public CarBodyScreen() {
        super(0);
    }

    @Override
    void start() {
        fitted = 0;
        nextText.setText(string(R.string.tesla_body_next, string(PART_NAMES[0])));
    }

    @ClickHandler({R.id.tesla_part_0, R.id.tesla_part_1, R.id.tesla_part_2, R.id.tesla_part_3})
    void onPartClick(View part) {
        if (parts.indexOf(part) != fitted) {
            mistake(string(R.string.tesla_body_error, string(PART_NAMES[fitted])));
            return;
        }
        part.setOnClickListener(null);
        AnimationHelper.animate(part, 1, new RemoveViewOnEndListener(part));
        bodyParts.get(fitted).setVisibility(View.VISIBLE);
        fitted++;
        if (fitted == PART_NAMES.length) {
            nextText.setText(R.string.tesla_body_done);
            finish();
        } else {
            nextText.setText(string(R.string.tesla_body_next, string(PART_NAMES[fitted])));
        }
    }
}
