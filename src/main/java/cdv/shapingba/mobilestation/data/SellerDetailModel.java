package cdv.shapingba.mobilestation.data;

import java.io.Serializable;

public class SellerDetailModel {

    /** A picture or video of a product; MEDIA_TYPE "1" is a picture. */
    public static class Media implements Serializable {
        public String MEDIA_TYPE;
        public String IMG_URL;
    }
}
