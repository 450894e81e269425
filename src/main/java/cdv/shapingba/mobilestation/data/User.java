package cdv.shapingba.mobilestation.data;

/**
 * The signed-in user; sex 1 is male, 2 female.
 */
public class User {
    public int uid;
    public String name;
    public int sex;
    public String head_picture;

    public int getUid() {
        return uid;
    }
}
