/*
 * Pairs a currency code and a unit count with a nested Rates object that holds the buy, sell and
 * mid rates of one date. All fields are final and are set only by the constructors.
 */
package alvivex.propertycalculatormalaysia.models;

/**
 * One currency's ringgit exchange rates for a number of units of that currency.
 */
public class FX {
    private final String currency_code;
    /**
     * The rates apply to this many units of the currency, so the rate for one unit is the rate
     * divided by unit.
     */
    private final Integer unit;
    private final Rates rate;

    public FX(String currency_code, Integer unit, Rates rate) {
        this.currency_code = currency_code;
        this.unit = unit;
        this.rate = rate;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public Integer getUnit() {
        return unit;
    }

    public Rates getRate() {
        return rate;
    }

    /**
     * The buying, selling and middle rates of one date.
     */
    public static class Rates {
        private final String date;
        private final Double buy, sell, mid;

        public Rates(String date, Double buy, Double sell, Double mid) {
            this.date = date;
            this.buy = buy;
            this.sell = sell;
            this.mid = mid;
        }

        public Double getBuy() {
            return buy;
        }

        public Double getSell() {
            return sell;
        }

        public Double getMid() {
            return mid;
        }
    }
}
