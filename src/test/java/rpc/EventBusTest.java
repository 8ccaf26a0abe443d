/*
 * Tests the bridge from the game engine to Java handlers. A class annotated with RpcNamespace
 * registers with EventBus, and Engine.deliver("namespace_method", args...) calls its @Subscribe
 * method, private or public. The string arguments are converted to the declared parameter types:
 * numbers and booleans, lists of @Column rows, objects, maps and nested Pairs from JSON. Each
 * Probe stores what its handler received in got. The last test checks that a later registration of
 * the same namespace replaces the earlier one and that unknown calls and bad arguments are logged
 * under the EventBus tag.
 */
package rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import engine.Engine;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the game screen needs none of the launcher's start-up
public class EventBusTest {
    /** A bridge class as the parts write them: a namespace and (private) handlers. */
    @RpcNamespace(namespace = "probe")
    static class Probe {
        /**
         * Stays null until one of the probe's handlers runs.
         */
        Object[] got;

        Probe() {
            EventBus.getInstance().register(this);
        }

        @Subscribe
        private void show(int price, String name, boolean premium, float rating) {
            got = new Object[]{price, name, premium, rating};
        }

        @Subscribe
        public void setData(List<Row> rows, List<Item> items, Map<Integer, String> names) {
            got = new Object[]{rows, items, names};
        }

        @Subscribe
        private void setPrizes(List<Pair<String, Pair<String, Integer>>> prizes) {
            got = prizes.toArray();
        }
    }

    /**
     * The column ids give positions in a JSON array row, whatever the field order: [7,"Mail"] puts
     * 7 in id (column 0) and "Mail" in name (column 1).
     */
    static class Row {
        @Column(id = 1)
        public String name;
        @Column(id = 0)
        public int id;
    }

    /**
     * An Item can come from a JSON object by field name, and the test shows the array [4,"bike"]
     * also giving id 4.
     */
    static class Item {
        final int id;
        final String texture;

        Item() {
            this(0, null);
        }

        Item(int id, String texture) {
            this.id = id;
            this.texture = texture;
        }
    }

    @Test
    public void engineCallReachesPrivateHandlerWithTypedArguments() {
        Probe probe = new Probe();
        // Each string is converted to its parameter's type: "1000000" to int, "true" to boolean
        // and "4.5" to float.
        Engine.deliver("probe_show", "1000000", "BMW M5", "true", "4.5");
        assertEquals(1000000, probe.got[0]);
        assertEquals("BMW M5", probe.got[1]);
        assertEquals(true, probe.got[2]);
        assertEquals(4.5f, probe.got[3]);
    }

    @Test
    public void rowsAndObjectsFromJson() {
        Probe probe = new Probe();
        // The items list mixes the object form and the array form, and the map's string key "2"
        // becomes the Integer key 2.
        Engine.deliver("probe_setData", "[[7,\"Mail\"]]", "[{\"id\":3,\"texture\":\"car\"},[4,\"bike\"]]", "{\"2\":\"two\"}");
        Row row = ((List<Row>) probe.got[0]).get(0);
        assertEquals(7, row.id);
        assertEquals("Mail", row.name);
        List<Item> items = (List<Item>) probe.got[1];
        assertEquals("car", items.get(0).texture);
        assertEquals(4, items.get(1).id);
        assertEquals("two", ((Map<Integer, String>) probe.got[2]).get(2));
    }

    @Test
    public void aGenericRowTakesItsDeclaredTypesNested() {
        Probe probe = new Probe();
        // The nested array follows the declared generic types: "veh_3" becomes the outer first,
        // and ["Ship",2] becomes the inner Pair.
        Engine.deliver("probe_setPrizes", "[[\"veh_3\",[\"Ship\",2]]]");
        Pair<String, Pair<String, Integer>> prize = (Pair<String, Pair<String, Integer>>) probe.got[0];
        assertEquals("veh_3", prize.first);
        assertEquals(Integer.valueOf(2), prize.second.second);
    }

    @Test
    public void lastRegistrationWinsAndUnknownCallsAreReported() {
        Probe first = new Probe();
        Probe second = new Probe();
        // Only the second probe receives the call, so first.got stays null.
        Engine.deliver("probe_show", "1", "a", "false", "0");
        assertEquals(null, first.got);
        assertEquals(1, second.got[0]);

        Engine.deliver("probe_nothing", "1");
        // "not a number" can't become an int, so the handler is not called and a report is logged
        // instead.
        Engine.deliver("probe_show", "not a number", "a", "false", "0");
        String log = ShadowLog.getLogsForTag("EventBus").toString();
        assertTrue(log, log.contains("no handler for probe_nothing"));
        assertTrue(log, log.contains("bad arguments for probe_show"));
    }
}
