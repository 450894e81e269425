package cdv.shapingba.mobilestation.api;

/**
 * A server answer carrying one object; status "1" is success, msg says why not.
 */
public class AbsObject<T> {
    public String status;
    public String code;
    public String msg;
    public String url;
    public T data;
}
