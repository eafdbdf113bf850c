/*
 * An activity where the user picks a year from the opr_year array and presses check to fetch that
 * year's overnight policy rate records as JSON from the BNM public API via Volley, then shows them
 * in a list. loadOprData shows a blocking progress dialog, then sends a GET with a versioned
 * Accept header. Its callbacks dismiss the dialog, refill the shared oprDataList and set the
 * status line. On a network or parse error the status turns red and a redirect button appears,
 * which opens the decisions page in the wv activity; a later success hides that button again.
 * onDestroy dismisses the dialog and stops the queue.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import app.calculator.ui.OprAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alvivex.propertycalculatormalaysia.models.OprData;

public class opr extends MyCommonActivity implements View.OnClickListener {
    private ListView listView;
    private TextView updatesText;
    Button redirectButton;
    private ProgressDialog progressDialog;
    List<OprData> oprDataList;
    OprAdapter adapter;
    private ArrayAdapter<String> yearAdapter;
    private String[] years;
    private AutoCompleteTextView yearInput;
    private RequestQueue requestQueue;

    private void loadOprData(){
        showLoading();
        // One queue serves every check; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // The host comes from the bnm.api system property when it is set, else the public host.
        // Integer.parseInt throws NumberFormatException on non-numeric year text before any
        // request is built.
        String url = System.getProperty("bnm.api", "https://api.bnm.gov.my") + "/public/opr/year/" + Integer.parseInt(yearInput.getText().toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Dismissing before parsing closes the dialog whichever branch runs,
                            // since the catch block dismisses it as well.
                            progressDialog.dismiss();

                            // The same list object is refilled on each success, so records from a
                            // previously loaded year do not stay alongside the new ones.
                            oprDataList.clear();
                            // Parse the response JSON
                            JSONArray dataArray = response.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObject = dataArray.getJSONObject(i);

                                // Missing fields are read as null
                                Integer year = dataObject.isNull("year") ? null :
                                        dataObject.getInt("year");
                                // isNull is true both for a missing key and for an explicit JSON
                                // null, so either case yields null here instead of the getter
                                // throwing JSONException.
                                String date = dataObject.isNull("date") ? null :
                                        dataObject.getString("date");
                                Double changeInOpr = dataObject.isNull("change_in_opr") ? null :
                                        dataObject.getDouble("change_in_opr");
                                Double newOprLevel = dataObject.isNull("new_opr_level") ? null :
                                        dataObject.getDouble("new_opr_level");

                                // Add data to the list only if required fields are not null
                                if (year != null && date != null && changeInOpr != null && newOprLevel != null) {
                                    oprDataList.add(new OprData(year, date, changeInOpr, newOprLevel));
                                }
                            }

                            // Show the parsed data in the list
                            adapter = new OprAdapter(opr.this, R.layout.opr_view, oprDataList);
                            listView.setAdapter(adapter);

                            // If meta or last_updated is missing, JSONException is thrown after
                            // the list is already set, so the new rows show together with the red
                            // error text.
                            JSONObject metaObject = response.getJSONObject("meta");
                            updatesText.setText(getString(R.string.updates) + " " + metaObject.getString("last_updated"));
                            // A load after a failed one takes back the error colour and button.
                            updatesText.setTextColor(getResources().getColor(R.color.primaryText));
                            redirectButton.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // A missing data array or a wrongly typed field also ends here, not in
                            // the error listener.
                            progressDialog.dismiss();
                            updatesText.setTextColor(getResources().getColor(R.color.red));
                            updatesText.setText(getResources().getString(R.string.error_bnm));
                            // A later successful load hides the redirect button again.
                            redirectButton.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley routes network failures, timeouts and non-success HTTP statuses
                        // here.
                        progressDialog.dismiss();
                        updatesText.setTextColor(getResources().getColor(R.color.red));
                        updatesText.setText(getResources().getString(R.string.error_bnm));
                        redirectButton.setVisibility(View.VISIBLE);
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // getHeaders is overridden to ask the API for its v1 JSON media type. The map is
                // built anew each time Volley reads the headers.
                headers.put("Accept", "application/vnd.BNM.API.v1+json");
                return headers;
            }
        };
        // The request runs asynchronously. Volley delivers both callbacks on the main thread,
        // which is why they can touch the views directly.
        requestQueue.add(jsonObjectRequest);
    }

    private void openDecisionsPage(){
        Intent mIntent = new Intent(getApplicationContext(), wv.class);
        // The target page and its title are passed to wv as the URL and URL_TITLE extras.
        mIntent.putExtra("URL", "https://www.bnm.gov.my/monetary-stability/opr-decisions");
        mIntent.putExtra("URL_TITLE", "Overnight Policy Rate Decisions" );
        startActivity(mIntent);
    }

    /**
     * Not cancelable, so only the response or error callbacks close it, or onDestroy if the
     * screen goes first. Each call replaces the field with a new dialog.
     */
    public void showLoading() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the check and redirect ids are handled; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.b_check:
                loadOprData();
                break;
            case R.id.b_redirect:
                openDecisionsPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_opr); // Set content view to the main activity layout
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();  // Get support action bar

        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp); // Set home icon as up indicator
        actionBar.setDisplayHomeAsUpEnabled(true); // Show home as up indicator

        // Initialize the list and list view
        oprDataList = new ArrayList<>();
        listView = findViewById(R.id.listView);
        updatesText = findViewById(R.id.TV_updates);
        redirectButton = findViewById(R.id.b_redirect);

        // The first entry of opr_year becomes the default year, so a check pressed without
        // choosing still sends the first entry's text.
        years = getResources().getStringArray(R.array.opr_year);
        yearAdapter = new ArrayAdapter<>(this, R.layout.list_item, years);
        yearInput = findViewById(R.id.autoCompleteYear);
        yearInput.setAdapter(yearAdapter);
        // Passing false sets the text without filtering, so the dropdown does not pop open at
        // startup.
        yearInput.setText(yearAdapter.getItem(0), false);
    }

    @Override
    protected void onDestroy() {
        // The dialog may still be showing if the screen closes while a request is pending.
        if (progressDialog != null) progressDialog.dismiss();
        // This stops the shared queue's dispatchers when the screen closes.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu containing the custom action items
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu item selections
        int itemId = item.getItemId();
        // The up arrow finishes this activity rather than navigating to a declared parent.
        if (itemId == android.R.id.home) {
            finish(); // Finish the activity
            return true;
        } else if (itemId == R.id.action_detail) {
            // The info action shows the opr_info text in a cancelable dialog whose OK button only
            // closes it.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.opr))
                    .setIcon(R.drawable.opr)
                    .setMessage(getString(R.string.opr_info))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel(); // Close the dialog
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show(); // Show the dialog
            return true;
        } else {
            return super.onOptionsItemSelected(item); // Handle other menu items
        }
    }

}
