package cdv.shapingba.mobilestation.ui;

/**
 * Order confirmation, from the product screen's buy now.
 */
public class ConfirmOrderUI extends TitledUI {
}
