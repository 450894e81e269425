package cdv.shapingba.mobilestation.api;

import cdv.shapingba.mobilestation.data.MenuButton;
import cdv.shapingba.mobilestation.data.Rolling;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The content server: menus and carousels. Setting shapingba.api points it elsewhere.
 */
public interface Api {

    @FormUrlEncoded
    @POST("/api/menu")
    void postMenu(@Field("client") int client, Callback<Abs<MenuButton>> callback);

    @FormUrlEncoded
    @POST("/api/more")
    void postMORE(@Field("client") int client, Callback<Abs<MenuButton>> callback);

    /** Position 2 is the slider, 3 the news line, 4 the activity images. */
    @FormUrlEncoded
    @POST("/api/rolling")
    void postRolling(@Field("position") int position, @Field("client_type") int clientType,
                     Callback<Abs<Rolling>> callback);

    static Api get() {
        return Rest.create(Api.class, "shapingba.api", "http://client.example:8089");
    }
}
