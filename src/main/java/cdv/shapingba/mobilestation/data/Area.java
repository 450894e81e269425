package cdv.shapingba.mobilestation.data;

/**
 * A province, city or county; lists show its name.
 */
public class Area {
    public int id;
    public String name;
    public String city_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity_id() {
        return city_id;
    }

    @Override
    public String toString() {
        return name;
    }
}
