package cdv.shapingba.mobilestation.data;

/**
 * The user centre: the profile with the counts of orders and addresses; status 1 is success.
 */
public class Userdata {
    public int status;
    public Data data;

    public static class Data {
        public int ordercount;
        public int adcount;
        public String head_picture;
        public String name;
        public int sex;
    }
}
