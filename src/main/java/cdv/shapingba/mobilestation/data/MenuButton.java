package cdv.shapingba.mobilestation.data;

/**
 * A menu entry; its type names the screen that it opens.
 */
public class MenuButton {
    public String type;
    public String id;
    public String name;
    public String catid;
}
