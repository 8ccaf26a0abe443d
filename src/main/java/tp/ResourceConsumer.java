package tp;

import android.util.Pair;

import java.util.function.BiConsumer;

import up.CraftResource;

/** Appends each (resource, owned/required) entry of a map as the next row of a ResourcesAdapter. */
public final class ResourceConsumer implements BiConsumer<CraftResource, Pair<Integer, Integer>> {
    private final ResourcesAdapter adapter;

    public ResourceConsumer(ResourcesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(CraftResource resource, Pair<Integer, Integer> amounts) {
        adapter.keys.add(resource);
        adapter.rows.add(amounts);
    }
}
