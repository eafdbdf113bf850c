/*
 * Holds six preformatted strings for one schedule line and does no arithmetic or formatting.
 * RowAdapter reads them through the getters and shows or hides the summary from getSummaryTitles
 * alone.
 */
package rows;

/**
 * One month of the amortization schedule, as the texts of its four columns. The two summary texts
 * are empty except on every twelfth month, where they hold the yearly and to-date figures.
 */
public class AmortizationRow {
    /**
     * Nothing here checks for null. The constructor takes six Strings in a row, so swapped
     * arguments still compile and only show up as wrong columns.
     */
    private final String monthText, principalText, interestText, paymentBalanceText, summaryTitles, summaryValues;

    public AmortizationRow(String monthText, String principalText, String interestText, String paymentBalanceText,
                           String summaryTitles, String summaryValues) {
        this.monthText = monthText;
        this.principalText = principalText;
        this.interestText = interestText;
        this.paymentBalanceText = paymentBalanceText;
        this.summaryTitles = summaryTitles;
        this.summaryValues = summaryValues;
    }

    public String getMonthText() {
        return monthText;
    }

    public String getPrincipalText() {
        return principalText;
    }

    public String getInterestText() {
        return interestText;
    }

    public String getPaymentBalanceText() {
        return paymentBalanceText;
    }

    public String getSummaryTitles() {
        return summaryTitles;
    }

    public String getSummaryValues() {
        return summaryValues;
    }
}
