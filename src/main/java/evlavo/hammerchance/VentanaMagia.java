/*
 * Reads a difficulty from a number picker and a level from a radio group, maps the checked radio
 * button to a level from 1 to 4, and sends both as an int array to VentanaResultados_magia.
 */
package evlavo.hammerchance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

public class VentanaMagia extends Activity {
	
	/**
	 * Both values are overwritten on each botonTerminar call; the initial zeros are never sent.
	 */
	int dificultad = 0;
	int nivel = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ventana_magia);
		loadNumberPickers();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.transicion_3,R.anim.transicion_4);
	}

	private void loadNumberPickers(){
		// The picker allows 1 to 30 without wrapping and starts at 10. Its change listener does
		// nothing, so the value is read only when botonTerminar runs.
		final NumberPicker numberp = (NumberPicker) findViewById(R.id.numberPicker1);
		numberp.setMinValue(1); 
		numberp.setMaxValue(30); 
		numberp.setWrapSelectorWheel(false); 
		numberp.setValue(10); 
		numberp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {				
			}			
	});		
}
		

	
	public void botonTerminar(View view) {
		NumberPicker numberp = (NumberPicker) findViewById(R.id.numberPicker1);
		RadioGroup grupo = (RadioGroup) findViewById(R.id.radioGroup1);
		dificultad = numberp.getValue();
		// nivel first holds the checked button's view id, and the switch turns it into 1 to 4.
		// When no button is checked, getCheckedRadioButtonId gives -1, no case matches, and -1 is
		// sent.
		nivel = grupo.getCheckedRadioButtonId();
		
		switch(nivel){
			case R.id.radio0: 
				nivel = 1;
				break;
			case R.id.radio1: 
				nivel = 2;
				break;
			case R.id.radio2: 
				nivel = 3;
				break;
			case R.id.radio3: 
				nivel = 4;
				break;
		}
		// Level comes first and difficulty second: radio1 with the picker at 12 sends {2, 12}.
		int[] valores = {nivel, dificultad};
		
		Intent intent = new Intent(this, VentanaResultados_magia.class);
		intent.putExtra("valores", valores);
		startActivity(intent);
		overridePendingTransition(R.anim.transicion_1,R.anim.transicion_2);

	}
	
	
}
