/*
 * Retrofit declaration of the shop's REST calls under wp-json/wc/v2, resolved against the base URL
 * set in RetrofitHelper. Each method returns an RxJava Observable that sends its request when
 * subscribed. It emits the body converted by Gson into the named result type, or a raw
 * ResponseBody for site messages. Most calls are form-encoded POSTs whose @Field arguments make up
 * the body, and most send access_key and a lang code; Retrofit leaves out any field or query whose
 * value is null.
 */
package com.prirarex.network;

import com.prirarex.Filter.FilterResult;
import com.prirarex.account.LogoutResult;
import com.prirarex.account.OrderReward.OrderRewardResponse;
import com.prirarex.account.aboutUs.AboutUsResult;
import com.prirarex.account.changePassword.ChangePasswordResult;
import com.prirarex.account.contactUs.ContactUsResult;
import com.prirarex.account.profile.PersonalResponse;
import com.prirarex.category.verticalMenu.SubCategoriesResult;
import com.prirarex.category.verticalMenu.VerticalMenuResult;
import com.prirarex.home.HomeProductListResult;
import com.prirarex.onboarding.login.LoginResult;
import com.prirarex.onboarding.register.RegisterResult;
import com.prirarex.onboarding.termsCondition.TermsAndConditionResult;
import com.prirarex.productDetail.ProductDetailResult;
import com.prirarex.productList.CategoryBannerResult;
import com.prirarex.productList.CategoryWiseProductListResult;
import com.prirarex.search.SearchProductResult;
import com.prirarex.storeLocation.StoreLocationResponse;
import com.prirarex.wishlist.WishlistModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {

    /**
     * Path and query string are fixed here, so consumer_key and consumer_secret travel in the URL
     * while the form body carries the access key, email and phone number.
     */
    @FormUrlEncoded
    @POST("wp-json/wc/v2/customers?consumer_key=YOUR_CONSUMER_KEY&consumer_secret=YOUR_CONSUMER_SECRET")
    Observable<RegisterResult> register(@Field("access_key") String accessKey, @Field("email") String email, @Field("reg_phone_num") String phoneNumber);

    /**
     * Retrofit writes the int mc4wp-subscribe as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("wp-json/wc/v2/get_access")
    Observable<BaseResult> getAccess(@Field("access_key") String accessKey, @Field("email") String email, @Field("phone_number") String phoneNumber, @Field("lang") String lang, @Field("mc4wp-subscribe") int mc4wpSubscribe);

    @FormUrlEncoded
    @POST("wp-json/wc/v2/forgot_password?consumer_key=YOUR_CONSUMER_KEY&consumer_secret=YOUR_CONSUMER_SECRET")
    Observable<BaseResult> forgotPassword(@Field("access_key") String accessKey, @Field("email") String email, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("wp-json/wc/v2/login?consumer_key=YOUR_CONSUMER_KEY&consumer_secret=YOUR_CONSUMER_SECRET")
    Observable<LoginResult> login(@Field("access_key") String accessKey, @Field("username") String username, @Field("password") String password, @Field("lang") String lang);

    /**
     * user_id is a String here and in the other calls, so it is sent exactly as the caller formats
     * it.
     */
    @FormUrlEncoded
    @POST("wp-json/wc/v2/home")
    Observable<HomeProductListResult> homeProductList(@Field("access_key") String accessKey, @Field("user_id") String userId, @Field("lang") String lang);

    /**
     * This is a GET, so access_key and lang are appended as query parameters after the fixed ones
     * in the annotation; an overload below adds menu_id.
     */
    @GET("wp-json/wc/v2/vertical_menu?consumer_key=YOUR_CONSUMER_KEY&consumer_secret=YOUR_CONSUMER_SECRET")
    Observable<VerticalMenuResult> getVerticalMenu(@Query("access_key") String accessKey, @Query("lang") String lang);

    @FormUrlEncoded
    @POST("wp-json/wc/v2/category_banners?")
    Observable<CategoryBannerResult> categoryBanner(@Field("access_key") String accessKey, @Field("category") int category, @Field("lang") String lang);

    /**
     * pa_size and pa_brand are ints and therefore always sent, while a null category or pa_color
     * is left out of the body.
     */
    @FormUrlEncoded
    @POST("wp-json/wc/v2/category_attributes ")
    Observable<FilterResult> filterList(@Field("access_key") String accessKey, @Field("category_id") int category_id,@Field("category") String category, @Field("pa_color") String pa_color,
                                        @Field("pa_size") int pa_size, @Field("pa_brand") int pa_brand, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("wp-json/wc/v2/wishlist")
    Observable<WishlistModel> wishList(@Field("access_key") String accessKey, @Field("user_id") String userId,
                               @Field("page") int page, @Field("lang") String lang );

    @FormUrlEncoded
    @POST("wp-json/wc/v2/change_password")
    Observable<ChangePasswordResult> changePassword(@Field("access_key") String accessKey, @Field("user_id") String userId, @Field("current_password") String current_password,
                                      @Field("new_password") String new_password, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("wp-json/wc/v2/customer_logout")
    Observable<LogoutResult> logout(@Field("access_key") String accessKey, @Field("user_id") String userId, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("wp-json/wc/v2/product_search")
    Observable<SearchProductResult> searchProduct(@Field("access_key") String accessKey, @Field("search") String search, @Field("user_id") String user_id,
            @Field("per_page") int per_page, @Field("page") int page, @Field("lang") String lang);

    /**
     * {product_id} in the path is replaced by the int argument, so product 42 requests
     * products/42, with user_id and lang added as query parameters.
     */
    @GET("wp-json/wc/v2/products/{product_id}?consumer_key=YOUR_CONSUMER_KEY&consumer_secret=YOUR_CONSUMER_SECRET")
    Observable<ProductDetailResult> productDetail(@Path("product_id") int product_id, @Query("user_id") String user_id, @Query("lang") String lang);

    /**
     * The product id is sent under the field name add_to_wishlist, unlike the removal call, which
     * names it product_id.
     */
    @FormUrlEncoded
    @POST("wp-json/wc/v2/products/add_to_wishlist")
    Observable<BaseResult> addToWishList(@Field("access_key") String accessKey, @Field("add_to_wishlist") int product_id, @Field("user_id") String user_id, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("wp-json/wc/v2/remove_from_wishlist")
    Observable<BaseResult> removeFromWishList(@Field("access_key") String accessKey, @Field("product_id") int product_id, @Field("user_id") String user_id, @Field("lang") String lang); // here param not sent as a json

    @FormUrlEncoded
    @POST("wp-json/wc/v2/about_us")
    Observable<AboutUsResult> getAboutUs(@Field("access_key") String accessKey, @Field("lang") String lang );

    @FormUrlEncoded
    @POST("wp-json/wc/v2/contact_us")
    Observable<ContactUsResult> contactForm(@Field("access_key") String accessKey, @Field("name") String name, @Field("email") String email, @Field("phone_number") String phone_number, @Field("message") String message, @Field("lang") String lang );

    @FormUrlEncoded
    @POST("wp-json/wc/v2/pages")
    Observable<TermsAndConditionResult> getTermsAndCondition(@Field("access_key") String accessKey, @Field("page_id") int pageId, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("wp-json/wc/v2/personal_information")
    Observable<PersonalResponse> personalInfo(@Field("access_key") String accessKey, @Field("user_id") String userId, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("wp-json/wc/v2/order_and_reward")
    Observable<OrderRewardResponse> orderReward(@Field("access_key") String accessKey, @Field("user_id") String userId, @Field("lang") String lang);

    /**
     * Every profile field goes in one form, and Retrofit omits any whose value is null.
     */
    @FormUrlEncoded
    @POST("wp-json/wc/v2/edit_personal_information")
    Observable<WishlistModel> editPersonalInfo(@Field("access_key") String accessKey, @Field("user_id") String userId, @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email, @Field("alternative_phone") String alternativePhone, @Field("customer_gender") String customerGender, @Field("date_of_birth") String dob,@Field("lang") String lang);

    /**
     * Takes a whole URL: Retrofit uses an absolute one as is and resolves a relative one against
     * the base URL. The JSON array response is read into a list.
     */
    @GET
    Observable<List<CategoryWiseProductListResult>> productsFilter(@Url String productFilterUrl);

    /**
     * The body stays a raw ResponseBody, so the caller reads and parses the text itself and must
     * close the body.
     */
    @FormUrlEncoded
    @POST("wp-json/wc/v2/get_site_messages")
    Observable<ResponseBody> getSiteMessages(@Field("access_key") String accessKey, @Field("lang") String langCode);

    @FormUrlEncoded
    @POST("wp-json/wc/v2/store_locator")
    Observable<StoreLocationResponse> storeLocation(@Field("access_key") String accessKey, @Field("lang") String langCode);

    /**
     * Same endpoint and fixed query as the getVerticalMenu above, with an extra menu_id query; the
     * response is read as SubCategoriesResult. Java tells the two overloads apart by the int
     * parameter.
     */
    @GET("wp-json/wc/v2/vertical_menu?consumer_key=YOUR_CONSUMER_KEY&consumer_secret=YOUR_CONSUMER_SECRET")
    Observable<SubCategoriesResult> getVerticalMenu(@Query("access_key") String accessKey, @Query("menu_id") int id,@Query("lang") String lang);

}
