/*
 * Reformats an EditText's number after each edit, stripping commas and reinserting one every three
 * integer digits, then keeping the cursor at the end. The static helpers also let other code add
 * or strip separators.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.StringTokenizer;

public class ThousandsTextWatcher implements TextWatcher {

    EditText editText;

    public ThousandsTextWatcher(EditText editText) {
        super();
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Input must be non-empty, or charAt below throws; 1234567.89 becomes 1,234,567.89.
     */
    public static String addThousandsSeparators(String input) {
        String digits = input;
        String decimal_part = "";
        String out = "";
        StringTokenizer stok = new StringTokenizer(digits, ".");

        // StringTokenizer skips empty tokens, so "1234." stays whole and "1.2.3" loses its third
        // part.
        if (stok.countTokens() > 1) {
            digits = stok.nextToken();
            decimal_part = stok.nextToken();
        }

        int digits_length = digits.length() - 1;

        // A trailing dot is kept while typing: "1234." becomes "1,234.".
        if (digits.charAt(digits.length() - 1) == '.') {
            out = ".";
            digits_length--;
        }

        int i = 0;

        // walk the integer part from the right, inserting a comma every three digits
        for (int j = digits_length; j >= 0; j--) {
            // Testing before adding the next digit avoids a leading comma: 123 stays 123.
            if (i == 3) {
                out = "," + out;
                i = 0;
            }

            out = digits.charAt(j) + out;

            i++;
        }

        if (decimal_part.length() > 0) {
            out += "." + decimal_part;
        }

        return out;
    }

    public static String removeThousandsSeparators(String amount) {
        if (amount.contains(","))
            return amount.replace(",","");
        return amount;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // detach while rewriting the text so setText does not re-enter this watcher
            editText.removeTextChangedListener(this);

            String initialValue = editText.getText().toString();

            if (initialValue != null && !initialValue.equals("")) {

                if(initialValue.startsWith("."))
                    editText.setText("0.");

                // Any other leading zero, as in 05 or 0, clears the field.
                if(initialValue.startsWith("0") && !initialValue.startsWith("0."))
                    editText.setText("");

                // Re-read, since the steps above may have rewritten the field; old commas go so
                // they aren't counted as digits.
                initialValue = editText.getText().toString().replaceAll(",", "");

                if (!initialValue.equals(""))
                    editText.setText(addThousandsSeparators(initialValue));

                // setText moves the cursor, so it is put back at the end.
                editText.setSelection(editText.getText().toString().length());
            }

            editText.addTextChangedListener(this);

        } catch (Exception ex) {
            ex.printStackTrace();

            editText.addTextChangedListener(this);
        }
    }
}
