/*
 * Holds one product line of an order being placed, filled field by field through setters. Merchant
 * keeps a list of these, and both classes are Serializable so they can be passed whole.
 */
package cdv.shapingba.mobilestation.data;

import java.io.Serializable;

/**
 * One product of an order being placed, with its count and prices.
 */
public class Merchandise implements Serializable {
    private int id;
    private String imgUrl;
    private String name;
    /**
     * The count and both prices are kept as text and not parsed.
     */
    private String number;
    private String shopPrice;
    private String paidPrice;

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setPaidPrice(String paidPrice) {
        this.paidPrice = paidPrice;
    }
}
