package aq;

import com.telvinia.cr.events.alchemy.fragments.AlchemyBookFragment;

/** A task of the project; the int picks the body. 10: the book's right page is bought past its timer. */
public final class BookRightSkipTask implements Runnable {
    private final Object owner;
    private final int id;

    public BookRightSkipTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 10:
                AlchemyBookFragment.forwardRightTask((yk.AlchemyBookPage) owner);
                break;
            default:
                break;
        }
    }
}
