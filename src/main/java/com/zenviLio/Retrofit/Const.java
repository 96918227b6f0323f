/*
 * Holds the server base URL and full endpoint URLs built from it. The base URL comes from the
 * inventory.api.url system property when set, else the built-in default. The endpoint constants
 * join the base with a path name, so they all share one server.
 */
package com.zenviLio.Retrofit;

public class Const {

    // The system property inventory.api.url points runs and tests at another server.
    public static final String BASE_URL = System.getProperty("inventory.api.url", "http://inventory-api.example/FIFOAPI/api/MobileUser/");

    /**
     * Static initializers run in textual order, so BASE_URL is set before these concatenations
     * run. Each URL is fixed when Const loads: setting the property afterwards changes none of
     * them. BASE_URL ends with a slash, so the default plus "GetStore" gives
     * ".../api/MobileUser/GetStore" with no separator needed.
     */
    static final String VALIDATE_LOGIN_API = BASE_URL + "ValidateEmployeeLogin";
    static final String GET_STORE_API = BASE_URL + "GetStore";
    static final String VALIDATE_ITEM_API = BASE_URL + "ValidateItem";
    static final String GET_OUTWARD_LIST_API = BASE_URL + "GetOutward";
    static final String ADD_OUTWARD_API = BASE_URL + "AddOutward";
    static final String GET_ITEM_LIST_API = BASE_URL + "GetItemList";
    static final String GET_USER_CART_DETAIL_API = BASE_URL + "GetUserCartDetail";
    static final String ADD_TO_CART_API = BASE_URL + "AddToCart";
    static final String GET_CART_LIST_API = BASE_URL + "GetUserCart";
    static final String UPDATE_TO_CART_API = BASE_URL + "UpdateToCart";
    static final String REMOVE_TO_CART_API = BASE_URL + "RemoveToCart";
    static final String GENERATE_OTP_API = BASE_URL + "GenerateOTP";
    static final String REORDER_API = BASE_URL + "ReOrder";
    static final String GET_HEADER_OFFER_API = BASE_URL + "GetHeaderOffers";
    static final String GET_ROTATINGIMAGE_API = BASE_URL + "GetRotatingImage";
    static final String GET_OFFER_DISCOUNT_API = BASE_URL + "GetOfferDiscount";
    static final String FORGOT_PASSWORD_API = BASE_URL + "ForgorPassword";
    static final String VALIDATE_VOUCHER_API = BASE_URL + "ValidateVoucher";
    static final String CREATE_ORDER_API = BASE_URL + "CreateOrder";
    static final String GET_CLIENT_TIME_API = BASE_URL + "GetClientTime";
    static final String VALIDATE_OTP_API = BASE_URL + "ValidateOTP";
    static final String GET_CREDIT_CARD_API = BASE_URL + "GetCreditCard";
    static final String INSERT_ORDER_DETAIL_API = BASE_URL + "InsertorderDetail";
    static final String GET_PAST_ORDER_API = BASE_URL + "GetPastOrder";
    static final String GET_ITEM_SIZE_API = BASE_URL + "GetItemSize";
    static final String VALIDATE_DELIVERY_ADDRESS = BASE_URL + "ValidateDeliveryAddress";
    static final String GET_CLIENT_DETAIL_API = BASE_URL + "GetClientDetail";
    static final String GET_SUBURB_LIST_API = BASE_URL + "GetSuburbList";
}
