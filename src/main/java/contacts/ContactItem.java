package contacts;

/** A row of the tablet's contact list: the name it is sorted and grouped by. */
public class ContactItem {
    public String name;
}
