/*
 * Checks ApiService.ApiAppsList against a local MockWebServer. Retrofit, built with the server's
 * /api/ base URL, sends the call. The recorded request must be a form-encoded POST to
 * /api/request/ with the three arguments in their given order.
 */
package checkone.deleted.message;

import static org.junit.Assert.assertEquals;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceTest {

    @Test
    public void appsListPostsItsThreeFieldsFormEncodedToRequest() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // One queued reply, an empty JSON object, gives execute a response that Gson can
            // parse.
            server.enqueue(new MockResponse().setBody("{}"));
            ApiService api = new Retrofit.Builder().baseUrl(server.url("/api/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);

            api.ApiAppsList("7", "banner", "3").execute();

            RecordedRequest request = server.takeRequest();
            // The relative path request/ resolves under the /api/ base only because that base URL
            // ends in a slash, which Retrofit requires.
            assertEquals("POST /api/request/ HTTP/1.1", request.getRequestLine());
            assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"));
            assertEquals("campaign_id=7&ad_type=banner&num_ads=3", request.getBody().readUtf8());
        }
    }
}
