/*
 * Computes the equivalent resistance of two or three resistors in series or parallel and shows it
 * in outputR. Each value comes from its own text field. initialUISetup binds the views and sets
 * the defaults, and it must run before any handler touches them. res2enabled and res3enabled
 * enable or disable the third field to match the resistor count. calculateRes reads the fields and
 * applies the selected formula. Both the on-screen back button and the system back key lead to the
 * same exit confirmation dialog.
 */
package com.a3005.equirescalculator;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
    private RadioButton chkSer;
    private RadioButton chkPar;
    private RadioButton chkno2;
    private RadioButton chkno3;
    private RadioGroup radioConfig;
    private RadioGroup radioNumber;
    TextView outputR;
    EditText r1Value, r2Value, r3Value;
    private Button btnConvert, buttonBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must come before setOnClickListener, because buttonBack stays null until initialUISetup
        // assigns it.
        initialUISetup();

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    public void initialUISetup(){
        chkSer = findViewById(R.id.chkSer);
        chkPar = findViewById(R.id.chkPar);
        chkno2 = findViewById(R.id.no2);
        chkno3 = findViewById(R.id.no3);
        radioConfig = findViewById(R.id.radioConfig);
        radioNumber = findViewById(R.id.radioNumber);
        outputR = findViewById(R.id.outputR);
        r1Value = findViewById(R.id.r1Val);
        r2Value = findViewById(R.id.r2Val);
        r3Value = findViewById(R.id.r3Val);
        buttonBack = findViewById(R.id.buttonBack);
        // The defaults are two resistors in series, so the third field starts disabled to match.
        chkno2.setChecked(true);
        r3Value.setEnabled(false);
        chkSer.setChecked(true);

    }

    /**
     * The View parameter is unused; only the enabled state of the third field changes.
     */
    public void res2enabled(View view){
        r3Value.setEnabled(false);
    }

    public void res3enabled(View view){
        r3Value.setEnabled(true);
    }

    public void calculateRes(View view){
        String r1Res = r1Value.getText().toString();
        String r2Res = r2Value.getText().toString();
        Double r1;
        Double r2;
        // An empty field counts as 0. Text that fails to parse becomes NaN, which carries through
        // the arithmetic and prints as "NaN Ohms" instead of crashing.
        if (r1Res.length() <=0){
            r1 = 0.0;
        }
        else {
            try {
                r1 = Double.parseDouble(r1Value.getText().toString());
            } catch (NumberFormatException e) {
                r1 = Double.NaN;
            }
        }
        if (r2Res.length() <= 0){
            r2 = 0.0;
        }
        else {
            try {
                r2 = Double.parseDouble(r2Value.getText().toString());
            } catch (NumberFormatException e) {
                r2 = Double.NaN;
            }
        }
        Double totalRes;
        // Clears any earlier result, so nothing stays on screen if neither configuration button is
        // checked.
        outputR.setText("");
        if (chkSer.isChecked()) {

            if (chkno2.isChecked()) {
                // For example, 100 and 220 give "320.00 Ohms". String.format uses the default
                // locale, so the decimal separator may differ.
                totalRes = r1+r2;
                outputR.setText(String.format("%.2f Ohms",totalRes));
            }
            else if (chkno3.isChecked()){
                Double r3;
                // The third value is read only in the three-resistor branches, with the same empty
                // and NaN rules as r1 and r2.
                String r3Res = r3Value.getText().toString();
                if (r3Res.length() <= 0){
                    r3 = 0.0;
                }
                else {
                    try {
                        r3 = Double.parseDouble(r3Value.getText().toString());
                    } catch (NumberFormatException e) {
                        r3 = Double.NaN;
                    }
                }
                totalRes = r1+r2+r3;
                outputR.setText(String.format("%.2f Ohms", totalRes));
            }
        }
        else if (chkPar.isChecked()){
            if (chkno2.isChecked()) {
                // Uses product over sum, so 100 and 100 give 50.00. If both are 0, for instance
                // both empty, 0/0 yields NaN.
                totalRes = (r1 * r2)/(r1+r2);
                outputR.setText(String.format("%.2f Ohms",totalRes));
            }
            else if (chkno3.isChecked()){
                Double r3;
                String r3Res = r3Value.getText().toString();
                if (r3Res.length() <= 0){
                    r3 = 0.0;
                }
                else {
                    try {
                        r3 = Double.parseDouble(r3Value.getText().toString());
                    } catch (NumberFormatException e) {
                        r3 = Double.NaN;
                    }
                }
                // 1/R = 1/r1 + 1/r2 + 1/r3, rearranged over a common denominator
                totalRes = (r1 * r2 * r3) / (r1*r2 + ((r1+r2) * r3));
                // For example, three 100 Ohm resistors give 1000000 / (10000 + 20000) = 33.33
                // Ohms.
                outputR.setText(String.format("%.2f Ohms", totalRes));
            }
        }
    }

    /**
     * Replaces the default back behaviour. Because setCancelable(false) is set, the user must tap
     * Yes or No to close the dialog.
     */
    public void onBackPressed(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle("Exit Application?");
        alertDialogBuilder.setMessage("Click yes to exit!").setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // On Yes, the task is moved to the background, then the process is killed
                        // and the JVM exits.
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // On No, the dialog is only dismissed and the activity keeps its current state.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
