package event;

/**
 * Tells open dialogs to act; eventType 1 closes the gift dialog.
 */
public class DialogEvent {
    public int eventType;

    public DialogEvent(int eventType) {
        this.eventType = eventType;
    }
}
