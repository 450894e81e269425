/*
 * Declares the shop server's calls for Retrofit. Each method sends its query or form fields and
 * hands the parsed answer, or a RetrofitError, to its Callback. Most answers come wrapped in Abs
 * (a list) or AbsObject (one object), while usercenter answers a bare Userdata. Callers get the
 * service through getGbApi.
 */
package cdv.shapingba.mobilestation.api;

import java.util.List;

import cdv.shapingba.mobilestation.data.Address;
import cdv.shapingba.mobilestation.data.Area;
import cdv.shapingba.mobilestation.data.MineOrderDetailedModel;
import cdv.shapingba.mobilestation.data.MineOrderResult;
import cdv.shapingba.mobilestation.data.PayResult;
import cdv.shapingba.mobilestation.data.ProductDetailModel;
import cdv.shapingba.mobilestation.data.User;
import cdv.shapingba.mobilestation.data.Userdata;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The shop server: products, users, addresses and orders. Setting shapingba.gbapi points it
 * elsewhere.
 */
public interface GbApi {

    /**
     * The current flash-sale product, whose tag and sale times say whether the sale has begun.
     */
    @GET("/gb/panicbuy")
    void getPanicBuy(Callback<AbsObject<ProductDetailModel>> callback);

    @GET("/gb/goods")
    void goodsDetail(@Query("contentid") String contentid, Callback<AbsObject<ProductDetailModel>> callback);

    @FormUrlEncoded
    @POST("/gb/cart/add")
    void addShopCart(@Field("uid") int uid, @Field("contentid") String contentid, @Field("count") int count,
                     Callback<Abs<String>> callback);

    /**
     * On status "1", data is the User that MemberLoginActivity stores as JSON.
     */
    @FormUrlEncoded
    @POST("/gb/user/login")
    void login(@Field("tel") String tel, @Field("password") String password, Callback<AbsObject<User>> callback);

    /** Answers status "true" when the profile was saved. */
    @FormUrlEncoded
    @POST("/gb/user/profile")
    void userprofile(@Field("uid") int uid, @Field("name") String name, @Field("sex") int sex,
                     @Field("head_picture") String headPic, Callback<Abs> callback);

    /**
     * Answers Userdata directly, where status is an int and 1 means success, unlike the text
     * status of Abs.
     */
    @GET("/gb/user/center")
    void usercenter(@Query("uid") int uid, Callback<Userdata> callback);

    /** The areas under parentId; 0 gives the provinces. */
    @GET("/gb/area")
    void getArea(@Query("parent_id") int parentId, Callback<AbsObject<List<Area>>> callback);

    /**
     * The rows MineAddressActivity lists; moren 1 marks the default.
     */
    @GET("/gb/address/list")
    void getAddressList(@Query("uid") int uid, Callback<Abs<Address>> callback);

    /**
     * The region ids match what AreaSelectionUI returns as provinceId, cityId and countyId, and
     * area matches its joined names. moren 1 marks the address as the default, as in Address.
     */
    @FormUrlEncoded
    @POST("/gb/address/add")
    void AddNewAddress(@Field("province_id") int provinceId, @Field("city_id") int cityId,
                       @Field("county_id") int countyId, @Field("uid") int uid, @Field("user_name") String name,
                       @Field("tel") String tel, @Field("area") String area, @Field("address_content") String street,
                       @Field("moren") int moren, Callback<Abs<String>> callback);

    /**
     * Takes the same fields as AddNewAddress, plus id, the Address.id of the row to change.
     */
    @FormUrlEncoded
    @POST("/gb/address/update")
    void updateNewAddress(@Field("province_id") int provinceId, @Field("city_id") int cityId,
                          @Field("county_id") int countyId, @Field("uid") int uid, @Field("id") int addressId,
                          @Field("user_name") String name, @Field("tel") String tel, @Field("area") String area,
                          @Field("address_content") String content, @Field("moren") int moren,
                          Callback<Abs<String>> callback);

    @GET("/gb/order/list")
    void getOrderList(@Query("uid") int uid, Callback<Abs<MineOrderResult>> callback);

    /**
     * sn is an order_sn from the order list. The answer's goods feed MineOrderDetailAdapter.
     */
    @GET("/gb/order/detail")
    void getOrderDetail(@Query("uid") int uid, @Query("order_sn") String sn,
                        Callback<AbsObject<MineOrderDetailedModel>> callback);

    /** op: cancel, remind, confirm, delay, return, refundok or del. */
    @FormUrlEncoded
    @POST("/gb/order/operation")
    void orderOperation(@Field("uid") int uid, @Field("order_sn") String sn, @Field("op") String op,
                        @Field("note") String note, Callback<Abs> callback);

    /**
     * Answers the PayResult fields that an Alipay SDK payment of order sn needs.
     */
    @FormUrlEncoded
    @POST("/gb/order/pay")
    void gotoPayWithSdk(@Field("uid") int uid, @Field("order_sn") String sn, Callback<AbsObject<PayResult>> callback);

    /**
     * Rest caches one service per endpoint. If the shapingba.gbapi system property is set, it
     * replaces the default host.
     */
    static GbApi getGbApi() {
        return Rest.create(GbApi.class, "shapingba.gbapi", "http://app.example:8090");
    }
}
