package um;

import com.telvinia.launcher.R;

import java.util.function.Consumer;

import models.Case;

/** The rows of Case items; a tap hands the item on. */
public class CaseAdapter extends adapters.HalloweenItemAdapter<Case> {
    public CaseAdapter(Consumer<Case> onClick) {
        super(onClick, R.layout.halloween_case_item, Case::getTexture, Case::getName, null);
    }
}
