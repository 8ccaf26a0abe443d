package consumers;

import com.telvinia.cr.events.ultimate_cases.GrandUltimateCases;

import java.util.function.Consumer;

import models.CaseCategory;

/** Takes each heading of a list; the int picks the screen. 0: the ultimate cases add the heading with its cases. */
public final class CategoryConsumer implements Consumer<CaseCategory> {
    private final Object owner;
    private final int id;

    public CategoryConsumer(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void accept(CaseCategory category) {
        switch (id) {
            case 0:
                GrandUltimateCases.addCategoryEntry((GrandUltimateCases) owner, category);
                break;
        }
    }
}
