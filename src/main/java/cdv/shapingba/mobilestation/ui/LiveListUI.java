package cdv.shapingba.mobilestation.ui;

/**
 * Live and life lists, from the home and More menus.
 */
public class LiveListUI extends TitledUI {
}
