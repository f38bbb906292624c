/*
 * Runs a two-mode calculator screen. An expression calculator's keypad builds a query string, and
 * a unit converter is driven by three wheels and its own keypad, both held in a SwipePanelLayout.
 * Key presses go through appendInput, toggleSign and backspace, which edit the query text;
 * toExpression then rewrites ⊖ negation marks so exp4j can evaluate the query into the solution
 * display. Pressing = stores the query and result through HistoryDatabaseHelper and reloads the
 * history list, either all records or favorites depending on the isDisplayAllHistory preference.
 * Expanding the panel horizontally copies the calculator result into currentValue, and
 * updateDisplay converts it from the primary wheel's unit into the secondary wheel's unit, sharing
 * state through primaryValueView and secondaryValueView.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlazo.powerfulcalculatorunitconvertor.converter.Acceleration;
import com.renlazo.powerfulcalculatorunitconvertor.converter.Angle;
import com.renlazo.powerfulcalculatorunitconvertor.converter.Area;
import com.renlazo.powerfulcalculatorunitconvertor.converter.Current;
import com.renlazo.powerfulcalculatorunitconvertor.converter.DigitalStorage;
import com.renlazo.powerfulcalculatorunitconvertor.converter.Energy;
import com.renlazo.powerfulcalculatorunitconvertor.converter.Force;
import com.renlazo.powerfulcalculatorunitconvertor.converter.FuelEconomy;
import com.renlazo.powerfulcalculatorunitconvertor.converter.Length;
import com.renlazo.powerfulcalculatorunitconvertor.converter.Mass;
import com.renlazo.powerfulcalculatorunitconvertor.converter.NumberBase;
import com.renlazo.powerfulcalculatorunitconvertor.converter.PowerConverter;
import com.renlazo.powerfulcalculatorunitconvertor.converter.PressureConverter;
import com.renlazo.powerfulcalculatorunitconvertor.converter.SpeedConverter;
import com.renlazo.powerfulcalculatorunitconvertor.converter.TemperatureConverter;
import com.renlazo.powerfulcalculatorunitconvertor.converter.TimeConverter;
import com.renlazo.powerfulcalculatorunitconvertor.converter.VolumeConverter;
import com.renlazo.powerfulcalculatorunitconvertor.wheel.ArrayWheelAdapter;
import com.renlazo.powerfulcalculatorunitconvertor.wheel.OnWheelClickedListener;
import com.renlazo.powerfulcalculatorunitconvertor.wheel.OnWheelScrollListener;
import com.renlazo.powerfulcalculatorunitconvertor.wheel.WheelView;

import net.objecthunter.exp4j.ExpressionBuilder;

import java.text.NumberFormat;
import java.util.List;
import java.util.Vector;

/**
 * Most views are built in code in onCreate; only the history panel, the side button and the two
 * popups are inflated from layouts.
 */
public class CalculateScreenActivity extends Activity {
    /**
     * Both displays live inside the inflated history panel, not the main layout. queryDisplay
     * holds the raw query, using ⊖ for negation and ending in = once evaluated.
     */
    private EditText queryDisplay;
    private TextView solutionDisplay;
    private ListView historyList = null;
    /**
     * Pixel height shared by every wheel row in all three adapters. onCreate sets it before
     * setupWheels runs, so the adapters never see the initial 0.
     */
    private int itemHeight = 0;
    private RelativeLayout mainLayout = null;
    private SwipePanelLayout slidingPanel = null;
    private KeypadView keypadView = null;
    private View historyPanel = null;
    private PopupWindow historyMenuPopup = null;
    private PopupWindow bracePopup = null;
    private Typeface customTypeface = null;
    private SwipeHintView gestureHelpView = null;
    private View sideButtonView = null;
    private LinearLayout bottomPanel = null;
    private LinearLayout wheelRow = null;
    private ConverterKeypadView converterKeypad = null;
    /**
     * screenHeight is read by showBracePopup to turn a keypad-relative touch position into a
     * window position.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * These point at the TextView of the selected row in the primary and secondary wheels. That
     * text is "unit name\nvalue", and updateDisplay, appendConverterDigit and deleteLastDigit all
     * split it on the line break and use index 1.
     */
    private TextView primaryValueView = null;
    private TextView secondaryValueView = null;
    /**
     * Array position is the unit wheel's row index, and the same drawable id selects the unit list
     * in getUnitNames and the converter in convertValue. Any id listed here needs a case in both
     * switches.
     */
    private Integer[] unitIcons = {R.drawable.unit_accelaration, R.drawable.unit_angle, R.drawable.unit_area, R.drawable.unit_bitbyte, R.drawable.unit_electric_current, R.drawable.unit_energy, R.drawable.unit_force, R.drawable.unit_fuel_consuption, R.drawable.unit_length, R.drawable.unit_weight, R.drawable.unit_power, R.drawable.unit_pressure, R.drawable.unit_speed, R.drawable.unit_temp, R.drawable.unit_time, R.drawable.unit_volume};
    /**
     * The converter's input value as text. It is shared by the selected primary row, the converter
     * keypad and captureResult, and must stay parseable by Double.parseDouble because
     * updateDisplay parses it.
     */
    private String currentValue = "1";
    /**
     * Index 8 selects unit_length, so the converter opens on length units.
     */
    private int defaultUnitIndex = 8;
    /**
     * The rows both value wheels select whenever their adapters are rebuilt. Neither field is
     * reassigned in this class, so a category change always returns the wheels to rows 1 and 2.
     */
    private int primaryIndex = 1;
    private int secondaryIndex = 2;
    /**
     * The unit wheel picks the category: its current item indexes unitIcons in updateDisplay and
     * in its own scroll listener.
     */
    private WheelView unitWheel = null;
    private WheelView primaryWheel = null;
    private WheelView secondaryWheel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Input comes from the on-screen keypads, not the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_calculate_screen);
        AppRater.showRatePromptIfDue(this);
        // The display size is read once here in pixels; later popup placement depends on
        // screenHeight.
        WindowManager localWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        this.screenWidth = localDisplayMetrics.widthPixels;
        this.screenHeight = localDisplayMetrics.heightPixels;
        // 70 is converted to pixels through DisplayUtils.dimenToPx and used as the height of every
        // wheel row.
        this.itemHeight = DisplayUtils.dimenToPx(getApplicationContext(), 70.0f);
        // The asset font is applied to the history header, the query and the solution text.
        this.customTypeface = Typeface.createFromAsset(getAssets(), "fontf.ttf");
        this.mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        // Each of the panel's three callbacks is forwarded to the activity. The vertical position
        // hides or shows the keypads, horizontal movement toggles the keypad highlight, and a full
        // horizontal expansion copies the calculator result into the converter.
        this.slidingPanel = new SwipePanelLayout(getApplicationContext()) {
            @Override
            protected void onVerticalPositionChanged(boolean expanded) {
                CalculateScreenActivity.this.setPanelVisible(expanded);
            }

            @Override
            protected void onHorizontalPositionChanged(boolean highlight) {
                CalculateScreenActivity.this.setHighlight(highlight);
            }

            @Override
            protected void onHorizontallyExpanded() {
                CalculateScreenActivity.this.captureResult();
            }
        };
        this.slidingPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // bottomPanel must exist before setupWheels, which fills it with the wheel row and the
        // converter keypad.
        this.bottomPanel = new LinearLayout(getApplicationContext());
        setupWheels();
        this.keypadView = new KeypadView(getApplicationContext()) {
            @Override
            protected void onClearPressed() {
                CalculateScreenActivity.this.clearAll();
            }

            @Override
            protected void onBackspacePressed() {
                CalculateScreenActivity.this.backspace();
                // Each edit ends by moving the cursor back to the end of the query, so the newest
                // input stays in view.
                CalculateScreenActivity.this.queryDisplay.setSelection(CalculateScreenActivity.this.queryDisplay.length());
            }

            @Override
            protected void onSignPressed() {
                CalculateScreenActivity.this.toggleSign();
                CalculateScreenActivity.this.queryDisplay.setSelection(CalculateScreenActivity.this.queryDisplay.length());
            }

            @Override
            protected void onLabelPressed(String text, int x, int y) {
                // One "( )" key serves both braces through a popup. Pressing it while the popup is
                // open closes the popup instead of appending anything.
                if (text.equals("( )")) {
                    if (CalculateScreenActivity.this.bracePopup == null) {
                        CalculateScreenActivity.this.showBracePopup(x, y);
                    } else {
                        CalculateScreenActivity.this.bracePopup.dismiss();
                        CalculateScreenActivity.this.bracePopup = null;
                    }
                } else {
                    CalculateScreenActivity.this.appendInput(text);
                }
                CalculateScreenActivity.this.queryDisplay.setSelection(CalculateScreenActivity.this.queryDisplay.length());
            }
        };
        this.keypadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.keypadView.setBackgroundColor(-16730881);
        // Every touch goes first to the keypad and then to the panel's gesture handling. Returning
        // true consumes the event, so this view keeps receiving the rest of the gesture.
        this.keypadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CalculateScreenActivity.this.keypadView.handleTouch(event);
                CalculateScreenActivity.this.slidingPanel.handleGestureEvent(event);
                return true;
            }
        });
        // The panel is inflated without a parent, so its layout params are set on the next line
        // before it is added to slidingPanel.
        this.historyPanel = LayoutInflater.from(getApplicationContext()).inflate(R.layout.history_uppar_slide, (ViewGroup) null);
        this.historyPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.queryDisplay = (EditText) this.historyPanel.findViewById(R.id.queryTxtDsplay);
        this.solutionDisplay = (TextView) this.historyPanel.findViewById(R.id.solTxtDsplay);
        ((TextView) this.historyPanel.findViewById(R.id.headerHistory)).setTypeface(this.customTypeface);
        this.queryDisplay.setTypeface(this.customTypeface);
        this.solutionDisplay.setTypeface(this.customTypeface);
        Vector<String> historyItems;
        // The preference decides between the full history and the favorites list. The same choice
        // is repeated in saveHistory and in the clear and send handlers of the history menu.
        if (PreferenceStore.getInstance(getApplicationContext()).getBoolean("isDisplayAllHistory")) {
            historyItems = loadAllHistory();
        } else {
            historyItems = loadFilteredHistory();
        }
        this.historyList = (ListView) this.historyPanel.findViewById(R.id.historyList);
        HistoryAdapter adapter = new HistoryAdapter(this, R.layout.single_history_view, historyItems);
        this.historyList.setAdapter(adapter);
        ImageView menuButton = (ImageView) this.historyPanel.findViewById(R.id.historyMenu);
        // The menu button toggles the popup: it creates the popup while the field is null, and
        // otherwise dismisses it and clears the field.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CalculateScreenActivity.this.historyMenuPopup == null) {
                    CalculateScreenActivity.this.showHistoryMenu(v);
                } else {
                    CalculateScreenActivity.this.historyMenuPopup.dismiss();
                    CalculateScreenActivity.this.historyMenuPopup = null;
                }
            }
        });
        this.sideButtonView = LayoutInflater.from(this).inflate(R.layout.unit_button_layout, (ViewGroup) null);
        ImageView sideButton = (ImageView) this.sideButtonView.findViewById(R.id.sideButton);
        sideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The side button toggles the converter panel the same way a horizontal swipe
                // does.
                CalculateScreenActivity.this.slidingPanel.toggleHorizontal();
            }
        });
        // The panel receives its four children in this order: calculator keypad, converter panel,
        // side button, then history panel.
        this.slidingPanel.addView(this.keypadView);
        this.slidingPanel.addView(this.bottomPanel);
        this.slidingPanel.addView(this.sideButtonView);
        this.slidingPanel.addView(this.historyPanel);
        this.mainLayout.addView(this.slidingPanel);
        // The gesture hint runs only while the stored count is below 2, and each showing adds one,
        // so a count starting at 0 shows the hint on two launches.
        if (PreferenceStore.getInstance(getApplicationContext()).getInt("helpingGestureKey") < 2) {
            this.gestureHelpView = new SwipeHintView(getApplicationContext()) {
                @Override
                protected void onHintFinished() {
                    // Once gone, the finished hint stops taking space and touches.
                    CalculateScreenActivity.this.gestureHelpView.setVisibility(View.GONE);
                }
            };
            this.mainLayout.addView(this.gestureHelpView);
            this.gestureHelpView.startHint();
            // The count is raised as soon as the hint starts, not when it finishes, so a launch
            // closed mid-hint still counts.
            PreferenceStore.getInstance(getApplicationContext()).putInt("helpingGestureKey", PreferenceStore.getInstance(getApplicationContext()).getInt("helpingGestureKey") + 1);
        }
    }

    // With no store app on the device, moreApp and rate do nothing.
    public void moreApp(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
        } catch (ActivityNotFoundException e) {
        }
    }

    public void rate(View view) {
        // The store link is built from the Java package name of this class.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getClass().getPackage().getName()));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_EXIT answer to the ExitActivity request closes this screen; any other
        // result is ignored.
        if (requestCode == ExitActivity.RESULT_RESERVED && resultCode == ExitActivity.RESULT_EXIT) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the vertical panel first, then the horizontal one, and only with both
        // collapsed opens ExitActivity for a result.
        if (this.slidingPanel.isVerticallyExpanded()) {
            this.slidingPanel.collapseVertical();
        } else if (this.slidingPanel.isHorizontallyExpanded()) {
            this.slidingPanel.collapseHorizontal();
        } else {
            Intent exitAppIntent = new Intent(this, ExitActivity.class);
            startActivityForResult(exitAppIntent, ExitActivity.RESULT_RESERVED);
        }
    }

    protected void captureResult() {
        // The trim matches the " Error " text that showResult writes. An error or a zero result
        // gives the converter "1" instead, and otherwise the grouping commas are removed, e.g.
        // "1,234.5" becomes "1234.5", so Double.parseDouble in updateDisplay can read it.
        if (this.solutionDisplay.getText().toString().trim().equalsIgnoreCase("Error") || this.solutionDisplay.getText().toString().equals("0")) {
            this.currentValue = "1";
        } else {
            this.currentValue = this.solutionDisplay.getText().toString().replace(",", "");
        }
        updateDisplay();
    }

    private Vector<String> loadFilteredHistory() {
        // A new helper is opened for each call, with the same database name and version used
        // everywhere in this class. Its getFavorites list is returned.
        HistoryDatabaseHelper historyDatabaseHelper = new HistoryDatabaseHelper(getApplicationContext(), "powerfulCalculatorDB", null, 1);
        return historyDatabaseHelper.getFavorites();
    }

    // Toggles the ⊖ (negation) sign in front of the number being typed
    protected void toggleSign() {
        // isNegated ends true only when the backward scan reaches ⊖ before any operator, meaning
        // the current number is already negated.
        boolean isNegated = true;
        String queryString = this.queryDisplay.getText().toString();
        boolean isFinished = false;
        // An empty query is treated as "0", so the first press on an empty display gives "⊖0".
        if (queryString.equals("")) {
            queryString = "0";
        } else if (queryString.charAt(queryString.length() - 1) == '=') {
            // After = the query is a finished calculation, and the sign key leaves both displays
            // untouched.
            isFinished = true;
        }
        if (!isFinished) {
            if (queryString.equals("0")) {
                queryString = "⊖0";
            } else {
                // Right after an operator a new negated zero is started, e.g. "5+" becomes "5+⊖0".
                if (isOperatorChar(queryString.charAt(queryString.length() - 1))) {
                    queryString = queryString + "⊖0";
                } else {
                    // Scans left from the end across the current number. Stopping on ⊖ means the
                    // number is already negated; stopping on an operator, or running past the
                    // start (i = -1), means it is not. In every case i marks where the scan
                    // stopped.
                    int i = queryString.length() - 1;
                    while (true) {
                        if (i < 0) {
                            isNegated = false;
                            break;
                        } else if (("" + queryString.charAt(i)).equals("⊖")) {
                            break;
                        } else if (isOperatorChar(queryString.charAt(i))) {
                            isNegated = false;
                            break;
                        } else {
                            i--;
                        }
                    }
                    if (isNegated) {
                        // When removing the sign, a bare "⊖0" disappears completely: "5+⊖0"
                        // becomes "5+", and "⊖0" alone becomes "0". Otherwise only the ⊖ at i is
                        // cut out, e.g. "12+⊖34" becomes "12+34".
                        if (queryString.substring(i + 1).equals("0")) {
                            queryString = queryString.substring(0, i);
                            if (queryString.equals("")) {
                                queryString = "0";
                            }
                        } else if (i == 0) {
                            queryString = queryString.substring(i + 1);
                        } else {
                            queryString = queryString.substring(0, i) + queryString.substring(i + 1);
                        }
                    } else if (i == -1) {
                        queryString = "⊖" + queryString;
                    } else {
                        queryString = queryString.substring(0, i + 1) + "⊖" + queryString.substring(i + 1);
                    }
                }
            }
            this.queryDisplay.setText(queryString);
            updatePreview(queryString);
        }
    }

    /**
     * Marks where a number ends for toggleSign. Unlike isOperatorSymbol it also counts '=' as a
     * boundary.
     */
    private boolean isOperatorChar(char ch) {
        switch (ch) {
            case '!':
            case '%':
            case '(':
            case ')':
            case '*':
            case '+':
            case '-':
            case '/':
            case '=':
            case '^':
                return true;
            default:
                return false;
        }
    }

    /**
     * Every keypad label except "( )" lands here, as do both brace buttons. After canAppend
     * passes, the branches below are tried in order and the first match wins.
     */
    protected void appendInput(String value) {
        String queryString = this.queryDisplay.getText().toString();
        if (queryString.equals("")) {
            queryString = "0";
        }
        // A rejected key leaves the query unchanged; the only display change comes from canAppend
        // itself, when it resets "0" followed by "=".
        if (!canAppend(queryString, value)) {
            return;
        }
        if (value.equals("=")) {
            // The result is computed before "=" is appended, so exp4j never sees the "=". The
            // stored history query then ends with it.
            showResult(queryString);
            queryString = queryString + value;
            this.queryDisplay.setText(queryString);
            saveHistory();
        } else {
            // After a finished calculation, +, -, *, / or ( continue from the displayed result,
            // its grouping commas dropped, and any other key starts over from "0".
            if (queryString.charAt(queryString.length() - 1) == '=' && !value.equals("=")) {
                // For example, after "2+3=" showing 5, pressing "*" continues as "5*", while
                // pressing "7" starts from "0", which the next branch turns into "7".
                queryString = isStartOperator(value) ? this.solutionDisplay.getText().toString().replace(",", "") : "0";
            }
            // A lone zero is replaced by the key, so "0" and "7" give "7". Keys that need a number
            // before them are appended instead: "0" and "+" give "0+".
            if (queryString.equals("0") && !isTrailingOperator(value)) {
                queryString = queryString.substring(0, queryString.length() - 1) + value;
            } else if (isArithmeticOperator("" + queryString.charAt(queryString.length() - 1)) && isClosingOperator(value)) {
                queryString = queryString.substring(0, queryString.length() - 1) + value;
            } else if (queryString.charAt(queryString.length() - 1) == '(' && value.equals(")")) {
                queryString = queryString.substring(0, queryString.length() - 1);
                if (queryString.equals("")) {
                    queryString = "0";
                }
            } else if (queryString.length() >= 2 && queryString.substring(queryString.length() - 2, queryString.length()).equals("⊖0") && !isTrailingOperator(value)) {
                queryString = queryString.substring(0, queryString.length() - 1) + value;
            } else if (value.equals(".")) {
                int decimalPos = queryString.lastIndexOf(".");
                // A point right after a non-digit gets a leading zero, so "5+" and "." give
                // "5+0.".
                if (!Character.isDigit(queryString.charAt(queryString.length() - 1))) {
                    queryString = queryString + "0" + value;
                } else if (decimalPos != -1) {
                    // Only add a point if an operator follows the last one, i.e. a new number has started
                    String afterDecimalString = queryString.substring(decimalPos + 1, queryString.length());
                    boolean didEncounterNonDigit = false;
                    int i = 0;
                    while (true) {
                        if (i < afterDecimalString.length()) {
                            if (Character.isDigit(afterDecimalString.charAt(i))) {
                                i++;
                            } else {
                                didEncounterNonDigit = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // A second point is added only when an operator follows the last one: with
                    // "1.5+2" the text after the point is "5+2", which holds a '+', giving
                    // "1.5+2."; with "1.5" nothing is added.
                    if (didEncounterNonDigit) {
                        queryString = queryString + value;
                    }
                } else {
                    // No point in the query yet, so "12" becomes "12.".
                    queryString = queryString + value;
                }
            } else {
                queryString = queryString + value;
            }
            this.queryDisplay.setText(queryString);
            updatePreview(queryString);
        }
    }

    /**
     * Keys that continue from the previous result after "=", rather than starting a new query.
     */
    private boolean isStartOperator(String value) {
        return value.equals("+") || value.equals("-") || value.equals("*") || value.equals("/") || value.equals("(");
    }

    private void showResult(String value) {
        // The formatter uses the default locale's grouping and keeps at most 5 fraction digits,
        // e.g. 1234.567891 becomes "1,234.56789" where the locale groups with commas. Any
        // exception while building or evaluating shows " Error ", whose spaces captureResult trims
        // off.
        String expression = toExpression(value);
        try {
            double result = new ExpressionBuilder(expression).build().evaluate();
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(5);
            this.solutionDisplay.setText(formatter.format(result));
        } catch (Exception e) {
            e.printStackTrace();
            this.solutionDisplay.setText(" Error ");
        }
    }

    // Wraps every number negated with ⊖ in parentheses and turns ⊖ into a minus sign
    private String toExpression(String value) {
        // A Vector of characters is used so that inserting a bracket shifts the rest of the
        // expression along.
        Vector<Character> chars = new Vector<>();
        for (int i = 0; i < value.length(); i++) {
            chars.add(value.charAt(i));
        }
        // Traced example: "5*⊖3+2" becomes "5*(⊖3)+2" and then "5*(-3)+2"; a trailing "⊖3" becomes
        // "(-3)".
        int pos = 0;
        while (true) {
            if (pos >= chars.size()) {
                break;
            }
            if (("" + chars.get(pos)).equals("⊖")) {
                // Inserting "(" shifts ⊖ to pos+1, so the inner scan starts on ⊖ itself and steps
                // past it, because ⊖ is not an operator symbol.
                chars.insertElementAt('(', pos);
                int j = pos + 1;
                // Closes the bracket at the first operator symbol after ⊖. If the number runs to
                // the end, ")" is appended after the last character.
                while (true) {
                    if (j < chars.size()) {
                        if (isOperatorSymbol(chars.get(j))) {
                            chars.insertElementAt(')', j);
                            break;
                        } else if (j != chars.size() - 1) {
                            j++;
                        } else {
                            chars.insertElementAt(')', chars.size());
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // The scan resumes after the closed number, so the operator that ended it is
                // examined next and any later ⊖ gets its own brackets.
                pos = j;
            }
            pos++;
        }
        String expression = "";
        for (int i = 0; i < chars.size(); i++) {
            expression = expression + chars.get(i);
        }
        // ⊖ becomes an ordinary minus only after the brackets are in place, so each minus stays
        // bound to its own number, e.g. "2^⊖3" becomes "2^(-3)".
        return expression.replace("⊖", "-");
    }

    /**
     * Ends a negated number in toExpression. '=' is left out, unlike in isOperatorChar.
     */
    private boolean isOperatorSymbol(Character ch) {
        switch (ch) {
            case '!':
            case '%':
            case '(':
            case ')':
            case '*':
            case '+':
            case '-':
            case '/':
            case '^':
                return true;
            default:
                return false;
        }
    }

    /**
     * Checked against the query's last character to decide whether a new key replaces a trailing
     * operator.
     */
    private boolean isArithmeticOperator(String value) {
        return value.equals("+") || value.equals("-") || value.equals("*") || value.equals("/") || value.equals("^");
    }

    /**
     * Keys that may replace a trailing arithmetic operator in appendInput.
     */
    private boolean isClosingOperator(String value) {
        return value.equals("+") || value.equals("-") || value.equals("*") || value.equals("/") || value.equals("^") || value.equals("%") || value.equals("!") || value.equals(")");
    }

    /**
     * Keys that must follow a number, so they are appended after "0" or "⊖0" instead of replacing
     * the zero.
     */
    private boolean isTrailingOperator(String value) {
        return value.equals("+") || value.equals("-") || value.equals("*") || value.equals("/") || value.equals("^") || value.equals("%") || value.equals(".") || value.equals("!");
    }

    private void updatePreview(String query) {
        // Runs on every edit as a live preview. Failures are ignored, so an unfinished query such
        // as "5+" leaves the previous value on display.
        String expression = toExpression(query);
        try {
            double result = new ExpressionBuilder(expression).build().evaluate();
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(5);
            this.solutionDisplay.setText(formatter.format(result));
        } catch (Exception e) {
        }
    }

    /**
     * Returns whether the key may be applied to the query.
     */
    protected boolean canAppend(String query, String value) {
        boolean allowed = false;
        // ")" is rejected on an empty ("0") query.
        if (!query.equals("0") || !value.equals(")")) {
            // "=" on an empty query resets both displays and is rejected, so nothing is evaluated
            // or stored.
            if (query.equals("0") && value.equals("=")) {
                this.queryDisplay.setText("0");
                this.solutionDisplay.setText("0");
            } else if ((!isBasicOperator("" + query.charAt(query.length() - 1)) || !isBasicOperator(value)
                    || !("" + query.charAt(query.length() - 1)).equals(value))
                    && (query.charAt(query.length() - 1) != '=' || !value.equals("="))
                    && (query.charAt(query.length() - 1) != '(' || (!value.equals("!") && !value.equals("^")
                    && !value.equals("+") && !value.equals("-") && !value.equals("*") && !value.equals("/")))) {
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * The doubled-key check in canAppend uses this set, which includes the point.
     */
    private boolean isBasicOperator(String value) {
        return value.equals("+") || value.equals("-") || value.equals("*") || value.equals("/") || value.equals("^") || value.equals("%") || value.equals(".");
    }

    /**
     * Both brace buttons append their brace, then dismiss the popup and clear the field, so the
     * next "( )" press opens a new one.
     */
    protected void showBracePopup(int x, int y) {
        this.bracePopup = new PopupWindow(this);
        this.bracePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bracePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bracePopup.setOutsideTouchable(true);
        final View bracePopupView = LayoutInflater.from(this).inflate(R.layout.dialog_popup_choose_braces, (ViewGroup) null);
        this.bracePopup.setContentView(bracePopupView);
        TextView leftBrace = (TextView) bracePopupView.findViewById(R.id.leftBrace);
        TextView rightBrace = (TextView) bracePopupView.findViewById(R.id.rightBrace);
        leftBrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalculateScreenActivity.this.appendInput("(");
                CalculateScreenActivity.this.bracePopup.dismiss();
                CalculateScreenActivity.this.bracePopup = null;
            }
        });
        rightBrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalculateScreenActivity.this.appendInput(")");
                CalculateScreenActivity.this.bracePopup.dismiss();
                CalculateScreenActivity.this.bracePopup = null;
            }
        });
        // On the first placement the new content has not been measured, so Android reports its
        // width and height as 0 and the popup appears at the touch point.
        int actualX = x - (bracePopupView.getWidth() / 2);
        // The keypad is treated as ending at the screen bottom, and the popup's bottom edge sits
        // at the touch point. With screenHeight 1920, keypad height 1000, y 300 and popup height
        // 120: 1920 - 1000 + 300 - 120 = 1100.
        int actualY = ((this.screenHeight - this.keypadView.getHeight()) + y) - bracePopupView.getHeight();
        // Both offsets count from the top-left corner.
        this.bracePopup.showAtLocation(this.keypadView, Gravity.TOP | Gravity.LEFT, actualX, actualY);
        final int finalX = x;
        final int finalY = y;
        Handler handler = new Handler();
        // Reposition once the popup content has been measured
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int x2 = finalX - (bracePopupView.getWidth() / 2);
                int y2 = (finalY + (CalculateScreenActivity.this.screenHeight - CalculateScreenActivity.this.keypadView.getHeight())) - bracePopupView.getHeight();
                // Passing -1 for width and height keeps the popup's current size and only moves
                // it.
                CalculateScreenActivity.this.bracePopup.update(x2, y2, -1, -1);
            }
        }, 50L);
    }

    private void setupWheels() {
        this.bottomPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.bottomPanel.setOrientation(LinearLayout.VERTICAL);
        this.wheelRow = new LinearLayout(getApplicationContext());
        // The wheel row and the converter keypad share bottomPanel vertically through their layout
        // weights, 0.26 and 0.74.
        this.wheelRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.26f));
        this.wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        this.unitWheel = new WheelView(getApplicationContext());
        this.primaryWheel = new WheelView(getApplicationContext());
        this.secondaryWheel = new WheelView(getApplicationContext());
        this.wheelRow.addView(this.unitWheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.15f));
        this.wheelRow.addView(this.primaryWheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.925f));
        this.wheelRow.addView(this.secondaryWheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.925f));
        IconWheelAdapter unitWheelAdapter = new IconWheelAdapter(this, this.unitIcons);
        this.unitWheel.setViewAdapter(unitWheelAdapter);
        this.unitWheel.setCurrentItem(this.defaultUnitIndex);
        this.unitWheel.setBackgroundColor(-43691);
        // Both value wheels list the same unit names. Only the primary row at primaryIndex gets
        // currentValue as a second line, and the secondary row at secondaryIndex gets the
        // converted value.
        TextWheelAdapter primaryValueAdapter = new TextWheelAdapter(this, getUnitNames(this.unitIcons[this.defaultUnitIndex]));
        this.primaryWheel.setViewAdapter(primaryValueAdapter);
        this.primaryWheel.setCurrentItem(this.primaryIndex);
        this.primaryWheel.setBackgroundResource(R.drawable.wheel_bg);
        ValueWheelAdapter secondaryValueAdapter = new ValueWheelAdapter(this, getUnitNames(this.unitIcons[this.defaultUnitIndex]));
        this.secondaryWheel.setViewAdapter(secondaryValueAdapter);
        this.secondaryWheel.setCurrentItem(this.secondaryIndex);
        this.secondaryWheel.setBackgroundResource(R.drawable.wheel_bg);
        OnWheelClickedListener listener = new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // One listener serves all three wheels: tapping a row selects it.
                wheel.selectItem(itemIndex, true);
            }
        };
        this.unitWheel.addClickingListener(listener);
        this.primaryWheel.addClickingListener(listener);
        this.secondaryWheel.addClickingListener(listener);
        this.unitWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A finished category scroll rebuilds both value wheels with the new category's
                // unit names. The new adapters repoint primaryValueView and secondaryValueView
                // when their selected rows are built.
                String[] unitNamesText = CalculateScreenActivity.this.getUnitNames(CalculateScreenActivity.this.unitIcons[wheel.getCurrentItem()]);
                TextWheelAdapter primaryValueAdapter = new TextWheelAdapter(CalculateScreenActivity.this.getApplicationContext(), unitNamesText);
                CalculateScreenActivity.this.primaryWheel.setViewAdapter(primaryValueAdapter);
                CalculateScreenActivity.this.primaryWheel.setCurrentItem(CalculateScreenActivity.this.primaryIndex);
                CalculateScreenActivity.this.primaryWheel.requestLayout();
                ValueWheelAdapter secondaryValueAdapter = new ValueWheelAdapter(CalculateScreenActivity.this.getApplicationContext(), unitNamesText);
                CalculateScreenActivity.this.secondaryWheel.setViewAdapter(secondaryValueAdapter);
                CalculateScreenActivity.this.secondaryWheel.setCurrentItem(CalculateScreenActivity.this.secondaryIndex);
                CalculateScreenActivity.this.secondaryWheel.requestLayout();
            }
        });
        this.primaryWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When the primary wheel stops, the child at the current index becomes
                // primaryValueView, and updateDisplay writes currentValue under its unit name and
                // reconverts.
                for (int i = 0; i < wheel.getItemLayout().getChildCount(); i++) {
                    TextView textView = (TextView) wheel.getItemLayout().getChildAt(i);
                    if (i == wheel.getCurrentItem()) {
                        CalculateScreenActivity.this.primaryValueView = textView;
                        textView.setLineSpacing(DisplayUtils.dimenToPx(CalculateScreenActivity.this.getApplicationContext(), 1.5f), 1.0f);
                        CalculateScreenActivity.this.updateDisplay();
                    } else {
                        // Other rows are cut back to their first line, so only the selected row
                        // shows a value.
                        String[] lines = textView.getText().toString().split("\n");
                        textView.setText(lines[0]);
                    }
                }
            }
        });
        this.secondaryWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Same handling as the primary wheel, but the selected row becomes
                // secondaryValueView and receives the converted value.
                for (int i = 0; i < wheel.getItemLayout().getChildCount(); i++) {
                    TextView textView = (TextView) wheel.getItemLayout().getChildAt(i);
                    if (i == wheel.getCurrentItem()) {
                        CalculateScreenActivity.this.secondaryValueView = textView;
                        textView.setLineSpacing(DisplayUtils.dimenToPx(CalculateScreenActivity.this.getApplicationContext(), 1.5f), 1.0f);
                        CalculateScreenActivity.this.updateDisplay();
                    } else {
                        String currentText = textView.getText().toString().split("\n")[0];
                        textView.setText(currentText);
                    }
                }
            }
        });
        // Converter keys edit the primary row's value line, not the calculator query.
        this.converterKeypad = new ConverterKeypadView(getApplicationContext()) {
            @Override
            protected void onKeyEntered(String value) {
                CalculateScreenActivity.this.appendConverterDigit(value);
            }

            @Override
            protected void onBackspace() {
                CalculateScreenActivity.this.deleteLastDigit();
            }
        };
        this.converterKeypad.setBackgroundColor(-16730881);
        this.converterKeypad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.74f));
        // Touches are shared with the panel gestures in the same way as the calculator keypad.
        this.converterKeypad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CalculateScreenActivity.this.converterKeypad.handleTouch(event);
                CalculateScreenActivity.this.slidingPanel.handleGestureEvent(event);
                return true;
            }
        });
        // The wheel row is added first, so it sits above the converter keypad.
        this.bottomPanel.addView(this.wheelRow);
        this.bottomPanel.addView(this.converterKeypad);
    }

    private void deleteLastDigit() {
        // Works on the value line of the selected primary row, then reads it back into
        // currentValue.
        String[] split = this.primaryValueView.getText().toString().split("\n");
        // A single character left becomes "0", e.g. "7" gives "0".
        if (split[1].length() <= 1) {
            this.primaryValueView.setText(split[0] + "\n0");
        } else if (split[1].charAt(0) == '-' && split[1].length() == 2) {
            this.primaryValueView.setText(split[0] + "\n0");
        } else {
            // Otherwise the last character goes, e.g. "12.5" becomes "12.", which still parses as
            // 12.
            this.primaryValueView.setText(split[0] + "\n" + split[1].substring(0, split[1].length() - 1));
        }
        this.currentValue = this.primaryValueView.getText().toString().split("\n")[1];
        this.primaryWheel.invalidate();
        updateDisplay();
    }

    private void appendConverterDigit(String digit) {
        String[] split = this.primaryValueView.getText().toString().split("\n");
        // A zero value takes the digit in its place by dropping the last character of the whole
        // text, which is that 0: "name\n0" and "7" give "name\n7".
        if (split[1].equals("0") && !digit.equals(".")) {
            this.primaryValueView.setText(this.primaryValueView.getText().toString().substring(0, this.primaryValueView.getText().length() - 1) + digit);
        } else if (digit.equals(".")) {
            // Only one point is allowed. "0" and "." give "0.", and a trailing point still parses
            // in updateDisplay.
            if (!split[1].contains(".")) {
                this.primaryValueView.setText(this.primaryValueView.getText() + digit);
            }
        } else {
            this.primaryValueView.setText(this.primaryValueView.getText() + digit);
        }
        // currentValue is read back from the row so the next updateDisplay, which rewrites the row
        // from currentValue, keeps the typed value.
        this.currentValue = this.primaryValueView.getText().toString().split("\n")[1];
        this.primaryWheel.invalidate();
        updateDisplay();
    }

    // Item texts are "unit name\nvalue"; converts the primary value into the secondary unit
    protected void updateDisplay() {
        // Requires both primaryValueView and secondaryValueView to hold "unit name\nvalue" rows.
        // The primary row is rewritten from currentValue first, then parsed, so currentValue is
        // the only input value.
        String[] primaryValues = this.primaryValueView.getText().toString().split("\n");
        this.primaryValueView.setText(primaryValues[0] + "\n" + this.currentValue);
        NumberFormat format = NumberFormat.getInstance();
        // Numeric results are shown with up to 12 fraction digits and no grouping in the default
        // locale, e.g. 1/3 becomes "0.333333333333" and 12345.6 stays "12345.6".
        format.setMaximumFractionDigits(12);
        format.setGroupingUsed(false);
        String[] updatedPrimaryValues = this.primaryValueView.getText().toString().split("\n");
        String primaryUnit = updatedPrimaryValues[0];
        double primaryValue = Double.parseDouble(updatedPrimaryValues[1]);
        String[] secondaryValues = this.secondaryValueView.getText().toString().split("\n");
        String secondaryUnit = secondaryValues[0];
        // The category comes from the unit wheel's current row, and both unit names are passed
        // exactly as the wheel rows show them.
        Object result = convertValue(this.unitIcons[this.unitWheel.getCurrentItem()], primaryUnit, primaryValue, secondaryUnit);
        // A String result is shown unchanged; anything else goes through the formatter.
        if (result instanceof String) {
            this.secondaryValueView.setText(secondaryValues[0] + "\n" + result);
        } else {
            this.secondaryValueView.setText(secondaryValues[0] + "\n" + format.format(result));
        }
        this.primaryWheel.invalidate();
        this.secondaryWheel.invalidate();
    }

    /**
     * Dispatches on the category drawable id. The return type is Object because a converter may
     * return text or a number.
     */
    private Object convertValue(Integer unitId, String fromUnit, double value, String toUnit) {
        Object result;
        switch (unitId) {
            case R.drawable.unit_area:
                result = Area.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_bitbyte:
                result = DigitalStorage.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_length:
                result = Length.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_electric_current:
                result = Current.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_base:
                // The number base converter receives the value truncated to an int, e.g. 12.9 is
                // passed as "12"; values beyond the int range are clamped by the Java cast.
                result = NumberBase.convert(fromUnit, String.valueOf((int) value), toUnit);
                break;
            case R.drawable.unit_temp:
                result = TemperatureConverter.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_energy:
                result = Energy.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_fuel_consuption:
                result = FuelEconomy.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_accelaration:
                result = Acceleration.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_time:
                result = TimeConverter.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_pressure:
                result = PressureConverter.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_force:
                result = Force.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_angle:
                result = Angle.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_weight:
                result = Mass.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_volume:
                result = VolumeConverter.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_speed:
                result = SpeedConverter.convert(fromUnit, value, toUnit);
                break;
            case R.drawable.unit_power:
                result = PowerConverter.convert(fromUnit, value, toUnit);
                break;
            default:
                // Ids with no case give Integer 0, which updateDisplay shows as "0".
                result = 0;
                break;
        }
        return result;
    }

    /**
     * Adapter for the primary wheel. selectedIndex holds the index of the latest getItem call, and
     * configureTextView compares it with primaryIndex.
     */
    private class TextWheelAdapter extends ArrayWheelAdapter<String> {
        int selectedIndex;

        public TextWheelAdapter(Context context, String[] items) {
            super(context, items);
            this.selectedIndex = 0;
        }

        @Override
        protected void configureTextView(TextView itemsText) {
            // The row at primaryIndex becomes primaryValueView and gets currentValue as a second
            // line, with extra line spacing between the two lines.
            if (this.selectedIndex == CalculateScreenActivity.this.primaryIndex) {
                CalculateScreenActivity.this.primaryValueView = itemsText;
                itemsText.setLineSpacing(DisplayUtils.dimenToPx(CalculateScreenActivity.this.getApplicationContext(), 1.5f), 1.0f);
                itemsText.setText(itemsText.getText() + "\n" + CalculateScreenActivity.this.currentValue);
            } else {
                // Other rows show only their unit name.
                itemsText.setText(itemsText.getText());
            }
            itemsText.setGravity(Gravity.CENTER);
            itemsText.setTextColor(Color.BLACK);
            itemsText.setTypeface(null, Typeface.NORMAL);
            itemsText.setTextSize(12.0f);
            itemsText.setHeight(CalculateScreenActivity.this.itemHeight);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            this.selectedIndex = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Adapter for the secondary wheel, matching TextWheelAdapter but keyed on secondaryIndex.
     */
    private class ValueWheelAdapter extends ArrayWheelAdapter<String> {
        int selectedIndex;

        public ValueWheelAdapter(Context context, String[] items) {
            super(context, items);
            this.selectedIndex = 0;
        }

        @Override
        protected void configureTextView(TextView itemsText) {
            if (this.selectedIndex == CalculateScreenActivity.this.secondaryIndex) {
                CalculateScreenActivity.this.secondaryValueView = itemsText;
                itemsText.setLineSpacing(DisplayUtils.dimenToPx(CalculateScreenActivity.this.getApplicationContext(), 1.5f), 1.0f);
                // The appended "1000" is overwritten by updateDisplay on the next line with the
                // converted value, which requires primaryValueView to be set already.
                itemsText.setText(itemsText.getText() + "\n1000");
                CalculateScreenActivity.this.updateDisplay();
            } else {
                itemsText.setText(itemsText.getText());
            }
            itemsText.setGravity(Gravity.CENTER);
            itemsText.setTextColor(Color.BLACK);
            itemsText.setTypeface(null, Typeface.NORMAL);
            itemsText.setTextSize(12.0f);
            itemsText.setHeight(CalculateScreenActivity.this.itemHeight);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            this.selectedIndex = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Shows each category as an icon, reusing the cached ImageView when one is passed in.
     */
    private class IconWheelAdapter extends ArrayWheelAdapter<Integer> {
        private Integer[] iconIds;

        public IconWheelAdapter(Context context, Integer[] items) {
            super(context, items);
            this.iconIds = items;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            ImageView unitImage;
            if (convertView == null) {
                unitImage = new ImageView(CalculateScreenActivity.this.getApplicationContext());
            } else {
                unitImage = (ImageView) convertView;
            }
            unitImage.setAdjustViewBounds(true);
            // Rows get 5 units of padding above and below and a height fixed at itemHeight.
            unitImage.setPadding(0, DisplayUtils.dimenToPx(CalculateScreenActivity.this.getApplicationContext(), 5.0f), 0, DisplayUtils.dimenToPx(CalculateScreenActivity.this.getApplicationContext(), 5.0f));
            unitImage.setImageResource(this.iconIds[index]);
            unitImage.setMinimumHeight(CalculateScreenActivity.this.itemHeight);
            unitImage.setMaxHeight(CalculateScreenActivity.this.itemHeight);
            return unitImage;
        }
    }

    /**
     * Returns null for ids without a case. The returned names become the wheel row texts and are
     * later passed back into the converters.
     */
    private String[] getUnitNames(Integer unitId) {
        String[] res = null;
        switch (unitId) {
            case R.drawable.unit_area:
                res = Area.getUnits();
                break;
            case R.drawable.unit_bitbyte:
                res = DigitalStorage.getUnits();
                break;
            case R.drawable.unit_length:
                res = Length.getUnits();
                break;
            case R.drawable.unit_electric_current:
                res = Current.getUnits();
                break;
            case R.drawable.unit_base:
                res = NumberBase.getUnits();
                break;
            case R.drawable.unit_temp:
                res = TemperatureConverter.getUnits();
                break;
            case R.drawable.unit_energy:
                res = Energy.getUnits();
                break;
            case R.drawable.unit_fuel_consuption:
                res = FuelEconomy.getUnits();
                break;
            case R.drawable.unit_accelaration:
                res = Acceleration.getUnits();
                break;
            case R.drawable.unit_time:
                res = TimeConverter.getUnits();
                break;
            case R.drawable.unit_pressure:
                res = PressureConverter.getUnits();
                break;
            case R.drawable.unit_force:
                res = Force.getUnits();
                break;
            case R.drawable.unit_angle:
                res = Angle.getUnits();
                break;
            case R.drawable.unit_weight:
                res = Mass.getUnits();
                break;
            case R.drawable.unit_volume:
                res = VolumeConverter.getUnits();
                break;
            case R.drawable.unit_speed:
                res = SpeedConverter.getUnits();
                break;
            case R.drawable.unit_power:
                res = PowerConverter.getUnits();
                break;
        }
        return res;
    }

    private Vector<String> loadAllHistory() {
        // Opens the same database as loadFilteredHistory but returns the full getHistory list.
        HistoryDatabaseHelper historyDatabaseHelper = new HistoryDatabaseHelper(getApplicationContext(), "powerfulCalculatorDB", null, 1);
        return historyDatabaseHelper.getHistory();
    }

    /**
     * The slider and both icons start out reflecting the current isDisplayAllHistory setting.
     */
    protected void showHistoryMenu(View view) {
        this.historyMenuPopup = new PopupWindow(this);
        this.historyMenuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.historyMenuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.historyMenuPopup.setOutsideTouchable(true);
        View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_popup_history_menu, (ViewGroup) null);
        this.historyMenuPopup.setContentView(layout);
        final ImageView selection = (ImageView) layout.findViewById(R.id.history_selection);
        final ImageView allButton = (ImageView) layout.findViewById(R.id.sideViewAll);
        final ImageView starButton = (ImageView) layout.findViewById(R.id.sideViewFav);
        LinearLayout clearButton = (LinearLayout) layout.findViewById(R.id.clear_histoiry);
        LinearLayout sendButton = (LinearLayout) layout.findViewById(R.id.sendAsEmail);
        if (PreferenceStore.getInstance(getApplicationContext()).getBoolean("isDisplayAllHistory")) {
            selection.setImageResource(R.drawable.history_slider_left);
            allButton.setImageResource(R.drawable.history_view_all);
            starButton.setImageResource(R.drawable.history_view_stared_off);
        } else {
            selection.setImageResource(R.drawable.history_slider_right);
            allButton.setImageResource(R.drawable.history_view_all_off);
            starButton.setImageResource(R.drawable.history_view_stared);
        }
        // Tapping the slider flips the mode, writes it to the preference for later loads, and
        // swaps the list adapter at once.
        selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vector<String> list;
                if (PreferenceStore.getInstance(CalculateScreenActivity.this.getApplicationContext()).getBoolean("isDisplayAllHistory")) {
                    selection.setImageResource(R.drawable.history_slider_right);
                    list = CalculateScreenActivity.this.loadFilteredHistory();
                    allButton.setImageResource(R.drawable.history_view_all_off);
                    starButton.setImageResource(R.drawable.history_view_stared);
                    PreferenceStore.getInstance(CalculateScreenActivity.this.getApplicationContext()).putBoolean("isDisplayAllHistory", false);
                } else {
                    selection.setImageResource(R.drawable.history_slider_left);
                    list = CalculateScreenActivity.this.loadAllHistory();
                    allButton.setImageResource(R.drawable.history_view_all);
                    starButton.setImageResource(R.drawable.history_view_stared_off);
                    PreferenceStore.getInstance(CalculateScreenActivity.this.getApplicationContext()).putBoolean("isDisplayAllHistory", true);
                }
                HistoryAdapter listAdapter = new HistoryAdapter(CalculateScreenActivity.this, R.layout.single_history_view, list);
                CalculateScreenActivity.this.historyList.setAdapter(listAdapter);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All records are deleted only after the user confirms; "No" closes the dialog
                // without changes.
                AlertDialog.Builder builder = new AlertDialog.Builder(CalculateScreenActivity.this);
                builder.setMessage("Do you want to delete all history record ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HistoryDatabaseHelper historyDatabaseHelper = new HistoryDatabaseHelper(CalculateScreenActivity.this.getApplicationContext(), "powerfulCalculatorDB", null, 1);
                        // After clearing, the list is reloaded in the current mode so it shows
                        // whatever the database returns after the clear.
                        historyDatabaseHelper.clearHistory();
                        Vector<String> list;
                        if (PreferenceStore.getInstance(CalculateScreenActivity.this.getApplicationContext()).getBoolean("isDisplayAllHistory")) {
                            list = CalculateScreenActivity.this.loadAllHistory();
                        } else {
                            list = CalculateScreenActivity.this.loadFilteredHistory();
                        }
                        HistoryAdapter listAdapter = new HistoryAdapter(CalculateScreenActivity.this, R.layout.single_history_view, list);
                        CalculateScreenActivity.this.historyList.setAdapter(listAdapter);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever list the current mode shows.
                Vector<String> rawHistoryList;
                if (PreferenceStore.getInstance(CalculateScreenActivity.this.getApplicationContext()).getBoolean("isDisplayAllHistory")) {
                    rawHistoryList = CalculateScreenActivity.this.loadAllHistory();
                } else {
                    rawHistoryList = CalculateScreenActivity.this.loadFilteredHistory();
                }
                String toSendString = "";
                for (int i = 0; i < rawHistoryList.size(); i++) {
                    // Each record is split on the "cutHere" marker, and its fields 1 and 2 are
                    // written as two lines followed by a blank line.
                    String[] strings = rawHistoryList.get(i).split("cutHere");
                    toSendString = toSendString + strings[1] + "\n" + strings[2] + "\n\n";
                }
                // An empty list sends nothing.
                if (!toSendString.equals("")) {
                    Intent emailIntent = CalculateScreenActivity.this.createEmailIntent(toSendString);
                    CalculateScreenActivity.this.startActivity(emailIntent);
                }
            }
        });
        this.historyMenuPopup.showAsDropDown(view);
    }

    /**
     * Prefers a mailto intent carrying the text as its body.
     */
    protected Intent createEmailIntent(String historyList) {
        Intent actionIntent = new Intent(Intent.ACTION_SENDTO);
        // The history text is URI-encoded so line breaks and symbols survive inside the mailto URI.
        String url = "mailto:?body=" + Uri.encode(historyList);
        actionIntent.setData(Uri.parse(url));
        PackageManager packageManager = getPackageManager();
        // The mailto intent is returned only if at least one installed activity can handle it.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(actionIntent, 0);
        boolean isIntentSafe = !activities.isEmpty();
        if (isIntentSafe) {
            return actionIntent;
        }
        // Otherwise the text goes to a plain-text share chooser titled "Open E-mail".
        Intent chooseIntent = new Intent(Intent.ACTION_SEND);
        chooseIntent.setType("text/plain");
        chooseIntent.putExtra(Intent.EXTRA_TEXT, historyList);
        return Intent.createChooser(chooseIntent, "Open E-mail");
    }

    protected void backspace() {
        String query = this.queryDisplay.getText().toString();
        // Removing the last character leaves "0", e.g. "7" gives "0" and "12+" gives "12".
        if (query.length() == 1 || query.length() == 0) {
            query = "0";
        } else {
            query = query.substring(0, query.length() - 1);
        }
        this.queryDisplay.setText(query);
        updatePreview(query);
    }

    /**
     * Resets only the calculator displays; the history and the converter's currentValue are
     * unchanged.
     */
    protected void clearAll() {
        Log.d("value on key press ...", "clear all .....");
        this.queryDisplay.setText("0");
        this.solutionDisplay.setText("0");
    }

    protected void setHighlight(boolean hasFocus) {
        // The keypad background switches between two colours while the horizontal panel moves.
        if (hasFocus) {
            this.keypadView.setBackgroundColor(855684351);
        } else {
            this.keypadView.setBackgroundColor(-16730881);
        }
    }

    protected void setPanelVisible(boolean visible) {
        // When the panel is expanded vertically, both the calculator keypad and the converter
        // panel are hidden.
        if (visible) {
            // Invisible rather than gone, so the hidden views keep their layout space.
            this.keypadView.setVisibility(View.INVISIBLE);
            this.bottomPanel.setVisibility(View.INVISIBLE);
            return;
        }
        this.keypadView.setVisibility(View.VISIBLE);
        this.bottomPanel.setVisibility(View.VISIBLE);
    }

    private void saveHistory() {
        HistoryDatabaseHelper historyDatabaseHelper = new HistoryDatabaseHelper(getApplicationContext(), "powerfulCalculatorDB", null, 1);
        // Runs after "=" has been appended, so the stored query ends with "=". The solution is
        // stored as displayed, grouping or " Error " included, and each new record is saved with
        // the "favorateFALSE" flag.
        historyDatabaseHelper.insertHistory(this.queryDisplay.getText().toString(), this.solutionDisplay.getText().toString(), "favorateFALSE");
        Vector<String> historyItems;
        if (PreferenceStore.getInstance(getApplicationContext()).getBoolean("isDisplayAllHistory")) {
            historyItems = loadAllHistory();
        } else {
            historyItems = loadFilteredHistory();
        }
        // The list adapter is rebuilt so the new record shows at once, filtered by the current
        // mode.
        HistoryAdapter adapter = new HistoryAdapter(this, R.layout.single_history_view, historyItems);
        this.historyList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared bitmap cache is emptied when this screen is destroyed.
        BitmapCache.clearCache();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calculate_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action; other items go to the default
        // handling.
        return id == R.id.action_settings ? true : super.onOptionsItemSelected(item);
    }
}
