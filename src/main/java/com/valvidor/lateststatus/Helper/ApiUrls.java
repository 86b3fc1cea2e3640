package com.valvidor.lateststatus.Helper;

public class ApiUrls {
  /**
   * Endpoints built from baseUrl are fixed when the class loads, so later changes to baseUrl won't
   * reach them. The system property lateststatus.baseUrl points it at another server.
   */
  public static String baseUrl = System.getProperty("lateststatus.baseUrl",
          "http://backend.example/app_status/webservice_v1/");


    public static String cats= baseUrl+"get_categories";
    public static String getContent= ApiUrls.baseUrl + "get_post_by_id";
    public static String home= baseUrl+"get_home_post";
    public static String login= baseUrl+"user_login";

    /**
     * This endpoint and promo_click_new use their own path and don't follow baseUrl.
     */
    public static String getAds = "http://backend.example/haryanvi/webservice_v1/" +
            "get_banner_add";

    public static String promo_click_new = "http://backend.example/haryanvi/webservice_v1/" +
                    "promo_click_new";




    public static final String updateToken = ApiUrls.baseUrl + "token";



}
