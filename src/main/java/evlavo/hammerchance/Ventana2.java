/*
 * Lets the user pick two units for a matchup and hands both to the next screen. The Integer extra
 * "modo" read in onCreate chooses one of two layouts and steers every later branch: 0 is the
 * combat layout with loaded checkboxes and command-group icons, and 1 is the shooting layout. Each
 * side is chosen in Ventana_seleccion, started for result with request code 0 or 1.
 * onActivityResult copies the returned unit into unidad1 or unidad2 and, in mode 0, calls
 * loadCheck to reveal that side's controls. Once both names are set, abreResultado or the "vs"
 * button passes both units on, and request code 2 swaps in both units as edited in
 * Ventana_forma_combate.
 */
package evlavo.hammerchance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Ventana2 extends Activity {
	
	/**
	 * Both sides start as fresh units, and the null-name checks below treat them as not yet chosen
	 * until a selection result arrives.
	 */
	Unidad unidad1=new Unidad();
	Unidad unidad2=new Unidad();
	
	/**
	 * Set once in onCreate. It is read again by animaciones, abreResultado and onActivityResult to
	 * tell the combat layout (0) from the shooting layout (1).
	 */
	int modo;
	

	@Override
protected void onCreate(Bundle savedInstanceState) {
// This is read before super.onCreate. The launching intent must carry an Integer under "modo", or
// the cast and unboxing throw.
modo=(Integer)getIntent().getExtras().getSerializable("modo");// Modo a 1 si se va a usar el layout de disparo.
		
		super.onCreate(savedInstanceState);
		if(modo==0){
		setContentView(R.layout.activity_ventana2);
		View cabeza1= findViewById(R.id.cabezal1);
		View cabeza2= findViewById(R.id.cabeza2);
		// Both unit headers stay invisible until a unit is chosen; loadCheck sets the matching one
		// back to alpha 1.
		cabeza1.setAlpha(0.0f);
		cabeza2.setAlpha(0.0f);
		
				}
		if(modo==1){
			setContentView(R.layout.activity_ventana_disparo);
		}
		// This runs after setContentView because it looks up views of whichever layout was just
		// set.
		animaciones();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This is called after super.onBackPressed so the closing transition uses
		// transicion_3/transicion_4 rather than the forward pair transicion_1/transicion_2.
		overridePendingTransition(R.anim.transicion_3,R.anim.transicion_4);
	}
	
	
	
	/**
	 * The current unidad1 is sent along with the request, and request code 0 routes the returned
	 * unit to case 0 of onActivityResult.
	 */
	public void abreEligeUnidad(View view){	
		Intent intent=new Intent(this, Ventana_seleccion.class);
		intent.putExtra("objeto_unidad", unidad1);
		startActivityForResult(intent, 0);
	}
	
	/**
	 * Same as abreEligeUnidad, but for unidad2 with request code 1, which case 1 handles.
	 */
	public void abreEligeUnidad2(View view){
		Intent intent=new Intent(this, Ventana_seleccion.class);
		intent.putExtra("objeto_unidad", unidad2);
		startActivityForResult(intent, 1);
	}
	
	
	/**
	 * Both names must be non-null, otherwise a toast is shown and nothing opens. Mode 0 first
	 * stores each side's checkbox into setCargado and opens Ventana_muestradatos, while mode 1
	 * opens Ventana_resultados_disparo.
	 */
	public void abreResultado(View view){
		if ( unidad1.getNombre()!=null && unidad2.getNombre()!=null) { // Comprobación de la selección.
		Intent intent=null;
		if (modo==0){ // Si no hay disparo...
			// The checkboxes exist only in the combat layout, so they are read only in mode 0.
			CheckBox check_1 = (CheckBox) findViewById(R.id.CheckBox01);
			CheckBox check_2 = (CheckBox) findViewById(R.id.checkBox1);
			unidad1.setCargado(check_1.isChecked());
			unidad2.setCargado(check_2.isChecked());
			intent=new Intent(this, Ventana_muestradatos.class); }
			
			if (modo==1) // Si se dispara...
			intent=new Intent(this, Ventana_resultados_disparo.class);
		
		intent.putExtra("objeto_unidad1", unidad1);
		intent.putExtra("objeto_unidad2", unidad2);
		startActivity(intent);
		overridePendingTransition(R.anim.transicion_1,R.anim.transicion_2);}
		else Toast.makeText(this, "Falta por elegir alguna unidad",Toast.LENGTH_LONG).show();
		}
	
	/**
	 * cual 0 sets up the first unit's box and cual 1 the second's. It runs on every selection
	 * result in mode 0, so the animations replay and the listeners are replaced each time a side
	 * is re-chosen.
	 */
	public void loadCheck(int cual){
		// All eight views are looked up whatever cual is, because each branch's checkbox listener
		// clears the other side's checkbox.
		View cabeza1= findViewById(R.id.cabezal1);
		View cabeza2= findViewById(R.id.cabeza2);
		CheckBox check_1 = (CheckBox) findViewById(R.id.CheckBox01);
		CheckBox check_2 = (CheckBox) findViewById(R.id.checkBox1);
		ImageView boton_editar1 = (ImageView) findViewById(R.id.imageView3);
		ImageView boton_ver1 = (ImageView) findViewById(R.id.imageView4);
		ImageView boton_editar2 = (ImageView) findViewById(R.id.imageView2);
		ImageView boton_ver2 = (ImageView) findViewById(R.id.imageView5);
		
		if (cual==0){
			cabeza1.setAlpha(1.0f);
			
			// This scales from 0 to 1 on both axes about the view's centre (pivot 0.5 of its own
			// size). setFillAfter keeps the final scale once the animation ends.
			Animation anima1 = new ScaleAnimation (0,1,0,1,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			anima1.setStartOffset(100);
			anima1.setDuration(400);
			anima1.setFillAfter(true);
			boton_editar1.startAnimation(anima1);
			
			// The second button starts at 300 ms against 100 ms for the first, so the two buttons
			// pop in one after the other.
			Animation anima2 = new ScaleAnimation (0,1,0,1,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			anima2.setStartOffset(300);
			anima2.setDuration(400);
			anima2.setFillAfter(true);
			boton_ver1.startAnimation(anima2);
			
			Animation anima3 = new  AlphaAnimation(0.0f,1.0f);
			anima3.setStartOffset(200);
			anima3.setDuration(500);
			check_1.startAnimation(anima3);
			
			// Request code 0 sends the edited unit through case 0 of onActivityResult, the same
			// path as a fresh pick, so the unit is copied again and this box is rebuilt.
			boton_editar1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getBaseContext(), Ventana_seleccion_configuracion.class);
					intent.putExtra("objeto_unidad", unidad1);
					startActivityForResult(intent, 0);
				}
			});
			
			// This is started without a result, so viewing statistics never changes unidad1.
			boton_ver1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getBaseContext(), Estadisticas_unidades.class);
					intent.putExtra("objeto_unidad",unidad1);
					startActivity(intent);
				}
			});
			
			
			// This keeps at most one side loaded: checking box 1 clears box 2, and unchecking sets
			// nothing. The reverse rule on box 2 is installed only when cual 1 runs.
			check_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked) {if(check_2.isChecked())check_2.setChecked(false);}
				}
			});
		}
		
		// This mirrors the branch above for the second unit, with request code 1 for the edit
		// button.
		if (cual==1){
			cabeza2.setAlpha(1.0f);
			
			Animation anima1 = new ScaleAnimation (0,1,0,1,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			anima1.setStartOffset(100);
			anima1.setDuration(400);
			anima1.setFillAfter(true);
			boton_editar2.startAnimation(anima1);
			
			Animation anima2 = new ScaleAnimation (0,1,0,1,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			anima2.setStartOffset(300);
			anima2.setDuration(400);
			anima2.setFillAfter(true);
			boton_ver2.startAnimation(anima2);
			
			
			Animation anima3 = new  AlphaAnimation(0.0f,1.0f);
			anima3.setStartOffset(200);
			anima3.setDuration(500);
			check_2.startAnimation(anima3);
			
			boton_editar2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getBaseContext(), Ventana_seleccion_configuracion.class);
					intent.putExtra("objeto_unidad",unidad2);
					startActivityForResult(intent, 1);
				}
			});
			
			boton_ver2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getBaseContext(), Estadisticas_unidades.class);
					intent.putExtra("objeto_unidad",unidad2);
					startActivity(intent);
				}
			});
			
			
			check_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {			
				if(isChecked) {if(check_1.isChecked())check_1.setChecked(false);}
				}
			});
					}
	}
	
	/**
	 * requestCode picks which side to update: 0 and 1 come from selection or configuration, and 2
	 * from Ventana_forma_combate. Any result other than RESULT_OK is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) { // Situación de la representación de la unidad a elegir.
		case 0: { // Si se elige la unidad1...
			if (resultCode == RESULT_OK) { 
				// The returned unit is handed to unidad1.esIguala, so the unidad1 object already
				// captured by listeners keeps being used.
				Unidad unidad = (Unidad) data.getExtras().getSerializable("objeto_unidad");
				unidad1.esIguala(unidad);
				if(modo==0){
					
					loadCheck(0);				
					
				TextView texto1 = (TextView) findViewById(R.id.unidad1);
				// A unit of size 20 is shown as "x20 " followed by its name.
				texto1.setText("x" + Integer.toString(unidad1.getTamanode_unidad()) + " " + unidad1.getNombre()); // Se muestra el tamaño de unidad y el nombre.
				/////////  Icono_de_mando ///////											
				LinearLayout lay_opciones_1= (LinearLayout) findViewById(R.id.lay_opciones1);
				// The icon bar is emptied first, so picking a unit again does not stack icons from
				// the previous choice.
				lay_opciones_1.removeAllViews(); // Se obtiene la barra y se limpian los iconos de mando.
				
				// The flags are tested from index 2 down to 0 and each icon is inserted at
				// position 0. With all three set, the bar therefore reads standard, champion,
				// musician from left to right.
				if (unidad1.getGrupo_de_mando()[2] == true) { // Icono de Maestro_de_Musica
					ImageView icono_2 = new ImageView(this);
					icono_2.setImageResource(R.drawable.icono_musico);
					lay_opciones_1.addView(icono_2,0);
				}
				if (unidad1.getGrupo_de_mando()[1] == true) { // Icono de Campeones
					ImageView icono_1 = new ImageView(this);
					icono_1.setImageResource(R.drawable.icono_campeon);
					lay_opciones_1.addView(icono_1,0);
				}
				if (unidad1.getGrupo_de_mando()[0] == true) { // Icono de Portaestandarte
					ImageView icono_0 = new ImageView(this);
					icono_0.setImageResource(R.drawable.icono_estandarte);
					lay_opciones_1.addView(icono_0,0);
				}
				
				View view=findViewById(R.id.caja1);
				AlphaAnimation animacion1=new AlphaAnimation(0.0f,1.0f);
				animacion1.setStartOffset(100);
				animacion1.setDuration(700);
				view.startAnimation(animacion1);

				// The listener set here replaces any earlier one on "vs", and it is reached only
				// when both sides have names.
				if(unidad2.getNombre()!= null){  // Si se ha elegido anteriormente una segunda unidad se muestra el botón de acción.
					
					ImageView vs = (ImageView) findViewById(R.id.vs);
					vs.setImageResource(R.drawable.boton_go_seleccion);
					
					vs.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This is the same hand-off as abreResultado in mode 0; the name check
							// is not repeated because this listener is only installed once both
							// units are named.
							CheckBox check_1 = (CheckBox) findViewById(R.id.CheckBox01);
							CheckBox check_2 = (CheckBox) findViewById(R.id.checkBox1);
							unidad1.setCargado(check_1.isChecked());
							unidad2.setCargado(check_2.isChecked());
							Intent intent = new Intent(getApplicationContext(),Ventana_muestradatos.class);
							intent.putExtra("objeto_unidad1", unidad1);
							intent.putExtra("objeto_unidad2", unidad2);
							startActivity(intent);
							overridePendingTransition(R.anim.transicion_1,R.anim.transicion_2);
						}
					});
					
					final LinearLayout boton_opciones = (LinearLayout) findViewById(R.id.boton_opciones);
					// A missing background marks that the options button has not been built yet.
					// setBackgroundResource below sets it, so later selections skip this block,
					// which depends on the layout leaving boton_opciones without a background.
					if (boton_opciones.getBackground()== null) { 
						
						boton_opciones.setBackgroundResource(R.drawable.fondo_alpha);
						TextView texto = new TextView(this);
						texto.setText("Situación del combate");
						texto.setTextColor(Color.WHITE);
						ImageView icono = new ImageView(this);
						icono.setImageResource(R.drawable.icono_campeon1);
						
						boton_opciones.addView(icono);
						boton_opciones.addView(texto);
						
						boton_opciones.setOnClickListener(new View.OnClickListener() { // Listener del botón de ajustes generales
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getApplicationContext(),Ventana_forma_combate.class);
								intent.putExtra("objeto_unidad1", unidad1);
								intent.putExtra("objeto_unidad2", unidad2);
								// Request code 2 makes case 2 replace both units with the edited
								// ones.
								startActivityForResult(intent,2);
							}
						});
						
					} // Se comprueba si ya existe el botón para que no se duplique.
				}
				}
				
				// In shooting mode only the name and size are shown, in separate views; there is
				// no loadCheck and there are no command icons.
				if(modo==1){
				TextView texto1 = (TextView) findViewById(R.id.unidad1);
				TextView tamano1 = (TextView) findViewById(R.id.tamano1);
				texto1.setText(unidad1.getNombre());
				tamano1.setText("x" + Integer.toString(unidad1.getTamanode_unidad()));
				}
			}
			break;
		}
		
		// Unlike case 0, the combined "x" size and name text is written before the mode check, so
		// it is used in both layouts.
		case 1 : { // Se elige la unidad2
			if (resultCode == RESULT_OK) { 
				Unidad unidad = (Unidad)data.getExtras().getSerializable("objeto_unidad");
				unidad2.esIguala(unidad);
				TextView texto2 = (TextView) findViewById(R.id.unidad2);
				texto2.setText("x" + Integer.toString(unidad2.getTamanode_unidad()) + " " + unidad2.getNombre());
				
				if (modo==0){ // Para editar los iconos en este modo al elegir una segunda unidad.
					loadCheck(1);		
				/////////  Icono de mando ///////	
				LinearLayout lay_opciones_2= (LinearLayout) findViewById(R.id.lay_opciones2);
				// This is cleared for the same reason as the first side's bar: re-picking must not
				// stack icons.
				lay_opciones_2.removeAllViews();
				
				if (unidad2.getGrupo_de_mando()[2] == true) {  // Icono de Maestro_de_Musica
					ImageView icono_2 = new ImageView(this);
					icono_2.setImageResource(R.drawable.icono_musico);
					lay_opciones_2.addView(icono_2,0);
				}
				if (unidad2.getGrupo_de_mando()[1] == true) { // Icono de Campeones
					ImageView icono_1 = new ImageView(this);
					icono_1.setImageResource(R.drawable.icono_campeon);
					lay_opciones_2.addView(icono_1,0);
				}
				if (unidad2.getGrupo_de_mando()[0] == true) { //  Icono de Portaestandarte
					ImageView icono_0 = new ImageView(this);
					icono_0.setImageResource(R.drawable.icono_estandarte);
					lay_opciones_2.addView(icono_0,0);
				}
				
				View view=findViewById(R.id.caja2);
				AlphaAnimation animacion1=new AlphaAnimation(0.0f,1.0f);
				animacion1.setStartOffset(100);
				animacion1.setDuration(700);
				view.startAnimation(animacion1);
				
				// This mirrors the block in case 0. Whichever side is chosen second is the one
				// that installs the "vs" action and builds the options button.
				if(unidad1.getNombre()!=null){ // Si ya se había elegido una unidad, aparece el botón de acción.
					
					ImageView vs = (ImageView) findViewById(R.id.vs);
					vs.setImageResource(R.drawable.boton_go_seleccion);
					
					vs.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CheckBox check_1 = (CheckBox) findViewById(R.id.CheckBox01);
							CheckBox check_2 = (CheckBox) findViewById(R.id.checkBox1);
							unidad1.setCargado(check_1.isChecked());
							unidad2.setCargado(check_2.isChecked());
							Intent intent = new Intent(getApplicationContext(),Ventana_muestradatos.class);
							intent.putExtra("objeto_unidad1", unidad1);
							intent.putExtra("objeto_unidad2", unidad2);
							startActivity(intent);
							overridePendingTransition(R.anim.transicion_1,R.anim.transicion_2);
						}
					});
					
					final LinearLayout boton_opciones= (LinearLayout) findViewById(R.id.boton_opciones);
					if (boton_opciones.getBackground()== null) { 
						
						boton_opciones.setBackgroundResource(R.drawable.fondo_alpha);
						TextView texto = new TextView(this);
						texto.setText("Situación del combate");
						texto.setTextColor(Color.WHITE);
						
						ImageView icono = new ImageView(this);
						icono.setImageResource(R.drawable.icono_campeon1);
						
						boton_opciones.addView(icono);
						boton_opciones.addView(texto);
						
						boton_opciones.setOnClickListener(new View.OnClickListener() { // Listener del botón de ajustes generales
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getApplicationContext(),Ventana_forma_combate.class);
								intent.putExtra("objeto_unidad1", unidad1);
								intent.putExtra("objeto_unidad2", unidad2);
								startActivityForResult(intent,2);
							}
						});
						
					} // Se comprueba si ya existe el botón para que no se duplique.
				}
			
				}
			}
			break;
		}
		
		// The references themselves are replaced rather than copied through esIguala. The
		// listeners read the fields at click time, so they pick up the new objects, but the labels
		// and icons already shown are not redrawn.
		case 2:{ // Caso Ventana_forma_combate.
			if (resultCode == RESULT_OK) {
				unidad1 = (Unidad) data.getExtras().getSerializable("objeto_unidad1");// Se recibe el cambio de las unidades.
				unidad2 = (Unidad) data.getExtras().getSerializable("objeto_unidad2");
				Toast.makeText(this,"Guardado" , Toast.LENGTH_LONG).show();		
			}
		}
}
} 
	
	/**
	 * Slides view1 and view2 up from 500 pixels below their places, starting 100 ms apart. The
	 * rest depends on the mode: in mode 0 the bars grow and "vs" fades in, and in mode 1 the arrow
	 * slides in from the left.
	 */
	public void animaciones(){
	View boton1=findViewById(R.id.view1);
	View boton2=findViewById(R.id.view2);
	
	// Two separate Animation objects are needed because each view gets its own start offset.
	Animation movimiento= new TranslateAnimation(0,0,500,0);
	Animation movimiento2= new TranslateAnimation(0,0,500,0);
	
	movimiento.setStartOffset(200);
	movimiento.setDuration(300);
	movimiento2.setStartOffset(300);
	movimiento2.setDuration(300);
	
	boton1.startAnimation(movimiento);
	boton2.startAnimation(movimiento2);
	
	if(modo==0){
	View barra1=findViewById(R.id.barra1);
	View barra2=findViewById(R.id.barra2);
	View vs=findViewById(R.id.vs);
	
	// barra1 pivots on its right edge and so grows leftward. barra2 uses the default pivot at
	// (0,0) and grows rightward from its left edge. Both start at 500 ms, after the buttons have
	// arrived.
	Animation animacion_barra1 = new ScaleAnimation(0,1,1,1,Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
	Animation animacion_barra2 = new ScaleAnimation(0,1,1,1);
	Animation animacion_vs = new AlphaAnimation(0.0f,1.0f);
	animacion_vs.setStartOffset(400);
	animacion_vs.setDuration(500);
	
	animacion_barra1.setStartOffset(500);
	animacion_barra1.setDuration(350);
	
	animacion_barra2.setStartOffset(500);
	animacion_barra2.setDuration(350);
	
	barra1.startAnimation(animacion_barra1);
	barra2.startAnimation(animacion_barra2);
	vs.startAnimation(animacion_vs);
	}
	
	if(modo==1){
		View flecha=findViewById(R.id.viewflecha);
		// This starts 600 pixels to the left of its place, with no vertical movement.
		Animation animacion_flecha= new TranslateAnimation(-600,0,0,0);
		animacion_flecha.setStartOffset(400);
		animacion_flecha.setDuration(400);
		flecha.startAnimation(animacion_flecha);
	}
	}
}
