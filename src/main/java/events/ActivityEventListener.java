package events;

/**
 * Marks a list as belonging to a screen: an adapter holding one attaches the row click of that
 * screen, which reads the screen from host.
 */
public final class ActivityEventListener {
    public final Object host;

    public ActivityEventListener(Object host, int code) {
        this.host = host;
    }
}
