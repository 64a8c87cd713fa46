/*
 * Runs a calculator screen that takes input from digit and operator buttons or from the platform
 * speech recognizer, and can read each action aloud through TextToSpeech. Editing and evaluating
 * the expression are handed to a Calculator object. The percent button, the equals button and the
 * speech result handler instead parse the primary display text themselves for single-operator
 * percent forms such as "200*15%" and compute them with computePercent. Recognized speech is
 * mapped word by word onto digits and operator symbols before it reaches the calculator, and
 * finished lines are stored in a HistoryStore under "STANDARD", the same name passed to the
 * history screen. The operand and text fields are scratch state shared by these handlers, and each
 * handler overwrites them before reading.
 */
package com.tools.voice.calculator.techno.world;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;


public class Techno_Calculator_Voice extends AppCompatActivity {

	Intent speechIntent;
	ScrollView displayScroll;
	/**
	 * Holds the expression text. getCalculatorText and restoreCalculatorText read and write it,
	 * and onSaveInstanceState stores it under "text".
	 */
	private Calculator calculator;
	ImageView micButton, speechToggleButton, deleteButton;
	RecognitionListener recognitionListener;
	ArrayList<String> speechResults;
	/**
	 * Request code sent with the recognizer intent. onActivityResult parses a result as speech
	 * only when it carries this code together with RESULT_OK.
	 */
	int speechRequestCode = 1;
	TextView clearAllButton;
	/**
	 * Starts true and is set to false by the Runnable that onCreate posts with a 2000 ms delay.
	 */
	boolean startupPhase = true;
	public static String lastSavedText;
	private com.facebook.ads.InterstitialAd facebookInterstitial;
	InterstitialAd interstitialAd;
	BaseInputConnection inputConnection;
	SharedPreferences preferences;
	/**
	 * Scratch strings for the speech and percent handlers. Every handler assigns the ones it reads
	 * before reading them, so none of them carries a value from one call to the next.
	 */
	private String resultText, lastOperandText, pendingExpression,
			previousDisplay, recognizedText, cleanedInput, displayText, secondOperandText;
	public String firstOperandText;
	private HistoryStore historyStore;
	private CharSequence previousResult;
	/**
	 * Parsed operands passed to computePercent. Each percent computation overwrites them before
	 * use.
	 */
	private double firstOperand, secondOperand;
	boolean speechEnabled;
	TextToSpeech textToSpeech;
	/**
	 * Set back to 0 by the AC button, by the mic button when the primary display is empty, and by
	 * delete when it was 1.
	 */
	int inputState = 0;
	private TextView primaryDisplay, secondaryDisplay;
	private String pendingText = "";
	private String inputBuffer = "";
	private int percentMode = 0;

	// Words the speech recognizer tends to return in place of numbers and operators
	private ArrayList<String> billionWords = new ArrayList<>(Arrays.asList("billion"));
	private ArrayList<String> bracketWords = new ArrayList<>(Arrays.asList("bracket", "breakup", "jacket", "packet",
			"brace", "bless", "dress"));
	private ArrayList<String> divideWords = new ArrayList<>(Arrays.asList("divided", "of", "/*", "wide", "divide",
			"device"));
	private ArrayList<String> eightWords = new ArrayList<>(Arrays.asList("ate", "wait", "eight"));
	private ArrayList<String> fiveWords = new ArrayList<>(Arrays.asList("pi", "fi", "spy", "sigh", "sai", "high",
			"five", "fight", "i", "sai"));
	private ArrayList<String> fourWords = new ArrayList<>(Arrays.asList("for", "four", "her", "far", "or"));
	/**
	 * The hundred and thousand substitutions keep the space in front of the zeros, so "5 hundred"
	 * becomes "5 00". The lakh, million and billion substitutions insert an extra space and then
	 * collapse it.
	 */
	private ArrayList<String> hundredWords = new ArrayList<>(Arrays.asList("hundred", "Android"));
	/**
	 * The token "x" is also in multiplyWords. onActivityResult checks that list first, so a spoken
	 * "x" has already become "*" when this list is tested.
	 */
	private ArrayList<String> lakhWords = new ArrayList<>(Arrays.asList("lac", "lacs", "lex", "lakhs", "likes",
			"lake", "luck", "x", "lap", "lab", "lock"));
	/**
	 * Every entry here becomes seven zeros, so "million" and "crore" produce the same number.
	 */
	private ArrayList<String> millionWords = new ArrayList<>(Arrays.asList("million", "crore"));
	private ArrayList<String> minusWords = new ArrayList<>(Arrays.asList("minus"));
	/**
	 * Lists are matched with List.contains, so a token must equal an entry exactly, case included.
	 * That is why this list holds both "X" and "x".
	 */
	private ArrayList<String> multiplyWords = new ArrayList<>(Arrays.asList("into", "multiply", "multiplication",
			"multiplied", "x", "X", "times", "time", "*", "by", "byte", "buy"));
	private ArrayList<String> oneWords = new ArrayList<>(Arrays.asList("want", "won"));
	private ArrayList<String> operatorSymbols = new ArrayList<>(Arrays.asList("+", "-", "*", "/", "^", "!", "%"));
	private ArrayList<String> percentWords = new ArrayList<>(Arrays.asList("%", "percent", "percentage", "version",
			"person"));
	private ArrayList<String> plusWords = new ArrayList<>(Arrays.asList("plus", "place", "press", "ps2", "phase",
			"less", "bless", "pulse", "flush", "flash"));
	private ArrayList<String> sixWords = new ArrayList<>(Arrays.asList("sex", "six", "fix", "fax", "sucks",
			"thicks"));
	/**
	 * Holds common short words such as "and" and "can", so any of them in a spoken phrase turns
	 * into "10".
	 */
	private ArrayList<String> tenWords = new ArrayList<>(Arrays.asList("n", "ten", "dan", "Van", "ben", "and",
			"pen", "can"));
	private ArrayList<String> thirtyWords = new ArrayList<>(Arrays.asList("Turkey", "thirty"));
	private ArrayList<String> thousandWords = new ArrayList<>(Arrays.asList("thousand", "Heusen"));
	private ArrayList<String> threeWords = new ArrayList<>(Arrays.asList("three", "tree", "free", "sri", "re"));
	private ArrayList<String> twoWords = new ArrayList<>(Arrays.asList("to", "two", "too", "shoe", "shoes",
			"who"));


	// Counts how often the character target occurs in text
	public static int countChar(char target, String text) {
		// Returns the number of positions in text that hold target. For example, countChar('*',
		// "2*3*4") gives 2, and an empty string gives 0. The percent handlers use it to accept
		// only expressions with exactly one operator of the kind they split on.
		int number = 0;
		int quoted = 0;
		for (int i = 0; i < text.length(); i++) {
			char current = text.charAt(i);
			if (i == text.length() - 1 && current != '"') {
				number += quoted;
				if (current != target) {
					continue;
				}
			} else if (current != target) {
				if (current == target) {
					quoted++;
					continue;
				}
				if (current == '"') {
					quoted = 0;
					continue;
				}
				continue;
			}
			number++;
		}
		return number;
	}

	private void speak(String text)
	{
		// QUEUE_FLUSH drops whatever is still being spoken, so quick taps in a row speak only the
		// latest word.
		textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	}

	private String formatExpression(String expr) {
		// A one-letter function marker followed by a space becomes the function name plus an
		// opening bracket, every remaining space is then removed, and "∞" and "NaN" become words.
		// For example, "s 30 + c 60" becomes "sin(30+cos(60". The marker replacements must run
		// before the spaces are removed, because the trailing space is what identifies a marker.
		// "Infinity" is inserted after them, so its letters are not rewritten.
		return expr.replace("n ", "ln(").replace("l ", "log(").replace("\u221a ", "\u221a(").replace("s ", "sin(").replace("c ", "cos(").replace("t ", "tan(").replace(" ", "").replace("\u221e", "Infinity").replace("NaN", "Undefined");
	}

	/**
	 * Registers the operator-row listeners. Plus, minus, multiply, divide and decimal only speak a
	 * word and pass one character to the calculator. Percent and equals also parse the display to
	 * handle percent expressions.
	 */
	private void bindOperatorButtons() {
		findViewById(R.id.button_percent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (speechEnabled) {
					speak("Percent");
				}
				// The '%' is appended before the display is read, so the split below can find it.
				// If the display holds no '%', indexOf returns -1, substring throws
				// StringIndexOutOfBoundsException, and the catch shows "Error".
				calculator.appendOperator('%');

				percentMode = 1;
				if (percentMode == 1)
				{
					// With an empty primary display, the tap only appends the operator.
					if (primaryDisplay.length() != 0) {
						displayText = primaryDisplay.getText().toString();
						// Operators are tried in the order *, +, -, / and only the first one
						// present is used. "5+2*3%" therefore takes this branch. Its first operand
						// "5+2" does not parse, so the secondary display shows "Error".
						if (displayText.contains("*")) {
							// More than one '*' returns at once, so the secondary display keeps
							// its previous text.
							if (countChar('*', displayText) == 1) {
								// The first operand is everything before the first operator. It
								// must parse as a number, else NumberFormatException is raised.
								firstOperandText = displayText.substring(0, displayText.indexOf('*'));
								try {
									secondOperandText = displayText.substring(displayText.indexOf("*") + 1, displayText.indexOf("%"));
									firstOperand = Double.valueOf(firstOperandText.toString());
									secondOperand = Double.valueOf(secondOperandText.toString());
									// Example: "200*15%" gives operands 200 and 15, and
									// computePercent shows 30.0.
									secondaryDisplay.setText(String.valueOf(computePercent(firstOperand, secondOperand, '*')));
								} catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
									if (speechEnabled) {
										speak("Sorry..");
									}
									secondaryDisplay.setText("Error");
									nfe.printStackTrace();
								}
							} else {
								return;
							}
						}
						else if (displayText.contains("+")) {
							if (countChar('+', displayText) == 1){

							firstOperandText = displayText.substring(0, displayText.indexOf('+'));
							try {
								secondOperandText = displayText.substring(displayText.indexOf("+") + 1, displayText.indexOf("%"));
								firstOperand = Double.valueOf(firstOperandText.toString());
								secondOperand = Double.valueOf(secondOperandText.toString());
								secondaryDisplay.setText(String.valueOf(computePercent(firstOperand, secondOperand, '+')));
							} catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
								if (speechEnabled) {
									speak("Sorry..");
								}
								secondaryDisplay.setText("Error");
								nfe.printStackTrace();
							}
						} else {
							return;
						}
						}
						else if (displayText.contains("-"))
						{
							// A leading minus counts too. "-5-10%" holds two '-' and returns
							// without a result.
							if (countChar('-', displayText) == 1) {
								firstOperandText = displayText.substring(0, displayText.indexOf('-'));
								try {
									secondOperandText = displayText.substring(displayText.indexOf("-") + 1, displayText.indexOf("%"));
									firstOperand = Double.valueOf(firstOperandText.toString());
									secondOperand = Double.valueOf(secondOperandText.toString());
									secondaryDisplay.setText(String.valueOf(computePercent(firstOperand, secondOperand, '-')));
								} catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
									if (speechEnabled) {
										speak("Sorry..");
									}
									secondaryDisplay.setText("Error");
									nfe.printStackTrace();
								}
							} else {
								return;
							}
						}
						else if (displayText.contains("/"))
						{
							if (countChar('/', displayText) == 1 )
							{
								firstOperandText = displayText.substring(0, displayText.indexOf('/'));
								try {
									secondOperandText = displayText.substring(displayText.indexOf("/") + 1, displayText.indexOf("%"));
									firstOperand = Double.valueOf(firstOperandText.toString());
									secondOperand = Double.valueOf(secondOperandText.toString());
									secondaryDisplay.setText(String.valueOf(computePercent(firstOperand, secondOperand, '/')));
								} catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
									if (speechEnabled) {
										speak("Sorry..");
									}
									secondaryDisplay.setText("Error");
									nfe.printStackTrace();
								}
							} else {
								return;
							}
						}
						else
						{
							// A '%' with none of the four operators in front of it is reported as
							// an error.
							if (speechEnabled) {
								speak("Sorry..");
							}
							secondaryDisplay.setText("Error");
						}


					}
				}


			}
		});



		findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (speechEnabled) {
					speak("plus");
				}
				calculator.appendOperator('+');
			}
		});
		findViewById(R.id.button_subtract).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (speechEnabled) {
					speak("minus");
				}
				calculator.appendOperator('-');
			}
		});
		findViewById(R.id.button_multiply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (speechEnabled) {
					speak("multiply");
				}
				calculator.appendOperator('*');
			}
		});
		findViewById(R.id.button_divide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (speechEnabled) {
					speak("divide");
				}
				calculator.appendOperator('/');
			}
		});
		findViewById(R.id.button_decimal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (speechEnabled) {
					speak("point");
				}
				calculator.appendDecimal();
			}
		});
		findViewById(R.id.button_equals).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When the display holds '%' together with one of the four operators, the result
				// is computed here rather than by the calculator, then spoken and written to
				// history. Any other text goes to calculator.evaluate().
				displayText = primaryDisplay.getText().toString();
				if (displayText.contains("%") && displayText.contains("*") && primaryDisplay.length() != 0)
				{
					// As in the percent button, more than one '*' returns without showing or
					// recording anything.
					if (countChar('*', displayText) == 1)
					{
						try
						{
							firstOperandText = displayText.substring(0, displayText.indexOf('*'));
							secondOperandText = displayText.substring(displayText.indexOf("*") + 1, displayText.indexOf("%"));
							firstOperand = Double.valueOf(firstOperandText.toString());
							secondOperand = Double.valueOf(secondOperandText.toString());
							double results = computePercent(firstOperand, secondOperand, '*');
							secondaryDisplay.setText(String.valueOf(results));
							if (speechEnabled)
								speak("=" + results);
							// The history entry is the primary display text, " = ", then the computed
							// value, for example "50*200% = 100.0".
							historyStore.addEntry("STANDARD",primaryDisplay.getText().toString() + " = " + results);
						}
						catch (NumberFormatException | StringIndexOutOfBoundsException e)
						{
							secondaryDisplay.setText("Error");
						}
					}
					else
					{
						return;
					}
				}
				else if (displayText.contains("%") && displayText.contains("+") && primaryDisplay.length() != 0)
				{
					if (countChar('+', displayText) == 1)
					{
						try
						{
							firstOperandText = displayText.substring(0, displayText.indexOf('+'));
							secondOperandText = displayText.substring(displayText.indexOf("+") + 1, displayText.indexOf("%"));
							firstOperand = Double.valueOf(firstOperandText.toString());
							secondOperand = Double.valueOf(secondOperandText.toString());
							double results = computePercent(firstOperand, secondOperand, '+');
							secondaryDisplay.setText(String.valueOf(results));
							if (speechEnabled)
								speak("=" + results);
							historyStore.addEntry("STANDARD",primaryDisplay.getText().toString() + " = " + results);
						}
						catch (NumberFormatException | StringIndexOutOfBoundsException e)
						{
							secondaryDisplay.setText("Error");
						}
					}
					else
					{
						return;
					}

				}
				else if (displayText.contains("%") && displayText.contains("-") && primaryDisplay.length() != 0)
				{
					// This branch does not count operators and splits at the first '-'. "-5-10%"
					// therefore gives an empty first operand, Double.valueOf throws
					// NumberFormatException, and "Error" is shown.
					try
					{
						firstOperandText = displayText.substring(0, displayText.indexOf('-'));
						secondOperandText = displayText.substring(displayText.indexOf("-") + 1, displayText.indexOf("%"));
						firstOperand = Double.valueOf(firstOperandText.toString());
						secondOperand = Double.valueOf(secondOperandText.toString());
						double results = computePercent(firstOperand, secondOperand, '-');
						secondaryDisplay.setText(String.valueOf(results));
						if (speechEnabled)
							speak("=" + results);
						historyStore.addEntry("STANDARD",primaryDisplay.getText().toString() + " = " + results);
					}
					catch (NumberFormatException | StringIndexOutOfBoundsException e)
					{
						secondaryDisplay.setText("Error");
					}
				}
				else if (displayText.contains("%") && displayText.contains("/") && primaryDisplay.length() != 0)
				{
					if (countChar('/', displayText) == 1)
					{
						try
						{
							firstOperandText = displayText.substring(0, displayText.indexOf('/'));
							secondOperandText = displayText.substring(displayText.indexOf("/") + 1, displayText.indexOf("%"));
							firstOperand = Double.valueOf(firstOperandText.toString());
							secondOperand = Double.valueOf(secondOperandText.toString());
							double results = computePercent(firstOperand, secondOperand, '/');
							secondaryDisplay.setText(String.valueOf(results));
							if (speechEnabled)
								speak("=" +results);
							String expr = primaryDisplay.getText().toString();
							historyStore.addEntry("STANDARD",expr + " = " + results);
						}
						catch (Exception e)
						{
							// Unlike the other three branches, this catch accepts any Exception
							// and prints its trace.
							secondaryDisplay.setText("Error");
							e.printStackTrace();
						}
					}
					else
						return;

				}
				else
				{
					// The spoken text and the history line use whatever secondaryDisplay holds at
					// the moment of the tap. calculator.evaluate() is called only after the
					// history entry is written.
					if (speechEnabled) {
						speak("=" + secondaryDisplay.getText().toString());
					}
					String expr = primaryDisplay.getText().toString();
					String results = secondaryDisplay.getText().toString();
					historyStore.addEntry("STANDARD",expr + " = " + results);

					calculator.evaluate();
				}

			}
		});
	}
	/**
	 * Creates both interstitials once per activity. interstitialAd reloads itself after each close
	 * so that showAd can show it again. facebookInterstitial is shown only from onBackPressed.
	 */
	private void setupAds() {
		interstitialAd = new InterstitialAd(this);
		// The ad unit id comes from the string resource R.string.interstitial.
		interstitialAd.setAdUnitId(getString(R.string.interstitial));
		interstitialAd.setAdListener(new AdListener() {
			// onAdClosed is the only callback here with a body, and it requests a new
			// interstitial.
			@Override
			public void onAdLoaded() {}

			@Override
			public void onAdFailedToLoad(int i) {}

			@Override
			public void onAdClosed() {
				reloadInterstitial();
			}
		});

		interstitialAd.loadAd(new AdRequest.Builder().build());
		facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FB_Intretial));
		// loadAd is called here before the listener is attached on the next statement.
		facebookInterstitial.loadAd();
		facebookInterstitial.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {}

			@Override
			public void onAdClicked(Ad ad) {}

			@Override
			public void onLoggingImpression(Ad ad) {}

			@Override
			public void onInterstitialDisplayed(Ad ad) {}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Finishing here completes the back press that showed this ad, since onBackPressed
				// does not finish when the ad is loaded.
				finish();
			}
		});
	}
	/**
	 * Called right after the history screen is started, so whatever isLoaded() and show() do happens on top
	 * of that launch.
	 */
	private void showAd() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
	// "a*b%" is b percent of a, "a+b%" and "a-b%" add or take off b percent of a, and "a/b%"
	// divides a by b percent
	public double computePercent(double first, double second, char op) {
		// With first 200 and second 15: '*' gives 30.0, '+' gives 230.0 and '-' gives 170.0. With
		// first 50 and second 25, '/' gives 50*100/25 = 200.0. Any other operator returns 0.0.
		// With '/' and a second of 0, double division yields Infinity (or NaN when first is also
		// 0) and does not throw.
		if (op == '/') {
			double value1 = first * 100;
			double result = value1 / second;
			return result;
		} else if (op == '*') {
			double percent = first * second / 100.0;
			return percent;
		} else if (op == '+') {
			double percent = first * second / 100.0;
			return first + percent;
		} else if (op == '-') {
			double percent = first * second / 100.0;
			return first - percent;
		} else {
			return 0.0;
		}
	}
	public void setPrimaryScrollLeft(String str) {
		// The text is set first, and fullScroll waits for the next global layout, when the size of
		// the new text has been measured. The listener removes itself before scrolling, so later
		// layouts do not scroll again.
		primaryDisplay.setText(formatExpression(str));
		displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				displayScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				displayScroll.fullScroll(ScrollView.FOCUS_LEFT);
			}
		});
	}
	public void setPrimaryScrollRight(String str) {
		// Same sequence as setPrimaryScrollLeft, but fullScroll is given FOCUS_RIGHT.
		primaryDisplay.setText(formatExpression(str));
		displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				displayScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				displayScroll.fullScroll(ScrollView.FOCUS_RIGHT);
			}
		});
	}

	public void setSecondaryDisplay(String str) {
		// Goes through formatExpression, so function markers, "∞" and "NaN" are shown in their
		// readable form.
		secondaryDisplay.setText(formatExpression(str));
	}

	public boolean containsLetters(String input) {
		// True if at least one ASCII letter appears anywhere. "12+3%" gives false, while "12 +
		// apple" gives true. onActivityResult uses it to reject speech that still holds words with
		// no mapping after substitution.
		return input.matches(".*[a-zA-Z]+.*");
	}

	public void restoreCalculatorText(String s) {
		// onCreate, onRestoreInstanceState and onResume all restore calculator text through this
		// method, which needs calculator to exist already.
		calculator.setText(s);
	}

	public String getCalculatorText() {
		return calculator.getText();
	}

	protected void reloadInterstitial() {
		// Requests a fresh interstitial, so isLoaded can become true again before the next showAd.
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is parsed only when it carries speechRequestCode and RESULT_OK. A cancel
		// without data (resultCode 0 is RESULT_CANCELED) returns quietly. Any other outcome,
		// including a cancel that carries data, shows "Error".
		if (requestCode == speechRequestCode && resultCode == RESULT_OK) {
			speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only the first hypothesis in EXTRA_RESULTS is used, and the others are ignored.
			String str = speechResults.get(0);
			// "by" after a divide or multiply word belongs to that operator.
			str = str.replaceAll("\\b(divide|divided|multiply|multiplied) by\\b", "$1");

			// Tokens are taken once, after the "by" rewrite and before any substitution, so the
			// loop tests the original words while str changes. Each match uses String.replace,
			// which swaps that text everywhere in str, including inside longer words.
			ArrayList<String> myList = new ArrayList<String>(Arrays.asList(str.split(" ")));
			// For each token, the lists are tested in a fixed order: digits, operators,
			// magnitudes, thirty, then percent. A token found in two lists gets the symbol of the
			// earlier one.
			for (int strCnt = 0; strCnt < myList.size(); strCnt++) {
				if (oneWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "1");
				}
				if (twoWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "2");
				}
				if (threeWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "3");
				}
				if (fourWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "4");
				}
				if (fiveWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "5");
				}
				if (sixWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "6");
				}
				if (eightWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "8");
				}
				if (tenWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "10");
				}
				if (plusWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "+");
				}
				if (minusWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "-");
				}
				if (multiplyWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "*");
				}
				if (divideWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt), "/");
				}
				if (hundredWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt),"00");
				}
				if (thousandWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt),"000");
				}
				if (lakhWords.contains(myList.get(strCnt))) {
					// The inserted leading space leaves a double space between word characters,
					// which the replaceAll then removes. "5 lakhs" becomes "5  00000" and then
					// "500000".
					str = str.replace(myList.get(strCnt)," 00000");
					str = str.replaceAll("\\s*\\b "+" \\b\\s*", "");
				}
				if (millionWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt)," 0000000");
					str = str.replaceAll("\\s*\\b "+" \\b\\s*", "");
				}
				if (billionWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt)," 000000000");
					str = str.replaceAll("\\s*\\b "+" \\b\\s*", "");
				}
				if (thirtyWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt),"30");
				}
				if (percentWords.contains(myList.get(strCnt))) {
					str = str.replace(myList.get(strCnt),"%");
				}
			}
			// Any letter left over means some word had no mapping. The phrase is rejected with a
			// toast (also spoken when speech is on), and the displays are left unchanged.
			if (containsLetters(str) == true) {
				if (speechEnabled) {

					speak("Didn't get voice try again");
				}
				Toast.makeText(this, "Didn't get voice try again", Toast.LENGTH_SHORT).show();
			} else {
				// With an empty primary display the phrase starts a new expression. Otherwise the
				// else branch below continues from the last result.
				if (primaryDisplay.length() == 0) {
					recognizedText = str;
					// Percent phrases follow the same operator order and single-operator rule as
					// the percent button. Whitespace is stripped before splitting, so "200 * 15 %"
					// splits as "200*15%" into 200 and 15. If '%' is present with none of the four
					// operators, no branch matches and nothing changes.
					if (str.contains("%") == true)
					{
						try
						{
							if (str.contains("*"))
							{
								if(countChar('*', str) == 1)
								{
									cleanedInput = str.replaceAll("\\s", "");
									String operandText = cleanedInput.substring(0, cleanedInput.indexOf('*'));
									secondOperandText = cleanedInput.substring(cleanedInput.indexOf("*") + 1, cleanedInput.indexOf("%"));

									// An operator at the start, or directly before '%', leaves an
									// empty operand. That case shows "Error..." instead of calling
									// Double.valueOf on "".
									if (operandText.toString().length() == 0 || secondOperandText.toString().length() == 0)
									{

										calculator.setText("Error...");
									}
									else
									{
										firstOperand = Double.valueOf(operandText.toString());
										secondOperand = Double.valueOf(secondOperandText.toString());
										double resultsDouble = computePercent(firstOperand, secondOperand, '*');


										resultText = String.valueOf(resultsDouble);
										lastOperandText = operandText;
										calculator.setText(resultText.toString());
										// The result goes in through calculator.setText, and
										// primaryDisplay is then overwritten with the spoken
										// expression. The history line pairs that expression with
										// whatever secondaryDisplay shows at that point.
										primaryDisplay.setText(recognizedText);
										historyStore.addEntry("STANDARD",primaryDisplay.getText() + " = " + secondaryDisplay.getText());
									}
								}
								else
								{
									return;
								}

							}
							else if (str.contains("+"))
							{
								if(countChar('+', str) == 1)
								{
									cleanedInput = str.replaceAll("\\s", "");
									String operandText = cleanedInput.substring(0, cleanedInput.indexOf('+'));
									secondOperandText = cleanedInput.substring(cleanedInput.indexOf("+") + 1, cleanedInput.indexOf("%"));

									if (operandText.toString().length() == 0 || secondOperandText.toString().length() == 0)
									{

										calculator.setText("Error...");
									}
									else
									{
										firstOperand = Double.valueOf(operandText.toString());
										secondOperand = Double.valueOf(secondOperandText.toString());
										double resultsDouble = computePercent(firstOperand, secondOperand, '+');


										resultText = String.valueOf(resultsDouble);
										lastOperandText = operandText;
										calculator.setText(resultText.toString());
										primaryDisplay.setText(recognizedText);
										historyStore.addEntry("STANDARD",primaryDisplay.getText() + " = " + secondaryDisplay.getText());
									}
								}
								else
								{
									return;
								}

							}
							else if (str.contains("-"))
							{
								if(countChar('-', str) == 1)
								{
									cleanedInput = str.replaceAll("\\s", "");
									String operandText = cleanedInput.substring(0, cleanedInput.indexOf('-'));
									secondOperandText = cleanedInput.substring(cleanedInput.indexOf("-") + 1, cleanedInput.indexOf("%"));

									if (operandText.toString().length() == 0 || secondOperandText.toString().length() == 0)
									{

										if (speechEnabled)
											speak("Sorry...");
										calculator.setText("Error...");

									}
									else
									{
										firstOperand = Double.valueOf(operandText.toString());
										secondOperand = Double.valueOf(secondOperandText.toString());
										double resultsDouble = computePercent(firstOperand, secondOperand, '-');


										resultText = String.valueOf(resultsDouble);
										lastOperandText = operandText;
										calculator.setText(resultText.toString());
										primaryDisplay.setText(recognizedText);
										historyStore.addEntry("STANDARD",primaryDisplay.getText() + " = " + secondaryDisplay.getText());
									}
								}
								else
								{
									return;
								}

							}
							else if (str.contains("/"))
							{
								if(countChar('/', str) == 1)
								{
									cleanedInput = str.replaceAll("\\s", "");
									String operandText = cleanedInput.substring(0, cleanedInput.indexOf('/'));
									secondOperandText = cleanedInput.substring(cleanedInput.indexOf("/") + 1, cleanedInput.indexOf("%"));
									if (operandText.toString().length() == 0 || secondOperandText.toString().length() == 0)
									{
										if (speechEnabled)
											speak("Sorry...");
										calculator.setText("Error...");


									}
									else
									{
										firstOperand = Double.valueOf(operandText.toString());
										secondOperand = Double.valueOf(secondOperandText.toString());
										double resultsDouble = computePercent(firstOperand, secondOperand, '/');


										// This branch does not reset primaryDisplay to
										// recognizedText. The spoken and recorded text come from
										// whatever calculator.setText left on screen.
										lastOperandText = operandText;
										calculator.setText(String.valueOf(resultsDouble));
										if (speechEnabled) {
											speak(primaryDisplay.getText().toString() + "=" + secondaryDisplay.getText().toString());
										}
										historyStore.addEntry("STANDARD",primaryDisplay.getText() + " = " + secondaryDisplay.getText());

									}
								}
								else
								{
									return;
								}
							}
						}
						catch (NumberFormatException | StringIndexOutOfBoundsException e)
						{
							if (speechEnabled)
								speak("Sorry...");
							calculator.setText("Error...");
						}
					}
					else
					{
						// Without '%' the phrase goes to the calculator as it is, spaces included,
						// and the resulting displays are spoken and recorded.
						calculator.setText(str);
						if (speechEnabled) {
							speak(primaryDisplay.getText().toString() + "=" + secondaryDisplay.getText().toString());
						}
						historyStore.addEntry("STANDARD",primaryDisplay.getText() + " = " + secondaryDisplay.getText());
					}
				} else {
					// Continuing needs both an expression and a result on screen. If either
					// display is empty, the phrase is dropped.
					if (primaryDisplay.length() == 0 || secondaryDisplay.length() == 0) {
						return;
					}
					previousDisplay = primaryDisplay.getText().toString();
					previousResult = secondaryDisplay.getText().toString();
					// The spoken part is appended to the previous result. For example, a result of
					// "30.0" followed by "plus 5" gives "30.0 + 5".
					pendingExpression = previousResult + " " + str;
					calculator.setText(pendingExpression);
					previousDisplay = pendingExpression + " ";

					// The '%' count comes from pendingExpression, the operator count from the
					// spoken part str, and the operands from the primary display as read after
					// calculator.setText(pendingExpression).
					if (countChar('%', previousDisplay) == 1 && primaryDisplay.length() != 0) {
						String checkDisplay = primaryDisplay.getText().toString();
						if (checkDisplay.contains("%")){
							try
							{
								if(checkDisplay.contains("*"))
								{
									if(countChar('*', str) == 1)
									{
										// Example: if the primary display reads "30.0*10%", the
										// split gives 30.0 and 10, and the result is 3.0.
										// primaryDisplay is then set back to pendingExpression.
										cleanedInput = checkDisplay.replaceAll("\\s", "");
										String operandText = cleanedInput.substring(0, cleanedInput.indexOf('*'));
										secondOperandText = cleanedInput.substring(cleanedInput.indexOf("*") + 1, cleanedInput.indexOf("%"));
										if (operandText.toString().length() == 0 || secondOperandText.toString().length() == 0)
										{

											if (speechEnabled)
												speak("Sorry...");
											calculator.setText("Error...");

										}
										else
										{
											firstOperand = Double.valueOf(operandText.toString());
											secondOperand = Double.valueOf(secondOperandText.toString());
											double resultsDouble = computePercent(firstOperand, secondOperand, '*');

											resultText = String.valueOf(resultsDouble);
											calculator.setText(resultText.toString());
											primaryDisplay.setText(pendingExpression);
											if (speechEnabled) {
												speak(pendingExpression + "=" + secondaryDisplay.getText().toString());
											}
											historyStore.addEntry("STANDARD",pendingExpression + " = " + secondaryDisplay.getText());
										}


									}
									else
									{
										return;
									}

								}
								else if(checkDisplay.contains("+"))
								{
									if(countChar('+', str) == 1)
									{
										cleanedInput = checkDisplay.replaceAll("\\s", "");
										String operandText = cleanedInput.substring(0, cleanedInput.indexOf('+'));
										secondOperandText = cleanedInput.substring(cleanedInput.indexOf("+") + 1, cleanedInput.indexOf("%"));
										if (operandText.toString().length() == 0 || secondOperandText.toString().length() == 0)
										{
											if (speechEnabled) {
												speak("Sorry...");
											}
											calculator.setText("Error...");
										}
										else
											{
											firstOperand = Double.valueOf(operandText.toString());
											secondOperand = Double.valueOf(secondOperandText.toString());
											double resultsDouble = computePercent(firstOperand, secondOperand, '+');

											resultText = String.valueOf(resultsDouble);
											calculator.setText(resultText.toString());
											primaryDisplay.setText(pendingExpression);
											if (speechEnabled) {
												speak(pendingExpression + "=" + secondaryDisplay.getText().toString());
											}

											historyStore.addEntry("STANDARD",pendingExpression + " = " + secondaryDisplay.getText());
										}


									}
									else
									{
										return;
									}

								}
								else if (checkDisplay.contains("-"))
								{
									if(countChar('-', str) == 1)
									{
										cleanedInput = checkDisplay.replaceAll("\\s", "");
										String operandText = cleanedInput.substring(0, cleanedInput.indexOf('-'));
										secondOperandText = cleanedInput.substring(cleanedInput.indexOf("-") + 1, cleanedInput.indexOf("%"));

										if (operandText.toString().length() == 0 || secondOperandText.toString().length() == 0)
										{
											if (speechEnabled)
												speak("Sorry...");
											calculator.setText("Error...");

										}
										else
										{
											firstOperand = Double.valueOf(operandText.toString());
											secondOperand = Double.valueOf(secondOperandText.toString());
											double resultsDouble = computePercent(firstOperand, secondOperand, '-');

											resultText = String.valueOf(resultsDouble);
											calculator.setText(resultText.toString());
											primaryDisplay.setText(pendingExpression);
											if (speechEnabled) {
												speak(pendingExpression + "=" + secondaryDisplay.getText().toString());
											}

											historyStore.addEntry("STANDARD",pendingExpression + " = " + secondaryDisplay.getText());
										}


									}
									else
									{
										return;
									}

								}
								else if(checkDisplay.contains("/"))
								{
									if(countChar('/', str) == 1)
									{
										cleanedInput = checkDisplay.replaceAll("\\s", "");
										String operandText = cleanedInput.substring(0, cleanedInput.indexOf('/'));
										secondOperandText = cleanedInput.substring(cleanedInput.indexOf("/") + 1, cleanedInput.indexOf("%"));
										if (operandText.toString().length() == 0 || secondOperandText.toString().length() == 0)
										{
											if (speechEnabled) {
												speak("Sorry...");
										}
										calculator.setText("Error...");
									}
									else
									{
										firstOperand = Double.valueOf(operandText.toString());
										secondOperand = Double.valueOf(secondOperandText.toString());
										double resultsDouble = computePercent(firstOperand, secondOperand, '/');

										resultText = String.valueOf(resultsDouble);
										calculator.setText(resultText.toString());
										primaryDisplay.setText(pendingExpression);
										if (speechEnabled) {
											speak(pendingExpression + "=" + secondaryDisplay.getText().toString());
										}

										historyStore.addEntry("STANDARD",pendingExpression + " = " + secondaryDisplay.getText());
									}


									}
									else
									{
										return;
									}

								}
								else {
									if (speechEnabled)
										speak("Sorry...");
									// '%' with none of the four operators shows "Error" here.
									calculator.setText("Error");
								}
							}
							catch (NumberFormatException | StringIndexOutOfBoundsException e)
							{
								if (speechEnabled)
									speak("Sorry...");
								calculator.setText("Error...");
							}
						}
					} else {
						// Without exactly one '%', the combined expression is handed to the
						// calculator again, then spoken and recorded from the displays.
						calculator.setText(pendingExpression);
						if (speechEnabled) {
							speak(primaryDisplay.getText().toString() + "=" + secondaryDisplay.getText().toString());
						}
						historyStore.addEntry("STANDARD",primaryDisplay.getText() + " = " + secondaryDisplay.getText());
					}
				}
			}
		} else if (data == null && resultCode == 0) {
			return;
		} else {
			if (speechEnabled)
				speak("Sorry...");
			calculator.setText("Error");
		}
	}
	@Override
	public void onBackPressed() {
		// When isAdLoaded() returns false the activity finishes at once. Otherwise finishing is left
		// to the listener's onInterstitialDismissed.
		if (facebookInterstitial.isAdLoaded()) {
			facebookInterstitial.show();
		} else finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		setContentView(R.layout.activity_voice_calcy);
		setupAds();
		// Read from PreferenceStore under "TECHNO_SPEECH", the key the toggle below writes, so the
		// choice survives restarts.
		speechEnabled = PreferenceStore.getBoolean("TECHNO_SPEECH", this);
		// Created with no init listener. onDestroy shuts it down.
		textToSpeech = new TextToSpeech(this, null);


		primaryDisplay = (TextView) findViewById(R.id.display_primary);
		secondaryDisplay = (TextView) findViewById(R.id.display_secondary);

		displayScroll = (ScrollView) findViewById(R.id.display_hsv);
		micButton = (ImageView) findViewById(R.id.voice_mic);
		speechToggleButton = (ImageView) findViewById(R.id.speech);
		deleteButton = (ImageView) findViewById(R.id.buttonC);
		clearAllButton = (TextView) findViewById(R.id.buttonAC);
		// The icon is set from the stored value before any tap, so it matches speechEnabled from
		// the start.
		if (speechEnabled) {
			speechToggleButton.setImageResource(R.drawable.ic_volume_up);
		} else {
			speechToggleButton.setImageResource(R.drawable.ic_volume_off);
		}
		speechToggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (speechEnabled) {
					speechToggleButton.setImageResource(R.drawable.ic_volume_off);
					speechEnabled = false;
				} else {
					speechToggleButton.setImageResource(R.drawable.ic_volume_up);
					speechEnabled = true;
				}
				// Each toggle is persisted at once, so reading the value back in onCreate restores
				// the last state.
				PreferenceStore.putBoolean("TECHNO_SPEECH", speechEnabled, Techno_Calculator_Voice.this);
			}
		});

		historyStore = new HistoryStore(this);
		// Index i holds the button for digit i.
		TextView[] numberButtons = new TextView[10];
		numberButtons[0] = (TextView) findViewById(R.id.button_0);
		numberButtons[1] = (TextView) findViewById(R.id.button_1);
		numberButtons[2] = (TextView) findViewById(R.id.button_2);
		numberButtons[3] = (TextView) findViewById(R.id.button_3);
		numberButtons[4] = (TextView) findViewById(R.id.button_4);
		numberButtons[5] = (TextView) findViewById(R.id.button_5);
		numberButtons[6] = (TextView) findViewById(R.id.button_6);
		numberButtons[7] = (TextView) findViewById(R.id.button_7);
		numberButtons[8] = (TextView) findViewById(R.id.button_8);
		numberButtons[9] = (TextView) findViewById(R.id.button_9);

		for (int i = 0; i < numberButtons.length; i++) {
			// Each listener captures its button's label once, at setup. The first character goes
			// to appendDigit, and the whole label is spoken.
			final String label = (String) numberButtons[i].getText();
			numberButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					calculator.appendDigit(label.charAt(0));
					if (speechEnabled) {
						speak(label);
					}
				}
			});
		}
		clearAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				calculator.setText("");
				if (speechEnabled) {
					speak("All Clear");
				}
				// AC empties the calculator text and resets inputState, whatever value it held.
				inputState = 0;
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				calculator.deleteLast();
				if (speechEnabled) {
					speak("Delete");
				}
				if (inputState == 1) {
					inputState = 0;
				}

				// The last display pair is copied only when both displays still have text after
				// the deletion.
				if (primaryDisplay.length() != 0 && secondaryDisplay.length()!=0){
					previousDisplay = primaryDisplay.getText().toString();
					previousResult = secondaryDisplay.getText().toString();
				}
			}
		});
		bindOperatorButtons();
		inputConnection = new BaseInputConnection(primaryDisplay, true);
		micButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("LongLogTag")
			public void onClick(View view) {
				// An empty primary display resets inputState before a new phrase is captured.
				if(primaryDisplay.getText().length()==0){
					inputState = 0 ;

				}
				speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

				speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
				// Inside the anonymous listener, this refers to the listener object, so
				// getPackage() returns the package the listener is declared in, which is the
				// activity's package.
				speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
				speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Calculator...");
				// If no activity can handle ACTION_RECOGNIZE_SPEECH, startActivityForResult
				// throws, and the error is logged and shown as a toast. Otherwise the result
				// arrives in onActivityResult under speechRequestCode.
				try {
					startActivityForResult(speechIntent, speechRequestCode);
				} catch (Exception e) {
					Log.e("Speech recognizer intent", e.toString());
					Toast.makeText(getApplicationContext(), "Your device is not registered with TextToSpeech engine, please register through your device settings.", Toast.LENGTH_LONG).show();
				}
			}
		});
		recognitionListener = new RecognitionListener() {
			public void onBeginningOfSpeech() { }
			public void onBufferReceived(byte[] buffer) { }
			public void onEndOfSpeech() { }
			public void onError(int error) { }
			public void onEvent(int eventType, Bundle params) { }
			public void onPartialResults(Bundle partialResults) { }
			public void onReadyForSpeech(Bundle params) { }
			public void onResults(Bundle results) {
				Log.d("SPEECH RESULTS", ">>> onResults" + results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).toString());
			}
			public void onRmsChanged(float rmsdB) { }

		};
		findViewById(R.id.settings).setOnClickListener (new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Techno_Calculator_Voice.this, Techno_Calculator_History.class);
				// "STANDARD" is the same name under which every history entry in this activity is
				// added.
				i.putExtra("calcName", "STANDARD");
				startActivity(i);
				showAd();
			}
		});



		// Created after the listeners are registered. They read the calculator field only when
		// tapped, which happens after onCreate returns.
		calculator = new Calculator(this);
		// The restore must come after the calculator is created, because restoreCalculatorText
		// calls into it. onRestoreInstanceState later applies the same saved "text" again.
		if (savedInstanceState != null) {

			restoreCalculatorText(savedInstanceState.getString("text"));
		}
		// A missing value reads as 5. Only a stored 0 is acted on: it is replaced by -1 with
		// apply(), which writes in the background, so this branch runs once for each 0 stored.
		int launch_count = prefs.getInt("launch_count", 5);
		if (launch_count == 0) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("launch_count", -1);
			editor.apply();
		}
		// Handler() binds to the looper of the thread running onCreate, the main thread. The
		// Runnable runs there 2000 ms later and clears startupPhase.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (startupPhase) {
					startupPhase = false;
				}
			}
		}, 2000);
	}
	@Override
	protected void onDestroy() {
		// Releases the TextToSpeech engine before the activity is torn down. speak must not be
		// called after this point.
		textToSpeech.shutdown();
		super.onDestroy();
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		// Reads the same "text" key that onSaveInstanceState writes. On recreation this repeats
		// the restore already done in onCreate.
		restoreCalculatorText(savedInstanceState.getString("text"));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Hands the calculator its own current text back through setText each time the activity
		// comes to the foreground.
		restoreCalculatorText(getCalculatorText());
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Saved under "text", the key read back by onCreate and onRestoreInstanceState.
		savedInstanceState.putString("text", getCalculatorText());
	}

}
