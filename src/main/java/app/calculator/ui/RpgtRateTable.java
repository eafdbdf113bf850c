/*
 * Holds constant lookup data: a rate matrix read as rates[category][year column], and a six-entry
 * array of empty texts.
 */
package app.calculator.ui;

/**
 * RPGT rates in percent (Real Property Gains Tax Act 1976, Schedule 5, from 2022). Rows follow
 * R.array.rpgt_category: citizen or permanent resident, non-citizen, company. Columns are the
 * year of disposal: within 3 years, 4th, 5th, 6th and later.
 */
public class RpgtRateTable {

    /**
     * Example: rates[1][3] is 10, for a non-citizen disposing in the sixth year or later.
     */
    public static final int[][] rates = {
            {30, 20, 15, 0},
            {30, 30, 30, 10},
            {30, 20, 15, 10}};

    /**
     * Explanation data for a row that has no table of its own.
     */
    public static final String[] defaultData = {"", "", "", "", "", ""};
}
