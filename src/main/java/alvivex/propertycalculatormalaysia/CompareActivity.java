/*
 * Compares two property loans side by side. Each loan's amount, rate and years come from text
 * fields. Each field has a thousands-formatting watcher and a parsing watcher, and the parsing
 * watcher stores the number and calls recalculate. recalculate fills in the instalment, payment,
 * interest, fee and duty fields for each loan whose inputs are all positive. It then writes four
 * notes giving how far loan #1 is above or below #2. Tapping a loan-amount field opens a dialog
 * that derives the amount from a purchase price and down payment and also records the purchase
 * price used for SPA fees and duty.
 */
package alvivex.propertycalculatormalaysia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.calculator.ui.ThousandsTextWatcher;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class CompareActivity extends MyCommonActivity implements View.OnClickListener {
	/**
	 * Loan #1 inputs as last parsed from their fields. A fresh start sets rate to 4 and years to
	 * 30, and the amount stays 0 until entered.
	 */
	private double loanAmount1, interestRate1, years1;
	/**
	 * Results of the last successful recalculation for loan #1. They keep their old values while
	 * the inputs are invalid, so the notes go on comparing against them.
	 */
	private double totalPayment1, totalInterest1, monthlyPayment1;
	private double spaLegalFee1Amount, spaOthers1Amount, spaDuty1Amount;
	private double loanLegalFee1Amount, loanOthers1Amount, loanStampDuty1Amount, totalCashRequired1Amount;
	private double loanAmount2, interestRate2, years2;
	private double totalPayment2, totalInterest2, monthlyPayment2;
	private double spaLegalFee2Amount, spaOthers2Amount, spaDuty2Amount;
	private double loanLegalFee2Amount, loanOthers2Amount, loanStampDuty2Amount, totalCashRequired2Amount;
	/**
	 * Set in recalculate as magnitudes. Whether #1 is above or below #2 is kept separately in the
	 * moreLess strings.
	 */
	private double interestDifference, paymentDifference, monthlyDifference;
	private double cashDifference;
	/**
	 * Set only by the loan-amount dialog. Until it is confirmed, SPA legal fee and SPA duty are
	 * computed from 0.
	 */
	private double purchasePrice1 = 0.00, downPayment1;
	private double purchasePrice2 = 0.00, downPayment2;
	private EditText totalLoanAmount1Input, interestRate1Input, year1Input;
	private EditText totalLoanAmount2Input, interestRate2Input, year2Input;
	private EditText totalInterestPaid1Input, totalPayment1Input, monthlyInstalment1Input;
	private EditText totalInterestPaid2Input, totalPayment2Input, monthlyInstalment2Input;
	private TextView notesTotalCashRequired, notesTotalInterestPaid, notesTotalPayment, notesMonthlyInstalment;
	private EditText spaLegalFee1Input, spaOthers1Input, spaDuty1Input;
	private EditText spaLegalFee2Input, spaOthers2Input, spaDuty2Input;
	private EditText loanLegalFee1Input, loanOthers1Input, loanStampDuty1Input, totalCashRequired1Input;
	private EditText loanLegalFee2Input, loanOthers2Input, loanStampDuty2Input, totalCashRequired2Input;
	/**
	 * Passed as the second argument to LoanCalculator.legalFee for both loans.
	 */
	private double legalFeeFactor = 1;
	private LoanCalculator loanCalculator;

	/**
	 * Shows the percent label when the switch is checked and the amount label when it is not. The
	 * dialog's OK handler reads the same checked state to decide how to treat the down payment.
	 */
	private static void setDownPaymentLabel1(SwitchMaterial downPaymentToggle, CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked) {
			downPaymentToggle.setText(R.string.percent);
		} else {
			downPaymentToggle.setText(R.string.amount);
		}
	}

	private static void setDownPaymentLabel2(SwitchMaterial downPaymentToggle, CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked) {
			downPaymentToggle.setText(R.string.percent);
		} else {
			downPaymentToggle.setText(R.string.amount);
		}
	}

	/**
	 * Stores the loan #1 amount after stripping separators. Unparseable text such as an empty
	 * field gives 0, which fails recalculate's positive check, so loan #1 figures stop updating.
	 */
	private TextWatcher loanAmount1Watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try {
				loanAmount1 = Double.parseDouble(ThousandsTextWatcher.removeThousandsSeparators(s.toString()));
			} catch (NumberFormatException nfe) {
				loanAmount1 = 0;
			}

			recalculate();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};

	/**
	 * Unparseable text falls back to the default 4, not 0, so clearing the field keeps loan #1
	 * computing at 4%.
	 */
	private TextWatcher interestRate1Watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try {
				interestRate1 = Double.parseDouble(ThousandsTextWatcher.removeThousandsSeparators(s.toString()));
			} catch (NumberFormatException nfe) {
				interestRate1 = 4;
			}

			recalculate();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};

	/**
	 * Unparseable text falls back to the default 30 years, so loan #1 keeps computing.
	 */
	private TextWatcher years1Watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try {
				years1 = Double.parseDouble(ThousandsTextWatcher.removeThousandsSeparators(s.toString()));
			} catch (NumberFormatException nfe) {
				years1 = 30;
			}

			recalculate();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};

	/**
	 * Same as the loan #1 amount watcher, for loan #2: unparseable text gives 0 and pauses loan #2
	 * figures.
	 */
	private TextWatcher loanAmount2Watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try {
				loanAmount2 = Double.parseDouble(ThousandsTextWatcher.removeThousandsSeparators(s.toString()));
			} catch (NumberFormatException nfe) {
				loanAmount2 = 0;
			}

			recalculate();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};

	/**
	 * Loan #2 rate, falling back to 4 on unparseable text.
	 */
	private TextWatcher interestRate2Watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try {
				interestRate2 = Double.parseDouble(ThousandsTextWatcher.removeThousandsSeparators(s.toString()));
			} catch (NumberFormatException nfe) {
				interestRate2 = 4;
			}

			recalculate();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};

	/**
	 * Loan #2 years, falling back to 30 on unparseable text.
	 */
	private TextWatcher years2Watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try {
				years2 = Double.parseDouble(ThousandsTextWatcher.removeThousandsSeparators(s.toString()));
			} catch (NumberFormatException nfe) {
				years2 = 30;
			}

			recalculate();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_c);

		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		ab.setHomeAsUpIndicator(R.drawable.back_24dp);
		ab.setDisplayHomeAsUpEnabled(true);
		// Created before any watcher is attached, because watchers call recalculate, which uses
		// it.
		loanCalculator = new LoanCalculator();
		monthlyInstalment1Input = (EditText)findViewById(R.id.ET_monthly_instalment1);
		monthlyInstalment2Input = (EditText)findViewById(R.id.ET_monthly_instalment2);
		totalInterestPaid1Input = (EditText)findViewById(R.id.ET_total_interest_paid1);
		totalInterestPaid2Input = (EditText)findViewById(R.id.ET_total_interest_paid2);
		totalPayment1Input = (EditText)findViewById(R.id.ET_total_payment1);
		totalPayment2Input = (EditText)findViewById(R.id.ET_total_payment2);
		notesTotalCashRequired = (TextView)findViewById(R.id.TV_notes_total_cash_required);
		notesTotalInterestPaid = (TextView)findViewById(R.id.TV_notes_total_interest_paid);
		notesTotalPayment = (TextView)findViewById(R.id.TV_notes_total_payment);
		notesMonthlyInstalment = (TextView)findViewById(R.id.TV_notes_monthly_instalment);
		spaLegalFee1Input = (EditText)findViewById(R.id.ET_spa_legal_fee1);
		spaLegalFee2Input = (EditText)findViewById(R.id.ET_spa_legal_fee2);
		spaOthers1Input = (EditText)findViewById(R.id.ET_spa_others1);
		spaOthers2Input = (EditText)findViewById(R.id.ET_spa_others2);
		spaDuty1Input = (EditText)findViewById(R.id.ET_spa_duty1);
		spaDuty2Input = (EditText)findViewById(R.id.ET_spa_duty2);
		loanLegalFee1Input = (EditText)findViewById(R.id.ET_loan_legal_fee1);
		loanLegalFee2Input = (EditText)findViewById(R.id.ET_loan_legal_fee2);
		loanOthers1Input = (EditText)findViewById(R.id.ET_loan_others1);
		loanOthers2Input = (EditText)findViewById(R.id.ET_loan_others2);
		loanStampDuty1Input = (EditText)findViewById(R.id.ET_loan_stamp_duty1);
		loanStampDuty2Input = (EditText)findViewById(R.id.ET_loan_stamp_duty2);
		totalCashRequired1Input = (EditText)findViewById(R.id.ET_total_cash_required1);
		totalCashRequired2Input = (EditText)findViewById(R.id.ET_total_cash_required2);
		// Only the six loan inputs are restored here. Purchase prices and down payments are not
		// saved, so after recreation they start again at 0.
		if (savedInstanceState == null) {
			interestRate1 = 4;
			years1 = 30;
			interestRate2 = 4;
			years2 = 30;
		} else {
			loanAmount1 = savedInstanceState.getDouble("TOTAL_LOAN_AMOUNT1");
			interestRate1 = savedInstanceState.getDouble("INTEREST_RATE1");
			years1 = savedInstanceState.getDouble("FINANCE_YEAR1");
			loanAmount2 = savedInstanceState.getDouble("TOTAL_LOAN_AMOUNT2");
			interestRate2 = savedInstanceState.getDouble("INTEREST_RATE2");
			years2 = savedInstanceState.getDouble("FINANCE_YEAR2");
		}

		totalLoanAmount1Input = (EditText)findViewById(R.id.ET_total_loan_amount1);
		totalLoanAmount2Input = (EditText)findViewById(R.id.ET_total_loan_amount2);
		interestRate1Input = (EditText)findViewById(R.id.ET_interest_rate1);
		interestRate2Input = (EditText)findViewById(R.id.ET_interest_rate2);
		year1Input = (EditText)findViewById(R.id.ET_year1);
		year2Input = (EditText)findViewById(R.id.ET_year2);
		// Formatting watchers are added first. The parsing watchers strip separators themselves,
		// so they accept the text whether or not commas have been inserted.
		totalLoanAmount1Input.addTextChangedListener(new ThousandsTextWatcher(totalLoanAmount1Input));
		totalLoanAmount2Input.addTextChangedListener(new ThousandsTextWatcher(totalLoanAmount2Input));
		interestRate1Input.addTextChangedListener(new ThousandsTextWatcher(interestRate1Input));
		interestRate2Input.addTextChangedListener(new ThousandsTextWatcher(interestRate2Input));
		year1Input.addTextChangedListener(new ThousandsTextWatcher(year1Input));
		year2Input.addTextChangedListener(new ThousandsTextWatcher(year2Input));
		totalLoanAmount1Input.addTextChangedListener(loanAmount1Watcher);
		interestRate1Input.addTextChangedListener(interestRate1Watcher);
		year1Input.addTextChangedListener(years1Watcher);
		totalLoanAmount2Input.addTextChangedListener(loanAmount2Watcher);
		interestRate2Input.addTextChangedListener(interestRate2Watcher);
		year2Input.addTextChangedListener(years2Watcher);
		// Clicking either loan-amount field routes to onClick, which opens that loan's
		// purchase-price dialog.
		findViewById(R.id.ET_total_loan_amount1).setOnClickListener(this);
		findViewById(R.id.ET_total_loan_amount2).setOnClickListener(this);
	}

	/**
	 * Recomputes the figures of both loans and the notes comparing #1 with #2.
	 */
	private void recalculate()
	{
		// All three inputs must be positive. Otherwise loan #1's fields and stored results are
		// left exactly as they were.
		if (loanAmount1 > 0 && interestRate1 > 0 && years1 > 0) {
			monthlyPayment1 = loanCalculator.monthlyInstalment(loanAmount1, interestRate1, years1);
			// Total paid is the instalment times the number of months. For example, 1,000 a month
			// over 30 years is 360,000, and with a 200,000 loan the interest is 160,000.
			totalPayment1 = monthlyPayment1 * 12 * years1;
			totalInterest1 = totalPayment1 - loanAmount1;
			totalPayment1Input.setText(String.format("%,.02f", totalPayment1));
			totalInterestPaid1Input.setText(String.format("%,.02f", totalInterest1));
			monthlyInstalment1Input.setText(String.format("%,.02f", monthlyPayment1));
			// The SPA legal fee is based on the purchase price, while the loan legal fee below is
			// based on the loan amount.
			spaLegalFee1Amount = loanCalculator.legalFee(purchasePrice1, legalFeeFactor);
			// A flat 2,500 for other SPA costs and another 2,500 for other loan costs.
			spaOthers1Amount = 2500.00;
			loanLegalFee1Amount = loanCalculator.legalFee(loanAmount1, legalFeeFactor);
			loanOthers1Amount = 2500.00;
			spaDuty1Amount = loanCalculator.stampDuty(purchasePrice1);
			// Loan stamp duty is 0.5% of the loan, e.g. 300,000 gives 1,500.
			loanStampDuty1Amount = loanAmount1 * 0.005;
			// Cash required adds the two duties, the two legal fees and the 5,000 of flat costs.
			// The down payment is not included.
			totalCashRequired1Amount =
			  spaDuty1Amount + spaLegalFee1Amount + loanStampDuty1Amount + loanLegalFee1Amount + (spaOthers1Amount + loanOthers1Amount);
			spaLegalFee1Input.setText(String.format("%,.02f", spaLegalFee1Amount));
			spaOthers1Input.setText(String.format("%,.02f", spaOthers1Amount));
			spaDuty1Input.setText(String.format("%,.02f", spaDuty1Amount));
			loanLegalFee1Input.setText(String.format("%,.02f", loanLegalFee1Amount));
			loanOthers1Input.setText(String.format("%,.02f", loanOthers1Amount));
			loanStampDuty1Input.setText(String.format("%,.02f", loanStampDuty1Amount));
			totalCashRequired1Input.setText(String.format("%,.02f", totalCashRequired1Amount));
		}

		// Same steps for loan #2, using purchasePrice2 and loan #2's inputs.
		if (loanAmount2 > 0 && interestRate2 > 0 && years2 > 0) {
			monthlyPayment2 = loanCalculator.monthlyInstalment(loanAmount2, interestRate2, years2);
			totalPayment2 = monthlyPayment2 * 12 * years2;
			totalInterest2 = totalPayment2 - loanAmount2;
			totalPayment2Input.setText(String.format("%,.02f", totalPayment2));
			totalInterestPaid2Input.setText(String.format("%,.02f", totalInterest2));
			monthlyInstalment2Input.setText(String.format("%,.02f", monthlyPayment2));
			spaLegalFee2Amount = loanCalculator.legalFee(purchasePrice2, legalFeeFactor);
			spaOthers2Amount = 2500.00;
			loanLegalFee2Amount = loanCalculator.legalFee(loanAmount2, legalFeeFactor);
			loanOthers2Amount = 2500.00;
			spaDuty2Amount = loanCalculator.stampDuty(purchasePrice2);
			loanStampDuty2Amount = loanAmount2 * 0.005;
			totalCashRequired2Amount =
			  spaDuty2Amount + spaLegalFee2Amount + loanStampDuty2Amount + loanLegalFee2Amount + (spaOthers2Amount + loanOthers2Amount);
			spaLegalFee2Input.setText(String.format("%,.02f", spaLegalFee2Amount));
			spaOthers2Input.setText(String.format("%,.02f", spaOthers2Amount));
			spaDuty2Input.setText(String.format("%,.02f", spaDuty2Amount));
			loanLegalFee2Input.setText(String.format("%,.02f", loanLegalFee2Amount));
			loanOthers2Input.setText(String.format("%,.02f", loanOthers2Amount));
			loanStampDuty2Input.setText(String.format("%,.02f", loanStampDuty2Amount));
			totalCashRequired2Input.setText(String.format("%,.02f", totalCashRequired2Amount));
		}

		String moreLess1, moreLess2, moreLess3, moreLess4, notes1, notes2, notes3, notes4;

		// These run even if a loan has never been computed. Its figures are then 0, so a note
		// shows the other loan's full figure, e.g. "#1 is RM1,000.00 more than #2".
		interestDifference = totalInterest1 - totalInterest2;
		paymentDifference = totalPayment1 - totalPayment2;
		monthlyDifference = monthlyPayment1 - monthlyPayment2;
		cashDifference = totalCashRequired1Amount - totalCashRequired2Amount;
		// Numbering differs from the notes: moreLess1 is interest, moreLess2 total payment,
		// moreLess3 monthly instalment and moreLess4 cash required.
		moreLess1 = " more";
		moreLess2 = " more";
		moreLess3 = " more";
		moreLess4 = " more";

		// A negative difference is flipped to its magnitude and marked " less". For example,
		// interest of 100,000 against 120,000 gives -20,000, which becomes "20,000.00 less".
		if (interestDifference < 0) {
			interestDifference = -interestDifference;
			moreLess1 = " less";
		}
		if (paymentDifference < 0) {
			paymentDifference = -paymentDifference;
			moreLess2 = " less";
		}
		if (monthlyDifference < 0) {
			monthlyDifference = -monthlyDifference;
			moreLess3 = " less";
		}
		if (cashDifference < 0) {
			cashDifference = -cashDifference;
			moreLess4 = " less";
		}

		// Only an exact zero difference blanks the note, as happens when both loans have identical
		// inputs.
		if (cashDifference != 0) {
			notes1 = "#1 is RM" + String.format("%,.02f", cashDifference) + moreLess4 + " than #2";
		} else {
			notes1 = "";
		}

		if (interestDifference != 0) {
			notes2 = "#1 paid RM" + String.format("%,.02f", interestDifference) + moreLess1 + " than #2";
		} else {
			notes2 = "";
		}

		if (paymentDifference != 0) {
			notes3 = "#1 paid RM" + String.format("%,.02f", paymentDifference) + moreLess2 + " than #2";
		} else {
			notes3 = "";
		}

		if (monthlyDifference != 0) {
			notes4 = "#1 is RM" + String.format("%,.02f", monthlyDifference) + moreLess3 + " than #2";
		} else {
			notes4 = "";
		}

		// Each note goes to the label of its matching row.
		notesTotalCashRequired.setText(notes1);
		notesTotalInterestPaid.setText(notes2);
		notesTotalPayment.setText(notes3);
		notesMonthlyInstalment.setText(notes4);
	}

	/**
	 * Builds a fresh dialog on each call. The switch starts checked, so the down payment is read
	 * as a percentage unless the user turns it off.
	 */
	private void showLoanAmountDialog1()
	{
		LayoutInflater factory = LayoutInflater.from(this);
		View view1 = factory.inflate(R.layout.loan_amount, null);
		EditText purchasePriceInput = (EditText)view1.findViewById(R.id.ET_purchase_price);
		EditText downPaymentInput = (EditText)view1.findViewById(R.id.ET_down_payment);
		SwitchMaterial downPaymentToggle = (SwitchMaterial)view1.findViewById(R.id.S_down_payment);
		purchasePriceInput.addTextChangedListener(new ThousandsTextWatcher(purchasePriceInput));
		downPaymentInput.addTextChangedListener(new ThousandsTextWatcher(downPaymentInput));
		downPaymentToggle.setChecked(true);
		downPaymentToggle.setOnCheckedChangeListener((buttonView, isChecked) -> setDownPaymentLabel1(downPaymentToggle, buttonView, isChecked));
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.loan_amount1)).setView(view1).setCancelable(true).setPositiveButton(getResources().getString(
		  R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton)
				{
					String purchasePrice = ThousandsTextWatcher.removeThousandsSeparators(purchasePriceInput.getText().toString());
					String downPayment = ThousandsTextWatcher.removeThousandsSeparators(downPaymentInput.getText().toString());
					// Resets both values so that an empty field counts as 0 rather than keeping a
					// previous entry.
					purchasePrice1 = 0.00;
					downPayment1 = 0.00;
					if (!purchasePrice.isEmpty())
						purchasePrice1 = Double.parseDouble(purchasePrice);
					if (!downPayment.isEmpty())
						downPayment1 = Double.parseDouble(downPayment);
					// In percent mode the entry is capped at 100 and converted to an amount. For
					// example, a price of 500,000 at 10 gives 50,000, and the loan becomes
					// 450,000.
					if (downPaymentToggle.isChecked()) {
						if (downPayment1 > 100.00)
							downPayment1 = 100.00;
						downPayment1 = (purchasePrice1 * downPayment1) / 100.00;
					}

					// purchasePrice1 is already set, so the recalculation triggered by this
					// setText through the field's parsing watcher uses the new price for SPA fee
					// and duty.
					totalLoanAmount1Input.setText(String.format("%,.02f", purchasePrice1 - downPayment1));
				}
			});
		AlertDialog alert1 = alert.create();
		alert1.show();
	}

	/**
	 * Same as the loan #1 dialog, but writes purchasePrice2 and downPayment2 and fills loan #2's
	 * amount field.
	 */
	private void showLoanAmountDialog2()
	{
		LayoutInflater factory = LayoutInflater.from(this);
		View view1 = factory.inflate(R.layout.loan_amount, null);
		EditText purchasePriceInput = (EditText)view1.findViewById(R.id.ET_purchase_price);
		EditText downPaymentInput = (EditText)view1.findViewById(R.id.ET_down_payment);
		SwitchMaterial downPaymentToggle = (SwitchMaterial)view1.findViewById(R.id.S_down_payment);
		purchasePriceInput.addTextChangedListener(new ThousandsTextWatcher(purchasePriceInput));
		downPaymentInput.addTextChangedListener(new ThousandsTextWatcher(downPaymentInput));
		downPaymentToggle.setChecked(true);
		downPaymentToggle.setOnCheckedChangeListener((buttonView, isChecked) -> setDownPaymentLabel2(downPaymentToggle, buttonView, isChecked));
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.loan_amount2)).setView(view1).setCancelable(true).setPositiveButton(getResources().getString(
		  R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton)
				{
					String purchasePrice = ThousandsTextWatcher.removeThousandsSeparators(purchasePriceInput.getText().toString());
					String downPayment = ThousandsTextWatcher.removeThousandsSeparators(downPaymentInput.getText().toString());
					purchasePrice2 = 0.00;
					downPayment2 = 0.00;
					if (!purchasePrice.isEmpty())
						purchasePrice2 = Double.parseDouble(purchasePrice);
					if (!downPayment.isEmpty())
						downPayment2 = Double.parseDouble(downPayment);
					// Percent mode caps the entry at 100 and converts it to an amount of
					// purchasePrice2.
					if (downPaymentToggle.isChecked()) {
						if (downPayment2 > 100.00)
							downPayment2 = 100.00;
						downPayment2 = (purchasePrice2 * downPayment2) / 100.00;
					}

					// Setting this text fires loan #2's watchers, which parse the amount and
					// recalculate with the new purchasePrice2.
					totalLoanAmount2Input.setText(String.format("%,.02f", purchasePrice2 - downPayment2));
				}
			});
		AlertDialog alert2 = alert.create();
		alert2.show();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflates the shared menu resource, which provides the detail item handled below.
		getMenuInflater().inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@SuppressLint("NonConstantResourceId")
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		// The up arrow closes this screen, the detail item shows an information dialog, and other
		// items go to the superclass.
		if (itemId == android.R.id.home) {
			finish();
			return true;
		} else if (itemId == R.id.action_detail) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.compare)).setIcon(R.drawable.compare).setMessage(getString(R.string.compare_info))
				  .setCancelable(true).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
						}
					});
			AlertDialog alert1 = alert.create();
			alert1.show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Keys must match those read in onCreate. Only the six loan inputs are stored.
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putDouble("TOTAL_LOAN_AMOUNT1", loanAmount1);
		savedInstanceState.putDouble("INTEREST_RATE1", interestRate1);
		savedInstanceState.putDouble("FINANCE_YEAR1", years1);
		savedInstanceState.putDouble("TOTAL_LOAN_AMOUNT2", loanAmount2);
		savedInstanceState.putDouble("INTEREST_RATE2", interestRate2);
		savedInstanceState.putDouble("FINANCE_YEAR2", years2);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v)
	{
		// Only the two loan-amount fields register this listener in onCreate, and each opens its
		// own dialog.
		switch (v.getId()) {
			case R.id.ET_total_loan_amount1:
				showLoanAmountDialog1();
				break;
			case R.id.ET_total_loan_amount2:
				showLoanAmountDialog2();
				break;
		}
	}
}
