/*
 * Sends the given parameters form-encoded as a POST to the URL and parses the response body as one
 * JSON object. Any exception, including a body that is not a JSON object, yields an empty
 * JSONObject instead. Each call builds its own HTTP client and shuts it down in the finally block.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.List;

public class ApiClient {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response = client.execute(post);
            return new JSONObject(EntityUtils.toString(response.getEntity()));
        } catch (Exception e) {
            return new JSONObject();
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
