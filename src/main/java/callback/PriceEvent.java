package callback;

import java.util.function.Consumer;

/** An API request's answer; the int picks the screen. 6: the value pack's price event, whose answer is not used. */
public final class PriceEvent implements Consumer<Void> {
    private final int id;

    public PriceEvent(int id) {
        this.id = id;
    }

    @Override
    public void accept(Void answer) {
        switch (id) {
            case 6:
                break;
        }
    }
}
