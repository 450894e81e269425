package cdv.shapingba.mobilestation.data;

import java.util.List;

/**
 * One of the user's orders in the order list; order_tag is its status, as "0001" unpaid.
 */
public class MineOrderResult {
    private String order_sn;
    private String order_tag;
    private String order_des;
    private String pay_back_status;
    private String business_name;
    private String goods_amount;
    private String money_paid;
    private List<Goods> goods;

    /** Chosen with the check box in the list. */
    public boolean isChecked;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_tag() {
        return order_tag;
    }

    public String getOrder_des() {
        return order_des;
    }

    public String getPay_back_status() {
        return pay_back_status;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    /** A product line of an order. */
    public static class Goods {
        public String goods_name;
        public String goods_number;
        public String goods_price;
    }
}
