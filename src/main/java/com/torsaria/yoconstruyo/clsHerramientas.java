/*
 * Holds stateless helpers shared by the calculator screens: one writes a superscripted Metros²
 * label, and the other converts dp to pixels.
 */
package com.torsaria.yoconstruyo;

import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class clsHerramientas {


    public void TextoMetrosCuadradosHTML(TextView parTV){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            parTV.setText(Html.fromHtml("Metros<sup><small>2</small></sup>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            parTV.setText(Html.fromHtml("Metros<sup><small>2</small></sup>"));
        }
    }

    /**
     * Scales by the display density and truncates toward zero: 55dp at density 1.5 is 82.5,
     * returned as 82.
     */
    public int ConvertirDPaPX(int valueInDp, Resources resources) {
        int intPixels;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        intPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
        return intPixels;
    }

}
