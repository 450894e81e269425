/*
 * A consignee address as the shop server sends it. It is Serializable so MineAddressActivity can
 * pass it to the edit screen as the "item" extra.
 */
package cdv.shapingba.mobilestation.data;

import java.io.Serializable;

/**
 * A consignee address; moren 1 marks the user's default one.
 */
public class Address implements Serializable {
    public int id;
    public String user_name;
    public String tel;
    /**
     * The address list shows area and address_content run together with no separator.
     */
    public String area;
    public String address_content;
    public int moren;
    public int province_id;
    public int city_id;
    public int county_id;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return user_name;
    }

    public String getTel() {
        return tel;
    }

    public String getArea() {
        return area;
    }

    public String getDetailContent() {
        return address_content;
    }

    public int getMoren() {
        return moren;
    }
}
