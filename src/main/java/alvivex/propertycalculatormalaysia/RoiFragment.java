/*
 * Works out a yearly growth percentage from a purchase price, a selling price and a number of
 * years typed into three fields, and shows it in a one-row results dialog. onCreateView creates
 * the LoanCalculator, stores the three fields in it and wires thousands-separator formatting and
 * both buttons. calculate and reset read those fields, so they can run only after onCreateView.
 * The click handler hides the keyboard and then picks calculate or reset by button id.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;
import util.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Results;

public class RoiFragment extends Fragment implements View.OnClickListener {

    private LoanCalculator calculator;
    View rootView;

    public void calculate() {
        String purchase, tenure, selling;

        // The separators that the text watchers insert are stripped before the strings reach the
        // calculator.
        selling = ThousandsTextWatcher.removeThousandsSeparators(calculator.sellingPriceInput.getText().toString());
        purchase = ThousandsTextWatcher.removeThousandsSeparators(calculator.purchasePriceInput.getText().toString());
        tenure = ThousandsTextWatcher.removeThousandsSeparators(calculator.yearInput.getText().toString());

        // Only the first empty price field gets an error: if both are empty, the purchase field is
        // flagged and the selling field is left unmarked.
        if (purchase.trim().isEmpty()) {
            calculator.purchasePriceInput.setError(getString(R.string.err_text));
        }
        else if (selling.trim().isEmpty()) {
            calculator.sellingPriceInput.setError(getString(R.string.err_text));
        }
        else {
            // An empty year field counts as one year.
            if (tenure.trim().isEmpty()) {
                tenure = "1";
            }

            double roi = calculator.annualGrowthRate(purchase, selling, tenure);

            // An infinite or NaN result is treated as a zero purchase price, and only a toast is
            // shown with no dialog.
            if (Double.isInfinite(roi) || Double.isNaN(roi)) {
                Toast.makeText(requireContext(), "Purchase Price cannot be zero!", Toast.LENGTH_SHORT).show();
            }
            else {
                List<Results> resultList = new ArrayList<>();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
                LayoutInflater inflater = LayoutInflater.from(requireActivity());
                View dialogView = inflater.inflate(R.layout.prompt_list, null);

                ListView resultsListView = (ListView) dialogView.findViewById(R.id.LV_result);
                String opt;

                // The option string depends only on the sign of the result and goes to Results
                // alongside the other columns.
                if (roi < 0.0d) {
                    opt = "R,N,N";
                }
                else {
                    opt = "N,N,N";
                }

                resultList.clear();
                // The format groups thousands and keeps two decimals in the default locale, so
                // 1234.5 is shown as 1,234.50% p.a.
                resultList.add(new Results(getString(R.string.roi), "", String.format("%,.02f", roi) + "% p.a", "", RpgtRateTable.defaultData,
                        opt));
                resultsListView.setAdapter(new ResultsAdapter(requireActivity(), R.layout.results_view, resultList));

                ListViewHelper.adjustHeight(resultsListView);
                dialogBuilder.setView(dialogView);
                dialogBuilder.show();
            }
        }
    }

    public void reset() {
        calculator.purchasePriceInput.setError(null);
        calculator.sellingPriceInput.setError(null);
        calculator.purchasePriceInput.setText("");
        calculator.sellingPriceInput.setText("");
        // The year field goes back to 1, the same value calculate falls back to when it is empty.
        calculator.yearInput.setText("1");
        calculator.purchasePriceInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden on any click, before the id is checked; any view's window token
        // identifies the same window.
        inputManager.hideSoftInputFromWindow(calculator.purchasePriceInput.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.b_calculate:
                calculate();
                break;
            case R.id.b_reset:
                reset();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_ri, viewGroup, false);
        super.onCreate(savedInstanceState);

        calculator = new LoanCalculator();
        calculator.purchasePriceInput = (EditText) rootView.findViewById(R.id.ET_purchase_price);
        calculator.sellingPriceInput = (EditText) rootView.findViewById(R.id.ET_selling_price);
        calculator.yearInput = (EditText) rootView.findViewById(R.id.ET_year);

        // Comma formating
        calculator.purchasePriceInput.addTextChangedListener(new ThousandsTextWatcher(calculator.purchasePriceInput));
        calculator.sellingPriceInput.addTextChangedListener(new ThousandsTextWatcher(calculator.sellingPriceInput));
        calculator.yearInput.addTextChangedListener(new ThousandsTextWatcher(calculator.yearInput));

        View breset = rootView.findViewById(R.id.b_reset);
        View bcalculate = rootView.findViewById(R.id.b_calculate);
        breset.setOnClickListener(this);
        bcalculate.setOnClickListener(this);

        return rootView;
    }
}
