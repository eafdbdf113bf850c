/*
 * Plain JUnit checks of FeeCalculator's contribution and tax tables. They compare its results with
 * hand-worked amounts, both for one gross wage and at the band edges. The methods are called
 * directly, so no Android runtime is needed.
 */
package app.calculator.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** EPF, SOCSO, EIS and PCB tables of FeeCalculator. */
public class FeeCalculatorTest {
    private final FeeCalculator fees = new FeeCalculator(0.0);

    @Test
    public void grossFiveThousandSingleGivesTheStatutoryDeductions() {
        // 550 is 11% of 5,000, and the second element of the EPF pair carries that 11% share.
        assertEquals(550, fees.epfContributions(5000)[1], 0);
        assertEquals(24.75, fees.socsoContributions(5000)[1], 0);
        assertEquals(9.9, fees.eisContribution(5000), 1e-9);
        // 60,000 a year less 9,000 self relief and 4,000 EPF relief (capped) is 47,000 chargeable
        assertEquals(110, fees.annualTaxCategories1And3(47000) / 12, 1e-9);
    }

    @Test
    public void epfBandsRoundWagesUp() {
        assertArrayEquals(new double[]{0, 0}, fees.epfContributions(10), 0);
        assertArrayEquals(new double[]{3, 3}, fees.epfContributions(10.01), 0);
        // The expected pairs fit 13% and 11% of the top of a 20-wide band, rounded up. For
        // example, 1,234 falls in the band up to 1,240, giving 161.2 → 162 and 136.4 → 137. Above
        // 5,000 the band is 100 wide and the first rate is 12%, so 5,001 gives 612 and 561 on
        // 5,100.
        assertArrayEquals(new double[]{162, 137}, fees.epfContributions(1234), 0);
        assertArrayEquals(new double[]{612, 561}, fees.epfContributions(5001), 0);
        assertArrayEquals(new double[]{0, 0}, fees.epfContributions(0), 0);
    }

    @Test
    public void socsoAndEisBandEdges() {
        assertArrayEquals(new double[]{0.4, 0.1}, fees.socsoContributions(30), 0);
        assertArrayEquals(new double[]{0.7, 0.2}, fees.socsoContributions(30.01), 0);
        // Wages past the top band are charged as 4,950. The first share, 1.75%, is 86.625 and
        // shows as 86.65 by the same rounding; the second, 0.5%, is 24.75, as for 5,000.
        assertArrayEquals(new double[]{86.65, 24.75}, fees.socsoContributions(100000), 0);
        // 1.75% and 0.5% of 3,950 are 69.125 and 19.75; .125 rounds to .15 as at 3,550 (62.15)
        assertArrayEquals(new double[]{69.15, 19.75}, fees.socsoContributions(4000), 0);
        assertEquals(0.05, fees.eisContribution(30), 1e-9);
        assertEquals(0.15, fees.eisContribution(70), 1e-9);
    }

    @Test
    public void pcbScaleClampsAtZeroAndDiffersOnlyInTheLowBands() {
        assertEquals(0, fees.annualTaxCategories1And3(10000), 0);
        assertEquals(50, fees.annualTaxCategories1And3(30000), 1e-9);
        assertEquals(0, fees.annualTaxCategory2(30000), 0);
        // The two scales part at 30,000, where categories 1 and 3 give 50 against 0 for category
        // 2, but they agree from 40,000 on.
        assertEquals(900, fees.annualTaxCategories1And3(40000), 1e-9);
        assertEquals(900, fees.annualTaxCategory2(40000), 1e-9);
        assertEquals(528400, fees.annualTaxCategories1And3(2000000), 1e-6);
    }
}
