package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.List;

public class ApiClient {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response;
            if ("POST".equals(method)) {
                HttpPost post = new HttpPost(url);
                post.setEntity(new UrlEncodedFormEntity(params));
                response = client.execute(post);
            } else {
                response = client.execute(new HttpGet(params.isEmpty() ? url : url + "?" + URLEncodedUtils.format(params, "utf-8")));
            }
            return new JSONObject(EntityUtils.toString(response.getEntity()));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
