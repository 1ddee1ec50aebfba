package evlavo.hammerchance;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ZoomControls;

public class Ventana_resultados_disparo extends Activity{
	Unidad unidad1, unidad2;

	

	ViewFlipper viewFlipper;
	public float init_x;
	int bonos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ventana_resultados_disparo);
		unidad1=(Unidad) getIntent().getExtras().getSerializable("objeto_unidad1");
		unidad2=(Unidad) getIntent().getExtras().getSerializable("objeto_unidad2");
		
		// Special rules are applied once, before the first draw, so every later calculation
		// already includes them.
		unidad1.aplicar_reglas_especiales();
		unidad2.aplicar_equipo_atributos_disparo();
		unidad2.aplicar_equipo_reglas_disparo();
		unidad2.aplicar_reglas_especiales_disparo();
		

		ImageView flecha_izq2=(ImageView) findViewById(R.id.imageView6);
		// The left arrow starts hidden.
		flecha_izq2.setAlpha(0f);
				
		

		// Old and new modifiers are equal, so the first draw animates from the same modifiers.
		// They are stored first, so the first toggle of a checkbox animates from them.
		this.bonos=getBonos(unidad1);
		dibujaBarras(unidad1,bonos, bonos);
		loadControl_Tamano();
		loadCheckbox();
		loadViewFlipper();
		
	}
	
	@Override
	public void onBackPressed(){
	   super.onBackPressed();
	   
	   // Animacion al cerrar 
	    overridePendingTransition(R.anim.transicion_3, R.anim.transicion_4); 
	}
	


	public void loadCheckbox(){
		final CheckBox ha_movido= (CheckBox) findViewById(R.id.checkBox1);
		final CheckBox alarga= (CheckBox) findViewById(R.id.checkBox2);
		final CheckBox cover_ligera= (CheckBox) findViewById(R.id.checkBox3);
		final CheckBox cover_pesada= (CheckBox) findViewById(R.id.checkBox4);
		
		ha_movido.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){

				int bonos_old=bonos;
				int bonos_new=getBonos(unidad1);
				dibujaBarras(unidad1,bonos_old,bonos_new);
				// Stored only after drawing, so the next toggle animates from this state.
				bonos=getBonos(unidad1);
			}
		});
		
		alarga.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){

				int bonos_old=bonos;
				int bonos_new=getBonos(unidad1);
				dibujaBarras(unidad1,bonos_old,bonos_new);
				bonos=getBonos(unidad1);
			}
		});
		
		cover_ligera.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){

				int bonos_old=bonos;
				int bonos_new=getBonos(unidad1);
				dibujaBarras(unidad1,bonos_old,bonos_new);
				bonos=getBonos(unidad1);
			}
		});
		
		cover_pesada.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){

				int bonos_old=bonos;
				int bonos_new=getBonos(unidad1);
				dibujaBarras(unidad1,bonos_old,bonos_new);
				bonos=getBonos(unidad1);
			}
		});
	}
	
public void loadControl_Tamano(){
		
		final ZoomControls control_tamano=(ZoomControls) findViewById(R.id.zoomControls1);
	

		
		
		control_tamano.setOnZoomInClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				// The snapshot is taken before the size changes, so the redraw can animate from
				// the old size. Both modifier arguments are equal because no checkbox changed.
				Unidad U=new Unidad();
				U.esIguala(unidad1);
				
				unidad1.setTamanode_unidad(unidad1.getTamanode_unidad()+1);
				dibujaBarras(U,getBonos(unidad1), getBonos(unidad1));
				
			}
			
		});
		
		control_tamano.setOnZoomOutClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Unidad U=new Unidad();
				U.esIguala(unidad1);
				
				unidad1.setTamanode_unidad(Math.max(1, unidad1.getTamanode_unidad()-1));
				dibujaBarras(U,getBonos(unidad1), getBonos(unidad1));
			}
			
		});
	}


public void dibujaBarras(Unidad U_old, int bonos_old, int bonos_new){
    TextView text_minis=(TextView) findViewById(R.id.tamano);
    
	TextView text_destruir=(TextView) findViewById(R.id.view_destruir);
	TextView text_panico=(TextView) findViewById(R.id.view_panico);
	TextView text_huir=(TextView) findViewById(R.id.texto_huir);
	TextView text_media=(TextView) findViewById(R.id.view_media);
	
	ImageView imagen_destruir=(ImageView) findViewById(R.id.imagen_destruir);
	ImageView imagen_panico=(ImageView) findViewById(R.id.imagen_panico);
	ImageView imagen_huir=(ImageView) findViewById(R.id.imagen_huir);
	ImageView imagen_media=(ImageView) findViewById(R.id.imagen_media);
	CheckBox ha_movido= (CheckBox) findViewById(R.id.checkBox1);
	
	

    // New values use the current unit and modifiers. The old values below use the snapshot and the
    // previous modifiers, so each bar animates from its previous width.
    double P_destruir=probab_destruir(unidad1, unidad2,bonos_new);
    double P_panico=probab_provocar_chequeo(unidad1, unidad2,bonos_new);
    double P_huir=probab_provocar_huida(unidad1, unidad2,bonos_new);
    double media=media_heridas(unidad1, unidad2,bonos_new);
    
    double P_destruir_old=probab_destruir(U_old, unidad2,bonos_old);
    double P_panico_old=probab_provocar_chequeo(U_old, unidad2,bonos_old);
    double P_huir_old=probab_provocar_huida(U_old, unidad2,bonos_old);
    double media_old=media_heridas(U_old, unidad2,bonos_old);
	
    Unidad arma=new Unidad();
    arma.setReglas_especiales(unidad1.getReglas_arma());
    
    
    if(ha_movido.isChecked()){
    	if(arma.tiene_regla_especial("Disparo rápido"))Toast.makeText(this, "Disparo rápido: no sufre -1 a impactar por mover y disparar", Toast.LENGTH_LONG).show();
        if(arma.tiene_regla_especial("Mover o disparar")){
        	Toast.makeText(this, "Mover o disparar: la unidad no puede disparar si ha movido este turno", Toast.LENGTH_LONG).show();
        	// Zeroed only after the old values are taken, so the bars still shrink from their last
        	// width to 0.
        	P_destruir=0;
        	P_panico=0;
        	P_huir=0;
        	media=0;

        }
    }
    

	
	
    text_minis.setText(Integer.toString(unidad1.getTamanode_unidad()));
	// Shown as a percentage with one decimal: 0.12345 becomes 123/10.0 = 12.3%.
	text_destruir.setText(Double.toString(Math.round(P_destruir*1000)/10.0) + "%");
	text_panico.setText(Double.toString(Math.round(P_panico*1000)/10.0) + "%");
	text_huir.setText(Double.toString(Math.round(P_huir*1000)/10.0) + "%");
	text_media.setText(Double.toString(Math.round(media*10)/10.0));
	
	// Only the X axis scales, so bar width equals the probability in the 0..1 range. fillAfter
	// keeps the final width after the animation ends.
	Animation animacion0 = new ScaleAnimation((float) P_destruir_old, (float) P_destruir,1.0f,1.0f);
	animacion0.setDuration(500);		
	animacion0.setStartOffset(0);
	animacion0.setFillAfter(true);
	imagen_destruir.startAnimation(animacion0);
	
	Animation animacion1 = new ScaleAnimation((float) P_panico_old, (float) P_panico,1.0f,1.0f);
	animacion1.setDuration(500);		
	animacion1.setStartOffset(0);
	animacion1.setFillAfter(true);
	imagen_panico.startAnimation(animacion1);	

	Animation animacion1b = new ScaleAnimation((float) P_huir_old, (float) P_huir,1.0f,1.0f);
	animacion1b.setDuration(500);		
	animacion1b.setStartOffset(0);
	animacion1b.setFillAfter(true);
	imagen_huir.startAnimation(animacion1b);	
	
	// Average wounds are scaled by the target's total wounds (size times attribute 5), so a full
	// bar means the expected wounds equal the whole unit's wounds.
	Animation animacion2 = new ScaleAnimation((float)media_old/(unidad2.getTamanode_unidad()*unidad2.getAtributos()[5]), (float) media/(unidad2.getTamanode_unidad()*unidad2.getAtributos()[5]),1.0f,1.0f);
	animacion2.setDuration(500);		
	animacion2.setStartOffset(0);
	animacion2.setFillAfter(true);
	imagen_media.startAnimation(animacion2);	
	
	
	
	




}
	


public void loadViewFlipper(){
	//Ventana previa
	
	viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
	ImageView imagen_izq=(ImageView) findViewById(R.id.imageView6);
	ImageView imagen_der=(ImageView) findViewById(R.id.imageView5);

	

	imagen_izq.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {

			// The left arrow acts only on view2 and the right arrow only on view1, so each press
			// switches between the two pages.
			if (viewFlipper.getCurrentView().getId()==R.id.view2){
		
			
				viewFlipper.setInAnimation(inFromLeftAnimation());
				viewFlipper.setOutAnimation(outToRightAnimation());
				viewFlipper.showNext();
				ImageView imagen_der=(ImageView) findViewById(R.id.imageView5);
				imagen_der.setAlpha(0.5f);
		
				// The arrow being faded in is also set to half alpha. fillAfter keeps the end
				// state of the animation.
				Animation animacion1 = new AlphaAnimation(0,1);
				animacion1.setFillAfter(true);		
				animacion1.setDuration(500);	

				imagen_der.startAnimation(animacion1);
				
				ImageView imagen_izq=(ImageView) findViewById(R.id.imageView6);
				imagen_izq.setAlpha(0.5f);
		
				Animation animacion2 = new AlphaAnimation(1, 0);
				animacion2.setFillAfter(true);		
				animacion2.setDuration(500);	

				imagen_izq.startAnimation(animacion2);
				
			}
	}
	});

		
		imagen_der.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			
				if (viewFlipper.getCurrentView().getId()==R.id.view1){
					
				
					viewFlipper.setInAnimation(inFromRightAnimation());
					viewFlipper.setOutAnimation(outToLeftAnimation());
					viewFlipper.showPrevious();
					
					ImageView imagen_izq=(ImageView) findViewById(R.id.imageView6);
					imagen_izq.setAlpha(0.5f);
			
					Animation animacion1 = new AlphaAnimation(0,1);
					animacion1.setFillAfter(true);		
					animacion1.setDuration(500);	

					imagen_izq.startAnimation(animacion1);
					
					ImageView imagen_der=(ImageView) findViewById(R.id.imageView5);
					imagen_der.setAlpha(0.5f);
			
					Animation animacion2 = new AlphaAnimation(1, 0);
					animacion2.setFillAfter(true);		
					animacion2.setDuration(500);	

					imagen_der.startAnimation(animacion2);
					
				}
				
			
		}
		});
		
viewFlipper.setOnTouchListener(new  ListenerTouchViewFlipper());
		
	}


private Animation inFromRightAnimation() {

	// RELATIVE_TO_PARENT 1.0 is one parent width, so the view slides in from fully off-screen
	// right.
	Animation inFromRight = new TranslateAnimation(
	Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	);
	inFromRight.setDuration(250);
	inFromRight.setInterpolator(new AccelerateInterpolator());
	return inFromRight;
	}
private Animation outToLeftAnimation() {
	Animation outtoLeft = new TranslateAnimation(
	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	);
	outtoLeft.setDuration(250);
	outtoLeft.setInterpolator(new AccelerateInterpolator());
	return outtoLeft;
	}
	
	
private Animation inFromLeftAnimation() {
	Animation inFromLeft = new TranslateAnimation(
	Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	);
	inFromLeft.setDuration(250);
	inFromLeft.setInterpolator(new AccelerateInterpolator());
	return inFromLeft;
	}
private Animation outToRightAnimation() {
	Animation outtoRight = new TranslateAnimation(
	Animation.RELATIVE_TO_PARENT,  0f, Animation.RELATIVE_TO_PARENT, 1.0f,
	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	);
	outtoRight.setDuration(250);
	outtoRight.setInterpolator(new AccelerateInterpolator());
	return outtoRight;
	}


private class ListenerTouchViewFlipper implements OnTouchListener {
	
	 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean respuesta=false;
		
		switch (event.getAction()) {
		case  MotionEvent.ACTION_DOWN: 
			//ha empezado a pulsar --> guarda
			init_x=event.getX();
			// se consume el toque para recibir el ACTION_UP
			respuesta=true;
			break;
			
		case   MotionEvent.ACTION_UP: 
			//ha soltado el dedo -->
			float pos_x_soltado=event.getX();
	
			float distancia=(init_x-pos_x_soltado);
			
		
			// A positive distance means the finger moved left. A zero distance switches nothing.
			if(distancia>0 && viewFlipper.getCurrentView().getId()==R.id.view1){
				//ha deslizado hacia la izquierda
	

					
				viewFlipper.setInAnimation(inFromRightAnimation());
				viewFlipper.setOutAnimation(outToLeftAnimation());
				viewFlipper.showPrevious();
				
				ImageView imagen_izq=(ImageView) findViewById(R.id.imageView6);
				imagen_izq.setAlpha(0.5f);
		
				Animation animacion1 = new AlphaAnimation(0,1);
				animacion1.setFillAfter(true);		
				animacion1.setDuration(500);	

				imagen_izq.startAnimation(animacion1);
				
				ImageView imagen_der=(ImageView) findViewById(R.id.imageView5);
				imagen_der.setAlpha(0.5f);
		
				Animation animacion2 = new AlphaAnimation(1, 0);
				animacion2.setFillAfter(true);		
				animacion2.setDuration(500);	

				imagen_der.startAnimation(animacion2);
							
				
				 
			}
		
			if(distancia<0 && viewFlipper.getCurrentView().getId()==R.id.view2){				//ha deslizado hacia la derecha
			
				
				viewFlipper.setInAnimation(inFromLeftAnimation());
				viewFlipper.setOutAnimation(outToRightAnimation());
				viewFlipper.showNext();
				ImageView imagen_der=(ImageView) findViewById(R.id.imageView5);
	
				imagen_der.setAlpha(0.5f);
		
				Animation animacion1 = new AlphaAnimation(0,1);
				animacion1.setFillAfter(true);		
				animacion1.setDuration(500);	

				imagen_der.startAnimation(animacion1);
				
				ImageView imagen_izq=(ImageView) findViewById(R.id.imageView6);
				imagen_izq.setAlpha(0.5f);
		
				Animation animacion2 = new AlphaAnimation(1, 0);
				animacion2.setFillAfter(true);		
				animacion2.setDuration(500);	

				imagen_izq.startAnimation(animacion2);
				
			
			}
			
		break;
		}
		
		return respuesta;
	}
	
	
	
	
}

/**
 * Computed as a double so that n above 12 does not overflow. Any n <= 0 returns 1.
 */
public double factorial(int n){
		int i;
		double factorial=1;
		for(i=1;i<n+1;i++) factorial=factorial*i;

		
		return factorial;
	}
	
public double comb(int a, int b){
		
		return (factorial(a)/(factorial(b)*factorial(a-b)));
		
	}
	
/**
 * Binomial probability of exactly x successes in n dice, each succeeding with chance P.
 */
public double probab_n_dados( int n, int x, double P){
		//Calcula la probab de sacar en x dados en una tirada de n dados, sacando el numero P o mas
		// Se considera que el numero de exitos se representa con caras (x) de la moneda, y fallos con cruces en n lanzamientos
		double coeficiente=1, probabilidad=1;
		
		if(x<=n){
			coeficiente=comb(n,x);
			probabilidad=coeficiente*(Math.pow(P,x))*(Math.pow((1-P),(n-x)));
		}
		return probabilidad;
	}


public double probab_impactar(Unidad U1, int bonificadores){
//	p=1 --> impacta siempre
//  p=0 --> nunca impacta
	
	int HP= U1.getAtributos()[2];
	// Required roll on a d6 after the skill and the shot modifiers. With attribute 3 and bonos -1:
	// 7-3+1 = 5, so p = (7-5)/6 = 2/6.
	int impactar=7-HP-bonificadores; //valor necesario para impactar, con modificadores

	double p=0; //probabilidad de impactar
	
	
	// Required rolls of 7 to 9 are a 6 then 4+, 5+ or 6+: (10-impactar)/36, e.g. 7 gives 3/36. Above 9 p is 0, and at 2
	// or less p stays capped at 5/6. The four ranges do not overlap, so the order of these ifs
	// does not matter.
	if(impactar>6) p=(double) (10-impactar)/36;
	if(impactar>9) p=0;
	if (impactar<3) p=(double) 5/6; //impacta siempre

	if(impactar>2 && impactar <7) p=(double)(7-impactar)/6;
	
	
	return p;
}


public double probab_herir(Unidad U1, Unidad U2){
//	p=1 --> hiere siempre
//  p=0 --> nunca hiere
	

	int F = U1.getFuerza_arma();
	int R = U2.getAtributos()[4];
	
    double p=0; //probabilidad de herir 


    
    
    // Within 2 points strength against toughness scales linearly, e.g. F=4, R=3 gives 4/6. Outside
    // that band p is clamped to 5/6 or 1/6.
    if(Math.abs(F-R)<3) p=(double) (3+F-R)/6;
    else {
        if (F>R) p=(double) 5/6; //hiere siempre
        if (F<R) p=(double) 1/6; //hiere muy pocas veces
    }

    
	return p;
}


public double probab_SA(int F, Unidad U2){
//   El modificador de salvaguarda por armadura se MODIFICA con la fuerza del arma, en la forma:
//   Mas fuerza ---> menor probabilidad
//   p=1 --> la SA nunca funciona
//   p=0 --> la SA funciona siempre 

// SA es la salvaguarda por armadura SIN modificar por la fuerza del arma. Recuerda que SA=7 es "sin SA", y por lo tanto con p=1

	
	int SA = U2.getAtributos()[9];
	double p;
	
	// A save of 0 or above 6 means no armour, so it always fails. With F>3 each point over 3
	// worsens the save by one, e.g. F=5, SA=4 gives (5+4-4)/6 = 5/6.
	if (SA==0||SA>6) p=1; //sin SA
	else {
		if (F>3) { //si F>3 ya añade un modif a la salvaguarda, si F<=3, no
			if (F+SA-3>6) p=1; //la salvaguarda requiere superar un imposible
			else p=(double)(F+SA-4)/6;
		}
		else {
			// With F<=3 the save is unmodified. A save of 1 still fails on 1/6.
			if (SA==1) p=(double)1/6;
			else p=(double)(SA-1)/6;
			}
		}
	
	
	return p;
}


public double probab_SE(Unidad U){
	
//salvaguarda especial---> funciona igual que la SA pero la fuerza del arma no reduce la tirada de salvación
//   p=1 --> la SE nunca funciona
//   p=0 --> la SE funciona siempre 	
	


int SE = U.getAtributos()[10];
double p;	
	

	if(SE==0) p=1;
	else p=(double)(SE-1)/6;
	

return p;
}
public double probab_Reg(Unidad U){
	
//regeneración---> funciona igual que la SA y la SE
//   p=1 --> la regeneración nunca funciona
//   p=0 --> la regeneración funciona siempre 	



int Reg = U.getAtributos()[11];
double p;	
	

	if(Reg == 0|| Reg >6) p=1;
	else p=(double)(Reg-1)/6;

return p;
}


public double probab_herir(int x, Unidad U1,Unidad U2,int bonos){ 
//Calcula la probabilidad de provocar x heridas en el enemigo, en condiciones dadas
	
	// p=1 --> hiere siempre
	//  p=0 --> nunca se hieren x minis
	
	double P_impactar=probab_impactar(U1,bonos);
	double P_herir=probab_herir(U1,U2);
			
	int n=U1.cuantos_disparos();
	int i;
	double prob_conx=0;
	
	
	



	// Sum over exactly i hits out of n shots, times exactly x wounds out of those i hits.
	for(i=x;i<n+1;i++){ //empieza el contador en x: hacen falta al menos x impactos
		prob_conx=prob_conx+probab_n_dados(n,i,P_impactar)*probab_n_dados(i,x,P_herir);
	}
	
	



		return prob_conx;
}


public double probab_X_heridas(int x, Unidad U1,Unidad U2, int bonos){ //probab_X_heridas finales
	double P_fallarSA=probab_SA(U1.getFuerza_arma(),U2); //probab de que fallen la SA
	// The better of the two later saves (the smaller failure probability) is used.
	double P_fallarSE=Math.min(probab_SE(U2),probab_Reg(U2));
	Unidad arma=new Unidad();
    arma.setReglas_especiales(U1.getReglas_arma());

	int n=U1.cuantos_disparos();
	
	int i,j; 
	double prob_conx=0, suma1=0;
	

	
	if(arma.tiene_regla_especial("Poder de penetración")) P_fallarSA=probab_SA(U1.getFuerza_arma()+1,U2);
	
	for(i=x;i<n+1;i++){
		
		suma1=0;
		// For i wounding hits: j of them get past the armour, then exactly x of those j get past
		// the later save. j starts at x because fewer than x cannot leave x wounds.
		for(j=x;j<i+1;j++) suma1+=+probab_n_dados(i,j,P_fallarSA)*probab_n_dados(j,x,P_fallarSE);
	
		
		// Weights by the chance of exactly i wounding hits, so the result is the chance of exactly
		// x final wounds.
		prob_conx=prob_conx+suma1*probab_herir(i, U1, U2, bonos);
	}
	
	// Etéreo without Ataques mágicos collapses the distribution: zero wounds is certain and any
	// x>0 is impossible.
	if (U2.tiene_regla_especial("Etéreo")&&!U1.tiene_regla_especial("Ataques mágicos")) {
		if (x>0) prob_conx=0;
		if (x==0) prob_conx=1;
	}
	
	return prob_conx; //esta en tanto por uno
	}
	 
	
	
public double probab_destruir(Unidad U1,Unidad U2,int bonos){  
	//Unidad1 el que juega, unidad2 el enemigo que aguanta tiros
	//Calcula la probabilidad de destruir la unidad enemiga, en condiciones dadas
	double p=0; //probabilidad de matarlos a todos
	int minis=U2.getTamanode_unidad(); //numero de miniaturas atacadas
	int H=U2.getAtributos()[5];
	
	int heridas_necesarias=minis*H;
	
	
	// If the unit fires fewer shots than the wounds needed it cannot wipe the target, and p stays
	// 0. Example: 5 minis with 1 wound and 10 shots sums i = 5..10.
	if(U1.cuantos_disparos()>=heridas_necesarias){

		for(int i=heridas_necesarias;i<U1.cuantos_disparos()+1;i++){
				p+=probab_X_heridas(i,U1,U2,bonos);
			}
	}
	
	
	return p;
}

public double probab_provocar_chequeo(Unidad U1,Unidad U2,int bonos){  
	//Unidad1 el que juega, unidad2 el enemigo que aguanta tiros
	//El chequeo de pánico se provoca con x>=M * 1/4 * H (redondeando las bajas hacia arriba)

	
	int n=U1.cuantos_disparos(); //numero de disparos de la unidad 1
	int M=U2.getTamanode_unidad(); //minis enemigo
	double p=0;
	
	if(U2.tiene_regla_especial("Inmune a psicología") ||U2.tiene_regla_especial("Inmune a pánico")  ) return 0;

	else{


		int H = U2.getAtributos()[5];
		double suma=0;
		
		// Casualties needed are M/4 rounded up. For M=10, 10/4 = 2 is below 2.5, so 3 are needed,
		// times H wounds each.
		int necesita_muertos=M/4;

		if(M/4<(float)M/4) necesita_muertos=M/4+1;
		// The sum starts at the wound threshold and adds the exact-x probabilities up to the shot
		// count. With M=0 it starts at 0 and sums the whole distribution.
		for(int i=necesita_muertos*H;i<n+1;i++){
					suma+=probab_X_heridas(i,U1,U2,bonos);
				}
		
		p=suma;
	}
	return p;

}

public double probab_provocar_huida(Unidad U1,Unidad U2,int bonos){  
	//Unidad1 el que juega, unidad2 el enemigo que aguanta tiros
//notar que esto incluye q no haya sobrevivientes
		
		double p,p1=0;
		
		p1=probab_provocar_chequeo(U1,U2,bonos);
		// A panic check must be triggered and then failed, so the two probabilities multiply. The
		// argument 0 is the check modifier.
		p=U2.probabFallar_chequeo(0); //probab de fallar el chequeo
		
		p=p1*p;
	
		return p;
		}

public double media_heridas(Unidad U1,Unidad U2,int bonos){  
//Unidad1 el que juega, unidad2 el enemigo que aguanta tiros
double P_impactar=probab_impactar(U1,bonos);
double P_herir=probab_herir(U1,U2);
double P_fallarSA=probab_SA(U1.getFuerza_arma(),U2); //probab de que fallen la SA y la SE
double P_fallarSE=Math.min(probab_SE(U2),probab_Reg(U2));
int n=U1.cuantos_disparos();
Unidad arma=new Unidad();
arma.setReglas_especiales(U1.getReglas_arma());


// Poder de penetración counts as one extra strength point, but only against the armour save.
if(arma.tiene_regla_especial("Poder de penetración")) P_fallarSA=probab_SA(U1.getFuerza_arma()+1,U2);
// Expected wounds are the shots times the chance of a single shot getting through every step.
// Etéreo without Ataques mágicos forces it to 0.
double np=n*P_impactar*P_herir*P_fallarSA*P_fallarSE;
if (U2.tiene_regla_especial("Etéreo")&&!U1.tiene_regla_especial("Ataques mágicos")) np=0;

return np; //media de heridas provocadas

}


public int getBonificadores_disparo(){
return 0;
}


public int getBonos(Unidad U) {
	int bono=0;
	
	Unidad arma=new Unidad();
	arma.setReglas_especiales(unidad1.getReglas_arma());
	
	CheckBox ha_movido= (CheckBox) findViewById(R.id.checkBox1);
	CheckBox alarga= (CheckBox) findViewById(R.id.checkBox2);
	CheckBox cover_ligera= (CheckBox) findViewById(R.id.checkBox3);
	CheckBox cover_pesada= (CheckBox) findViewById(R.id.checkBox4);
	
	// Modifiers add up, e.g. moved, long range and light cover give -3. Heavy cover counts -2 and
	// Objetivo grande counts +1.
	if(arma.tiene_regla_especial("Disparos múltiples") && !arma.tiene_regla_especial("Ignora penalización")) bono=bono-1;
	if(unidad2.tiene_regla_especial("Hostigadores")) bono=bono-1;
    if(unidad2.tiene_regla_especial("Objetivo grande")) bono=bono+1;
    
    // Disparo rápido cancels only the penalty for moving.
    if(ha_movido.isChecked() && !arma.tiene_regla_especial("Disparo rápido")) bono=bono-1;
    if(alarga.isChecked()) bono=bono-1;
    if(cover_ligera.isChecked()) bono=bono-1;
    if(cover_pesada.isChecked()) bono=bono-2;
	
	return bono;
}
	

}
