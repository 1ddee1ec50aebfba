/*
 * Shows the odds for a roll of a chosen number of six-sided dice: the chance that the total
 * reaches dificultad minus nivel, the chance that two or more dice show one given face, and the
 * mean total plus nivel. onCreate reads nivel and dificultad from the int array extra "valores",
 * starts at one die and draws once. The zoom controls then step the die count between 1 and 15 and
 * redraw through dibujaBarras, passing the previous count so the bars animate from the old odds to
 * the new. The fields dados and max are shared by the handlers and dibujaBarras, and max is the
 * scale against which the mean and difficulty marks are placed.
 */
package evlavo.hammerchance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

public class VentanaResultados_magia extends Activity {


	int nivel=0;
	int dificultad=0;
	int dados;
	/**
	 * Scale for the mean and difficulty marks; it starts at twice dificultad, so the difficulty
	 * mark begins at the middle of its row.
	 */
	int max=0;

	    @Override
	    public void onBackPressed() {
	       super.onBackPressed();
	       // Plays the custom exit animations as the screen closes.
	       overridePendingTransition(R.anim.transicion_3, R.anim.transicion_4);
	    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ventana_resultados_magia);

		// Index 0 is nivel and index 1 is dificultad, so the extra must be present and hold at
		// least two ints.
		int [] valores=(int[])getIntent().getExtras().getSerializable("valores");
		nivel=valores[0];
		dificultad=valores[1];
	

		dados=1;
		max=2 * dificultad;

		loadDados(valores);

		// Old and new counts are both 1, so the first draw shows the bars at their final width
		// with no growth.
		dibujaBarras(1,dados);


	}

	private void loadDados(final int [] valores) {


		ZoomControls control_dados = (ZoomControls) findViewById(R.id.zoomControls1);
		final TextView text_dados = (TextView) findViewById(R.id.TextView01);
		
		text_dados.setText(Integer.toString(dados));

		control_dados.setOnZoomInClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dados++;

				// Past 15 the count is clamped and nothing is redrawn, so the screen keeps showing
				// 15.
				if (dados>15){
					dados=15;
				}else{

					text_dados.setText(Integer.toString(dados));
					// Passes the count from before the increment so the bars animate from the old
					// odds.
					dibujaBarras(dados - 1,dados);
				}
				// After the redraw max returns to twice dificultad; dibujaBarras raises it to the
				// mean when the mean exceeds it.
				if (media_suma_dados(dados)+nivel>max){
					max=(int) (media_suma_dados(dados)+nivel);
				}else{
					max=2 * dificultad;
				}
				

			}
		});

		control_dados.setOnZoomOutClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dados--;

				// Below 1 the count is clamped and nothing is redrawn, which also keeps
				// probab_superar_dificultad from ever receiving 0 dice.
				if (dados<1){
					dados=1;

				}else{
					
					
					text_dados.setText(Integer.toString(dados));
					dibujaBarras(dados + 1,dados);
				}

				if (media_suma_dados(dados)+nivel>max){
					max=(int) (media_suma_dados(dados)+nivel);

				}else{
					max=2 * dificultad;
				}
				

			}
		});


	}
	
	/**
	 * Recomputes the three figures for newVal dice and animates the success and special bars
	 * horizontally from their oldVal scale to the new one. The x scale factor equals the
	 * probability, so bar width is proportional to it, and setFillAfter keeps the final width
	 * after the 500 ms run.
	 */
	public void dibujaBarras(int oldVal,int newVal){
		
		
		TextView text_exito = (TextView) findViewById(R.id.text_exito);
		TextView text_fuerza = (TextView) findViewById(R.id.text_fuerza);
		TextView text_media = (TextView) findViewById(R.id.view_media);
		TextView text_media_2 = (TextView) findViewById(R.id.textView4);
		TextView text_dificultad = (TextView) findViewById(R.id.textView3);


		ImageView imagen_exito= (ImageView) findViewById(R.id.imagen_exito);
		ImageView imagen_fuerza= (ImageView) findViewById(R.id.imagen_fuerza);
		ImageView imagen_media= (ImageView) findViewById(R.id.imagen_media);
		ImageView imagen_media_b= (ImageView) findViewById(R.id.imagen_media_b);

		ImageView marca_izq = (ImageView) findViewById(R.id.marca_izq);
		ImageView marca_der = (ImageView) findViewById(R.id.marca_der);


		double P_exito;
		double P_fuerza;
		float media;
		
		double P_exito_old;
		double P_fuerza_old;
		
		// The target is dificultad minus nivel because nivel is added to the dice total.
		P_exito=probab_superar_dificultad(newVal, dificultad-nivel);
		P_fuerza=probab_fuerza_irresistible(newVal);
		media=media_suma_dados(newVal)+nivel;
		// The scale takes in the mean before the bars are drawn.
		if (media>max) max=(int) Math.ceil(media);
		
		P_exito_old=probab_superar_dificultad(oldVal, dificultad-nivel);
		P_fuerza_old=probab_fuerza_irresistible(oldVal);
		
		
		
		 
        Animation  animacion1 = new ScaleAnimation((float) P_exito_old,(float) P_exito , 1.0f, 1.0f);
        animacion1.setDuration(500); 
        animacion1.setStartOffset(0);
        animacion1.setFillAfter(true);
        imagen_exito.startAnimation(animacion1);
        
        Animation  animacion2 = new ScaleAnimation((float) P_fuerza_old, (float) P_fuerza, 1.0f, 1.0f);
        animacion2.setDuration(500); 
        animacion2.setStartOffset(0);
        animacion2.setFillAfter(true);
        imagen_fuerza.startAnimation(animacion2);
		

		
	
		// Rounds to one decimal of a percent: 0.16667 times 1000 is 166.67, which rounds to 167,
		// and dividing by 10.0 gives "16.7%".
		text_exito.setText(Double.toString(Math.round(P_exito*1000)/10.0)+"%");
		text_fuerza.setText(Double.toString(Math.round(P_fuerza*1000)/10.0)+"%");
		text_media.setText(Float.toString(media));
		text_media_2.setText(Float.toString(media));
		text_dificultad.setText(Integer.toString(dificultad)+"+");
		
		
			
		LinearLayout.LayoutParams childParam2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT); 
		// The two weights split the row so the mean mark sits at media/max of its width; e.g.
		// dificultad 7, nivel 2 and 3 dice give media 12.5 and max 14, so the weights are 0.89 and
		// 0.11.
		childParam2.weight = (media/max);		
		imagen_media.setLayoutParams(childParam2);
		
		LinearLayout.LayoutParams childParam2b = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT); 
		childParam2b.weight = (1-(media/max));		
		imagen_media_b.setLayoutParams(childParam2b);

		
		
		LinearLayout.LayoutParams childParam_2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT); 
		// The difficulty mark uses the same split with dificultad/max, which is 0.5 while max is
		// still twice dificultad.
		childParam_2.weight = ((float)dificultad/max);		
		marca_izq.setLayoutParams(childParam_2);
		
		
		LinearLayout.LayoutParams childParam_2b = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT); 
		childParam_2b.weight = (1-((float)dificultad/max));		
		marca_der.setLayoutParams(childParam_2b);
		
	}
	
	
	
	
	
	/**
	 * Builds n! in a double so that large n does not overflow an int; 0, 1 and negative n all give
	 * 1.
	 */
	public double factorial (int n){
		if (n>1){
			double num=1;
			for(int i=1;i<n+1;i++){
				num=num*i;

			}	
			return (num);
		}
		else{
			return(1);
		}
	}

	/**
	 * Binomial coefficient a choose b from factorials; a negative b gives 0.
	 */
	public double comb(int a,int b){
		double num;

		if (b<0){
			num=0;
		}else{
			num=factorial(a)/(factorial(b)*factorial(a-b));
		}
		return(num);

	}
	
	
	/**
	 * Sums, for i from 2 to dados, the chance that exactly i dice show one particular face (each
	 * such die 1/6, every other die 5/6), giving the chance of two or more; one die gives 0.
	 */
	public double probab_fuerza_irresistible(int dados){
		double suma=0;
		
    	for(int i=2;i<dados+1;i++){
    		suma=suma+comb(dados,i)*Math.pow(5, dados-i)/(Math.pow(6,dados));
    	}
    	
    	return(suma);
	}

	public float media_suma_dados(int dados){
		float suma;
		
		suma=(float) (dados * 3.5);
		
		return(suma);
	}

	/**
	 * Chance that n dice total at least x. Row i of matriz counts the ways i+1 dice reach each
	 * total, with column j standing for total j+1. Each cell adds the six cells of the row above
	 * that one more die can extend. Example: n=2, x=10 counts totals 10, 11 and 12 as 3+2+1=6 of
	 * 36 ways, giving 0.1667.
	 */
	public double probab_superar_dificultad(int n,int x){

		int[] dimensiones = {n,n*6};

		int[][] matriz=new int[dimensiones[0]][dimensiones[1]];

		int[] casos_n_dados;

		int valor_max_dados=n*6;


		// One die reaches each total from 1 to 6 in exactly one way.
		for(int i=0;i<6;i++){
			matriz[0][i]=1;
		}



		for(int i=1;i<n;i++){

			// Column 0 stays 0 for two or more dice, since a total of 1 is then impossible.
			for(int j=1;j<(i+1)*6;j++){

				int suma=0;

				// k runs over the six totals one die lower; a k below 0 would lie before total 1
				// and adds nothing.
				for(int k=j-6;k<j;k++){

					if (k>=0){
						suma=suma+matriz[i-1][k];
					}

				}

				matriz[i][j]=suma;
			}	     			
		}

		casos_n_dados=matriz[n-1];


		//Calculo de la probabilidad con n dados de superar la tirada enfrentada x

		
		
		
		int suma=0;

		// Starts at column x-1, which is total x, and clamps to 0 when x is 0 or negative.
		for(int i=Math.max(x-1,0);i<valor_max_dados;i++){
			suma=suma+casos_n_dados[i];	 
		}


		double P;

		
		// When n reaches x, even the lowest roll succeeds, so the count is not used. Above 6n the
		// target is out of reach, and the result becomes the chance of two or more matching faces.
		if (n>=x){

			P=1;

		}else if((n*6)<x){

			P=probab_fuerza_irresistible(n);

		}else{

			P=(suma/(Math.pow(6, n)));

		}

		
		return(P);
	}
	
}
