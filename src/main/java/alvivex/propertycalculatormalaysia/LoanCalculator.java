/*
 * Collects the property and loan arithmetic used by the calculators: annuity formulas in both
 * directions, an amortisation loop for total interest, tiered fee and duty schedules, a growth
 * rate and date spans. Each method works only on its arguments and reads no instance field. The
 * tiered schedules add a fixed amount for the lower bands to a percentage of the part above the
 * band start, and several apply a minimum through Math.max.
 */
package alvivex.propertycalculatormalaysia;

import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LoanCalculator {
    EditText interestRateInput,loanYearsInput,permittedExpensesInput,utilitiesInput, marginInput, disposalPriceInput,feeInput, incomeInput,debtInput, ageInput, termInput;
    EditText fireInsuranceInput, quitRentInput, maintenanceFeeInput, repairBudgetInput, monthlyInstalmentInput, otherChargesInput, agreementFeeInput, rentalIncomeInput;
    double annualRate, legalFeeAmount,stampDutyAmount,tenureYears, principal, price;
    // inputs of RoiFragment (the purchase price also of ry and RpgtActivity) and
    // RealEstateCalculatorFragment, and the acquisition costs the latter works out
    EditText purchasePriceInput, sellingPriceInput, yearInput;
    EditText purchasePriceField, sellingPriceField, yearField, interestRateField, monthlyRentalIncomeField,
            otherAcqCostField, otherDisCostField, monthlyExpensesField, renovationCostsField, occupancyRateField;
    double purchaseLegalScaleFee, purchaseStampDuty, loanLegalScaleFee, loanStampDuty;


    /**
     * Counts the days between two dd-M-yyyy strings inclusively, so equal dates give 1; a string
     * that fails to parse prints the stack trace and returns 0.
     */
    static long daysBetween(String StartDate,String EndDate)
    {
        long diff = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy", Locale.ENGLISH);
        try {
            Date startDate = sdf.parse(StartDate);
            Date endDate = sdf.parse(EndDate);
            // TimeUnit.convert truncates, so a span that is not a whole number of days rounds down
            // before the 1 is added.
            diff = elapsedIn(startDate,endDate,TimeUnit.DAYS)+1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }
    private static long elapsedIn(Date start, Date end, TimeUnit timeUnit) {
        long elapsed = end.getTime() - start.getTime();
        return timeUnit.convert(elapsed, TimeUnit.MILLISECONDS);
    }
    /**
     * Counts the year in progress as a whole year: the year difference plus one, minus one if the
     * anniversary has not been reached. Example: month 6 day 15 to two years later month 6 day 10
     * gives 3, and the earlier day drops it to 2. A result of 0 is raised to 1.
     */
    int yearsBetween(Date d1, Date d2) {
        Calendar calendar= Calendar.getInstance();
        Calendar calendar1=Calendar.getInstance();
        calendar.setTime(d1);
        calendar1.setTime(d2);

        int joineYear=calendar.get(Calendar.YEAR);
        int joineMonths=calendar.get(Calendar.MONTH) + 1;
        int joineDate=calendar.get(Calendar.DAY_OF_MONTH);
        int currentYear=calendar1.get(Calendar.YEAR);
        int currentMonths=calendar1.get(Calendar.MONTH)+1;
        int currentDate=calendar1.get(Calendar.DAY_OF_MONTH);

        int years =  currentYear - joineYear + 1;
        if(joineMonths > currentMonths) {
            years--;
        } else if(joineMonths >= currentMonths) {
            if(currentMonths == joineMonths && currentDate < joineDate) {
                years--;
            }
        }
        if(years==0) {
            return 1;
        }
        return years;
    }

    public double tenancyStampDuty(double annualRent, double years){
        double result;
        // only rent above 2400 is charged, per started block of 250
        annualRent = annualRent-2400;
        if (annualRent<0){
            annualRent=0;
        }
        // Charge per started block of 250: a term up to 1 year pays 1, above 1 up to 3 years pays 2,
        // above 3 pays 4, plus a fixed 10. Example: rent 2900 over 2 years gives 2 blocks × 2 + 10 = 14.
        if (years <= 1){
            result = Math.ceil(annualRent/250)*1;
        }
        else if (years > 1 && years <= 3){
            result = Math.ceil(annualRent/250) * 2;
        }
        else if (years > 3){
            result = Math.ceil(annualRent/250) * 4;
        }
        else{
            result =0;
        }
        result=result+10;

        return result;

    }
    /**
     * Compound annual growth in percent, (final/initial)^(1/year) − 1 times 100. Example: 100000
     * to 121000 over 2 years gives sqrt(1.21) − 1 = 0.1, so 10. Non-numeric strings throw
     * NumberFormatException from Double.parseDouble.
     */
    public double annualGrowthRate(String initialAmount, String finalAmount, String year)
    {
        final double initialValue = Double.parseDouble(initialAmount);
        final double finalValue = Double.parseDouble(finalAmount);
        final double term = Double.parseDouble(year);
        double value = (finalValue / initialValue) ;
        double result = Math.pow(value, 1/term) - 1;
        double calculateAnnualGrowthRate = result * 100;
        return calculateAnnualGrowthRate;
    }
    /**
     * Returns the loan that a given monthly instalment repays over year × 12 months at annualRate
     * percent. Example: 1000 a month at 4% over 30 years gives about 209,460.
     */
    public double loanFromInstalment(double instalment, double annualRate, double year)
    {
        // Converts years to months and the annual percentage to a monthly fraction before applying
        // the present-value-of-annuity formula.
        year = year*12;
        double r = (annualRate/100)/12;
        double loan = (instalment*(Math.pow((1+r),year) -1))/(r*(Math.pow((1+r),year)));
        return loan;
    }
    /**
     * Steps through term periods, adding balance × rate as that period's interest and reducing the
     * balance by the instalment minus that interest; rate must already be the per-period fraction.
     * Example: 1000 at 0.01 with 510 a period over 2 periods gives 10, then 5, for a total of 15.
     */
    public double totalInterest(int term, double principal, double rate,double monthlyInstalment)
    {
        double interest=0;
        double balance = principal;
        for(int i=0; i<term; i++){
            interest = interest+(balance*rate);
            balance=balance-(monthlyInstalment-(balance*rate));
        }
        return interest;
    }
    /**
     * Returns 0 up to 500,000, 0.25 above that up to 1,000,000, and 1 beyond.
     */
    public double stampDutyFactor(double amount)
    {
        double factor=0;
        if(amount<=500000 ){
            factor = 0;
        }
        else if(amount>500000 && amount<=1000000){
            factor = 0.25;
        }
        else {
            factor=1;
        }
        return factor;
    }
    /**
     * Tiered: 1.25% up to 500,000 (6,250 at the top), then 1% up to 7,500,000 (76,250 at the top),
     * and rate percent above that, never below 500. Example: 300,000 gives 3,750, while 20,000
     * gives 250, which is raised to 500.
     */
    public double legalFee(double amount,double rate)
    {
        double result;
        //From 0 to 500,000
        if(amount<=500000 ){
            result = amount*0.0125;
        }
        //From 500,001 to 7,500,000
        else if(amount>500000 && amount<=7500000){
            result = 6250 + ((amount-500000)*0.01);
        }
        //From 7,500,001 to Over
        else if(amount>7500000){
            result = 76250 + ((amount-7500000)*(rate/100));
        }
        else{
            result=0;
        }
        return Math.max(result, 500);
    }
    /**
     * Standard annuity payment and the inverse of loanFromInstalment: 209,462 at 4% over 30 years
     * comes back to about 1,000.
     */
    public double monthlyInstalment(double principal, double rate, double year)
    {
        year = year*12;
        double r = (rate/12)/100;
        double payment = (principal*r*Math.pow((1+r), year)/(Math.pow((1+r), year)-1));
        return payment;
    }
    /**
     * 30% up to 10,000 (3,000 at the top) and 15% above that, with a minimum of 500. Example:
     * 20,000 gives 3,000 + 1,500 = 4,500, while 1,000 gives 300, which is raised to 500.
     */
    public double tenancyLegalFee(double amount)
    {
        double result;
        //From 0 to 10,000
        if(amount<=10000 ){
            result = amount*0.30;
        }
        //From 10,001 onwards
        else if(amount>10000){
            result = 3000 + ((amount-10000)*0.15);
        }
        else{
            result=0;
        }
        return Math.max(result, 500);
    }
    /**
     * Returns a as a percentage of b; for example, 25 of 200 is 12.5. The boxed Double parameters
     * throw NullPointerException on null when unboxed.
     */
    public double percentageOf (Double a, Double b)
    {
        double result = (a / b) * 100;

        return result ;
    }
    /**
     * Marginal bands of 1%, 2%, 3% and 4%, with fixed parts of 1,000, 9,000 and 24,000 that equal
     * the full lower bands, and no minimum. Example: 600,000 gives 9,000 + 3,000 = 12,000.
     */
    public double stampDuty (double amount)
    {
        double result;
        //From 0 to 100,000
        if(amount<=100000 ){
            result = amount*0.01;
        }
        //From 100,001 to 500,000
        else if(amount>100000 && amount<=500000){
            result = 1000 + ((amount-100000)*0.02);
        }
        //From 500,001 to 1,000,000
        else if(amount>500000 && amount<=1000000){
            result = 9000 + ((amount-500000)*0.03);

        }
        else {
            result = 24000 + ((amount-1000000) * 0.04);
        }

        return result;
    }
    /**
     * Eight bands, each a fixed base plus a rate on the amount above the band start, with a floor
     * of 400, so amounts up to 175,000 return 400. Example: 500,000 gives 250 + 400,000 × 0.002 =
     * 1,050.
     */
    public double valuationFee(double amount)
    {
        double result;
        //From 0 to 100,000
        if(amount<=100000 ){
            result = amount*0.0025;
        }
        //From 100,001 to 2,000,000
        else if(amount>100000 && amount<=2000000){
            result = 250 + ((amount-100000)*0.002);
        }
        //From 2,000,001 to 7,000,000
        else if(amount>2000000 && amount<=7000000){
            result = 4250 + ((amount-2000000)*0.00167);

        }
        //From 7,000,001 to 15,000,000
        else if(amount>7000000 && amount<=15000000){
            result = 15940 + ((amount-7000000) * 0.00125);
        }
        //From 15,000,001 to 50,000,000
        else if(amount>15000000 && amount<=50000000){
            result = 34690 + ((amount-15000000) * 0.001);
        }
        //From 50,000,001 to 200,000,000
        else if(amount>50000000 && amount<=200000000){
            result = 84690 + ((amount-50000000) * 0.00067);
        }
        //From 200,000,001 to 500,000,000
        else if(amount>200000000 && amount<=500000000){
            result = 218690 + ((amount-200000000) * 0.0005);

        }
        //From 500,000,001 to onwards
        else if(amount>500000000){
            result = 468690 + ((amount-500000000) * 0.0004);
        }
        else{
            result=0;
        }
        return Math.max(result, 400);
    }
}
