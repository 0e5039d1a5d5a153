/*
 * Static helpers that send HTTP requests through HttpURLConnection and return the response body as
 * a String. postBytes writes a raw byte body, with headers filled from ConfigManager, NetworkUtils
 * and AppContext. The post and get overloads pass a type string to request, which builds a
 * URL-encoded query in buildQuery, optionally ends it with a digest from sign, and adds it to the
 * URL or writes it as the body depending on which decrypted constant the type equals.
 * checkRedirect probes a URL and follows redirects by hand, up to MAX_REDIRECTS hops. Caught
 * failures are logged and turned into a null or false result instead of being thrown.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.DigestUtil;
import com.xiaomi.onetrack.util.HexEncoder;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpClient {

    /**
     * Both timeouts are set on every connection this class opens: 10000 ms to connect and 15000 ms
     * to read.
     */
    public static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    public static final int READ_TIMEOUT_MS = 15 * 1000;

    public static final String HEX_CONSTANT_244 =  HexDecryptUtils.decrypt(new byte[]{}, 244);
    public static final String BASE64_CONSTANT_235 =  Base64DecryptUtils.decrypt(new byte[]{}, 235);
    public static final String HEX_CONSTANT_176 =  HexDecryptUtils.decrypt(new byte[]{}, 176);
    public static final String HEX_CONSTANT_115 =  HexDecryptUtils.decrypt(new byte[]{}, 115);
    public static final String HEX_CONSTANT_49 =  HexDecryptUtils.decrypt(new byte[]{}, 49);
    /**
     * Tag for every Logger2 call in the class; it is resolved once, when the class is initialized.
     */
    private static String LOG_TAG =  HexDecryptUtils.decrypt(new byte[]{}, 44);

    /**
     * Caps the redirect hops in checkRedirect. With 3 the loop opens at most four connections: the
     * original URL plus three targets.
     */
    private static final int MAX_REDIRECTS = 3;

    private static final String HEX_CONSTANT_238 =  HexDecryptUtils.decrypt(new byte[]{}, 238);
    private static final String BASE64_CONSTANT_123 =  Base64DecryptUtils.decrypt(new byte[]{}, 123);
    private static final String OTHER_HEX_CONSTANT_238 =  HexDecryptUtils.decrypt(new byte[]{}, 238);
    private static final String BASE64_CONSTANT_40 =  Base64DecryptUtils.decrypt(new byte[]{}, 40);
    private static final String BASE64_CONSTANT_27 =  Base64DecryptUtils.decrypt(new byte[]{}, 27);
    private static final String HEX_CONSTANT_204 =  HexDecryptUtils.decrypt(new byte[]{}, 204);

    /**
     * Only static methods are offered, so instances are never created.
     */
    private HttpClient() {
    }

    /**
     * Sends data as the body and returns the response decoded as text, or null when an IOException
     * is caught. data.length is read before the try, so a null array throws NullPointerException
     * to the caller.
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        InputStream is =  null;
        OutputStream os =  null;
        HttpURLConnection conn = null;
        byte[] buf;
        String toReturn = null;
        Logger2.debug(LOG_TAG,HexDecryptUtils.decrypt(new byte[]{}, 232) + url +  HexDecryptUtils.decrypt(new byte[]{}, 64) + data.length);
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod( Base64DecryptUtils.decrypt(new byte[]{}, 41));
            conn.setRequestProperty( HexDecryptUtils.decrypt(new byte[]{}, 252),  Base64DecryptUtils.decrypt(new byte[]{}, 13));

            // Element 1 of the config values array is sent as a header and also logged below.
            String packageName = ConfigManager.getInstance().getConfigValues()[1];
            conn.setRequestProperty( Base64DecryptUtils.decrypt(new byte[]{}, 76), packageName);
            // The current time in milliseconds is stamped on each request.
            conn.setRequestProperty( HexDecryptUtils.decrypt(new byte[]{}, 55), Long.toString(System.currentTimeMillis()));
            String networkName = NetworkUtils.getNetType(AppContext.getContext()).toString();
            conn.setRequestProperty( Base64DecryptUtils.decrypt(new byte[]{}, 223), networkName);
            conn.setRequestProperty( Base64DecryptUtils.decrypt(new byte[]{}, 249), AppContext.getUserAgent());
            conn.setRequestProperty( Base64DecryptUtils.decrypt(new byte[]{}, 95),  HexDecryptUtils.decrypt(new byte[]{}, 15));
            Logger2.debug(LOG_TAG,  Base64DecryptUtils.decrypt(new byte[]{}, 183) + packageName);
            // The body is opened only after all headers are set, because HttpURLConnection rejects
            // setRequestProperty once it is connected.
            os = conn.getOutputStream();
            os.write(data, 0, data.length);
            os.flush();

            // getInputStream throws for status 400 and above, so error responses land in the catch
            // and give null, even though the code was already read.
            int responseCode = conn.getResponseCode();
            is = conn.getInputStream();
            buf = HexEncoder.readAll(is);
            Logger2.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 50), url, responseCode));
            toReturn = new String(buf,  Base64DecryptUtils.decrypt(new byte[]{}, 62));
        } catch (IOException e) {
            Logger2.error(LOG_TAG, String.format( HexDecryptUtils.decrypt(new byte[]{}, 123),
                    url, e.getMessage()));
            // The finally block still runs after this return, so the streams and the connection
            // are closed on failure as well.
            return null;
        } finally {
            HexEncoder.closeQuietly(is);
            HexEncoder.closeQuietly(os);
            HexEncoder.closeQuietly(conn);
        }
        return toReturn;
    }

    /**
     * Defaults to a signed query.
     */
    public static String post(String url, Map<String, String> parameters) throws IOException {
        return post(url, parameters, true);
    }

    public static String post(String url, Map<String, String> parameters, boolean isSigned) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 5), url, parameters, isSigned);
    }

    /**
     * Returns true for an empty URL, for a final status outside 3xx and 5xx, when the hop limit is
     * used up, or for a ProtocolException whose message matches. It returns false for a 5xx status
     * and for any other exception.
     */
    public static boolean checkRedirect(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG,  Base64DecryptUtils.decrypt(new byte[]{}, 26));
            return true;
        }

        int redirectNum = 0;
        HttpURLConnection conn = null;
        String temp = url;
        int respCode = 0;
        try {
            while (redirectNum < MAX_REDIRECTS) {
                // respCode starts at 0, so the first pass connects to the original URL. Later
                // passes read the target header from the previous connection before conn is
                // replaced.
                if (respCode / 100 == 3) {
                    redirectNum++;
                    // If the header is missing, temp becomes null and new URL throws
                    // MalformedURLException, which the generic catch turns into false.
                    temp =  conn.getHeaderField( HexDecryptUtils.decrypt(new byte[]{}, 227));
                    Logger2.debug(LOG_TAG , HexDecryptUtils.decrypt(new byte[]{}, 109) + temp);
                }
                URL u = new URL(temp);
                conn = (HttpURLConnection) u.openConnection();
                // Automatic following is off, so each 3xx comes back to this loop and is counted.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod( Base64DecryptUtils.decrypt(new byte[]{}, 26));
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(READ_TIMEOUT_MS);
                respCode = conn.getResponseCode();
                Logger2.debug(LOG_TAG,  Base64DecryptUtils.decrypt(new byte[]{}, 32) + temp + HexDecryptUtils.decrypt(new byte[]{}, 54) + respCode);
                // Example: 404 / 100 = 4 returns true, 503 / 100 = 5 goes on to return false, and
                // 302 / 100 = 3 loops to follow the target.
                if (!(respCode / 100 == 5 || respCode / 100 == 3)) {
                    return true;
                }
                // a server error ends the check, a redirect is followed on the next pass
                if (respCode / 100 == 5) {
                    return false;
                }
            }
            // Reached only when the last allowed hop still answered 3xx. The result is still true.
            Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 157));
            return true;
        } catch (ProtocolException e) {
            // A ProtocolException whose message lacks the text falls through to the final return
            // false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains( Base64DecryptUtils.decrypt(new byte[]{}, 157))) {
                Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 68));
                return true;
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 17) + e.getMessage());
        } finally {
            try {
                // Only the connection opened last is closed here.
                HexEncoder.closeQuietly(conn);
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static String get(String url) throws IOException {
        // With null parameters, request uses the URL unchanged and writes no body.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> parameters) throws IOException {
        // Defaults to a signed query.
        return get(url, parameters, true);
    }

    public static String get(String url, Map<String, String> parameters, boolean isSigned) throws IOException {
        return request( Base64DecryptUtils.decrypt(new byte[]{}, 115), url, parameters, isSigned);
    }

    /**
     * Returns the response body, or null for any exception. The type is compared with separate
     * decrypted constants: one decides whether the query is added to the URL, one picks a request
     * method, and one, with a non-null query, writes the query as the body. If no method is set,
     * HttpURLConnection keeps its default method.
     */
    private static String request(String type, String url, Map<String, String> parameters, boolean isSigned) {
        OutputStream os = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        byte[] buf;
        int responseCode;
        String toReturn = null;
        try {
            String query = null;
            // An empty map still yields a non-null query: either "" or only the signature pair.
            // The separator is then still added to the URL.
            if (parameters != null) {
                query = buildQuery(parameters, isSigned);
            }
            String u2 = url;
            if (query != null &&  Base64DecryptUtils.decrypt(new byte[]{}, 216).equals(type)) {
                u2 = url +  HexDecryptUtils.decrypt(new byte[]{}, 253) + query;
            }
            URL u = new URL(u2);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);

            if ( Base64DecryptUtils.decrypt(new byte[]{}, 161).equals(type)) {
                conn.setRequestMethod( Base64DecryptUtils.decrypt(new byte[]{}, 148));
            } else if ( HexDecryptUtils.decrypt(new byte[]{}, 181).equals(type) && query != null) {
                conn.setRequestMethod( Base64DecryptUtils.decrypt(new byte[]{}, 26));
                conn.setRequestProperty( Base64DecryptUtils.decrypt(new byte[]{}, 12),  HexDecryptUtils.decrypt(new byte[]{}, 146));
                conn.setDoOutput(true);
                // A charset name that is not supported throws UnsupportedEncodingException, which
                // the catch below turns into null.
                byte[] queryBytes = query.getBytes( HexDecryptUtils.decrypt(new byte[]{}, 101));
                os = conn.getOutputStream();
                os.write(queryBytes, 0, queryBytes.length);
                os.flush();
            }

            // As in postBytes, a status of 400 or above makes getInputStream throw, and the method
            // returns null.
            responseCode = conn.getResponseCode();
            is = conn.getInputStream();
            buf = HexEncoder.readAll(is);
            Logger2.debug(LOG_TAG, String.format( HexDecryptUtils.decrypt(new byte[]{}, 86),
                    url, responseCode));
            toReturn = new String(buf,  Base64DecryptUtils.decrypt(new byte[]{}, 67));
        } catch (Exception e) {
            Logger2.error(LOG_TAG,  Base64DecryptUtils.decrypt(new byte[]{}, 0), e);
            return null;
        } finally {
            HexEncoder.closeQuietly(is);
            HexEncoder.closeQuietly(os);
            HexEncoder.closeQuietly(conn);
        }

        return toReturn;
    }

    /**
     * Pairs follow the map's iteration order, not sorted order; only sign sorts the keys. Example:
     * a→1, ""→x, b→null gives two pairs: a with 1, and b with the decrypted default value. The
     * empty key adds nothing.
     */
    private static String buildQuery(Map<String, String> params, boolean isSigned) {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // The separator goes only before the second and later pairs, so the query never
                // starts with one.
                if (builder.length() > 0) {
                    builder.append( Base64DecryptUtils.decrypt(new byte[]{}, 242));
                }
                builder.append(URLEncoder.encode(key,  Base64DecryptUtils.decrypt(new byte[]{}, 15)));
                builder.append( Base64DecryptUtils.decrypt(new byte[]{}, 252));
                builder.append(URLEncoder.encode(value == null?  Base64DecryptUtils.decrypt(new byte[]{}, 218):value,  Base64DecryptUtils.decrypt(new byte[]{}, 189)));
            }
            if (isSigned) {
                // The signature covers the raw, unencoded map, not the encoded query built above.
                String signInfo = sign(params);
                if (builder.length() > 0) {
                    builder.append( Base64DecryptUtils.decrypt(new byte[]{}, 170));
                }
                builder.append(URLEncoder.encode( Base64DecryptUtils.decrypt(new byte[]{}, 238),  HexDecryptUtils.decrypt(new byte[]{}, 184)));
                builder.append( Base64DecryptUtils.decrypt(new byte[]{}, 242));
                builder.append(URLEncoder.encode(signInfo,  Base64DecryptUtils.decrypt(new byte[]{}, 78)));
            }
        } catch (UnsupportedEncodingException e) {
            // After this catch, the part of the query built so far is still returned.
            Logger2.error(LOG_TAG,  HexDecryptUtils.decrypt(new byte[]{}, 213));
        }
        return builder.toString();
    }

    /**
     * Builds a digest that does not depend on map order: keys are sorted in natural String order,
     * and each non-empty key is followed by its value. Example: {b=2, a=1} concatenates "a1b2" and
     * then the fixed suffix. A null value adds the text "null". With null params, only the suffix
     * is hashed.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());

            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                builder.append(key);
                builder.append(params.get(key));
            }
        }
        // The decrypted suffix is appended after all pairs, so the hashed text differs from the
        // bare concatenation of the parameters.
        builder.append( HexDecryptUtils.decrypt(new byte[]{}, 243));
        return DigestUtil.digestHex(builder.toString());
    }
}
