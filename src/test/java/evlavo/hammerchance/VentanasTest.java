/*
 * Drives the app under Robolectric the way a player would, one screen after another, and checks
 * what each screen shows or hands on. Each test either starts from MainActivity or builds a screen
 * with abre, clicks its views, and reads the Intent the click produced: siguiente for a started
 * screen, abierta for one the test later answers with devuelve. When screens are nested, devuelve
 * is called for the innermost screen first and then outward, in the reverse of the order they were
 * opened. desdeMenu, conUnidades and editaConTodasLasOpciones chain these steps into the paths
 * several tests share.
 */
package evlavo.hammerchance;

import static evlavo.hammerchance.Pantallas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ZoomControls;

import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** One test for each screen, driven from MainActivity as a player reaches it. */
@RunWith(RobolectricTestRunner.class)
public class VentanasTest {

	/** Opens Ventana2 from the main menu panel with the given id. */
	static Ventana2 desdeMenu(int panel) {
		// Each call builds a fresh MainActivity, so two calls share no screen state.
		MainActivity main = abre(MainActivity.class, new Intent());
		main.findViewById(panel).performClick();
		// The Intent the panel click started is used to build Ventana2, so extras such as "modo"
		// reach the new screen.
		return abre(Ventana2.class, siguiente(main, Ventana2.class));
	}

	/** Chooses unit 1 and unit 2 in Ventana2 through the selection and configuration screens. */
	static Ventana2 conUnidades(int panel, int[] u1, int[] u2) {
		Ventana2 v2 = desdeMenu(panel);
		// Each unit needs its own click, then abierta, then elige, in that order, because abierta
		// reads the Intent left by the click just made.
		v2.findViewById(R.id.view1).performClick();
		elige(v2, abierta(v2, Ventana_seleccion.class), u1[0], u1[1], u1[2]);
		v2.findViewById(R.id.view2).performClick();
		elige(v2, abierta(v2, Ventana_seleccion.class), u2[0], u2[1], u2[2]);
		return v2;
	}

	/**
	 * Each triple is passed whole to elige; BALLESTEROS is used as the shooter in the shooting
	 * tests, and LANCEROS_AE always as the second unit.
	 */
	static final int[] ALABARDEROS = {5, 0, 0};
	static final int[] LANCEROS_AE = {0, 0, 0};
	static final int[] BALLESTEROS = {5, 0, 3};

	static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static double porcentaje(Activity a, int id) {
		// The "%" is stripped before parsing, so "90.7%" becomes 90.7; text with no number throws
		// NumberFormatException and fails the test.
		return Double.parseDouble(texto(a, id).replace("%", "").trim());
	}

	@Test
	public void menuAbreLasTresVentanas() {
		MainActivity main = abre(MainActivity.class, new Intent());
		main.findViewById(R.id.lay_combate).performClick();
		// The combat panel sends modo 0 and the shooting panel modo 1; the default of -1 shows up
		// only if the extra is missing.
		assertEquals(0, siguiente(main, Ventana2.class).getIntExtra("modo", -1));
		main.findViewById(R.id.lay_disparo).performClick();
		assertEquals(1, siguiente(main, Ventana2.class).getIntExtra("modo", -1));
		main.findViewById(R.id.lay_magia).performClick();
		siguiente(main, VentanaMagia.class);
	}

	@Test
	public void combateMuestraLasUnidadesYExigeLasDos() {
		Ventana2 v2 = desdeMenu(R.id.lay_combate);
		// Pressing vs before any unit is chosen must show a toast instead of opening another
		// screen.
		v2.findViewById(R.id.vs).performClick();
		assertEquals("Falta por elegir alguna unidad", ShadowToast.getTextOfLatestToast());
		v2.findViewById(R.id.view1).performClick();
		Unidad elegida = elige(v2, abierta(v2, Ventana_seleccion.class), 5, 0, 0);
		assertEquals("x" + elegida.getTamanode_unidad() + " " + elegida.getNombre(), texto(v2, R.id.unidad1));
		assertNull(((LinearLayout) v2.findViewById(R.id.boton_opciones)).getBackground());
		v2.findViewById(R.id.view2).performClick();
		elige(v2, abierta(v2, Ventana_seleccion.class), 0, 0, 0);
		assertNotNull(((ImageView) v2.findViewById(R.id.vs)).getDrawable());
		assertNotNull(((LinearLayout) v2.findViewById(R.id.boton_opciones)).getBackground());
		((CheckBox) v2.findViewById(R.id.CheckBox01)).setChecked(true);
		// CheckBox01 is ticked before vs, and unit 1 must arrive in Ventana_muestradatos with
		// isCargado true.
		v2.findViewById(R.id.vs).performClick();
		Intent resultado = siguiente(v2, Ventana_muestradatos.class);
		assertTrue(((Unidad) resultado.getSerializableExtra("objeto_unidad1")).isCargado());
	}

	@Test
	public void seleccionConstruyeLaUnidadDelGrid() {
		Intent pedido = new Intent().putExtra("objeto_unidad", new Unidad());
		Ventana_seleccion seleccion = abre(Ventana_seleccion.class, pedido);
		((Spinner) seleccion.findViewById(R.id.spinner1)).setSelection(8);
		((Spinner) seleccion.findViewById(R.id.spinner2)).setSelection(1);
		// Runs between changing the spinners and reading the grid, whose contents follow the
		// chosen army and class.
		espera();
		assertNotNull(((ImageView) seleccion.findViewById(R.id.imageView2)).getDrawable());
		GridView grid = seleccion.findViewById(R.id.gridView);
		// The grid for army 8, class 1 must match entry 25 of unidades_de_ejercitos, both in its
		// count and in the name at the clicked position.
		CharSequence[] nombres = seleccion.getResources().obtainTypedArray(R.array.unidades_de_ejercitos).getTextArray(25);
		assertEquals(nombres.length, grid.getAdapter().getCount());
		// Position 1 picks the second name, which the built unit must carry.
		grid.performItemClick(null, 1, 0);
		Unidad u = (Unidad) abierta(seleccion, Ventana_seleccion_configuracion.class).getSerializableExtra("objeto_unidad");
		assertEquals(nombres[1], u.getNombre());
		assertEquals(8, u.getEjercito());
		assertEquals(1, u.getClase());
		assertTrue(u.getAtributos()[5] >= 1);
	}

	@Test
	public void configuracionDevuelveTamanoYOpciones() {
		Intent pedido = new Intent().putExtra("objeto_unidad", new Unidad());
		Ventana_seleccion seleccion = abre(Ventana_seleccion.class, pedido);
		((Spinner) seleccion.findViewById(R.id.spinner1)).setSelection(5);
		espera();
		((GridView) seleccion.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		Intent aConfiguracion = abierta(seleccion, Ventana_seleccion_configuracion.class);
		Ventana_seleccion_configuracion conf = abre(Ventana_seleccion_configuracion.class, aConfiguracion);
		assertEquals(((Unidad) aConfiguracion.getSerializableExtra("objeto_unidad")).getNombre(), texto(conf, R.id.textView1));
		ViewFlipper flipper = conf.findViewById(R.id.viewFlipper);
		// The flipper opens on scrollView1; boton2 shows scrollView2, where the gdm checkboxes
		// live, and boton1 returns.
		assertEquals(R.id.scrollView1, flipper.getCurrentView().getId());
		conf.findViewById(R.id.boton2).performClick();
		assertEquals(R.id.scrollView2, flipper.getCurrentView().getId());
		LinearLayout gdm = conf.findViewById(R.id.gdm);
		assertTrue(gdm.getChildCount() > 0);
		for (int i = 0; i < gdm.getChildCount(); i++) ((CheckBox) gdm.getChildAt(i)).setChecked(true);
		conf.findViewById(R.id.boton1).performClick();
		assertEquals(R.id.scrollView1, flipper.getCurrentView().getId());
		// After every gdm box is ticked, the grid on the first page offers 10 entries.
		assertEquals(10, ((GridView) conf.findViewById(R.id.gridView1)).getAdapter().getCount());
		conf.findViewById(R.id.TERMINAR).performClick();
		// The result is read from the Intent that TERMINAR set as the activity result, before any
		// devuelve.
		Unidad u = (Unidad) shadowOf(conf).getResultIntent().getSerializableExtra("objeto_unidad");
		assertEquals(10, u.getTamanode_unidad());
		assertEquals(5, u.getTamanode_fila());
		assertTrue(u.getGrupo_de_mando()[0] || u.getGrupo_de_mando()[1] || u.getGrupo_de_mando()[2]);
	}

	/** Chooses unit 1 with every option of its configuration ticked, then edits it and confirms. */
	static Ventana2 editaConTodasLasOpciones(int ejercito, int clase, int posicion) {
		// The army, class and grid position go to spinner1, spinner2 and the grid click below.
		Ventana2 v2 = desdeMenu(R.id.lay_combate);
		v2.findViewById(R.id.view1).performClick();
		Intent pedido = abierta(v2, Ventana_seleccion.class);
		Ventana_seleccion seleccion = abre(Ventana_seleccion.class, pedido);
		((Spinner) seleccion.findViewById(R.id.spinner1)).setSelection(ejercito);
		((Spinner) seleccion.findViewById(R.id.spinner2)).setSelection(clase);
		espera();
		((GridView) seleccion.findViewById(R.id.gridView)).performItemClick(null, posicion, 0);
		Intent aConfiguracion = abierta(seleccion, Ventana_seleccion_configuracion.class);
		Ventana_seleccion_configuracion conf = abre(Ventana_seleccion_configuracion.class, aConfiguracion);
		// Every checkbox in both the gdm and opciones groups is ticked, so any option the unit
		// offers is chosen.
		for (int id : new int[]{R.id.gdm, R.id.opciones}) {
			LinearLayout opciones = conf.findViewById(id);
			for (int i = 0; i < opciones.getChildCount(); i++) ((CheckBox) opciones.getChildAt(i)).setChecked(true);
		}
		conf.findViewById(R.id.TERMINAR).performClick();
		// The inner configuration answers the selection screen first, then the selection screen
		// answers Ventana2.
		devuelve(conf, seleccion, aConfiguracion);
		devuelve(seleccion, v2, pedido);
		// imageView3 reopens the configuration for unit 1, and TERMINAR is pressed with no change,
		// so the result tests whether editing keeps what was chosen before.
		v2.findViewById(R.id.imageView3).performClick();
		Intent editar = abierta(v2, Ventana_seleccion_configuracion.class);
		Ventana_seleccion_configuracion otra = abre(Ventana_seleccion_configuracion.class, editar);
		otra.findViewById(R.id.TERMINAR).performClick();
		devuelve(otra, v2, editar);
		return v2;
	}

	@Test
	public void editarConservaElGrupoDeMando() {
		// campeón y músico sin estandarte: al editar y confirmar se conservan los dos
		Ventana2 v2 = editaConTodasLasOpciones(5, 1, 4);
		assertArrayEquals(new Boolean[]{false, true, true}, v2.unidad1.getGrupo_de_mando());
		// The options row for unit 1 must show two entries after the edit.
		assertEquals(2, ((LinearLayout) v2.findViewById(R.id.lay_opciones1)).getChildCount());
	}

	@Test
	public void editarConservaElArmaElegida() {
		// Caballeros Imperiales con arma a dos manos en vez de la lanza de caballería
		Ventana2 v2 = editaConTodasLasOpciones(5, 0, 7);
		// Ticking every option selects the two-handed weapon, and the edit must not bring the
		// lance back.
		assertTrue(v2.unidad1.tiene_equipo("Arma a dos manos"));
		assertFalse(v2.unidad1.tiene_equipo("Lanza de caballería"));
	}

	@Test
	public void perfilMuestraUnidadYMontura() {
		Ventana2 v2 = desdeMenu(R.id.lay_combate);
		v2.findViewById(R.id.view1).performClick();
		Unidad caballeros = elige(v2, abierta(v2, Ventana_seleccion.class), 1, 0, 0);
		// imageView4 opens the profile of unit 1.
		v2.findViewById(R.id.imageView4).performClick();
		Estadisticas_unidades perfil = abre(Estadisticas_unidades.class, siguiente(v2, Estadisticas_unidades.class));
		// The name gains the army's name; army 1 is shown as "Bretonia".
		assertEquals(caballeros.getNombre() + " - Bretonia", texto(perfil, R.id.nombre));
		assertEquals(Integer.toString(caballeros.getAtributos()[1]), texto(perfil, R.id.HA_u));
		// Element 13 of the unit's attributes is the index into the monturas array for the mount's
		// name.
		String montura = perfil.getResources().getStringArray(R.array.monturas)[caballeros.getAtributos()[13]];
		assertEquals(montura, texto(perfil, R.id.nombre_montura));
		assertEquals(Integer.toString(caballeros.getAtributos_montura()[3]), texto(perfil, R.id.F_m));
		assertTrue(texto(perfil, R.id.equipo).length() > 0);
	}

	@Test
	public void situacionDelCombateDevuelveElFlanco() {
		Ventana2 v2 = conUnidades(R.id.lay_combate, ALABARDEROS, LANCEROS_AE);
		v2.findViewById(R.id.boton_opciones).performClick();
		Intent pedido = abierta(v2, Ventana_forma_combate.class);
		Ventana_forma_combate forma = abre(Ventana_forma_combate.class, pedido);
		// b_up is pressed before saving; afterwards unit 2 has luchando_por 1 and unit 1 keeps 0.
		forma.findViewById(R.id.b_up).performClick();
		pulsa(forma, R.string.guardar, 0);
		devuelve(forma, v2, pedido);
		assertEquals("Guardado", ShadowToast.getTextOfLatestToast());
		assertEquals(1, v2.unidad2.getLuchando_por());
		assertEquals(0, v2.unidad1.getLuchando_por());
	}

	@Test
	public void resultadosDelCombateMuestranLasProbabilidades() {
		Ventana2 v2 = conUnidades(R.id.lay_combate, ALABARDEROS, LANCEROS_AE);
		v2.findViewById(R.id.vs).performClick();
		Ventana_muestradatos datos = abre(Ventana_muestradatos.class, siguiente(v2, Ventana_muestradatos.class));
		double gana1 = porcentaje(datos, R.id.nombre);
		double gana2 = porcentaje(datos, R.id.textView8);
		// Each percentage is rounded for display, so the sum may pass 100 slightly; 101 allows for
		// that.
		assertTrue(gana1 > 0 && gana2 > 0 && gana1 + gana2 <= 101);
		assertTrue(porcentaje(datos, R.id.phuir1) > 0);
		assertEquals(v2.unidad1.getNombre(), texto(datos, R.id.titulo1));
		assertTrue(texto(datos, R.id.TextView04).startsWith("+"));
		assertTrue(((LinearLayout) datos.findViewById(R.id.secuencia1)).getChildCount() >= 4);
		// The slices list is private in PieGraph, so it is read by reflection.
		List<PieSlice> pie = ReflectionHelpers.getField((PieGraph) datos.findViewById(R.id.graph), "slices");
		// Slice values are fractions, so 100 times slice 2 must match unit 1's shown percentage
		// and slice 0 unit 2's, within 0.5 for rounding.
		assertEquals(gana1, 100 * pie.get(2).getValue(), 0.5);
		assertEquals(gana2, 100 * pie.get(0).getValue(), 0.5);
		// The same button with 1 opens the profile of unit 2, not unit 1.
		pulsa(datos, R.string.ver_perfil, 1);
		assertEquals(v2.unidad2.getNombre(), ((Unidad) siguiente(datos, Estadisticas_unidades.class).getSerializableExtra("objeto_unidad")).getNombre());
	}

	@Test
	public void disparoEligeTiradorYObjetivo() {
		Ventana2 v2 = conUnidades(R.id.lay_disparo, BALLESTEROS, LANCEROS_AE);
		assertEquals(v2.unidad1.getNombre(), texto(v2, R.id.unidad1));
		// In shooting mode the name and the size are split: the name goes in unidad1 and "x" plus
		// the size goes in tamano1, unlike combat, where both share unidad1.
		assertEquals("x" + v2.unidad1.getTamanode_unidad(), texto(v2, R.id.tamano1));
		pulsa(v2, R.string.calcular, 0);
		siguiente(v2, Ventana_resultados_disparo.class);
	}

	@Test
	public void resultadosDelDisparoCambianConLosModificadores() {
		Ventana2 v2 = conUnidades(R.id.lay_disparo, BALLESTEROS, LANCEROS_AE);
		pulsa(v2, R.string.calcular, 0);
		Ventana_resultados_disparo disparo = abre(Ventana_resultados_disparo.class, siguiente(v2, Ventana_resultados_disparo.class));
		double media = Double.parseDouble(texto(disparo, R.id.view_media));
		double panico = porcentaje(disparo, R.id.view_panico);
		assertTrue(media > 0 && panico > 0);
		// The chance to flee can never exceed the chance of panic it depends on.
		assertTrue(porcentaje(disparo, R.id.texto_huir) <= panico);
		((CheckBox) disparo.findViewById(R.id.checkBox4)).setChecked(true);
		assertTrue(Double.parseDouble(texto(disparo, R.id.view_media)) < media);
		ZoomControls zoom = disparo.findViewById(R.id.zoomControls1);
		// Child 1 of the zoom controls raises the size shown by one, from the unit's own size.
		zoom.getChildAt(1).performClick();
		assertEquals(Integer.toString(v2.unidad1.getTamanode_unidad() + 1), texto(disparo, R.id.tamano));
		ViewFlipper flipper = disparo.findViewById(R.id.viewFlipper1);
		int antes = flipper.getCurrentView().getId();
		// Whichever arrow leads away from the current page is pressed, so the test works on either
		// starting page.
		disparo.findViewById(antes == R.id.view1 ? R.id.imageView5 : R.id.imageView6).performClick();
		assertNotEquals(antes, flipper.getCurrentView().getId());
	}

	@Test
	public void magiaDaLasProbabilidadesDelLanzamiento() {
		MainActivity main = abre(MainActivity.class, new Intent());
		main.findViewById(R.id.lay_magia).performClick();
		VentanaMagia magia = abre(VentanaMagia.class, siguiente(main, VentanaMagia.class));
		((RadioButton) magia.findViewById(R.id.radio1)).setChecked(true);
		((NumberPicker) magia.findViewById(R.id.numberPicker1)).setValue(9);
		magia.findViewById(R.id.botonTerminar).performClick();
		VentanaResultados_magia resultado = abre(VentanaResultados_magia.class, siguiente(magia, VentanaResultados_magia.class));
		ZoomControls zoom = resultado.findViewById(R.id.zoomControls1);
		zoom.getChildAt(1).performClick();
		zoom.getChildAt(1).performClick();
		// nivel 2, dificultad 9, 3 dados: hacen falta 7 o más, 196/216
		assertEquals("3", texto(resultado, R.id.TextView01));
		assertEquals("90.7%", texto(resultado, R.id.text_exito));
		assertEquals("7.4%", texto(resultado, R.id.text_fuerza));
		assertEquals("12.5", texto(resultado, R.id.view_media));
		// 5 dados: la media 19.5 pasa de la escala 18 y la barra se escala con ella
		zoom.getChildAt(1).performClick();
		zoom.getChildAt(1).performClick();
		// The bar's weight is read straight from its layout params, since the value is not written
		// as text.
		float peso = ((LinearLayout.LayoutParams) resultado.findViewById(R.id.imagen_media_b).getLayoutParams()).weight;
		assertTrue(peso >= 0 && peso < 0.1);
	}

	@Test
	public void ventanaDisparoGuardaLasUnidadesElegidas() {
		// VentanaDisparo is built directly from an empty Intent rather than through the menu.
		VentanaDisparo disparo = abre(VentanaDisparo.class, new Intent());
		disparo.findViewById(R.id.view1).performClick();
		elige(disparo, abierta(disparo, Ventana_seleccion.class), BALLESTEROS[0], BALLESTEROS[1], BALLESTEROS[2]);
		disparo.findViewById(R.id.view2).performClick();
		Unidad objetivo = elige(disparo, abierta(disparo, Ventana_seleccion.class), LANCEROS_AE[0], LANCEROS_AE[1], LANCEROS_AE[2]);
		pulsa(disparo, R.string.calcular, 0);
		// Calculating here opens Ventana_muestradatos, and the target arrives there as
		// objeto_unidad2.
		Intent resultado = siguiente(disparo, Ventana_muestradatos.class);
		assertEquals(objetivo.getNombre(), ((Unidad) resultado.getSerializableExtra("objeto_unidad2")).getNombre());
	}
}
