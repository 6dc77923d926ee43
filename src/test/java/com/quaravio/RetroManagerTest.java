/*
 * Tests of the request manager against a MockWebServer, whose /webservice/ URL is set as the base
 * before each test. The listener made by recordInto appends one short line per callback, such as
 * response 122 200 or failure 123, and also keeps the parsed body and the calling thread. Each
 * test can then assert which callback ran, with which request code and HTTP status. The cases
 * cover a parsed game list, an empty 204 body, two calls in flight with separate listeners, the
 * default base URL and a refused connection.
 */
package com.quaravio;

import android.os.Looper;

import com.quaravio.network.RetroClient;
import com.quaravio.network.RetroManager;
import com.quaravio.reqmodels.GameList.GameListReq;
import com.quaravio.responsemodels.GameList.GameListResponse;
import com.quaravio.subcategory.BaseResponse;
import com.quaravio.utils.Constants;
import com.quaravio.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.quaravio.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RetroManagerTest {

    private final MockWebServer server = new MockWebServer();
    private final RetroManager retroManager = new RetroManager(RuntimeEnvironment.getApplication());
    private final StringBuilder heard = new StringBuilder();
    private BaseResponse response;
    private Thread callbackThread;

    /**
     * Field initializers run in order, so heard already exists when recordInto captures it.
     */
    private final RetroManager.OnAPIListener listener = recordInto(heard);

    private RetroManager.OnAPIListener recordInto(final StringBuilder log) {
        return new RetroManager.OnAPIListener() {
            @Override
            public void onFailure(int reqCode, String message) {
                log.append("failure ").append(reqCode);
            }

            @Override
            public void onResponse(int reqCode, BaseResponse body, int responseCode) {
                // response and callbackThread are fields shared by every listener made here, so
                // only the last onResponse is kept.
                response = body;
                callbackThread = Thread.currentThread();
                log.append("response ").append(reqCode).append(' ').append(responseCode);
            }

            @Override
            public void onResponseNull(int reqCode, int responseCode) {
                log.append("null ").append(reqCode).append(' ').append(responseCode);
            }

            @Override
            public void onForceLogout(String msg) {
                log.append("logout");
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("api.base.url", server.url("/webservice/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void parsedResponseReachesListenerOnMainThreadWithApiKey() throws Exception {
        // The stored API key is expected to be sent as the Authorization header.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setString(Constants.API_KEY, "key-42");
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"msg\":\"ok\",\"Game\":"
                + "[{\"Cat_ID\":2,\"Game_ID\":21,\"Game_Name\":\"Block Drop\",\"Type\":\"Vertical\",\"Game_Url\":\"u\"}]}"));
        GameListReq req = new GameListReq();
        req.setCatID(2);

        retroManager.fetchGame(listener, req);
        waitUntil(() -> heard.length() > 0);

        // 122 is the request code that fetchGame reports, and 200 is the HTTP status.
        assertEquals("response 122 200", heard.toString());
        // The callback must arrive on the main looper's thread, not on the thread that ran the
        // network call.
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
        GameListResponse.ResponseGame game = ((GameListResponse) response).getResponseGames().get(0);
        assertEquals("Block Drop", game.getGameName());
        assertEquals("u", game.getGameUrl());
        RecordedRequest sent = server.takeRequest();
        assertEquals("/webservice/fetchGame", sent.getPath());
        assertEquals("key-42", sent.getHeader("Authorization"));
        // The request body is expected to be the GameListReq as JSON, holding only its Cat_ID.
        assertEquals("{\"Cat_ID\":2}", sent.getBody().readUtf8());
    }

    @Test
    public void emptyBodyReachesOnResponseNull() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(204));
        retroManager.fetchCategory(listener);
        waitUntil(() -> heard.length() > 0);
        // A 204 carries no body, so onResponseNull is expected with fetchCategory's code 121 and
        // the status.
        assertEquals("null 121 204", heard.toString());
    }

    @Test
    public void eachCallAnswersItsOwnListener() throws Exception {
        StringBuilder otherHeard = new StringBuilder();
        server.enqueue(new MockResponse().setResponseCode(204));
        server.enqueue(new MockResponse().setResponseCode(204));
        retroManager.fetchCategory(listener);
        retroManager.fetchAllGame(recordInto(otherHeard));
        // Both calls are in flight at once, and each listener must hear only its own code: 121 for
        // categories and 123 for all games.
        waitUntil(() -> heard.length() > 0 && otherHeard.length() > 0);
        assertEquals("null 121 204", heard.toString());
        assertEquals("null 123 204", otherHeard.toString());
    }

    @Test
    public void defaultServiceIsReachedOverHttps() {
        // With the override property cleared, the built-in base URL must use https; the call is
        // only built, never executed.
        System.clearProperty("api.base.url");
        assertTrue(RetroClient.getApiService(new OkHttpClient()).fetchCategory().request().isHttps());
    }

    @Test
    public void callThatCannotConnectReachesOnFailure() throws Exception {
        // A port that was just closed has no listener, so the connection is refused and onFailure
        // gets fetchAllGame's code 123.
        AppHarness.pointAtClosedPort();
        retroManager.fetchAllGame(listener);
        waitUntil(() -> heard.length() > 0);
        assertEquals("failure 123", heard.toString());
    }
}
