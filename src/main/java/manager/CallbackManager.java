package manager;

/** Holds the lock and the current record that message callbacks synchronise on. */
public final class CallbackManager {
    public final Object lock = new Object();
    public Object currentRecord;
}
