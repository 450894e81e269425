package cdv.shapingba.mobilestation.api;

import java.util.List;

/**
 * A server answer carrying a list; status "1" is success, msg says why not.
 */
public class Abs<T> {
    public String status;
    public String code;
    public String msg;
    public List<T> data;

    public boolean isSuccess() {
        return "1".equals(status);
    }
}
