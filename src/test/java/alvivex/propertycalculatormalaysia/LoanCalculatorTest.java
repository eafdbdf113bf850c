/*
 * Plain JUnit checks of LoanCalculator's arithmetic, with no Android runtime involved. They cover
 * annuity instalments and interest, the legal fee, stamp duty and valuation scales, growth rates
 * and date spans. Most assertions sit on a band edge or just past one, so a moved threshold or
 * changed rounding fails a specific line. JUnit makes a new test-class instance for each test, so
 * the calculator field is never shared between tests.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

public class LoanCalculatorTest {
    private final LoanCalculator calculator = new LoanCalculator();

    @Test
    public void instalmentLoanAndInterestOfAnAnnuity() {
        double instalment = calculator.monthlyInstalment(450000, 4, 30);
        // A tolerance of 0.005 means the result must round to the cent shown.
        assertEquals(2148.37, instalment, 0.005);
        // the loan that 1,000 a month repays at 4% over 30 years
        assertEquals(209461.24, calculator.loanFromInstalment(1000, 4, 30), 0.005);
        // interest runs on the falling balance: the whole loan is repaid after 360 instalments
        assertEquals(323412.78, calculator.totalInterest(360, 450000, 0.04 / 12, instalment), 0.005);
        // Twelve instalments total about 25,780.43, of which 17,855.76 is interest. So only about
        // 7,924.67 of principal is repaid in the first year.
        assertEquals(17855.76, calculator.totalInterest(12, 450000, 0.04 / 12, instalment), 0.005);
    }

    @Test
    public void legalFeeScaleBandsAndMinimum() {
        // A small price gets the 500 minimum, compared with zero tolerance.
        assertEquals(500, calculator.legalFee(20000, 1), 0);
        assertEquals(6250, calculator.legalFee(500000, 1), 1e-6);
        // Each 100,000 above 500,000 adds 1,000 here: 6,250 becomes 7,250.
        assertEquals(7250, calculator.legalFee(600000, 1), 1e-6);
        // 7,000,000 above 500,000 at the same 1,000 per 100,000 gives 6,250 + 70,000 = 76,250.
        assertEquals(76250, calculator.legalFee(7500000, 1), 1e-6);
        assertEquals(86250, calculator.legalFee(8500000, 1), 1e-6);
        // The second argument scales only the part above 7,500,000: 76,250 plus half of 10,000
        // gives 81,250.
        assertEquals(81250, calculator.legalFee(8500000, 0.5), 1e-6);
    }

    @Test
    public void transferStampDutyBands() {
        assertEquals(1000, calculator.stampDuty(100000), 1e-6);
        assertEquals(9000, calculator.stampDuty(500000), 1e-6);
        // The bands fit 1% of the first 100,000, 2% up to 500,000, 3% up to 1,000,000 and 4%
        // beyond. So 1,000,000 gives 1,000 + 8,000 + 15,000 = 24,000.
        assertEquals(24000, calculator.stampDuty(1000000), 1e-6);
        // 1,200,000 adds 4% of the 200,000 above 1,000,000: 24,000 + 8,000 = 32,000.
        assertEquals(32000, calculator.stampDuty(1200000), 1e-6);
    }

    @Test
    public void valuationScaleAndMinimum() {
        assertEquals(400, calculator.valuationFee(50000), 0);
        // Below and at 100,000 the fee stays at the 400 minimum.
        assertEquals(400, calculator.valuationFee(100000), 0);
        assertEquals(450, calculator.valuationFee(200000), 1e-6);
        // The figures fit 250 on the first 100,000 plus 0.2% of the rest: 250 + 800 = 1,050.
        assertEquals(1050, calculator.valuationFee(500000), 1e-6);
        assertEquals(4050, calculator.valuationFee(2000000), 1e-6);
    }

    @Test
    public void tenancyStampDutyByTerm() {
        // At or under the exempt 2,400 only the base 10 is charged.
        assertEquals(10, calculator.tenancyStampDuty(2400, 1), 0);
        // 21,600 above the exempt 2,400 is 87 started blocks of 250
        assertEquals(97, calculator.tenancyStampDuty(24000, 1), 0);
        // The term raises the charge per block: 87 × 2 + 10 = 184 at term 3, and 87 × 4 + 10 = 358
        // at term 4.
        assertEquals(184, calculator.tenancyStampDuty(24000, 3), 0);
        assertEquals(358, calculator.tenancyStampDuty(24000, 4), 0);
    }

    @Test
    public void firstTimeBuyerStampDutyFactorAndTenancyLegalFee() {
        // The factor changes only strictly above each limit. 500,000 still gives 0, and 1,000,000
        // still gives 0.25.
        assertEquals(0, calculator.stampDutyFactor(500000), 0);
        assertEquals(0.25, calculator.stampDutyFactor(500001), 0);
        assertEquals(0.25, calculator.stampDutyFactor(1000000), 0);
        assertEquals(1, calculator.stampDutyFactor(1000001), 0);
        // The 500 minimum applies to small rents.
        assertEquals(500, calculator.tenancyLegalFee(1000), 0);
        assertEquals(3000, calculator.tenancyLegalFee(10000), 1e-6);
        // The second 10,000 of rent adds 1,500 (15%) to the 3,000 charged at 10,000.
        assertEquals(4500, calculator.tenancyLegalFee(20000), 1e-6);
    }

    @Test
    public void growthAndShareInPercent() {
        // The inputs are strings. 100,000 growing to 121,000 over 2 years is (1.21)^(1/2) − 1 =
        // 10% a year.
        assertEquals(10, calculator.annualGrowthRate("100000", "121000", "2"), 1e-9);
        assertEquals(25, calculator.percentageOf(1.0, 4.0), 0);
    }

    @Test
    public void daysCountBothEnds() {
        // Both end days are counted, so the same day gives 1 and 1 to 30 January gives 30. The
        // dates are day-month-year.
        assertEquals(1, LoanCalculator.daysBetween("1-1-2024", "1-1-2024"));
        assertEquals(30, LoanCalculator.daysBetween("1-1-2024", "30-1-2024"));
        // An empty start date yields 0 rather than an exception.
        assertEquals(0, LoanCalculator.daysBetween("", "30-1-2024"));
    }

    @Test
    public void yearsCountStartedYears() {
        // GregorianCalendar months are zero-based, so 5 is June and 11 is December.
        GregorianCalendar bought = new GregorianCalendar(2020, 5, 15);
        assertEquals(1, calculator.yearsBetween(bought.getTime(), bought.getTime()));
        // One day short of the first anniversary is still the first started year. The anniversary
        // itself starts the second.
        assertEquals(1, calculator.yearsBetween(bought.getTime(), new GregorianCalendar(2021, 5, 14).getTime()));
        assertEquals(2, calculator.yearsBetween(bought.getTime(), new GregorianCalendar(2021, 5, 15).getTime()));
        // June 2020 to December 2025 is five full years plus part of a sixth, so 6.
        assertEquals(6, calculator.yearsBetween(bought.getTime(), new GregorianCalendar(2025, 11, 1).getTime()));
        // a sale a year or more before the purchase comes out negative
        assertEquals(-1, calculator.yearsBetween(bought.getTime(), new GregorianCalendar(2018, 5, 15).getTime()));
    }
}
