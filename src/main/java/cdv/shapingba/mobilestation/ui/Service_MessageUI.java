package cdv.shapingba.mobilestation.ui;

/**
 * Service messages, from the profile screen.
 */
public class Service_MessageUI extends TitledUI {
}
