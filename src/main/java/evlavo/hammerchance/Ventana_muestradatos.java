package evlavo.hammerchance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.echo.holographlibrary.Bar;
import com.echo.holographlibrary.BarGraph;
import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;

import java.util.ArrayList;

public class Ventana_muestradatos extends Activity {
	
	Unidad unidad1;
	Unidad unidad2;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ventana_muestradatos);

		// recupero los datos de los objetos Unidad1 y Unidad2
		unidad1 = (Unidad) getIntent().getExtras().getSerializable("objeto_unidad1");
		// getExtras returns null when the intent has no extras, so both Serializable keys must be
		// supplied by the caller.
		unidad2 = (Unidad) getIntent().getExtras().getSerializable("objeto_unidad2");
					
		// aplico el equipo y las reglas especiales propias de cada unidad
		unidad1.aplicar_equipo_atributos();
		// Each unit finishes its own equipment and rules before any step that reads both units.
		unidad1.aplicar_equipo_reglas();
		unidad1.aplicar_reglas_especiales();
		unidad2.aplicar_equipo_atributos();
		unidad2.aplicar_equipo_reglas();
		unidad2.aplicar_reglas_especiales();
		
		
		// aplico a cada uno de los objetos Unidad los bonos de combate
		unidad1.setBonos(CalculaBonos(unidad1,unidad2));
		// Bonuses need both finished units, and aplicar_reglas_dual in turn needs the bonuses.
		unidad2.setBonos(CalculaBonos(unidad2,unidad1));
		
		// calculo ahora las reglas especiales relacionadas con el enfrentamiento, ya teniendo los bonos.
		aplicar_reglas_dual(unidad1, unidad2);
		// The second call sees rules already added to unidad1 by the first call, such as Miedo.
		aplicar_reglas_dual(unidad2, unidad1);
				
				
		// Utilizo metodo para crear las gráficas Android HoloGraphLibrary 
		muestradatos();
		// también las imagenes con el grid, utilizo el adaptador ImageAdapter.java
		loadGrid();
	}
	
	public void onBackPressed()
	{
	     super.onBackPressed();
	     // Must follow super.onBackPressed so the animation applies to this activity's exit.
	     overridePendingTransition(R.anim.transicion_3, R.anim.transicion_4);
	}

	public void ver1(View view) {
		Intent intent=new Intent(getBaseContext(), Estadisticas_unidades.class);
		intent.putExtra("objeto_unidad", unidad1);
		startActivity(intent);
	}

	public void ver2(View view) {
		Intent intent=new Intent(getBaseContext(), Estadisticas_unidades.class);
		intent.putExtra("objeto_unidad", unidad2);
		startActivity(intent);
	}
	
	
	public void loadGrid() {
	
		GridView view_dibujo1 = (GridView) findViewById(R.id.gridView1);
		GridView view_dibujo2 = (GridView) findViewById(R.id.gridView2);
	
		// Each grid's parent must be a LinearLayout for this cast and the LayoutParams set below.
		LinearLayout layout1 = (LinearLayout) view_dibujo1.getParent();
		LinearLayout layout2 = (LinearLayout) view_dibujo2.getParent();
		
		
		ImageAdapter adapt1 = new ImageAdapter(this,unidad1.getPeana()); 
		ImageAdapter adapt2 = new ImageAdapter(this,unidad2.getPeana());
		adapt1.setMiniaturas(unidad1.getTamanode_unidad());
		adapt2.setMiniaturas(unidad2.getTamanode_unidad());
		
		// la altura y la anchura de la tabla se calcula como el tamaño de la base por columnas de la unidad y las filas ocupadas
		int ancho1 = unidad1.getPeana()[0] * (unidad1.getTamanode_fila());
		int alto1 = unidad1.getPeana()[1] * (unidad1.getTamanode_unidad()/unidad1.getTamanode_fila() + 1);
		// Rows are size/row + 1. For example, 10 models in rows of 5 on 20x20 bases give a width
		// of 100 and a height of 20*3 = 60, so the box is 100. The extra row is added even when
		// the size divides exactly. getTamanode_fila must be nonzero.
		int dimensiones1 = Math.max(alto1, ancho1);
		
		int ancho2 = unidad2.getPeana()[0] * (unidad2.getTamanode_fila());
		int alto2 = unidad2.getPeana()[1] * (unidad2.getTamanode_unidad()/unidad2.getTamanode_fila() + 1);
		int dimensiones2 = Math.max(alto2, ancho2);
		
		// con esto garantizo que el contenedor de cada grid sea cuadrado
		layout1.setLayoutParams(new LinearLayout.LayoutParams(dimensiones1, dimensiones1));
		layout2.setLayoutParams(new LinearLayout.LayoutParams(dimensiones2, dimensiones2));	
			
			
		view_dibujo1.setAdapter(adapt1);
		view_dibujo2.setAdapter(adapt2);
		view_dibujo1.setNumColumns(unidad1.getTamanode_fila());
		view_dibujo2.setNumColumns(unidad2.getTamanode_fila());
		
		// lo giro segun el lado por el que lucha cada unidad
		if(unidad1.getLuchando_por() == 0){
			// Side 0 turns unit 1 by 90 degrees and unit 2 by 270, and side 2 the reverse, so the
			// grids face each other. Side 1 turns both by 180. Any other value leaves the
			// container unrotated.
			layout1.setRotation(90f);
		}
		if(unidad1.getLuchando_por() == 1){
			layout1.setRotation(180f);
		}
		if(unidad1.getLuchando_por() == 2){
			layout1.setRotation(270f);
		}
		if(unidad2.getLuchando_por() == 0){
			layout2.setRotation(270f);
		}
		if(unidad2.getLuchando_por() == 1){
			layout2.setRotation(180f);
		}
		if(unidad2.getLuchando_por() == 2){
			layout2.setRotation(90f);
		}
		
	
	}
	
	
	
	
	
	
	public void muestradatos(){
		
		TextView texto1 = (TextView) findViewById(R.id.textView3);
		TextView texto2 = (TextView) findViewById(R.id.textView4);
		TextView ganar_1 = (TextView) findViewById(R.id.nombre);
		TextView ganar_2 = (TextView) findViewById(R.id.textView8);
		TextView phuir1 = (TextView) findViewById(R.id.phuir1);
		TextView phuir2 = (TextView) findViewById(R.id.phuir2);
		
		ImageView imagen1 = (ImageView) findViewById(R.id.imageView1);
		ImageView imagen2 = (ImageView) findViewById(R.id.ImageView02);
		TextView titulo1 = (TextView) findViewById(R.id.titulo1);
		TextView titulo2 = (TextView) findViewById(R.id.titulo2);
		TextView bonos1 = (TextView) findViewById(R.id.TextView04);
		TextView bonos2 = (TextView) findViewById(R.id.TextView06);
		ImageView fondito1 = (ImageView) findViewById(R.id.imageView8);
		ImageView fondito2 = (ImageView) findViewById(R.id.imageView9);
		
		

		// calculo heridas esperadas y las probabilidades de ganar y de huir

		double P_ganar1 = probab_ganar(unidad1,unidad2);
		double P_empate = probab_empate(unidad2,unidad1);
		double P_perder1 = 1-P_ganar1-P_empate;
		double P_ganar2 = probab_ganar(unidad2,unidad1);
		double P_huir1 = probab_huir(unidad1,unidad2);
		double P_huir2 = probab_huir(unidad2,unidad1);
		
		
		
		double valor_esperado1 = media_heridas(unidad1, unidad2);
		double valor_esperado2 = media_heridas(unidad2, unidad1);
		
		// normalizacion de los daños esperados segun el tamaño de unidad, facil de aplicar cuando
		// no hay MONTURAS
		if (unidad1.getAtributos()[12]!=2 && unidad1.getAtributos()[12]!=3 &&
				unidad2.getAtributos()[12]!=2 && unidad2.getAtributos()[12]!=3){
				
			// Without mounts, the unit striking second loses expected wounds in proportion to the
			// models it has lost. For example, unit 2 with 20 models, taking 5 wounds, with 8
			// expected wounds of its own, gives 8*(20-5)/20 = 6. Each wound counts as one casualty
			// here. Attribute 12 equal to 2 or 3 selects the mounted path everywhere in this
			// class.
			if (quien_ataca_primero(unidad1,unidad2) == -1){
		
				valor_esperado2 = valor_esperado2 * Math.max(0, unidad2.getTamanode_unidad() - valor_esperado1)/unidad2.getTamanode_unidad();
		
			}
			if (quien_ataca_primero(unidad1,unidad2) == 1){
		
				valor_esperado1 = valor_esperado1 * Math.max(0, unidad1.getTamanode_unidad() - valor_esperado2)/unidad1.getTamanode_unidad();
		
			}
		}	
		else{//en caso de combates con monturas esta forma de normalizar las bajas es aproximada
		
			if ((unidad1.getAtributos()[12] ==2) || (unidad1.getAtributos()[12] ==3)){
				// A mounted unit's expected damage is rider plus mount.
				valor_esperado1 = valor_esperado1 + media_heridas(unidad1.dameMontura(), unidad2);
				Unidad M1 = unidad1.dameMontura();
				if (quien_ataca_primero(unidad1, unidad2)==-1) {
					if (quien_ataca_primero(M1, unidad2)==-1) {
						valor_esperado2= valor_esperado2 * Math.max(0, unidad2.getTamanode_unidad() - valor_esperado1)/unidad2.getTamanode_unidad();
					}else
					{	
						valor_esperado2= valor_esperado2 * Math.max(0, unidad2.getTamanode_unidad() - media_heridas(unidad1,unidad2))/unidad2.getTamanode_unidad();
					}
				}else {
					if (quien_ataca_primero(M1, unidad2)==-1) {
						valor_esperado2= valor_esperado2 * Math.max(0, unidad2.getTamanode_unidad() - media_heridas(M1,unidad2))/unidad2.getTamanode_unidad();
					}
				}
			}		
			if ((unidad2.getAtributos()[12] ==2) || (unidad2.getAtributos()[12] ==3)){
				valor_esperado2 = valor_esperado2 + media_heridas(unidad2.dameMontura(), unidad1);
				Unidad M2 = unidad2.dameMontura();
				if (quien_ataca_primero(unidad2, unidad1)==-1) {
					if (quien_ataca_primero(M2, unidad1)==-1) {
						valor_esperado1= valor_esperado1 * Math.max(0, unidad1.getTamanode_unidad() - valor_esperado2)/unidad1.getTamanode_unidad();
					}else
					{	
						valor_esperado1= valor_esperado1 * Math.max(0, unidad1.getTamanode_unidad() - media_heridas(unidad2,unidad1))/unidad1.getTamanode_unidad();
					}
				}else {
					if (quien_ataca_primero(M2, unidad1)==-1) {
						valor_esperado1= valor_esperado1 * Math.max(0, unidad1.getTamanode_unidad() - media_heridas(M2,unidad1))/unidad1.getTamanode_unidad();
					}
				}
			}	
		}
			
		//color para el gráfico de pastel
		int color_basico = Color.parseColor("#e3e3e3");
		
		// Grafico de empate y victorias
		PieGraph pg = (PieGraph)findViewById(R.id.graph);
		
		// Slice order is unit 2's win, the draw, then unit 1's win. The values are raw
		// probabilities.
		PieSlice slice = new PieSlice();
		slice.setColor(unidad2.getColor());
		slice.setValue((float)P_ganar2);
		pg.addSlice(slice);
		slice = new PieSlice();
		slice.setColor(color_basico);
		slice.setValue((float) P_empate);
		pg.addSlice(slice);
		slice = new PieSlice();
		slice.setColor(unidad1.getColor());
		slice.setValue((float)P_ganar1);
		pg.addSlice(slice);
	
		pg.setPadding(1);
		pg.setInnerCircleRatio(100);
	
		
		imagen1.setBackgroundColor(unidad1.getColor());
		imagen2.setBackgroundColor(unidad2.getColor());
		fondito1.setBackgroundColor(unidad1.getColor());
		fondito2.setBackgroundColor(unidad2.getColor());
		
		// Grafico de probabilidad de huida (1)
		PieGraph pg1 = (PieGraph)findViewById(R.id.PieGraph01);	
		PieSlice slice1 = new PieSlice();
		slice1.setColor(unidad1.getColor());
		slice1.setValue((float)P_huir1);
		pg1.addSlice(slice1);
		slice1 = new PieSlice();
		slice1.setColor(color_basico);
		slice1.setValue(1-(float)P_huir1);
		pg1.addSlice(slice1);
		pg1.setPadding(1);
		pg1.setInnerCircleRatio(100); 
		
		// Grafico de probabilidad de huida (2)
		PieGraph pg2 = (PieGraph)findViewById(R.id.PieGraph02);	
		PieSlice slice2 = new PieSlice();
		slice2.setColor(unidad2.getColor());
		slice2.setValue((float)P_huir2);
		pg2.addSlice(slice2);
		slice2 = new PieSlice();
		slice2.setColor(color_basico);
		slice2.setValue(1-(float)P_huir2);
		pg2.addSlice(slice2);
		pg2.setPadding(1);
		pg2.setInnerCircleRatio(100); 
		
	
		
		// grafico diagrama de barras
		
		ArrayList<Bar> points = new ArrayList<Bar>();
		Bar d1 = new Bar();
		d1.setColor(unidad1.getColor());
		d1.setName(unidad1.getNombre());
		// Rounded to one decimal place. For example, 3.46 becomes 35/10 = 3.5.
		d1.setValue(Math.round((10*valor_esperado1))/10f);
		
		Bar d2 = new Bar();
		d2.setColor(unidad2.getColor());
		d2.setName(unidad2.getNombre());
		d2.setValue(Math.round((10*valor_esperado2))/10f);
	
		
		points.add(d1);
		points.add(d2);

		BarGraph g = (BarGraph)findViewById(R.id.BarGraph);
		g.setBars(points);
		
		
	
		
		// vuelco valores numericos en las vistas
		texto1.setText("x" + Integer.toString(unidad1.getTamanode_unidad()));
		texto2.setText("x" + Integer.toString(unidad2.getTamanode_unidad()));
		titulo1.setText(unidad1.getNombre());
		titulo2.setText(unidad2.getNombre());
		// Bonuses are recomputed here, after aplicar_reglas_dual, so the text reflects changes it
		// made, such as a charge cancelled by Estacas defensivas. getBonos still holds the value
		// from before those rules.
		bonos1.setText("+" + Integer.toString(CalculaBonos(unidad1,unidad2)));
		bonos2.setText("+" + Integer.toString(CalculaBonos(unidad2,unidad1)));
		// Probability as a whole percent. For example, 0.456 becomes 46 %.
		ganar_1.setText(Integer.toString((int) Math.round(100 * P_ganar1))+ " %");
		ganar_2.setText(Integer.toString((int) Math.round(100 * P_ganar2))+ " %");
		ganar_1.setTextColor(unidad1.getColor());
		ganar_2.setTextColor(unidad2.getColor());
		ganar_1.setTextSize(40);
		ganar_2.setTextSize(40);
		
		// One decimal place. For example, 0.12345 gives 123/10.0 = 12.3 %.
		phuir1.setText(Double.toString(Math.round(1000*P_huir1)/10.0)+" %");
		phuir2.setText(Double.toString(Math.round(1000*P_huir2)/10.0)+ " %");
		
				
		// escribo resumen de cada unidad, con los nombres en color y las reglas especiales
		
		TextView nombre1 = (TextView) findViewById(R.id.textView19);
		TextView nombre2 = (TextView) findViewById(R.id.textView20);	
		nombre1.setText(unidad1.getNombre());
		nombre2.setText(unidad2.getNombre());
		nombre1.setTextColor(unidad1.getColor());
		nombre2.setTextColor(unidad2.getColor());
		
		
		// texto con reglas para el enfrentamiento para cada una de las unidades
		
		TextView reglas1 = (TextView) findViewById(R.id.textView21);
		TextView reglas2 = (TextView) findViewById(R.id.textView22);	
		reglas1.setText(dameReglas(unidad1,unidad2));
		reglas2.setText(dameReglas(unidad2,unidad1));
		
		
		
		// escritura de las tiradas a realizar en cada asalto
	
		LinearLayout lay_sec1 =  (LinearLayout) findViewById(R.id.secuencia1);
			
		escribeSecuencia(unidad1, unidad2, lay_sec1);
		
		LinearLayout lay_sec2 =  (LinearLayout) findViewById(R.id.secuencia2);
		
		escribeSecuencia(unidad2, unidad1, lay_sec2);
		
			
	}
	
	// escribe ataques y las tiradas necesarias para impactar, herir y las salvaciones enemigas
	public void escribeSecuencia(Unidad U1, Unidad U2, LinearLayout lay){
		
		TextView A = new TextView(this);
		TextView imp = new TextView(this);
		TextView her = new TextView(this);
		TextView SA = new TextView(this);
		TextView SE = new TextView(this);

		A.setGravity(Gravity.CENTER_HORIZONTAL);
		imp.setGravity(Gravity.CENTER_HORIZONTAL);
		her.setGravity(Gravity.CENTER_HORIZONTAL);
		SA.setGravity(Gravity.CENTER_HORIZONTAL);
		SE.setGravity(Gravity.CENTER_HORIZONTAL);

		A.setText("Ataques: " + Integer.toString(U1.cuantos_ataques(peanas_en_contacto(U1, U2)))); 
		// The shown roll is 7 - 6p, truncated. For example, p 1/2 gives 4+ and p 2/3 gives 3+.
		imp.setText("Impactar: " + Integer.toString((int) (7 - (6 * probab_tirada(U1.getAtributos(), U2.getAtributos(), "impactar")))) + "+");
		her.setText("Herir: " + Integer.toString((int) (7 - (6 * probab_tirada(U1.getAtributos(), U2.getAtributos(), "herir")))) + "+");
		
		// modificaciones por reglas especiales

		if(U2.tiene_regla_especial("Troll de Rio")){
			// One step worse, capped at 6+. For example, p 1/6 gives 7, which is shown as 6+.
			her.setText("Herir: " + Integer.toString(Math.min(6,(int) (8 - (6 * probab_tirada(U1.getAtributos(), U2.getAtributos(), "herir"))))) + "+");
		}
		if(U2.tiene_regla_especial("Marca de Nurgle") || U2.tiene_regla_especial("Demonio de Nurgle")){
			imp.setText("Impactar: " + Integer.toString((int) (8 - (6 * probab_tirada(U1.getAtributos(), U2.getAtributos(), "impactar")))) + "+");
		}
		if (U1.tiene_regla_especial("Juicio de los cuchillos") && (U2.getAtributos()[3]>U1.getAtributos()[3] || U2.getAtributos()[3]>U1.getAtributos()[3])){
			imp.setText("Impactar: " + Integer.toString((int) (6 - (6 * probab_tirada(U1.getAtributos(), U2.getAtributos(), "impactar")))) + "+");
			her.setText("Herir: " + Integer.toString(Math.min(6,(int) (6 - (6 * probab_tirada(U1.getAtributos(), U2.getAtributos(), "herir"))))) + "+");
		}
		
		
		A.setTextSize(35);
		imp.setTextSize(25);
		her.setTextSize(25);
		
		SA.setTextSize(25);
		SE.setTextSize(25);
	
		if(U2.getAtributos()[10] >=1 && U2.getAtributos()[10] <=6){
			// The SE failure chance is (value-1)/6, so 1 + 6p gives back the save value. For
			// example, 5 gives 4/6, which is shown as 5+.
			SE.setText("SE enemiga: " + Integer.toString((int) (1 + 6 * probab_tirada(U1.getAtributos(), U2.getAtributos(), "SE"))) + "+");
			lay.addView(SE,0);
		}
		else
		{
			SE.setText("");
		}
		
		if(U2.tiene_regla_especial("Igneonato") && U1.tiene_regla_especial("Ataques flamígeros")){
			SE.setText("SE enemiga: 2+");
		}
		
		// A failure chance of 0 or 1 means the roll is not worth taking, so no save number is
		// shown.
		if(probab_tirada(U1.getAtributos(), U2.getAtributos(), "SA")<=0|| probab_tirada(U1.getAtributos(), U2.getAtributos(), "SA")>=1){
			SA.setText("SA enemiga: - ");

		}
		else{
			if(U1.tiene_regla_especial("Poder de penetración")){
				if(((int) (2 + 6 * probab_tirada(U1.getAtributos(), U2.getAtributos(), "SA")))>6) 
				{
					SA.setText("SA enemiga: - ");

				}
				else
				{
					SA.setText("SA enemiga: " + Integer.toString((int) (2 + 6 * probab_tirada(U1.getAtributos(), U2.getAtributos(), "SA"))) + "+");
				}
			}
			else SA.setText("SA enemiga: " + Integer.toString((int) (1 + 6 * probab_tirada(U1.getAtributos(), U2.getAtributos(), "SA"))) + "+");
		}
		
		if (U1.tiene_regla_especial("Cazadores de almas")) {
			SA.setText("SA enemiga: - ");
		}
		
		// Each view is inserted at index 0, so the final order is attacks, hit, wound, SA, then SE
		// if it was added.
		lay.addView(SA,0);
		lay.addView(her,0);
		lay.addView(imp,0);
		lay.addView(A,0);

	

	}
	
	// muestra reglas especiales toda resumida
	public String dameReglas(Unidad U1, Unidad U2){
		// Mixes rules of U1 with enemy rules that affect U1's attacks. The text keeps a trailing
		// ", ".
		String s = "REGLAS: ";
		if (repite_impactar(U1, U2))
		{
			s = s + "Repite para impactar, ";
		}
		if(U1.tiene_regla_especial("Miedo")){
			s = s + "Miedo, ";
		}
		if(U1.tiene_regla_especial("Ataques mágicos")){
			s = s + "Ataques mágicos, ";
		}
		if(U1.tiene_regla_especial("Destreza homicida")){
			s = s + "Destreza homicida, ";
		}
		if(U1.tiene_regla_especial("Ataques envenenados")){
			s = s + "Ataques envenenados, ";
		}
		if(U1.tiene_regla_especial("Golpe letal")){
			s = s + "Golpe letal, ";
		}
		if(U2.tiene_regla_especial("Demonio de Tzeentch")){
			s = s + "Repite las tiradas de SE falladas, ";
		}
		if(U2.tiene_regla_especial("Etéreo")){
			s = s + "Etereo, ";
		}
		return s;
	}
	

	/**
	 * Uses double because 13! already exceeds the int range. Any n of 1 or less gives 1.
	 */
	public double factorial(int n){
		double prod = 1;
		if(n>1){
			for(int i = 1; i < n+1; i++){
				prod = prod * i; 
			}
			return prod;
		}
		else{
			return 1;
		}
	}

	/**
	 * For example, comb(5,2) = 120/(2*6) = 10.
	 */
	public double comb(int a, int b){
		return factorial(a)/(factorial(b) * factorial(a-b));
	}

	/**
	 * Binomial chance of exactly x successes in n dice. For example, n 3, x 2 and P 0.5 give
	 * 3*0.25*0.5 = 0.375. The result is 1 when x is greater than n, so callers must bound x.
	 */
	public double probab_n_dados(int n, int x, double P){
	
		double probab_dados = 1;
	
		if (x <= n){
	
			// aplico formula de probabilidades binomial...
			probab_dados = comb(n,x) * Math.pow(P, x) * Math.pow(1-P, n-x);
	
		}
	
		return probab_dados;
	
	}

	/**
	 * Attribute indexes used: 1 is weapon skill, 3 strength, 4 toughness, 9 armour save (SA) and
	 * 10 ward save (SE). For "impactar" and "herir" this returns the chance of success. For "SA"
	 * and "SE" it returns the chance the defender fails the save. Any other type returns 0.
	 */
	public double probab_tirada(int[] atrib_A, int[] atrib_B, String tipo_tirada){
		// atrib_A es el vector de los atributos del que tira
		// atrib_B es el vector de los atributos del que defiende el ataque con la tirada

		// si es la tirada "impactar" uso HABILIDAD DE ARMAS
		double p = 0;

		if (tipo_tirada.equals("impactar")){
			// Higher weapon skill hits on 3+. Skill at least half the enemy's hits on 4+, and
			// anything lower hits on 5+. For example, 3 against 3 gives 4+ and 3 against 7 gives
			// 5+.
			if (atrib_A[1] > atrib_B[1]){
				p = 2/3.0;//3+
			}
			else if (atrib_A[1] * 2 >= atrib_B[1]){
				p = 1/2.0;//4+
			}else{
				p = 1/3.0;//5+
			}
		}
		
		// si se va a herir usamos FUERZA con RESISTENCIA
		if (tipo_tirada.equals("herir")){
			// Within 2 points, each point of strength over toughness improves the roll by one.
			// Equal values give 3/6 (4+), and +2 gives 5/6 (2+). A gap of 3 or more is capped at
			// 2+ or 6+.
			if(Math.abs(atrib_A[3]-atrib_B[4]) < 3){
				p = (atrib_A[3]+3-atrib_B[4])/6.0;
			}
			else{
				if(atrib_A[3] > atrib_B[4]){
					p = 5/6.0;//2+
				}
				if(atrib_A[3] < atrib_B[4]){
					p = 1/6.0;//6+
				}
			}
		}

		// SA se consigue utilizando numero de Salvaguarda de Armadura
		if (tipo_tirada.equals("SA")){
			// si no tiene SA el target -> la prob. de fallar la SA es 100% 
			if (atrib_B[9] == 0 || atrib_B[9]>6){
				// A value of 0, or above 6, means no armour, so the save always fails.
				p = 1.0;
			}else
			{
				// la fuerza por encima de 3 empeora la salvaguarda
				if(atrib_A[3] > 3){
					if(atrib_A[3]+atrib_B[9]-3>6){
						p = 1;
					}
					else{
						// Each point of strength over 3 worsens the save by one. For example,
						// strength 5 against a 4+ save fails with 5/6, as a 6+ save would. Past 6
						// the save is impossible.
						p = (atrib_A[3]+atrib_B[9]-4)/6.0;
					}	
				}
				else
				{
					// A save value of 1 is treated like 2+, because a 1 always fails.
					if(atrib_B[9] == 1){
						p = 1/6.0;
					}
					else{
						p = (atrib_B[9]-1)/6.0; 
					}
				}
			}
		}

		if (tipo_tirada.equals("SE")){
			// si no tiene SE el target -> la prob. de fallar la SE es 100% 
			if (atrib_B[10] == 0){
				// A ward save value of 0 means none, so it always fails.
				p = 1.0;		
			}
			else{
				p = (atrib_B[10]-1)/6.0; 
			}
		}
		return p;
	}

	/**
	 * Rerolls to hit with Siempre ataca primero when only U1 has it and attribute 6 is higher, or
	 * with Odio.
	 */
	public boolean repite_impactar(Unidad U1, Unidad U2){
		boolean repite_impactar = false;
		if (U1.tiene_regla_especial("Siempre ataca primero") && !U2.tiene_regla_especial("Siempre ataca primero") && U1.getAtributos()[6]>U2.getAtributos()[6]){
			repite_impactar = true;
		}
		if (U1.tiene_regla_especial("Odio")){
			// compruebo si odia a cualquier unidad o a alguno en concreto
			for (int i=0; i<U1.getReglas_especiales().length; i++){
				if (U1.getReglas_especiales()[i].equals("Odio")){
					repite_impactar = true;
				}
				if (U1.getReglas_especiales()[i].length()>4){
					if (U1.getReglas_especiales()[i].substring(0, 4).equals("Odio")){
						//recupero texto ejército odiado en cuestion
						int len = U1.getReglas_especiales()[i].length();
						// A targeted Odio entry is "Odio", one separator, the army name and one
						// closing character. For example, "Odio(Nombre)" yields "Nombre". This is
						// compared with the army name at index U2.getEjercito() in
						// ejercitos_array.
						String ejercito_odiado = U1.getReglas_especiales()[i].substring(5, len-1);
						// recupero el ejercito de la unidad enemiga
						int posicion_ejercito = U2.getEjercito();
						String ejercito_U2 = getResources().getStringArray(R.array.ejercitos_array)[posicion_ejercito];
						if (ejercito_odiado.equals(ejercito_U2)){
							repite_impactar = true;
						}	
					}
				}
			}
		}
	return repite_impactar;
	}

	// funcion para calcular la probabilidad de causar exactamente x heridas con los ataques de U1 sobre U2
	// supongo el impactar es independiente del herir en las tiradas 
	public double probab_herir(int x, Unidad U1, Unidad U2){
	
		// Probability of exactly x wounds from U1's attacks. Hitting and wounding are taken as
		// independent binomial steps over the n attacks given by the bases in contact.
		double P_impactar = probab_tirada(U1.getAtributos(), U2.getAtributos(), "impactar");
		double P_herir = probab_tirada(U1.getAtributos(), U2.getAtributos(), "herir");
	
		int n = U1.cuantos_ataques(peanas_en_contacto(U1, U2));
		boolean repite_impactar = repite_impactar(U1, U2);
	
		double suma = 0.0;	
	
		// ajuste de las probabilidades por reglas especiales
		if (U2.tiene_regla_especial("Troll de Rio")){
			P_herir = P_herir - 1/6.0;
		}
		if (U2.tiene_regla_especial("Marca de Nurgle") || U2.tiene_regla_especial("Demonio de Nurgle")){
			P_impactar = P_impactar - 1/6.0;
		}
		
		if (U1.tiene_regla_especial("Destreza homicida")){
			// Multiplies the wound chance by 7/6. For example, 1/2 becomes 7/12.
			P_herir = P_herir + P_herir/6.0;
		}
		if (U1.tiene_regla_especial("Juicio de los cuchillos") && (U2.getAtributos()[3]>U1.getAtributos()[3] || U2.getAtributos()[3]>U1.getAtributos()[3])){
			P_impactar = P_impactar + 1/6.0;
			P_herir = P_herir + 1/6.0;
		}
		
	
		if (U1.tiene_regla_especial("Ataques envenenados")){
			// en el caso de que repita las tiradas de impactar...
			if (repite_impactar){
			
			double suma1 = 0;
			double suma2 = 0;
			double suma3 = 0;
			
			for (int i=0; i<x+1; i++){
				double p_env1 = probab_n_dados(n, i, 1.0/6.0);
				suma3 = 0;
				for (int j=0; j<n-i+1; j++){
					// With poisoned attacks a 6 to hit wounds automatically. The other hits are
					// then drawn from the five remaining faces with probability (6p-1)/5. For
					// example, p 1/2 gives (3-1)/5 = 0.4.
					double p_impactar1 = probab_n_dados(n-i, j, (6.0 * P_impactar - 1.0)/5.0);
					suma2 = 0;
					// k sixes and l hits among the n-i-j dice rerolled
					for (int k=0; k<Math.min(x-i, n-i-j)+1; k++){
						double p_env2 = probab_n_dados(n-i-j, k, 1.0/6.0);
						suma1 = 0;
						for (int l=Math.max(0, x-i-k-j); l<n-i-j-k+1; l++){
							suma1 = suma1 + probab_n_dados(n-i-j-k, l, (6.0 * P_impactar - 1.0)/5.0)*probab_n_dados(j+l, x-i-k, P_herir);
						}
						suma2 = suma2 + p_env2*suma1;
					}
					suma3 = suma3 + p_impactar1*suma2;
				}
				suma = suma + p_env1*suma3;
			}
		
		// y en el caso de que no repita...
		
		}
		else
		{
			for (int i=0; i<x+1; i++){
				for (int j=x-i; j<n-i+1; j++){
					// i automatic wounds from sixes, j ordinary hits from the n-i other dice, and
					// x-i wounds among those j hits.
					suma = suma + probab_n_dados(n, i, 1.0/6.0) * probab_n_dados(n-i, j, (6.0 * P_impactar - 1.0)/5.0) * probab_n_dados(j, x-i, P_herir);
				}
			}
			}
		}
	else
	// este es el caso de ataques sin veneno	
	{
		if (repite_impactar){
			for (int i=0; i<n+1; i++){
		    	if (i<=x){
		    		for (int j=x-i; j<n-i+1; j++){
		    			// A reroll gives i hits on the first roll and j more from the n-i misses.
		    			// Exactly x wounds must come from all i+j hits.
		    			suma = suma + probab_n_dados(n, i, P_impactar) * probab_n_dados(n-i, j, P_impactar) * probab_n_dados(i+j, x, P_herir);
		    		}
		    	}
		    	if (i>x){
		    		// en caso de que el numero de exitos de la primera tirada  
		    		// supere a las heridas buscadas sumo incluyendo todos los exitos de la primera tirada
		    		for (int j=0; j<n-i+1; j++){
		    			suma = suma + probab_n_dados(n, i, P_impactar) * probab_n_dados(n-i, j, P_impactar) * probab_n_dados(i+j, x, P_herir);
		    		}
		    	}
		    }
		}
		else 
		{
		// este es el caso de ataques sin veneno y sin repetir para impactar
		for (int i=x; i<n+1; i++){
			// Without poison or reroll, at least x of the n dice must hit, and exactly x of those
			// hits must wound.
			suma = suma + probab_n_dados(n,i, P_impactar) * probab_n_dados(i, x, P_herir);
		}
		}
	}
	
	// no se pueden causar mas heridas que ataques
	if (n < x){
	// Needed because probab_n_dados returns 1, not 0, when asked for more successes than dice.
	suma = 0;
	}
	// sin ataques la unica posibilidad es no herir
	if(x==0 && n==0){
		// With no attacks, zero wounds is certain.
		suma = 1;
	}
	
	return suma;
}
	

// probabilidad de causar exactamente x bajas con los ataques de U1 sobre U2 tras las salvaciones
public double probab_muertos_infanteria(int x, Unidad U1, Unidad U2){

	// For each wound count i of at least x, j of those wounds fail the armour save and exactly x
	// of those j fail the ward save.
	double P_fallarSA = probab_tirada(U1.getAtributos(), U2.getAtributos(), "SA");
	double P_fallarSE = probab_tirada(U1.getAtributos(), U2.getAtributos(), "SE");
	
	// el numero de ataques depende de las peanas en contacto
	int n = U1.cuantos_ataques(peanas_en_contacto(U1, U2));
	
	// "Poder de penetración" empeora en 1 la SA enemiga
		if(U1.tiene_regla_especial("Poder de penetración")){
			// Capped because one step worse than a 6+ save means no save at all.
			P_fallarSA = P_fallarSA + 1/6.0;
			if (P_fallarSA>1.0){P_fallarSA=1.0;}
		}
	
	// "Cazadores de almas" ignora la SA
		if(U1.tiene_regla_especial("Cazadores de almas")){
			P_fallarSA = 1.0;
		}
	
		if(U2.tiene_regla_especial("Demonio de Tzeentch")){
			P_fallarSE = (5.0 * P_fallarSE - 1.0)/6.0;
			}
	
		
		double suma = 0;
	
		// para cada numero de heridas i sumo todas las formas de que produzcan x bajas
		for (int i=x; i<n+1; i++){
			double sum1 = 0;
				for (int j=x; j<i+1; j++){
					sum1 = sum1 + probab_n_dados(i, j, P_fallarSA) * probab_n_dados(j, x,P_fallarSE);
				}
			suma = suma + probab_herir(i, U1, U2) * sum1;
		}
		
		// An Etéreo target without magic attacks against it can only lose zero models.
		if(U2.tiene_regla_especial("Etéreo") && !U1.tiene_regla_especial("Ataques mágicos")){
			if(x>0){suma = 0;}
			if(x==0){suma = 1;}
			
		}
	
		
		if (n < x){
			suma=0;
			}
		if(x==0 && n==0){
			suma = 1;
		}
		return suma;
}

// funcion para los jinetes de unidades con monturas
public double probab_muertos_jinetes(int x, Unidad U1, Unidad U2){

	double P_fallarSA = probab_tirada(U1.getAtributos(), U2.getAtributos(), "SA");
	double P_fallarSE = probab_tirada(U1.getAtributos(), U2.getAtributos(), "SE");
	int n = U1.cuantos_ataques(peanas_en_contacto(U1, U2));
	
	// "Poder de penetración" empeora en 1 la SA enemiga
	if(U1.tiene_regla_especial("Poder de penetración")){
		P_fallarSA = P_fallarSA + 1/6.0;
		if (P_fallarSA>1.0){P_fallarSA=1.0;}
	}
	// "Cazadores de almas" ignora la SA
	if(U1.tiene_regla_especial("Cazadores de almas")){
		P_fallarSA = 1.0;
	}

	if(U2.tiene_regla_especial("Demonio de Tzeentch")){
		P_fallarSE = (5.0 * P_fallarSE - 1.0)/6.0;
	}
	
			
	double suma = 0;
		
	for (int i=x; i<n+1; i++){
		double sum1 = 0;
		for (int j=x; j<i+1; j++){
			sum1 = sum1 + probab_n_dados(i, j, P_fallarSA) * probab_n_dados(j, x, P_fallarSE);
			}
		suma = suma + probab_herir(i, U1, U2) * sum1;
		}
	
	if(U2.tiene_regla_especial("Etéreo") && !U1.tiene_regla_especial("Ataques mágicos")){ 
		if(x>0){suma = 0;}
		if(x==0){suma = 1;}
		}	
		
return suma;

}

// funcion para las monturas de unidades con jinete
public double probab_muertos_monturas(int x, Unidad U1, Unidad U2){

	// extraigo la montura de la unidad; las peanas en contacto son las de la unidad original
	Unidad M1 = U1.dameMontura();
	// Attacks and saves use the mount's profile, while the bases in contact come from the rider
	// unit U1.
	double P_fallarSA = probab_tirada(M1.getAtributos(), U2.getAtributos(), "SA");
	double P_fallarSE = probab_tirada(M1.getAtributos(), U2.getAtributos(), "SE");
	int n = M1.cuantos_ataques(peanas_en_contacto(U1, U2));
	
	if(M1.tiene_regla_especial("Poder de penetración")){
		P_fallarSA = P_fallarSA + 1/6.0;
		if (P_fallarSA>1.0){P_fallarSA=1.0;}
	}
		
	if(U2.tiene_regla_especial("Demonio de Tzeentch")){
		P_fallarSE = (5.0 * P_fallarSE - 1.0)/6.0;
	}

	double suma = 0;
		
	for (int i=x; i<n+1; i++){
		double sum1 = 0;
		for (int j=x; j<i+1; j++){
			sum1 = sum1 + probab_n_dados(i, j, P_fallarSA) * probab_n_dados(j, x, P_fallarSE);
		}
		suma = suma + probab_herir(i, M1, U2) * sum1;
	}
	
	if(U2.tiene_regla_especial("Etéreo") && !U1.tiene_regla_especial("Ataques mágicos")){
		if(x>0){suma = 0;}
		if(x==0){suma = 1;}
		}
	return suma;

}



// probabilidad de que U1 gane el combate a U2 por exactamente X puntos de resultado
public double probab_ganar_por_X(int x, Unidad U1, Unidad U2){

		// Probability that U1's combat result (casualties caused plus bonos) beats U2's by exactly
		// x. U1's casualties are i+D1 and U2's are i+D2, so every term keeps the difference equal
		// to x minus (bonos_A - bonos_B). Each side's casualty count is treated as independent of
		// the other's, so the two probabilities are multiplied.
		int bonos_A = U1.getBonos();
		int bonos_B = U2.getBonos();
		int n = U1.cuantos_ataques(peanas_en_contacto(U1, U2));
		int m = U2.cuantos_ataques(peanas_en_contacto(U2, U1));
		
		// desfases por la diferencia de bonos y X
		int D1 = -Math.min(0,bonos_A-bonos_B-x);
		// Only one of D1 and D2 is nonzero. For example, bonos_A 3, bonos_B 1 and x 1 give D1 0
		// and D2 1, so the results are i+3 against i+1+1, a margin of 1.
		int D2 = Math.max(0,bonos_A-bonos_B-x);
		// limite de las heridas a recorrer: i+D1 <= n y i+D2 <= m
		int R = Math.min(n-D1, m-D2);
		
	
		int H1 = U1.getAtributos()[5];
		int H2 = U2.getAtributos()[5];
	
		double suma = 0;
		
		if ((U1.getAtributos()[12]!=2 && U1.getAtributos()[12]!=3) &&
				(U2.getAtributos()[12]!=2 && U2.getAtributos()[12]!=3)){
			
			// guardo el tamaño original de las unidades para restaurarlo tras cada ajuste
			int tama1= U1.getTamanode_unidad();
			// Sizes are saved because the loop shrinks a unit temporarily. Attacks, and so every
			// probability, are read through the current size.
			int tama2= U2.getTamanode_unidad();

			for (int i=0; i<R+1; i++){
				// reduzco el tamaño de la unidad que ataca despues por las bajas sufridas ANTES de su ataque
				if(quien_ataca_primero(U1, U2)==-1){
					// When U1 strikes first, U2 attacks with only the models left: i+D1 wounds
					// over H2 wounds per model, by integer division. For example, 10 models, 5
					// wounds and H2 2 give 10 - 2 = 8. Attribute 5 must be nonzero. On a tie (0)
					// neither unit shrinks.
					U2.setTamanode_unidad(Math.max(0, tama2 -(i+D1) / H2));
				}
				double p2 = probab_muertos_infanteria(i+D2, U2, U1);
				// The size must be restored before the next probability, which reads U2's size
				// again as the defender.
				U2.setTamanode_unidad(tama2);
				
				if(quien_ataca_primero(U1, U2)==1){
					U1.setTamanode_unidad(Math.max(0, tama1 -(i+D2) / H1));
				}
				double p1 = probab_muertos_infanteria(i+D1, U1, U2);
				U1.setTamanode_unidad(tama1);
				
				suma = suma + p1*p2;
			}
		}
		else//entro aqui cuando hay montura por un lado o por otro
		{
			double p4 = 0.0;//probabilidad auxiliar
			
			if ((U1.getAtributos()[12]==2 || U1.getAtributos()[12]==3) &&
					(U2.getAtributos()[12]==2 || U2.getAtributos()[12]==3)){
				// ambas unidades tienen montura
				Unidad M1 = U1.dameMontura();
				Unidad M2 = U2.dameMontura();
				n = U1.cuantos_ataques(peanas_en_contacto(U1, U2)) + M1.cuantos_ataques(peanas_en_contacto(U1, U2));
				m = U2.cuantos_ataques(peanas_en_contacto(U2, U1)) + M2.cuantos_ataques(peanas_en_contacto(U2, U1));
				R = Math.min(n-D1, m-D2);
				suma = 0;
				for (int i=0; i<R+1; i++){
					for (int j=0; j<i+D1+1; j++){			
						for (int k=0; k<i+D2+1; k++){
							
							// perder tropas ANTES del combate se simula reduciendo el tamaño de la unidad
							if(quien_ataca_primero(U1, U2)==1){
								if (quien_ataca_primero(U1, M2)==1){
									U1.setTamanode_unidad(U1.getTamanode_unidad() -(i+D2) / H1);
								}else{
									U1.setTamanode_unidad(U1.getTamanode_unidad() -k / H1);
								}
								
							}else{
								if (quien_ataca_primero(U1, M2)==1){
									U1.setTamanode_unidad(U1.getTamanode_unidad() -(i+D2-k) / H1);
								}
							}
							double p1 = probab_muertos_jinetes(j, U1, U2);
						
							// y ahora la recupero
							if(quien_ataca_primero(U1, U2)==1){
								if (quien_ataca_primero(U1, M2)==1){
									U1.setTamanode_unidad(U1.getTamanode_unidad() +(i+D2) / H1);
								}else{
									U1.setTamanode_unidad(U1.getTamanode_unidad() +k / H1);
								}
								
							}else{
								if (quien_ataca_primero(U1, M2)==1){
									U1.setTamanode_unidad(U1.getTamanode_unidad() +(i+D2-k) / H1);
								}
							}
							
							// lo mismo para la montura de U1
							if(quien_ataca_primero(M1, U2)==1){
								if (quien_ataca_primero(M1, M2)==1){
									U1.setTamanode_unidad(U1.getTamanode_unidad() -(i+D2) / H1);
								}else{
									U1.setTamanode_unidad(U1.getTamanode_unidad() -k / H1);
								}	
							}else{
								if (quien_ataca_primero(M1, M2)==1){
									U1.setTamanode_unidad(U1.getTamanode_unidad() -(i+D2-k) / H1);
								}
							}
							double p2 = probab_muertos_monturas(i+D1-j, U1, U2);
						
							if(quien_ataca_primero(M1, U2)==1){
								if (quien_ataca_primero(M1, M2)==1){
									U1.setTamanode_unidad(U1.getTamanode_unidad() +(i+D2) / H1);
								}else{
									U1.setTamanode_unidad(U1.getTamanode_unidad() +k / H1);
								}	
							}else{
								if (quien_ataca_primero(M1, M2)==1){
									U1.setTamanode_unidad(U1.getTamanode_unidad() +(i+D2-k) / H1);
								}
							}
						
							
							//u2
							
							if(quien_ataca_primero(U2, U1)==1){
								if (quien_ataca_primero(U2, M1)==1){
									U2.setTamanode_unidad(U2.getTamanode_unidad() +(-i-D1) / H2);
								}else{
									U2.setTamanode_unidad(U2.getTamanode_unidad() -j / H2);
								}
								
							}else{
								if (quien_ataca_primero(U2, M1)==1){
									U2.setTamanode_unidad(U2.getTamanode_unidad() +(-i-D1+j) / H2);
								}
							}
							p4 = probab_muertos_jinetes(k, U2, U1);
							
							
							if(quien_ataca_primero(U2, U1)==1){
								if (quien_ataca_primero(U2, M1)==1){
									U2.setTamanode_unidad(U2.getTamanode_unidad() +(i+D1) / H2);
								}else{
									U2.setTamanode_unidad(U2.getTamanode_unidad() +j / H2);
								}
								
							}else{
								if (quien_ataca_primero(U2, M1)==1){
									U2.setTamanode_unidad(U2.getTamanode_unidad() +(i+D1-j) / H2);
								}
							}
							
							if(quien_ataca_primero(M2, U1)==1){
								if (quien_ataca_primero(M2, M1)==1){
									U2.setTamanode_unidad(U2.getTamanode_unidad() +(-i-D1) / H2);
								}else{
									U2.setTamanode_unidad(U2.getTamanode_unidad() -j / H2);
								}	
							}else{
								if (quien_ataca_primero(M2, M1)==1){
									U2.setTamanode_unidad(U2.getTamanode_unidad() +(-i-D1+j) / H2);
								}
							}
						
							//u2
							double p3 = probab_muertos_monturas(i+D2-k, U2, U1);
							
							if(quien_ataca_primero(M2, U1)==1){
								if (quien_ataca_primero(M2, M1)==1){
									U2.setTamanode_unidad(U2.getTamanode_unidad() +(i+D1) / H2);
								}else{
									U2.setTamanode_unidad(U2.getTamanode_unidad() +j / H2);
								}	
							}else{
								if (quien_ataca_primero(M2, M1)==1){
									U2.setTamanode_unidad(U2.getTamanode_unidad() +(i+D1-j) / H2);
								}
							}
								
							suma = suma + p1 * p2 * p3 * p4;
							
						
						}
					}
				}
				
				return suma;
			}
			
			int tama1;
			int tama2;
				
				// SI TIENE SOLO U1 LA MONTURA
		
				if (U1.getAtributos()[12]==2 || U1.getAtributos()[12]==3){
					Unidad M1 = U1.dameMontura();
					
					n = U1.cuantos_ataques(peanas_en_contacto(U1, U2)) + M1.cuantos_ataques(peanas_en_contacto(U1, U2));//no tiene en cuenta que jinete y montura se reparten
					m = U2.cuantos_ataques(peanas_en_contacto(U2, U1));
					R = Math.min(n-D1, m-D2);
					
					// guardo el tamaño original de las unidades para restaurarlo tras cada ajuste
					tama1= U1.getTamanode_unidad();
					tama2= U2.getTamanode_unidad();
					
					suma = 0;

					for (int i=0; i<R+1; i++){
						for (int j=0; j<i+D1+1; j++){
							if(quien_ataca_primero(U1, U2)==1){
					
								U1.setTamanode_unidad(Math.max(0,  -(i+D2) / H1+tama1));
								p4 = probab_muertos_jinetes(j, U1, U2);
								U1.setTamanode_unidad(tama1);
							}else p4 = probab_muertos_jinetes(j, U1, U2);	
							U1.setTamanode_unidad(tama1);
				
					
							double p1 = p4;
							p4 = 0;
				
							// ahora los ataques de la montura
							if(quien_ataca_primero(M1, U2)==1){
					
								U1.setTamanode_unidad(Math.max(0, -(i+D2) / H1+tama1));
								p4 = probab_muertos_monturas(i+D1-j, U1, U2);
							}else
							{
								p4 = probab_muertos_monturas(i+D1-j, U1, U2);
							}
				
							U1.setTamanode_unidad(tama1);
				
					
							double p2 = p4;
							p4 = 0;
							//u2
				
							if(quien_ataca_primero(U2, U1)==1){
								if (quien_ataca_primero(U2, M1)==1){
									U2.setTamanode_unidad(Math.max(0,-(i+D1)/H2+tama2));
								}else
								{
									U2.setTamanode_unidad(Math.max(0, tama2-j / H2));
								}
				
							}else
							{
								if (quien_ataca_primero(U2, M1)==1){
									U2.setTamanode_unidad(Math.max(0, -(i+D1-j) / H2+tama2));
								}
							}	
			
							p4 = probab_muertos_infanteria(i + D2, U2, U1);
				
							U1.setTamanode_unidad(tama1);
							U2.setTamanode_unidad(tama2);
				
							suma = suma + p1 * p2 * p4;
						}
					}
				}
			
			
			// SI TIENE SOLO U2 LA MONTURA
			
				if (U2.getAtributos()[12]==2 || U2.getAtributos()[12]==3){
					Unidad M2 = U2.dameMontura();
					n = U1.cuantos_ataques(peanas_en_contacto(U1, U2));
					// no tiene en cuenta que jinete y montura se reparten
					m = U2.cuantos_ataques(peanas_en_contacto(U2, U1)) + M2.cuantos_ataques(peanas_en_contacto(U2, U1));
					R = Math.min(n-D1, m-D2);
					
					// guardo el tamaño original de las unidades para restaurarlo tras cada ajuste
					tama1= U1.getTamanode_unidad();
					tama2= U2.getTamanode_unidad();
					
					suma = 0;

					for (int i=0; i<R+1; i++){
						for (int j=0; j<i+D2+1; j++){
							
							if(quien_ataca_primero(U1, U2)==1){
								if (quien_ataca_primero(U1, M2)==1){
									U1.setTamanode_unidad(Math.max(0, tama1 - (i+D2) / H1));
								}
								else{
									U1.setTamanode_unidad(Math.max(0, tama1 - j / H1));	
								}
							}else{							
								if (quien_ataca_primero(U1, M2)==1){
									U1.setTamanode_unidad(Math.max(0, tama1 - (i+D2-j) / H1));
								}	
							}

							double p1 = probab_muertos_infanteria(i + D1, U1, U2);
					
					
							U1.setTamanode_unidad(tama1);
							U2.setTamanode_unidad(tama2);
					
							//u2
							if(quien_ataca_primero(U2, U1)==1){
								U2.setTamanode_unidad(Math.max(0, tama2 - (i+D1) / H2));
							
								p4 = probab_muertos_jinetes(j, U2, U1);
							
				
							}else
							{
								p4 = probab_muertos_jinetes(j, U2, U1);
							}
							double p2 = p4;
							p4 = 0;
							U2.setTamanode_unidad(tama2);
			
							// ahora los ataques de la montura
							if(quien_ataca_primero(M2, U1)==1){
								U2.setTamanode_unidad(Math.max(0, tama2 -(i+D1)/H2));
					
								p4 = probab_muertos_monturas(i+D2-j, U2, U1);
							
				
							}else
							{
								p4 = probab_muertos_monturas(i+D2-j, U2, U1);
							}
							double p3 = p4;
							p4 = 0;
							U2.setTamanode_unidad(tama2);
				
							suma = suma + p1 * p2 * p3;
			
						}
					}
			
			}	
		}
		return suma;
	
} 





/**
 * Sums the win probability over every margin from 1 to M, where M = attacks + bonos_A - bonos_B is
 * the largest margin possible. For example, 5 attacks and bonos 3 and 1 give M 7. A mounted unit
 * adds the mount's attacks.
 */
public double probab_ganar(Unidad U1, Unidad U2){

	// probabilidad de victoria de U1 como suma de las probabilidades de ganar por cada X

	int bonos_A = U1.getBonos();
	int bonos_B = U2.getBonos();
	// con montura se suman los ataques del jinete y de la montura
	int n = 0;
	if (U1.getAtributos()[12]==2 || U1.getAtributos()[12]==3){
		Unidad M1 = U1.dameMontura();
		n = M1.cuantos_ataques(peanas_en_contacto(U1, U2)) + U1.cuantos_ataques(peanas_en_contacto(U1, U2));
	}else
	{
		n = U1.cuantos_ataques(peanas_en_contacto(U1, U2));
	}
	

	int M = n + bonos_A - bonos_B ;
	double suma = 0;
	/// COMPROBACIÓN DE MIEDO...

	if ((U1.tiene_regla_especial("Miedo") && !U2.tiene_regla_especial("Miedo") && !U2.tiene_regla_especial("Inmune a psicología")) || (U2.tiene_regla_especial("Miedo") && !U1.tiene_regla_especial("Miedo") && !U1.tiene_regla_especial("Inmune a psicología"))){
		// Fear is checked only when exactly one unit has Miedo. A side that fails the check fights
		// with weapon skill 1, weighted by its failure chance.
		if (U2.tiene_regla_especial("Miedo") && !U1.tiene_regla_especial("Inmune a psicología") && !U1.tiene_regla_especial("Miedo")){
			// anoto el valor HA inicial de la unidad para modificarlo
			int[] atrib1 = U1.getAtributos();
			// The attribute array is changed in place and written back, so the original value must
			// be restored before the next call reads the unit.
			int HA1 = U1.getAtributos()[1];

			double fallar_miedo1 = U1.probabFallar_chequeo(0);
			//si no falla tira con el HA original
			for (int i=1; i<M+1; i++){
				suma = suma + probab_ganar_por_X(i, U1, U2) * (1.0-fallar_miedo1);
				//si falla el chequeo de miedo lucha con HA 1
				atrib1[1] = 1;
				U1.setAtributos(atrib1);
				suma = suma +  probab_ganar_por_X(i, U1, U2) * fallar_miedo1;
				atrib1[1] = HA1;
				U1.setAtributos(atrib1); //restauro el HA original
			}
		
			// With grupo_de_mando[2] on this side only, a draw counts as a win. This matches
			// probab_empate, which returns 0 in that case.
			if (U1.getGrupo_de_mando()[2] && !U2.getGrupo_de_mando()[2]){
				suma = suma + probab_ganar_por_X(0, U1, U2) * (1.0-fallar_miedo1);
				atrib1[1] = 1;
				U1.setAtributos(atrib1);
				suma = suma +  probab_ganar_por_X(0, U1, U2) * fallar_miedo1;
				atrib1[1] = HA1;
				U1.setAtributos(atrib1); //restauro el HA original
			}
		}
	
		if (U1.tiene_regla_especial("Miedo") && !U2.tiene_regla_especial("Inmune a psicología") && !U2.tiene_regla_especial("Miedo")){
			// anoto el valor HA inicial de la unidad para modificarlo
			int[] atrib2 = U2.getAtributos();
			int HA2 = U2.getAtributos()[1];
			double fallar_miedo2 = U2.probabFallar_chequeo(0);

			//si no falla tira con el HA original
			for (int i=1; i<M+1; i++){
				suma = suma + probab_ganar_por_X(i, U1, U2) * (1.0-fallar_miedo2);
				//si falla el chequeo de miedo lucha con HA 1
				atrib2[1] = 1;
				U2.setAtributos(atrib2);
				suma = suma + probab_ganar_por_X(i, U1, U2) * fallar_miedo2;
				atrib2[1] = HA2;
				U2.setAtributos(atrib2); //restauro el HA original
			}
		
			if (U1.getGrupo_de_mando()[2] && !U2.getGrupo_de_mando()[2]){
				suma = suma + probab_ganar_por_X(0, U1, U2) * (1.0-fallar_miedo2);
				//si falla el chequeo de miedo lucha con HA 1
				atrib2[1] = 1;
				U2.setAtributos(atrib2);
				suma = suma + probab_ganar_por_X(0, U1, U2) * fallar_miedo2;
				atrib2[1] = HA2;
				U2.setAtributos(atrib2); //restauro el HA original
			}
		}
	}else
	{//// este es el caso de suma normal de las probabilidades

		for (int i=1; i<M+1; i++){
			suma = suma + probab_ganar_por_X(i, U1, U2);
		}
		
		// con músico (grupo de mando 2) frente a una unidad sin él, el empate se gana
		if (U1.getGrupo_de_mando()[2] && !U2.getGrupo_de_mando()[2]){
			suma = suma + probab_ganar_por_X(0, U1, U2);
		}
	}
	return suma;
}

// probabilidad de empate, teniendo en cuenta el chequeo de miedo si solo una de las unidades causa miedo
public double probab_empate(Unidad U1, Unidad U2){


	// A draw is weighted by the fear check in the same way as probab_ganar.
	double suma = 0;
// SI alguno de los dos tiene miedo pero no el otro (XOR)
	
	if ((U1.tiene_regla_especial("Miedo") && !U2.tiene_regla_especial("Miedo") && !U2.tiene_regla_especial("Inmune a psicología")) || (U2.tiene_regla_especial("Miedo") && !U1.tiene_regla_especial("Miedo") && !U1.tiene_regla_especial("Inmune a psicología"))){

		if (U2.tiene_regla_especial("Miedo") && !U1.tiene_regla_especial("Inmune a psicología") && !U1.tiene_regla_especial("Miedo")){
			// anoto el valor HA inicial de la unidad para modificarlo
			int[] atrib1 = U1.getAtributos();
			int HA1 = U1.getAtributos()[1];

			double fallar_miedo1 = U1.probabFallar_chequeo(0);
			//si no falla tira con el HA original
			suma = probab_ganar_por_X(0, U1, U2) * (1.0-fallar_miedo1);
			//si falla el chequeo de miedo lucha con HA 1
			atrib1[1] = 1;
			U1.setAtributos(atrib1);
			suma = suma +  probab_ganar_por_X(0, U1, U2) * fallar_miedo1;
			atrib1[1] = HA1;
			U1.setAtributos(atrib1); //restauro el HA original
		}
	
		if (U1.tiene_regla_especial("Miedo") && !U2.tiene_regla_especial("Inmune a psicología") && !U2.tiene_regla_especial("Miedo")){
			int[] atrib2 = U2.getAtributos();
			int HA2 = U2.getAtributos()[1];
				double fallar_miedo2 = U2.probabFallar_chequeo(0);
				//si no falla tira con el HA original
				suma = probab_ganar_por_X(0, U1, U2) * (1.0-fallar_miedo2);
				//si falla el chequeo de miedo lucha con HA 1
				atrib2[1] = 1;
				U2.setAtributos(atrib2);
				suma = suma + probab_ganar_por_X(0, U1, U2) * fallar_miedo2;
				atrib2[1] = HA2;
				U2.setAtributos(atrib2); //restauro el HA original
					
			}
	}else{
		
		suma = probab_ganar_por_X(0, U1, U2);
	}

	// si solo una de las unidades tiene músico (grupo de mando 2) no hay empate posible
			
	if (U1.getGrupo_de_mando()[2] && !U2.getGrupo_de_mando()[2]){
		// With grupo_de_mando[2] on one side only, that side wins ties, so a draw is impossible.
		suma = 0;
	}else
	{
		if (!U1.getGrupo_de_mando()[2] && U2.getGrupo_de_mando()[2]){
			suma = 0;
		}	
	}

	return suma;
}

//devuelve -1 si U1 ataca antes, 1 si U2 ataca antes y 0 si atacan a la vez
public int quien_ataca_primero(Unidad U1, Unidad U2){
	
	// When neither unit has a fixed order rule, the unit with the higher attribute 6 strikes
	// first. Equal values give 0. If both have the same fixed rule, the result is also 0.
	int primer = 0;
	if (!U1.tiene_regla_especial("Siempre ataca primero") && !U2.tiene_regla_especial("Siempre ataca primero") &&
			!U1.tiene_regla_especial("Siempre ataca último") && !U2.tiene_regla_especial("Siempre ataca último")){
		if (U1.getAtributos()[6]==U2.getAtributos()[6]){
			primer = 0;}
		if (U1.getAtributos()[6]>U2.getAtributos()[6]){
			primer = -1;}
		if (U1.getAtributos()[6]<U2.getAtributos()[6]){
			primer = 1;}
	}else
	{
		if (U1.tiene_regla_especial("Siempre ataca primero") && U2.tiene_regla_especial("Siempre ataca primero") ||
				U1.tiene_regla_especial("Siempre ataca último") && U2.tiene_regla_especial("Siempre ataca último")){
			primer = 0;
		}else
		{
			// Later checks override earlier ones, so U2's rules decide when both units carry a
			// different order rule.
			if (U1.tiene_regla_especial("Siempre ataca primero")){
				primer = -1;}
			if (U1.tiene_regla_especial("Siempre ataca último")){
				primer = 1;}
			if (U2.tiene_regla_especial("Siempre ataca primero")){
				primer = 1;}
			if (U2.tiene_regla_especial("Siempre ataca último")){
				primer = -1;}
		}
	}
	return primer;	
}

//orden de los ataques de unidades y monturas
public String orden_ataques(Unidad U1, Unidad U2){
	int cuantas_unidades = 2;
	Unidad M1 = null;
	Unidad M2 = null;
	
	if(U1.getAtributos()[12]==2 || U1.getAtributos()[12]==3){
		M1 = U1.dameMontura();
		cuantas_unidades = cuantas_unidades + 1;
	}
	if(U2.getAtributos()[12]==2 || U2.getAtributos()[12]==3){
		M2 = U2.dameMontura();
		cuantas_unidades = cuantas_unidades + 1;
	}
	
		
	Unidad[] unidades = new Unidad[cuantas_unidades];
	String[] nombres = new String[cuantas_unidades];// nombres de las unidades

	unidades[0] = U1;
	unidades[1] = U2;
	nombres[0] = "U1";
	nombres[1] = "U2";
	
	// añado las monturas que correspondan
	if(U1.getAtributos()[12]==2 || U1.getAtributos()[12]==3){
		unidades[2] = M1;
		nombres[2] = "M1";
	}
	if(U2.getAtributos()[12]==2 || U2.getAtributos()[12]==3){
		if (cuantas_unidades == 3){
			unidades[2] = M2;
			nombres[2] = "M2";
		}
		if (cuantas_unidades == 4){
			unidades[3] = M2;
			nombres[3] = "M2";
		}
	}
	
	String[] nombres_cambiados = nombres.clone();
	boolean han_cambiado = true;
	int pos1 = 0;
	int pos2 = 0;

	while (han_cambiado){
		for (int j = 0; j < 20; j++){
			han_cambiado = false;
			for (int i=0; i<cuantas_unidades-1; i++){
				// busco las posiciones de los dos nombres comparados
				for(int k = 0; k < cuantas_unidades; k++){
				if (nombres_cambiados[i].equals(nombres[k])){pos1 = k;}
				if (nombres_cambiados[i+1].equals(nombres[k])){pos2 = k;}
				}
				if (quien_ataca_primero(unidades[pos1], unidades[pos2])==1){
					String aux = nombres_cambiados[i+1];
					nombres_cambiados[i+1] = nombres_cambiados[i];
					nombres_cambiados[i]=aux;
					han_cambiado = true;
				}
			
			}
		}
	}	
	
	String s = "";
	
	for (int i=0; i<cuantas_unidades; i++){
		s = s + " " + nombres_cambiados[i];
	}
	s = s + " ____ ";
	
	for (int i=0; i<cuantas_unidades; i++){
		s = s + " " + nombres[i];
	}
	
	
	return s;
	
}

// cuantos de jinete y montura atacan antes que U2 y cual de ellos
public int[] cuantos_atacan_antes(Unidad U1, Unidad U2){
	
	// atacan[0] counts how many of rider and mount strike before U2. When it is 1, atacan[1] is 0
	// for the rider and 1 for the mount. If either comparison is simultaneous, {0, 0} is returned.
	int[] atacan = new int[2];
	
	
	Unidad M1 = new Unidad();
	M1.setAtributos(U1.getAtributos_montura());
	M1.setReglas_especiales(U1.getReglas_especiales_montura());
	
	if(quien_ataca_primero(U1, U2)==-1 && quien_ataca_primero(M1,U2)==-1){
		atacan[0] = 2;
	}
	
	if(quien_ataca_primero(U1, U2)==1 && quien_ataca_primero(M1,U2)==1){
		atacan[0] = 0;
	}
	if(quien_ataca_primero(U1, U2)==-1 && quien_ataca_primero(M1,U2)==1){
		atacan[0] = 1;
		atacan[1] = 0;//ataca el jinete
	}
	if(quien_ataca_primero(U1, U2)==1 && quien_ataca_primero(M1,U2)== -1){
		atacan[0] = 1;
		atacan[1] = 1;//ataca la montura
	}
	
	return atacan;
}


//funcion para saber la probabilidad de huida de U1...
public double probab_huir(Unidad U1, Unidad U2){
	// si U2 lleva montura sus ataques son los del jinete mas los de la montura
	int n = 0;
	// Chance that U1 breaks: for each margin by which U2 wins, it is multiplied by U1's failure
	// chance with that margin. A mounted U2 counts the mount's attacks too.
	if (U2.getAtributos()[12]==2 || U2.getAtributos()[12]==3){
		Unidad M2 = U2.dameMontura();
		n = M2.cuantos_ataques(peanas_en_contacto(U2, U1)) + U2.cuantos_ataques(peanas_en_contacto(U2, U1));
	}else
	{
		n = U2.cuantos_ataques(peanas_en_contacto(U2, U1));
	}
	
	int M = U2.getBonos() + n - U1.getBonos();
	double sumat = 0;
	
	if(!U1.tiene_regla_especial("Indesmoralizable")){
	
	for (int i=1; i<M+1; i++){
		sumat = sumat + probab_ganar_por_X(i, U2, U1) * U1.probabFallar_chequeo(i);
	}
	// correccion en caso de que pierda el empate por el músico enemigo
	if (U2.getGrupo_de_mando()[2] && !U1.getGrupo_de_mando()[2]){
		// A draw lost to the enemy's grupo_de_mando[2] is tested as a loss by 1.
		sumat = sumat + probab_ganar_por_X(0, U2, U1)* U1.probabFallar_chequeo(1);
	}
	}else
		sumat = 0.0;
	return sumat;
}

// funcion para saber la media de heridas causadas por U1 a U2 en cada asalto
public double media_heridas(Unidad U1, Unidad U2){

	// Expected wounds per round after saves. Unlike probab_herir, this only takes the mean.
	double P_impactar = probab_tirada(U1.getAtributos(), U2.getAtributos(), "impactar");
	double P_herir = probab_tirada(U1.getAtributos(), U2.getAtributos(), "herir");
	double P_fallarSA = probab_tirada(U1.getAtributos(), U2.getAtributos(), "SA");
	double P_fallarSE = probab_tirada(U1.getAtributos(), U2.getAtributos(), "SE");

	if (U1.tiene_regla_especial("Juicio de los cuchillos") && (U2.getAtributos()[3]>U1.getAtributos()[3] || U2.getAtributos()[3]>U1.getAtributos()[3])){
		P_impactar = P_impactar + 1/6.0;
		P_herir = P_herir + 1/6.0;
	}
	
	// "Poder de penetración" empeora en 1 la SA enemiga
	if(U1.tiene_regla_especial("Poder de penetración")){
		P_fallarSA = P_fallarSA + 1/6.0;
		if (P_fallarSA>1.0){P_fallarSA=1.0;}
	}
	if (U1.tiene_regla_especial("Destreza homicida")){
		P_herir = P_herir + P_herir/6.0;
	}
	
	double heridas = 0.0;
	if (U1.tiene_regla_especial("Ataques envenenados")){
		if (repite_impactar(U1, U2)){
			heridas = U1.cuantos_ataques(peanas_en_contacto(U1, U2)) / 6.0 + U1.cuantos_ataques(peanas_en_contacto(U1, U2)) * (1.0-P_impactar)/6.0 + U1.cuantos_ataques(peanas_en_contacto(U1, U2)) * (P_impactar-0.0) * P_herir + U1.cuantos_ataques(peanas_en_contacto(U1, U2)) * (1.0-P_impactar-0.0) * P_herir;
		}
		else
		{ 
			heridas = U1.cuantos_ataques(peanas_en_contacto(U1, U2)) / 6.0 + U1.cuantos_ataques(peanas_en_contacto(U1, U2)) * ((6.0 * P_impactar - 1.0)/5.0) * P_herir;
		}
	}
	else
	{
		if (repite_impactar(U1, U2)){
			// A reroll adds the misses rerolled: n*p*q*(2-p). For example, 10 attacks with p = q =
			// 1/2 give 2.5 + 1.25 = 3.75.
			heridas = U1.cuantos_ataques(peanas_en_contacto(U1, U2)) * P_impactar * P_herir + U1.cuantos_ataques(peanas_en_contacto(U1, U2)) * (1-P_impactar) * P_impactar * P_herir;
		}
		else
		{ 
			heridas = U1.cuantos_ataques(peanas_en_contacto(U1, U2)) * P_impactar * P_herir;
		}
	}
	
	// "Golpe letal" ignora la SA
	if(!U1.tiene_regla_especial("Golpe letal")){
		// With Golpe letal the armour save is skipped and only the ward save applies.
		heridas = heridas * P_fallarSA;
	}
	
	// Continuing the example, a 5+ armour save (fail 4/6) and no ward save give 2.5 * 4/6 = 1.67.
	heridas = heridas * P_fallarSE;
		
	return heridas;
	
}




/**
 * Counts U1's models that reach U2. Sides 0 and 2 use the row width (at most the unit size) and
 * base dimension 0. Side 1 uses the number of rows, counting a partial one, and base dimension 1.
 * getTamanode_fila must be nonzero.
 */
public int peanas_en_contacto(Unidad U1, Unidad U2){
	//funcion para calcular el numero de miniaturas de U1 en contacto con U2
	
	int cont = 0;
	int n = U1.getTamanode_unidad();
	int m = U2.getTamanode_unidad();
	int fila1 = U1.getTamanode_fila();
	int fila2 = U2.getTamanode_fila();
	int tamano_peana1 = 0;
	int tamano_peana2 = 0;
	int minis1 = 0; //minis atacando
	int minis2 = 0; //minis que defienden
	int filas_completas1 = n/fila1;
	int minis_sobrantes1 = n%fila1;

	int filas_completas2 = m/fila2;
	int minis_sobrantes2 = m%fila2;

	if (U1.getLuchando_por() == 0){
		tamano_peana1 = U1.getPeana()[0];
		minis1 = fila1;
		if (n < fila1){
			minis1 = n;
		}
	}
	if (U1.getLuchando_por() == 1){
		tamano_peana1 = U1.getPeana()[1];
		minis1 = filas_completas1;
		// la fila incompleta tambien cuenta
		if (minis_sobrantes1 > 0){
			minis1 = minis1 + 1;
		}
	}
	if (U1.getLuchando_por() == 2){
		tamano_peana1 = U1.getPeana()[0];
		minis1 = fila1;
		if (n < fila1) {
			minis1 = n;
		}
	}
		
	if (U2.getLuchando_por() == 0){
		tamano_peana2 = U2.getPeana()[0];
		minis2 = fila2;
		if (m < fila2) {
			minis2 = m;
		}
	}
	if (U2.getLuchando_por() == 1){
		tamano_peana2 = U2.getPeana()[1];
		minis2 = filas_completas2;
		if (minis_sobrantes2 > 0){
			minis2 = minis2 + 1;
		}
	}
	if (U2.getLuchando_por() == 2){
		tamano_peana2 = U2.getPeana()[0];
		minis2 = fila2;
		if (m < fila2) {
			minis2 = m;
		}
	}
		
	if(minis1*tamano_peana1<minis2*tamano_peana2 || minis1*tamano_peana1 == minis2*tamano_peana2){
		cont = minis1;
	}
		
	// A wider frontage counts the models that fit across the enemy's width plus one at each
	// corner. For example, 10 models on 20 bases against 5 on 25 give a width of 200 against 125.
	// That is 125/20 = 6 that fit, so 8 are counted.
	if(minis1*tamano_peana1>minis2*tamano_peana2){

		// las que caben frente al enemigo mas una por cada esquina
		int caben = (minis2*tamano_peana2)/tamano_peana1;

		if (caben+2<minis1){
			cont = caben + 2;
				}
		else
		{ cont = minis1;
		}
	}
		
	return cont;
	
	}
	
// aplica a U1 las reglas especiales que dependen de la unidad enemiga U2
public void aplicar_reglas_dual(Unidad U1, Unidad U2){
	// Changes U1's own attribute array and rules depending on the enemy. It may also clear U2's
	// charge flag.
	int[] atributos = U1.getAtributos();
		
	
	if(U2.tiene_regla_especial("Aura de escarcha")){
		atributos[1] = atributos[1] - 1;
	}
	// "Bendición de la dama": SE 5+ si el atributo 2 del enemigo es mayor que 4, si no 6+
	if(U1.tiene_regla_especial("Bendición de la dama")){
		if (U2.getAtributos()[2]>4){
			atributos[10] = 5;
		}else atributos[10] = 6;
	}
	
	// si U2 tiene estacas defensivas anula su carga
	if(U2.tiene_regla_especial("Estacas defensivas") && U2.isCargado()){U2.setCargado(false);}

	
	if (U2.tiene_regla_especial("Miedo a los orejotaz")){
		if(U1.getEjercito() == 0 || U1.getEjercito() == 6 || U1.getEjercito() == 7){
			U1.anade_regla_especial("Miedo");
		}
	}
	
	if (U1.tiene_regla_especial("Guardianes del bosque salvaje") && (U2.tiene_regla_especial("Miedo") || U2.tiene_regla_especial("Terror"))){
		atributos[7] = atributos[7] + 1; 
	}
	
	if (U2.tiene_regla_especial("Nube de horror")){
		U1.anade_regla_especial("Siempre ataca último");
	}
	
	if (U2.tiene_regla_especial("Almizcle soporífero") && !U2.tiene_regla_especial("Demonio de Slaanesh")){
		// Clamped at 0 so the attributes cannot go negative.
		atributos[1] = Math.max(0, atributos[1]-1);
		atributos[6] = Math.max(0, atributos[6]-1);
	}
	
	if (U1.tiene_regla_especial("Ataques flamígeros") && (U2.getAtributos()[12]==2 || U2.getAtributos()[12]==3)){ 
		U1.anade_regla_especial("Miedo");
	}
		
	// los ataques flamigeros anulan la regeneracion
	if (U1.tiene_regla_especial("Regeneración") && U2.tiene_regla_especial("Ataques flamígeros")){
			atributos[11] = 0;
	}
	// Igneonato: SE 2+ frente a ataques flamígeros
	if (U1.tiene_regla_especial("Igneonato") && U2.tiene_regla_especial("Ataques flamígeros")){
			atributos[10] = 2;
	}
		
	// la SE queda como la mejor entre la SE y la regeneracion
	if (atributos[11]>0 && atributos[10]>0){
		// A lower value is the better save, so regeneration replaces the ward save only when it is
		// better. For example, SE 5 and regeneration 4 give 4.
		atributos[10] = Math.min(atributos[10], atributos[11]);
	}
	if (atributos[11]>0 && atributos[10]==0){
		atributos[10] = atributos[11];
	}
		
	U1.setAtributos(atributos);
		
		
}
	
	
// bonos de combate de U1 frente a U2
public int CalculaBonos(Unidad U1, Unidad U2){
	// For example, a charge (+1), a rear attack (+2), grupo_de_mando[0] (+1) and a rank bonus of 2
	// give 6.
	int bonos = 0;
	//suma 1 si la U1 ha cargado
	if (U1.isCargado()){bonos = bonos + 1;}
	// bonos por atacar a U2 por el flanco o la retaguardia
	if(U2.getLuchando_por()==1 && !U2.tiene_regla_especial("Furia bestial")){
		bonos = bonos + 1;
	}
	if(U2.getLuchando_por()==2 && !U2.tiene_regla_especial("Furia bestial")){
		bonos = bonos + 2;
	}
	if(U1.getGrupo_de_mando()[0]){
		bonos = bonos + 1;
		}
		
	// "Danza de la muerte" anula el bono por filas
	if (!U2.tiene_regla_especial("Danza de la muerte")){
		// Skipped against Danza de la muerte.
		bonos = bonos + U1.getBono_filas();
		
			}
		
	return bonos;
		}


}
