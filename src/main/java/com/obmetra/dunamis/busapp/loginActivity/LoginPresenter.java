package com.obmetra.dunamis.busapp.loginActivity;

import android.content.Context;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.obmetra.dunamis.busapp.common.SharedPref;

import helper.AppConfig;
import helper.AppController;
import helper.CustomRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the logo and login requests and reports each outcome to the LoginView it was built with.
 * A reply whose status is not "success" answers failed with the server's "msg"; no answer, or
 * a reply missing a key, answers failed("").
 */
public class LoginPresenter {
    private final LoginView loginView;
    private final SharedPref sharedPref;

    public LoginPresenter(Context c) {
        sharedPref = new SharedPref(c);
        // The Context must implement LoginView, or construction throws ClassCastException.
        loginView = (LoginView) c;
    }

    public void logoReq() {
        send(AppConfig.LOGO_URL, new JSONObject(), response -> loginView.logoImgRes(response.getString("logo")));
    }

    /**
     * The same request as HomePresenter.getTripsReq, with the typed username and password; a
     * success stores the card settings as HomePresenter does. The bus is stored by the home
     * screen's trip request, so that a login that stops at the update keeps no bus and shows the
     * login screen again on the next start.
     */
    public void loginReq(String username, String password) {
        try {
            JSONObject postdata = new JSONObject();
            postdata.put("user_name", username);
            postdata.put("passwod", password);
            // The 24-hour hour without a leading zero, as HomePresenter sends it.
            postdata.put("current_hour", String.valueOf(Integer.parseInt(new SimpleDateFormat("HH").format(new Date()))));

            send(AppConfig.LOGIN_URL, postdata, response -> {
                JSONObject versionDetails = response.getJSONObject("version_details").getJSONObject("vertion_details");
                sharedPref.setCardScanType(response.getString("card_scan_type"));
                if (response.has("set_pcr_validy")) {
                    sharedPref.setPcrValidity(response.getString("set_pcr_validy"));
                }
                sharedPref.setForgotCard(response.getString("set_forgot_card"));
                sharedPref.setMasterCardId(response.getString("master_card_id"));

                loginView.loginRes(versionDetails.getString("android_link"),
                        versionDetails.getString("android_min_version"),
                        response.getString("set_playstore_update"));
            });
        } catch (Exception e) {
            loginView.failed("");
        }
    }

    private interface Success {
        void onSuccess(JSONObject response) throws JSONException;
    }

    /**
     * Posts data in the form field "data" to the base URL + endpoint on the app's queue.
     */
    private void send(String endpoint, JSONObject data, Success success) {
        Map<String, String> volleyParams = new HashMap<>();
        volleyParams.put("data", data.toString());

        CustomRequest customRequest = new CustomRequest(Request.Method.POST, sharedPref.getBaseUrl() + endpoint, volleyParams, response -> {
            try {
                if (response.getString("status").equals("success")) {
                    success.onSuccess(response);
                } else {
                    loginView.failed(response.getString("msg"));
                }
            } catch (Exception e) {
                loginView.failed("");
            }
        }, error -> loginView.failed("")) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP));
                return headers;
            }
        };
        // 1400 ms first timeout and one retry, as HomePresenter.getTripsReq.
        customRequest.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT, 1, 1.0f));
        customRequest.setShouldCache(false);
        AppController.getInstance().getRequestQueue().add(customRequest);
    }
}
