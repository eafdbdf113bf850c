/*
 * Converts an area typed by the user from the unit picked in a dropdown into ten area units, lists
 * the results, and opens a shareable dialog for a tapped row. onCreateView wires up the input
 * field, the unit dropdown, the result list and two buttons, and both buttons go through onClick,
 * which hides the keyboard before calling calculate or resetForm. calculate parses the number,
 * picks a table of factors by matching the dropdown text exactly, and refills the measures list
 * the result list is bound to. The summary layout is hidden when calculate starts and shown again
 * only after the rows are built.
 */
package app.calculator.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import util.ListViewHelper;
import alvivex.propertycalculatormalaysia.R;
import alvivex.propertycalculatormalaysia.models.Measure;

public class AreaFragment extends Fragment implements View.OnClickListener{

    View rootView;

    /**
     * Fade animations from AnimationCache, loaded once per view and played on summaryLayout
     * whenever calculate or resetForm changes its visibility.
     */
    Animation showAnimation, hideAnimation;
    LinearLayout summaryLayout;
    EditText areaET;
    private AutoCompleteTextView typeACTV;
    private ArrayAdapter<String> typeAdapter;
    private String[] areaTypes;

    /**
     * Rebuilt by every calculate that gets past the blank-input check. The row click listener
     * indexes it by list position, so its order must stay the same as the adapter's rows.
     */
    List<Measure> measures;
    private ListView resultListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it to the container.
        rootView = inflater.inflate(R.layout.activity_area, container, false);

        super.onCreate(savedInstanceState);

        // Load Animation
        showAnimation = AnimationCache.getFadeIn(getActivity());
        hideAnimation = AnimationCache.getFadeOut(getActivity());

        summaryLayout = rootView.findViewById(R.id.LL_summary);
        areaET = rootView.findViewById(R.id.ET_area);
        // Because this field is fed through ThousandsTextWatcher, calculate passes its text
        // through ThousandsTextWatcher.removeThousandsSeparators before parsing it.
        areaET.addTextChangedListener(new ThousandsTextWatcher(areaET));
        // calculate matches the dropdown text against literal case labels, so each entry in this
        // array must equal one of those labels exactly, or that unit produces no rows.
        areaTypes = getResources().getStringArray(R.array.area_type);
        typeAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item, areaTypes);
        typeACTV = rootView.findViewById(R.id.autoCompleteAreaType);
        typeACTV.setAdapter(typeAdapter);
        // Passing false as the filter flag sets the first unit as the default without opening the
        // suggestion popup. resetForm restores the same default.
        typeACTV.setText(typeAdapter.getItem(0), false);
        // Created once here and cleared and refilled by calculate, never replaced, so the adapter
        // and click listener keep working on this same list.
        measures = new ArrayList<>();
        resultListView = rootView.findViewById(R.id.LV_result);

        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        rootView.findViewById(R.id.b_reset).setOnClickListener(this);
        rootView.findViewById(R.id.b_calculate).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before either action so it does not cover the summary or the
        // reset form.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(areaET.getWindowToken(), 0);

        // Any id other than the two buttons falls through with only the keyboard hidden.
        switch (v.getId()) {
            case R.id.b_calculate:
                calculate();
                break;
            case R.id.b_reset:
                resetForm();
        }
    }

    public void calculate() {
        // Hiding first means blank or unparsable input leaves the summary hidden, not showing
        // stale rows.
        summaryLayout.startAnimation(hideAnimation);
        summaryLayout.setVisibility(View.GONE);

        String areaStr = ThousandsTextWatcher.removeThousandsSeparators(areaET.getText().toString());

        // A blank field only sets the error. The measures list is left untouched and the summary
        // stays hidden.
        if (areaStr.trim().isEmpty()) {
            areaET.setError(getString(R.string.err_text));
        } else {
            // Cleared before parsing, so a number that fails to parse leaves measures empty.
            measures.clear();
            double area;
            try {
                // Input that Double.parseDouble rejects gets the same error as blank input, and
                // the method returns. Forms it does accept, such as "1e3", are converted like any
                // other number.
                area = Double.parseDouble(areaStr);
            } catch (NumberFormatException e) {
                areaET.setError(getString(R.string.err_text));
                return;
            }
            // Free text typed into the dropdown that matches no case adds no rows. The empty list
            // is still bound and the summary is still shown.
            final String areaType = typeACTV.getText().toString();
            // Each case multiplies area by a fixed factor per target unit, always in the order ac,
            // ha, m², yd², mi², ft², rod², ch², perch², pole². For example, 2 acres gives 4840.0 ×
            // 2 = 9680 yd² in the fourth row.
            switch (areaType) {
                case "ch\u00B2 (Square chain)":
                    measures.add(new Measure(0.1 * area, " ac (Acre)"));
                    measures.add(new Measure(0.04047 * area, " ha (Hectare)"));
                    measures.add(new Measure(404.68564 * area, " m\u00B2 (Square meter)"));
                    measures.add(new Measure(484.0 * area, " yd\u00B2 (Square yard)"));
                    // The reciprocal is computed at runtime from 1 / 6400.0, so 3200 ch² gives 0.5
                    // mi².
                    measures.add(new Measure(1 / 6400.0 * area, " mi\u00B2 (Square mile)"));
                    measures.add(new Measure(4356.0 * area, " ft\u00B2 (Square foot)"));
                    measures.add(new Measure(16.0 * area, " rod\u00B2 (Square rod)"));
                    measures.add(new Measure(1.0 * area, " ch\u00B2 (Square chain)"));
                    measures.add(new Measure(16.0 * area, " perch\u00B2 (Square perch)"));
                    measures.add(new Measure(16.0 * area, " pole\u00B2 (Square pole)"));
                    break;
                case "ac (Acre)":
                    measures.add(new Measure(1.0 * area, " ac (Acre)"));
                    measures.add(new Measure(0.40469 * area, " ha (Hectare)"));
                    measures.add(new Measure(4046.85642 * area, " m\u00B2 (Square meter)"));
                    measures.add(new Measure(4840.0 * area, " yd\u00B2 (Square yard)"));
                    measures.add(new Measure(0.00156 * area, " mi\u00B2 (Square mile)"));
                    measures.add(new Measure(43560.0 * area, " ft\u00B2 (Square foot)"));
                    measures.add(new Measure(160.0 * area, " rod\u00B2 (Square rod)"));
                    measures.add(new Measure(10.0 * area, " ch\u00B2 (Square chain)"));
                    measures.add(new Measure(160.0 * area, " perch\u00B2 (Square perch)"));
                    measures.add(new Measure(160.0 * area, " pole\u00B2 (Square pole)"));
                    break;
                case "ha (Hectare)":
                    measures.add(new Measure(2.47105 * area, " ac (Acre)"));
                    measures.add(new Measure(1.0 * area, " ha (Hectare)"));
                    measures.add(new Measure(10000.0 * area, " m\u00B2 (Square meter)"));
                    measures.add(new Measure(11959.90046 * area, " yd\u00B2 (Square yard)"));
                    measures.add(new Measure(0.00386 * area, " mi\u00B2 (Square mile)"));
                    measures.add(new Measure(107639.10417 * area, " ft\u00B2 (Square foot)"));
                    measures.add(new Measure(395.36861 * area, " rod\u00B2 (Square rod)"));
                    measures.add(new Measure(24.71054 * area, " ch\u00B2 (Square chain)"));
                    measures.add(new Measure(395.36861 * area, " perch\u00B2 (Square perch)"));
                    measures.add(new Measure(395.36861 * area, " pole\u00B2 (Square pole)"));
                    break;
                case "m\u00B2 (Square meter)":
                    // Written as the reciprocal of the acre-to-square-meter factor, so
                    // 4046.8564224 m² gives exactly 1 ac.
                    measures.add(new Measure(1 / 4046.8564224 * area, " ac (Acre)"));
                    measures.add(new Measure(0.0001 * area, " ha (Hectare)"));
                    measures.add(new Measure(1.0 * area, " m\u00B2 (Square meter)"));
                    measures.add(new Measure(1.19599 * area, " yd\u00B2 (Square yard)"));
                    measures.add(new Measure(1 / 2589988.110336 * area, " mi\u00B2 (Square mile)"));
                    measures.add(new Measure(10.76391 * area, " ft\u00B2 (Square foot)"));
                    measures.add(new Measure(0.03954 * area, " rod\u00B2 (Square rod)"));
                    measures.add(new Measure(0.00247 * area, " ch\u00B2 (Square chain)"));
                    measures.add(new Measure(0.03954 * area, " perch\u00B2 (Square perch)"));
                    measures.add(new Measure(0.03954 * area, " pole\u00B2 (Square pole)"));
                    break;
                case "yd\u00B2 (Square yard)":
                    measures.add(new Measure(1 / 4840.0 * area, " ac (Acre)"));
                    measures.add(new Measure(0.000083612736 * area, " ha (Hectare)"));
                    measures.add(new Measure(0.83613 * area, " m\u00B2 (Square meter)"));
                    measures.add(new Measure(1.0 * area, " yd\u00B2 (Square yard)"));
                    measures.add(new Measure(1 / 3097600.0 * area, " mi\u00B2 (Square mile)"));
                    measures.add(new Measure(9.0 * area, " ft\u00B2 (Square foot)"));
                    measures.add(new Measure(0.03306 * area, " rod\u00B2 (Square rod)"));
                    measures.add(new Measure(0.00207 * area, " ch\u00B2 (Square chain)"));
                    measures.add(new Measure(0.03306 * area, " perch\u00B2 (Square perch)"));
                    measures.add(new Measure(0.03306 * area, " pole\u00B2 (Square pole)"));
                    break;
                case "ft\u00B2 (Square foot)":
                    measures.add(new Measure(1 / 43560.0 * area, " ac (Acre)"));
                    measures.add(new Measure(0.000009290304 * area, " ha (Hectare)"));
                    measures.add(new Measure(0.0929 * area, " m\u00B2 (Square meter)"));
                    measures.add(new Measure(0.11111 * area, " yd\u00B2 (Square yard)"));
                    measures.add(new Measure(1 / 27878400.0 * area, " mi\u00B2 (Square mile)"));
                    measures.add(new Measure(1.0 * area, " ft\u00B2 (Square foot)"));
                    measures.add(new Measure(0.00367 * area, " rod\u00B2 (Square rod)"));
                    measures.add(new Measure(0.00023 * area, " ch\u00B2 (Square chain)"));
                    measures.add(new Measure(0.00367 * area, " perch\u00B2 (Square perch)"));
                    measures.add(new Measure(0.00367 * area, " pole\u00B2 (Square pole)"));
                    break;
                case "mi\u00B2 (Square mile)":
                    measures.add(new Measure(640.0 * area, " ac (Acre)"));
                    measures.add(new Measure(258.99881 * area, " ha (Hectare)"));
                    measures.add(new Measure(2589988.11030 * area, " m\u00B2 (Square meter)"));
                    measures.add(new Measure(3097600.00000 * area, " yd\u00B2 (Square yard)"));
                    measures.add(new Measure(1.0 * area, " mi\u00B2 (Square mile)"));
                    measures.add(new Measure(27878400.00000 * area, " ft\u00B2 (Square foot)"));
                    measures.add(new Measure(102400.0 * area, " rod\u00B2 (Square rod)"));
                    measures.add(new Measure(6400.0 * area, " ch\u00B2 (Square chain)"));
                    measures.add(new Measure(102400.0 * area, " perch\u00B2 (Square perch)"));
                    measures.add(new Measure(102400.0 * area, " pole\u00B2 (Square pole)"));
                    break;
                // All three labels share one table, and the rod², perch² and pole² rows all use
                // factor 1.0. For example, 4 of any of them gives 0.00625 × 4 = 0.025 ac and
                // 272.25 × 4 = 1089 ft².
                case "rod\u00B2 (Square rod)":
                case "perch\u00B2 (Square perch)":
                case "pole\u00B2 (Square pole)":
                    measures.add(new Measure(0.00625 * area, " ac (Acre)"));
                    measures.add(new Measure(0.00253 * area, " ha (Hectare)"));
                    measures.add(new Measure(25.29285 * area, " m\u00B2 (Square meter)"));
                    measures.add(new Measure(30.25000 * area, " yd\u00B2 (Square yard)"));
                    measures.add(new Measure(1 / 102400.0 * area, " mi\u00B2 (Square mile)"));
                    measures.add(new Measure(272.25 * area, " ft\u00B2 (Square foot)"));
                    measures.add(new Measure(1.0 * area, " rod\u00B2 (Square rod)"));
                    measures.add(new Measure(0.0625 * area, " ch\u00B2 (Square chain)"));
                    measures.add(new Measure(1.0 * area, " perch\u00B2 (Square perch)"));
                    measures.add(new Measure(1.0 * area, " pole\u00B2 (Square pole)"));
                    break;
            }

            // A new adapter is made on each run, but it wraps the same measures list.
            MeasureAdapter adapter = new MeasureAdapter(getContext(), R.layout.measure_view, measures);
            resultListView.setAdapter(adapter);
            ListViewHelper.adjustHeight(resultListView);

            // The listener keeps the area and unit of this calculation and picks the measure by row
            // position.
            resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is used directly as an index into measures, which matches because
                    // the adapter shows that list in order.
                    Measure measure = measures.get(position);
                    // "%,.04f" groups thousands and keeps four decimals in the default locale.
                    // Each title given above starts with a space, so 2 acres tapped on the yd² row
                    // reads "2.0000 ac (Acre) is equivalent to 9,680.0000 yd² (Square yard)".
                    final String message = String.format("%,.04f", area) + " " + areaType + " is equivalent to " + String.format("%,.04f", measure.getResult()) + measure.getTitle();

                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                            .setIcon(R.drawable.unit)
                            .setTitle(getString(R.string.area))
                            .setMessage(message)
                            .setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message + "\n\n" + getString(R.string.provided));
                                    // The chooser asks for a target app every time instead of
                                    // using a default.
                                    startActivity(Intent.createChooser(shareIntent, "How would you want to share?"));
                                }
                            });
                    alert.create().show();
                }
            });

            // Reached only after a successful parse, whether or not the unit matched any case.
            summaryLayout.startAnimation(showAnimation);
            summaryLayout.setVisibility(View.VISIBLE);
        }
    }

    public void resetForm() {
        // Clears the error, the text and the unit choice. The old measures and adapter stay in
        // place until the next calculate replaces them.
        areaET.setError(null);
        areaET.setText("");
        areaET.requestFocus();

        typeACTV.setText(typeAdapter.getItem(0), false);

        summaryLayout.startAnimation(hideAnimation);
        summaryLayout.setVisibility(View.GONE);
    }

}
