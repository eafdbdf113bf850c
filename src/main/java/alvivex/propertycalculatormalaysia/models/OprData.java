/*
 * Immutable record of one rate decision.
 */
package alvivex.propertycalculatormalaysia.models;

/**
 * One Overnight Policy Rate decision: its date, the change and the new level, in percent.
 */
public class OprData {
    private final Integer year;
    private final String date;
    /**
     * Primitive doubles fed from Double parameters: constructing with a null change or level
     * throws a NullPointerException on unboxing.
     */
    private final double changeInOpr, newOprLevel;

    public OprData(Integer year, String date, Double changeInOpr, Double newOprLevel) {
        this.year = year;
        this.date = date;
        this.changeInOpr = changeInOpr;
        this.newOprLevel = newOprLevel;
    }

    public String getDate() {
        return date;
    }

    public double getChangeInOPR() {
        return changeInOpr;
    }

    public double getNewOPRLevel() {
        return newOprLevel;
    }
}
