package unnamed;

/**
 * Something that happened to a piece of UI a screen waits on, such as a tooltip going away.
 */
public class StateEvent {

    public static final int DISMISSED = 1;

    public final int type;

    public StateEvent(int type) {
        this.type = type;
    }

    public interface EventListener {
        void onEventReceived(StateEvent event);
    }
}
