/*
 * Sends GET and POST requests, plus multipart file uploads, through Apache HttpClient and returns
 * an HttpResponseReader for responses with status 200. Relative URIs are resolved against
 * AppContext.baseUrl. Each request gets timeouts, a "sign" header built from device and app fields
 * and RSA-encrypted, and a Cookie header from the cookies map. GET and form POST go through
 * executeRequest on a pooled client that decompresses gzip responses and retries dropped
 * connections. The two upload methods build their own plain client. Any exception or non-200
 * status becomes an HttpRequestException.
 */
package com.fentetix.coffee.http;

import android.content.Context;

import com.fentetix.coffee.exception.HttpRequestException;
import com.fentetix.coffee.exception.IllegalUrlException;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.RsaUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.AppLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * 直接访问具体接口的帮助类
 *
 */
public class HttpHelper {
    /**
     * This is built once in initClient by the constructor and shared by GET and form-POST calls.
     * It has a thread-safe pool of up to 10 connections.
     */
    private DefaultHttpClient httpClient = null;
    private Context context = null;
    /**
     * The map is null until setCookies is called, and it is stored by reference rather than
     * copied.
     */
    private HashMap<String, String> cookies;

    /**
     * This runs at execute time, after applyDefaultHeaders. Because that method already adds
     * "gzip, deflate", this interceptor only adds gzip to requests that skipped it.
     */
    private static HttpRequestInterceptor requestInterceptor = new

            HttpRequestInterceptor() {

                @Override
                public void process(final HttpRequest request, final HttpContext context) {

                    if (!request.containsHeader("Accept-Encoding")) {
                        request.addHeader("Accept-Encoding", "gzip");
                    }
                }
            };
    /**
     * A response whose entity has a gzip content encoding gets its entity replaced with a
     * GzipResponseEntity, so HttpResponseReader reads plain bytes.
     */
    private static HttpResponseInterceptor responseInterceptor = new

            HttpResponseInterceptor() {
                @Override
                public void process(final HttpResponse response, final HttpContext context) {
                    final HttpEntity entity = response.getEntity();
                    if (entity == null) {
                        return;
                    }
                    final Header encoding = entity.getContentEncoding();
                    if (encoding != null) {
                        // The method returns after the first gzip element, so the entity is
                        // wrapped at most once.
                        for (HeaderElement element : encoding.getElements()) {
                            if (element.getName().equalsIgnoreCase("gzip")) {
                                response.setEntity(new

                                        GzipResponseEntity(response.getEntity()));
                                return;
                            }
                        }
                    }
                }
            };
    /**
     * One handler instance is shared by all HttpHelper objects and is set on the client before
     * each request.
     */
    private static HttpRequestRetryHandler retryHandler = new NoResponseRetryHandler();

    /**
     * The context is taken from the AppContext static, so AppContext must be set up before any
     * HttpHelper is created.
     */
    public HttpHelper() {
        this.context = AppContext.appContext;
        initClient();
    }
    /**
     * 发送请求,响应码不是200时抛出异常
     */
    private HttpResponseReader executeRequest(String currentURI, ArrayList<BasicNameValuePair> params,
                                              String httpMethod) {
        AppLog.debug("HttpClient", "sending " + httpMethod + " request to [" + currentURI + "]...");
        // The URI is resolved first, so a malformed URL throws IllegalUrlException before any
        // request is built.
        URI uri = buildUri(currentURI);
        HttpUriRequest httpRequest = createRequest(httpMethod, uri, params);
        // Headers and the sign header are added before execute, because the request interceptor
        // checks what is already present.
        applyDefaultHeaders(httpRequest);
        // 添加请求头
        addSignHeader(httpRequest);
        HttpResponse response = null;
        HttpResponseReader reader;
        try {
            // Any failure during execute or while building the reader is logged and rethrown as
            // HttpRequestException with the original cause.
            response = httpClient.execute(httpRequest);
            reader = new HttpResponseReader(response);
        } catch (Exception ex) {
            AppLog.error("HttpClient", ex.getMessage(), ex);
            throw new HttpRequestException(ex.getMessage(), ex);
        }
        // Only 200 counts as success. Other 2xx codes such as 204, redirects left unfollowed, and
        // errors all throw.
        if (response == null || response.getStatusLine().getStatusCode() != 200) {
            AppLog.error("HttpClient",
                    "http response from [" + currentURI + "] is null..." + (response != null
                    && response.getStatusLine() != null
                    ? "[statusCode=" + response.getStatusLine().getStatusCode() + "]" : ""), null);
            throw new HttpRequestException("getting HttpResponse error: " + currentURI);
        }
        return reader;

    }

    /**
     * The sign is made by RSA-encrypting the sign source with the embedded public key, then
     * URL-encoding it as UTF-8. If encoding fails, the unencoded ciphertext is sent. Any other
     * failure is printed and swallowed, so the request goes out without a "sign" header.
     */
    public void addSignHeader(HttpUriRequest httpRequest) {
        try {
            String oldSrc = buildSignSource();
            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbCp8TC/5myo4I3DC/CR8hOFE6\n" +
                    "uhyrXqjizoB2+RYxLQbE2J1jMJCLHNp+pk3ly+k/Nc5dFmi5Ha3dq782nt4aINQ7\n" +
                    "j58tQ39P5iZTlLLjO7n9JTko+iHBSWToIjn8oq1+QdmJWpnEctZfvJ3Ec0CAl3cD\n" +
                    "IeBIVbOsdX6ch84zZQIDAQAB";
            String encSign = RsaUtils.encryptRsa(oldSrc, publicKey);
            try {
                encSign = URLEncoder.encode(encSign, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            httpRequest.addHeader("sign", encSign);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This is the same sign logic as addSignHeader, used by the upload methods on their HttpPost.
     */
    private void addSignHeaderToPost(HttpPost httpPost) {
        try {
            String oldSrc = buildSignSource();
            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbCp8TC/5myo4I3DC/CR8hOFE6\n" +
                    "uhyrXqjizoB2+RYxLQbE2J1jMJCLHNp+pk3ly+k/Nc5dFmi5Ha3dq782nt4aINQ7\n" +
                    "j58tQ39P5iZTlLLjO7n9JTko+iHBSWToIjn8oq1+QdmJWpnEctZfvJ3Ec0CAl3cD\n" +
                    "IeBIVbOsdX6ch84zZQIDAQAB";
            String encSign = RsaUtils.encryptRsa(oldSrc, publicKey);
            try {
                encSign = URLEncoder.encode(encSign, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            httpPost.addHeader("sign", encSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timestamp is in whole seconds. For imei "123", channel "abc", versionCode 5 and second
     * 1000, this gives "123_0_abc_5_1000".
     */
    private String buildSignSource() {
        // 秒为单位
        long timeStamp = (new Date()).getTime() / 1000;
        StringBuffer sb = new StringBuffer();
        sb.append(AppContext.imei);
        sb.append("_0_");
        sb.append(AppContext.appChannel);
        sb.append("_");
        sb.append((AppContext.versionCode));
        sb.append("_");
        sb.append(timeStamp);
        return sb.toString();

    }

    /**
     * Names and values are URL-encoded as UTF-8 and joined with "&". For [a=1, b="x y"] this gives
     * "a=1&b=x+y". A null list gives "" and an empty list also gives "".
     */
    private String buildQueryString(ArrayList<BasicNameValuePair> params) {
        if (null == params) {
            return "";
        }

        StringBuilder urlPart = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            if (i != 0) {
                urlPart.append("&");
            }
            try {
                urlPart.append(URLEncoder.encode(params.get(i).getName(), HTTP.UTF_8)).append("=")
                        .append(URLEncoder.encode(params.get(i).getValue(), HTTP.UTF_8));
            } catch (UnsupportedEncodingException e) {
                throw new HttpRequestException(e.getMessage(), e);
            }
        }
        return urlPart.toString();
    }
    private URI buildUri(String currentURI) throws IllegalUrlException {
        URI uri = null;
        try {
            if (!currentURI.startsWith("http://")) {
                currentURI = AppContext.baseUrl + currentURI;
            }
            uri = new URI(currentURI);
        } catch (URISyntaxException e) {
            AppLog.error("HttpClient", "URL格式不正确: " + currentURI, e);
            throw new IllegalUrlException("URL格式不正确: " + currentURI);
        }
        return uri;
    }
    /**
     * "POST" in any letter case gives a form POST. Every other method string gives a GET, which
     * ignores params, so GET parameters must already be in the URI.
     */
    private HttpUriRequest createRequest(String httpMethod, URI uri, ArrayList<BasicNameValuePair> params) {
        // 根据不同的method差生不同的对象
        if ("POST".equalsIgnoreCase(httpMethod)) {
            HttpPost post = new HttpPost(uri);
            // Turning off Expect: 100-continue sends the body at once instead of waiting for an
            // interim response.
            post.getParams().setBooleanParameter("http.protocol.expect-continue", false);
            // 设置请求实体
            try {
                // 设置参数实体
                UrlEncodedFormEntity entity = null;
                if (null != params) {
                    // A null params list leaves the POST with no body. Otherwise the pairs are
                    // sent as application/x-www-form-urlencoded in UTF-8.
                    entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                }
                post.setEntity(entity);
            } catch (Exception e) {
                throw new HttpRequestException(e.getMessage());
            }
            return post;
        } else {
            return new HttpGet(uri);
        }
    }

    /**
     * The timeouts are 15 000 ms each and are set on the request's own params, so they apply to
     * this request only.
     */
    private void applyDefaultHeaders(HttpUriRequest httpRequest) {
        // 设置超时时间
        HttpConnectionParams.setConnectionTimeout(httpRequest.getParams(), 15000); // 连接超时
        HttpConnectionParams.setSoTimeout(httpRequest.getParams(), 15000); // 读取超时
        // 尝试连接的次数
        httpClient.setHttpRequestRetryHandler(retryHandler);
        // These headers are added rather than set, so calling this twice on one request would
        // duplicate them.
        httpRequest.addHeader("Accept-Encoding", "gzip, deflate");
        httpRequest.addHeader("Accept-Charset", "UTF-8,*;q=0.5");
        httpRequest.addHeader("Cache-Control", "no-cache");
        // Add cookies to the request
        applyCookies(httpRequest);
    }

    /**
     * Each entry becomes "key=value;". For {a=1, b=2} the header is "a=1;b=2;", in HashMap
     * iteration order. A null or empty map removes any Cookie header already on the request.
     */
    private void applyCookies(HttpUriRequest httpRequest) {
        // Add cookies to the request
        if (null != cookies && !cookies.isEmpty()) {
            StringBuilder cookieString = new StringBuilder();
            for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                cookieString.append(cookie.getKey()).append("=").append(cookie.getValue())
                        .append(";");
            }
            if (!StringUtils.isEmpty(cookieString.toString())) {
                httpRequest.addHeader("Cookie", cookieString.toString());
            }
        } else {
            // 清除所有的cookies
            httpRequest.removeHeaders("Cookie");
        }
    }

    /**
     * The registry maps http to port 80 and https to 443 with the default socket factories. The
     * thread-safe manager lets one client serve concurrent requests.
     */
    private void initClient() {
        final BasicHttpParams httpParams = new BasicHttpParams();

        ConnManagerParams.setMaxTotalConnections(httpParams, 10);

        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        httpClient = new DefaultHttpClient(cm, httpParams);

        // Index 0 puts the gzip request interceptor ahead of the client's built-in request
        // interceptors.
        httpClient.addRequestInterceptor(requestInterceptor, 0);
        httpClient.addResponseInterceptor(responseInterceptor);
    }
    /**
     * post方式上传图片
     */
    public HttpResponseReader uploadPhoto(String currentURI, File photo, ArrayList<BasicNameValuePair> params) {
        AppLog.debug("HttpClient", "uploading photo to [" + currentURI + "]...");
        // This is a fresh default client rather than the shared one, so the 15-second timeouts,
        // the retry handler and the gzip interceptors from initClient do not apply to uploads.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(buildUri(currentURI));
        httpPost.addHeader("Accept-Charset", "UTF-8");
        httpPost.addHeader("Cache-Control", "no-cache");
        try {
            // This form entity is replaced by the multipart entity below. Only the multipart body
            // is sent.
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            addSignHeaderToPost(httpPost);
            MultipartEntity multipartEntity = new

                    MultipartEntity();
            // The file goes into a part named "photo" only if it exists. Otherwise the upload
            // carries only the string parts.
            if (photo != null && photo.exists()) {
                FileBody fileBody = new FileBody(photo);
                multipartEntity.addPart("photo", fileBody);
            }
            // Each parameter becomes its own UTF-8 text part, named after the pair's name.
            if (params != null && !params.isEmpty()) {
                for (BasicNameValuePair param : params) {
                    StringBody strBody = new

                            StringBody(param.getValue(), Charset.forName("UTF-8"));
                    multipartEntity.addPart(param.getName(), strBody);
                }
            }
            httpPost.setEntity(multipartEntity);
            // Add cookies to the request
            applyCookies(httpPost);

            HttpResponse response = null;
            HttpResponseReader reader;
            try {
                response = httpClient.execute(httpPost);
                reader = new HttpResponseReader(response);

            } catch (Exception ex) {
                AppLog.error("HttpClient", ex.getMessage(), ex);
                throw new HttpRequestException(ex.getMessage(), ex);
            }
            // The success rule is the same as in executeRequest: anything but status 200 throws
            // HttpRequestException.
            if (response == null || response.getStatusLine().getStatusCode() != 200) {
                AppLog.error("HttpClient",
                        "http response from [" + currentURI + "] is null..." + (response != null
                        && response.getStatusLine() != null
                        ? "[statusCode=" + response.getStatusLine().getStatusCode() + "]" : ""), null);
                throw new HttpRequestException("getting HttpResponse error: " + currentURI);
            }
            return reader;
        } catch (UnsupportedEncodingException e1) {
            throw new

                    HttpRequestException(e1.getMessage(), e1);
        }
    }

    /**
     * This works like uploadPhoto, with the same fresh client, sign header and cookies, but the
     * file goes into a part named "voice".
     */
    public HttpResponseReader uploadVoice(String currentURI, File voice, ArrayList<BasicNameValuePair> params) {
        AppLog.debug("HttpClient", "uploading photo to [" + currentURI + "]...");
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(buildUri(currentURI));
        httpPost.addHeader("Accept-Charset", "UTF-8");
        httpPost.addHeader("Cache-Control", "no-cache");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            addSignHeaderToPost(httpPost);
            MultipartEntity multipartEntity = new

                    MultipartEntity();
            if (voice != null && voice.exists()) {
                FileBody fileBody = new FileBody(voice);
                multipartEntity.addPart("voice", fileBody);
            }
            if (params != null && !params.isEmpty()) {
                for (BasicNameValuePair param : params) {
                    StringBody strBody = new

                            StringBody(param.getValue(), Charset.forName("UTF-8"));
                    multipartEntity.addPart(param.getName(), strBody);
                }
            }
            httpPost.setEntity(multipartEntity);
            // Add cookies to the request
            applyCookies(httpPost);

            HttpResponse response = null;
            HttpResponseReader reader;
            try {
                response = httpClient.execute(httpPost);
                reader = new HttpResponseReader(response);

            } catch (Exception ex) {
                AppLog.error("HttpClient", ex.getMessage(), ex);
                throw new HttpRequestException(ex.getMessage(), ex);
            }
            if (response == null || response.getStatusLine().getStatusCode() != 200) {
                AppLog.error("HttpClient",
                        "http response from [" + currentURI + "] is null..." + (response != null
                        && response.getStatusLine() != null
                        ? "[statusCode=" + response.getStatusLine().getStatusCode() + "]" : ""), null);
                throw new HttpRequestException("getting HttpResponse error: " + currentURI);
            }
            return reader;
        } catch (UnsupportedEncodingException e1) {
            throw new

                    HttpRequestException(e1.getMessage(), e1);
        }
    }

    /**
     * get方式访问
     */
    public HttpResponseReader httpGet(String currentURI, ArrayList<BasicNameValuePair> params) {
        // Adds channelId and versionName to the caller's list itself, so reusing a list repeats
        // these pairs on later calls.
        if (null == params) {
            params = new ArrayList<BasicNameValuePair>();
        }
        params.add(new BasicNameValuePair("channelId", AppContext.imei));
        params.add(new BasicNameValuePair("versionName", AppContext.versionName));
        // "?" starts the query unless the URI already has one. For "/a" this gives
        // "/a?x=1&channelId=...", and for "/a?y=2" it gives "/a?y=2&x=1&...".
        String url = currentURI.indexOf("?") < 0 ? currentURI + "?" + buildQueryString(params) : currentURI + "&"
                + buildQueryString(params);

        return executeRequest(url, params, "GET");
    }
    /**
     * post方式访问
     */
    public HttpResponseReader postWithFile(String currentURI, ArrayList<BasicNameValuePair> params, File photo) {
        // Adds channelId to the caller's list, then sends every pair as a URL-encoded form POST
        // through executeRequest.
        if (null == params) {
            params = new ArrayList<BasicNameValuePair>();
        }
        params.add(new BasicNameValuePair("channelId", AppContext.imei));
        return executeRequest(currentURI, params, "POST");

    }
    /**
     * This clears the client's own cookie store, which is separate from the cookies map sent by
     * applyCookies.
     */
    public void clearCookieStore() {
        if (httpClient.getCookieStore() != null) {
            httpClient.getCookieStore().clear();
        }
    }
    /**
     * Later changes the caller makes to this map show up in the Cookie header of later requests.
     */
    public void setCookies(HashMap<String, String> cookies) {
        this.cookies = cookies;
    }
    public HttpResponseReader post(String currentURI, ArrayList<BasicNameValuePair> params) {
        return postWithFile(currentURI, params, null);
    }

    public HashMap<String, String> getCookies() {
        return cookies;
    }
    /**
     * Emptying the map in place makes applyCookies strip the Cookie header from later requests.
     */
    public void clearCookies() {
        if (cookies != null) {
            cookies.clear();
        }
    }

    /**
     * Builds a new map on each call. Keys differ from the field names: deviceId comes from
     * appChannel, and realDeviceId from deviceModel.
     */
    public HashMap<String, String> getCommonParams() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("channelId", AppContext.imei);
        param.put("version", AppContext.versionCode + "");
        param.put("versionName", AppContext.versionName);
        param.put("deviceId", AppContext.appChannel);
        param.put("platform", "0");
        param.put("model", android.os.Build.MODEL);
        param.put("realDeviceId", AppContext.deviceModel);
        param.put("resolution", AppContext.screenResolution);
        return param;
    }
}
