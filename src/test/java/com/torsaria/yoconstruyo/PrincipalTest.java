/*
 * Robolectric tests for the home screen: its action bar shows the launcher icon, and each button
 * starts its own screen. They also hold abrirDesdePrincipal, the helper that CalculadorasTest uses
 * to open every screen.
 */
package com.torsaria.yoconstruyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

    /** Starts the home screen, taps one of its buttons and opens the screen that it asked for. */
    static <T extends Activity> T abrirDesdePrincipal(Class<T> clase, int boton) {
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        principal.findViewById(boton).performClick();
        // Robolectric only records the started Intent. The helper checks its target class, then
        // builds the screen from that same Intent so any extras it carries reach the screen.
        Intent intent = shadowOf(principal).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    @Test
    public void abreConBarraEIcono() {
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        ActionBar barra = principal.getSupportActionBar();
        assertTrue(barra.isShowing());
        // DISPLAY_SHOW_HOME is one bit of the options mask, so it is tested with a bitwise AND.
        assertTrue((barra.getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0);
        Toolbar toolbar = principal.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // Compares the resource the logo drawable was created from, not the drawable itself.
        assertEquals(R.mipmap.ic_launcher, shadowOf(toolbar.getLogo()).getCreatedFromResId());
    }

    @Test
    public void cadaBotonAbreSuPantalla() {
        assertNotNull(abrirDesdePrincipal(CalcularPared.class, R.id.btnPared));
        assertNotNull(abrirDesdePrincipal(CalcularTecho.class, R.id.btnTecho));
        assertNotNull(abrirDesdePrincipal(CalcularTarrajeo.class, R.id.btnTarrajeo));
        ViewGroup acercaDe = abrirDesdePrincipal(AcercaDe.class, R.id.btnAcercaDe)
                .findViewById(android.R.id.content);
        // The content view's first child is expected to hold the two title TextViews.
        ViewGroup textos = (ViewGroup) acercaDe.getChildAt(0);
        assertEquals("Yo Construyo", ((TextView) textos.getChildAt(0)).getText().toString());
        assertEquals("Versión 1.0", ((TextView) textos.getChildAt(1)).getText().toString());
    }
}
