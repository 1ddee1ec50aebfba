/*
 * Lets the user set how two units face each other. onCreate reads two Unidad extras. loadBotones
 * draws each unit as a grid of base images inside a square layout, turns the layouts to their
 * start angles (90 for the first, 270 for the second) and wires eight arrow images, four per unit.
 * Each arrow turns one or both layouts and writes a setLuchando_por value into the units, which
 * the handlers share. abreResultado hands both units back to the caller with RESULT_OK and closes
 * the screen.
 */
package evlavo.hammerchance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Ventana_forma_combate extends Activity {

	Unidad unidad1;
	Unidad unidad2;
	
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventana_forma_combate);
        
        unidad1 = (Unidad) getIntent().getExtras().getSerializable("objeto_unidad1");
        unidad2 = (Unidad) getIntent().getExtras().getSerializable("objeto_unidad2");
        
        loadBotones();
 
    }
    
    @Override
    public void onBackPressed() {
       // No result is set here, so the caller receives RESULT_CANCELED rather than the edited
       // units.
       super.onBackPressed();
    }
    
    /**
     * Returns the units under the same keys they arrived with, so the caller reads them back as
     * objeto_unidad1 and objeto_unidad2.
     */
    public void abreResultado(View view) {
    	Intent intent = new Intent();            	
    	intent.putExtra("objeto_unidad1",unidad1);
    	intent.putExtra("objeto_unidad2",unidad2);
        setResult(RESULT_OK,intent);
        finish();
    }
    
    
    public void loadBotones(){
    	
    	 GridView view_dibujo1= (GridView) findViewById(R.id.gridView1);
    	 GridView view_dibujo2= (GridView) findViewById(R.id.gridView2);
    	 
    	 
    	 
    	 ImageView	A_izq= (ImageView) findViewById(R.id.a_izq);
    	 ImageView	A_der= (ImageView) findViewById(R.id.a_der);
    	 ImageView	A_up= (ImageView) findViewById(R.id.a_up);
    	 ImageView	A_down= (ImageView) findViewById(R.id.a_down);
    	 ImageView	B_izq= (ImageView) findViewById(R.id.b_izq);
    	 ImageView	B_der= (ImageView) findViewById(R.id.b_der);
    	 ImageView	B_up= (ImageView) findViewById(R.id.b_up);
    	 ImageView	B_down= (ImageView) findViewById(R.id.b_down);
    	 
    	 
    	
	     // Turning copies of one arrow picture by 180, 270 and 90 degrees points them three other
	     // ways; the der arrows keep the unturned picture.
	     A_izq.setRotation(180);
	     A_up.setRotation(270);
	     A_down.setRotation(90);
	     
	     B_izq.setRotation(180);
	     B_up.setRotation(270);
	     B_down.setRotation(90);
  	 
	 	 
	 	 
    	
    	ImageAdapter adapt1=new ImageAdapter(this,unidad1.getPeana());
    	ImageAdapter adapt2=new ImageAdapter(this,unidad2.getPeana());
    	
    	
    	adapt1.setMiniaturas(unidad1.getTamanode_unidad());
    	adapt2.setMiniaturas(unidad2.getTamanode_unidad());
    	
    	
    	
    	final LinearLayout layout1=(LinearLayout) view_dibujo1.getParent();
    	final LinearLayout layout2=(LinearLayout) view_dibujo2.getParent();
    	
    	
    	// Width is the peana size times the figures per row; rows are tamanode_unidad /
    	// tamanode_fila + 1 in integer division. E.g. 20 figures in rows of 5 with a 20 by 20
    	// peana give width 100 and height 100, one spare row included.
    	int ancho1=unidad1.getPeana()[0] *  unidad1.getTamanode_fila();
    	int alto1=unidad1.getPeana()[1] *  (unidad1.getTamanode_unidad() /  unidad1.getTamanode_fila()+1);
    	
    	// Taking the larger side makes the box square, so a quarter turn keeps the same footprint.
    	int dimensiones1 = Math.max(alto1, ancho1);
    		
    	
    	int ancho2=unidad2.getPeana()[0] *  unidad2.getTamanode_fila();
    	int alto2=unidad2.getPeana()[1] *  (unidad2.getTamanode_unidad() /  unidad2.getTamanode_fila()+1);
    	
    	int dimensiones2 = Math.max(alto2, ancho2);

    	
    	layout1.setLayoutParams(new LinearLayout.LayoutParams(dimensiones1 ,dimensiones1));
    	
    	layout2.setLayoutParams(new LinearLayout.LayoutParams(dimensiones2 ,dimensiones2));
    	
    	 
    	view_dibujo1.setAdapter(adapt1);
    	view_dibujo2.setAdapter(adapt2);
    	
    	// The column count matches tamanode_fila, so the grid wraps at the same row length used to
    	// size the box.
    	view_dibujo1.setNumColumns(unidad1.getTamanode_fila());
    	view_dibujo2.setNumColumns(unidad2.getTamanode_fila());
    	    	
    	// These are the start angles, and each handler below returns a layout to this angle
    	// whenever it sets that layout's unit back to 0.
    	layout1.setRotation(90);
    	layout2.setRotation(270);
    	
    	
    	//Las unidades empiezan por defecto luchando por el frente
    	
    	unidad1.setLuchando_por(0);
    	// Both units begin at 0, matching the start angles set just above.
    	unidad2.setLuchando_por(0);
    		
    	   	
    	// Every handler that gives one unit a non-zero value also sets the other unit to 0 and
    	// turns it back to its start angle. The handlers that set 0 touch only their own unit, so
    	// at most one unit holds a non-zero value at any time.
    	A_izq.setOnClickListener(new View.OnClickListener() {
    		
  			public void onClick(View v) {
  				
    			layout1.setRotation(270);
    			layout2.setRotation(270);
			    
    			unidad1.setLuchando_por(2);
    	    	unidad2.setLuchando_por(0);

  			}
		});
    	
    	// Only the first unit is reset here; the second keeps whatever value it had.
    	A_der.setOnClickListener(new View.OnClickListener() {
    		
  			public void onClick(View v) {
  				
    			layout1.setRotation(90);		    		  		    
    			unidad1.setLuchando_por(0);
  			}
		});
    	
    	// Up and down both give value 1 and differ only in the layout angle, 0 or 180.
    	A_up.setOnClickListener(new View.OnClickListener() {
    		
  			public void onClick(View v) {
  				
    			layout1.setRotation(0);		    		  		    
    			layout2.setRotation(270);

    			unidad1.setLuchando_por(1);
    	    	unidad2.setLuchando_por(0);
  			}
		});
    	
    	
    	
    	A_down.setOnClickListener(new View.OnClickListener() {
    		
  			public void onClick(View v) {
  				
    			layout1.setRotation(180);		    		  		    
    			layout2.setRotation(270);
    			
    			unidad1.setLuchando_por(1);
    	    	unidad2.setLuchando_por(0);
  			}
		});
    	
    	
    	// Only the second unit is reset here; the first keeps whatever value it had.
    	B_izq.setOnClickListener(new View.OnClickListener() {
    		
  			public void onClick(View v) {
  				
    			layout2.setRotation(270);
				    
    			unidad2.setLuchando_por(0);

  			}
		});
    	
    	B_der.setOnClickListener(new View.OnClickListener() {
    		
  			public void onClick(View v) {
  				
    			layout2.setRotation(90);		    		  		    
    			layout1.setRotation(90);	
    			
    			unidad2.setLuchando_por(2);
    	    	unidad1.setLuchando_por(0);
    			
  			}
		});
    	
    	// As for the first unit, up and down both give 1 and differ only in the angle of the
    	// second layout.
    	B_up.setOnClickListener(new View.OnClickListener() {
    		
  			public void onClick(View v) {
  				
    			layout2.setRotation(0);		    		  		    
    			layout1.setRotation(90);	
    			
    			unidad2.setLuchando_por(1);
    	    	unidad1.setLuchando_por(0);

  			}
		});
    	
    	
    	
    	B_down.setOnClickListener(new View.OnClickListener() {
    		
  			public void onClick(View v) {
  				
    			layout2.setRotation(180);		    		  		    
    			layout1.setRotation(90);	

    			unidad2.setLuchando_por(1);
    	    	unidad1.setLuchando_por(0);
    			
  			}
		});
   	
    }
    
    
}
