package aq;

import com.telvinia.cr.events.alchemy.fragments.AlchemyBookFragment;

/** A task of the project; the int picks the body. 9: the book's left page is bought past its timer. */
public final class BookLeftSkipTask implements Runnable {
    private final Object owner;
    private final int id;

    public BookLeftSkipTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 9:
                AlchemyBookFragment.forwardLeftTask((yk.AlchemyBookPage) owner);
                break;
            default:
                break;
        }
    }
}
