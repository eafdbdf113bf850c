/*
 * Loads exchange rates from the BNM public API and lists them with the time and session of the
 * last update. onCreate binds the views and starts the single fetch. The GET request carries a
 * versioned Accept header, and its success listener parses the JSON into FX objects, sets a list
 * adapter and fills the status text. A parse failure and a network error both close the loading
 * dialog, turn the status red and reveal a button that opens the BNM rates web page instead.
 * onDestroy relies on the fetch from onCreate having set the dialog and the queue.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.calculator.ui.FxRateAdapter;
import alvivex.propertycalculatormalaysia.models.FX;

public class getFX extends MyCommonActivity implements View.OnClickListener {


    private ListView listView;
    private TextView statusText;
    List<FX> fxList;
    FxRateAdapter fxAdapter;
    private ProgressDialog progressDialog;
    Button redirectButton;
    private RequestQueue queue;

    /**
     * Each call builds a new request queue and a new progress dialog; onDestroy stops and closes
     * them.
     */
    private void fetchRates() {

        showLoading();

        queue = Volley.newRequestQueue(this);
        // The base address can be overridden through the bnm.api system property; without that
        // property the default host is used.
        String url =System.getProperty("bnm.api", "https://api.bnm.gov.my") + "/public/exchange-rate";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Closing the dialog before parsing keeps it from staying up if
                            // parsing throws; the catch closes it again.
                            progressDialog.dismiss();
                            // Clearing first means the list holds only this response's rates.
                            fxList.clear();

                            JSONArray fxArray = response.getJSONArray("data");

                            for (int i = 0; i < fxArray.length(); i++) {

                                JSONObject fxObject = fxArray.getJSONObject(i);

                                String currencyCode = fxObject.getString("currency_code");
                                // A missing currency_code, unit or rate object throws and sends
                                // the whole response to the catch, so the adapter is never set and
                                // no rows are shown.
                                Integer unit = fxObject.getInt("unit");

                                JSONObject rateObject = fxObject.getJSONObject("rate");

                                // A null date is kept as null, but any null rate drops the entry:
                                // a currency with buying and selling rates but a null middle_rate
                                // is left out of the list.
                                String date = rateObject.isNull("date") ? null : rateObject.getString("date");
                                Double buying_rate = rateObject.isNull("buying_rate") ? null : rateObject.getDouble("buying_rate");
                                Double selling_rate = rateObject.isNull("selling_rate") ? null : rateObject.getDouble("selling_rate");
                                Double middle_rate = rateObject.isNull("middle_rate") ? null : rateObject.getDouble("middle_rate");

                                if(buying_rate != null && selling_rate != null && middle_rate != null) {

                                    FX.Rates rates = new FX.Rates(date, buying_rate, selling_rate, middle_rate);
                                    FX fx = new FX(currencyCode, unit, rates);

                                    fxList.add(fx);
                                }
                            }

                            // A fresh adapter is built over the filled list on each response
                            // instead of notifying an earlier one.
                            fxAdapter = new FxRateAdapter(getFX.this, R.layout.fx_view, fxList);
                            listView.setAdapter(fxAdapter);

                            // meta is read after the list is shown, so a missing meta object or
                            // key leaves the rates visible but switches the status to the error
                            // text and reveals the button.
                            JSONObject metaObject = response.getJSONObject("meta");

                            statusText.setText(getString(R.string.updates) + " " + metaObject.getString("last_updated") + " [Session " + metaObject.getString("session") + "]");

                        } catch (Exception e) {
                            e.printStackTrace();

                            progressDialog.dismiss();
                            statusText.setTextColor(getResources().getColor(R.color.red));
                            statusText.setText(getResources().getString(R.string.error_bnm));
                            redirectButton.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors get the same red status and button as a parse
                        // failure, without printing a trace.
                        progressDialog.dismiss();
                        statusText.setTextColor(getResources().getColor(R.color.red));
                        statusText.setText(getResources().getString(R.string.error_bnm));
                        redirectButton.setVisibility(View.VISIBLE);
                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // This Accept value asks the API for its version 1 JSON format.
                headers.put("Accept", "application/vnd.BNM.API.v1+json");
                return headers;
            }
        };

        queue.add(jsonObjectRequest);
    }

    private void openBnmRates() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bnm.gov.my/exchange-rates")));
    }

    public void showLoading() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        // The user cannot dismiss the dialog; only the two listeners and onDestroy close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The button held in redirectButton has this id, so it opens the BNM rates web page; it
            // does not fetch again.
            case R.id.b_redirect:
                openBnmRates();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_fx);
        super.onCreate(savedInstanceState);

        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar is used without a null check, so the activity's theme must supply an
        // action bar.
        supportActionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        fxList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listView);
        statusText = (TextView) findViewById(R.id.TV_updates);
        redirectButton = (Button) findViewById(R.id.b_redirect);

        fetchRates();
    }

    @Override
    protected void onDestroy() {
        // Both fields are set by the fetch started in onCreate, so they are non-null here;
        // stopping the queue keeps queued requests from being dispatched after the activity is
        // gone.
        progressDialog.dismiss();
        queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_detail:
                // The info dialog can be closed with the back button as well as with OK, which
                // cancels it.
                final AlertDialog infoDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.fx))
                        .setIcon(R.drawable.fx)
                        .setMessage(getString(R.string.fx_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create();
                infoDialog.show();
                return true;

            case android.R.id.home:
                // The up arrow finishes the activity rather than navigating to a parent screen.
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
