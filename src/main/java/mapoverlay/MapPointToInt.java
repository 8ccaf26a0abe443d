package mapoverlay;

import java.util.function.ToIntFunction;

import mapdata.MapPoint;

/** A Halloween map point's place on the path (its id, numbered from 1). */
public final class MapPointToInt implements ToIntFunction<MapPoint> {
    @Override
    public int applyAsInt(MapPoint point) {
        return point.getId();
    }
}
