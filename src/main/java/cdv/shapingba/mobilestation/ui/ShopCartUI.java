package cdv.shapingba.mobilestation.ui;

/**
 * The shopping cart, from the product screen.
 */
public class ShopCartUI extends TitledUI {
}
