/*
 * Shows the full profile of one unit on a single screen. onCreate reads a serialized Unidad from
 * the launching intent. It then fills the layout with the unit's picture, its name and army, nine
 * profile values, an optional mount block, and comma-joined lists of special rules and equipment.
 * All the work happens once in onCreate and nothing is kept in fields. Two string-array resources
 * turn the unit's numeric army and mount codes into display names.
 */
package evlavo.hammerchance;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class Estadisticas_unidades extends Activity{
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estadisticas_unidades);
		// Precondition: the starting intent must carry extras with a Unidad stored as Serializable
		// under "objeto_unidad"; if the intent has no extras, getExtras() returns null and the
		// chained call throws.
		Unidad unidad = (Unidad) getIntent().getExtras().getSerializable("objeto_unidad");
		
		
		// Imagen unidad
		ImageView foto = (ImageView) findViewById(R.id.imagen_destruir);
		// getFoto() is passed straight to setImageResource, so it has to be a drawable resource id
		// rather than a file or a bitmap.
		foto.setImageResource(unidad.getFoto());
		
		// recursos de ejércitos
		String ejercitos[] = getResources().getStringArray(R.array.ejercitos_array);
		
		// textviews donde aparece el nombre
		TextView texto1, nombre;
		
		// fijamos datos a textviews donde aparece el nombre
		texto1=(TextView)findViewById(R.id.nombre_unidad);
		nombre=(TextView)findViewById(R.id.nombre);
		texto1.setText(unidad.getNombre());
		// getEjercito() is used as an index into ejercitos_array, so it must lie inside that
		// array; for example, army code 2 shows the array's third entry after the dash.
		nombre.setText(unidad.getNombre()+" - "+ejercitos[unidad.getEjercito()]);
		
		//determinar el id de los textview donde se muestran los atributos
		TextView M,HA,HP,F,Res,H,I,A,L;
		// Slots 0 to 8 of getAtributos() map in order to the nine profile views M, HA, HP, F, R,
		// H, I, A and L; slots 12 and 13 of the same array are read below for the mount.
		M=(TextView)findViewById(R.id.M_u);
		HA=(TextView)findViewById(R.id.HA_u);
		HP=(TextView)findViewById(R.id.HP_u);
		F=(TextView)findViewById(R.id.F_u);
		Res=(TextView)findViewById(R.id.R_u);
		H=(TextView)findViewById(R.id.H_u);
		I=(TextView)findViewById(R.id.I_u);
		A=(TextView)findViewById(R.id.A_u);
		L=(TextView)findViewById(R.id.L_u);
		//fijar los atributos de la unidad en su correspondiente textview
		M.setText(Integer.toString(unidad.getAtributos()[0]));
		HA.setText(Integer.toString(unidad.getAtributos()[1]));
		HP.setText(Integer.toString(unidad.getAtributos()[2]));
		F.setText(Integer.toString(unidad.getAtributos()[3]));
		Res.setText(Integer.toString(unidad.getAtributos()[4]));
		H.setText(Integer.toString(unidad.getAtributos()[5]));
		I.setText(Integer.toString(unidad.getAtributos()[6]));
		A.setText(Integer.toString(unidad.getAtributos()[7]));
		L.setText(Integer.toString(unidad.getAtributos()[8]));
		
		// TextView Monturas.
		if (unidad.getAtributos()[12]==2 || unidad.getAtributos()[12]==3) {
			// Taken only when attribute slot 12 equals 2 or 3; slot 13 then indexes the monturas
			// name array, and getAtributos_montura() supplies the mount's nine values in the same
			// 0 to 8 order as the rider's.
			TextView montura_name,Mm,HAm,HPm,Fm,Resm,Hm,Im,Am,Lm;
			montura_name=(TextView)findViewById(R.id.nombre_montura);
			String name_monturas[] = getResources().getStringArray(R.array.monturas);
			montura_name.setText(name_monturas[unidad.getAtributos()[13]]);
			Mm=(TextView)findViewById(R.id.M_m);
			HAm=(TextView)findViewById(R.id.HA_m);
			HPm=(TextView)findViewById(R.id.HP_m);
			Fm=(TextView)findViewById(R.id.F_m);
			Resm=(TextView)findViewById(R.id.R_m);
			Hm=(TextView)findViewById(R.id.H_m);
			Im=(TextView)findViewById(R.id.I_m);
			Am=(TextView)findViewById(R.id.A_m);
			Lm=(TextView)findViewById(R.id.L_m);
			Mm.setText(Integer.toString(unidad.getAtributos_montura()[0]));
			HAm.setText(Integer.toString(unidad.getAtributos_montura()[1]));
			HPm.setText(Integer.toString(unidad.getAtributos_montura()[2]));
			Fm.setText(Integer.toString(unidad.getAtributos_montura()[3]));
			Resm.setText(Integer.toString(unidad.getAtributos_montura()[4]));
			Hm.setText(Integer.toString(unidad.getAtributos_montura()[5]));
			Im.setText(Integer.toString(unidad.getAtributos_montura()[6]));
			Am.setText(Integer.toString(unidad.getAtributos_montura()[7]));
			Lm.setText(Integer.toString(unidad.getAtributos_montura()[8]));
		}else {
			// Any other slot-12 value blanks the mount name and all nine mount stats;
			// setText(null) displays empty text, so the mount rows stay in the layout but show
			// nothing.
			TextView montura_name,Mm,HAm,HPm,Fm,Resm,Hm,Im,Am,Lm;
			montura_name=(TextView)findViewById(R.id.nombre_montura);
			Mm=(TextView)findViewById(R.id.M_m);
			HAm=(TextView)findViewById(R.id.HA_m);
			HPm=(TextView)findViewById(R.id.HP_m);
			Fm=(TextView)findViewById(R.id.F_m);
			Resm=(TextView)findViewById(R.id.R_m);
			Hm=(TextView)findViewById(R.id.H_m);
			Im=(TextView)findViewById(R.id.I_m);
			Am=(TextView)findViewById(R.id.A_m);
			Lm=(TextView)findViewById(R.id.L_m);
			montura_name.setText(null);
			Mm.setText(null);
			HAm.setText(null);
			HPm.setText(null);
			Fm.setText(null);
			Resm.setText(null);
			Hm.setText(null);
			Im.setText(null);
			Am.setText(null);
			Lm.setText(null);
		}
	
	
	
   
	// TextView Reglas
		TextView texto2;
		// Rules and equipment are joined the same way: null or empty entries are skipped and each
		// kept entry gets ", " appended, so {"Miedo", null, "", "Volar"} becomes "Miedo, Volar, ",
		// and an array holding only blanks leaves the view empty.
		texto2=(TextView)findViewById(R.id.reglas_especiales);
		String reglas_unidad[] = unidad.getReglas_especiales();
		String reglas = "";
		for (int i =0;i<reglas_unidad.length;i++) {
			if (reglas_unidad[i] != null && !(reglas_unidad[i].equals(""))) {
				reglas += reglas_unidad[i]+", ";
			}
		}
		texto2.setText(reglas);
		texto2.setHorizontalScrollBarEnabled(true);
		
		// TextView Equipo
		TextView texto3;
		texto3 = (TextView)findViewById(R.id.equipo); 
		texto3.setHorizontalScrollBarEnabled(true);
		String equipo_unidad[] = unidad.getEquipo();
		String equipo = "";
		for (int i=0;i<equipo_unidad.length;i++) {
			if (equipo_unidad[i] != null && !(equipo_unidad[i].equals(""))) {
			equipo+= equipo_unidad[i]+", ";
			}
		}
		texto3.setText(equipo);
	
	}

}
