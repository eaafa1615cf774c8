/*
 * Acts as the menu screen. It shows the launcher icon in the action bar, and each public
 * View-argument handler starts one of the calculator or about screens with an explicit Intent,
 * leaving this activity on the back stack.
 */
package com.torsaria.yoconstruyo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Principal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);

        //Prendemos Ícono en el Encabezado
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
    }


    public void CalcularPared(View view)
    {
        Intent intent = new Intent(this, CalcularPared.class);
        startActivity(intent);
    }

    public void CalcularTecho(View view)
    {
        Intent intent = new Intent(this, CalcularTecho.class);
        startActivity(intent);
    }

    public void CalcularTarrajeo(View view)
    {
        Intent intent = new Intent(this, CalcularTarrajeo.class);
        startActivity(intent);
    }

    public void AcercaDe(View view)
    {
        Intent intent = new Intent(this, AcercaDe.class);
        startActivity(intent);
    }

}
