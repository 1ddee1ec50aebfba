package evlavo.hammerchance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Drives the screens as a player does: each screen gets its own copy of the intent, as Android
 * hands it on, and results go back to the screen that asked for them.
 */
class Pantallas {

	/** A copy made through a Parcel, as Android copies an intent between screens. */
	static Intent copia(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copia = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		copia.setExtrasClassLoader(Unidad.class.getClassLoader());
		return copia;
	}

	static <T extends Activity> T abre(Class<T> pantalla, Intent intent) {
		return Robolectric.buildActivity(pantalla, copia(intent)).setup().get();
	}

	static void espera() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent that the screen started last for a result, checked to open the given screen. */
	static Intent abierta(Activity desde, Class<?> pantalla) {
		Intent intent = shadowOf(desde).getNextStartedActivityForResult().intent;
		assertEquals(pantalla.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The intent that the screen started last with startActivity. */
	static Intent siguiente(Activity desde, Class<?> pantalla) {
		Intent intent = shadowOf(desde).getNextStartedActivity();
		assertEquals(pantalla.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps the cual-th view of the screen that shows the given text, as a player does. */
	static void pulsa(Activity pantalla, int texto, int cual) {
		ArrayList<View> vistas = new ArrayList<>();
		pantalla.getWindow().getDecorView().findViewsWithText(vistas, pantalla.getString(texto), View.FIND_VIEWS_WITH_TEXT);
		assertTrue(vistas.get(cual).performClick());
	}

	/** Hands the finished screen's result back to the screen that opened it with pedido. */
	static void devuelve(Activity terminada, Activity quien, Intent pedido) {
		ShadowActivity sombra = shadowOf(terminada);
		assertEquals(Activity.RESULT_OK, sombra.getResultCode());
		shadowOf(quien).receiveResult(pedido, sombra.getResultCode(), copia(sombra.getResultIntent()));
	}

	/**
	 * Picks the unit at posicion of the army and class in Ventana_seleccion, confirms it in its
	 * configuration with the default size and hands it back to the caller of the selection.
	 */
	static Unidad elige(Activity quien, Intent pedido, int ejercito, int clase, int posicion) {
		Ventana_seleccion seleccion = abre(Ventana_seleccion.class, pedido);
		((Spinner) seleccion.findViewById(R.id.spinner1)).setSelection(ejercito);
		((Spinner) seleccion.findViewById(R.id.spinner2)).setSelection(clase);
		espera();
		GridView grid = seleccion.findViewById(R.id.gridView);
		grid.performItemClick(null, posicion, 0);
		Intent aConfiguracion = abierta(seleccion, Ventana_seleccion_configuracion.class);
		Ventana_seleccion_configuracion configuracion = abre(Ventana_seleccion_configuracion.class, aConfiguracion);
		configuracion.findViewById(R.id.TERMINAR).performClick();
		devuelve(configuracion, seleccion, aConfiguracion);
		devuelve(seleccion, quien, pedido);
		return (Unidad) shadowOf(seleccion).getResultIntent().getSerializableExtra("objeto_unidad");
	}

	/**
	 * A unit built in code, for the rules tests: profile "M,HA,HP,F,R,H,I,A,L,SA,SE,Reg,tipo,montura",
	 * size and rank width, rules and equipment padded to the ten slots that Ventana_seleccion gives.
	 */
	static Unidad unidad(int ejercito, String perfil, int tamano, int fila, String[] reglas, String... equipo) {
		Unidad u = new Unidad();
		u.setNombre("U" + ejercito);
		u.setEjercito(ejercito);
		String[] valores = perfil.split(",");
		int[] atributos = new int[14];
		for (int i = 0; i < 14; i++) atributos[i] = Integer.parseInt(valores[i]);
		u.setAtributos(atributos);
		u.setTamanode_unidad(tamano);
		u.setTamanode_fila(fila);
		u.setFilas_atacando(2);
		u.setReglas_especiales(diez(reglas));
		u.setEquipo(diez(equipo));
		u.setReglas_especiales_montura(diez());
		return u;
	}

	static String[] diez(String... valores) {
		String[] diez = new String[10];
		for (int i = 0; i < 10; i++) diez[i] = i < valores.length ? valores[i] : "";
		return diez;
	}

	static String[] reglas(String... reglas) {
		return reglas;
	}
}
