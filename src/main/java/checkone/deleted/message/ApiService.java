/*
 * Declares for Retrofit one form-encoded POST to the relative path request/, which sends three
 * string fields and yields a Call producing a ResponseModel.
 */
package checkone.deleted.message;

import checkone.deleted.message.Model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("request/")
    Call<ResponseModel> ApiAppsList(@Field("campaign_id") String campaign_id ,
                                    @Field("ad_type") String ad_type ,
                                    @Field("num_ads") String num_ads );

}
