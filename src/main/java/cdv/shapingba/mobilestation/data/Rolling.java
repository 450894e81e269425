package cdv.shapingba.mobilestation.data;

/**
 * A carousel item: a slide, a news line or an activity image. Its type says what a tap opens:
 * url, url_prm (a page that needs the user id) or product (relationid is the product).
 */
public class Rolling {
    public String id;
    public String name;
    public String type;
    public String url;
    public String thumb;
    public String relationid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getRelationid() {
        return relationid;
    }
}
