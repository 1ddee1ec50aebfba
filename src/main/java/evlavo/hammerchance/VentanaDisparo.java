/*
 * Collects two units through Ventana_seleccion and opens Ventana_muestradatos once both have
 * names. The request code decides which field the returned unit is copied into.
 */
package evlavo.hammerchance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class VentanaDisparo extends Activity {
	
	/**
	 * These stay unnamed until onActivityResult copies a selection into them, which abreResultado
	 * checks for.
	 */
	Unidad unidad1=new Unidad();
	Unidad unidad2=new Unidad();
	

	@Override
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ventana_disparo);

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.transicion_3,R.anim.transicion_4);
	}
	
	public void abreEligeUnidad(View view){
		Intent intent=new Intent(this, Ventana_seleccion.class);
		intent.putExtra("objeto_unidad", unidad1);
		startActivityForResult(intent, 0);
	}
	
	public void abreEligeUnidad2(View view){
		Intent intent=new Intent(this, Ventana_seleccion.class);
		intent.putExtra("objeto_unidad", unidad2);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are applied. Request code 0 updates unidad1, and any other code
		// updates unidad2.
		if (resultCode == RESULT_OK) {
			Unidad unidad = (Unidad) data.getExtras().getSerializable("objeto_unidad");
			if (requestCode == 0) unidad1.esIguala(unidad);
			else unidad2.esIguala(unidad);
		}
	}
	

	public void abreResultado(View view){
		// Both names must be set, otherwise only a toast is shown.
		if ( unidad1.getNombre()!=null && unidad2.getNombre()!=null) {
		Intent intent=new Intent(this, Ventana_muestradatos.class);
		intent.putExtra("objeto_unidad1", unidad1);
		intent.putExtra("objeto_unidad2", unidad2);
		startActivity(intent);
		overridePendingTransition(R.anim.transicion_1,R.anim.transicion_2);
		}
		else Toast.makeText(this, "Falta por elegir alguna unidad",Toast.LENGTH_LONG).show();
		}
}
