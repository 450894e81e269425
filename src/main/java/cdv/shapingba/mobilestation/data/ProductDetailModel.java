package cdv.shapingba.mobilestation.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product as the shop server sends it; the flash sale adds its times, tag and is_on_sale.
 */
public class ProductDetailModel implements Serializable {
    public String contentid;
    public String goods_name;
    public String goods_thumb;
    public String goods_desc;
    public String shop_price;
    public String market_price;
    public String single_quota;
    public int is_show;
    public String is_real;
    public String provider_id;
    public String provider_name;
    public String provider_thumb;
    public ListData<Property> nature;
    public ListData<String> goods_images;
    public ListData<goods> recommend;

    /** Flash sale: times in seconds; tag 1 before the start, 2 during the sale. */
    public long begin_sale_time;
    public long end_sale_time;
    public long now_time;
    public int tag;
    public int is_on_sale;

    public static class ListData<T> implements Serializable {
        public ArrayList<T> data;
    }

    public static class Property implements Serializable {
        public String name;
        public String desc;
    }

    /** A recommended product. */
    public static class goods implements Serializable {
        public String contentid;
        public String goods_name;
        public String goods_thumb;
        public String shop_price;
        public String market_price;
    }
}
