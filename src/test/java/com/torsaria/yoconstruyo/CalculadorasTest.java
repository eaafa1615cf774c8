/*
 * Robolectric tests for the three calculator screens, each opened by tapping its button on the
 * home screen. Each test fills EditTexts, taps the calculate button, then reads the result
 * TextViews, the field errors and the latest Toast. The first four tests check worked results. The
 * two shared verifiers run the same steps on every screen, because each screen has a Metraje mode
 * and a Medidas mode with the same field layout. A "Cálculo Correcto" Toast marks a calculation
 * that ran, and the absence of any Toast marks one that did not.
 */
package com.torsaria.yoconstruyo;

import static com.torsaria.yoconstruyo.PrincipalTest.abrirDesdePrincipal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculadorasTest {

    private static void escribir(Activity pantalla, int campo, String texto) {
        ((EditText) pantalla.findViewById(campo)).setText(texto);
    }

    private static String texto(Activity pantalla, int vista) {
        return ((TextView) pantalla.findViewById(vista)).getText().toString();
    }

    /**
     * Returns null when the field has no error, so assertEquals can compare it against both
     * messages and null.
     */
    private static String error(Activity pantalla, int campo) {
        CharSequence error = ((EditText) pantalla.findViewById(campo)).getError();
        return error == null ? null : error.toString();
    }

    private static void tocar(Activity pantalla, int vista) {
        pantalla.findViewById(vista).performClick();
    }

    /**
     * Views and expected strings are paired by index, so esperados needs at least as many entries
     * as vistas. The Toast is checked last as proof that this tap really calculated.
     */
    private static void assertCalculado(Activity pantalla, int[] vistas, String... esperados) {
        for (int i = 0; i < vistas.length; i++) {
            assertEquals(esperados[i], texto(pantalla, vistas[i]));
        }
        assertEquals("Cálculo Correcto", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Order matches the four expected strings in both pared tests.
     */
    private static final int[] RESULTADOS_PARED = {R.id.tvResultado, R.id.tvResultadoCemento,
            R.id.tvResultadoArena, R.id.tvResultadoMetrosCuadrados};

    @Test
    public void paredPorMetraje() {
        // No radio button is tapped, so the screen stays in its default Metraje mode and the
        // length field holds area per paño: 7.5 × 2 = 15 m2.
        CalcularPared pared = abrirDesdePrincipal(CalcularPared.class, R.id.btnPared);
        escribir(pared, R.id.etLargoPared, "7.5");
        escribir(pared, R.id.etParedCantidad, "2");
        tocar(pared, R.id.btnCalcularPared);
        assertCalculado(pared, RESULTADOS_PARED,
                "600 ladrillo(s)", "3.75 bolsa(s)", "33.75 lata(s)", "15 m2");
    }

    @Test
    public void paredPorMedidas() {
        CalcularPared pared = abrirDesdePrincipal(CalcularPared.class, R.id.btnPared);
        // Medidas mode: 3 × 2.5 × 2 = 15 m2, the same area as paredPorMetraje, so the same four
        // strings are expected.
        tocar(pared, R.id.rbParedMedidas);
        escribir(pared, R.id.etLargoPared, "3");
        escribir(pared, R.id.etAltoPared, "2.5");
        escribir(pared, R.id.etParedCantidad, "2");
        tocar(pared, R.id.btnCalcularPared);
        assertCalculado(pared, RESULTADOS_PARED,
                "600 ladrillo(s)", "3.75 bolsa(s)", "33.75 lata(s)", "15 m2");
    }

    @Test
    public void techoSegunLadrillo() {
        // Five outputs, in the same order as the expected strings below.
        int[] resultados = {R.id.tvResultado, R.id.tvResultadoCemento, R.id.tvResultadoArenaGruesa,
                R.id.tvResultadoAgua, R.id.tvResultadoMetrosCuadrados};
        CalcularTecho techo = abrirDesdePrincipal(CalcularTecho.class, R.id.btnTecho);
        // Metraje mode: 20 × 1 = 20 m2.
        escribir(techo, R.id.etLargoTecho, "20");
        escribir(techo, R.id.etTechoCantidad, "1");
        tocar(techo, R.id.btnCalcularTecho);
        assertCalculado(techo, resultados,
                "140 ladrillo(s)", "20 bolsa(s)", "160 lata(s)", "625 litro(s)", "20 m2");

        // Second calculation on the same screen, in Medidas mode with a concrete brick: 5 × 4 = 20
        // m2 again. Only the brick count changes (140 to 180), so the brick type changes that
        // count alone.
        tocar(techo, R.id.rbTechoMedidas);
        tocar(techo, R.id.rbLadrilloConcreto);
        escribir(techo, R.id.etLargoTecho, "5");
        escribir(techo, R.id.etAnchoTecho, "4");
        tocar(techo, R.id.btnCalcularTecho);
        assertCalculado(techo, resultados,
                "180 ladrillo(s)", "20 bolsa(s)", "160 lata(s)", "625 litro(s)", "20 m2");
    }

    @Test
    public void tarrajeoPorMedidas() {
        CalcularTarrajeo tarrajeo = abrirDesdePrincipal(CalcularTarrajeo.class, R.id.btnTarrajeo);
        tocar(tarrajeo, R.id.rbTarrajeoMedidas);
        escribir(tarrajeo, R.id.etLargoTarrajeo, "4");
        escribir(tarrajeo, R.id.etAnchoTarrajeo, "2.5");
        escribir(tarrajeo, R.id.etTarrajeoCantidad, "1");
        tocar(tarrajeo, R.id.btnCalcularTarrajeo);
        // 4 × 2.5 × 1 = 10 m2.
        assertCalculado(tarrajeo, new int[] {R.id.tvResCementoTarrajeo,
                R.id.tvResArenaFinaTarrajeo, R.id.tvResMetrosCuadradosTarrajeo},
                "1 bolsa(s)", "10 lata(s)", "10 m2");
    }

    /**
     * Each empty field, and then a lone "." in a field, stops the calculation with a message on
     * that field.
     */
    @Test
    public void campoVacioONoNumericoMarcaErrorYNoCalcula() {
        // Each screen passes its own messages for the second field and the count field.
        verificarCamposVaciosYNoNumericos(abrirDesdePrincipal(CalcularPared.class, R.id.btnPared),
                R.id.rbParedMedidas, R.id.btnCalcularPared, R.id.tvResultado, R.id.etLargoPared,
                R.id.etAltoPared, "Ingrese Alto", R.id.etParedCantidad, "Ingrese Paños");
        verificarCamposVaciosYNoNumericos(abrirDesdePrincipal(CalcularTecho.class, R.id.btnTecho),
                R.id.rbTechoMedidas, R.id.btnCalcularTecho, R.id.tvResultado, R.id.etLargoTecho,
                R.id.etAnchoTecho, "Ingrese Ancho", R.id.etTechoCantidad, "Ingrese Cantidad");
        verificarCamposVaciosYNoNumericos(
                abrirDesdePrincipal(CalcularTarrajeo.class, R.id.btnTarrajeo),
                R.id.rbTarrajeoMedidas, R.id.btnCalcularTarrajeo, R.id.tvResCementoTarrajeo,
                R.id.etLargoTarrajeo, R.id.etAnchoTarrajeo, "Ingrese Alto",
                R.id.etTarrajeoCantidad, "Ingrese Cantidad");
        // No Toast was shown on any of the three screens, since every tap in the verifier fails
        // validation.
        assertNull(ShadowToast.getLatestToast());
    }

    private static void verificarCamposVaciosYNoNumericos(Activity pantalla, int medidas,
            int boton, int resultado, int largo, int segundo, String errorSegundo, int cantidad,
            String errorCantidad) {
        // The first tap comes with every field empty, in the default Metraje mode, so the length
        // field asks for Metraje. After the switch to Medidas, the same empty field asks for
        // Largo.
        tocar(pantalla, boton);
        assertEquals("Ingrese Metraje", error(pantalla, largo));
        tocar(pantalla, medidas);
        tocar(pantalla, boton);
        assertEquals("Ingrese Largo", error(pantalla, largo));
        // Fields are filled one at a time, so each tap reveals the next empty field's error: first
        // length, then the second field, then the count.
        escribir(pantalla, largo, "3");
        tocar(pantalla, boton);
        assertEquals(errorSegundo, error(pantalla, segundo));
        escribir(pantalla, segundo, "2.5");
        tocar(pantalla, boton);
        assertEquals(errorCantidad, error(pantalla, cantidad));
        escribir(pantalla, cantidad, "1");
        // All fields are now filled, but "." is not empty and does not parse as a number.
        escribir(pantalla, segundo, ".");
        tocar(pantalla, boton);
        assertEquals("Ingrese un número válido", error(pantalla, segundo));
        // Length is also set to "." and must carry its own error.
        escribir(pantalla, largo, ".");
        tocar(pantalla, boton);
        assertEquals("Ingrese un número válido", error(pantalla, largo));
        // An empty result shows that no invalid tap reached the calculation.
        assertEquals("", texto(pantalla, resultado));
    }

    /** Medidas shows the second field and ends Largo at the guideline; Metraje hides it again. */
    @Test
    public void cambioDeModoMuestraSegundoCampoYAjustaLargo() {
        verificarCambioDeModo(abrirDesdePrincipal(CalcularPared.class, R.id.btnPared),
                R.id.rbParedMetraje, R.id.rbParedMedidas, R.id.tvLargo, R.id.etLargoPared,
                R.id.tvAlto, R.id.etAltoPared);
        verificarCambioDeModo(abrirDesdePrincipal(CalcularTecho.class, R.id.btnTecho),
                R.id.rbTechoMetraje, R.id.rbTechoMedidas, R.id.tvLargo, R.id.etLargoTecho,
                R.id.tvAncho, R.id.etAnchoTecho);
        verificarCambioDeModo(abrirDesdePrincipal(CalcularTarrajeo.class, R.id.btnTarrajeo),
                R.id.rbTarrajeoMetraje, R.id.rbTarrajeoMedidas, R.id.tvLargoTarrajeo,
                R.id.etLargoTarrajeo, R.id.tvAnchoTarrajeo, R.id.etAnchoTarrajeo);
    }

    private static void verificarCambioDeModo(Activity pantalla, int metraje, int medidas,
            int tvLargo, int etLargo, int tvSegundo, int etSegundo) {
        // Mode 0 means no tap, so the default state is checked first and must match Metraje. Then
        // Medidas is checked, then Metraje again to prove the switch reverses.
        for (int modo : new int[] {0, medidas, metraje}) {
            if (modo != 0) {
                tocar(pantalla, modo);
            }
            boolean esMedidas = modo == medidas;
            // In Metraje the second field is expected to be INVISIBLE, not GONE.
            int visible = esMedidas ? View.VISIBLE : View.INVISIBLE;
            assertEquals(visible, pantalla.findViewById(tvSegundo).getVisibility());
            assertEquals(visible, pantalla.findViewById(etSegundo).getVisibility());
            assertEquals(esMedidas ? "Largo" : "Metros2", texto(pantalla, tvLargo));
            ConstraintLayout.LayoutParams largo =
                    (ConstraintLayout.LayoutParams) pantalla.findViewById(etLargo).getLayoutParams();
            // The length field's end constraint moves to the vertical guideline in Medidas and
            // back to the parent edge in Metraje.
            assertEquals(esMedidas ? R.id.glVertical : ConstraintSet.PARENT_ID, largo.endToEnd);
        }
    }
}
