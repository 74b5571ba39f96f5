/*
 * Declares the HTTP endpoints that the app reaches through Retrofit proxies: four list queries on
 * /events, a category query, and form posts for shown lists, likes, views and shares. The void
 * methods return at once and report through their Callback. getaddress instead returns a Call that
 * the caller must execute or enqueue itself.
 */
package com.prinebex.eventhubsacramento.service;

import com.google.gson.JsonObject;
import com.prinebex.eventhubsacramento.model.Events;
import com.prinebex.eventhubsacramento.utils.GeoCoderGetAddress.Geocoder;
import com.prinebex.eventhubsacramento.utils.UpdateLikeModel;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The event server's calls (Retrofit 1, answered through callbacks), and Google's geocoder
 * (Retrofit 2). Latitude and longitude travel as text; a missing one is left out. page is the
 * 1-based position of the first event wanted; without it the whole list comes back.
 */
public interface EventHubApiService {

    /**
     * Paged list with no category filter; getEventHubLists sends the same query plus cat_id and
     * cat_id_all.
     */
    @GET("/events")
    void getAllEventHubLists(@Query("page") String page, @Query("device_id") String deviceId,
                             @Query("lat") String lat, @Query("lng") String lng,
                             Callback<ArrayList<Events>> callback);

    @GET("/events")
    void getEventHubLists(@Query("page") String page, @Query("device_id") String deviceId,
                          @Query("lat") String lat, @Query("lng") String lng,
                          @Query("cat_id") String catId, @Query("cat_id_all") String catIdAll,
                          Callback<ArrayList<Events>> callback);

    /**
     * Unpaged forms of the two calls above, taking the same parameters minus page.
     */
    @GET("/events")
    void getAllEventHubList(@Query("device_id") String deviceId, @Query("lat") String lat,
                            @Query("lng") String lng, Callback<ArrayList<Events>> callback);

    @GET("/events")
    void getEventHubList(@Query("device_id") String deviceId, @Query("lat") String lat,
                         @Query("lng") String lng, @Query("cat_id") String catId,
                         @Query("cat_id_all") String catIdAll, Callback<ArrayList<Events>> callback);

    /**
     * The answer is kept as a raw JsonObject, so the caller must take the category tree apart
     * itself.
     */
    @GET("/categories")
    void getEventCategoriesList(@Query("lat") String lat, @Query("lng") String lng,
                                Callback<JsonObject> callback);

    /**
     * event_ids is a single form field, so the caller joins the ids into one text before the call.
     */
    @FormUrlEncoded
    @POST("/events/shown")
    void sendListEventToTheServer(@Field("device_id") String deviceId, @Field("cat_id") String catId,
                                  @Field("event_ids") String eventIds, @Field("lat") String lat,
                                  @Field("lng") String lng, Callback<ArrayList<String>> callback);

    /**
     * like is "1" to like and "-1" to unlike.
     */
    @FormUrlEncoded
    @POST("/like")
    void doUpdateLike(@Field("event_id") String eventId, @Field("like") String like,
                      @Field("device_id") String deviceId, Callback<UpdateLikeModel> callback);

    /**
     * The JSONArray is sent as its toString() text, which is the array's JSON; Callback<Response>
     * hands back the raw response with no body conversion.
     */
    @FormUrlEncoded
    @POST("/views")
    void increaseView(@Field("data") JSONArray views, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/shares")
    void share(@Field("data") JSONArray shares, Callback<Response> callback);

    /**
     * Retrofit 2 annotations, so this method is built by a Retrofit 2 instance; latlng is latitude
     * and longitude joined by a comma, as the geocoder expects.
     */
    @retrofit2.http.GET("geocode/json")
    retrofit2.Call<Geocoder> getaddress(@retrofit2.http.Query("latlng") String latlng,
                                        @retrofit2.http.Query("key") String key);
}
