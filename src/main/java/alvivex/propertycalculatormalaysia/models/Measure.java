/*
 * Immutable pair of a converted number and its unit label, set once in the constructor.
 */
package alvivex.propertycalculatormalaysia.models;

/**
 * A converted value and the unit it is in.
 */
public class Measure {
    private final double result;
    private final String title;

    public Measure(double result, String title) {
        this.result = result;
        this.title = title;
    }

    public double getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }
}
