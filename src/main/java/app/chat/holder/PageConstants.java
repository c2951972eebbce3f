package app.chat.holder;

/**
 * Paging of the robot's question cards.
 */
public class PageConstants {

    /**
     * Cards shown at a time; the change button shows the next ones.
     */
    public static final int PAGE_SIZE = 5;
}
