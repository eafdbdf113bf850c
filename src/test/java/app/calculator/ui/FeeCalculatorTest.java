package app.calculator.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** EPF, SOCSO, EIS and PCB tables, which FeeCalculator holds under fee names. */
public class FeeCalculatorTest {
    private final FeeCalculator fees = new FeeCalculator(0.0);

    @Test
    public void grossFiveThousandSingleGivesTheStatutoryDeductions() {
        assertEquals(550, fees.calculateAgencyFee(5000)[1], 0);
        assertEquals(24.75, fees.getMortgageFactors(5000)[1], 0);
        assertEquals(9.9, fees.getRatePercent(5000), 1e-9);
        // 60,000 a year less 9,000 self relief and 4,000 EPF relief (capped) is 47,000 chargeable
        assertEquals(110, fees.calculateStampDutyLow(47000) / 12, 1e-9);
    }

    @Test
    public void epfBandsRoundWagesUp() {
        assertArrayEquals(new double[]{0, 0}, fees.calculateAgencyFee(10), 0);
        assertArrayEquals(new double[]{3, 3}, fees.calculateAgencyFee(10.01), 0);
        assertArrayEquals(new double[]{162, 137}, fees.calculateAgencyFee(1234), 0);
        assertArrayEquals(new double[]{612, 561}, fees.calculateAgencyFee(5001), 0);
        assertArrayEquals(new double[]{0, 0}, fees.calculateAgencyFee(0), 0);
    }

    @Test
    public void socsoAndEisBandEdges() {
        assertArrayEquals(new double[]{0.4, 0.1}, fees.getMortgageFactors(30), 0);
        assertArrayEquals(new double[]{0.7, 0.2}, fees.getMortgageFactors(30.01), 0);
        assertArrayEquals(new double[]{86.65, 24.75}, fees.getMortgageFactors(100000), 0);
        // 1.75% and 0.5% of 3,950 are 69.125 and 19.75; .125 rounds to .15 as at 3,550 (62.15)
        assertArrayEquals(new double[]{69.15, 19.75}, fees.getMortgageFactors(4000), 0);
        assertEquals(0.05, fees.getRatePercent(30), 1e-9);
        assertEquals(0.15, fees.getRatePercent(70), 1e-9);
    }

    @Test
    public void pcbScaleClampsAtZeroAndDiffersOnlyInTheLowBands() {
        assertEquals(0, fees.calculateStampDutyLow(10000), 0);
        assertEquals(50, fees.calculateStampDutyLow(30000), 1e-9);
        assertEquals(0, fees.calculateStampDutyHigh(30000), 0);
        assertEquals(900, fees.calculateStampDutyLow(40000), 1e-9);
        assertEquals(900, fees.calculateStampDutyHigh(40000), 1e-9);
        assertEquals(528400, fees.calculateStampDutyLow(2000000), 1e-6);
    }
}
