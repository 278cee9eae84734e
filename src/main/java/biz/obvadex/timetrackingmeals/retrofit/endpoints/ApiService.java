/*
 * Retrofit endpoints resolved against the client's base URL. The two POST calls send a map
 * serialized as the JSON body, and the GET call returns the company name as a string.
 */
package biz.obvadex.timetrackingmeals.retrofit.endpoints;

import biz.obvadex.timetrackingmeals.model.CheckMeal;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @POST("api/Supplier/Check")
    Call<CheckMeal> checkMeal(@Body Map<String, Object> json);

    @POST("api/Supplier")
    Call<Void> getMeals(@Body Map<String, Object> json);

    @GET("api/Supplier/Company")
    Call<String> getCompanyName();
}
