/*
 * Estimates roof materials. Like the other calculators, it switches between an area field and
 * length and width fields through ModificaSegunTipoMedidas. onCreate, state restore and the radio
 * handlers call that method, and it also rebuilds the constraint layout. The calculate handler
 * validates and parses the fields into one area figure. It derives bricks from a per-square-metre
 * rate chosen by the brick-type radios, plus sand, water and a cement count, and writes each to
 * its own view.
 */
package com.torsaria.yoconstruyo;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class CalcularTecho extends AppCompatActivity {

    private clsHerramientas mHerr = new clsHerramientas();
    private EditText metLargo;
    private EditText metAncho;
    private EditText metCantidad;
    private TextView mtvResultados;
    private View mView;
    private TextView mtvLargo;
    private TextView mtvAncho;
    private RadioButton mrbMetraje;
    /**
     * Brick-type radios: red selects 7 per square metre and concrete 9; with neither checked the
     * rate stays 0.
     */
    private RadioButton mrbRojo;
    private RadioButton mrbConcreto;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcular_techo);

        mView = findViewById(R.id.clTecho);
        mtvLargo = findViewById(R.id.tvLargo);
        mtvAncho = findViewById(R.id.tvAncho);

        metLargo = findViewById(R.id.etLargoTecho);
        metAncho = findViewById(R.id.etAnchoTecho);
        metCantidad = findViewById(R.id.etTechoCantidad);
        mtvResultados = findViewById(R.id.tvResultado);

        mrbMetraje = findViewById(R.id.rbTechoMetraje);
        mrbRojo = findViewById(R.id.rbLadrilloRojo);
        mrbConcreto =findViewById(R.id.rbLadrilloConcreto);

        TextView tvMetrosCuadarados = findViewById(R.id.tvMetrosCuadrados);
        mHerr.TextoMetrosCuadradosHTML(tvMetrosCuadarados);

        // Starts in area-only mode; the checked radio is not changed here.
        ModificaSegunTipoMedidas(0);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The radios come back as they were, e.g. after a rotation, so the fields follow them.
        ModificaSegunTipoMedidas(mrbMetraje.isChecked() ? 0 : 1);
    }

    public void OnClicRbMetraje(View view)
    {
        ModificaSegunTipoMedidas(0);
    }

    public void OnClicRbMedidas(View view)
    {
        ModificaSegunTipoMedidas(1);
    }


    /**
     * iTipo 0 hides the width views, keeping their space with INVISIBLE, and shows the area label
     * on Largo; any other value restores width entry.
     */
    public void ModificaSegunTipoMedidas(int iTipo){

        if (iTipo == 0){
            mtvAncho.setVisibility(View.INVISIBLE);
            metAncho.setVisibility(View.INVISIBLE);
            mHerr.TextoMetrosCuadradosHTML(mtvLargo);
        } else {
            mtvAncho.setVisibility(View.VISIBLE);
            metAncho.setVisibility(View.VISIBLE);
            mtvLargo.setText("Largo");
        }
        AjustaAnchosSegunTipoMedidas(iTipo);
    }

    /**
     * Edits a clone of the current constraints, so views it does not touch keep their placement
     * once applied.
     */
    private void AjustaAnchosSegunTipoMedidas(int iTipo){

        ConstraintLayout cLayout;
        cLayout = findViewById(R.id.clTecho);
        ConstraintSet cSet = new ConstraintSet();
        cSet.clone(cLayout);

        //Ajusta anchos de los textos y el margen derecho del campo Largo según el tipo de medida
        if (iTipo == 0){
            // Single-field mode gives the labels 80dp; measurements mode below uses 55dp.
            cSet.constrainWidth(R.id.tvLargo, mHerr.ConvertirDPaPX(80, getResources()));
            cSet.constrainWidth(R.id.tvTechoCantidad, mHerr.ConvertirDPaPX(80, getResources()));
            cSet.constrainWidth(R.id.etLargoTecho, ConstraintSet.MATCH_CONSTRAINT);

            // Largo takes the full row with a 16dp end margin.
            cSet.connect(R.id.etLargoTecho, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                    mHerr.ConvertirDPaPX(16, getResources()));
        } else {
            cSet.constrainWidth(R.id.tvLargo, mHerr.ConvertirDPaPX(55, getResources()));
            cSet.constrainWidth(R.id.tvTechoCantidad, mHerr.ConvertirDPaPX(55, getResources()));
            cSet.constrainWidth(R.id.etLargoTecho, ConstraintSet.MATCH_CONSTRAINT);
            // Largo ends at the glVertical guideline with an 8dp margin, not at the parent edge.
            cSet.connect(R.id.etLargoTecho, ConstraintSet.END, R.id.glVertical, ConstraintSet.END,
                    mHerr.ConvertirDPaPX(8, getResources()));
        }
        cSet.applyTo(cLayout);
    }

    /**
     * Validates, parses and computes like the other calculators; dAncho starts at 1.0 so that area
     * mode reduces to area times count.
     */
    public void BotonCalcularTecho(View view){
        Double dLargo = 0.0;
        Double dAncho = 1.0;
        Integer iCantidad = 0;

        //Ocultamos teclado al presionar calcular
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before any check, so it closes even when a field is rejected.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        Boolean bEsMetraje = mrbMetraje.isChecked();

        // The checks run in the order Largo, Ancho, Cantidad; the first empty field gets the error
        // and focus, and the method returns.
        if (metLargo.getText().toString().length() == 0) {
            if (bEsMetraje){
                metLargo.setError("Ingrese Metraje");
            } else {
                metLargo.setError("Ingrese Largo");
            }
            metLargo.requestFocus();
            return;
        }

        if (metAncho.getText().toString().length() == 0 && !bEsMetraje) {
            metAncho.setError("Ingrese Ancho");
            metAncho.requestFocus();
            return;
        }

        if (metCantidad.getText().toString().length() == 0) {
            metCantidad.setError("Ingrese Cantidad");
            metCantidad.requestFocus();
            return;
        }

        // Only emptiness is validated above. Unparseable text is marked on its field.
        EditText etLeido = metLargo;
        // etLeido tracks the field being parsed so the catch marks it; Cantidad uses
        // Integer.valueOf, so decimals such as 1.5 fail there.
        try {
            dLargo = (Double.valueOf(metLargo.getText().toString()));
            etLeido = metCantidad;
            iCantidad = (Integer.valueOf(metCantidad.getText().toString()));

            if (bEsMetraje){
                dAncho = 1.0;
            } else {
                etLeido = metAncho;
                dAncho = (Double.valueOf(metAncho.getText().toString()));
            }
        } catch (NumberFormatException e) {
            etLeido.setError("Ingrese un número válido");
            etLeido.requestFocus();
            return;
        }

        // Example: Largo 5, Ancho 4 and Cantidad 1 give 20 m².
        Double dMetros_Cuadrados = (dLargo * dAncho * iCantidad);

        Double dCantLadrillos = 0.0;
        Boolean bEsRojo = mrbRojo.isChecked();
        Boolean bEsConcreto = mrbConcreto.isChecked();
        // Red is checked first, so if both were checked, red's 7 would win.
        if (bEsRojo) {
            dCantLadrillos = 7.0;
        } else if (bEsConcreto){
            dCantLadrillos = 9.0;
        }

        // Rate times area: 20 m² of red gives 140 bricks, and of concrete 180.
        dCantLadrillos = dMetros_Cuadrados * dCantLadrillos;

        // Sand is 8 cans per square metre: 20 m² gives 160.
        Double dCantArenaGruesa = dMetros_Cuadrados * 8.0;

        // Water is 31.25 litres per square metre: 20 m² gives 625.
        Double dCantAgua = dMetros_Cuadrados * 31.25;

        DecimalFormat dfFormato = new DecimalFormat();
        dfFormato.setMaximumFractionDigits(2);

        mtvResultados = findViewById(R.id.tvResultado);
        mtvResultados.setText(dfFormato.format(dCantLadrillos) + " ladrillo(s)");

        // The cement bag count shown is the area itself, so 20 m² shows 20 bolsa(s).
        mtvResultados = findViewById(R.id.tvResultadoCemento);
        mtvResultados.setText(dfFormato.format(dMetros_Cuadrados) + " bolsa(s)");

        mtvResultados = findViewById(R.id.tvResultadoArenaGruesa);
        mtvResultados.setText(dfFormato.format(dCantArenaGruesa) + " lata(s)");

        mtvResultados = findViewById(R.id.tvResultadoMetrosCuadrados);
        // fromHtml with flags needs API 24 (N); the else branch covers older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mtvResultados.setText(dfFormato.format(dMetros_Cuadrados) + " " +
                    Html.fromHtml("m<sup><small><small>2</small></small></sup>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            mtvResultados.setText(dfFormato.format(dMetros_Cuadrados) + " " +
                    Html.fromHtml("m<sup><small><small>2</small></small></sup>"));
        }

        mtvResultados = findViewById(R.id.tvResultadoAgua);
        mtvResultados.setText(dfFormato.format(dCantAgua) + " litro(s)");

        Toast toast = Toast.makeText(this,"Cálculo Correcto",Toast.LENGTH_SHORT);
        // The toast is centred vertically with a 760 pixel y offset.
        toast.setGravity(Gravity.CENTER_VERTICAL,0, 760);
        toast.show();
    }

}
