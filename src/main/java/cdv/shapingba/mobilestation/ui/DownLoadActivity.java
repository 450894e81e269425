package cdv.shapingba.mobilestation.ui;

/**
 * Downloads, from the More menu.
 */
public class DownLoadActivity extends TitledUI {
}
