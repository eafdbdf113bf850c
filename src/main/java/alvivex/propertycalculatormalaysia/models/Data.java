/*
 * Immutable holder of one bank's code, name and two rates; only the name and the two rates have
 * getters.
 */
package alvivex.propertycalculatormalaysia.models;

/**
 * One bank's rates from the central bank's base-rate list. The indicative effective lending rate
 * may be null.
 */
public class Data {
    private final String bank_code, bank_name;
    /**
     * These are boxed Double values, so a missing rate is null, and unboxing it to a double would
     * throw a NullPointerException.
     */
    private final Double base_rate, indicative_eff_lending_rate;

    public Data(String bank_code, String bank_name, Double base_rate, Double indicative_eff_lending_rate) {
        this.bank_code = bank_code;
        this.bank_name = bank_name;
        this.base_rate = base_rate;
        this.indicative_eff_lending_rate = indicative_eff_lending_rate;
    }

    public String getBank_name() {
        return bank_name;
    }

    public Double getBase_rate() {
        return base_rate;
    }

    public Double getIndicative_eff_lending_rate() {
        return indicative_eff_lending_rate;
    }
}
