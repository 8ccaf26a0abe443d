package piratesmodels;

import java.util.List;

/** One point of the pirates map: its three gifts, each 1 once dug up. */
public class MapPoint {
    public final List<Integer> gifts;
    public final boolean firstOpened;
    public final boolean secondOpened;
    public final boolean thirdOpened;

    public MapPoint(List<Integer> gifts) {
        this.gifts = gifts;
        this.firstOpened = opened(0);
        this.secondOpened = opened(1);
        this.thirdOpened = opened(2);
    }

    private boolean opened(int index) {
        return index < gifts.size() && gifts.get(index) == 1;
    }

    /** All three gifts of the point are dug up. */
    public boolean isCompleted() {
        return firstOpened && secondOpened && thirdOpened;
    }
}
