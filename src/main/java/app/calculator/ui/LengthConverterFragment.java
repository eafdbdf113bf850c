/*
 * A fragment that converts one length into thirteen units. onCreateView inflates the layout, wires
 * the input field, the unit picker and the two buttons, and stores them in fields that calculate
 * and reset use later, so it must run before either button can act. calculate parses the number,
 * fills the shared measures list by multiplying it with fixed factors chosen by the unit text, and
 * shows the list. Tapping a row opens a dialog whose Share button sends the sentence as plain
 * text. reset restores the empty input and the first unit and hides the summary.
 */
package app.calculator.ui;

import android.app.Activity;
import android.app.AlertDialog;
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

import util.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import alvivex.propertycalculatormalaysia.R;
import alvivex.propertycalculatormalaysia.models.Measure;

/**
 * Registers itself as the click listener for both buttons, so onClick must tell them apart by view
 * id.
 */
public class LengthConverterFragment extends Fragment implements View.OnClickListener {

    private EditText lengthInput;
    /**
     * Container for the results; calculate hides it first and shows it again only after a
     * successful conversion.
     */
    private LinearLayout summaryLayout;
    /**
     * Fetched once in onCreateView and reused on summaryLayout by calculate and reset.
     */
    Animation showAnimation, hideAnimation;
    /**
     * Unit labels from R.array.length_type; the case labels in calculate must equal these strings
     * exactly, spaces and brackets included, or no case matches.
     */
    private String lengthTypes[];
    private AutoCompleteTextView lengthTypeView;
    private ArrayAdapter<String> unitAdapter;
    private ListView resultList;
    /**
     * Holds the rows of the latest conversion; the item click listener reads it by position, so
     * its order must match the rows shown.
     */
    List<Measure> measures;
    View rootView;

    /**
     * inflate is called with attachToRoot false because the fragment manager attaches the returned
     * view itself; attaching here as well would add it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.activity_length,container, false);
        super.onCreate(savedInstanceState);
        showAnimation = AnimationCache.getFadeIn(requireActivity());
        hideAnimation = AnimationCache.getFadeOut(requireActivity());
        summaryLayout = (LinearLayout) rootView.findViewById(R.id.LL_summary);
        //length text
        lengthInput = (EditText) rootView.findViewById(R.id.ET_length);
        // Because this watcher is on the field, calculate strips separators from the text before
        // parsing it.
        lengthInput.addTextChangedListener(new ThousandsTextWatcher(lengthInput));
        //length list
        lengthTypes = getResources().getStringArray(R.array.length_type);
        // Each entry of lengthTypes becomes one dropdown row laid out with R.layout.list_item.
        unitAdapter = new ArrayAdapter<>(requireActivity(), R.layout.list_item,lengthTypes);
        lengthTypeView = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteLengthType);
        lengthTypeView.setAdapter(unitAdapter);
        // Starts on the first unit of the array; passing false sets the text without filtering, so
        // the dropdown does not pop open.
        lengthTypeView.setText(unitAdapter.getItem(0),false);
        //result
        measures = new ArrayList<Measure>();
        resultList = (ListView)rootView.findViewById(R.id.LV_result);
        //clear/calculate button
        rootView.findViewById(R.id.b_reset).setOnClickListener(this);
        rootView.findViewById(R.id.b_calculate).setOnClickListener(this);
        return rootView;
    }

    /**
     * Works in a fixed order: hide the summary, validate the text, parse it, fill measures for the
     * chosen unit, bind a fresh adapter and click listener, then show the summary. Any error
     * returns with the summary still hidden.
     */
    public void calculate(){
        summaryLayout.startAnimation(hideAnimation);
        summaryLayout.setVisibility(View.GONE);

        // Double.parseDouble accepts forms such as "1e3" (1000), "NaN" and "Infinity" and ignores
        // surrounding whitespace, but rejects grouping separators, which is why they are removed
        // first.
        String lengthString = ThousandsTextWatcher.removeThousandsSeparators(lengthInput.getText().toString());
        // trim makes blank input such as "   " count as empty, so it gets the error instead of
        // reaching parseDouble.
        if (lengthString.trim().isEmpty()){
            lengthInput.setError(getString(R.string.err_text));
        } else {
            // Cleared before parsing, so a parse failure also leaves the list empty; the summary
            // is already hidden at that point.
            measures.clear();
            // Declared final and assigned inside the try so the anonymous listener below can
            // capture it; the return in the catch keeps it definitely assigned after the try.
            final double length;
            try {
                length = Double.parseDouble(lengthString);
            } catch (NumberFormatException e) {
                lengthInput.setError(getString(R.string.err_text));
                return;
            }
            // Read once here and captured by the listener, so later changes to the picker do not
            // alter an earlier result's dialog text.
            String lengthType = lengthTypeView.getText().toString();
            // Every case adds thirteen rows in the same unit order, each the input times a fixed
            // factor. Text that matches no case adds nothing, so an empty list is still bound and
            // the summary still appears.
            switch (lengthType){
                // Rod, perch and pole share one branch, so any of the three yields the same
                // thirteen rows.
                case "rd (Rod)":
                case "perch (Perch)":
                case "pole (Pole)":
                    // Each title starts with a space because it is appended straight after a
                    // formatted number in the dialog text, as in "5.0292 m (Meter)".
                    measures.add(new Measure(Double.valueOf(length * 502.92), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 198), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 16.5), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 0.25), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 25), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 5.0292), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 0.025), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00503), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00312), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 5.5), " yd (Yard)"));
                    break;
                // For an input of 250 cm, the meter row is 250 × 0.01 = 2.5 and the inch row is
                // 250 × 0.3937 = 98.425.
                case "cm (Centimeter)":
                    measures.add(new Measure(Double.valueOf(length * 1), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 0.3937), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 0.03281), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 0.0005), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00199), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00199), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00199), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 0.04971), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 0.01), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00005), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00001), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00001), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 0.01094), " yd (Yard)"));
                    break;
                case "in (Inch)":
                    measures.add(new Measure(Double.valueOf(length * 2.54), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 0.08333), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00126), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00505), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00505), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00505), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 0.12626), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 0.0254), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00013), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00003), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00002), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 0.02778), " yd (Yard)"));
                    break;
                case "ft (Foot)":
                    measures.add(new Measure(Double.valueOf(length * 30.48), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 12), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 0.01515), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 0.06061), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 0.06061), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 0.06061), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 1.51515), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 0.3048), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00152), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 0.0003), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00019), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 0.33333), " yd (Yard)"));
                    break;
                case "m (Meter)":
                    measures.add(new Measure(Double.valueOf(length * 100), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 39.37008), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 3.28084), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 0.04971), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 0.19884), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 0.19884), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 0.19884), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 4.97097), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00497), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 0.001), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00062), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 1.09361), " yd (Yard)"));
                    break;
                // With 2.5 chains the foot row is 2.5 × 66 = 165 and the link row is 2.5 × 100 =
                // 250.
                case "ch (Chain)":
                    measures.add(new Measure(Double.valueOf(length * 2011.68), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 792), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 66), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 4), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 4), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 4), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 100), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 20.1168), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 0.1), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 0.02012), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 0.0125), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 22), " yd (Yard)"));
                    break;
                // For 3 km the meter row is 3 × 1000 = 3000 and the mile row is 3 × 0.62137 =
                // 1.86411.
                case "km (Kilometer)":
                    measures.add(new Measure(Double.valueOf(length * 100000), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 39370.07874), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 3280.8399), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 49.7097), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 198.83878), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 198.83878), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 198.83878), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 4970.96954), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 1000), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 4.97097), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 0.62137), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 1093.6133), " yd (Yard)"));
                    break;
                // A mile maps to whole numbers in most imperial units, so for 2 mi the yard row is
                // 3520 and the foot row is 10560.
                case "mi (Mile)":
                    measures.add(new Measure(Double.valueOf(length * 160934.4), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 63360), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 5280), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 80), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 320), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 320), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 320), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 8000), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 1609.344), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 8), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 1.60934), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 1760), " yd (Yard)"));
                    break;
                case "yd (Yard)":
                    measures.add(new Measure(Double.valueOf(length * 91.44), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 36), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 3), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 0.04545), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 0.18182), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 0.18182), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 0.18182), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 4.54545), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 0.9144), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00455), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00091), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00057), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " yd (Yard)"));
                    break;
                case "fur (Furlong)":
                    measures.add(new Measure(Double.valueOf(length * 20116.8), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 7920), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 660), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 10), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 40), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 40), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 40), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 1000), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 201.168), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 0.20117), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 0.125), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 220), " yd (Yard)"));
                    break;
                case "li (Link)":
                    measures.add(new Measure(Double.valueOf(length * 20.1168), " cm (Centimeter)"));
                    measures.add(new Measure(Double.valueOf(length * 7.92), " in (Inch)"));
                    measures.add(new Measure(Double.valueOf(length * 0.66), " ft (Foot)"));
                    measures.add(new Measure(Double.valueOf(length * 0.01), " ch (Chain)"));
                    measures.add(new Measure(Double.valueOf(length * 0.04), " rd (Rod)"));
                    measures.add(new Measure(Double.valueOf(length * 0.04), " perch (Perch)"));
                    measures.add(new Measure(Double.valueOf(length * 0.04), " pole (Pole)"));
                    measures.add(new Measure(Double.valueOf(length * 1), " li (Link)"));
                    measures.add(new Measure(Double.valueOf(length * 0.20117), " m (Meter)"));
                    measures.add(new Measure(Double.valueOf(length * 0.001), " fur (Furlong)"));
                    measures.add(new Measure(Double.valueOf(length * 0.0002), " km (Kilometer)"));
                    measures.add(new Measure(Double.valueOf(length * 0.00012), " mi (Mile)"));
                    measures.add(new Measure(Double.valueOf(length * 0.22), " yd (Yard)"));
                    break;
            }
            // A new adapter is built on each successful calculation over the same measures list;
            // requireContext throws IllegalStateException if the fragment is not attached.
            MeasureAdapter adapter = new MeasureAdapter(requireContext(), R.layout.measure_view,measures);
            resultList.setAdapter(adapter);
            ListViewHelper.adjustHeight(resultList);
            // Replaces any listener from an earlier calculation; the position is used as an index
            // into measures, so it relies on the adapter showing the list in its own order.
            resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For 2 m and the centimeter row this yields "2.0000 m (Meter) is equivalent
                    // to 200.0000 cm (Centimeter)"; the title's leading space supplies the gap
                    // before the unit.
                    Measure measure = measures.get(position);
                    // "%,.04f" uses the default locale's grouping and four decimals, so 1234.5
                    // becomes "1,234.5000". The unit label is the one this calculation used.
                    final String text = String.format("%,.04f",length) + " " + lengthType+
                            " is equivalent to " + String.format("%,.04f",measure.getResult()) + measure.getTitle();
                    // The only button is Share; the dialog has no negative button and closes by
                    // the usual back or outside-tap handling.
                    AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                            .setIcon(R.drawable.unit)
                            .setTitle(getString(R.string.length))
                            .setMessage(text)
                            .setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_SEND with type text/plain lets any app that accepts
                                    // shared text receive the message.
                                    Intent send = new Intent(Intent.ACTION_SEND);
                                    send.setType("text/plain");
                                    // The shared text is the dialog sentence, a blank line, then
                                    // the R.string.provided line.
                                    send.putExtra(Intent.EXTRA_TEXT, text+"\n\n"+getString(R.string.provided));
                                    // createChooser asks every time with the given title, even if
                                    // the user has set a default app for text.
                                    startActivity(Intent.createChooser(send, "How would you want to share?"));
                                }
                            }).create();
                    dialog.show();
                }
            });
            // Reached only after parsing succeeds, so a visible summary always reflects the
            // current list.
            summaryLayout.startAnimation(showAnimation);
            summaryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes the state calculate leaves behind: clears the error and the text, returns focus to
     * the input for the next entry, restores the first unit and hides the summary. measures is
     * left as is; the next successful calculate clears it.
     */
    public void reset(){
        lengthInput.setError(null);
        lengthInput.setText("");
        lengthInput.requestFocus();
        // false again suppresses filtering, so the dropdown stays closed while the default unit is
        // restored.
        lengthTypeView.setText(unitAdapter.getItem(0),false);
        summaryLayout.startAnimation(hideAnimation);
        summaryLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard before either action, then dispatches on the clicked view's id; a
     * click from any other view only hides the keyboard.
     */
    @Override
    public void onClick(View v) {
        // The window token of lengthInput identifies the window whose keyboard should close; flag
        // 0 requests no special hide behaviour.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lengthInput.getWindowToken(), 0);
        switch (v.getId()){
            case R.id.b_calculate:
                calculate();
                break;
            case R.id.b_reset:
                reset();
                break;
        }
    }
}
