/*
 * Builds a GET URL by appending URL-encoded query parameters to a base URL, joining them with "?"
 * or "&" depending on whether the base URL already has a query.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/** URL helpers for requests. */
public class HttpUtils {

    /** The URL with the parameters appended as an encoded query (after "?" or "&"). */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        // Returns the URL unchanged, so no lone "?" is added.
        if (params == null || params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') >= 0 ? "&" : "?");
        try {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                // A key with several values repeats, e.g. {a:[1,2]} gives "a=1&a=2".
                for (String value : entry.getValue()) {
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value, "UTF-8")).append('&');
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // Drops the trailing "&"; if every value list is empty, this drops the "?" or "&"
        // separator instead.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
