/*
 * Estimates plastering materials with the same form pattern as the wall screen: either one area
 * field or separate length and width fields. The switch goes only through
 * ModificaSegunTipoMedidas, called from onCreate, state restore and the radio handlers, and it
 * also rebuilds the constraint layout. The calculate handler validates and parses the fields and
 * forms one area figure. It derives cement bags and fine-sand cans from that figure and shows all
 * three values.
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

public class CalcularTarrajeo extends AppCompatActivity {

    private clsHerramientas mHerr = new clsHerramientas();
    private EditText metLargo;
    private EditText metAncho;
    private EditText metCantidad;
    private TextView mtvResultados;
    private View mView;
    private TextView mtvLargo;
    private TextView mtvAncho;
    /**
     * The only radio held; when it is unchecked, the handlers treat the input as length times
     * width.
     */
    private RadioButton mrbMetraje;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcular_tarrajeo);

        mView = findViewById(R.id.clTarrajeo);
        mtvLargo = findViewById(R.id.tvLargoTarrajeo);
        mtvAncho = findViewById(R.id.tvAnchoTarrajeo);

        metLargo = findViewById(R.id.etLargoTarrajeo);
        metAncho = findViewById(R.id.etAnchoTarrajeo);
        metCantidad = findViewById(R.id.etTarrajeoCantidad);

        mrbMetraje = findViewById(R.id.rbTarrajeoMetraje);



        TextView tvMetrosCuadarados = findViewById(R.id.tvMetrosCuadrados);
        mHerr.TextoMetrosCuadradosHTML(tvMetrosCuadarados);

        // Starts with only the area field shown; the radio's checked state is not touched here.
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
     * Mode 0 hides the width views with INVISIBLE, keeping their layout space, and relabels Largo
     * as the area label; any other iTipo shows them again.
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
     * Works on a clone of the live constraints, so applying it changes only the label widths and
     * the Largo field's end anchor.
     */
    private void AjustaAnchosSegunTipoMedidas(int iTipo){

        ConstraintLayout cLayout;
        cLayout = findViewById(R.id.clTarrajeo);
        ConstraintSet cSet = new ConstraintSet();
        cSet.clone(cLayout);

        //Ajusta anchos de los textos y el margen derecho del campo Largo según el tipo de medida
        if (iTipo == 0){
            // The helper truncates, so at density 1.5 80dp becomes 120px and 55dp becomes 82px.
            cSet.constrainWidth(R.id.tvLargoTarrajeo, mHerr.ConvertirDPaPX(80, getResources()));
            cSet.constrainWidth(R.id.tvTarrajeoCantidad, mHerr.ConvertirDPaPX(80, getResources()));
            cSet.constrainWidth(R.id.etLargoTarrajeo, ConstraintSet.MATCH_CONSTRAINT);

            // In single-field mode Largo reaches the right edge with a 16dp margin.
            cSet.connect(R.id.etLargoTarrajeo, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                    mHerr.ConvertirDPaPX(16, getResources()));
        } else {
            cSet.constrainWidth(R.id.tvLargoTarrajeo, mHerr.ConvertirDPaPX(55, getResources()));
            cSet.constrainWidth(R.id.tvTarrajeoCantidad, mHerr.ConvertirDPaPX(55, getResources()));
            cSet.constrainWidth(R.id.etLargoTarrajeo, ConstraintSet.MATCH_CONSTRAINT);
            // Measurements mode ends Largo at the glVertical guideline with an 8dp margin, so it
            // no longer runs to the parent edge.
            cSet.connect(R.id.etLargoTarrajeo, ConstraintSet.END, R.id.glVertical, ConstraintSet.END,
                    mHerr.ConvertirDPaPX(8, getResources()));
        }
        cSet.applyTo(cLayout);
    }

    /**
     * Same flow as the wall screen: hide the keyboard, reject empty fields, parse, compute and
     * show. dAncho defaults to 1.0 so that area mode uses area times count.
     */
    public void BotonCalcularTarrajeo(View view){
        Double dLargo = 0.0;
        Double dAncho = 1.0;
        Integer iCantidad = 0;

        //Ocultamos teclado al presionar calcular
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Runs before validation, so the keyboard closes even when there are errors.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        Boolean bEsMetraje = mrbMetraje.isChecked();

        if (metLargo.getText().toString().length() == 0) {
            if (bEsMetraje){
                metLargo.setError("Ingrese Metraje");
            } else {
                metLargo.setError("Ingrese Largo");
            }
            metLargo.requestFocus();
            return;
        }

        // Width is demanded only when measurements mode is on.
        if (metAncho.getText().toString().length() == 0 && !bEsMetraje) {
            metAncho.setError("Ingrese Alto");
            metAncho.requestFocus();
            return;
        }

        if (metCantidad.getText().toString().length() == 0) {
            metCantidad.setError("Ingrese Cantidad");
            metCantidad.requestFocus();
            return;
        }

        // Empty input is rejected above. Text that is not a number is marked on its field.
        EditText etLeido = metLargo;
        // etLeido always points at the field about to be parsed, so the catch flags the field that
        // failed; Cantidad must be an integer, so 1.5 lands there.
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

        // Example: Largo 4, Ancho 2.5 and Cantidad 1 give 10 m²; in area mode, 10 with Cantidad 1
        // gives the same.
        Double dMetros_Cuadrados = (dLargo * dAncho * iCantidad);

        // One bag per 10 m², so 10 m² gives 1 bag and 25 m² gives 2.5.
        Double dCantBolsasCemento = (dMetros_Cuadrados / 10);

        DecimalFormat dfFormato = new DecimalFormat();
        dfFormato.setMaximumFractionDigits(2);

        mtvResultados = findViewById(R.id.tvResCementoTarrajeo);
        mtvResultados.setText(dfFormato.format(dCantBolsasCemento) + " bolsa(s)");

        // Fine-sand cans equal the square metres one for one, so 10 m² shows 10 lata(s).
        mtvResultados = findViewById(R.id.tvResArenaFinaTarrajeo);
        mtvResultados.setText(dfFormato.format(dMetros_Cuadrados) + " lata(s)");

        mtvResultados = findViewById(R.id.tvResMetrosCuadradosTarrajeo);
        // Picks the fromHtml overload that exists on the running API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mtvResultados.setText(dfFormato.format(dMetros_Cuadrados) + " " +
                    Html.fromHtml("m<sup><small><small>2</small></small></sup>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            mtvResultados.setText(dfFormato.format(dMetros_Cuadrados) + " " +
                    Html.fromHtml("m<sup><small><small>2</small></small></sup>"));
        }

        Toast toast = Toast.makeText(this,"Cálculo Correcto",Toast.LENGTH_SHORT);
        // Centres the toast vertically, offset 480 pixels on the y axis.
        toast.setGravity(Gravity.CENTER_VERTICAL,0, 480);
        toast.show();
    }

}
