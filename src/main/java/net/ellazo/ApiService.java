/*
 * Declares the HTTP endpoints of the shop backend as a Retrofit interface;
 * RetrofitClient.createApiService turns it into a working implementation whose relative paths
 * resolve against the base URL chosen there. Every method returns Call<String>, so the body
 * arrives as raw text that ResponseCallback parses as a JSON envelope with code, message and data.
 * Arguments travel in four shapes: form fields under @FormUrlEncoded, query strings, path
 * segments, and a caller-built RequestBody or multipart part. A Call does nothing until the caller
 * runs execute or enqueue on it, for example with a ResponseCallback. Numeric and BigDecimal
 * arguments such as x, y, lon or payMoney are written into the request as their string form.
 */
package net.ellazo;

import java.math.BigDecimal;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    @FormUrlEncoded
    @POST("common/code")
    Call<String> sendCode(@Field("phone") String phone, @Field("userType") int userType, @Field("type") int type);
    //注册接口
    @FormUrlEncoded
    @POST("user/register")
    Call<String> registerUser(@Field("phone") String phone, @Field("code") String code, @Field("userType") int userType, @Field("loginType") String loginType);
    //更新绑定手机
    @FormUrlEncoded
    @POST("user/binding")
    Call<String> bindUser(@Field("token") String token, @Field("wxCode") String wxCode, @Field("cellPhone") String cellPhone, @Field("noteCode") String noteCode, @Field("bindType") int bindType);
    //微信登录
    @GET("wx/login")
    Call<String> loginWithWx(@Query("code") String code, @Query("loginType") String loginType);
    //退出登录
    @FormUrlEncoded
    @POST("user/logout")
    Call<String> logout(@Field("token") String token, @Field("userType") int userType);
    //推送初始化
    @PUT("common/device/update")
    @FormUrlEncoded
    Call<String> updateDevice(@Field("userId") long userId, @Field("dToken") String dToken, @Field("dType") int dType, @Field("dCode") String dCode, @Field("uType") int uType);
    //基础登录接口
    @FormUrlEncoded
    @POST("user/setup")
    Call<String> setupUser(@Field("token") String token);
    //入驻申请接口
    @POST("user/applyAgent")
    Call<String> applyAgent(@Body RequestBody body);
    //把本地图片提交到服务器
    @Multipart
    @POST("common/upload")
    Call<String> uploadFile(@Part MultipartBody.Part file);
    //获取登录信息
    @POST("user/loginInfo")
    Call<String> fetchLoginInfo();
    //消息中心
    @FormUrlEncoded
    @POST("user/messageCenter")
    Call<String> fetchMessageCenter(@Field("token") String token);
    //获取 customer 配置
    @GET("config/customer")
    Call<String> fetchCustomerConfig();


    //首页-大首页
    @GET("home/page")
    Call<String> fetchHomePage();
    //首页-两会员假数据接口
    @GET("home/two/field")
    Call<String> fetchHomeField();
    //首页-两会员广告接口
    @GET("home/two/advertise")
    Call<String> fetchAdvertisements();
    //首页-热销商户接口
    @GET("home/two/hotShop")
    Call<String> fetchHotShops(@Query("trade") String trade, @Query("page") int page);
    //首页-商之家列表接口
    @GET("home/list")
    Call<String> fetchHomeList(@Query("page") int page, @Query("x") double x, @Query("y") double y);

    //获取商户弹窗
    @GET("shop/recommendShop")
    Call<String> fetchRecommendShops(@Query("shopId") long shopId, @Query("trade") String trade, @Query("shopType") int shopType, @Query("x") double x, @Query("y") double y);
    //首页推荐商圈
    @GET("home/nearby/tradingArea")
    Call<String> fetchNearbyTradingAreas(@Query("city") String city);
    //商户列表
    @GET("shop/list")
    Call<String> fetchShopList(
            @Query("page") int page,
            @Query("shopType") int shopType,
            @Query("keyword") String keyword,
            @Query("tradingArea") String tradingArea,
            @Query("trade") String trade,
            @Query("filter") int filter,
            @Query("orderBy") int orderBy,
            @Query("x") double x,
            @Query("y") double y
    );
    //首页-热门搜索
    @GET("home/hotSearch")
    Call<String> fetchHotSearch(@Query("type") int type);
    //获取订单号
    @FormUrlEncoded
    @POST("order/orderNo")
    Call<String> queryOrderNo(@Field("token") String token, @Field("shopId") long shopId, @Field("orderNo") String orderNo);
    //获取单个商户通用接口
    @GET("shop/{shopId}")
    Call<String> fetchShop(@Path("shopId") long shopId, @Query("shopNo") String shopNo, @Query("x") double x, @Query("y") double y);
    //商家购买
    @FormUrlEncoded
    @POST("shop/buy/{shopId}")
    Call<String> buyShop(@Field("token") String token, @Path("shopId") long shopId);
    //会员推荐好友
    @GET("home/recommendList")
    Call<String> fetchRecommendList(@Query("page") int page, @Query("x") double x, @Query("y") double y);
    //领取代理金
    @POST("user/recPrize")
    Call<String> receivePrize();
    /**
     * A GET with the user id as a path segment: userId 42 requests user/ticketData/42 relative to
     * the base URL, with no query or body.
     */
    @GET("user/ticketData/{userId}")
    Call<String> fetchTicketData(@Path("userId") long userId);

    //用户个人中心
    @FormUrlEncoded
    @POST("user/userInfo")
    Call<String> fetchUserInfo(@Field("token") String token);


    //我的优惠券
    @POST("user/ticket")
    Call<String> fetchUserTickets(@Query("token") String token,@Query("status") int status,@Query("shopId") long shopId,@Query("productId") int productId,@Query("type") int type);


    /**
     * No body annotation is used here, so all three arguments end up in the URL: shopId 7, id 3
     * and token t request shop/buy/function/7/3?token=t. The voucher purchase below has the same
     * path shape but sends the token differently.
     */
    @POST("shop/buy/function/{shopId}/{id}")
    Call<String> buyShopFunction(@Path("shopId") long shopId, @Path("id") long id, @Query("token") String token);

    /**
     * Has the same two path segments as buyShopFunction, but the token goes into the form body
     * instead of the query string, so it does not appear in the URL.
     */
    @FormUrlEncoded
    @POST("shop/buy/voucher/{shopId}/{id}")
    Call<String> buyShopVoucher(@Path("shopId") long shopId, @Path("id") long id, @Field("token") String token);

    /**
     * Reads the same shopId and id pair that buyShopFunction buys. It passes no token, so only the
     * interceptor's header identifies the user.
     */
    @GET("shop/function/{shopId}/{id}")
    Call<String> fetchShopFunction(@Path("shopId") long shopId, @Path("id") long id);
    // 订单搜索接口
    @FormUrlEncoded
    @POST("order/search")
    Call<String> searchOrders(@Field("token") String token, @Field("keyword") String keyword, @Field("page") int page);
    // 联系我们
    @POST("user/aboutUs")
    Call<String> fetchAboutUs();
    // 申请售后
    @FormUrlEncoded
    @POST("order/orderRefund")
    Call<String> refundOrder(@Field("orderNo") String orderNo);
    // 获取申请售后详情
    @FormUrlEncoded
    @POST("refund/refundDetails")
    Call<String> fetchRefundDetails(@Field("orderNo") String orderNo);
    // 是否申请售后
    @FormUrlEncoded
    @POST("refund/applyRefund")
    Call<String> applyRefund(@Field("orderNo") String orderNo);
    // 提交退款
    @POST("refund/submitRefund")
    Call<String> submitRefund(@Body RequestBody body);
    // 获取退款原因
    @GET("refund/refundReason")
    Call<String> fetchRefundReasons();
    // 获取意见入口页信息
    @POST("user/adviceInfo")
    Call<String> fetchAdviceInfo();
    // 提交意见
    @FormUrlEncoded
    @POST("user/commitAdvice")
    Call<String> commitAdvice(@Field("token") String token, @Field("type") int type, @Field("content") String content, @Field("userType") int userType, @Field("phone") String phone, @Field("imgUrl") String imgUrl);
    // 订单页
    @FormUrlEncoded
    @POST("order/orderList")
    Call<String> fetchOrderList(@Field("token") String token, @Field("status") int status, @Field("page") int page);
    // 订单页-订单完成
    @FormUrlEncoded
    @POST("order/orderSuccess")
    Call<String> confirmOrderSuccess(@Field("token") String token, @Field("orderNo") String orderNo);
    // 删除订单
    @FormUrlEncoded
    @POST("order/deleteOrder")
    Call<String> deleteOrder(@Field("orderNo") String orderNo);
    // 去付款
    @FormUrlEncoded
    @POST("order/payOrder")
    Call<String> payOrder(@Field("orderNo") String orderNo, @Field("payType") int payType);
    // 获取商品规格
    @GET("takeout/spec/{productId}")
    Call<String> fetchProductSpec(@Path("productId") long productId);



    //添加收货地址
    @POST("address/add")
    Call<String> addAddress(@Body RequestBody body);
    //更新收货地址
    @PUT("address/update")
    Call<String> updateAddress(@Body RequestBody body);
    //删除收货地址
    @DELETE("address/{addressId}")
    Call<String> deleteAddress(@Path("addressId") int addressId);
    //获取单个收货地址
    @GET("address/{addressId}")
    Call<String> fetchAddress(@Path("addressId") int addressId);
    //获取全部收货地址
    @GET("address/list/{userId}")
    Call<String> fetchAddressList(@Path("userId") long userId);


    //获取可用的优惠券列表
    @GET("ticket/user/available/{userId}")
    Call<String> fetchAvailableTickets(@Path("userId") long userId);
    //获取下单可用优惠券
    @GET("ticket/user/orderAvailable")
    Call<String> fetchOrderAvailableTickets(@Query("userId") long userId, @Query("shopId") long shopId, @Query("payMoney") String payMoney, @Query("orderType") int orderType);

    //添加设备
    @POST("common/device/add")
    @FormUrlEncoded
    Call<String> addDevice(@Field("deviceToken") String deviceToken, @Field("deviceType") int deviceType, @Field("dCode") String dCode, @Field("uType") int uType);
    //获取本地升级信息
    @GET("system/appVersion")
    Call<String> fetchAppVersion(@Query("appType") int appType, @Query("vType") int vType);
    //领取优惠券
    @PUT("ticket/user/receive")
    @FormUrlEncoded
    Call<String> receiveTicket(@Field("userId") long userId, @Field("batchId") long batchId);

    //获取单个外卖商户，标签配置
    @GET("takeout/info/{shopId}")
    Call<String> fetchTakeoutInfo(@Path("shopId") long shopId);
    //外卖单个商户
    @GET("takeout/{shopId}")
    Call<String> fetchTakeoutShop(@Path("shopId") long shopId, @Query("shopNo") String shopNo, @Query("x") double x, @Query("y") double y);
    //获取正在进行的订单数量
    @GET("order/takeout/receivingCount/{userId}")
    Call<String> fetchReceivingCount(@Path("userId") long userId);
    //获取外卖商品
    @GET("takeout/product/{shopId}")
    Call<String> fetchProducts(@Path("shopId") long shopId);
    //提交订单接口
    @POST("order/takeout/submitOrder")
    Call<String> submitTakeoutOrder(@Body RequestBody body);
    //外卖订单详情
    @FormUrlEncoded
    @POST("order/takeout/orderDetails")
    Call<String> fetchOrderDetails(@Field("orderNo") String orderNo);
    //外卖订单列表
    @GET("order/takeout/orderList/{userId}/{page}")
    Call<String> fetchTakeoutOrderList(@Path("userId") long userId, @Path("page") int page, @Query("status") int status, @Query("keyword") String keyword);

    //提交商户订单接口
    @POST("order/submitOrder")
    Call<String> submitOrder(@Body RequestBody body);
    //收藏
    @POST("shop/menu/support/{menuId}")
    Call<String> supportShopMenu(@Path("menuId") long menuId, @Query("token") String token);
    //评论列表
    @GET("takeout/comment/{shopId}")
    Call<String> fetchComments(@Path("shopId") long shopId);
    //提交订单信息
    @POST("order/takeout/submitInfo/{shopId}")
    Call<String> submitTakeoutInfo(@Path("shopId") long shopId, @Query("userId") long userId, @Query("payMoney") BigDecimal payMoney, @Query("appType") int appType, @Query("lon") double lon, @Query("lat") double lat);
    // 获取商户菜单
    @GET("shop/menu/{shopId}")
    Call<String> fetchShopMenu(@Path("shopId") long shopId, @Query("page") int page, @Query("token") String token);
}
