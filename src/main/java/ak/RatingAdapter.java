/*
 * Sets the shared rating adapter's row type to RatingItem and passes the rows and the present
 * callback on unchanged.
 */
package ak;

import android.util.Pair;
import android.view.View;
import java.util.List;
import java.util.function.Consumer;
import qo.RatingItem;

/** The expedition rating: adapters.RatingAdapter over its rows. */
public class RatingAdapter extends adapters.RatingAdapter<RatingItem> {
    public RatingAdapter(List<RatingItem> items, Consumer<Pair<View, RatingItem>> onPresent) {
        super(items, onPresent);
    }
}
