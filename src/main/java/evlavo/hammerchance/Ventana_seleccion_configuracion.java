/*
 * Lets the user edit a Unidad received in the launching intent and returns it edited.
 * loadNumberPickers sets the model count and rank width, with a GridView preview. loadChecks
 * builds checkboxes for command group, weapons, armour and special rules from a string resource.
 * The Terminar button copies the checkbox states into the unit and returns it under
 * "objeto_unidad" with RESULT_OK. unidad is shared state: the picker listeners write sizes into it
 * at once, and the button applies the other choices only when pressed.
 */
package evlavo.hammerchance;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

public class Ventana_seleccion_configuracion extends Activity {
	/**
	 * One adapter shared by both picker listeners; each listener resets its thumbnail count so the
	 * grid preview matches the pickers.
	 */
	ImageAdapter adapt;
	NumberPicker numberp1,numberp2;
   	/**
   	 * Deserialized from the intent in onCreate and edited in place; it is returned to the caller
   	 * only through the Terminar button.
   	 */
   	Unidad unidad;
   	ViewFlipper viewFlipper;
 	/**
 	 * Filled by loadChecks and read by the Terminar listener, so loadChecks must run before that
 	 * button can be pressed.
 	 */
 	ArrayList<CheckBox> check_gdm;
 	ArrayList<CheckBox> check_armas;
 	ArrayList<CheckBox> check_armaduras;
 	ArrayList<CheckBox> check_reglas;
       @Override
       protected void onCreate(Bundle savedInstanceState) 
       {
           super.onCreate(savedInstanceState);
           
           setContentView(R.layout.activity_ventana_seleccion_configuracion);
           // The caller must put a Serializable Unidad under "objeto_unidad"; every loader below
           // reads it, so it is set before they run.
           Bundle data = this.getIntent().getExtras();   					
           unidad = (Unidad) data.getSerializable("objeto_unidad");
           
           // Montamos el nombre de la unidad
           TextView nombre = (TextView)findViewById(R.id.textView1);
           nombre.setText(unidad.getNombre());
           
           // loadBotonTerminar comes last, after loadChecks has created the checkbox lists its
           // click handler walks.
           loadViewFlipper();
           loadNumberPickers();
           loadChecks();
           loadBotonTerminar();
       }
       
       @Override
       public void onBackPressed()
       {
    	   // Back sets no result here, so the caller gets the Activity default RESULT_CANCELED and
    	   // the sizes already written into unidad are not sent back.
    	   super.onBackPressed(); 
    	   overridePendingTransition(R.anim.transicion_3, R.anim.transicion_4);
       }
       
      private void loadNumberPickers()
      {
    	  	int val,val_filas, miniaturas, fila;
    	  	val = 5;
    	  	val_filas = 5;
    	  	final GridView view_dibujo = (GridView) findViewById(R.id.gridView1); 
    	  	numberp1 = (NumberPicker) findViewById(R.id.numberPicker1);
    	  	numberp2 = (NumberPicker) findViewById(R.id.numberPicker2);
	   		// Attribute 12 chooses the default size and rank width: 0 gives 10 models 5 wide, 1, 3
	   		// and 4 give 3 by 3, 2 and 5 give 5 by 5, 6 to 9 give 1 by 1, and any other value
	   		// keeps the initial 5 by 5.
	   		if (unidad.getAtributos()[12]==0){
	   			val=10;
	   			val_filas=5;
	   		}
	   		if (unidad.getAtributos()[12]==1 || unidad.getAtributos()[12]==3 || unidad.getAtributos()[12]==4){
	    	  	val = 3;
	    	  	val_filas = 3;
	    	}
	   		if (unidad.getAtributos()[12]==2 || unidad.getAtributos()[12]==5){
	   			val=5;
	   			val_filas=5;
	   		}
	   		if (unidad.getAtributos()[12]==6 || unidad.getAtributos()[12]==7 || unidad.getAtributos()[12]==8 || unidad.getAtributos()[12]==9){
	    	  	val = 1;
	    	  	val_filas = 1;
	    	}
	   		
	   		// A size already stored on the unit (above zero) overrides the default, so reopening
	   		// the screen shows the user's previous choice.
	   		if (unidad.getTamanode_unidad()>0){
	   			val=unidad.getTamanode_unidad();
	   		}
	   		if (unidad.getTamanode_fila()>0){
	   			val_filas=unidad.getTamanode_fila();
	   		}
	   		numberp1.setMinValue(1);
    	  	numberp1.setMaxValue(50);
    	  	numberp1.setWrapSelectorWheel(false);
    	  	// With wrapping off, NumberPicker keeps the value inside 1..50, so a stored size of 60
    	  	// is shown as 50.
    	  	numberp1.setValue(val);
    	  	
    	  	numberp2.setMinValue(1);
    	  	numberp2.setMaxValue(15);
    	  	numberp2.setWrapSelectorWheel(false);
    	  	numberp2.setValue(val_filas);
    	  	
    	  	adapt = new ImageAdapter(this, unidad.getPeana());
    	  	adapt.setMiniaturas(numberp1.getValue());
    	  	LinearLayout layout = (LinearLayout) view_dibujo.getParent();
    	  	// The preview width is the base width times the rank width, in pixels, with a fixed
    	  	// height of 200; for example peana[0] = 20 and 5 columns give a 100 by 200 layout.
    	  	layout.setLayoutParams(new LinearLayout.LayoutParams(unidad.getPeana()[0]*numberp2.getValue(), 200));
    	  	view_dibujo.setAdapter(adapt);
    	  	view_dibujo.setNumColumns(numberp2.getValue());   	  	
    	  	numberp1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {				
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					// Setting the adapter again makes the grid redraw with the new thumbnail
					// count; the new count is stored on the unit at once.
					adapt.setMiniaturas(newVal);
					LinearLayout layout = (LinearLayout) view_dibujo.getParent();
    	  			layout.setLayoutParams(new LinearLayout.LayoutParams(unidad.getPeana()[0]*numberp2.getValue(), 200));
					view_dibujo.setAdapter(adapt);
					unidad.setTamanode_unidad(newVal);
				}
			});
    	  	numberp2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {				
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					// The column count and container width follow the rank width, while the
					// thumbnail count comes from the other picker.
					adapt.setMiniaturas(numberp1.getValue());
					LinearLayout layout = (LinearLayout) view_dibujo.getParent();
    	  			layout.setLayoutParams(new LinearLayout.LayoutParams(unidad.getPeana()[0]*newVal, 200));
					view_dibujo.setNumColumns(newVal);
					unidad.setTamanode_fila(newVal);
				}
			});
    	  	// Reads the sizes back from the pickers so the unit holds the shown, in-range values
    	  	// even if the user never moves a picker.
    	  	miniaturas=numberp1.getValue();
    	  	fila=numberp2.getValue();
    	  	unidad.setTamanode_unidad(miniaturas);
			unidad.setTamanode_fila(fila);
      }
      /*
       * Carga los controles para cambiar las opciones
       */
      private void loadChecks(){
    	  LinearLayout lay_opciones = (LinearLayout) findViewById(R.id.opciones);
    	  LinearLayout lay_gdm = (LinearLayout) findViewById(R.id.gdm);
    	  TypedArray opciones_ejercitos = getResources().obtainTypedArray(R.array.unidades_de_ejercitos_opciones);
          // Rows are indexed by army times 3 plus class, so army 2, class 1 uses row 7; the unit's
          // position then picks one entry in that row.
          CharSequence[] unidades_opciones = opciones_ejercitos.getTextArray(unidad.getEjercito() * 3 + unidad.getClase());
          opciones_ejercitos.recycle();
          // The entry must split into four fields: command-group codes, weapons, armour and
          // special rules, each a comma list.
          String[] opciones = ((String) unidades_opciones[unidad.getPosicion()]).split(";");    	  
    	     	  
    	  check_gdm = new ArrayList<CheckBox>();
    	  check_armas = new ArrayList<CheckBox>();
    	  check_armaduras = new ArrayList<CheckBox>();
    	  check_reglas = new ArrayList<CheckBox>();
    	  
    	  // Recuperamos el array de gdm y lo cargamos si existe
    	  if (opciones[0].length()>0){
    		  String[] opciones_gdm = opciones[0].split(",");
    		  for (int i=0; i< opciones_gdm.length; i++){
    			  if(opciones_gdm[i].equals("0")){
    				  // The new checkbox is reached by the loop index i, which relies on each
    				  // earlier code having added exactly one checkbox.
    				  check_gdm.add(new CheckBox(this));
    				  check_gdm.get(i).setText("Estandarte");
    				  lay_gdm.addView(check_gdm.get(i));
    				  // Checked state comes from the getGrupo_de_mando() slot that the code names.
    				  if (unidad.getGrupo_de_mando()[0]){
    					  check_gdm.get(i).setChecked(true);
    				  }
    			  }
    			  if(opciones_gdm[i].equals("1")){
    				  check_gdm.add(new CheckBox(this));
    				  check_gdm.get(i).setText("Campeón");
    				  lay_gdm.addView(check_gdm.get(i));
    				  if (unidad.getGrupo_de_mando()[1]){
    					  check_gdm.get(i).setChecked(true);
    				  }
    				 
    			  }
    			  if(opciones_gdm[i].equals("2")){
    				  check_gdm.add(new CheckBox(this));
    				  check_gdm.get(i).setText("Músico");
    				  lay_gdm.addView(check_gdm.get(i));
    				  if (unidad.getGrupo_de_mando()[2]){
    					  check_gdm.get(i).setChecked(true);
    				  }
    				  
    			  }
    		  }
    	  }
    	  
    	  // Recuperamos el array de armas y reacciones al combate y lo cargamos si existe
    	  if (opciones[1].length()>1){
    		  String[] opciones_armas = opciones[1].split(",");
    		  for (int i=0; i< opciones_armas.length; i++){
    			  // A "-" inside the list adds no checkbox, so the list index drifts from i and
    			  // the last added item is reached through size()-1.
    			  if (!opciones_armas[i].equals("-")){
    				  check_armas.add(new CheckBox(this));
    				  check_armas.get(check_armas.size()-1).setText(opciones_armas[i]);
    				  lay_opciones.addView(check_armas.get(check_armas.size()-1));
    				  // Only a true state is set here, because new checkboxes start unchecked.
    				  if (unidad.tiene_equipo(opciones_armas[i])){
    					  check_armas.get(check_armas.size()-1).setChecked(true);
    				  }
    			  }
    		  }
    	  }
    	  
    	  // Recuperamos el array de armaduras y lo cargamos si existe
    	  if (opciones[2].length()>1){
    		  String[] opciones_armaduras = opciones[2].split(",");
    		  for (int i=0; i< opciones_armaduras.length; i++){
    			  if (!opciones_armaduras[i].equals("-")){
    				  check_armaduras.add(new CheckBox(this));
    				  check_armaduras.get(check_armaduras.size()-1).setText(opciones_armaduras[i]);
    				  lay_opciones.addView(check_armaduras.get(check_armaduras.size()-1));
    				  if (unidad.tiene_equipo(opciones_armaduras[i])){
    					  check_armaduras.get(check_armaduras.size()-1).setChecked(true);
    				  }
    				  else{
    					  check_armaduras.get(check_armaduras.size()-1).setChecked(false);
    				  }
    			  }
    		  }
    	  }
    	  
    	  // Recuperamos el array de reglas especiales y lo cargamos si existe
    	  if (opciones[3].length()>1){    		  
    		  String[] opciones_reglas = opciones[3].split(",");
    		  for (int i=0; i< opciones_reglas.length; i++){
    			  if (!opciones_reglas[i].equals("-")){
    				  check_reglas.add(new CheckBox(this));
    				  check_reglas.get(check_reglas.size()-1).setText(opciones_reglas[i]);
    				  lay_opciones.addView(check_reglas.get(check_reglas.size()-1));
    				  if (unidad.tiene_regla_especial(opciones_reglas[i])){
    					  check_reglas.get(check_reglas.size()-1).setChecked(true);
    				  }
    				  else{
    					  check_reglas.get(check_reglas.size()-1).setChecked(false);
    				  }
    			  }
    		  }
    	  }
      }
      
      /*
       * Carga el boton Terminar y le pone su funcion. Termina la ventana y devuelve un intent con el objeto unidad configurado
       */
      private void loadBotonTerminar (){
          ImageView boton_terminar = (ImageView) findViewById(R.id.TERMINAR);
          // Mostramos animación del floating button
          Animation anima = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
          anima.setStartOffset(100);
          anima.setDuration(400);
          anima.setFillAfter(true);
          boton_terminar.startAnimation(anima);
          
          boton_terminar.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
            	  // Each command-group slot stays false unless a checked box with that label is
            	  // found, so roles not offered for the unit are always cleared.
            	  Boolean[] gdm = {false,false,false};
            	  
            	  int tamano_gdm=check_gdm.size();
            	  int tamano_armas=check_armas.size();
            	  int tamano_armaduras=check_armaduras.size();
            	  int tamano_reglas=check_reglas.size();

            	  for (int i=0;i<tamano_gdm;i++){
            		  // Matching on the label rather than the index makes the result independent
            		  // of the order in which the codes were listed.
            		  if (check_gdm.get(i).isChecked() && check_gdm.get(i).getText().equals("Estandarte")){
            			  gdm[0]=true;
            		  }
            		  if (check_gdm.get(i).isChecked() && check_gdm.get(i).getText().equals("Campeón")){
            			  gdm[1]=true;
            		  }
            		  if (check_gdm.get(i).isChecked() && check_gdm.get(i).getText().equals("Músico")){
            			  gdm[2]=true;
            		  }
            	  }
            	  
            	  // Si hay cambio de arma le quitamos todas las armas y le añadimos la seleccionada; si no, recuperamos el equipo por defecto de los recursos
            	  Boolean tiene_arma=false;
            	  // A checked weapon the unit already carries is kept; one it does not yet carry
            	  // replaces every name in nombres_armas_combate, so the unit ends with that
            	  // single combat weapon.
            	  for (int i=0; i<tamano_armas;i++){
            		  if (check_armas.get(i).isChecked()){
            			  tiene_arma=true;
            			  if (!unidad.tiene_equipo(check_armas.get(i).getText().toString()) ){
	            			  String[] armas = App.getContext().getResources().getStringArray(R.array.nombres_armas_combate);
	            			  for (int j=0;j<armas.length;j++){
	            				  if (unidad.tiene_equipo(armas[j])){
	            					  unidad.quita_equipo(armas[j]);
	            				  }
	            			  }
	            			  unidad.anade_equipo(check_armas.get(i).getText().toString());
            			  }
            		  }
            	  }
            	  // Reached when no weapon is checked. The equipment is then rebuilt from the
            	  // resources.
            	  if (!tiene_arma){
            		  TypedArray equipo_ejercitos = getResources().obtainTypedArray(R.array.item_de_ejercitos);
                	  // Same army-times-3-plus-class indexing as the options array, so both
                	  // resources must list units in the same order.
                	  CharSequence[] unidades_equipo = equipo_ejercitos.getTextArray(unidad.getClase() + 3 *unidad.getEjercito() );
                	  equipo_ejercitos.recycle();
                	  String equipo_unidad = (String) unidades_equipo[unidad.getPosicion()];
               		  // Equipment always has 10 slots: "Espada,Escudo" gives those two names
               		  // followed by eight empty strings, and names past the tenth are dropped.
               		  String[] equipo= new String[10];
            		  for (int i=0; i<10; i++){
            			  if (i<equipo_unidad.split(",").length)
            			  equipo[i]=equipo_unidad.split(",")[i];
            			  else
            				  equipo[i]="";
            		  }
            		  unidad.setEquipo(equipo);
            	  }
            	  // Si hay cambio de armadura, comprobamos si el jugador la ha seleccionado o la ha deseleccionado, y quitamos o añadimos la armadura
            	  for (int i=0; i<tamano_armaduras;i++){
            		  // A checked armour is added only if missing, and an unchecked one is removed
            		  // only if present, which avoids duplicates.
            		  if (check_armaduras.get(i).isChecked()){
            			  if (!unidad.tiene_equipo(check_armaduras.get(i).getText().toString()) ){
            				  unidad.anade_equipo(check_armaduras.get(i).getText().toString());
            			  }
            		  }
            		  else{
            			  if (unidad.tiene_equipo(check_armaduras.get(i).getText().toString()) ){
            				  unidad.quita_equipo(check_armaduras.get(i).getText().toString());
            			  } 
            		  }
            	  }
            	  // Si hay cambio en las reglas especiales, comprobamos si el jugador la ha seleccionado o la ha deseleccionado, y quitamos o añadimos la regla especial
            	  for (int i=0; i<tamano_reglas;i++){
            		  // Special rules follow the same add-if-missing and remove-if-present rule;
            		  // the weapon step never touches them.
            		  if (check_reglas.get(i).isChecked()){
            			  if (!unidad.tiene_regla_especial(check_reglas.get(i).getText().toString()) ){
            				  unidad.anade_regla_especial(check_reglas.get(i).getText().toString());
            			  } 
            		  }
            		  else{
            			  if (unidad.tiene_regla_especial(check_reglas.get(i).getText().toString()) ){
            				  unidad.quita_regla_especial(check_reglas.get(i).getText().toString());
            			  } 
            		  }
            	  }
            	  
            	  unidad.setGrupo_de_mando(gdm);
            	  Intent intent = new Intent();
           		  // The edited unit goes back under the same key it arrived with, so the caller
           		  // reads it the way it sent it.
           		  intent.putExtra("objeto_unidad", unidad);
           		  setResult(RESULT_OK, intent);
                finish();
              }
          });
      }
      
      private void loadViewFlipper()
      {
    	  viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
    	  final View boton_tamano = findViewById(R.id.boton1);
    	  final View boton_opciones = findViewById(R.id.boton2);
    	  boton_tamano.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Acts only while the options page (scrollView2) is shown. The highlight goes to
				// the options button, and the size page slides in from the left.
				if (viewFlipper.getCurrentView().getId() == R.id.scrollView2) {
					boton_opciones.setBackgroundResource(R.drawable.fondo_selected);
					boton_tamano.setBackgroundResource(0);
					viewFlipper.setInAnimation(inFromLeftAnimation());
					viewFlipper.setOutAnimation(outToRightAnimation());
					viewFlipper.showNext();
				}
			}
		});
    	  boton_opciones.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Acts only while the size page (scrollView1) is shown. The options page enters
				// from the right while the size page leaves to the left.
				if (viewFlipper.getCurrentView().getId() == R.id.scrollView1) {
					boton_opciones.setBackgroundResource(0);
					boton_tamano.setBackgroundResource(R.drawable.fondo_selected);
					viewFlipper.setInAnimation(inFromRightAnimation());
					viewFlipper.setOutAnimation(outToLeftAnimation());
					viewFlipper.showPrevious();
				}
			}
		});
      }
      
      private Animation inFromRightAnimation() {
          // Starts one full parent width to the right and slides to its place in 150 ms, speeding
          // up as it goes; the other three helpers differ only in direction.
          Animation inFromRight = new TranslateAnimation(
				  Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
			      Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,0.0f);
		  inFromRight.setDuration(150);
		  inFromRight.setInterpolator(new AccelerateInterpolator());
		  return inFromRight;
      }
		
      private Animation outToLeftAnimation() {
		  Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,-1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,0.0f);
		  outtoLeft.setDuration(150);
		  outtoLeft.setInterpolator(new AccelerateInterpolator());
		  return outtoLeft;
      }
		
      private Animation inFromLeftAnimation() {
    	  Animation inFromLeft = new TranslateAnimation(
				  Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				  Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,0.0f);
		  inFromLeft.setDuration(150);
		  inFromLeft.setInterpolator(new AccelerateInterpolator());
		  return inFromLeft;
      }
		
      private Animation outToRightAnimation() {
    	  Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,0.0f);
          outtoRight.setDuration(150);
          outtoRight.setInterpolator(new AccelerateInterpolator());
          return outtoRight;
      }
}
