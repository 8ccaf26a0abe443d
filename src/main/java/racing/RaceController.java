package racing;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Summer Rush race the engine has started: its type and its checkpoints, given as a JSON list
 * of coordinates ([[x, y, z], ...]). A new start replaces the race before it.
 */
public final class RaceController {
    private static int raceType = -1;
    private static List<float[]> checkpoints = Collections.emptyList();

    private RaceController() {
    }

    public static void begin(int type, String coordinatesJson) {
        List<float[]> points = new ArrayList<>();
        try {
            JSONArray list = new JSONArray(coordinatesJson);
            for (int i = 0; i < list.length(); i++) {
                JSONArray point = list.getJSONArray(i);
                float[] xyz = new float[point.length()];
                for (int j = 0; j < xyz.length; j++) {
                    xyz[j] = (float) point.getDouble(j);
                }
                points.add(xyz);
            }
        } catch (JSONException e) {
            Log.e("RaceController", "bad race coordinates: " + coordinatesJson, e);
            return;
        }
        raceType = type;
        checkpoints = points;
        Log.d("RaceController", "race " + type + " started, " + points.size() + " checkpoints");
    }
}
