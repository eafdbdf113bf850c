/*
 * Immutable row value that ResultsAdapter displays and that click handlers unpack into an
 * explanation screen.
 */
package alvivex.propertycalculatormalaysia.models;

/**
 * One result row: title, its description, the result text and notes, the data an explanation
 * shows (at least six entries) and the comma-separated display codes read by ResultsAdapter.
 */
public class Results {
    private final String title, description, result, notes, opt;
    private final String[] data;

    public Results(String title, String description, String result, String notes, String[] data, String opt) {
        this.title = title;
        this.description = description;
        this.result = result;
        this.notes = notes;
        this.data = data;
        this.opt = opt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getResult() {
        return result;
    }

    public String getNotes() {
        return notes;
    }

    public String[] getData() {
        // Returns the array itself, not a copy; the rows built in sp_xr and ExtraPayment all share
        // RpgtRateTable.defaultData.
        return data;
    }

    public String getOpt() {
        // The codes are read by splitting on commas, and sp_xr forwards the third one to the
        // explanation.
        return opt;
    }
}
