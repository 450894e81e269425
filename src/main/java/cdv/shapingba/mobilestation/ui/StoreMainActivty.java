package cdv.shapingba.mobilestation.ui;

/**
 * The store's home page, from the menus and the product screen.
 */
public class StoreMainActivty extends TitledUI {
}
