/*
 * Lists banks' base rates and indicative effective lending rates fetched from the BNM base-rate
 * API. onCreate prepares the list and views, then calls fetchRates, which shows a blocking loading
 * dialog and sends one Volley GET. A successful reply refills the shared rates list, binds a new
 * adapter and item click handler, and shows the effective date. A parse or network failure instead
 * shows red error text and reveals a button that opens the published rate table in a browser.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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

import app.calculator.ui.BankRateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alvivex.propertycalculatormalaysia.models.Data;

public class elr extends MyCommonActivity implements View.OnClickListener {

    BankRateAdapter rateAdapter;
    Button redirectButton;
    /**
     * The adapter and the item click handler both read this one list, so a tapped position maps
     * directly to the Data shown in that row.
     */
    List<Data> rates;
    private ListView rateList;
    private ProgressDialog loadingDialog;
    private TextView updatesText;
    private RequestQueue requestQueue;

    private void fetchRates() {
        showLoading();
        // A new request queue is made on each fetch; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);

        // The base URL comes from the bnm.api system property when it is set, otherwise from the
        // public host, and /public/base-rate is appended.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, System.getProperty("bnm.api", "https://api.bnm.gov.my") + "/public/base-rate", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    loadingDialog.dismiss();
                    // The list is cleared before parsing, so a repeated fetch does not duplicate
                    // rows.
                    rates.clear();
                    JSONArray jsonArray = response.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // isNull is true for a key that is missing or explicitly null, and either
                        // case becomes a Java null. An entry lacking a code, name or base rate is
                        // dropped, while a null effective lending rate is kept.
                        String bank_code = jsonObject.isNull("bank_code") ? null : jsonObject.getString("bank_code");
                        String bank_name = jsonObject.isNull("bank_name") ? null : jsonObject.getString("bank_name");
                        Double base_rate = jsonObject.isNull("base_rate") ? null : jsonObject.getDouble("base_rate");
                        Double elr = jsonObject.isNull("indicative_eff_lending_rate") ? null : jsonObject.getDouble("indicative_eff_lending_rate");
                        if (bank_code != null && bank_name != null && base_rate != null) {
                            rates.add(new Data(bank_code, bank_name, base_rate, elr));
                        }
                    }
                    // A fresh adapter is built on each response, over the same list.
                    rateAdapter = new BankRateAdapter(elr.this, R.layout.rate_view, rates);
                    rateList.setAdapter(rateAdapter);
                    rateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            Data selectedBank = rates.get(position);
                            AlertDialog.Builder builder = new AlertDialog.Builder(elr.this);
                            builder.setIcon(R.drawable.elr);
                            builder.setTitle(selectedBank.getBank_name());
                            // Both rates are printed with two decimals, e.g. "ELR: 4.25%", and
                            // String.format prints a null ELR as "null".
                            String message = "ELR: " + String.format("%,.02f", selectedBank.getIndicative_eff_lending_rate()) + "%" + "\nBR: " + String.format("%,.02f", selectedBank.getBase_rate());
                            builder.setMessage(message);
                            // add the buttons
                            builder.setPositiveButton(getString(R.string.ok), null);
                            // create and show the alert dialog
                            builder.show();
                        }
                    });
                    // The effective date is read last, so if meta or its date is missing, the list
                    // is already showing when the catch replaces the date line with the error
                    // text.
                    JSONObject meta = response.getJSONObject("meta");
                    updatesText.setText(getString(R.string.updates) + " " + meta.getString("effective_date"));
                } catch (JSONException jsonException) {
                    loadingDialog.dismiss();
                    updatesText.setTextColor(getResources().getColor(R.color.red));
                    updatesText.setText(getResources().getString(R.string.error_bnm));
                    redirectButton.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Handle error
                loadingDialog.dismiss();
                // Any Volley failure, such as no connection or an HTTP error status, ends loading
                // and offers the browser fallback.
                updatesText.setTextColor(getResources().getColor(R.color.red));
                updatesText.setText(getResources().getString(R.string.error_bnm));
                redirectButton.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The Accept header requests version 1 of the API's JSON format.
                params.put("Accept", "application/vnd.BNM.API.v1+json");
                return params;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    private void openBnmRateTable() {
        // Opens the published base rate table in whichever app handles the link.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bnm.gov.my/documents/20124/914558/BR+table+for+BNM+Website.pdf/29adaefc-5c22-a0b8-76e4-306dcd16d9b4?t=1598215007277"));
        startActivity(browserIntent);
    }

    public void showLoading() {

        // A new dialog is made on each call, and the field keeps only the latest. It cannot be
        // cancelled, so only the response or error handler closes it, or onDestroy if the screen
        // goes first.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);

        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.b_redirect)
            openBnmRateTable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_elr);
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The list is created and the views are found before fetchRates, so the response handler
        // can fill and show them.
        rates = new ArrayList<>();
        rateList = (ListView) findViewById(R.id.listView);
        updatesText = findViewById(R.id.TV_updates);
        redirectButton = findViewById(R.id.b_redirect);
        fetchRates();
    }

    @Override
    protected void onDestroy() {
        // fetchRates runs from onCreate, so loadingDialog and requestQueue are both set by the
        // time this runs.
        loadingDialog.dismiss();
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_detail:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // Shows the lending rate explanation from string resources, and OK just cancels
                // it.
                alertDialogBuilder.setTitle(getString(R.string.elr));
                alertDialogBuilder.setIcon(R.drawable.elr);
                alertDialogBuilder.setMessage(getString(R.string.elr_info));
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show the alert message
                alertDialog.show();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
