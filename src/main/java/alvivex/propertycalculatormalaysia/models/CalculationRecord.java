/*
 * Holds one saved set of property-calculator inputs as a flat, mutable record: dates as strings,
 * amounts and counts as doubles, one int category and a run of boolean switches. Nothing here
 * computes or validates anything. Each getter returns its field unchanged and each setter
 * overwrites one field, so the record reflects exactly what callers last stored. Accessor names
 * are the field names with get or set prepended and the first letter capitalised, so a property
 * name derived from an accessor matches its field. Every field has a getter, while setters exist
 * for only some of them.
 */
package alvivex.propertycalculatormalaysia.models;

import androidx.annotation.Keep;

/**
 * Tells AndroidX code shrinking to keep the class and its members instead of removing or renaming
 * them. Any lookup by class or member name, such as reflective mapping of the snake_case names,
 * depends on those names surviving the build.
 */
@Keep
public class CalculationRecord {
    /**
     * On a newly constructed record, text fields are null rather than empty until a setter writes
     * them, so readers must handle null.
     */
    private String property_name;
    /**
     * Dates, this one included, are plain strings with no parsing or format check here. Whatever
     * text a caller stores is exactly what the getter returns, so any format or ordering between
     * dates must be enforced by the code that writes them.
     */
    private String saved_date;
    private String purchase_date;
    private String loan_start_date;
    private String actual_vp_date;
    private String selling_date;
    /**
     * Money and rate amounts are raw doubles with no range check, so negative values or NaN pass
     * through unchanged. An amount that was never set reads 0.0.
     */
    private double selling_price;
    private double purchase_price;
    private double permitted_expenses;
    /**
     * This is the only int field; a record whose category was never set reads 0.
     */
    private int rpgt_category;
    private double security_deposit;
    private double utility_deposit;
    private double other;
    private double monthly_rental_income;
    private double tenancy;
    private double current_outstanding_amount;
    private double current_monthly_instalment;
    /**
     * Booleans default to false, and no setter in this class writes any of them. On a record
     * filled only through these setters, every flag getter therefore returns false.
     */
    private boolean property_type_flag;
    private double earnest_deposit;
    private double down_payment;
    /**
     * This is a count kept as a double, so storing 2 gives back 2.0, and code needing a whole
     * number must convert it.
     */
    private double number_of_purchaser;
    private double monthly_rental;
    private double agreement_fee;
    private double reimbursements;
    private double disbursements;
    private double interest_rate;
    private double loan_margin;
    private double loan_tenure;
    private double estimated_market_price;
    private boolean down_payment_flag;
    private boolean property_title_flag;
    private double lock_in_penalty;
    private double monthly_utilities_fee;
    private String completion_date;
    private double discount;
    private boolean is_developer_discount_percent_flag;
    private boolean is_area_sqft_flag;
    private double developer_discount;
    private double area;
    private boolean is_down_payment_percent_flag;
    /**
     * Like number_of_purchaser this count is a double, but only a getter is provided for it here.
     */
    private double number_of_vendor;
    private boolean existing_loan_flag;
    private boolean finance_ldvc_flag;
    private boolean first_timer_flag;
    private boolean include_legal_fee_flag;
    private boolean free_spa_stamp_flag;
    private boolean land_tenure_flag;
    private boolean joint_lawyer_flag;
    private boolean free_spa_flag;
    private boolean free_loan_stamp_flag;
    private boolean free_loan_flag;
    private double other_financed_fees;
    private boolean test_monthly_eligibility_flag;
    private boolean retention_sum_to_irb_flag;

    /**
     * Returns the stored string as-is, which is null if no date was ever set.
     */
    public String getActual_vp_date() {
        return actual_vp_date;
    }

    public double getAgreement_fee() {
        return agreement_fee;
    }

    public double getArea() {
        return area;
    }

    public String getCompletion_date() {
        return completion_date;
    }

    public double getCurrent_monthly_instalment() {
        return current_monthly_instalment;
    }

    public double getCurrent_outstanding_amount() {
        return current_outstanding_amount;
    }

    public double getDeveloper_discount() {
        return developer_discount;
    }

    public double getDisbursements() {
        return disbursements;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDown_payment() {
        return down_payment;
    }

    /**
     * Boolean readers keep the get prefix rather than is, so the property name derived from this
     * accessor stays down_payment_flag, matching the field.
     */
    public boolean getDown_payment_flag() {
        return down_payment_flag;
    }

    public double getEarnest_deposit() {
        return earnest_deposit;
    }

    public double getEstimated_market_price() {
        return estimated_market_price;
    }

    public boolean getExisting_loan_flag() {
        return existing_loan_flag;
    }

    public boolean getFinance_ldvc_flag() {
        return finance_ldvc_flag;
    }

    public boolean getFirst_timer_flag() {
        return first_timer_flag;
    }

    public boolean getFree_loan_flag() {
        return free_loan_flag;
    }

    public boolean getFree_loan_stamp_flag() {
        return free_loan_stamp_flag;
    }

    public boolean getFree_spa_flag() {
        return free_spa_flag;
    }

    public boolean getFree_spa_stamp_flag() {
        return free_spa_stamp_flag;
    }

    public boolean getInclude_legal_fee_flag() {
        return include_legal_fee_flag;
    }

    public double getInterest_rate() {
        return interest_rate;
    }

    /**
     * For fields whose names already start with is_, the getter keeps that text after get. That
     * gives getIs_area_sqft_flag, whose derived property name is is_area_sqft_flag.
     */
    public boolean getIs_area_sqft_flag() {
        return is_area_sqft_flag;
    }

    public boolean getIs_developer_discount_percent_flag() {
        return is_developer_discount_percent_flag;
    }

    public boolean getIs_down_payment_percent_flag() {
        return is_down_payment_percent_flag;
    }

    public boolean getJoint_lawyer_flag() {
        return joint_lawyer_flag;
    }

    public boolean getLand_tenure_flag() {
        return land_tenure_flag;
    }

    public double getLoan_margin() {
        return loan_margin;
    }

    public String getLoan_start_date() {
        return loan_start_date;
    }

    public double getLoan_tenure() {
        return loan_tenure;
    }

    public double getLock_in_penalty() {
        return lock_in_penalty;
    }

    public double getMonthly_rental() {
        return monthly_rental;
    }

    public double getMonthly_rental_income() {
        return monthly_rental_income;
    }

    public double getMonthly_utilities_fee() {
        return monthly_utilities_fee;
    }

    /**
     * Returns the double as stored. A value of 0.0 can mean either never set or explicitly set to
     * zero, and this class cannot tell them apart.
     */
    public double getNumber_of_purchaser() {
        return number_of_purchaser;
    }

    public double getNumber_of_vendor() {
        return number_of_vendor;
    }

    public double getOther() {
        return other;
    }

    public double getOther_financed_fees() {
        return other_financed_fees;
    }

    public double getPermitted_expenses() {
        return permitted_expenses;
    }

    public String getProperty_name() {
        return property_name;
    }

    public boolean getProperty_title_flag() {
        return property_title_flag;
    }

    public boolean getProperty_type_flag() {
        return property_type_flag;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public double getPurchase_price() {
        return purchase_price;
    }

    public double getReimbursements() {
        return reimbursements;
    }

    public boolean getRetention_sum_to_irb_flag() {
        return retention_sum_to_irb_flag;
    }

    /**
     * Returns whatever int was last stored, with no mapping to a fixed set of categories.
     */
    public int getRpgt_category() {
        return rpgt_category;
    }

    /**
     * Nothing in this class fills saved_date automatically, so it stays null unless a caller sets
     * it.
     */
    public String getSaved_date() {
        return saved_date;
    }

    public double getSecurity_deposit() {
        return security_deposit;
    }

    public String getSelling_date() {
        return selling_date;
    }

    public double getSelling_price() {
        return selling_price;
    }

    public double getTenancy() {
        return tenancy;
    }

    public boolean getTest_monthly_eligibility_flag() {
        return test_monthly_eligibility_flag;
    }

    public double getUtility_deposit() {
        return utility_deposit;
    }

    /**
     * Each setter overwrites one field with no validation and no side effects, so setters may be
     * called in any order. Passing null for a date returns it to the unset state.
     */
    public void setActual_vp_date(String actual_vp_date) {
        this.actual_vp_date = actual_vp_date;
    }

    public void setAgreement_fee(double agreement_fee) {
        this.agreement_fee = agreement_fee;
    }

    public void setCompletion_date(String completion_date) {
        this.completion_date = completion_date;
    }

    public void setCurrent_monthly_instalment(double current_monthly_instalment) {
        this.current_monthly_instalment = current_monthly_instalment;
    }

    public void setCurrent_outstanding_amount(double current_outstanding_amount) {
        this.current_outstanding_amount = current_outstanding_amount;
    }

    public void setDisbursements(double disbursements) {
        this.disbursements = disbursements;
    }

    public void setDown_payment(double down_payment) {
        this.down_payment = down_payment;
    }

    public void setEarnest_deposit(double earnest_deposit) {
        this.earnest_deposit = earnest_deposit;
    }

    public void setEstimated_market_price(double estimated_market_price) {
        this.estimated_market_price = estimated_market_price;
    }

    public void setInterest_rate(double interest_rate) {
        this.interest_rate = interest_rate;
    }

    public void setLoan_margin(double loan_margin) {
        this.loan_margin = loan_margin;
    }

    public void setLoan_start_date(String loan_start_date) {
        this.loan_start_date = loan_start_date;
    }

    public void setLoan_tenure(double loan_tenure) {
        this.loan_tenure = loan_tenure;
    }

    public void setLock_in_penalty(double lock_in_penalty) {
        this.lock_in_penalty = lock_in_penalty;
    }

    public void setMonthly_rental(double monthly_rental) {
        this.monthly_rental = monthly_rental;
    }

    /**
     * Because the parameter is a double, a fractional count such as 1.5 is accepted and stored
     * unchanged.
     */
    public void setNumber_of_purchaser(double number_of_purchaser) {
        this.number_of_purchaser = number_of_purchaser;
    }

    public void setOther(double other) {
        this.other = other;
    }

    public void setPermitted_expenses(double permitted_expenses) {
        this.permitted_expenses = permitted_expenses;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public void setPurchase_price(double purchase_price) {
        this.purchase_price = purchase_price;
    }

    public void setReimbursements(double reimbursements) {
        this.reimbursements = reimbursements;
    }

    /**
     * Accepts any int, including negatives; a later getRpgt_category call returns it exactly.
     */
    public void setRpgt_category(int rpgt_category) {
        this.rpgt_category = rpgt_category;
    }

    /**
     * The stored text is returned verbatim by getSaved_date, so any timestamp format is decided by
     * the caller.
     */
    public void setSaved_date(String saved_date) {
        this.saved_date = saved_date;
    }

    public void setSecurity_deposit(double security_deposit) {
        this.security_deposit = security_deposit;
    }

    public void setSelling_date(String selling_date) {
        this.selling_date = selling_date;
    }

    /**
     * Stores the price exactly; a later getSelling_price returns the same double, including 0.0 or
     * negative values.
     */
    public void setSelling_price(double selling_price) {
        this.selling_price = selling_price;
    }

    public void setTenancy(double tenancy) {
        this.tenancy = tenancy;
    }

    /**
     * Like the other amount setters, stores the value as given, so a deposit set to 0.0 reads the
     * same as one never set.
     */
    public void setUtility_deposit(double utility_deposit) {
        this.utility_deposit = utility_deposit;
    }
}
