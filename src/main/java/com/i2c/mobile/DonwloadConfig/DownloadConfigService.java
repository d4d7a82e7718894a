/*
 * Retrofit service whose single POST sends the requested file name as the fileId query parameter
 * and streams the reply body instead of buffering it.
 */
package com.i2c.mobile.DonwloadConfig;

import retrofit2.Call;
import retrofit2.http.Streaming;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

public interface DownloadConfigService {

    @POST("downloadApplicationConfig.action")
    @Streaming
    @Headers("Content-Type:application/octet-stream")
    Call<ResponseBody> downloadApplicationConfig(@Query("fileId") String fileId);

}
