package cdv.shapingba.mobilestation.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A seller and the products of an order being placed with it.
 */
public class Merchant implements Serializable {
    private int id;
    private String name;
    private ArrayList<Merchandise> merchandises;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMerchandises(ArrayList<Merchandise> merchandises) {
        this.merchandises = merchandises;
    }
}
