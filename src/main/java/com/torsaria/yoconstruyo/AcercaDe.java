/*
 * Shows a fixed informational screen; the activity only inflates activity_acerca_de and adds no
 * logic of its own.
 */
package com.torsaria.yoconstruyo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AcercaDe extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);
    }
}
