package removal;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Consumer;

/** Per-view actions for forEach, told apart by the int they are built with. */
public final class ViewRemover implements Consumer<View> {
    private final int id;

    public ViewRemover(int id) {
        this.id = id;
    }

    @Override
    public void accept(View view) {
        switch (id) {
            case 1:
                // takes the view off its parent (the mining conveyor's ore views)
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            default:
                break;
        }
    }
}
