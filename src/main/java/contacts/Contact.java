package contacts;

/** A contact of the tablet's phone book: name, notes and phone number. Sorted by name. */
public class Contact implements Comparable<Contact> {
    public String name;
    public String notes;
    public int number;

    @Override
    public int compareTo(Contact other) {
        return name.compareToIgnoreCase(other.name);
    }
}
