package cdv.shapingba.mobilestation.data;

import java.io.Serializable;

/**
 * What the user opened from the home screen: the item's id and title.
 */
public class BehaviorRrcord implements Serializable {
    public String Id;
    public String title;
}
