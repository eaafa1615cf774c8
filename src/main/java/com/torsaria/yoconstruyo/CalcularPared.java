/*
 * Estimates wall materials from user input. The form switches between one area field and separate
 * length and height fields. ModificaSegunTipoMedidas is the one path for that switch: onCreate,
 * state restore and both radio handlers call it, and it rebuilds the constraint layout to match.
 * The calculate handler checks and parses the fields and turns them into one area figure. It then
 * writes brick, cement, sand and area results, each a fixed multiple of that area.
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

public class CalcularPared extends AppCompatActivity {

    private clsHerramientas mHerr = new clsHerramientas();
    private EditText metLargo;
    private EditText metAlto;
    private EditText metCantidad;
    private TextView mtvResultados;
    private View mView;
    private TextView mtvLargo;
    private TextView mtvAlto;
    private RadioButton mrbMetraje;
    private RadioButton mrbMedidas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcular_pared);

        mView = findViewById(R.id.clPared);
        mtvLargo = findViewById(R.id.tvLargo);
        mtvAlto = findViewById(R.id.tvAlto);

        metLargo = findViewById(R.id.etLargoPared);
        metAlto = findViewById(R.id.etAltoPared);
        metCantidad = findViewById(R.id.etParedCantidad);
        mtvResultados = findViewById(R.id.tvResultado);

        mrbMetraje = findViewById(R.id.rbParedMetraje);
        mrbMedidas = findViewById(R.id.rbParedMedidas);

        TextView tvMetrosCuadarados = findViewById(R.id.tvMetrosCuadrados);
        mHerr.TextoMetrosCuadradosHTML(tvMetrosCuadarados);

        // Forces the area-only arrangement at startup; which radio is checked is not set here.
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
     * iTipo 0 means area entry, and any other value means length times height. INVISIBLE keeps the
     * height views' space in the layout, and in mode 0 the Largo label doubles as the area label.
     */
    public void ModificaSegunTipoMedidas(int iTipo){

        if (iTipo == 0) {
            mtvAlto.setVisibility(View.INVISIBLE);
            metAlto.setVisibility(View.INVISIBLE);
            mHerr.TextoMetrosCuadradosHTML(mtvLargo);
        } else {
            mtvAlto.setVisibility(View.VISIBLE);
            metAlto.setVisibility(View.VISIBLE);
            mtvLargo.setText("Largo");
        }
        AjustaAnchosSegunTipoMedidas(iTipo);
    }

    /**
     * Clones the current constraints so other views keep theirs, edits the label widths and the
     * Largo field's end anchor, then applies them back.
     */
    private void AjustaAnchosSegunTipoMedidas(int iTipo){

        ConstraintLayout cLayout;
        cLayout = findViewById(R.id.clPared);
        ConstraintSet cSet = new ConstraintSet();
        cSet.clone(cLayout);

        //Ajusta anchos de los textos y el margen derecho del campo Largo según el tipo de medida
        if (iTipo == 0){
            cSet.constrainWidth(R.id.tvLargo, mHerr.ConvertirDPaPX(80, getResources()));
            cSet.constrainWidth(R.id.tvParedCantidad, mHerr.ConvertirDPaPX(80, getResources()));
            // The field stretches between its start and end anchors.
            cSet.constrainWidth(R.id.etLargoPared, ConstraintSet.MATCH_CONSTRAINT);

            // Largo spans to the parent edge with a 16dp margin when it is the only field.
            cSet.connect(R.id.etLargoPared, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                    mHerr.ConvertirDPaPX(16, getResources()));
        } else {
            // Mode 1 narrows the labels from 80dp to 55dp and ends Largo at the glVertical
            // guideline with an 8dp margin instead of at the parent edge.
            cSet.constrainWidth(R.id.tvLargo, mHerr.ConvertirDPaPX(55, getResources()));
            cSet.constrainWidth(R.id.tvParedCantidad, mHerr.ConvertirDPaPX(55, getResources()));
            cSet.constrainWidth(R.id.etLargoPared, ConstraintSet.MATCH_CONSTRAINT);
            cSet.connect(R.id.etLargoPared, ConstraintSet.END, R.id.glVertical, ConstraintSet.END,
                    mHerr.ConvertirDPaPX(8, getResources()));
        }
        cSet.applyTo(cLayout);
    }

    /**
     * Stops at the first empty or unparseable field with an inline error; otherwise it computes
     * and shows the estimates. dAlto starts at 1.0 so that area mode reduces to area times count.
     */
    public void BotonCalcularPared(View view){
        Double dLargo = 0.0;
        Double dAlto = 1.0;
        Integer iCantidad = 0;

        //Ocultamos teclado al presionar calcular
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Runs before any check, so the keyboard also hides when validation fails.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        Boolean bEsMetraje = mrbMetraje.isChecked();

        // Checks run in the order Largo, Alto, Cantidad, and each returns after focusing its
        // field, so one press flags at most one field.
        if (metLargo.getText().toString().length() == 0) {
            if (bEsMetraje){
                metLargo.setError("Ingrese Metraje");
            } else {
                metLargo.setError("Ingrese Largo");
            }
            metLargo.requestFocus();
            return;
        }

        // Height is required only in measurements mode; in area mode the hidden field is ignored.
        if (metAlto.getText().toString().length() == 0 && !bEsMetraje) {
            metAlto.setError("Ingrese Alto");
            metAlto.requestFocus();
            return;
        }

        if (metCantidad.getText().toString().length() == 0) {
            metCantidad.setError("Ingrese Paños");
            metCantidad.requestFocus();
            return;
        }

        // Only empty fields are rejected above. Text that does not parse, such as a lone ".",
        // is marked on its field.
        EditText etLeido = metLargo;
        // etLeido is moved onto each field just before that field is parsed, so the catch marks
        // the one that failed. Cantidad goes through Integer.valueOf, so a value like 2.5 is
        // rejected there.
        try {
            dLargo = (Double.valueOf(metLargo.getText().toString()));
            etLeido = metCantidad;
            iCantidad = (Integer.valueOf(metCantidad.getText().toString()));

            if (bEsMetraje){
                dAlto = 1.0;
            } else {
                etLeido = metAlto;
                dAlto = (Double.valueOf(metAlto.getText().toString()));
            }
        } catch (NumberFormatException e) {
            etLeido.setError("Ingrese un número válido");
            etLeido.requestFocus();
            return;
        }


        // Example in measurements mode: Largo 3, Alto 2.5 and Cantidad 2 give 15 m². In area mode,
        // Metraje 12 with Cantidad 1 gives 12.
        Double dMetros_Cuadrados = (dLargo * dAlto * iCantidad);
        // Bricks are 40 per square metre, so 15 m² gives 600.
        Double dCantLadrillos = dMetros_Cuadrados * 40.0;

        // Cement is a quarter of the area: 15 m² gives 3.75 bags.
        Double dCantCemento = (dMetros_Cuadrados / 4);

        // Multiplying by 9 first gives a double, so 9/4 never truncates; 15 m² gives 33.75 cans.
        Double dCantArenaGruesa = (dMetros_Cuadrados * 9 / 4);

        // At most two decimals, so 1/3 shows as 0.33; the decimal mark and grouping follow the
        // device locale.
        DecimalFormat dfFormato = new DecimalFormat();
        dfFormato.setMaximumFractionDigits(2);

        mtvResultados = findViewById(R.id.tvResultado);
        mtvResultados.setText(dfFormato.format(dCantLadrillos) + " ladrillo(s)");

        mtvResultados = findViewById(R.id.tvResultadoCemento);
        mtvResultados.setText(dfFormato.format(dCantCemento) + " bolsa(s)");

        mtvResultados = findViewById(R.id.tvResultadoArena);
        mtvResultados.setText(dfFormato.format(dCantArenaGruesa) + " lata(s)");

        mtvResultados = findViewById(R.id.tvResultadoMetrosCuadrados);
        // The flags overload exists from API 24 (N); older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mtvResultados.setText(dfFormato.format(dMetros_Cuadrados) + " " +
                    Html.fromHtml("m<sup><small><small>2</small></small></sup>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            mtvResultados.setText(dfFormato.format(dMetros_Cuadrados) + " " +
                    Html.fromHtml("m<sup><small><small>2</small></small></sup>"));
        }


        Toast toast = Toast.makeText(this,"Cálculo Correcto",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL,0, 680);
        toast.show();

    }

}
