/*
 * On start, a non-empty stored base URL skips the list and hands over at once; otherwise it posts
 * to the fixed server-list address, builds one row per entry of the reply's server_list array, and
 * on any failure shows a snackbar whose action sends the request again. Tapping a row writes that
 * row's URLs into SharedPref before login opens, so the next launch takes the early branch. Both
 * ways out finish this activity, so it never stays under the login screen.
 */
package com.obmetra.dunamis.busapp.serverDisplay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.EndPoints;
import com.obmetra.dunamis.busapp.common.SharedPref;
import com.obmetra.dunamis.busapp.databinding.ListDialogBinding;
import com.obmetra.dunamis.busapp.databinding.ServerTextEachRowBinding;
import com.obmetra.dunamis.busapp.loginActivity.LoginActivity;

import helper.AppConfig;
import helper.AppController;
import helper.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher: lists the schools' servers from EndPoints.serverUrl, and a tap stores that
 * server's URLs and opens the login screen. With a server already stored it goes straight on.
 */
public class ServerDisplayActivity extends AppCompatActivity {

    /**
     * Set only on the path that shows the list; the early return in onCreate leaves it null, and
     * showRetry and the adapter need it.
     */
    private ListDialogBinding binding;
    private SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPref(this);

        //server already chosen
        if (!sharedPref.getBaseUrl().equals("")) {
            // The return skips inflating the layout, so nothing is drawn before login opens.
            gotoLogin();
            return;
        }

        binding = ListDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set before getServers, so the adapter set in the reply has a layout manager to lay its
        // rows out.
        binding.rvServerList.setLayoutManager(new LinearLayoutManager(this));
        getServers();
    }

    /**
     * Expects {"status":"success","server_list":[{"server_name","base_url","image_url","logo_url"}]}.
     */
    private void getServers() {
        Map<String, String> volleyParams = new HashMap<>();
        // The list call takes no parameters, so the form field "data" carries an empty JSON
        // object.
        volleyParams.put("data", "{}");

        // The address is fixed rather than built on a stored base URL, since no server has been
        // chosen yet.
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, EndPoints.serverUrl, volleyParams, response -> {
            try {
                if (response.getString("status").equals("success")) {
                    binding.rvServerList.setAdapter(new ServerAdapter(response.getJSONArray("server_list")));
                } else {
                    // optString falls back to the no-internet text when the reply has no "msg",
                    // rather than throwing a second time.
                    showRetry(response.optString("msg", getString(R.string.no_internet)));
                }
            } catch (Exception e) {
                // A reply without "status" or "server_list", or with "server_list" not an array,
                // ends here.
                showRetry(getString(R.string.no_internet));
            }
        }, error -> showRetry(getString(R.string.no_internet))) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP));
                return headers;
            }
        };
        // One retry; with a multiplier of 1.0 Volley doubles the timeout for that retry.
        customRequest.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT, 1, 1.0f));
        // Not cached, so a retry asks the server again instead of reusing an earlier reply.
        customRequest.setShouldCache(false);
        AppController.getInstance().getRequestQueue().add(customRequest);
    }

    private void showRetry(String message) {
        // Indefinite, so the bar stays until RETRY is tapped; each failed retry shows a new bar.
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", view -> getServers())
                .show();
    }

    private void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing here means back from the login screen leaves the app instead of returning to
        // this list.
        finish();
    }

    /**
     * One row per server; a tap keeps that server's base, image and logo URLs.
     */
    private class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder> {

        /**
         * The reply's array as given; rows read it by position.
         */
        private final JSONArray servers;

        ServerAdapter(JSONArray servers) {
            this.servers = servers;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ServerTextEachRowBinding b;

            ViewHolder(ServerTextEachRowBinding b) {
                super(b.getRoot());
                this.b = b;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ViewHolder(ServerTextEachRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            JSONObject server = servers.optJSONObject(position);
            // optString gives "" for a missing key, so a row without server_name shows blank.
            viewHolder.b.tvServerNames.setText(server.optString("server_name"));
            viewHolder.b.llServerList.setOnClickListener(view -> {
                // Stored before login opens, because LoginPresenter builds its request URLs from
                // the stored base URL.
                sharedPref.setBaseUrls(server.optString("base_url"),
                        server.optString("image_url"),
                        server.optString("logo_url"));
                gotoLogin();
            });
        }

        @Override
        public int getItemCount() {
            // An empty server_list gives an empty list with no message.
            return servers.length();
        }
    }
}
