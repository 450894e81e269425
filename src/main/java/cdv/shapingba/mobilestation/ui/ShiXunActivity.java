package cdv.shapingba.mobilestation.ui;

/**
 * News (资讯), from the home and More menus.
 */
public class ShiXunActivity extends TitledUI {
}
