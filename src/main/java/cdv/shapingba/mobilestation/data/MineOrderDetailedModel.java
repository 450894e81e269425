package cdv.shapingba.mobilestation.data;

import java.util.List;

/**
 * An order's detail: main_msg holds what the detail screen shows, goods its product lines.
 */
public class MineOrderDetailedModel {
    public MainMsg main_msg;
    public List<MineOrderResult.Goods> goods;

    public static class MainMsg {
        public String order_sn;
        public String order_tag;
        public String order_des;
        public String add_time;
        public String buyer_name;
        public String buyer_tel;
        public String buyer_address;
        public String business_name;
        public String business_tel;
        /** The goods' total and the postage, as decimal text. */
        public String money_paid;
        public String logistics_paying;
        /** The delivery rows: each label with its value. */
        public String des_name;
        public String shipping_name;
        public String des_content;
        public String invoice_number;
        public String delivery_str;
        public String delivery_time;
    }
}
