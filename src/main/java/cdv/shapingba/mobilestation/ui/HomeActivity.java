package cdv.shapingba.mobilestation.ui;

/**
 * Programs (节目), from the home and More menus.
 */
public class HomeActivity extends TitledUI {
}
