/*
 * Executes HTTP GET requests through an Apache DefaultHttpClient and turns a successful body into
 * a ResponseData by handing the whole text to a PageParser. createGet builds the request with
 * URL-encoded query pairs, a gzip Accept-Encoding header and a 10-second read timeout. execute
 * passes it to doHttpRequest, which runs it, may record a first-day success flag in preferences,
 * reads a 200 body and parses it. Non-200 statuses, I/O and parse exceptions and OutOfMemoryError
 * all end in a null result rather than a thrown exception.
 */
package com.jalmelio.launcher.manager.net.http;

import android.content.Context;

import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.parser.PageParser;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;

public final class DefaultHttpRequester implements HttpRequester {
    private final DefaultHttpClient          httpClient;

    private Context context;
    /**
     * Only the value 1 enables the first-day success flags in doHttpRequest.
     */
    private int saveEnabled;
    /**
     * Mode codes matched in doHttpRequest: modeSaveCache sets the first-day new success flag,
     * modeSaveFile the hot one, and modeNormal or any other value sets neither.
     */
    private final int modeNormal = 0x2001;
    private final int modeSaveFile = 0x2002;
    private final int modeSaveCache = 0x2003;

    private int mode;

    public DefaultHttpRequester(Context context, DefaultHttpClient httpClient, int mode, int saveEnabled) {
        this.context = context;
        this.httpClient = httpClient;
        this.saveEnabled = saveEnabled;

        this.mode = mode;
    }

    /**
     * Leaves context null and saveEnabled and mode 0, so no flag is written and parsers receive a
     * null context.
     */
    public DefaultHttpRequester(DefaultHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Wraps the stream in GZIPInputStream when the Content-Encoding value contains gzip. On
     * IllegalStateException or IOException it returns whatever was assigned before the failure:
     * null, or the raw stream if reading the gzip header failed.
     */
    private static InputStream getContentStream(final HttpEntity entity) {
        InputStream result = null;
        try {
            result = entity.getContent();
            if (result == null) {
                return null;
            }
            final Header encoding = entity.getContentEncoding();
            if (encoding != null) {
                final String contentEncoding = encoding.getValue();
                if (contentEncoding != null && contentEncoding.contains("gzip")) {
                    result = new GZIPInputStream(result);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static List filterValidPairs(final NameValuePair... nameValuePairs) {
        final List pairList = new ArrayList();
        for (int i = 0; i < nameValuePairs.length; i++) {
            final NameValuePair pair = nameValuePairs[i];
            if (pair.getValue() != null) {
                pairList.add(pair);
            }
        }
        return pairList;
    }

    private HttpResponse executeRequest(final HttpRequestBase request) throws IOException {
        Logger.debug("urlContent", "------- executing HttpRequest for: " + request.getURI().toString());
        try {
            httpClient.getConnectionManager().closeExpiredConnections();
            final HttpResponse response = httpClient.execute(request);
            return response;
        } catch (final IOException e) {
            // Aborting frees the request's connection before the IOException reaches
            // doHttpRequest.
            request.abort();
            throw e;
        }
    }

    /**
     * Only http on port 80 is registered, so requests for other schemes fail and doHttpRequest
     * returns null. Connect and read timeouts are 10000 ms, stale checking is off, and redirects
     * are not followed, so 301 and 302 reach doHttpRequest as status codes.
     */
    public static final DefaultHttpClient createHttpClient() {
        final SchemeRegistry supportedSchemes = new SchemeRegistry();

        final PlainSocketFactory sf = PlainSocketFactory.getSocketFactory();
        supportedSchemes.register(new Scheme("http", sf, 80));

        final BasicHttpParams http_params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(http_params, false);
        HttpConnectionParams.setConnectionTimeout(http_params, 10000);
        HttpConnectionParams.setSoTimeout(http_params, 10000);
        HttpConnectionParams.setSocketBufferSize(http_params, 8192);
        HttpClientParams.setRedirecting(http_params, false);

        final ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(http_params,
                supportedSchemes);
        return new DefaultHttpClient(ccm, http_params);
    }

    private ResponseData doHttpRequest(final HttpRequestBase request, final PageParser pageParser) {
        try {
            final HttpResponse response = executeRequest(request);
            Logger.debug("doHttpRequest", "executed HttpRequest for: " + request.getURI().toString());

            final int statusCode = response.getStatusLine().getStatusCode();

            // The flag needs saveEnabled 1, a true checkFirstUseWindow and status 200. It is
            // written before the body is read, so a later parse failure still leaves it set.
            if (saveEnabled == 1 && ThemeApplyUtil.checkFirstUseWindow(context) && statusCode == 200) {
                switch (mode) {
                    case modeSaveCache:
                        PreferenceUtils.setNewUserFirstDayNewSuccess(Boolean.valueOf(true), context);
                        break;
                    case modeSaveFile:
                        PreferenceUtils.setNewUserFirstDayHotSuccess(Boolean.valueOf(true), context);
                        break;
                }
            }

            switch (statusCode) {
                case 200:
                    final HttpEntity entity = response.getEntity();
                    try {
                        final InputStream instream = getContentStream(entity);
                        // A null stream from getContentStream makes this constructor throw, and
                        // the Exception catch below absorbs it.
                        final BufferedReader br = new BufferedReader(new InputStreamReader(instream));
                        try {
                            String line = null;
                            // Lines are joined without their terminators, so a body of a, newline,
                            // b reaches the parser as ab.
                            final StringBuffer buff = new StringBuffer();
                            line = br.readLine();
                            while (line != null) {
                                buff.append(line);
                                line = br.readLine();
                            }
                            return pageParser.parse(buff.toString(), context);
                        } finally {
                            // The stream is closed after reading and parsing, whether they return or
                            // throw.
                            instream.close();
                        }
                    } catch (final IllegalStateException ex) {

                    } catch (Exception e) {

                    } catch (OutOfMemoryError e) {

                    }

                // A 200 whose reading or parsing threw falls through to here: its entity is
                // consumed and the method ends with null, as redirects and 404 do.
                case 301:
                case 302:
                    response.getEntity().consumeContent();
                    break;
                case 404:
                    response.getEntity().consumeContent();
                    Logger.debug("urlContent", "------- HTTP Code: 404");
                    break;
                case 500:
                    response.getEntity().consumeContent();
                    Logger.debug("urlContent", "------- HTTP Code: 500");
                    return null;
                case 401:
                    response.getEntity().consumeContent();
                    Logger.debug("urlContent", "------- HTTP Code: 401");
                    return null;
                case 400:
                    response.getEntity().consumeContent();
                    Logger.debug("urlContent", "-------- HTTP Code: 400");
                    return null;
                default:
                    Logger.debug("urlContent", "------- Default case for status code reached: "
                            + response.getStatusLine().toString());
                    response.getEntity().consumeContent();
                    return null;
            }

        } catch (final ConnectTimeoutException e) {

        } catch (final HttpHostConnectException e) {

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Also catches an OutOfMemoryError raised outside the body read, such as during execute,
     * returning null then too.
     */
    @Override
    public ResponseData execute(final HttpRequestBase request, final PageParser pageParser) {

        ResponseData responseData = null;
        try {
            responseData = doHttpRequest(request, pageParser);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return responseData;
    }

    @Override
    public HttpGet createGet(String url, final NameValuePair... nameValuePairs) {
        Logger.debug("urlContent", "------- creating HttpGet for: " + url);
        HttpGet httpGet = null;

        try {
            final List filtered = filterValidPairs(nameValuePairs);
            final String query = URLEncodedUtils.format(filtered, "UTF-8");
            httpGet = new HttpGet(query.length() == 0 ? url
                    : url + (url.indexOf('?') < 0 ? "?" : "&") + query);
            httpGet.addHeader("Accept-Encoding", "gzip");
            httpGet.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT,
                    10000);

            Logger.debug("urlContent", "------- Created: " + httpGet.getURI());
        } catch (final Exception ex) {
            httpGet = null;
        }
        return httpGet;

    }

}
