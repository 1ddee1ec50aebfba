/*
 * Lets the user pick a unit from an army list and hands the built unit back to the caller. Two
 * spinners choose ejercito and clase, and each change pushes both positions into the shared
 * ImageAdapter1 and sets it on the grid again. A grid click builds a fresh Unidad from four
 * resource tables (names, attributes, special rules, equipment), each indexed by the spinner pair
 * and then by the clicked position. It then opens Ventana_seleccion_configuracion with request
 * code 0. When that screen returns RESULT_OK, onActivityResult forwards its unit to this screen's
 * caller and finishes.
 */
package evlavo.hammerchance;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

public class Ventana_seleccion extends Activity {

	Spinner spin1;
	Spinner spin2;
	GridView gridview;
	ImageAdapter1 adaptador;
	/**
	 * Holds the unit passed in, which is used only to restore the spinners; a grid click replaces
	 * it with a new one.
	 */
	Unidad unidad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ventana_seleccion);

		unidad=(Unidad) getIntent().getExtras().getSerializable("objeto_unidad");

		gridview = (GridView) findViewById(R.id.gridView);

		adaptador=new ImageAdapter1(this);

		loadGridUnidades();

		loadGridview();

	}

	private void loadGridUnidades() {


		spin1= (Spinner) findViewById(R.id.spinner1);
		spin2= (Spinner) findViewById(R.id.spinner2);

		
		// Restores the army and class positions stored in the unit that was passed in.
		spin1.setSelection(unidad.getEjercito());

		spin2.setSelection(unidad.getClase());

		spin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				

				// A temporary Unidad is given the army only so its image can be looked up for the
				// libro view.
				Unidad unid=new Unidad();
				unid.setEjercito(position);

				ImageView libro=(ImageView) findViewById(R.id.imageView2);
				libro.setImageResource(unid.getId_imagen());

				adaptador.setEjercito(position);
				// Each handler reads the other spinner's current position so the adapter gets both
				// values, then sets the adapter again so the grid reloads.
				adaptador.setClase(spin2.getSelectedItemPosition());

				gridview.setAdapter(adaptador);

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				adaptador.setEjercito(spin1.getSelectedItemPosition());
				adaptador.setClase(position);
				
				
				gridview.setAdapter(adaptador);

			}

			public void onNothingSelected(AdapterView<?> parent) {

				
			}
		});

	}
	

	
	private void loadGridview() {

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


				unidad=new Unidad();

				//NOMBRES
				
				TypedArray nombres_ejercitos = getResources().obtainTypedArray(R.array.unidades_de_ejercitos);

				
				// Each table holds three entries per army, one per class, so the row is clase +
				// ejercito*3; e.g. army 2, class 1 reads entry 7, and position then picks the unit
				// within it.
				CharSequence[] unidades_nombres=nombres_ejercitos.getTextArray(spin2.getSelectedItemPosition()+spin1.getSelectedItemPosition()*3);
				// Recycled once the row is read, as TypedArray requires.
				nombres_ejercitos.recycle();
				
				String nombre=(String) unidades_nombres[position];
				
				unidad.setNombre(nombre);
				
				
				//ATRIBUTOS
								
				TypedArray atributos_ejercitos = getResources().obtainTypedArray(R.array.atributos_de_ejercitos);

				
				CharSequence[] unidades_atributos=atributos_ejercitos.getTextArray(spin2.getSelectedItemPosition()+spin1.getSelectedItemPosition()*3);
				atributos_ejercitos.recycle();
				
	
	
				String atributos=(String) unidades_atributos[position];
				
				// The attribute string must hold at least 14 comma-separated integers; fewer
				// fields or a non-number throw, and the click goes no further.
				int [] atributos_unidad={
						Integer.parseInt(atributos.split(",")[0]),
						Integer.parseInt(atributos.split(",")[1]),
						Integer.parseInt(atributos.split(",")[2]),	
						Integer.parseInt(atributos.split(",")[3]),
						Integer.parseInt(atributos.split(",")[4]),				
						Integer.parseInt(atributos.split(",")[5]),
						Integer.parseInt(atributos.split(",")[6]),					
						Integer.parseInt(atributos.split(",")[7]),
						Integer.parseInt(atributos.split(",")[8]),
						Integer.parseInt(atributos.split(",")[9]),
						Integer.parseInt(atributos.split(",")[10]),
						Integer.parseInt(atributos.split(",")[11]),
						Integer.parseInt(atributos.split(",")[12]),
						Integer.parseInt(atributos.split(",")[13]),
				};			
	
				unidad.setAtributos(atributos_unidad);
				
				
				
				//CARGAMOS ATRIBUTOS DE MONTURAS
				
				if (unidad.getAtributos()[12]==2 || unidad.getAtributos()[12]==3){
					
					// Only values 2 and 3 of attribute 12 load a mount, and attribute 13 picks its
					// row in both mount tables.
					String [] atributosmonturas=getResources().getStringArray(R.array.atributos_monturas);	
					String Stringatributosmontura=atributosmonturas[unidad.getAtributos()[13]];
					
					String [] reglasmonturas=getResources().getStringArray(R.array.reglas_especiales_monturas);	
					String Stringreglasmontura=reglasmonturas[unidad.getAtributos()[13]];
					
					// There are 14 fixed slots: a shorter mount string leaves the remaining slots
					// at 0, and more than 14 fields throws.
					int [] atributos_montura=new int[14];
					
					for (int i=0;i<Stringatributosmontura.split(",").length;i++){

						atributos_montura[i]=Integer.parseInt(Stringatributosmontura.split(",")[i]);

					}

					unidad.setAtributos_montura(atributos_montura);
					unidad.setReglas_especiales_montura(Stringreglasmontura.split(","));
					
				}
				
				
	

				unidad.setTipo_unidad(atributos_unidad);
				
				unidad.setEjercito(spin1.getSelectedItemPosition());
				
				
				//CARGAMOS FILAS DE ATAQUE POR DEFECTO (CASI TODO SÍ)
				
				unidad.setFilas_atacando(2);
								
				
				//CARGAMOS REGLAS ESPECIALES
				
				
			
				TypedArray reglas_ejercitos = getResources().obtainTypedArray(R.array.reglas_de_ejercitos);

				
				CharSequence[] unidades_reglas=reglas_ejercitos.getTextArray(spin2.getSelectedItemPosition()+spin1.getSelectedItemPosition()*3);
				reglas_ejercitos.recycle();
				
	
	
				String reglas_unidad=(String) unidades_reglas[position];
				
				// Rules are padded to exactly 10 entries, with empty strings after the listed
				// ones; a list longer than 10 is cut at 10.
				String [] reglas=new String [10];
				
				
				for (int i=0;i<10;i++){
					
					if (i<reglas_unidad.split(",").length){
						
						reglas[i]=reglas_unidad.split(",")[i];
						
					}else{
						reglas[i]="";
					}
					
				}
				
				unidad.setReglas_especiales(reglas);
				
				
				
				//CARGAMOS EQUIPO
				
				
			
				TypedArray equipo_ejercitos = getResources().obtainTypedArray(R.array.item_de_ejercitos);

				
				CharSequence[] unidades_equipo=equipo_ejercitos.getTextArray(spin2.getSelectedItemPosition()+spin1.getSelectedItemPosition()*3);
				equipo_ejercitos.recycle();
				
				

				String equipo_unidad=(String) unidades_equipo[position];
				
				// Equipment uses the same 10-entry padding as the rules.
				String [] equipo=new String [10];
				
				
				for (int i=0;i<10;i++){
					
					if (i<equipo_unidad.split(",").length){
						
						equipo[i]=equipo_unidad.split(",")[i];
						
					}else{
						equipo[i]="";
					}
					
				}
				
				unidad.setEquipo(equipo);
				
				
				// A newly picked unit starts with no bonus.
				unidad.setBonos(0);
				
				
				unidad.setClase(spin2.getSelectedItemPosition());
				
			
				// Keeps the clicked grid position, the same index used for all four tables.
				unidad.setPosicion(position);
				
				
				
				
				Intent intent = new Intent(getBaseContext(),Ventana_seleccion_configuracion.class);            
				intent.putExtra("objeto_unidad",unidad);
				// Request code 0 is the code onActivityResult matches.
				startActivityForResult(intent, 0);

				overridePendingTransition(R.anim.transicion_1, R.anim.transicion_2);

			}

		});
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {
		case (0) : {
			// Any other result, such as backing out of configuration, leaves this screen open for
			// another pick.
			if (resultCode == Activity.RESULT_OK) {
				Unidad unidad1 = (Unidad) data.getExtras().getSerializable("objeto_unidad");

				Intent intent = new Intent();            	
				intent.putExtra("objeto_unidad",unidad1);
				setResult(RESULT_OK,intent);
				
				finish();

			}
			break;
		}
		} 
	}  
}
