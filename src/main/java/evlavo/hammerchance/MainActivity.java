/*
 * Builds the main menu screen and, when created, slides its three option panels up into place one
 * after another. The three public methods that take a View open the next screen. Two start
 * Ventana2 with an integer "modo" extra of 0 or 1, and the third starts VentanaMagia with no
 * extra. Each one then swaps in the transicion_1 and transicion_2 animations.
 */
package evlavo.hammerchance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class MainActivity extends Activity{
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main);
                // This call must come after setContentView, because animaciones1 looks up the
                // panels by id, and findViewById returns null before a layout is set.
                animaciones1();
        }
        
        public void animaciones() {
        	View lay_combate = findViewById(R.id.lay_combate);
        	View lay_disparo = findViewById(R.id.lay_disparo);
        	View lay_magia = findViewById(R.id.lay_magia);
        	View lay_global = findViewById(R.id.LinearLayout2);
        	Animation animTranslate = new TranslateAnimation(0,0,500,0);
        	ScaleAnimation animacion_lay =  new ScaleAnimation(1, 1, 0, 1);
        	AlphaAnimation animacion1 = new AlphaAnimation(0, 1);
        	AlphaAnimation animacion2 = new AlphaAnimation(0, 1);
        	AlphaAnimation animacion3 = new AlphaAnimation(0, 1);
        	animacion_lay.setStartOffset(200);
        	animacion1.setStartOffset(1200);
        	animacion2.setStartOffset(1500);
        	animacion3.setStartOffset(1800);
        	animTranslate.setStartOffset(1200);
        	animTranslate.setDuration(300);
        	animacion_lay.setDuration(1000);
        	animacion1.setDuration(500);
        	animacion2.setDuration(500);
        	animacion3.setDuration(500);
        	lay_global.startAnimation(animacion_lay);
        	// A second startAnimation would replace the first, so the slide and the fade go as one set.
        	AnimationSet animacion_combate = new AnimationSet(false);
        	animacion_combate.addAnimation(animTranslate);
        	animacion_combate.addAnimation(animacion1);
        	lay_combate.startAnimation(animacion_combate);
        	lay_disparo.startAnimation(animacion2);
        	lay_magia.startAnimation(animacion3);	
    }
        
        public void animaciones1() {
        	View lay_combate = findViewById(R.id.lay_combate);
        	View lay_disparo = findViewById(R.id.lay_disparo);
        	View lay_magia = findViewById(R.id.lay_magia);
        	// Each TranslateAnimation keeps x fixed and moves y from 500 pixels below the panel's
        	// laid-out position up to it. Every panel gets its own instance so each can have its
        	// own offset.
        	Animation animTranslate_combate = new TranslateAnimation(0,0,500,0);
        	Animation animTranslate_disparo = new TranslateAnimation(0,0,500,0);
        	Animation animTranslate_magia = new TranslateAnimation(0,0,500,0);
        	// Offsets of 200, 300 and 400 ms, each with a 500 ms duration, stagger the panels. The
        	// first moves from 200 to 700 ms and the last from 400 to 900 ms, so they overlap but
        	// arrive in order.
        	animTranslate_combate.setStartOffset(200);
        	animTranslate_disparo.setStartOffset(300);
        	animTranslate_magia.setStartOffset(400);	        	
        	animTranslate_combate.setDuration(500);
        	animTranslate_disparo.setDuration(500);
        	animTranslate_magia.setDuration(500);
        	lay_combate.startAnimation(animTranslate_combate);
        	lay_disparo.startAnimation(animTranslate_disparo);
        	lay_magia.startAnimation(animTranslate_magia);	
    }
       
        /**
         * The View parameter lets the layout bind this as a click handler. The argument itself is
         * not read.
         */
        public void abreCombate (View v) {
    	   Intent y = new Intent(this, Ventana2.class);
    	   // This key with 0, against 1 in abreDisparo, is the only difference between the two
    	   // intents to Ventana2.
    	   y.putExtra("modo", 0);
     	   startActivity(y);
     	   // Called right after startActivity, this sets the enter animation for the new screen
     	   // and the exit animation for this one.
     	   overridePendingTransition(R.anim.transicion_1, R.anim.transicion_2);
        }
        
        public void abreDisparo (View v) {
     	   Intent y = new Intent(this, Ventana2.class);
     	   y.putExtra("modo", 1);
     	   startActivity(y);
     	   overridePendingTransition(R.anim.transicion_1, R.anim.transicion_2);
         }
        
       public void abreMagia (View v) {
  	   // Magic opens a separate screen instead of a Ventana2 mode, so no "modo" extra is put.
  	   Intent y = new Intent(this, VentanaMagia.class);
  	   startActivity(y);
  	   overridePendingTransition(R.anim.transicion_1, R.anim.transicion_2);	    
         }
        
}
