package cdv.shapingba.mobilestation.ui;

/**
 * Feedback, from the More menu.
 */
public class FeedbackUI extends TitledUI {
}
