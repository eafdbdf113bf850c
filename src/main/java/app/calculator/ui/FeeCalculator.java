/*
 * Turns one amount into payroll contributions or yearly tax through chained range tests, where the
 * first matching branch returns. EPF rounds the amount up to a band step and rounds each rate
 * product up again. SOCSO and EIS return fixed table values. The two tax methods add a marginal
 * rate to a band base and clamp negatives to zero. No method writes any field, so the methods can
 * be called in any order and on any instance.
 */
package app.calculator.ui;

/**
 * Payroll deduction tables: EPF, SOCSO and EIS contributions on a monthly wage, and the yearly
 * tax of the PCB scale on a chargeable income. Every method uses its own amount parameter. Bands
 * include their upper bound and exclude their lower one, so 10 falls in the first band and 10.01
 * in the second.
 */
public class FeeCalculator {

    Double amount;

    /**
     * Stores the boxed argument as given; no unboxing happens here, so a null argument is accepted
     * without error.
     */
    public FeeCalculator(Double amount) {
        this.amount = amount;
    }

        /**
         * Returns the EPF contributions as {employer, employee}. Zero, negative and NaN amounts
         * match no band and fall through to {0, 0}. Example: 1234 rounds up to 1240, giving
         * ceil(161.2) = 162 and ceil(136.4) = 137.
         */
        public double[] epfContributions(double amount){
        // if amount is between 0 to 10, then no fees
        if (amount > 0 && amount <= 10){
            return new double[]{0.0,0.0};
        }
        // if amount is between 10 to 20, then fees are 3 and 3.
        else if (amount > 10 && amount <= 20){
            // A flat pair covers the whole (10, 20] band, with no percentage applied.
            return new double[]{3.0,3.0};
        }
        //if amount is between 20 and 5000, then fees are ceil (13% of amount rounded up to a multiple of 20) and ceil (11% of amount rounded up to a multiple of 20)
        else if (amount > 20 && amount <= 5000 ){
            // Rounding up to the next multiple of 20 means every amount in one 20-wide step pays
            // the same: 21 and 40 both become 40, giving ceil(5.2) = 6 and ceil(4.4) = 5.
            double new_amount = Math.ceil(amount / 20) * 20;
            // The employer rate here is 13%, one point above the 12% of both higher bands; each
            // product is rounded up again, so any fraction of a unit goes up.
            return new double[]{Math.ceil(0.13 * new_amount),Math.ceil(0.11 * new_amount)};
        }
        //if amount is between 5000 and 20000, then fees are ceil (12% of amount rounded up to a multiple of 100) and ceil (11% of amount rounded up to a multiple of 100)
        else if (amount > 5000 && amount <= 20000){
            // Above 5000 the step widens to 100: 5001 becomes 5100, so every amount from 5000.01
            // to 5100 shares one result.
            double new_amount = Math.ceil(amount / 100) * 100;
            // In this band the employer rate drops to 12% while the employee rate stays at 11%.
            return new double[]{Math.ceil(0.12 * new_amount),Math.ceil(0.11 * new_amount)};
        }
        //if amount is >20000  , then fees are ceil (12% of roundup (amount) ) and ceil ( 11 % of roundup (amount))
        else if (amount > 20000){
            // With no upper bound, only the fraction is rounded up: 20000.5 becomes 20001.
            double new_amount = Math.ceil(amount);
            return new double[]{Math.ceil(0.12 * new_amount),Math.ceil(0.11 * new_amount)};
        }




        return new double[]{0.0,0.0};
    }

    /**
     * Returns the SOCSO contributions as {employer, employee} from a fixed table. Zero and
     * negative amounts take the first row. Anything above 4900 takes the last row. From the
     * 200–300 band upward, the second value rises by 0.5 per 100-wide band, from 1.25 to 24.75.
     */
    public double[] socsoContributions(double amount){
        // The bands up to 200 end at 30, 50, 70, 100, 140 and 200; from 200 onward every band is
        // 100 wide.
        if (amount <= 30){
            // Each return builds a new array, so a caller can change the result without affecting
            // later calls.
            return new double[]{ 0.4, 0.1};
        }
        else if (amount > 30 && amount <= 50){
            return new double[]{ 0.7, 0.2};
        }
        else if (amount > 50 && amount <= 70){
            return new double[]{ 1.1, 0.3};
        }
        else if (amount > 70 && amount <= 100){
            return new double[]{ 1.5, 0.4};
        }
        else if (amount > 100 && amount <= 140){
            return new double[]{ 2.1, 0.6};
        }
        else if (amount > 140 && amount <= 200){
            return new double[]{ 2.95, 0.85};
        }
        else if (amount > 200 && amount <= 300){
            // From this band the first value rises alternately by 1.8 and 1.7 per band: 4.35,
            // 6.15, 7.85, 9.65 and so on up to 86.65.
            return new double[]{ 4.35, 1.25};
        }
        else if (amount > 300 && amount <= 400){
            return new double[]{ 6.15, 1.75};
        }
        else if (amount > 400 && amount <= 500){
            return new double[]{ 7.85, 2.25};
        }
        else if (amount > 500 && amount <= 600){
            return new double[]{ 9.65, 2.75};
        }
        else if (amount > 600 && amount <= 700){
            return new double[]{ 11.35, 3.25};
        }
        else if (amount > 700 && amount <= 800){
            return new double[]{ 13.15, 3.75};
        }
        else if (amount > 800 && amount <= 900){
            return new double[]{ 14.85, 4.25};
        }
        else if (amount > 900 && amount <= 1000){
            return new double[]{ 16.65, 4.75};
        }
        else if (amount > 1000 && amount <= 1100){
            return new double[]{ 18.35, 5.25 };
        }
        else if (amount > 1100 && amount <= 1200){
            return new double[]{ 20.15, 5.75};
        }
        else if (amount > 1200 && amount <= 1300){
            return new double[]{ 21.85, 6.25};
        }
        else if (amount > 1300 && amount <= 1400){
            return new double[]{ 23.65, 6.75};
        }
        else if (amount > 1400 && amount <= 1500){
            return new double[]{ 25.35, 7.25};
        }
        else if (amount > 1500 && amount <= 1600){
            return new double[]{ 27.15, 7.75};
        }
        else if (amount > 1600 && amount <= 1700){
            return new double[]{ 28.85, 8.25};
        }
        else if (amount > 1700 && amount <= 1800){
            return new double[]{ 30.65, 8.75};
        }
        else if (amount > 1800 && amount <= 1900){
            return new double[]{ 32.35, 9.25};
        }
        else if (amount > 1900 && amount <= 2000){
            return new double[]{ 34.15, 9.75};
        }
        else if (amount > 2000 && amount <= 2100){
            return new double[]{ 35.85, 10.25};
        }
        else if (amount > 2100 && amount <= 2200){
            return new double[]{ 37.65, 10.75};
        }
        else if (amount > 2200 && amount <= 2300){
            return new double[]{ 39.35, 11.25};
        }
        else if (amount > 2300 && amount <= 2400){
            return new double[]{ 41.15, 11.75};
        }
        else if (amount > 2400 && amount <= 2500){
            return new double[]{ 42.85, 12.25};
        }
        else if (amount > 2500 && amount <= 2600){
            return new double[]{ 44.65, 12.75};
        }
        else if (amount > 2600 && amount <= 2700){
            return new double[]{ 46.35, 13.25};
        }
        else if (amount > 2700 && amount <= 2800){
            return new double[]{ 48.15, 13.75};
        }
        else if (amount > 2800 && amount <= 2900){
            return new double[]{ 49.85, 14.25};
        }
        else if (amount > 2900 && amount <= 3000){
            return new double[]{ 51.65, 14.75};
        }
        else if (amount > 3000 && amount <= 3100){
            return new double[]{ 53.35, 15.25};
        }
        else if (amount > 3100 && amount <= 3200){
            return new double[]{ 55.15, 15.75};
        }
        else if (amount > 3200 && amount <= 3300){
            return new double[]{ 56.85, 16.25};
        }
        else if (amount > 3300 && amount <= 3400){
            return new double[]{ 58.65, 16.75};
        }
        else if (amount > 3400 && amount <= 3500){
            return new double[]{ 60.35, 17.25};
        }
        else if (amount > 3500 && amount <= 3600){
            return new double[]{ 62.15, 17.75};
        }
        else if (amount > 3600 && amount <= 3700){
            return new double[]{ 63.85, 18.25};
        }
        else if (amount > 3700 && amount <= 3800){
            return new double[]{ 65.65, 18.75};
        }
        else if (amount > 3800 && amount <= 3900){
            return new double[]{ 67.35, 19.25};
        }
        else if (amount > 3900 && amount <= 4000){
            return new double[]{ 69.15, 19.75};
        }
        else if (amount > 4000 && amount <= 4100){
            return new double[]{ 70.85, 20.25};
        }
        else if (amount > 4100 && amount <= 4200){
            return new double[]{ 72.65, 20.75};
        }
        else if (amount > 4200 && amount <= 4300){
            return new double[]{ 74.35, 21.25};
        }
        else if (amount > 4300 && amount <= 4400){
            return new double[]{ 76.15, 21.75};
        }
        else if (amount > 4400 && amount <= 4500){
            return new double[]{ 77.85, 22.25};
        }
        else if (amount > 4500 && amount <= 4600){
            return new double[]{ 79.65, 22.75};
        }
        else if (amount > 4600 && amount <= 4700){
            return new double[]{ 81.35, 23.25};
        }
        else if (amount > 4700 && amount <= 4800){
            return new double[]{ 83.15, 23.75};
        }
        else if (amount > 4800 && amount <= 4900){
            return new double[]{ 84.85, 24.25};
        }
        else if (amount > 4900){
            return new double[]{ 86.65, 24.75};
        }

        // Only NaN gets here: every comparison with NaN is false, so it misses both the first test
        // and the open-ended last one.
        return new double[]{0.0,0.0};
    }


    /**
     * Returns the EIS contribution, the same for employer and employee: the table value divided
     * by 1000. For example, (50, 70] gives 150 / 1000 = 0.15. From the 200–300 band upward, the
     * value rises by 0.2 per 100-wide band, ending at 9.9 above 4900.
     */
    public double eisContribution(double amount){
        // The thresholds match those of socsoContributions band for band, so a wage falls in the
        // same row of both tables.
        if (      amount <= 30) {
            // The (double) cast makes the division floating point; without it, 50 / 1000 is
            // integer division and yields 0, as would every table value below 1000.
            return (double) 50 / 1000;
        } else if (amount > 30 && amount <= 50){
            return (double) 100 / 1000;
        } else if (amount > 50 && amount <= 70){
            return (double) 150 / 1000;
        } else if (amount > 70 && amount <= 100){
            return (double) 200 / 1000;
        } else if (amount > 100 && amount <= 140){
            return (double) 250 / 1000;
        } else if (amount > 140 && amount <= 200){
            return (double) 350 / 1000;
        } else if (amount > 200 && amount <= 300) {
            return (double) 500 / 1000;
        } else if (amount > 300 && amount <= 400){
            return (double) 700/ 1000;
        } else if (amount > 400 && amount <= 500){
            return (double) 900 / 1000;
        } else if (amount > 500 && amount <= 600){
            return (double) 1100 / 1000;
        } else if (amount > 600 && amount <= 700){
            return (double) 1300 / 1000;
        } else if (amount > 700 && amount <= 800){
            return (double) 1500/ 1000;
        } else if (amount > 800 && amount <= 900){
            return (double) 1700 / 1000;
        } else if (amount > 900 && amount <= 1000){
            return (double) 1900 / 1000;
        } else if (amount > 1000 && amount <= 1100) {
            return (double) 2100 / 1000;
        } else if (amount > 1100 && amount <= 1200){
            return (double) 2300/ 1000;
        } else if (amount > 1200 && amount <= 1300){
            return (double) 2500 / 1000;
        } else if (amount > 1300 && amount <= 1400){
            return (double) 2700/ 1000;
        } else if (amount > 1400 && amount <= 1500){
            return (double) 2900/ 1000;
        } else if (amount > 1500 && amount <= 1600){
            return (double) 3100/ 1000;
        } else if (amount > 1600 && amount <= 1700){
            return (double) 3300 / 1000;
        } else if (amount > 1700 && amount <= 1800){
            return (double) 3500/ 1000;
        } else if (amount > 1800 && amount <= 1900){
            return (double) 3700/ 1000;
        } else if (amount > 1900 && amount <= 2000){
            return (double) 3900/ 1000;
        } else if (amount > 2000 && amount <= 2100){
            return (double) 4100/ 1000;
        } else if (amount > 2100 && amount <= 2200){
            return (double) 4300/ 1000;
        } else if (amount > 2200 && amount <= 2300){
            return (double) 4500/ 1000;
        } else if (amount > 2300 && amount <= 2400){
            return (double) 4700/ 1000;
        } else if (amount > 2400 && amount <= 2500){
            return (double) 4900/ 1000;
        } else if (amount > 2500 && amount <= 2600){
            return (double) 5100/ 1000;
        } else if (amount > 2600 && amount <= 2700){
            return (double) 5300/ 1000;
        } else if (amount > 2700 && amount <= 2800){
            return (double) 5500/ 1000;
        } else if (amount > 2800 && amount <= 2900){
            return (double) 5700/ 1000;
        } else if (amount > 2900 && amount <= 3000){
            return (double) 5900/ 1000;
        } else if (amount > 3000 && amount <= 3100){
            return (double) 6100/ 1000;
        } else if (amount > 3100 && amount <= 3200){
            return (double) 6300/ 1000;
        } else if (amount > 3200 && amount <= 3300){
            return (double) 6500/ 1000;
        } else if (amount > 3300 && amount <= 3400){
            return (double) 6700/ 1000;
        } else if (amount > 3400 && amount <= 3500){
            return (double) 6900/ 1000;
        } else if (amount > 3500 && amount <= 3600){
            return (double) 7100/ 1000;
        } else if (amount > 3600 && amount <= 3700){
            return (double) 7300/ 1000;
        } else if (amount > 3700 && amount <= 3800){
            return (double) 7500/ 1000;
        } else if (amount > 3800 && amount <= 3900){
            return (double) 7700/ 1000;
        } else if (amount > 3900 && amount <= 4000){
            return (double) 7900/ 1000;
        } else if (amount > 4000 && amount <= 4100){
            return (double) 8100/ 1000;
        } else if (amount > 4100 && amount <= 4200){
            return (double) 8300/ 1000;
        } else if (amount > 4200 && amount <= 4300){
            return (double) 8500/ 1000;
        } else if (amount > 4300 && amount <= 4400){
            return (double) 8700/ 1000;
        } else if (amount > 4400 && amount <= 4500){
            return (double) 8900/ 1000;
        } else if (amount > 4500 && amount <= 4600){
            return (double) 9100/ 1000;
        } else if (amount > 4600 && amount <= 4700){
            return (double) 9300/ 1000;
        } else if (amount > 4700 && amount <= 4800){
            return (double) 9500/ 1000;
        } else if (amount > 4800 && amount <= 4900){
            return (double) 9700/ 1000;
        } else if (amount > 4900){
            // Every amount above 4900, positive infinity included, returns 9.9.
            return (double) 9900/ 1000;
        }

        // As with the SOCSO table, only NaN reaches this line.
        return 0.0;
    }

    /**
     * Yearly tax for PCB categories 1 and 3.
     * Piecewise linear: each band adds a base to a rate times the part of the amount above the
     * band's lower bound. Amounts of 5000 or less give 0. Example: 40000 gives 5000 * 0.06 + 600 =
     * 900.
     */
    public double annualTaxCategories1And3(double amount){
        // Left unassigned here; each branch of the chain below, the final else included, assigns
        // it before use.
        double fees;
        if (amount > 5000 && amount <= 20000){
            // The -400 base makes this whole band negative: 5000 gives -400 and 20000 gives -250,
            // all later clamped to 0.
            fees = -400 + ((amount - 5000) * (0.01));
        }
        else if (amount > 20000 && amount <= 35000){
            // The base continues from the band below: at 20000 both bands give -250.
            fees = ((amount - 20000) * (0.03)) + -250;
        }
        else if (amount > 35000 && amount <= 50000){
            // Bases from here carry no negative offset, so the result steps from 200 at 35000 to
            // just over 600 above it. From here on, each band's base equals the previous band's
            // value at its upper bound.
            fees = ((amount - 35000) * (0.06)) + 600;
        }
        else if (amount > 50000 && amount <= 70000) {
            // Rates climb through the bands: 1%, 3%, 6%, 11%, 19%, 25% twice, 26%, 28% twice and
            // 30%.
            fees = ((amount - 50000) * (0.11)) + 1500;
        }
        else if (amount > 70000 && amount <= 100000){
            fees = (((amount - 70000) * (0.19)) + 3700);
        }
        else if (amount > 100000 && amount <= 250000){
            // This band and the next both use 25%, so together they act as one rate from 100000 to
            // 400000; 250000 gives 150000 * 0.25 + 9400 = 46900.
            fees = (((amount - 100000) * (0.25)) + 9400);
        }
        else if (amount > 250000 && amount <= 400000) {
            fees = (((amount - 250000) * (0.25)) + 46900);
        }
        else if (amount > 400000 && amount <= 600000) {
            fees = (((amount - 400000) * (0.26)) + 84400);
        }
        else if (amount > 600000 && amount <= 1000000) {
            // Same 28% rate as the next band; at 1000000 this gives 400000 * 0.28 + 136400 =
            // 248400, the next band's base.
            fees = (((amount - 600000) * (0.28)) + 136400);
        }
        else if (amount > 1000000 && amount <= 2000000) {
            fees = (((amount - 1000000) * (0.28)) + 248400);
        }
        else if (amount > 2000000){
            // No upper bound: 3000000 gives 1000000 * 0.30 + 528400 = 828400.
            fees = (((amount - 2000000) * (0.30)) + 528400);
        }
        else {
            // Amounts of 5000 or less, negatives and NaN all reach this else.
            fees = 0;
        }


        // Clamping is needed because the negative bases of the two lowest bands yield negative
        // values; for categories 1 and 3, every amount up to about 28333.33 returns 0, where 0.03
        // times 8333.33 just offsets -250.
        if (fees < 0){
            fees = 0;
        }
        // Above 35000 the result rises steadily with the amount, since every band has a positive
        // rate and starts where the previous one ends.
        return fees;


    }

    /**
     * Yearly tax for PCB category 2.
     * Same bands and rates as annualTaxCategories1And3. Only the bases of the two lowest bands
     * differ (-800 and -650), so results match from 35000 upward. Example: 30000 gives 300 - 650
     * = -350, which clamps to 0.
     */
    public double annualTaxCategory2(double amount){
        // Assigned on every branch of the chain below, the final else included.
        double fees;
        if (amount > 5000 && amount <= 20000){
            // At 20000 this band gives 150 - 800 = -650, matching the next band's base.
            fees = -800 + ((amount - 5000) * (0.01));
        }
        else if (amount > 20000 && amount <= 35000){
            // The highest value this band reaches is 450 - 650 = -200 at 35000, so every amount up
            // to 35000 ends as 0 after the clamp.
            fees = ((amount - 20000) * (0.03)) + -650;
        }
        else if (amount > 35000 && amount <= 50000){
            // From here the formulas are identical to annualTaxCategories1And3, and the result
            // jumps from 0 at 35000 to just over 600 above it.
            fees = ((amount - 35000) * (0.06)) + 600;
        }
        else if (amount > 50000 && amount <= 70000) {
            fees = ((amount - 50000) * (0.11)) + 1500;
        }  else if (amount > 70000 && amount <= 100000){
            fees = (((amount - 70000) * (0.19)) + 3700);
        }
        else if (amount > 100000 && amount <= 250000){
            fees = (((amount - 100000) * (0.25)) + 9400);
        }
        else if (amount > 250000 && amount <= 400000) {
            fees = (((amount - 250000) * (0.25)) + 46900);
        }
        else if (amount > 400000 && amount <= 600000) {
            fees = (((amount - 400000) * (0.26)) + 84400);
        }
        else if (amount > 600000 && amount <= 1000000) {
            fees = (((amount - 600000) * (0.28)) + 136400);
        }
        else if (amount > 1000000 && amount <= 2000000) {
            fees = (((amount - 1000000) * (0.28)) + 248400);
        }
        else if (amount > 2000000){
            fees = (((amount - 2000000) * (0.30)) + 528400);
        }
        else {
            // Covers amounts of 5000 or less, negatives and NaN.
            fees = 0;
        }

        // Clamps the negative values of the two lowest bands to 0.
        if (fees < 0){
            fees = 0;
        }
        return fees;

    }

}
